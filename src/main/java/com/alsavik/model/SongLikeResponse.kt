/*
 * Gson model holding one status flag, read from the JSON key status.
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

data class SongLikeResponse(
    @SerializedName("status")
    val status: Boolean
)
