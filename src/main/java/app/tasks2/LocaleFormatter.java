package app.tasks2;

import java.util.Locale;

/**
 * Appends text formatted for a given {@link Locale} to a builder and returns the builder's contents.
 */
public final class LocaleFormatter {

	/**
	 * sb is changed in place, and the result is the whole builder text, not only the new part.
	 */
	public static String appendFormatted(final Locale loc,
			final String format, final Object[] args, final StringBuilder sb) {
		final String string = String.format(loc, format, args);
		sb.append(string);

		return sb.toString();
	}
}
