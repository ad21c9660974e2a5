/*
 * A TTCN-3 complement constraint: a value matches only when the inherited element-list check
 * passes and none of the listed elements matches it, and it prints with a leading "complement".
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

/**
 * TTCN-3 complement constraint.
 */
@SuppressWarnings("serial")
public class Complement extends ElementListConstraint {

	public Complement(final RB rb, final ValueImpl elements) {
		super(rb, elements);
	}

	@Override
	public String valueToString() {
		return "complement " + super.valueToString();
	}

	@Override
	public boolean matchesAny(final ValueImpl other) {
		if (!super.matchesAny(other)) {
			return false;
		}
		for (int i = 0; i < elements.length; i++) {
			if (elements[i].matches(other)) {
				return false;
			}
		}
		return true;
	}
}
