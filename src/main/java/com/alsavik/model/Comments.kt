/*
 * Holds a Gson-parsed reply whose "data" array becomes a Comment list.
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

class Comments(
    @SerializedName("status") val status: Boolean,
    @SerializedName("data") val data: List<Comment>
)
