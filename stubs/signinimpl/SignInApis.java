// Compile-only stand-in for Play services' SignIn API holder, named by library fragments; nothing in the app runs it.
package signinimpl;

public class SignInApis {
    public static Object API;
}
