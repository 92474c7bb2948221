/*
 * Maps each tempo category to one recording, classified by the recording's bpm through
 * TempoCategory.fromBpm; a later recording in the same category replaces an earlier one.
 */
package com.alsavik.tabla.model;

import java.util.HashMap;
import java.util.Map;

final class TaalRecordings {
    private final Map<TempoCategory, TaalAudio> recordings = new HashMap<>();

    public TaalRecordings(TaalAudio... recordings) {
        for(TaalAudio recording: recordings) {
            TempoCategory tempo = TempoCategory.fromBpm(recording.getBpm());
            this.recordings.put(tempo, recording);
        }
    }

    public TaalAudio get(TempoCategory tempo) {
        return recordings.get(tempo);
    }
}
