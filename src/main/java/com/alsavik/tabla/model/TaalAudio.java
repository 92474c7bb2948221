package com.alsavik.tabla.model;

/**
 * A looped recording of a taal in the app's assets, with the tempo it was played at.
 */
public final class TaalAudio {
    private final String path;
    private final int bpm;

    public TaalAudio(String path, int bpm) {
        this.path = path;
        this.bpm = bpm;
    }

    public String getPath() {
        return path;
    }

    public int getBpm() {
        return bpm;
    }
}
