// Compile-only stand-in for a firebase-auth SafeParcelable creator, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class StringPairCreator implements android.os.Parcelable.Creator<StringPair> {
    public StringPair createFromParcel(android.os.Parcel parcel) {
        throw new UnsupportedOperationException();
    }

    public StringPair[] newArray(int size) {
        return new StringPair[size];
    }
}
