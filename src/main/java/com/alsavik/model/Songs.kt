/*
 * Keeps an in-memory list of songs in step with one JSON file per song under an external songs
 * directory, and tracks which song is current. The single instance reads every .json file when it
 * is built and drops those that fail isValid. It then restores the current song from the title
 * saved in preferences, or falls back to the first song. Mutating methods change the Song object
 * first and then rewrite its file through saveFile; add, rename and delete also log analytics
 * events. setCurrent saves the chosen title and publishes the song on currentSongTopic, while
 * select only moves the in-memory pointer.
 */
package com.alsavik.model

import analytics.Analytics
import analytics.AnalyticsEvent
import android.text.TextUtils
import com.alsavik.tabla.model.TablaSelection
import com.alsavik.nornelin.model.NornelinSelection
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import app.analytics.SongEvents
import com.alsavik.utils.GsonFactory
import logging.Logger
import channels.EventChannel
import preferences.PreferenceKey
import preferences.PreferenceManager

class Songs private constructor() {

    /**
     * Filled before the init block runs, because property initializers and init blocks execute in
     * declaration order; selectCurrent depends on this.
     */
    private val all: MutableList<Song> = loadSongs()

    /**
     * Null when there are no songs or after a delete; set either by select (memory only) or by
     * setCurrent (saved and published).
     */
    private var current: Song? = null

    init {
        selectCurrent()
    }

    /**
     * When a title is saved but no song has it, select returns false and current stays null. The
     * first-song fallback applies only when no title is stored at all.
     */
    private fun selectCurrent() {
        if (PreferenceManager.contains(CURRENT_SONG_TITLE)) {
            val title = PreferenceManager.get(CURRENT_SONG_TITLE)
            select(title)
        } else {
            if (!all.isEmpty()) {
                //No song selected but we have at least one, auto select the first one.
                setCurrent(all[0])
            }
        }
    }

    /**
     * There is no duplicate-title check: a second song with an existing title overwrites that
     * file, and find still returns the earlier one.
     */
    fun add(song: Song) {
        all.add(song)
        saveFile(song)
        setCurrent(song)
        val event = AnalyticsEvent("SONG_CREATED")
        SongEvents.addSongParams(event, song)
        Analytics.log(event)
    }

    /**
     * Returns the live backing list typed as read-only, so callers see later adds and deletes.
     */
    fun all(): List<Song> {
        return all
    }

    fun changeSongFrequencyOffset(song: Song, frequencyOffset: Float) {
        song.frequencyOffset = frequencyOffset
        saveFile(song)
    }

    fun changeSongScale(song: Song, scaleIndex: Int) {
        val scale = MusicalScale.getByIndex(scaleIndex)
        song.scale = scale
        saveFile(song)
    }

    operator fun contains(songTitle: String): Boolean {
        return find(songTitle) != null
    }

    /**
     * For "Raga" it tries "Raga copy", then "Raga copy(1)", "Raga copy(2)" and so on, and returns
     * the first title no song holds.
     */
    fun createCopyTitle(songTitle: String): String {
        var index = 0
        var title = songTitle + " copy"
        while (contains(title)) {
            index++
            title = songTitle + " copy(" + index + ")"
        }
        return title
    }

    fun current(): Song? {
        return current
    }

    /**
     * The file is deleted before the list is touched. break is needed because removing from the
     * list inside the for loop would make its iterator throw on the next step.
     */
    fun delete(songTitle: String) {
        deleteFile(songTitle)
        for (song in all) {
            if (song.title == songTitle) {
                all.remove(song)
                val event = AnalyticsEvent("SONG_DELETED")
                SongEvents.addSongParams(event, song)
                Analytics.log(event)
                this.current = null //TODO: should this really be null and not automatically selected?
                break
            }
        }
        //Song selection should really live somewhere else.
        if (songTitle == PreferenceManager.get(CURRENT_SONG_TITLE)) {
            PreferenceManager.remove(CURRENT_SONG_TITLE)
        }
        // This runs after the preference cleanup. With the key removed, the first remaining song
        // becomes current through setCurrent; with another title still saved, select restores that
        // song without publishing it.
        selectCurrent()
    }

    /**
     * Removes only the files; the in-memory list and current are left as they are.
     */
    fun deleteAll() {
        for (song in all) {
            deleteFile(song.title)
        }
    }

    /**
     * A linear scan that returns the first song whose title is equal, so with duplicate titles the
     * earlier song wins.
     */
    fun find(songTitle: String): Song? {
        for (song in all) {
            if (song.title == songTitle) return song
        }
        return null
    }

    /**
     * Gives an empty string both when no song is current and when its title is null.
     */
    fun getCurrentSongTitle(): String {
        if (current != null) {
            return if (current!!.title != null) {
                current!!.title
            } else {
                ""
            }
        }
        return ""
    }

    // Falls back to the first position when no song has the given title.
    fun getSongPosition(songTitle: String): Int {
        val count = all.size
        if (count >= 0) {
            for (i in 0 until count) {
                if (all[i].title == songTitle) {
                    return i
                }
            }
        }
        // Also the result for an empty list.
        return 0
    }

    fun isEmpty(): Boolean {
        return all.isEmpty()
    }

    fun renameSong(song: Song, title: String?) {
        // The new file is written before the old one is deleted; an unchanged title keeps its file.
        val oldTitle = song.title
        // A null title is stored as an empty string before the comparison.
        song.title = title ?: ""
        // Returning here also skips the analytics event.
        if (song.title == oldTitle) return
        saveFile(song)
        deleteFile(oldTitle)
        // Calling setCurrent again saves the new title to preferences, so the next start still
        // finds the renamed song, and republishes the song.
        if (song === current) setCurrent(song)
        val event = AnalyticsEvent("SONG_RENAMED")
        SongEvents.addSongParams(event, song)
        event.put("oldTitle", oldTitle)
        Analytics.log(event)
    }

