/*
 * Gives each thread its own Mac, created and keyed from the shared MacSpec on that thread's first
 * get(), because a single Mac instance holds running state between calls.
 */
package auth.rpc;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;

public final class ThreadLocalMac extends ThreadLocal {
  public final MacSpec macSpec;

  public ThreadLocalMac(MacSpec spec) {
    this.macSpec = spec;
  }

  @Override
  public final Object initialValue() {
    try {
      Mac mac = EngineFactory.MAC.getInstance(macSpec.algorithm);
      mac.init(macSpec.key);
      return mac;
    } catch (GeneralSecurityException e) {
      // A checked failure to obtain or key the Mac resurfaces as an unchecked
      // IllegalStateException from get().
      throw new IllegalStateException(e);
    }
  }
}
