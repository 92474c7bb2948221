/*
 * Pairs an optional audio URL with an optional file name, both nullable.
 */
package com.alsavik.model

data class AudioPath(
    val audioUrl: String?, val filename: String?
)
