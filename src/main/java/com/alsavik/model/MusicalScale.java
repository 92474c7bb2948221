/*
 * Enumerates chromatic pitches from A2 up to G4 sharp, each with a position, a letter-name
 * resource, an octave number, a position within an A-based twelve-step cycle and a frequency in
 * Hz. Lookups go by index, by frequency band, or by displayed name plus octave number. The range
 * helpers, all() and the frequency lookup stop at E4, while the constants and getByIndex go four
 * steps further.
 */
package com.alsavik.model;

import android.text.TextUtils;

import com.alsavik.R;

import resources.ResourceFormatter;

import java.util.Arrays;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * A scale with its base frequency in Hz. The constants are declared in
 * ascending order of pitch.
 */
public enum MusicalScale {
    /**
     * Arguments are index, name resource, octave number, cycle position and Hz. The serialized
     * name equals the constant name, so Gson writes, for example, "A2_SHARP".
     */
    @SerializedName("A2")
    A2(0, R.string.note_a, 2, 0, 110),

    @SerializedName("A2_SHARP")
    A2_SHARP(1, R.string.note_a_sharp, 2, 1, 116.54f),
    @SerializedName("B2")
    B2(2, R.string.note_b, 2, 2, 123.47f),
    /**
     * The octave number rises at C rather than at A, so B2 is octave 2 at cycle position 2 and C3
     * is octave 3 at position 3.
     */
    @SerializedName("C3")
    C3(3, R.string.note_c, 3, 3, 130.81f),
    @SerializedName("C3_SHARP")
    C3_SHARP(4, R.string.note_c_sharp, 3, 4, 138.59f),
    @SerializedName("D3")
    D3(5, R.string.note_d, 3, 5, 146.83f),
    @SerializedName("D3_SHARP")
    D3_SHARP(6, R.string.note_d_sharp, 3, 6, 155.56f),
    @SerializedName("E3")
    E3(7, R.string.note_e, 3, 7, 164.81f),
    @SerializedName("F3")
    F3(8, R.string.note_f, 3, 8, 174.61f),
    @SerializedName("F3_SHARP")
    F3_SHARP(9, R.string.note_f_sharp, 3, 9, 185f),
    @SerializedName("G3")
    G3(10, R.string.note_g, 3, 10, 196f),
    @SerializedName("G3_SHARP")
    G3_SHARP(11, R.string.note_g_sharp, 3, 11, 207.65f),
    /**
     * The cycle position restarts at 0 here while index keeps counting, so from A3 on, index is
     * noteIndex plus 12. Its 220 Hz is double A2's 110.
     */
    @SerializedName("A3")
    A3(12, R.string.note_a, 3, 0, 220),
    @SerializedName("A3_SHARP")
    A3_SHARP(13, R.string.note_a_sharp, 3, 1, 233.08f),
    @SerializedName("B3")
    B3(14, R.string.note_b, 3, 2, 246.94f),
    @SerializedName("C4")
    C4(15, R.string.note_c, 4, 3, 261.63f),
    @SerializedName("C4_SHARP")
    C4_SHARP(16, R.string.note_c_sharp, 4, 4, 277.18f),
    @SerializedName("D4")
    D4(17, R.string.note_d, 4, 5, 293.66f),
    @SerializedName("D4_SHARP")
    D4_SHARP(18, R.string.note_d_sharp, 4, 6, 311.13f),
    @SerializedName("E4")
    E4(19, R.string.note_e, 4, 7, 329.63f),
    @SerializedName("F4")
    F4(20, R.string.note_f, 4, 8, 349.23f),
    @SerializedName("F4_SHARP")
    F4_SHARP(21, R.string.note_f_sharp, 4, 9, 369.99f),
    @SerializedName("G4")
    G4(22, R.string.note_g, 4, 10, 392f),
    @SerializedName("G4_SHARP")
    G4_SHARP(23, R.string.note_g_sharp, 4, 11, 415.30f),
    ;

    /**
     * Equals the declaration position, 0 for A2 through 23 for G4_SHARP.
     */
    private final int index;
    private final int resId;
    private final int scaleNumber;
    private final float frequency;
    private final int noteIndex;

    MusicalScale(final int index, final int resId, final int scaleNumber, int noteIndex, float frequency) {
        this.index = index;
        this.resId = resId;
        this.scaleNumber = scaleNumber;
        this.noteIndex = noteIndex;
        this.frequency = frequency;

    }

    /**
     * @return the scales from A2 to E4, in ascending order
     */
    public static List<MusicalScale> all() {
        return all;
    }

