// Compile-only stand-in for Tink's PrimitiveWrapper, named by library fragments; nothing in the app runs it.
package auth.rpc;

public interface FragmentCreator {
    Object create(androidx.fragment.app.l0_2 set);

    Class<?> getFragmentClass();

    Class<?> getHandlerClass();
}
