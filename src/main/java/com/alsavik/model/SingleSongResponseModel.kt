/*
 * Gson wrapper for a single-song reply: a status flag, optional song data and a message.
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

class SingleSongResponseModel (
    @SerializedName("status") val status: Boolean?,
    @SerializedName("data") val data: SongResponseModel?,
    @SerializedName("msg") val msg: String
)
