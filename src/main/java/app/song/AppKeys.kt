package app.song

import com.alsavik.model.Raga
import preferences.PreferenceKey

/**
 * Preference keys of the app's own choices.
 */
object AppKeys {
    /**
     * JvmField lets Java read AppKeys.RAGA as a field, without a getter.
     */
    @JvmField
    val RAGA = PreferenceKey("selectedRaga", Raga::class.java)
}
