/*
 * Gson maps a user's profile into this class: identity and email, created and modified values as
 * Double, subscriber counts, social links, a biography and an admin flag.
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

class UserDetail(

    @SerializedName("userId")
    val userId: String?,

    @SerializedName("fullName")
    var fullName: String?,

    @SerializedName("profileImage")
    var profileImage: String?,

    @SerializedName("email")
    val email: String?,

    @SerializedName("created")
    val created: Double?,

    @SerializedName("modified")
    val modified: Double?,

    @SerializedName("subscribersCount")
    val subscribersCount: Int?,

    @SerializedName("subscribedCount")
    val subscribedCount: Int?,

    @SerializedName("youtubeLink")
    var youtubeLink: String?,

    @SerializedName("facebookLink")
    var facebookLink: String?,

    @SerializedName("twitterLink")
    var twitterLink: String?,

    @SerializedName("biography")
    var biography: String?,

    @SerializedName("admin")
    val admin: Boolean
)
