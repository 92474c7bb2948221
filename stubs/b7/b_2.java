// Compile-only stand-in for Play services' SafeParcelReader, named by library fragments; nothing in the app runs it.
package b7;

public class b_2 {
    public static int q(android.os.Parcel parcel) {
        throw new UnsupportedOperationException();
    }

    public static String d(android.os.Parcel parcel, int header) {
        throw new UnsupportedOperationException();
    }

    public static <T extends android.os.Parcelable> T c(android.os.Parcel parcel, int header, android.os.Parcelable.Creator<T> creator) {
        throw new UnsupportedOperationException();
    }

    public static void p(android.os.Parcel parcel, int header) {
        throw new UnsupportedOperationException();
    }

    public static void h(android.os.Parcel parcel, int end) {
        throw new UnsupportedOperationException();
    }
}
