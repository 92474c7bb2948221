// Compile-only stand-in for ExoPlayer's AnalyticsCollector, named by library fragments; nothing in the app runs it.
package x4;

public class r_2 {
    public android.util.SparseArray<s_2.a_2> v;
}
