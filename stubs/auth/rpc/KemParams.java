// Compile-only stand-in for Tink's EciesHkdfKemParams proto, named by library fragments; nothing in the app runs it.
package auth.rpc;

public interface KemParams {
    com.google.android.gms.internal.firebase_auth_api.p_2 getCurveType();

    com.google.android.gms.internal.firebase_auth_api.q_2 getHkdfHashType();

    ByteString getHkdfSalt();
}
