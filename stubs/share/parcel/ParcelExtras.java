// Compile-only stand-in for the Facebook Share SDK's ShareHashtag, named by library fragments; nothing in the app runs it.
package share.parcel;

public class ParcelExtras implements android.os.Parcelable {
    public final String uri;

    public ParcelExtras(Builder builder) {
        uri = builder.uri;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(uri);
    }

    public static class Builder {
        public String uri;
    }
}