    /**
     * The file is rewritten only when song.setItem returns true.
     */
    fun replaceOrchestra(song: Song, orchestraSelection: OrchestraSelection, index: Int) {
        if (song.setItem(index, orchestraSelection)) {
            saveFile(song)
        }
    }

    /**
     * Each song with this title is saved again, whether or not the selection was in its items.
     */
    fun deleteOrchestra(songTitle: String, selection: OrchestraSelection?) {
        for (song in all) {
            if (song.title == songTitle) {
                song.items.remove(selection)
                saveFile(song)
            }
        }
    }

    /**
     * Unlike setCurrent, it neither saves the title nor notifies currentSongTopic. On an unknown
     * title it returns false and leaves current unchanged.
     */
    fun select(songTitle: String): Boolean {
        val song = find(songTitle)
        if (song != null) {
            this.current = song
            return true
        }
        return false
    }

    fun setCurrent(current: Song?) {
        this.current = current
        // The title is stored so the same song is selected at the next start.
        current?.let { PreferenceManager.put(CURRENT_SONG_TITLE, it.title) }
        // Listeners get the new song; a null one is not delivered.
        currentSongTopic.onNext(current)
    }

    fun size(): Int {
        return all.size
    }

    companion object {
        @JvmField
        val currentSongTopic: EventChannel<Song?> = EventChannel<Song?>()
        /**
         * The key under which setCurrent stores the current title and selectCurrent reads it back.
         */
        private val CURRENT_SONG_TITLE = PreferenceKey(
            "currentSongTitle", String::class.java, true
        )
        /**
         * Must stay below currentSongTopic and CURRENT_SONG_TITLE: the constructor already uses
         * both through selectCurrent and setCurrent, and companion properties are initialized in
         * order.
         */
        @JvmStatic
        val instance: Songs = Songs()

        /**
         * Nothing happens when songFile rejects the title or the file is absent; a
         * SecurityException is logged, not thrown.
         */
        private fun deleteFile(title: String?) {
            try {
                val file = songFile(title) ?: return
                if (file.exists()) {
                    file.delete()
                }
            } catch (ex: SecurityException) {
                Logger.instance
                    .logError(ex)
            }
        }

        /**
         * The canonical parent must equal the canonical songs root, so a title such as "../x" or
         * "a/b" gives null. A failing canonicalization also gives null, and callers then skip the
         * file silently.
         */
        private fun songFile(title: String?): File? {
            val root = songsDirectory
            val file = File(root, "$title.json")
            return try {
                if (file.canonicalFile.parentFile == root.canonicalFile) file else null
            } catch (ex: IOException) {
                null
            }
        }

        /**
         * Recomputed on every access, and created with mkdirs when missing.
         */
        private val songsDirectory: File
            private get() {
                val root = File(PreferenceManager.context.getExternalFilesDir(null), "songs")
                if (!root.exists()) {
                    root.mkdirs()
                }
                return root
            }

        /**
         * Each .json file is handled on its own: an IOException when opening it, or any exception
         * while parsing it, is logged and that file skipped. Rejected files stay on disk, and the
         * list order follows listFiles, which is not sorted.
         */
        private fun loadSongs(): MutableList<Song> {
            val songs: MutableList<Song> = ArrayList()
            val files = songsDirectory.listFiles { _, name -> name.endsWith(".json") }
            if (files != null) {
                for (file in files) {
                    try {
                        val reader = BufferedReader(FileReader(file))
                        reader.use { reader ->
                            try {
                                val song = GsonFactory.gson.fromJson(reader, Song::class.java)

                                if (isValid(song)) {
                                    songs.add(song)
                                }
                            } catch (ex: Exception) {
                                Logger.instance
                                    .logWarning(ex)
                            }
                        }
                    } catch (ex: IOException) {
                        Logger.instance
                            .logError(ex)
                    }
                }
            }
            return songs
        }

        /**
         * A song is rejected if any orchestra selection is null or has an incomplete tabla or
         * nornelin part.
         */
        fun isValid(song: Song?): Boolean {
            // A song without items is only accepted when it has no title.
            if (song == null || (song.size() == 0 && !TextUtils.isEmpty(song.title))) {
                return false
            }
            for (selection in song.items) {
                if (!isValid(selection)) {
                    return false
                }
            }
            return true
        }

        /**
         * FileWriter truncates, so the whole file is replaced. When songFile rejects the title,
         * nothing is written and nothing is logged.
         */
        @JvmStatic
        fun saveFile(song: Song) {
            val file = songFile(song.title) ?: return
            try {
                val writer = BufferedWriter(FileWriter(file))
                writer.use { writer -> GsonFactory.gson.toJson(song, Song::class.java, writer) }
            } catch (ex: IOException) {
                Logger.instance
                    .logError(ex)
            }
        }

        /**
         * A null selection fails; the tabla and nornelin parts may each be missing, but a present
         * part must be complete.
         */
        private fun isValid(os: OrchestraSelection?): Boolean {
            return os != null && isValid(os.tabla) && isValid(os.nornelin)
        }

        /**
         * bpm must be strictly positive, so 0 fails.
         */
        private fun isValid(tabla: TablaSelection?): Boolean {
            return tabla == null || (tabla.taalGroup != null && tabla.taal != null && tabla.bpm > 0)
        }

        private fun isValid(nornelin: NornelinSelection?): Boolean {
            return nornelin == null || (nornelin.swar != null && nornelin.jora != null && nornelin.bpm > 0)
        }
    }
}
