/*
 * Parcelable holder for three strings. They are written as fields 1, 2 and 3, in that order,
 * inside an object header, and ThreeStringDataCreator reads them back.
 */
package auth.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelWriter;

public final class ThreeStringData extends parcel.ParcelableBase {
    public static final Parcelable.Creator<ThreeStringData> CREATOR = new ThreeStringDataCreator();
    public final String first;
    public final String second;

    public ThreeStringData(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final String third;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The offset returned when the header is opened must be handed to finishObjectHeader after
        // the three fields, so the header closes around exactly these fields.
        int j2 = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Field numbers 1 to 3 must match the ids the creator reads back, or values would land in
        // the wrong slots.
        ParcelWriter.writeString(parcel, 1, this.first, false);
        ParcelWriter.writeString(parcel, 2, this.second, false);
        ParcelWriter.writeString(parcel, 3, this.third, false);
        ParcelWriter.finishObjectHeader(parcel, j2);
    }
}
