/*
 * Holds a Gson-parsed reply whose "data" object becomes one Comment.
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

class AddCommentResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("data") val comment: Comment
)
