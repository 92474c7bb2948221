/*
 * Rebuilds a SingleStringData from a parcel by walking tagged fields up to the end offset returned
 * when the object header is read.
 */
package auth.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class SingleStringDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int p = ParcelReader.validateObjectHeader(parcel);
        // If field 1 never appears, the object is built with a null string.
        String str = null;
        while (parcel.dataPosition() < p) {
            int readInt = parcel.readInt();
            // Casting the field header to char keeps its low 16 bits, which hold the field id.
            // Only id 1 is read as the string, other ids are skipped, and a repeated id 1
            // overwrites the earlier value.
            if ((char) readInt != 1) {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                str = ParcelReader.createString(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, p);
        return new SingleStringData(str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SingleStringData[i];
    }
}
