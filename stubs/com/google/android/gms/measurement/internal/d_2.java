// Compile-only stand-in for Play services measurement's scion, named by library fragments; nothing in the app runs it.
package com.google.android.gms.measurement.internal;

public class d_2 {
    public android.content.Context a;
    public String b;
    public measurement.MeasurementSettings g;
    public measurement.EnvironmentInfo v;
    public a_2 w;
    public measurement.NetworkStateMonitor t;
    public measurement.ScreenTracker u_3;
    public Part l;
    public Part h;
    public int E;
    public java.util.concurrent.atomic.AtomicInteger F;
    public boolean x;
    public long G;

    public Part b() {
        throw new UnsupportedOperationException();
    }

    public boolean g() {
        throw new UnsupportedOperationException();
    }

    public measurement.DebugLogger.Loggers d() {
        throw new UnsupportedOperationException();
    }

    public f_2 B() {
        throw new UnsupportedOperationException();
    }

    public c_2 u() {
        throw new UnsupportedOperationException();
    }

    public a_2 r() {
        throw new UnsupportedOperationException();
    }

    public measurement.MeasurementController w() {
        throw new UnsupportedOperationException();
    }

    public boolean i() {
        throw new UnsupportedOperationException();
    }

    public Part s() {
        throw new UnsupportedOperationException();
    }

    public Timers A() {
        throw new UnsupportedOperationException();
    }

    public measurement.ScreenTracker z() {
        throw new UnsupportedOperationException();
    }

    public interface Part {
        void startUp();

        void checkThread();

        void resetData();

        void reset();
    }

    public static class Timers {
        public Part sessionTimer;
    }
}
