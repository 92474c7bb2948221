// Compile-only stand-in for the ConstraintLayout solver's Cache, named by library fragments; nothing in the app runs it.
package solver;

public class c_2 {
}
