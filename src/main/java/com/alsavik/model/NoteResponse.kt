/*
 * Reads a possibly null list of note strings from the JSON key "data".
 */
package com.alsavik.model

import com.google.gson.annotations.SerializedName

class NoteResponse(@SerializedName("data") val notes: List<String>?)
