/*
 * Computes an authentication tag over data with a given key and reports crypto failures as
 * GeneralSecurityException.
 */
package auth.rpc;

import java.security.GeneralSecurityException;

public interface TagComputer {
  byte[] computeTag(byte[] data, byte[] key) throws GeneralSecurityException;
}