    /**
     * A fixed-size list of the first twenty constants, ending at E4; all() returns this same
     * instance on every call.
     */
    private final static List<MusicalScale> all = Arrays.asList(A2, A2_SHARP, B2, C3, C3_SHARP, D3, D3_SHARP, E3, F3, F3_SHARP, G3, G3_SHARP, A3, A3_SHARP, B3, C4, C4_SHARP, D4, D4_SHARP, E4);

    /**
     * @return the text used to represent this scale
     */
    public CharSequence getDisplayName() {
        return ResourceFormatter.format(resId);
    }

    /**
     * Scans every constant, so indices 20 to 23 are found even though getMaxScaleIndex reports 19.
     * Anything outside 0 to 23 throws AssertionError rather than returning null.
     */
    public static MusicalScale getByIndex(final int index) {
        for (MusicalScale scale : values()) {
            if (scale.index == index) {
                return scale;
            }
        }

        throw new AssertionError("Unexpected scale: " + index);
    }

    public static int getMaxScaleIndex() {
        return E4.index;
    }

    public static int getMinScaleIndex() {
        return A2.index;
    }


    public float getFrequency() {
        return frequency;
    }

    public int getIndex() {
        return index;
    }

    public int getN() {
        return noteIndex;
    }

    public int getScaleNumber() {
        return scaleNumber;
    }

    /**
     * Each band starts at a scale's frequency and ends just below the next, so a pitch maps to the
     * nearest scale at or below it. Anything under 110 clamps to A2 and anything over 349.21
     * clamps to E4. The bounds are float literals, so a scale's own frequency falls in its band.
     */
    public static MusicalScale getMusicalScaleFromFrequency(float frequency) {
        // Traced: 200 Hz passes 195.99 but not 207.65, so it gives G3; 100 Hz takes this first
        // branch and gives A2.
        if (frequency < 110) {
            return A2;
        } else if (frequency >= 110 && frequency < 116.54f) {
            return A2;
        } else if (frequency >= 116.54f && frequency < 123.47f) {
            return A2_SHARP;
        } else if (frequency >= 123.47f && frequency < 130.81f) {
            return B2;
        } else if (frequency >= 130.81f && frequency < 138.59f) {
            return C3;
        } else if (frequency >= 138.59f && frequency < 146.83f) {
            return C3_SHARP;
        } else if (frequency >= 146.83f && frequency < 155.56f) {
            return D3;
        } else if (frequency >= 155.56f && frequency < 164.81f) {
            return D3_SHARP;
        } else if (frequency >= 164.81f && frequency < 174.61f) {
            return E3;
        } else if (frequency >= 174.61f && frequency < 184.99f) {
            // From here some bounds sit just under the stored frequency: F3_SHARP starts at 184.99
            // against its 185, so 185 still maps to F3_SHARP.
            return F3;
        } else if (frequency >= 184.99f && frequency < 195.99f) {
            return F3_SHARP;
        } else if (frequency >= 195.99f && frequency < 207.65f) {
            return G3;
        } else if (frequency >= 207.65f && frequency < 220) {
            return G3_SHARP;
        } else if (frequency >= 220 && frequency < 233.08f) {
            return A3;
        } else if (frequency >= 233.08f && frequency < 246.94f) {
            return A3_SHARP;
        } else if (frequency >= 246.94f && frequency < 261.62f) {
            return B3;
        } else if (frequency >= 261.62f && frequency < 277.18f) {
            return C4;
        } else if (frequency >= 277.18f && frequency < 293.66f) {
            return C4_SHARP;
        } else if (frequency >= 293.66f && frequency < 311.12f) {
            return D4;
        } else if (frequency >= 311.12f && frequency < 329.62f) {
            return D4_SHARP;
        } else if (frequency >= 329.62f && frequency <= 349.21) {
            return E4;
        } else {
            // Also reached for NaN, because every comparison with NaN is false.
            return E4;
        }
    }

    /**
     * Display names repeat across octaves (A2 and A3 share one resource), so the octave number
     * picks between them. TextUtils.equals compares the text by content, and no match returns
     * null.
     */
    public static MusicalScale getMusicalScaleFromScaleNumber(String name, int scaleNumber) {
        for (MusicalScale scale : MusicalScale.values()) {
            if (TextUtils.equals(scale.getDisplayName(), name) && scale.getScaleNumber() == scaleNumber) {
                return scale;
            }
        }
        return null;
    }
}
