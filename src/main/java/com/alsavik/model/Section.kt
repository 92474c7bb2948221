/*
 * Wraps an optional Section_ value read from the JSON key "section".
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

class Section(
    @SerializedName("section") val section: Section_?
)
