// Compile-only stand-in for Play services' signin client, named by library fragments; nothing in the app runs it.
package signinclient;

public interface SignInClientApi {
}
