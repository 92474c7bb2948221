// Compile-only stand-in for the Amplitude SDK's AmplitudeClient, named by library fragments; nothing in the app runs it.
package analytics;

public class g_2 {
    public android.content.Context a;
    public lg.f_2.a_2 b;
    public o_2 c;
    public String d;
    public String f;
    public String g;
    public boolean h;
    public boolean i;
    public boolean l;
    public long n;
    public long o;
    public long p;
    public long q;
    public long r;
    public long s;
    public q_2 t;
    public final java.util.concurrent.atomic.AtomicBoolean H = new java.util.concurrent.atomic.AtomicBoolean();

    /**
     * Ignores the instance name; the Amplitude client keeps it as its instance name.
     */
    public g_2(String instanceName) {
    }

    public long b(String key, long defaultValue) {
        throw new UnsupportedOperationException();
    }

    public String d() {
        throw new UnsupportedOperationException();
    }

    public void t(boolean limit) {
        throw new UnsupportedOperationException();
    }
}
