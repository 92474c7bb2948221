/*
 * Carries a song's channelId, title, thumbnail, scale, octave, offsetFrequency and sections under
 * the JSON keys named by SerializedName. Every field is nullable, so any of them may be left
 * unset.
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

class UploadSongRequestModel(
    @SerializedName("channelId")
    val channelId: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("thumbnail")
    val thumbnail: String?,

    @SerializedName("scale")
    val scale: String?,

    @SerializedName("octave")
    val octave: Int?,

    @SerializedName("offsetFrequency")
    val offsetFrequency: Int?,

    @SerializedName("sections")
    val sections: List<Section>?
)
