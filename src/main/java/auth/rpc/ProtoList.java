/*
 * Random-access list for message fields that can be copied with a chosen capacity and then frozen
 * into an immutable state.
 */
package auth.rpc;

import java.util.List;
import java.util.RandomAccess;

public interface ProtoList<E> extends List<E>, RandomAccess {
  ProtoList<E> mutableCopyWithCapacity(int size);

  boolean isMutable();

  void makeImmutable();
}
