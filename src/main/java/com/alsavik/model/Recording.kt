/*
 * Holds one recording's title, duration and date text, its content Uri and its play state, all
 * mutable.
 */
package com.alsavik.model

import android.net.Uri

class Recording(
    var title: String,
    var duration: String,
    var date: String,
    var uri: Uri,
    var isPlaying: Boolean
)
