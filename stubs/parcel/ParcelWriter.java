// Compile-only stand-in for Play services' SafeParcelWriter, named by library fragments; nothing in the app runs it.
package parcel;

public class ParcelWriter {
    public static void writeParcelable(android.os.Parcel parcel, android.os.Parcelable value) {
        throw new UnsupportedOperationException();
    }
}
