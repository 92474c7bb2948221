package com.alsavik.model

import com.google.gson.annotations.SerializedName

/**
 * Each field is read from the JSON key named in its SerializedName annotation; any field may be null.
 */
class Section_ (
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("instruments") val instruments: Instruments?,
    @SerializedName("tracks") val tracks: List<Track>?
)
