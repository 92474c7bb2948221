/*
 * Gson-mapped wrapper pairing a nullable status flag with one UserDetail.
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

class UserDetailResponse (
    @SerializedName("status")
    val status: Boolean?,

    @SerializedName("data")
    val data: UserDetail?,
    )
