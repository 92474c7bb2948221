// Compile-only stand-in for a Play services sign-in request, named by library fragments; nothing in the app runs it.
package signin;

public class SignInClient implements android.os.Parcelable {
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(android.os.Parcel dest, int flags) {
        // This throws here, while Play services writes the request fields.
        throw new UnsupportedOperationException();
    }
}
