package com.norlator.ttcn.pattern;

import de.jaltalio.cs.uebb.tools.message.Locator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Syntax tree of one TTCN-3 character pattern, as read by {@link PatternTranslator}. The root
 * element is named {@link #PATTERN} and holds one {@link #ALTERNATIVES} or {@link #SEQUENCE}.
 * <ul>
 * <li>{@link #ALTERNATIVES}: two or more sequences, separated by '|'</li>
 * <li>{@link #SEQUENCE}: the parts that follow each other</li>
 * <li>{@link #GROUP}: '(' ... ')' around one alternatives or sequence element</li>
 * <li>{@link #REPETITION}: one part with attributes "min" and "max" (max empty for no bound)</li>
 * <li>{@link #CHAR}: one literal character, attribute "code" (decimal code point)</li>
 * <li>{@link #ANY} '?' and {@link #ANY_STRING} '*'</li>
 * <li>{@link #CLASS}: attribute "name": "d", "w", "s", "n" or "b" for '\d', '\w', '\s', '\n' and
 * '\b'</li>
 * <li>{@link #SET}: '[' ... ']', attribute "negated" ("true"/"false"), holding char, range,
 * class and alphabet reference elements</li>
 * <li>{@link #RANGE}: attributes "from" and "to" (decimal code points)</li>
 * <li>{@link #REFERENCE}: '{name}' or, with attribute "alphabet" "true", '\N{name}'; attribute
 * "name"</li>
 * </ul>
 */
public class Document_pattern {

	public static final String PATTERN = "pattern";
	public static final String ALTERNATIVES = "alternatives";
	public static final String SEQUENCE = "sequence";
	public static final String GROUP = "group";
	public static final String REPETITION = "repetition";
	public static final String CHAR = "char";
	public static final String ANY = "any";
	public static final String ANY_STRING = "anyString";
	public static final String CLASS = "class";
	public static final String SET = "set";
	public static final String RANGE = "range";
	public static final String REFERENCE = "reference";

	private final Element documentElement;

	public Document_pattern(Element documentElement) {
		this.documentElement = documentElement;
	}

	public Element getDocumentElement() {
		return documentElement;
	}

	/**
	 * One node of the tree: a name, attributes, child elements and the place in the pattern text
	 * where it starts.
	 */
	public static class Element {
		private final String name;

		private final Locator locator;

		private final Map<String, String> attributes = new LinkedHashMap<String, String>();

		private final List<Element> children = new ArrayList<Element>();

		public Element(String name, Locator locator) {
			this.name = name;
			this.locator = locator;
		}

		public String getName() {
			return name;
		}

		public Locator getLocator() {
			return locator;
		}

		public String getAttribute(String attributeName) {
			return attributes.get(attributeName);
		}

		public Element setAttribute(String attributeName, String value) {
			attributes.put(attributeName, value);
			return this;
		}

		public List<Element> getChildren() {
			return Collections.unmodifiableList(children);
		}

		public Element getChild(int i) {
			return children.get(i);
		}

		public Element appendChild(Element child) {
			children.add(child);
			return this;
		}

		public String toString() {
			StringBuilder sb = new StringBuilder("<").append(name);
			for (Map.Entry<String, String> e : attributes.entrySet()) {
				sb.append(' ').append(e.getKey()).append("=\"").append(e.getValue()).append('"');
			}
			if (children.isEmpty()) {
				return sb.append("/>").toString();
			}
			sb.append('>');
			for (Element child : children) {
				sb.append(child);
			}
			return sb.append("</").append(name).append('>').toString();
		}
	}
}
