package app.song

import com.alsavik.model.MusicalScale

/**
 * The scale label sent with a song: the note name; the octave is sent apart.
 */
object ScaleNames {
    fun toLabel(scale: MusicalScale?): String? = scale?.displayName?.toString()
}
