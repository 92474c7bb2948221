/*
 * Declares a single accessor for anything that can supply an Android Uri.
 */
package app.session;

import android.net.Uri;

public interface UriSource {

    Uri getUri();
}
