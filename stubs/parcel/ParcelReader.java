// Compile-only stand-in for Play services' SafeParcelReader, named by library fragments; nothing in the app runs it.
package parcel;

public class ParcelReader {
    public static int validateObjectHeader(android.os.Parcel parcel) {
        throw new UnsupportedOperationException();
    }

    public static String createString(android.os.Parcel parcel, int header) {
        throw new UnsupportedOperationException();
    }

    public static void skipUnknownField(android.os.Parcel parcel, int header) {
        throw new UnsupportedOperationException();
    }

    public static void ensureAtEnd(android.os.Parcel parcel, int end) {
        throw new UnsupportedOperationException();
    }
}
