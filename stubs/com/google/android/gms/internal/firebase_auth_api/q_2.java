// Compile-only stand-in for Tink's HashType proto enum, named by library fragments; nothing in the app runs it.
package com.google.android.gms.internal.firebase_auth_api;

public enum q_2 {
    UNKNOWN_HASH, SHA1, SHA384, SHA256, SHA512, SHA224, UNRECOGNIZED;

    public static q_2 d(int value) {
        throw new UnsupportedOperationException();
    }

    public int a() {
        throw new UnsupportedOperationException();
    }
}
