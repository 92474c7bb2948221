/*
 * Rebuilds a Credential from a parcel by reading field headers until the end position that q
 * returns. Field 1 becomes the text, field 2 the provider info, and any other field is skipped.
 * After h is called with that end position, both values go to the Credential constructor.
 */
package auth.rpc;

import android.os.Parcel;
import android.os.Parcelable;

public final class CredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = b7.b_2.q(parcel);
        ProviderInfo providerInfo = null;
        String text = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The cast keeps only the low 16 bits of the header, which hold the field id; the
            // upper bits hold the size.
            switch ((char) readInt) {
                case 1:
                    text = b7.b_2.d(parcel, readInt);
                    continue;
                case 2:
                    providerInfo = b7.b_2.c(parcel, readInt, ProviderInfo.CREATOR);
                    continue;
                default:
                    // Skips any field id other than 1 or 2 instead of failing, so extra fields do
                    // not stop the read.
                    b7.b_2.p(parcel, readInt);
                    continue;
            }
        }
        b7.b_2.h(parcel, end);
        return new Credential(text, providerInfo);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Credential[size];
    }
}
