package com.norlator.ttcn.pattern;

import com.norlator.util.logging.LogMessage;
import com.norlator.util.logging.MessageHandler;

import de.jaltalio.cs.uebb.tools.message.Locator;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads the text of a TTCN-3 character pattern into a {@link Document_pattern}.
 * <p>
 * Syntax: '?' any character, '*' any number of characters, '[...]' a set ('^' first negates,
 * 'a-z' a range), '(...)' a group, '|' alternatives, '+' one or more and '#(n,m)', '#(n,)',
 * '#(,m)', '#(n)', '#n' repetitions of the part before, '{name}' a reference and '\N{name}' an
 * alphabet reference. Escapes: '\d' digit, '\w' letter or digit, '\s' white space, '\n' newline,
 * '\t' tab, '\r' carriage return, '\b' word boundary, '\q{group,plane,row,cell}' a universal
 * character; a backslash before any other character takes that character literally.
 * <p>
 * Problems are reported to the message handler with their place: errors as
 * {@link LogMessage.Error}, doubtful but usable spots as {@link LogMessage.Warning}. After the
 * first error translation stops with a {@link TranslationException}.
 */
public class PatternTranslator {

	private MessageHandler messageHandler;

	private int[] text;

	private int pos;

	private String systemId;

	private Locator origin;

	/**
	 * Sets where problems are reported; without one they are not reported, though translation
	 * still stops at the first error.
	 */
	public PatternTranslator with(MessageHandler messageHandler) {
		this.messageHandler = messageHandler;
		return this;
	}

	/**
	 * @param reader
	 *            the pattern text, without the enclosing quotes
	 * @param systemId
	 *            names the text in the locators of the tree and of the messages
	 * @param origin
	 *            where the text starts in its source, or null; positions are then counted from
	 *            line 1, column 1 of the text itself
	 */
	public Document_pattern translate(Reader reader, String systemId, Locator origin)
			throws IOException, TranslationException {
		StringBuilder sb = new StringBuilder();
		char[] buffer = new char[1024];
		for (int n; (n = reader.read(buffer)) > 0;) {
			sb.append(buffer, 0, n);
		}
		this.text = sb.codePoints().toArray();
		this.pos = 0;
		this.systemId = systemId;
		this.origin = origin;

		Document_pattern.Element root = new Document_pattern.Element(Document_pattern.PATTERN,
				locator(0));
		root.appendChild(parseAlternatives());
		if (pos < text.length) {
			// only an unbalanced ')' stops the top level before the end
			error("')' without matching '('", pos);
		}
		return new Document_pattern(root);
	}

	private Document_pattern.Element parseAlternatives()
			throws TranslationException {
		int start = pos;
		Document_pattern.Element first = parseSequence();
		if (!at('|')) {
			return first;
		}
		Document_pattern.Element alternatives = new Document_pattern.Element(
				Document_pattern.ALTERNATIVES, locator(start));
		alternatives.appendChild(first);
		while (at('|')) {
			pos++;
			alternatives.appendChild(parseSequence());
		}
		for (Document_pattern.Element alternative : alternatives.getChildren()) {
			if (alternative.getChildren().isEmpty()) {
				warning("empty alternative matches the empty string", start);
				break;
			}
		}
		return alternatives;
	}

	private Document_pattern.Element parseSequence() throws TranslationException {
		Document_pattern.Element sequence = new Document_pattern.Element(
				Document_pattern.SEQUENCE, locator(pos));
		while (pos < text.length && !at('|') && !at(')')) {
			sequence.appendChild(parseItem());
		}
		return sequence;
	}

