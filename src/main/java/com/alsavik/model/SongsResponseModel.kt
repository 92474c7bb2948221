/*
 * Gson maps a status flag and a list of song models into this wrapper.
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

class SongsResponseModel(
    @SerializedName("status")
    val status: Boolean?,

    @SerializedName("data")
    val data : List<SongResponseModel>?
)
