package com.alsavik.model

import tracks.SectionTrack

import com.alsavik.tabla.model.TablaSelection
import com.alsavik.nornelin.model.NornelinSelection

import com.google.gson.annotations.SerializedName

class OrchestraSelection(
    @SerializedName("playing") var playing: Boolean,
    @SerializedName("title") var title: String?,
    @SerializedName("tabla") var tabla: TablaSelection?,
    @SerializedName("nornelin1") var nornelin: NornelinSelection?,
    @SerializedName("track") var track: SectionTrack?
) {
    /**
     * Copies tabla and nornelin so edits to the copy do not reach this instance; the track
     * reference is shared, not copied.
     */
    fun deepCopy(): OrchestraSelection {
        return OrchestraSelection(
            playing, title,
            tabla?.deepCopy(),
            nornelin?.deepCopy(),
            track
        )
    }
}
