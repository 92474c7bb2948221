/*
 * Gson-mapped track entry holding name, filename, url and a list of notesAndLyricsCycles, each
 * nullable when absent from the JSON.
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

class Track(
    @SerializedName("name")
    val name: String?,

    @SerializedName("filename")
    val filename: String?,

    @SerializedName("url")
    val url: String?,

    @SerializedName("notesAndLyricsCycles")
    val notesAndLyricsCycles: ArrayList<NotesAndLyricsCycle>?,
    )
