// Compile-only stand-in for a Play services measurement config host, named by library fragments; nothing in the app runs it.
package measurement;

public class ConfigStore2 {
}
