/*
 * Defines a fixed set of ragas, each with a name, an ascending and a descending note sequence, and
 * theme and alaap phrase lists, all built once in the companion object. Gson writes a raga only as
 * its name and reads it back by looking that name up in the fixed list, so no note data passes
 * through JSON. selectedRaga gives the raga stored under AppKeys.RAGA and falls back to the first
 * listed raga when nothing is stored. Name lookups are exact and case-sensitive.
 */
package com.alsavik.model

import com.alsavik.model.MusicalNote.*

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import app.song.AppKeys

import com.google.gson.TypeAdapter
import com.google.gson.JsonParseException

import preferences.PreferenceManager

import com.google.gson.annotations.JsonAdapter

/**
 * This annotation makes Gson use JsonTypeAdapter for every Raga value instead of reflecting over
 * its note sequences.
 */
@JsonAdapter(Raga.JsonTypeAdapter::class)
class Raga(
    val name: String,
    val text: String,
    val favorite: String,
    val aaroha: NoteSequence,
    val avroha: NoteSequence,
    val theme: List<NoteSequence>,
    val alaap: List<NoteSequence>
) {
    // Serializes a raga as its name only
    class JsonTypeAdapter : TypeAdapter<Raga?>() {
        override fun write(out: JsonWriter, value: Raga?) {
            // A null Raga is written as JSON null, so read maps it back to null.
            if (value == null) {
                out.nullValue()
            } else {
                // Example: KALYAAN is written as the JSON string "Kalyaan".
                out.value(value.name)
            }
        }

        /**
         * Reverses write: an unknown name such as "kalyaan" in lower case yields null, not an
         * error, because getByName returns null on no match.
         */
        override fun read(`in`: JsonReader): Raga? {
            // Any other token, such as a number or an object, throws JsonParseException with the
            // JSON path.
            return when (`in`.peek()) {
                JsonToken.NULL -> null
                // The instance comes from all. Raga is not a data class, so reads of the same name
                // give back the same shared object.
                JsonToken.STRING -> `in`.nextString().let { getByName(it) }
                else -> throw JsonParseException("Expecting Raga at " + `in`.path)
            }
        }
    }

    /**
     * The raga instances are private and can be reached only through all, getByName and
     * selectedRaga.
     */
    companion object {
        /**
         * The aaroha climbs from SA to SA_UPPER in six notes, and the avroha comes back down to SA
         * in eight.
         */
        private val JAITSREE: Raga = Raga(
            name = "Jaitsree",
            text = "",
            favorite = "",
            aaroha = NoteSequence(
                SA,
                GA,
                MA_TEEVRA,
                PA,
                NI,
                SA_UPPER
            ),
            avroha = NoteSequence(
                SA_UPPER,
                NI,
                DHA_KOMAL,
                PA,
                MA_TEEVRA,
                GA,
                RE_KOMAL,
                SA
            ),
            theme = listOf(
                NoteSequence(SA, GA),
                NoteSequence(PA, MA_TEEVRA, GA, MA_TEEVRA, PA, MA_TEEVRA, GA),
                NoteSequence(MA_TEEVRA, GA, RE, SA)
            ),
            alaap = listOf(
                NoteSequence(NI_LOWER, SA),
                NoteSequence(GA, RE_KOMAL),
                NoteSequence(MA_TEEVRA, GA),
                NoteSequence(PA, MA_TEEVRA, GA, MA_TEEVRA, PA, MA_TEEVRA, GA),
                NoteSequence(DHA_KOMAL, MA_TEEVRA, GA),
                NoteSequence(MA_TEEVRA, GA, RE_KOMAL, SA),
                NoteSequence(GA, MA_TEEVRA, PA, MA_TEEVRA, PA, MA_TEEVRA, GA),
                NoteSequence(NI, DHA_KOMAL, PA, MA_TEEVRA, GA),
                NoteSequence(MA_TEEVRA, GA, RE_KOMAL, SA),
                NoteSequence(MA_TEEVRA, DHA_KOMAL, PA, SA_UPPER),
                NoteSequence(NI, RE_KOMAL_UPPER, SA),
                NoteSequence(GA_UPPER, MA_TEEVRA_UPPER, PA_UPPER, MA_TEEVRA_UPPER, GA_UPPER),
                NoteSequence(RE_KOMAL_UPPER, NI, DHA_KOMAL, PA),
                NoteSequence(PA, MA_TEEVRA, GA, MA_TEEVRA, PA),
                NoteSequence(MA_TEEVRA, GA, RE_KOMAL, SA)
            )
        )
        /**
         * This has the same shape as JAITSREE, but its aaroha has eight notes, against six in
         * JAITSREE.
         */
        private val KALYAAN: Raga = Raga(
            name = "Kalyaan",
            text = "",
            favorite = "",
            aaroha = NoteSequence(SA, RE, GA, MA_TEEVRA, PA, DHA, NI, SA_UPPER),
            avroha = NoteSequence(
                SA_UPPER,
                NI,
                DHA,
                PA,
                MA_TEEVRA,
                GA,
                RE,
                SA
            ),
            theme = listOf(
                NoteSequence(NI_LOWER, RE, GA),
                NoteSequence(MA_TEEVRA, DHA, NI, DHA, PA, MA_TEEVRA, GA),
                NoteSequence(NI_LOWER, RE, GA, RE, SA)
            ),
            alaap = listOf(
                NoteSequence(SA),
                NoteSequence(NI_LOWER, RE, SA),
                NoteSequence(NI_LOWER, RE, GA),
                NoteSequence(GA, RE, SA),
                NoteSequence(NI_LOWER, RE, GA, RE, SA),
                NoteSequence(NI_LOWER, DHA_LOWER, PA_LOWER, MA_TEEVRA_LOWER, DHA_LOWER, NI_LOWER, SA),
                NoteSequence(NI_LOWER, RE, GA),
                NoteSequence(PA),
                NoteSequence(PA, MA_TEEVRA, GA),
                NoteSequence(MA_TEEVRA, DHA, NI),
                NoteSequence(MA_TEEVRA, DHA, PA),
                NoteSequence(MA_TEEVRA, DHA, NI, SA_UPPER),
                NoteSequence(NI, RE_UPPER, GA_UPPER, RE_UPPER, SA_UPPER),
                NoteSequence(NI, DHA, PA, MA_TEEVRA, PA, DHA, PA),
                NoteSequence(NI, DHA, PA, MA_TEEVRA, GA),
                NoteSequence(RE),
                NoteSequence(GA, MA_TEEVRA, PA, MA_TEEVRA, GA, RE, SA),
                NoteSequence(NI_LOWER, RE, SA)
            )
        )
        /**
         * Companion properties are set up in the order they are declared, so both ragas must be
         * declared above this line. Index 0, JAITSREE, is the default that selectedRaga uses.
         */
        val all = listOf(JAITSREE, KALYAAN)
        /**
         * A linear search that compares names with ==. It returns the first match, or null if none
         * matches.
         */
        fun getByName(name: String): Raga? {
            return all.find { it.name == name }
        }

        /**
         * Worked out again on every read, so a newly stored preference takes effect on the next
         * access.
         */
        val selectedRaga: Raga
            get() {
                // contains is checked first, so a missing key falls back to the default rather
                // than reaching get.
                return if (PreferenceManager
                        .contains(AppKeys.RAGA)
                )
                    // The stored value is returned as a Raga because of the property type. Without
                    // a stored value, the else branch returns Jaitsree.
                    PreferenceManager
                        .get(AppKeys.RAGA)
                else all.get(0)
            }
    }
}
