// Compile-only stand-in for Firebase's ImmutableSortedMap, named by library fragments; nothing in the app runs it.
package com.google.firebase.database.collection;

public class c_2 {
    public Object e(Object key) {
        throw new UnsupportedOperationException();
    }

    public c_2 l(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    public static class a_2 {
        public interface a_3 {
        }
    }
}
