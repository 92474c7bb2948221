package com.alsavik.model;

import logging.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import preferences.PreferenceManager;

/**
 * Essentially a SRT file.
 */
public class Srt {

    private final MusicalNote note;
    private final String path;


    public Srt(final MusicalNote note, int startTime, int durationMs) {
        this.note = note;
        path = createSrtFile(getFileName(note), note.getBhatkhandeNote(), startTime, durationMs);
    }

    /**
     * The note code stands in as the subtitle text. Returns null when the temp file cannot be
     * created; a write failure is only logged and still returns the path.
     */
    private static String createSrtFile(final String srtFileName, final String videoId, int start, int duration) {
        try {
            final File srtFile = File.createTempFile(srtFileName, ".srt", PreferenceManager.context.getCacheDir());
            try (PrintWriter writer = new PrintWriter(new FileWriter(srtFile))) {
                writer.append(getSrt(videoId, start, duration));
            } catch (IOException e) {
                Logger.instance.logException(e);
            }

            return srtFile.getAbsolutePath();
        } catch (IOException e) {
            // the temp file could not be created
        }

        return null;
    }

    private String getFileName(MusicalNote note) {
        return new StringBuilder().append("note_").append(note.toString()).toString();
    }

    // format:
    // 1
    // <hh>:<mm>:<ss>,<millis> --> <hh>:<mm>:<ss>,<millis>
    // 1:<text>
    // <blank line>
    public static String getSrt(String videoId, int start, int duration) {
        final StringBuilder sb = new StringBuilder();
        sb.append(1);
        sb.append("\n");
        printLine(sb, videoId, true, start, duration);
        sb.append(1)
                .append(":")
                .append(videoId)
                .append("\n\n");
        return sb.toString();
    }


    /**
     * Hours, minutes and seconds take two digits each, e.g. 61.5 s renders as 00:01:01,500.
     */
    private static void printLine(final StringBuilder sb, final String videoId, final boolean overlap, int start, int duration) {
        final int startTimeInSeconds = start / 1000;
        final int startTimeInMills = start % 1000;

        // when overlap is set, the end time is moved back by up to 25 millis

        int endTime = start + duration;
        if (overlap) {
            // Capped at endTime so the result never goes below zero, e.g. start 1000 and duration
            // 500 give end 1475 rendered as 00:00:01,475.
            endTime -= Math.min(25, endTime);
        }
        final int endTimeInSeconds = endTime / 1000;
        final int endTimeInMills = endTime % 1000;

        sb.append(toTimeFormat(startTimeInSeconds)).append(',').append(toThreeDigitFormat(startTimeInMills));
        sb.append(" --> ");
        sb.append(toTimeFormat(endTimeInSeconds)).append(',').append(toThreeDigitFormat(endTimeInMills));
        sb.append("\n");
    }

    /** Hours, minutes and seconds, two digits each, e.g. 61 becomes "00:01:01". */
    public static String toTimeFormat(int seconds) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Pads to three digits for milliseconds, e.g. 7 becomes "007"; negative numbers only get "00"
     * prefixed.
     */
    public static String toThreeDigitFormat(long number) {
        if (number < 10) {
            return "00" + number;
        } else if (number < 100) {
            return "0" + number;
        }

        return String.valueOf(number);
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return getSrt(getFileName(note), 1, 100);
    }
}
