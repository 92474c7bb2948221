// Compile-only stand-in for Play services measurement's app metadata (zzdy), named by library fragments; nothing in the app runs it.
package com.google.android.gms.measurement.internal;

public class a_2 {
    public d_2 a;
    public boolean b;
    public String l;

    public a_2(d_2 scion, long initParam) {
    }

    public void i() {
        throw new UnsupportedOperationException();
    }

    public void j() {
        throw new UnsupportedOperationException();
    }

    public void l() {
        throw new UnsupportedOperationException();
    }

    public String m() {
        throw new UnsupportedOperationException();
    }

    public String n() {
        throw new UnsupportedOperationException();
    }
}
