// Compile-only stand-in for an unidentified library value, named by library fragments; nothing in the app runs it.
package box;

public class TokenBox {
}
