/*
 * Base for Parcelable items that hold a Uri, tags, a name, a subtitle, a code and extras. The
 * constructor reads these in exactly the order writeToParcel writes them, so any change to one
 * must be matched in the other.
 */
package share.parcel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.Collections

abstract class ParcelItem<P : ParcelItem<P, E>, E>(parcel: Parcel) : Parcelable {
    val uri: Uri?
    val tags: List<String>?
    val name: String?
    val subtitle: String?
    val code: String?
    val extras: ParcelExtras

    init {
        uri = parcel.readParcelable(Uri::class.java.classLoader)
        val tmpTags: MutableList<String> = ArrayList()
        parcel.readStringList(tmpTags)
        // An empty tag list is read back as null, and a non-empty one is wrapped so it cannot be
        // changed.
        tags = if (tmpTags.isEmpty()) null else Collections.unmodifiableList(tmpTags)
        name = parcel.readString()
        subtitle = parcel.readString()
        code = parcel.readString()
        // Only the uri from the read extras is copied into a fresh builder; when the parcel holds
        // no extras, the builder stays empty.
        val extrasBuilder = ParcelExtras.Builder()
        val parcelExtras: ParcelExtras? = parcel.readParcelable(ParcelExtras::class.java.classLoader)
        if (parcelExtras != null) {
            extrasBuilder.uri = parcelExtras.uri
        }
        extras = ParcelExtras(extrasBuilder)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, 0)
        dest.writeStringList(tags)
        dest.writeString(name)
        dest.writeString(subtitle)
        dest.writeString(code)
        dest.writeParcelable(extras, 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
