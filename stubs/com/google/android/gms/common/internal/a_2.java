// Compile-only stand-in for Play services' Preconditions, named by library fragments; nothing in the app runs it.
package com.google.android.gms.common.internal;

public class a_2 {
    public static String e(String s) {
        if (s == null || s.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return s;
    }

    public static <T> T i(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
