package com.alsavik.tabla.model;

/**
 * One bol of a vibhag, with its start and length in milliseconds at madhya tempo (100 bpm).
 */
public final class VibhagPart {
    private final Bol bol;
    private final int timeOffsetMillis;
    private final int duration;

    public VibhagPart(Bol bol, int timeOffsetMillis, int duration) {
        this.bol = bol;
        this.timeOffsetMillis = timeOffsetMillis;
        this.duration = duration;
    }

    public Bol getBol() {
        return bol;
    }

    public int getTimeOffsetMillis() {
        return timeOffsetMillis;
    }

    public int getDuration() {
        return duration;
    }
}
