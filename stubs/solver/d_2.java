// Compile-only stand-in for the ConstraintLayout solver's LinearSystem, named by library fragments; nothing in the app runs it.
package solver;

public class d_2 {
}
