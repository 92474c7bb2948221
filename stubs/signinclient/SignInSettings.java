// Compile-only stand-in for Play services' SignInOptions, named by library fragments; nothing in the app runs it.
package signinclient;

public class SignInSettings {
}
