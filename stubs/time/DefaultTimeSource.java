// Compile-only stand-in for Play services' DefaultClock, named by library fragments; nothing in the app runs it.
package time;

public class DefaultTimeSource {
}
