/*
 * Declares a raw List extension that adds byte strings, makes mutable copies and reads elements by
 * index.
 */
package auth.rpc;

import java.util.List;

public interface ByteStringList extends List {
  void addBytes(ByteString bytes);

  ByteStringList mutableCopy();

  List<?> getUnmodifiable();

  Object getBytesAt(int i);
}
