// Compile-only stand-in for a Tink primitive type, named by library fragments; nothing in the app runs it.
package auth.rpc;

public interface FragmentType {
}
