/*
 * Plays a bundled audio asset chosen by the current note. getMediaSource looks up that note's
 * asset URI and builds an ExoPlayer media source from it. setSwar and applySelection change the
 * note from a swar and then stop and play again if playback is active.
 */
package app.nornelin.player

import android.net.Uri
import com.alsavik.model.MusicalNote
import com.alsavik.model.MusicalScale
import com.alsavik.nornelin.model.NornelinJora
import com.alsavik.nornelin.model.NornelinSelection
import com.alsavik.nornelin.model.NornelinSwar
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import playback.SourcePlayer

class NornelinPlayer(name: String, scale: MusicalScale) : SourcePlayer(name) {

    var note: MusicalNote = MusicalNote.PA

    val noteUris: Map<MusicalNote, Uri> = mapOf(
        MusicalNote.PA to Uri.parse("asset:///audio/nornelin/pa.ogg"),
        MusicalNote.MA to Uri.parse("asset:///audio/nornelin/ma.ogg"),
        MusicalNote.NI to Uri.parse("asset:///audio/nornelin/ni.ogg")
    )

    override fun getMediaSource(): MediaSource {
        val factory = getMediaSourceFactory()
        // Only PA, MA and NI have assets; any other note makes the !! throw NullPointerException.
        val uri: Uri = noteUris[note]!!
        val item = MediaItem.Builder().setUri(uri)
        return factory.createMediaSource(item.build())
    }

    fun createDefaultSelection() = NornelinSelection(
        swar = getSwar(),
        jora = NornelinJora.FEMALE,
        bpm = 105
    )

    fun getSwar() = NornelinSwar.fromNote(note)

    fun setSwar(swar: NornelinSwar) {
        note = swar.note
        restartIfPlaying()
    }

    /**
     * Only the selection's swar is used here; its jora and bpm are not applied.
     */
    fun applySelection(nornelin: NornelinSelection) {
        setSwar(nornelin.swar)
    }

    fun restartIfPlaying() {
        if(isPlaying) {
            stop()
            play()
        }
    }

}
