// Compile-only stand-in for Crashlytics' CrashlyticsReport, named by library fragments; nothing in the app runs it.
package ka;

public class a0_2 {
}
