// Compile-only stand-in for Play services measurement's screen event, named by library fragments; nothing in the app runs it.
package measurement;

public class ScreenEvent {
    public long timestamp;
    public String name;
    public android.os.Bundle params;
}
