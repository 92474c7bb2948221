/*
 * Carries a nullable audio URL, bpm and scale as a Gson-serialized request body.
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

class NoteRequestBody(
    @SerializedName("audioUrl") val audioUrl: String?,
    @SerializedName("bpm") val bpm: Int?,
    @SerializedName("scale") val scale: String?
)
