// Compile-only stand-in for Crashlytics' ImmutableList, named by library fragments; nothing in the app runs it.
package ka;

public class b0_2 {
}
