// Compile-only stand-in for Play services measurement's AppMeasurementDynamiteService, named by library fragments; nothing in the app runs it.
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
    public d_2 a;
}