	/**
	 * A part and at most one '+' or '#' after it.
	 */
	private Document_pattern.Element parseItem() throws TranslationException {
		int start = pos;
		Document_pattern.Element atom = parseAtom();
		if (!at('+') && !at('#')) {
			return atom;
		}
		if (Document_pattern.ANY_STRING.equals(atom.getName())) {
			error("'*' cannot be repeated", pos);
		}
		if (Document_pattern.CLASS.equals(atom.getName()) && "b".equals(atom.getAttribute("name"))) {
			error("a word boundary cannot be repeated", pos);
		}
		int min;
		int max;
		if (at('+')) {
			pos++;
			min = 1;
			max = -1;
		} else {
			int hash = pos;
			pos++;
			if (at('(')) {
				pos++;
				skipSpaces();
				int lower = number();
				skipSpaces();
				if (at(',')) {
					pos++;
					skipSpaces();
					min = lower < 0 ? 0 : lower;
					max = number();
					skipSpaces();
				} else {
					if (lower < 0) {
						error("number expected in repetition", pos);
					}
					min = lower;
					max = lower;
				}
				if (!at(')')) {
					error("')' expected to close the repetition", pos);
				}
				pos++;
			} else if (pos < text.length && text[pos] >= '0' && text[pos] <= '9') {
				min = text[pos] - '0';
				max = min;
				pos++;
			} else {
				error("'(' or a digit expected after '#'", pos);
				return atom;
			}
			if (max >= 0 && max < min) {
				error("upper bound " + max + " is less than lower bound " + min, hash);
			}
			if (max == 0) {
				warning("repetition of at most 0 times matches only the empty string", hash);
			}
		}
		if (at('+') || at('#')) {
			error("a repetition cannot be repeated", pos);
		}
		Document_pattern.Element repetition = new Document_pattern.Element(
				Document_pattern.REPETITION, locator(start));
		repetition.setAttribute("min", String.valueOf(min));
		repetition.setAttribute("max", max < 0 ? "" : String.valueOf(max));
		repetition.appendChild(atom);
		return repetition;
	}

	private Document_pattern.Element parseAtom() throws TranslationException {
		int start = pos;
		int c = text[pos];
		switch (c) {
		case '?':
			pos++;
			return new Document_pattern.Element(Document_pattern.ANY, locator(start));
		case '*':
			pos++;
			return new Document_pattern.Element(Document_pattern.ANY_STRING, locator(start));
		case '+':
		case '#':
			error("'" + (char) c + "' must follow the part it repeats", start);
			return null;
		case '(': {
			pos++;
			Document_pattern.Element group = new Document_pattern.Element(
					Document_pattern.GROUP, locator(start));
			group.appendChild(parseAlternatives());
			if (!at(')')) {
				error("')' expected to close the group opened", start);
			}
			pos++;
			return group;
		}
		case '[':
			return parseSet();
		case '{':
			return parseReference(start, false);
		case '\\':
			return parseEscape(false);
		default:
			pos++;
			return character(c, start);
		}
	}

	private Document_pattern.Element parseSet() throws TranslationException {
		int start = pos;
		pos++;
		Document_pattern.Element set = new Document_pattern.Element(Document_pattern.SET,
				locator(start));
		boolean negated = at('^');
		if (negated) {
			pos++;
		}
		set.setAttribute("negated", String.valueOf(negated));
		while (true) {
			if (pos >= text.length) {
				error("']' expected to close the set opened", start);
			}
			if (at(']')) {
				pos++;
				break;
			}
			int itemStart = pos;
			Document_pattern.Element item;
			if (at('\\')) {
				item = parseEscape(true);
			} else {
				item = character(text[pos++], itemStart);
			}
			// a '-' between two characters makes a range; first or last it is a plain '-'
			if (Document_pattern.CHAR.equals(item.getName()) && at('-') && pos + 1 < text.length
					&& text[pos + 1] != ']') {
				pos++;
				int toStart = pos;
				Document_pattern.Element to;
				if (at('\\')) {
					to = parseEscape(true);
				} else {
					to = character(text[pos++], toStart);
				}
				if (!Document_pattern.CHAR.equals(to.getName())) {
					error("a range must end with a single character", toStart);
				}
				int from = Integer.parseInt(item.getAttribute("code"));
				int upTo = Integer.parseInt(to.getAttribute("code"));
				if (upTo < from) {
					error("range bounds in wrong order", itemStart);
				}
				item = new Document_pattern.Element(Document_pattern.RANGE, locator(itemStart));
				item.setAttribute("from", String.valueOf(from));
				item.setAttribute("to", String.valueOf(upTo));
			}
			set.appendChild(item);
		}
		if (set.getChildren().isEmpty()) {
			warning(negated ? "empty negated set matches any character"
					: "empty set matches no character", start);
		}
		return set;
	}

