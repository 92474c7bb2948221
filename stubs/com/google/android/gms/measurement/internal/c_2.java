// Compile-only stand-in for Play services measurement's preference store, named by library fragments; nothing in the app runs it.
package com.google.android.gms.measurement.internal;

public class c_2 {
    public d_2 a;
    public android.content.SharedPreferences c;
    public Value<Long> e;
    public Value<String> f;
    public Value<Boolean> m;
    public Value<String> s;
    public Value<Object> t;
    public Value<android.os.Bundle> v;

    public void h() {
        throw new UnsupportedOperationException();
    }

    public android.content.SharedPreferences o() {
        throw new UnsupportedOperationException();
    }

    public measurement.ConsentSettings p() {
        throw new UnsupportedOperationException();
    }

    public Boolean q() {
        throw new UnsupportedOperationException();
    }

    public void r(Boolean enabled) {
        throw new UnsupportedOperationException();
    }

    public void s(boolean deferred) {
        throw new UnsupportedOperationException();
    }

    public boolean u(int source) {
        throw new UnsupportedOperationException();
    }

    public interface Value<T> {
        T get();

        void set(T value);

        void setValue(T value);
    }
}
