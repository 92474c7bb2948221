package com.alsavik.nornelin.model;

import com.alsavik.model.MusicalNote;

/**
 * The tuning of the nornelin's Sa strings (the first string follows the swar).
 */
public enum NornelinJora {
    FEMALE(MusicalNote.SA_UPPER, MusicalNote.SA);

    private final MusicalNote string2;
    private final MusicalNote string4;

    NornelinJora(MusicalNote string2, MusicalNote string4) {
        this.string2 = string2;
        this.string4 = string4;
    }

    public MusicalNote getString2() {
        return string2;
    }

    public MusicalNote getString4() {
        return string4;
    }
}
