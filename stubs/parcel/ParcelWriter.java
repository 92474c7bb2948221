// Compile-only stand-in for Play services' SafeParcelWriter, named by library fragments; nothing in the app runs it.
package parcel;

public class ParcelWriter {
    public static void writeParcelable(android.os.Parcel parcel, android.os.Parcelable value) {
        throw new UnsupportedOperationException();
    }

    public static int beginObjectHeader(android.os.Parcel parcel, int id) {
        throw new UnsupportedOperationException();
    }

    public static void writeString(android.os.Parcel parcel, int id, String value, boolean writeNull) {
        throw new UnsupportedOperationException();
    }

    public static void finishObjectHeader(android.os.Parcel parcel, int start) {
        throw new UnsupportedOperationException();
    }
}
