/*
 * Gson-mapped pair of an optional tempo and an optional taal string.
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

class Tabla(
    @SerializedName("tempo")
    val tempo: Int?,

    @SerializedName("taal")
    val taal: String?,
)
