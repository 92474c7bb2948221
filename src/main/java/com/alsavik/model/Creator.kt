/*
 * Holds a comment author's id, full name and profile image field; being a Serializable data class,
 * it compares by value and travels inside Comment.
 */
package com.alsavik.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class Creator(
    @SerializedName("userId") val userId: String,
    @SerializedName("fullName") val fullName: String,
    @SerializedName("profileImage") val profileImage: String
) : Serializable
