/*
 * Parcelable snapshot of a user account: uid, email, display name, creation time, verification,
 * anonymous and MFA flags, photo URL and tenant. writeToParcel writes these as field ids 1 to 9
 * inside one header opened by j and closed by k. Strings go through the f helper, while the long
 * and the booleans are written with hand-built field headers.
 */
package auth.rpc;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserProfile extends b7.a_2 {
    public static final Parcelable.Creator<UserProfile> CREATOR = new UserProfileCreator();
    public final long creationTimestamp;
    public final String displayName;
    public final String email;
    public final boolean emailVerified;
    public final boolean isAnonymous;
    public final boolean mfaEnabled;
    public final String photoUrl;
    public final String tenantId;
    public final String uid;

    /**
     * The last parameter, nfaEnabled, is stored into mfaEnabled.
     */
    public UserProfile(String uid, String email, String displayName, long creationTimestamp, boolean emailVerified, boolean isAnonymous, String photoUrl, String tenantId, boolean nfaEnabled) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.creationTimestamp = creationTimestamp;
        this.emailVerified = emailVerified;
        this.isAnonymous = isAnonymous;
        this.photoUrl = photoUrl;
        this.tenantId = tenantId;
        this.mfaEnabled = nfaEnabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = b7.c_2.j(parcel, 20293);
        b7.c_2.f(parcel, 1, this.uid, false);
        b7.c_2.f(parcel, 2, this.email, false);
        b7.c_2.f(parcel, 3, this.displayName, false);
        // raw field headers below: (size << 16) | field id
        long temp = this.creationTimestamp;
        // 524292 is (8 << 16) | 4, which gives field 4 an 8-byte size for the long.
        parcel.writeInt(524292);
        parcel.writeLong(temp);
        // Booleans are written as a full int, 1 or 0.
        int boolValue = this.emailVerified ? 1 : 0;
        // 262149 is (4 << 16) | 5, which gives field 5 a 4-byte size.
        parcel.writeInt(262149);
        parcel.writeInt(boolValue);
        int anonymousValue = this.isAnonymous ? 1 : 0;
        // 262150 is (4 << 16) | 6, the header for field 6.
        parcel.writeInt(262150);
        parcel.writeInt(anonymousValue);
        b7.c_2.f(parcel, 7, this.photoUrl, false);
        b7.c_2.f(parcel, 8, this.tenantId, false);
        int mfaValue = this.mfaEnabled ? 1 : 0;
        // 262153 is (4 << 16) | 9, the header for field 9.
        parcel.writeInt(262153);
        parcel.writeInt(mfaValue);
        // Closes the header opened with j, using the start position it returned.
        b7.c_2.k(parcel, start);
    }
}
