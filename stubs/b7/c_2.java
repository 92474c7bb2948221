// Compile-only stand-in for Play services' SafeParcelWriter, named by library fragments; nothing in the app runs it.
package b7;

public class c_2 {
    public static int j(android.os.Parcel parcel, int id) {
        throw new UnsupportedOperationException();
    }

    public static void f(android.os.Parcel parcel, int id, String value, boolean writeNull) {
        throw new UnsupportedOperationException();
    }

    public static void k(android.os.Parcel parcel, int start) {
        throw new UnsupportedOperationException();
    }
}
