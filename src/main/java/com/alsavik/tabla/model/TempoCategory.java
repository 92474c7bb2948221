/*
 * Sorts bpm values into four tempo bands, each with a base bpm, and rescales times stored at
 * madhya tempo to a band's base bpm.
 */
package com.alsavik.tabla.model;

import com.alsavik.R;

import com.google.gson.annotations.SerializedName;

public enum TempoCategory {
    @SerializedName("VILAMBIT") VILAMBIT(60, R.string.vilambit),
    @SerializedName("MADHYA") MADHYA(100, R.string.madhya),
    @SerializedName("DRUT") DRUT(200, R.string.drut),
    @SerializedName("ATI_DRUT") ATI_DRUT(300, R.string.ati_drut);

    /**
     * The bands are below 75, 75 to 149, 150 to 299, and 300 or more; e.g. 150 bpm is DRUT.
     */
    public static TempoCategory fromBpm(int bpm) {
        return bpm < 75
                ? VILAMBIT
                : bpm < 150
                ? MADHYA
                : bpm < 300
                ? DRUT
                : ATI_DRUT
                ;
    }

    private final int baseBpm;
    private final int displayNameRes;

    TempoCategory(int baseBpm, int displayNameRes) {
        this.baseBpm = baseBpm;
        this.displayNameRes = displayNameRes;
    }

    public int getBaseBpm() {
        return baseBpm;
    }

    public int getDisplayNameRes() {
        return displayNameRes;
    }

    public int scaleTimeFromMadhya(int timeInMillis) {
        final int madhyaTempo = MADHYA.baseBpm;
        // Multiplies before dividing to keep precision, then truncates: 1000 ms gives 1666 at
        // VILAMBIT and 333 at ATI_DRUT.
        return timeInMillis*madhyaTempo/baseBpm;
    }
}
