/*
 * Reads a possibly null list of Vibhag from the JSON key "vibhags".
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

class NotesAndLyricsCycle(
    @SerializedName("vibhags") val vibhags: List<Vibhag>?
)
