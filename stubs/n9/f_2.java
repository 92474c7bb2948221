// Compile-only stand-in for an unidentified library interface, named by library fragments; nothing in the app runs it.
package n9;

public interface f_2 {
}
