/*
 * Wraps comment text so Gson sends it under the key "comment".
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

class CommentRequestBody(
    @SerializedName("comment") val comment: String
)
