package com.alsavik.model

import com.google.gson.annotations.SerializedName

/**
 * Only status carries a key annotation; Data and SongId use their property names as they stand.
 */
data class SongShareCountUpdateResponse(
    @SerializedName("status") val status: Boolean,
    val Data : ShareCountData,
    var SongId : String,
)
