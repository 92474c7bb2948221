/*
 * Declares two preference keys: a String stored under "accessToken" and a UserDetail stored under
 * "user", each with its third argument set to true.
 */
package app.song

import preferences.PreferenceKey
import com.alsavik.model.UserDetail

object AuthPreferenceKeys {

    @JvmField
    val ACCESS_TOKEN_KEY = PreferenceKey<String>(
        "accessToken",
        String::class.java,
        true
    )

    @JvmField
    val USER_KEY = PreferenceKey<UserDetail>(
        "user",
        UserDetail::class.java,
        true
    )
}
