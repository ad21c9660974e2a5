package com.norlator.ttcn.pattern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Model of a TTCN-3 character pattern, built by {@link PatternReducer} and turned into a
 * java.util.regex expression by {@link #toJavaPattern()}.
 * <p>
 * The Java text uses a '(' without a following '?' only for the groups of the TTCN-3 pattern, so
 * that counting such '(' counts the groups; '.' only stands for '?', and ".*" only for '*'. Every
 * other character that is not an ASCII letter or digit is written as a "\x{...}" escape. The
 * result is meant to be compiled with Pattern.DOTALL, so that '?' and '*' match line terminators
 * as well.
 */
public abstract class TTCN3Pattern {

	/**
	 * '?': any single character.
	 */
	public static final TTCN3Pattern ANY = new TTCN3Pattern() {
		protected void appendJava(StringBuilder sb) {
			sb.append('.');
		}

		public String toString() {
			return "?";
		}
	};

	/**
	 * '*': any number of characters, none included.
	 */
	public static final TTCN3Pattern ANY_LIST = new TTCN3Pattern() {
		protected void appendJava(StringBuilder sb) {
			sb.append(".*");
		}

		protected boolean isAtom() {
			return false;
		}

		public String toString() {
			return "*";
		}
	};

	/**
	 * '\n': one newline, that is LF, VT, FF, CR or CR LF.
	 */
	public static final TTCN3Pattern NEWLINE = new TTCN3Pattern() {
		protected void appendJava(StringBuilder sb) {
			// CR LF is taken as one newline
			sb.append("(?>\\x{d}\\x{a}|[\\x{a}-\\x{d}])");
		}

		public String toString() {
			return "\\n";
		}
	};

	/**
	 * '\b': a word boundary.
	 */
	public static final TTCN3Pattern WORD_BOUNDARY = new TTCN3Pattern() {
		protected void appendJava(StringBuilder sb) {
			sb.append("\\b");
		}

		public String toString() {
			return "\\b";
		}
	};

	/**
	 * The java.util.regex text for this pattern.
	 */
	public String toJavaPattern() {
		StringBuilder sb = new StringBuilder();
		appendJava(sb);
		return sb.toString();
	}

	protected abstract void appendJava(StringBuilder sb);

	/**
	 * Whether a repetition can follow the Java text of this pattern directly. Sequences of more
	 * than one part and alternatives need a group first.
	 */
	protected boolean isAtom() {
		return true;
	}

	/**
	 * Appends a code point as itself if it is an ASCII letter or digit, else as "\x{...}".
	 */
	static void appendCodePoint(StringBuilder sb, int cp) {
		if ((cp >= 'a' && cp <= 'z') || (cp >= 'A' && cp <= 'Z') || (cp >= '0' && cp <= '9')) {
			sb.append((char) cp);
		} else {
			sb.append("\\x{").append(Integer.toHexString(cp)).append('}');
		}
	}

	/**
	 * A single literal character.
	 */
	public static class Char extends TTCN3Pattern {
		private final int codePoint;

		public Char(int codePoint) {
			this.codePoint = codePoint;
		}

		public int getCodePoint() {
			return codePoint;
		}

		protected void appendJava(StringBuilder sb) {
			appendCodePoint(sb, codePoint);
		}

		public String toString() {
			return new String(Character.toChars(codePoint));
		}
	}

	/**
	 * Parts that follow each other.
	 */
	public static class Sequence extends TTCN3Pattern {
		private final TTCN3Pattern[] components;

		public Sequence(TTCN3Pattern[] components) {
			this.components = components;
		}

		public TTCN3Pattern[] getComponents() {
			return components.clone();
		}

		protected void appendJava(StringBuilder sb) {
			for (int i = 0; i < components.length; i++) {
				components[i].appendJava(sb);
			}
		}

		protected boolean isAtom() {
			return components.length == 1 && components[0].isAtom();
		}

		public String toString() {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < components.length; i++) {
				sb.append(components[i]);
			}
			return sb.toString();
		}
	}

	/**
	 * 'a|b': one of the alternatives.
	 */
	public static class Alternatives extends TTCN3Pattern {
		private final TTCN3Pattern[] alternatives;

		public Alternatives(TTCN3Pattern[] alternatives) {
			this.alternatives = alternatives;
		}

		protected void appendJava(StringBuilder sb) {
			for (int i = 0; i < alternatives.length; i++) {
				if (i > 0) {
					sb.append('|');
				}
				alternatives[i].appendJava(sb);
			}
		}

		protected boolean isAtom() {
			return false;
		}

		public String toString() {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < alternatives.length; i++) {
				if (i > 0) {
					sb.append('|');
				}
				sb.append(alternatives[i]);
			}
			return sb.toString();
		}
	}

	/**
	 * '(...)': a group, which regexp can refer to by number.
	 */
	public static class Group extends TTCN3Pattern {
		private final TTCN3Pattern content;

		public Group(TTCN3Pattern content) {
			this.content = content;
		}

		protected void appendJava(StringBuilder sb) {
			sb.append('(');
			content.appendJava(sb);
			sb.append(')');
		}

		public String toString() {
			return "(" + content + ")";
		}
	}

	/**
	 * 'x#(min,max)', 'x#n' or 'x+'. A max of -1 means no upper bound.
	 */
	public static class Repetition extends TTCN3Pattern {
		private final TTCN3Pattern item;

		private final int min;

		private final int max;

		public Repetition(TTCN3Pattern item, int min, int max) {
			this.item = item;
			this.min = min;
			this.max = max;
		}

		protected void appendJava(StringBuilder sb) {
			if (item.isAtom()) {
				item.appendJava(sb);
			} else {
				// a reference that stands for more than one character gets a non-capturing group
				sb.append("(?:");
				item.appendJava(sb);
				sb.append(')');
			}
			if (min == 1 && max == -1) {
				sb.append('+');
			} else if (max == -1) {
				sb.append('{').append(min).append(",}");
			} else if (min == max) {
				sb.append('{').append(min).append('}');
			} else {
				sb.append('{').append(min).append(',').append(max).append('}');
			}
		}

		protected boolean isAtom() {
			return false;
		}

		public String toString() {
			return item + "#(" + min + "," + (max < 0 ? "" : String.valueOf(max)) + ")";
		}
	}

	/**
	 * '[...]', '\d', '\w', '\s' and alphabet references: one character out of a set of code point
	 * ranges, or out of its complement.
	 */
	public static class CharSet extends TTCN3Pattern {
		/** pairs of inclusive bounds */
		private final int[][] ranges;

		private final boolean negated;

		public CharSet(List<int[]> ranges, boolean negated) {
			this.ranges = ranges.toArray(new int[ranges.size()][]);
			this.negated = negated;
		}

		public boolean isNegated() {
			return negated;
		}

		/**
		 * The ranges as pairs of inclusive bounds, before any negation.
		 */
		public List<int[]> getRanges() {
			List<int[]> result = new ArrayList<int[]>();
			for (int i = 0; i < ranges.length; i++) {
				result.add(ranges[i].clone());
			}
			return result;
		}

		protected void appendJava(StringBuilder sb) {
			if (ranges.length == 0) {
				// an empty set matches nothing, its complement anything
				sb.append(negated ? "[\\x{0}-\\x{10ffff}]" : "[^\\x{0}-\\x{10ffff}]");
				return;
			}
			sb.append('[');
			if (negated) {
				sb.append('^');
			}
			for (int i = 0; i < ranges.length; i++) {
				appendCodePoint(sb, ranges[i][0]);
				if (ranges[i][1] != ranges[i][0]) {
					sb.append('-');
					appendCodePoint(sb, ranges[i][1]);
				}
			}
			sb.append(']');
		}

		public String toString() {
			StringBuilder sb = new StringBuilder("[");
			if (negated) {
				sb.append('^');
			}
			for (int i = 0; i < ranges.length; i++) {
				sb.appendCodePoint(ranges[i][0]);
				if (ranges[i][1] != ranges[i][0]) {
					sb.append('-').appendCodePoint(ranges[i][1]);
				}
			}
			return sb.append(']').toString();
		}

		public boolean equals(Object o) {
			if (!(o instanceof CharSet)) {
				return false;
			}
			CharSet c = (CharSet) o;
			return negated == c.negated && Arrays.deepEquals(ranges, c.ranges);
		}

		public int hashCode() {
			return Arrays.deepHashCode(ranges) + (negated ? 1 : 0);
		}
	}
}
