// Compile-only stand-in for a Tink wrapped primitive, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class FragmentHandler {
    public FragmentHandler(androidx.fragment.app.l0_2 set) {
    }
}
