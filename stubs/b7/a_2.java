// Compile-only stand-in for Play services' AbstractSafeParcelable, named by library fragments; nothing in the app runs it.
package b7;

public abstract class a_2 implements android.os.Parcelable {
    public int describeContents() {
        return 0;
    }
}
