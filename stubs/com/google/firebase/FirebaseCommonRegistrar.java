// Compile-only stand-in for Firebase Common's FirebaseCommonRegistrar, named by library fragments; nothing in the app runs it.
package com.google.firebase;

public class FirebaseCommonRegistrar {
    public static String a(String value) {
        throw new UnsupportedOperationException();
    }
}
