// Compile-only stand-in for Play services' Api, named by library fragments; nothing in the app runs it.
package com.google.android.gms.common.api;

public class a_2 {
    public abstract static class a_3<T, U> {
    }

    public interface d_2 {
    }

    public interface f_2 {
    }
}
