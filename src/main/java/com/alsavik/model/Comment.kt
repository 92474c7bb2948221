/*
 * Holds one song comment read by Gson, with an author, ids, text, created time and mutable
 * counters.
 */
package com.alsavik.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Serializable, so it can be passed whole between screens; replyCount, likeCount and isLiked are
 * vars so the UI can update them in place.
 */
class Comment(
    @SerializedName("user") val user: Creator?,
    @SerializedName("songId") val songId: String?,
    @SerializedName("commentId") val commentId: String?,
    @SerializedName("comment") val comment: String?,
    @SerializedName("createdTime") val createdTime: Long?,
    @SerializedName("replyCount") var replyCount: Int = 0,
    @SerializedName("likeCount") var likeCount: Int = 0,
    @SerializedName("isLiked") var isLiked: Boolean = false
) : Serializable
