/*
 * Gson-mapped pair of an optional tempo and an optional swar.
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

class Nornelin(
    @SerializedName("tempo")
    val tempo: Int?,

    @SerializedName("swar")
    val swar: String?,
)
