// Compile-only stand-in for firebase-encoders' DataEncoder, named by library fragments; nothing in the app runs it.
package va;

public interface a_2 {
}
