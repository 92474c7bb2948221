// Compile-only stand-in for a firebase-auth SafeParcelable, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class ProviderInfo extends b7.a_2 {
    public static android.os.Parcelable.Creator<ProviderInfo> CREATOR;

    public void writeToParcel(android.os.Parcel dest, int flags) {
        throw new UnsupportedOperationException();
    }
}
