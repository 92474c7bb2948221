/*
 * Wraps the given notes in a fixed-size list backed by the argument array, returned as is.
 */
package com.alsavik.model;

import java.util.Arrays;
import java.util.List;

public class NoteSequence {
    private final List<MusicalNote> notes;

    public NoteSequence(MusicalNote... notes) {
        this.notes = Arrays.asList(notes);
    }

    public List<MusicalNote> notes() {
        return notes;
    }


}
