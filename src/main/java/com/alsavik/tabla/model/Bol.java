package com.alsavik.tabla.model;

import com.alsavik.R;

import resources.ResourceFormatter;

/**
 * A tabla syllable; its text is the string resource, so the chart and the live display agree.
 */
public enum Bol {
    Blank(R.string.bol_blank),
    Dha(R.string.bol_dha),
    DhaGe(R.string.bol_dhage),
    DhiDhi(R.string.bol_dhidhi),
    Dhin(R.string.bol_dhin),
    DhinNa(R.string.bol_dhinna),
    GaDi(R.string.bol_gadi),
    GaNa(R.string.bol_gana),
    Ge(R.string.bol_ge),
    GeTa(R.string.bol_geta),
    Ka(R.string.bol_ka),
    KaTa(R.string.bol_kata),
    Kat(R.string.bol_kat),
    Kda(R.string.bol_kda),
    Ki(R.string.bol_ki),
    KiTa(R.string.bol_kita),
    Kitt(R.string.bol_kitt),
    Ma(R.string.bol_ma),
    Na(R.string.bol_na),
    NaDha(R.string.bol_nadha),
    NaDhi(R.string.bol_nadhi),
    NaDhin(R.string.bol_nadhin),
    NaKa(R.string.bol_naka),
    NaNa(R.string.bol_nana),
    NaTi(R.string.bol_nati),
    Ra(R.string.bol_ra),
    Ta(R.string.bol_ta),
    Ti(R.string.bol_ti),
    TiRaKiTa(R.string.bol_tirakita),
    TiTa(R.string.bol_tita),
    Tin(R.string.bol_tin),
    TinTin(R.string.bol_tintin),
    Tir(R.string.bol_tir),
    Tta(R.string.bol_tta),
    Tu(R.string.bol_tu);

    private final int textResId;

    Bol(int textResId) {
        this.textResId = textResId;
    }

    public int getTextResId() {
        return textResId;
    }

    public CharSequence getDisplayText() {
        return ResourceFormatter.format(textResId);
    }
}
