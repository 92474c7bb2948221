package com.alsavik.nornelin.model

import com.google.gson.annotations.SerializedName

class NornelinSelection(
    @SerializedName("swar") val swar: NornelinSwar,
    @SerializedName("jora") val jora: NornelinJora,
    @SerializedName("bpm") val bpm: Int
) {
    fun deepCopy(): NornelinSelection = NornelinSelection(swar, jora, bpm)
}
