// Compile-only stand-in for Play services measurement's utilities, named by library fragments; nothing in the app runs it.
package com.google.android.gms.measurement.internal;

public class f_2 extends e_2 {
    public static boolean W(android.content.Context context) {
        throw new UnsupportedOperationException();
    }

    public static boolean X(android.content.Context context) {
        throw new UnsupportedOperationException();
    }

    public boolean Q(String permission) {
        throw new UnsupportedOperationException();
    }

    public boolean R(String appId) {
        throw new UnsupportedOperationException();
    }

    public boolean Z(String gmpAppId, String storedGmpAppId, String admobAppId, String storedAdmobAppId) {
        throw new UnsupportedOperationException();
    }
}
