// Compile-only stand-in for Tink's HmacKey proto, named by library fragments; nothing in the app runs it.
package auth.rpc;

public interface HmacKey {
    Params getParams();

    ByteString getKeyValue();

    interface Params {
        com.google.android.gms.internal.firebase_auth_api.q_2 getHash();

        int getTagSize();
    }
}
