/*
 * Gives ParcelItem a concrete type that Android can rebuild from a Parcel. CREATOR builds each
 * item through the ParcelItem constructor and makes arrays of null slots.
 */
package share.parcel

import android.os.Parcel
import android.os.Parcelable

class ConcreteParcelItem(parcel: Parcel) : ParcelItem<ConcreteParcelItem, Any>(parcel) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConcreteParcelItem> = object : Parcelable.Creator<ConcreteParcelItem> {
            override fun createFromParcel(source: Parcel): ConcreteParcelItem {
                return ConcreteParcelItem(source)
            }

            override fun newArray(size: Int): Array<ConcreteParcelItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
