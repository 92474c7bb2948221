/*
 * Holds a Gson-parsed reply with a mutable status flag and string data.
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

class MakeSongPublicResponse(
    @SerializedName("status") var status: Boolean,
    @SerializedName("data") val data: String
)
