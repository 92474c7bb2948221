/*
 * Models a taal as an ordered list of vibhags whose parts each carry a bol, with the total matra
 * count summed once in the constructor. Parts are addressed by one flat index across all vibhags,
 * the same order getSrt walks. getSrt turns the parts into numbered subtitle cues whose times,
 * stored at madhya tempo, are scaled to a TempoCategory, and getSrtFilePath writes that text to a
 * new cache file. getTaalAudio picks the recording for a bpm's category, with fallbacks to
 * neighbouring categories.
 */
package com.alsavik.tabla.model;

import com.alsavik.model.Srt;

import logging.Logger;

import resources.ResourceFormatter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.List;

import preferences.PreferenceManager;

import com.google.gson.annotations.SerializedName;

public final class Taal {

    /**
     * Appends one SRT timing line for a part; offsets are stored at madhya tempo and scaled to the
     * given tempo first. Hours, minutes and seconds take two digits each, e.g. 61500 ms gives
     * "00:01:01,500".
     */
    public static void printBolLine(StringBuilder builder, VibhagPart part, boolean tailEndSilence, TempoCategory tempo) {
        // Offset and duration are each scaled and truncated on their own: a 1000 ms offset becomes
        // 1000*100/60 = 1666 ms at VILAMBIT and 500 ms at DRUT.
        int beatStart = tempo.scaleTimeFromMadhya(part.getTimeOffsetMillis());
        int beatStartSeconds = beatStart/1000;
        int beatStartMillis = beatStart%1000;

        // With a 300 ms duration at VILAMBIT the end is 1666 + 500 = 2166 ms.
        int end = beatStart + tempo.scaleTimeFromMadhya(part.getDuration());

        // Trimming 25 ms leaves a gap before a part that starts exactly where this one ends, so
        // adjacent cues don't share a timestamp.
        if(tailEndSilence) {
            int silenceDuration = 25;
            end -= Math.min(silenceDuration, end); // avoid subtracting below zero
        }

        int endSecond = end/1000;
        int endMillis = end%1000;

        String start = Srt.toTimeFormat(beatStartSeconds) + ","+ Srt.toThreeDigitFormat(beatStartMillis);
        builder.append(start);

        builder.append(" --> ");

        String endStr = Srt.toTimeFormat(endSecond) + ","+ Srt.toThreeDigitFormat(endMillis);
        builder.append(endStr).append("\n");
    }

    @SerializedName("recordings")
    private final TaalRecordings recordings;

    @SerializedName("displayName")
    private final String displayName;

    @SerializedName("vibhags")
    private final List<Vibhag> vibhags;

    @SerializedName("matraCount")
    private final int matraCount;

    @SerializedName("tempoMin")
    private final int tempoMin;

    @SerializedName("tempoMax")
    private final int tempoMax;

    public Taal(String displayName, TaalRecordings recordings, Vibhag... vibhags) {
        this(displayName, recordings, 25, 300, vibhags);
    }

    public Taal(String displayName, TaalRecordings recordings, int tempoMin, int tempoMax, Vibhag... vibhags) {
        this.displayName = displayName;
        this.recordings = recordings;

        this.tempoMin = tempoMin;
        this.tempoMax = tempoMax;

        // Arrays.asList gives a fixed-size list backed by the varargs array.
        this.vibhags = Arrays.asList(vibhags);

        // Sums the vibhags' matra counts, e.g. four vibhags of 4 give 16.
        int matraCount = 0;
        for(Vibhag vibhag: vibhags)
            matraCount += vibhag.getMatraCount();
        this.matraCount = matraCount;
    }

    /**
     * For an index outside the parts, getVibhagPart returns null and this call throws
     * NullPointerException.
     */
    public Bol getBol(int position) {
        return getVibhagPart(position).getBol();
    }

