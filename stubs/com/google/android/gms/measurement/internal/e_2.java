// Compile-only stand-in for Play services measurement's component base, named by library fragments; nothing in the app runs it.
package com.google.android.gms.measurement.internal;

public class e_2 {
    public d_2 a;
}
