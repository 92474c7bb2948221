// Compile-only stand-in for a firebase-auth SafeParcelable creator, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class ThreeStringDataCreator implements android.os.Parcelable.Creator<ThreeStringData> {
    public ThreeStringData createFromParcel(android.os.Parcel parcel) {
        throw new UnsupportedOperationException();
    }

    public ThreeStringData[] newArray(int size) {
        return new ThreeStringData[size];
    }
}
