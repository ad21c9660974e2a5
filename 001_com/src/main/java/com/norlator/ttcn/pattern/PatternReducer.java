package com.norlator.ttcn.pattern;

import de.jaltalio.cs.uebb.tools.message.Locator;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the syntax tree of a pattern ({@link Document_pattern}) into its model
 * ({@link TTCN3Pattern}). A pattern without top level '|' becomes a {@link TTCN3Pattern.Sequence},
 * even when it has a single part. References are resolved by the {@link ReferenceReducer} of the
 * subclass.
 */
public abstract class PatternReducer {

	/**
	 * Resolves the references of a pattern.
	 */
	public interface ReferenceReducer {
		/**
		 * Returns what the reference stands for: for '{name}' the pattern or string that name
		 * holds, for '\N{name}' (alphabet true) the set of characters it allows, as a
		 * {@link TTCN3Pattern.CharSet} or {@link TTCN3Pattern.Char}. Null if the name is unknown.
		 */
		TTCN3Pattern reduceReference(String name, boolean alphabet, Locator locator);
	}

	/**
	 * The resolver of references, or null if references cannot be resolved here; a pattern with
	 * a reference then cannot be reduced.
	 */
	public abstract ReferenceReducer getReferenceReducer();

	/**
	 * @param element
	 *            the document element of a pattern tree, or any element within it
	 * @throws IllegalArgumentException
	 *             if a reference cannot be resolved or the tree is not a pattern tree
	 */
	public TTCN3Pattern reduce(Document_pattern.Element element) {
		String name = element.getName();
		if (Document_pattern.PATTERN.equals(name)) {
			return reduce(element.getChild(0));
		} else if (Document_pattern.SEQUENCE.equals(name)) {
			List<Document_pattern.Element> children = element.getChildren();
			TTCN3Pattern[] components = new TTCN3Pattern[children.size()];
			for (int i = 0; i < components.length; i++) {
				components[i] = reduce(children.get(i));
			}
			return new TTCN3Pattern.Sequence(components);
		} else if (Document_pattern.ALTERNATIVES.equals(name)) {
			List<Document_pattern.Element> children = element.getChildren();
			TTCN3Pattern[] alternatives = new TTCN3Pattern[children.size()];
			for (int i = 0; i < alternatives.length; i++) {
				alternatives[i] = reduce(children.get(i));
			}
			return new TTCN3Pattern.Alternatives(alternatives);
		} else if (Document_pattern.GROUP.equals(name)) {
			return new TTCN3Pattern.Group(reduce(element.getChild(0)));
		} else if (Document_pattern.REPETITION.equals(name)) {
			String max = element.getAttribute("max");
			return new TTCN3Pattern.Repetition(reduce(element.getChild(0)),
					Integer.parseInt(element.getAttribute("min")),
					max.length() == 0 ? -1 : Integer.parseInt(max));
		} else if (Document_pattern.CHAR.equals(name)) {
			return new TTCN3Pattern.Char(Integer.parseInt(element.getAttribute("code")));
		} else if (Document_pattern.ANY.equals(name)) {
			return TTCN3Pattern.ANY;
		} else if (Document_pattern.ANY_STRING.equals(name)) {
			return TTCN3Pattern.ANY_LIST;
		} else if (Document_pattern.CLASS.equals(name)) {
			String className = element.getAttribute("name");
			if ("n".equals(className)) {
				return TTCN3Pattern.NEWLINE;
			} else if ("b".equals(className)) {
				return TTCN3Pattern.WORD_BOUNDARY;
			}
			List<int[]> ranges = new ArrayList<int[]>();
			addClass(ranges, className);
			return new TTCN3Pattern.CharSet(ranges, false);
		} else if (Document_pattern.SET.equals(name)) {
			return reduceSet(element);
		} else if (Document_pattern.REFERENCE.equals(name)) {
			return resolve(element);
		}
		throw new IllegalArgumentException("not a pattern element: <" + name + ">");
	}

	private TTCN3Pattern reduceSet(Document_pattern.Element set) {
		List<int[]> ranges = new ArrayList<int[]>();
		for (Document_pattern.Element item : set.getChildren()) {
			String name = item.getName();
			if (Document_pattern.CHAR.equals(name)) {
				int cp = Integer.parseInt(item.getAttribute("code"));
				ranges.add(new int[] { cp, cp });
			} else if (Document_pattern.RANGE.equals(name)) {
				ranges.add(new int[] { Integer.parseInt(item.getAttribute("from")),
						Integer.parseInt(item.getAttribute("to")) });
			} else if (Document_pattern.CLASS.equals(name)) {
				addClass(ranges, item.getAttribute("name"));
			} else if (Document_pattern.REFERENCE.equals(name)) {
				TTCN3Pattern resolved = resolve(item);
				if (resolved instanceof TTCN3Pattern.Char) {
					int cp = ((TTCN3Pattern.Char) resolved).getCodePoint();
					ranges.add(new int[] { cp, cp });
				} else if (resolved instanceof TTCN3Pattern.CharSet
						&& !((TTCN3Pattern.CharSet) resolved).isNegated()) {
					ranges.addAll(((TTCN3Pattern.CharSet) resolved).getRanges());
				} else {
					throw new IllegalArgumentException("reference {" + item.getAttribute("name")
							+ "} in a set does not stand for a set of characters");
				}
			} else {
				throw new IllegalArgumentException("not a set element: <" + name + ">");
			}
		}
		return new TTCN3Pattern.CharSet(ranges, Boolean.parseBoolean(set.getAttribute("negated")));
	}

	/**
	 * The characters of '\d', '\w', '\s' and, within sets, '\n'.
	 */
	private static void addClass(List<int[]> ranges, String className) {
		if ("d".equals(className)) {
			ranges.add(new int[] { '0', '9' });
		} else if ("w".equals(className)) {
			ranges.add(new int[] { '0', '9' });
			ranges.add(new int[] { 'A', 'Z' });
			ranges.add(new int[] { 'a', 'z' });
		} else if ("s".equals(className)) {
			// HT, LF, VT, FF, CR and space
			ranges.add(new int[] { 0x09, 0x0D });
			ranges.add(new int[] { ' ', ' ' });
		} else if ("n".equals(className)) {
			// LF, VT, FF and CR
			ranges.add(new int[] { 0x0A, 0x0D });
		} else {
			throw new IllegalArgumentException("unknown character class \\" + className);
		}
	}

	private TTCN3Pattern resolve(Document_pattern.Element reference) {
		String name = reference.getAttribute("name");
		boolean alphabet = Boolean.parseBoolean(reference.getAttribute("alphabet"));
		String text = (alphabet ? "\\N{" : "{") + name + "}";
		ReferenceReducer reducer = getReferenceReducer();
		if (reducer == null) {
			throw new IllegalArgumentException("reference " + text
					+ " cannot be resolved in a pattern built at run time");
		}
		TTCN3Pattern resolved = reducer.reduceReference(name, alphabet, reference.getLocator());
		if (resolved == null) {
			throw new IllegalArgumentException("unknown reference " + text);
		}
		return resolved;
	}
}
