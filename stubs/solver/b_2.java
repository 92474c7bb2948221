// Compile-only stand-in for the ConstraintLayout solver's ArrayRow, named by library fragments; nothing in the app runs it.
package solver;

/**
 * clear and isEmpty throw here; in the solver, clear empties the row and isEmpty reports
 * emptiness.
 */
public class b_2 {
    public SolverVariable a;
    public float b;
    public a_2 d;

    public b_2(c_2 cache) {
    }

    public SolverVariable a(d_2 system, boolean[] avoid) {
        throw new UnsupportedOperationException();
    }

    public void b(SolverVariable variable) {
        throw new UnsupportedOperationException();
    }

    public void clear() {
        throw new UnsupportedOperationException();
    }

    public boolean isEmpty() {
        throw new UnsupportedOperationException();
    }

    public void k(d_2 system, SolverVariable variable, boolean removeFromDefinition) {
        throw new UnsupportedOperationException();
    }

    public void l(d_2 system, b_2 definition, boolean removeFromDefinition) {
        throw new UnsupportedOperationException();
    }

    public interface a_2 {
        int c();

        SolverVariable f(int index);

        float a(int index);
    }
}
