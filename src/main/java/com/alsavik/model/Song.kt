/*
 * Song holds an ordered, mutable list of OrchestraSelection items plus a title, description,
 * scale, frequency offset and tags, all mapped to JSON through field annotations. Index-based
 * accessors ignore out-of-range positions instead of throwing, and deepCopyWithNewTitle builds on
 * deepCopy to return a renamed duplicate.
 */
package com.alsavik.model

import android.text.TextUtils
import playback.PlaybackManager
import playback.PlayerGroup
import preferences.PreferenceManager
import com.google.gson.annotations.SerializedName

class Song(
    @field:SerializedName("isSongPlaying")var isSongPlaying: Boolean,
    @field:SerializedName("title") var title: String,
    @field:SerializedName("description") var description: String?,
    @field:SerializedName("scale") var scale: MusicalScale,
    @field:SerializedName("frequencyOffset") var frequencyOffset: Float,
    @field:SerializedName("tags") private val tags: MutableSet<String>,
    @field:SerializedName("items") val items: MutableList<OrchestraSelection>
) {
    fun size(): Int {
        return items.size
    }

    fun hasDescription(): Boolean {
        return !TextUtils.isEmpty(description)
    }

    override fun toString(): String {
        return title
    }

    fun add(orchestra: OrchestraSelection) {
        items.add(orchestra)
    }

    /**
     * An out-of-range position leaves the list unchanged and returns false.
     */
    fun setItem(position: Int, orchestra: OrchestraSelection): Boolean {
        if (position >= 0 && position < items.size) {
            items[position] = orchestra
            return true
        }
        return false
    }

    fun getItem(position: Int): OrchestraSelection? {
        return if (position >= 0 && position < items.size) {
            items[position]
        } else {
            null
        }
    }

    /**
     * Linear scan using equals that returns the first matching index; for an empty list last is
     * -1, so the loop is skipped and -1 is returned.
     */
    fun getItemPosition(orchestra: OrchestraSelection): Int {
        val last = items.size - 1
        var index = 0
        if (index <= last) {
            do {
                val i = index++
                if (items[i] == orchestra) {
                    return i
                }
            } while (i != last)
        }

        return -1
    }

    fun removeItem(position: Int) {
        if (position >= 0 && position < items.size) {
            items.removeAt(position)
        }
    }

    /**
     * Joins tags with a comma and a space in the set's iteration order, so tags a and b give "a,
     * b" or "b, a", and an empty set gives an empty string.
     */
    val tagsAsText: String
        get() {
            val sb = StringBuilder()
            var isFirst = true
            for (tag in tags) {
                if (isFirst) {
                    isFirst = false
                } else {
                    sb.append(", ")
                }
                sb.append(tag)
            }
            return sb.toString()
        }

    fun scaleDisplayText(): String {
        return scale.displayName.toString()
    }

    fun hasTags(): Boolean {
        return !tags.isEmpty()
    }

    /**
     * Each item is copied through its own deepCopy, but the tags set is passed by reference, so
     * the copy and this song share the same set.
     */
    fun deepCopy(): Song =
        Song(
            isSongPlaying,
            title,
            description,
            scale,
            frequencyOffset,
            tags,
            items.mapTo(ArrayList()) { it.deepCopy() },
        )

    fun deepCopyWithNewTitle(): Song {
        val song = deepCopy()

        song.title = Songs.instance.createCopyTitle(title)
        return song
    }

    /**
     * Creates an empty song whose scale is read from preferences under PlayerGroup.scaleKey,
     * falling back to C3, and whose offset is the current frequency difference from
     * PlaybackManager.
     */
    constructor(title: String) : this(
        isSongPlaying = false,
        title = title,
        description = null,
        scale = PreferenceManager.get(PlayerGroup.scaleKey, MusicalScale.C3),
        frequencyOffset = PlaybackManager.getFrequencyDifference(),
        tags =  HashSet(),
        items =  ArrayList()
    )

}
