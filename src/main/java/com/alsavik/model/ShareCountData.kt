/*
 * Gson model holding one nullable share count, read from the JSON key shareCount.
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

class ShareCountData (
    @SerializedName("shareCount") val shareCount: Int?
)
