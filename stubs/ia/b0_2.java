// Compile-only stand-in for an unidentified Firebase value, named by library fragments; nothing in the app runs it.
package ia;

public class b0_2 {
}
