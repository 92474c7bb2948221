// Compile-only stand-in for ExoPlayer's AnalyticsListener, named by library fragments; nothing in the app runs it.
package x4;

public interface s_2 {
    void C();

    void e();

    void g();

    void i();

    void j();

    void k0();

    void l();

    void l0();

    void u();

    void Y();

    class a_2 {
    }
}
