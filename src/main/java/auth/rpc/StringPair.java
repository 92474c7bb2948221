/*
 * Parcelable pair of two final strings; its CREATOR is a StringPairCreator.
 */
package auth.rpc;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPair extends b7.a_2 {
    public static final Parcelable.Creator<StringPair> CREATOR = new StringPairCreator();
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Opens the object header with j. The start position it returns must be passed to k at the
        // end to close the object.
        int start = b7.c_2.j(parcel, 20293);
        // Writes the strings as field ids 1 and 2.
        b7.c_2.f(parcel, 1, this.first, false);
        b7.c_2.f(parcel, 2, this.second, false);
        b7.c_2.k(parcel, start);
    }
}
