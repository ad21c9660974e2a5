package com.norlator.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * String helpers.
 */
public final class StringUtil {

	private StringUtil() {
		// only static members
	}

	/**
	 * Joins the string forms of the items, with the separator between each two of them.
	 */
	public static String join(final Collection<?> items, final String separator) {
		final StringBuilder result = new StringBuilder();
		for (final Iterator<?> it = items.iterator(); it.hasNext();) {
			result.append(it.next());
			if (it.hasNext()) {
				result.append(separator);
			}
		}
		return result.toString();
	}

	/**
	 * Joins the string forms of the items, with the separator between each two of them.
	 */
	public static String join(final Object[] items, final String separator) {
		return join(Arrays.asList(items), separator);
	}
}
