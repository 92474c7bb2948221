package com.alsavik.nornelin.model;

import com.alsavik.model.MusicalNote;

/**
 * The note of the nornelin's first string; the other strings sound Sa.
 */
public enum NornelinSwar {
    PA(MusicalNote.PA),
    MA(MusicalNote.MA),
    NI(MusicalNote.NI);

    private final MusicalNote note;

    NornelinSwar(MusicalNote note) {
        this.note = note;
    }

    public MusicalNote getNote() {
        return note;
    }

    /**
     * Returns null for a note that no swar plays.
     */
    public static NornelinSwar fromNote(MusicalNote note) {
        for (NornelinSwar swar : values()) {
            if (swar.note == note) {
                return swar;
            }
        }
        return null;
    }
}