	/**
	 * At a backslash; inSet restricts what may follow.
	 */
	private Document_pattern.Element parseEscape(boolean inSet) throws TranslationException {
		int start = pos;
		pos++;
		if (pos >= text.length) {
			error("character expected after '\\'", start);
		}
		int c = text[pos++];
		switch (c) {
		case 'd':
		case 'w':
		case 's':
		case 'n':
			return new Document_pattern.Element(Document_pattern.CLASS, locator(start))
					.setAttribute("name", String.valueOf((char) c));
		case 'b':
			if (inSet) {
				error("a word boundary cannot stand in a set", start);
			}
			return new Document_pattern.Element(Document_pattern.CLASS, locator(start))
					.setAttribute("name", "b");
		case 't':
			return character('\t', start);
		case 'r':
			return character('\r', start);
		case 'q':
			return parseQuadruple(start);
		case 'N':
			if (!at('{')) {
				error("'{' expected after '\\N'", pos);
			}
			return parseReference(start, true);
		default:
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				warning("unknown escape sequence '\\" + new String(Character.toChars(c))
						+ "' matches '" + new String(Character.toChars(c)) + "'", start);
			}
			return character(c, start);
		}
	}

	/**
	 * '\q{group,plane,row,cell}', pos after the 'q'.
	 */
	private Document_pattern.Element parseQuadruple(int start) throws TranslationException {
		if (!at('{')) {
			error("'{' expected after '\\q'", pos);
		}
		pos++;
		int[] q = new int[4];
		for (int i = 0; i < 4; i++) {
			skipSpaces();
			q[i] = number();
			if (q[i] < 0 || q[i] > (i == 0 ? 127 : 255)) {
				error("\\q{group,plane,row,cell} expects four numbers, the group up to 127 and the others up to 255",
						start);
			}
			skipSpaces();
			if (i < 3) {
				if (!at(',')) {
					error("',' expected in \\q{group,plane,row,cell}", pos);
				}
				pos++;
			}
		}
		if (!at('}')) {
			error("'}' expected to close \\q{group,plane,row,cell}", pos);
		}
		pos++;
		long cp = ((long) q[0] << 24) | (q[1] << 16) | (q[2] << 8) | q[3];
		if (cp > Character.MAX_CODE_POINT) {
			error("character \\q{" + q[0] + "," + q[1] + "," + q[2] + "," + q[3]
					+ "} lies beyond the Unicode range", start);
		}
		return character((int) cp, start);
	}

	/**
	 * '{name}' at pos.
	 */
	private Document_pattern.Element parseReference(int start, boolean alphabet)
			throws TranslationException {
		pos++;
		int nameStart = pos;
		while (pos < text.length && text[pos] != '}') {
			pos++;
		}
		if (pos >= text.length) {
			error("'}' expected to close the reference", start);
		}
		String name = new String(text, nameStart, pos - nameStart).trim();
		pos++;
		if (name.length() == 0) {
			error("reference name expected between '{' and '}'", start);
		}
		return new Document_pattern.Element(Document_pattern.REFERENCE, locator(start))
				.setAttribute("name", name).setAttribute("alphabet", String.valueOf(alphabet));
	}

	private Document_pattern.Element character(int codePoint, int start) {
		return new Document_pattern.Element(Document_pattern.CHAR, locator(start)).setAttribute(
				"code", String.valueOf(codePoint));
	}

	/**
	 * Reads decimal digits at pos; -1 if there are none.
	 */
	private int number() throws TranslationException {
		int start = pos;
		long n = 0;
		while (pos < text.length && text[pos] >= '0' && text[pos] <= '9') {
			n = n * 10 + (text[pos] - '0');
			if (n > Integer.MAX_VALUE) {
				error("number too large", start);
			}
			pos++;
		}
		return pos == start ? -1 : (int) n;
	}

	private void skipSpaces() {
		while (pos < text.length && text[pos] == ' ') {
			pos++;
		}
	}

	private boolean at(int c) {
		return pos < text.length && text[pos] == c;
	}

	/**
	 * The place of the character at the given index; lines and columns count from 1.
	 */
	private Locator locator(int index) {
		int line = 1;
		int column = 1;
		for (int i = 0; i < index && i < text.length; i++) {
			if (text[i] == '\n') {
				line++;
				column = 1;
			} else {
				column++;
			}
		}
		String id = systemId;
		if (origin != null) {
			if (line == 1) {
				column += origin.getBeginColumn() - 1;
			}
			line += origin.getBeginLine() - 1;
			if (id == null) {
				id = origin.getSystemId();
			}
		}
		return new Locator(null, id, line, column);
	}

	private void error(String message, int index) throws TranslationException {
		Locator locator = locator(index);
		if (messageHandler != null) {
			messageHandler.report(new LogMessage.Error(message, locator));
		}
		throw new TranslationException(message + " at position " + locator.getBeginColumn());
	}

	private void warning(String message, int index) {
		if (messageHandler != null) {
			messageHandler.report(new LogMessage.Warning(message, locator(index)));
		}
	}

	/**
	 * The pattern text has an error; it has been reported to the message handler.
	 */
	public static class TranslationException extends Exception {
		private static final long serialVersionUID = 1L;

		public TranslationException(String message) {
			super(message);
		}
	}
}
