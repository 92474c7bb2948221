/*
 * Holds one mutable note entry: two ids, an optional taal name, note and lyrics text.
 */
package com.alsavik.model

class MusicNote {
    var lyricsId: Int = 0
    var noteId: Int = 0
    var taalName:String? = null
    var note: String = ""
    var lyrics: String = ""
}
