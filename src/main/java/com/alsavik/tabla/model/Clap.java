package com.alsavik.tabla.model;

/**
 * The hand sign that opens a vibhag, in tala notation: X for sam, 0 for khali, else its number.
 */
public enum Clap {
    CLAP("X"),
    CLAP2("2"),
    CLAP3("3"),
    CLAP4("4"),
    WAVE("0");

    private final String displayValue;

    Clap(String displayValue) {
        this.displayValue = displayValue;
    }

    public String getDisplayValue() {
        return displayValue;
    }
}
