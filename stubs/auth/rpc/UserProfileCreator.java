// Compile-only stand-in for a firebase-auth SafeParcelable creator, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class UserProfileCreator implements android.os.Parcelable.Creator<UserProfile> {
    public UserProfile createFromParcel(android.os.Parcel parcel) {
        throw new UnsupportedOperationException();
    }

    public UserProfile[] newArray(int size) {
        return new UserProfile[size];
    }
}
