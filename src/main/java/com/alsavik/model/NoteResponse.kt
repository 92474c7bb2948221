package com.alsavik.model

import yb.SerializedName

/**
 * Notes arrive under "data"; the list is null when the key is missing.
 */
class NoteResponse(@SerializedName("data") val notes: List<String>?)
