package com.alsavik.model

import yb.b_2

/**
 * The like count, comment count, isPublic and isLiked fall back to their defaults when their keys
 * are missing. The shareCount stays nullable.
 */
class SongResponseModel(
    @b_2("creator") val creator: Creator?,
    @b_2("title") val title: String?,
    @b_2("thumbnail") val thumbnail: String?,
    @b_2("scale") val scale: String?,
    @b_2("octave") val octave:Int?,
    @b_2("offsetFrequency") val offsetFrequency : Int?,
    @b_2("likeCount") var likeCount : Int = 0,
    @b_2("commentCount") var commentCount : Int = 0,
    @b_2("shareCount") var shareCount : Int?,
    @b_2("sections") val sections: List<Section>?,
    @b_2("createdTime") val createdTime : Long?,
    @b_2("isPublic") var isPublic : Boolean = false,
    @b_2("songId") val songId : String?,
    @b_2("isLiked") var isLiked : Boolean = false,
    @b_2("itemClicked") var itemClicked : Boolean
)