    public String getBolsDisplayName() {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        // One line per vibhag: the clap value, then each bol's text after a space; the first flag
        // puts newlines only between lines, never at the end.
        for(Vibhag vibhag: vibhags) {
            if(first)
                first = false;
            else
                builder.append("\n");

            builder.append(vibhag.getClap().getDisplayValue());

            Iterable<VibhagPart> parts = vibhag.parts();
            for (VibhagPart part : parts) {
                builder.append(" ").append(ResourceFormatter.format(part.getBol().getTextResId()));
            }
        }
        return builder.toString();
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getMatraCount() {
        return matraCount;
    }

    public String getSrt(TempoCategory tempo) {
        StringBuilder builder = new StringBuilder();

        int lineNumber = 0;
        // Cues are numbered from 1 across all vibhags, so two vibhags of 4 parts give cues 1 to 8.
        for(Vibhag vibhag: vibhags) {
            for (VibhagPart part : vibhag.parts()) {
                lineNumber++;

                builder.append(lineNumber).append("\n");
                printBolLine(builder, part, true, tempo);
                builder.append(lineNumber).append(":").append(part.getBol().getDisplayText()).append("\n\n");
            }
        }

        return builder.toString();
    }

    public String getSrtFilePath(TempoCategory tempo) {
        File file;
        try {
            File cacheDir = PreferenceManager.context.getCacheDir();
            // createTempFile adds a unique part after the display-name prefix, so each call writes
            // a new file; null is returned only if creation fails.
            file = File.createTempFile(displayName, ".srt", cacheDir);

            try (PrintWriter printWriter = new PrintWriter(new FileWriter(file))) {
                printWriter.append(getSrt(tempo));
            }
            catch (IOException e) {
                // a failed write is only logged, the path is still returned
                Logger.instance.logException(e);
            }
            return file.getAbsolutePath();
        } catch (IOException ignored) {
        }
        return null;
    }

    public TaalAudio getTaalAudio(int bpm) {
        final TempoCategory tempo = TempoCategory.fromBpm(bpm);

        TaalAudio taalAudio = recordings.get(tempo);
        if(taalAudio == null) {
            taalAudio = findNearest(bpm);
        }

        return taalAudio;
    }

    /**
     * VILAMBIT falls back to MADHYA, and DRUT and ATI_DRUT fall back to DRUT, then MADHYA; e.g.
     * 320 bpm without an ATI_DRUT recording gets the DRUT one. A missing MADHYA recording gives
     * null.
     */
    private TaalAudio findNearest(int bpm) {
        final TempoCategory tempo = TempoCategory.fromBpm(bpm);

        TaalAudio taalAudio = recordings.get(tempo);
        if(taalAudio != null)
            return taalAudio;

        if(tempo == TempoCategory.VILAMBIT) {
            taalAudio = recordings.get(TempoCategory.MADHYA);
        }
        else if(tempo == TempoCategory.DRUT || tempo == TempoCategory.ATI_DRUT) {
            taalAudio = recordings.get(TempoCategory.DRUT);
            if(taalAudio == null)
                taalAudio = recordings.get(TempoCategory.MADHYA);
        }
        return taalAudio;
    }

    public int getTempoMax() {
        return tempoMax;
    }

    public int getTempoMin() {
        return tempoMin;
    }

    /**
     * Counts from 0 across vibhag boundaries: with vibhags of 3 and 4 parts, index 3 is the second
     * vibhag's first part; negative or too-large indexes return null.
     */
    public VibhagPart getVibhagPart(int index) {
        int current = 0;

        for(Vibhag vibhag: vibhags) {
            Iterable<VibhagPart> vibhagParts = vibhag.parts();
            for (VibhagPart vibhagPart : vibhagParts) {
                if(current++ == index)
                    return vibhagPart;
            }
        }
        return null;
    }

    public Iterable<Vibhag> getVibhags() {
        return vibhags;
    }

    public String toString() {
        return displayName;
    }
}
