// Compile-only stand-in for Crashlytics' generated thread report, named by library fragments; nothing in the app runs it.
package ka;

public class q_2 {
    public q_2(String name, Integer importance, b0_2 frames, Object unused) {
    }
}
