/*
 * Base for template constraints built from a list of element values, such as value lists that
 * match any of several alternatives. The constructor flattens "all from" templates into their
 * elements and copies each one, and matches lazily initializes the constraint, the candidate and
 * every element before delegating to matches0. Subclasses override matches0 to change the matching
 * rule; by default it defers to matchesAny. Element lists print as a parenthesised,
 * comma-separated sequence.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import java.util.Arrays;
import java.util.LinkedList;

public abstract class ElementListConstraint extends ValueImpl {
	protected ValueImpl[] elements;
	
	public ValueImpl[] getElements() {
		return elements;
	}

	protected void init() {
		super.init();
		ValueImpl[] elements;
		// The loop reads through getElements rather than the field directly, so a subclass that
		// overrides getElements decides which values get initialized.
		for (ValueImpl e : elements = getElements()) {
			e.lazyInit();
		}
	}

	public ElementListConstraint(RB rb, ValueImpl[] elements) {
		super(rb);
		// Flattening happens before copying, so the stored array holds copies of the expanded
		// elements, never the AllFrom wrapper itself.
		this.elements = copy(flatten(elements));
		toAny();
	}

	/**
	 * For inputs [a, t, b] where t's template is an AllFrom over x and y, the result is [a, x, y,
	 * b]; any other element is kept as given, not its template.
	 */
	private static ValueImpl[] flatten(ValueImpl[] elements) {
		LinkedList result = new LinkedList();
		for (int i = 0; i < elements.length; i++) {
			ValueImpl element = elements[i];
			ValueImpl t = element.getTemplate();
			if (t instanceof AllFrom) {
				result.addAll(Arrays.asList(((AllFrom) t).getElements()));
			} else {
				result.add(element);
			}
		}
		return (ValueImpl[]) result.toArray(new ValueImpl[0]);
	}

	private static ValueImpl[] copy(ValueImpl[] e) {
		ValueImpl[] result = new ValueImpl[e.length];
		for (int i = 0; i < e.length; i++)
			result[i] = copyValue(e[i]);
		return result;
	}

	public ElementListConstraint(RB rb, ValueImpl elements) {
		this(rb, getElements(elements));
	}

	/**
	 * A Variants argument is unwrapped into its elements; any other value becomes a one-element
	 * array, so a single value builds a one-element list.
	 */
	protected static ValueImpl[] getElements(ValueImpl elements) {
		if (elements instanceof Variants) {
			return ((Variants) elements).getElements();
		}
		return new ValueImpl[] { elements };
	}

	/**
	 * Every element is initialized here as well as in init, so matching works even when elements
	 * were swapped in after this constraint's own lazy initialization.
	 */
	public boolean matches(ValueImpl other) {
		lazyInit();
		other.lazyInit();
		for (int i = 0; i < elements.length; i++) {
			elements[i].lazyInit();
		}
		return matches0(other);
	}
	
	public boolean matches0(ValueImpl other) {
		return matchesAny(other);
	}

	public String anyToString() {
		return valueToString();
	}

	/**
	 * Elements print with their own toString, so [1, 2] gives "(1, 2)" and an empty list gives
	 * "()".
	 */
	public String valueToString() {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < elements.length; i++) {
			if (result.length() > 0)
				result.append(", ");
			result.append(elements[i]);
		}
		return "(" + result.toString() + ")";
	}
}
