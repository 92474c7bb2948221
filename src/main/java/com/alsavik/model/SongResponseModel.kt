/*
 * Gson model of a song as the server describes it: creator, scale and octave, sections, creation
 * time and social counters. The like and comment counts, share count, public flag, liked flag and
 * itemClicked are vars, so the app can update them in place after parsing.
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

class SongResponseModel(
    @SerializedName("creator") val creator: Creator?,
    @SerializedName("title") val title: String?,
    @SerializedName("thumbnail") val thumbnail: String?,
    @SerializedName("scale") val scale: String?,
    @SerializedName("octave") val octave:Int?,
    @SerializedName("offsetFrequency") val offsetFrequency : Int?,
    @SerializedName("likeCount") var likeCount : Int = 0,
    @SerializedName("commentCount") var commentCount : Int = 0,
    @SerializedName("shareCount") var shareCount : Int?,
    @SerializedName("sections") val sections: List<Section>?,
    @SerializedName("createdTime") val createdTime : Long?,
    @SerializedName("isPublic") var isPublic : Boolean = false,
    @SerializedName("songId") val songId : String?,
    @SerializedName("isLiked") var isLiked : Boolean = false,
    @SerializedName("itemClicked") var itemClicked : Boolean
)
