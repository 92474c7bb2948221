package com.alsavik.model

import com.google.gson.annotations.SerializedName

/**
 * The share count arrives under "data"; songId is not sent by the server but set by the caller.
 */
data class SongShareCountUpdateResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("data") val data : ShareCountData,
    var songId : String,
)
