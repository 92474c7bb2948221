// Compile-only stand-in for Play services' AbstractSafeParcelable, named by library fragments; nothing in the app runs it.
package parcel;

public abstract class ParcelableBase implements android.os.Parcelable {
    public int describeContents() {
        return 0;
    }
}
