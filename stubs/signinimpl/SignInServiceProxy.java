// Compile-only stand-in for Play services' ISignInService proxy, named by library fragments; nothing in the app runs it.
package signinimpl;

public class SignInServiceProxy {
    public android.os.IBinder remote;

    public android.os.Parcel obtainParcel() {
        throw new UnsupportedOperationException();
    }
}
