/*
 * Holds a clap string and lists of bols, notes and lyrics, each read by Gson and each nullable.
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

class Vibhag(
    @SerializedName("clap")
    val clap: String?,

    @SerializedName("bols")
    val bols: List<String>?,

    @SerializedName("notes")
    val notes: List<String>?,

    @SerializedName("lyrics")
    val lyrics: List<String>?,
)
