// Compile-only stand-in for Tink's EllipticCurveType proto enum, named by library fragments; nothing in the app runs it.
package com.google.android.gms.internal.firebase_auth_api;

public enum p_2 {
    UNKNOWN_CURVE, NIST_P256, NIST_P384, NIST_P521, CURVE25519, UNRECOGNIZED;

    public int r;
}
