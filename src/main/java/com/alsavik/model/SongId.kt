package com.alsavik.model

/**
 * Represents a song ID and its comment status.
 *
 * @property songId Unique identifier for the song
 * @property commentAdded Indicates whether a comment has been added
 */
data class SongId(
    val songId: String,
    val commentAdded: Boolean
)
