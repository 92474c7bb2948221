/*
 * Enumerates the notes of three registers, twelve each, pairing every note with a short notation
 * code and a string resource id for its displayed name. Gson reads and writes a note as its code
 * string through the nested adapter, which goes through parseBhatkhande and bhatkhandeOf. fromName
 * is a separate lookup from spelled-out names and covers only part of the constants.
 */
package com.alsavik.model;

import com.alsavik.R;

import resources.ResourceFormatter;

import com.google.gson.stream.JsonWriter;

import com.google.gson.TypeAdapter;

import com.google.gson.annotations.JsonAdapter;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Gson uses this adapter wherever the enum appears, so JSON holds the code string, such as "Gl",
 * rather than the constant name.
 */
@JsonAdapter(MusicalNote.MusicalNoteJsonAdapter.class)
public enum MusicalNote {
    /**
     * A code uses a lowercase letter for the natural note and an uppercase one for the komal or
     * teevra form. A suffix of l marks the lower register, u the upper, and no suffix the middle,
     * so "Mu" is MA_TEEVRA_UPPER. No two constants share a code.
     */
    SA_LOWER("sl", R.string.sa_lower),
    RE_KOMAL_LOWER("Rl", R.string.re_komal_lower),
    RE_LOWER("rl", R.string.re_lower),
    GA_KOMAL_LOWER("Gl", R.string.ga_komal_lower),
    GA_LOWER("gl", R.string.ga_lower),
    MA_LOWER("ml", R.string.ma_lower),
    MA_TEEVRA_LOWER("Ml", R.string.ma_teevra_lower),
    PA_LOWER("pl", R.string.pa_lower),
    DHA_KOMAL_LOWER("Dl", R.string.dha_komal_lower),
    DHA_LOWER("dl", R.string.dha_lower),
    NI_KOMAL_LOWER("Nl", R.string.ni_komal_lower),
    NI_LOWER("nl", R.string.ni_lower),

    SA("s", R.string.sa),
    RE_KOMAL("R", R.string.re_komal),
    RE("r", R.string.re),
    GA_KOMAL("G", R.string.ga_komal),
    GA("g", R.string.ga),
    MA("m", R.string.ma),
    MA_TEEVRA("M", R.string.ma_teevra),
    PA("p", R.string.pa),
    DHA_KOMAL("D", R.string.dha_komal),
    DHA("d", R.string.dha),
    NI_KOMAL("N", R.string.ni_komal),
    NI("n", R.string.ni),

    SA_UPPER("su", R.string.sa_upper),
    RE_KOMAL_UPPER("Ru", R.string.re_komal_upper),
    RE_UPPER("ru", R.string.re_upper),
    GA_KOMAL_UPPER("Gu", R.string.ga_komal_upper),
    GA_UPPER("gu", R.string.ga_upper),
    MA_UPPER("mu", R.string.ma_upper),
    MA_TEEVRA_UPPER("Mu", R.string.ma_teevra_upper),
    PA_UPPER("pu", R.string.pa_upper),
    DHA_KOMAL_UPPER("Du", R.string.dha_komal_upper),
    DHA_UPPER("du", R.string.dha_upper),
    NI_KOMAL_UPPER("Nu", R.string.ni_komal_upper),
    NI_UPPER("nu", R.string.ni_upper);

    private final String bhatkhande;
    /**
     * A string resource id, not text; getDisplayName turns it into text on each call.
     */
    private final int displayName;

    MusicalNote(final String bhatkhande, final int displayName) {
        this.bhatkhande = bhatkhande;
        this.displayName = displayName;
    }

    public final String getBhatkhandeNote() {

        return bhatkhande;
    }

    public final CharSequence getDisplayName() {
        return ResourceFormatter.format(displayName);
    }


    /**
     * A linear scan with case-sensitive equals, which matters because "R" and "r" name different
     * notes. Since codes are distinct, the first match is the only one, and an unknown or null
     * code yields null.
     */
    private static MusicalNote fromBhatkhande(final String bhatkhande) {
        for (final MusicalNote note : values()) {
            if (note.bhatkhande.equals(bhatkhande)) {
                return note;
            }
        }

        return null;
    }

    /**
     * Returns the note written with the specified Bhatkhande notation.
     *
     * @param bhatkhandeNote the Bhatkhande notation of the note
     * @return the corresponding {@code MusicalNote}, or {@code null} if not recognized
     */
    public static MusicalNote parseBhatkhande(String bhatkhandeNote) {
        return fromBhatkhande(bhatkhandeNote);
    }

    /**
     * Returns the Bhatkhande notation of the specified {@code note}.
     *
     * @param note the note
     * @return the Bhatkhande notation
     */
    public static String bhatkhandeOf(MusicalNote note) {
        // A null note throws NullPointerException here.
        return note.bhatkhande;
    }

    public static final class MusicalNoteJsonAdapter extends TypeAdapter<MusicalNote> {

        @Override
        public MusicalNote read(final JsonReader reader) throws IOException {
            // An unrecognised code string becomes null instead of an error.
            return parseBhatkhande(reader.nextString());
        }

        @Override
        public void write(final JsonWriter writer, final MusicalNote value) throws IOException {
            writer.value(bhatkhandeOf(value));
        }

    }

    /**
     * Matches the whole name ignoring case, so branch order does not matter: "Ma" never catches
     * "Ma-Teevra". Every middle-register note is covered, plus five upper notes spelled with "
     * Higher". Lower-register notes and any other name return null, and a null name throws
     * NullPointerException.
     */
    public static MusicalNote fromName(String name) {
        if (name.equalsIgnoreCase("Ma Higher")) {
            return MusicalNote.MA_UPPER;
        } else if (name.equalsIgnoreCase("Ga Higher")) {
            return MusicalNote.GA_UPPER;
        } else if (name.equalsIgnoreCase("Ga-Komal Higher")) {
            return MusicalNote.GA_KOMAL_UPPER;
        } else if (name.equalsIgnoreCase("Re Higher")) {
            return MusicalNote.RE_UPPER;
        } else if (name.equalsIgnoreCase("Re-Komal Higher")) {
            return MusicalNote.RE_KOMAL_UPPER;
        } else if (name.equalsIgnoreCase("Sa")) {
            return MusicalNote.SA;
        } else if (name.equalsIgnoreCase("Ni")) {
            return MusicalNote.NI;
        } else if (name.equalsIgnoreCase("Ni-Komal")) {
            return MusicalNote.NI_KOMAL;
        } else if (name.equalsIgnoreCase("Dha")) {
            return MusicalNote.DHA;
        } else if (name.equalsIgnoreCase("Dha-Komal")) {
            return MusicalNote.DHA_KOMAL;
        } else if (name.equalsIgnoreCase("Pa")) {
            return MusicalNote.PA;
        } else if (name.equalsIgnoreCase("Ma-Teevra")) {
            return MusicalNote.MA_TEEVRA;
        } else if (name.equalsIgnoreCase("Ma")) {
            return MusicalNote.MA;
        } else if (name.equalsIgnoreCase("Ga")) {
            return MusicalNote.GA;
        } else if (name.equalsIgnoreCase("Ga-Komal")) {
            return MusicalNote.GA_KOMAL;
        } else if (name.equalsIgnoreCase("Re")) {
            return MusicalNote.RE;
        } else if (name.equalsIgnoreCase("Re-Komal")) {
            return MusicalNote.RE_KOMAL;
        }
        return null;
    }
}
