package formatting;

import java.util.Locale;

/**
 * Texts for frequencies in hertz, with one decimal: 220 gives "220.0 Hz" and an offset of 1.5
 * gives "+1.5 Hz".
 */
public final class FrequencyFormatter {
    private FrequencyFormatter() {
    }

    /**
     * Locale.US keeps the decimal point a dot on every device, so 220 gives "220.0 Hz", never
     * "220,0 Hz".
     */
    public static String formatFrequency(float frequency) {
        return String.format(Locale.US, "%.1f Hz", frequency);
    }

    /**
     * The plus flag signs every value: 1.5 gives "+1.5 Hz", -2 gives "-2.0 Hz" and 0 gives "+0.0
     * Hz".
     */
    public static String formatOffset(float offset) {
        return String.format(Locale.US, "%+.1f Hz", offset);
    }
}
