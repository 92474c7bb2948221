package com.alsavik.utils

import com.google.gson.Gson

/**
 * The one Gson instance shared by the app (songs, extras, preferences, the REST client).
 */
class GsonFactory {
    companion object {
        /**
         * One instance with default settings. Gson instances may be shared across threads.
         */
        val gson: Gson = Gson()
    }
}
