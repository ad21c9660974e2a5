package com.norlator.ttcn.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Version facts shared by the compiler and the runtime.
 */
public class TTthreeProperties {

	/**
	 * Modules compiled with an older compiler than this are refused by the runtime.
	 */
	public static final Version MIN_COMPILER_VERSION = new Version("1.0");

	/**
	 * A dotted version such as "1.2.3". Only the leading digits of each part count, so "1.2.3b"
	 * reads as 1.2.3 and "2.0-SNAPSHOT" as 2.0. Missing parts count as 0, so "1.2" equals "1.2.0".
	 */
	public static class Version implements Comparable<Version> {

		private final String text;

		private final int[] parts;

		/**
		 * @throws IllegalArgumentException if the text is null or does not start with a number
		 */
		public Version(String text) {
			if (text == null) {
				throw new IllegalArgumentException("no version given");
			}
			this.text = text.trim();
			List<Integer> numbers = new ArrayList<Integer>();
			for (String part : this.text.split("\\.")) {
				int end = 0;
				while (end < part.length() && Character.isDigit(part.charAt(end))) {
					end++;
				}
				if (end == 0) {
					break;
				}
				numbers.add(Integer.valueOf(part.substring(0, end)));
				if (end < part.length()) {
					// a qualifier such as "-SNAPSHOT" ends the numeric part
					break;
				}
			}
			if (numbers.isEmpty()) {
				throw new IllegalArgumentException("not a version: \"" + text + "\"");
			}
			parts = new int[numbers.size()];
			for (int i = 0; i < parts.length; i++) {
				parts[i] = numbers.get(i).intValue();
			}
		}

		/**
		 * Whether this version can stand where the other is needed, that is whether it is not
		 * older than the other.
		 */
		public boolean checkCompatibility(Version other) {
			return compareTo(other) >= 0;
		}

		public int compareTo(Version other) {
			int n = Math.max(parts.length, other.parts.length);
			for (int i = 0; i < n; i++) {
				int a = i < parts.length ? parts[i] : 0;
				int b = i < other.parts.length ? other.parts[i] : 0;
				if (a != b) {
					return a < b ? -1 : 1;
				}
			}
			return 0;
		}

		public boolean equals(Object o) {
			return o instanceof Version && compareTo((Version) o) == 0;
		}

		public int hashCode() {
			int h = 0;
			int n = parts.length;
			while (n > 0 && parts[n - 1] == 0) {
				n--;
			}
			for (int i = 0; i < n; i++) {
				h = 31 * h + parts[i];
			}
			return h;
		}

		public String toString() {
			return text;
		}
	}
}
