/*
 * A constraint that accepts a value only when the inherited element-list check accepts it and at
 * least one listed element matches it; as an integer range it spans the lowest minimum and highest
 * maximum of all its elements.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

public class Variants extends ElementListConstraint implements IntRangeValue{

	public Variants(RB rb, ValueImpl[] variants) {
		super(rb, variants);
	}

	@Override
	public boolean matchesAny(ValueImpl other) {
		if (!super.matchesAny(other)) {
			return false;
		}
		
		for (int i=0;i < elements.length;i++) {
			if (elements[i].matches(other)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Every element must implement IntRangeValue or the cast throws; with no elements the result
	 * stays Integer.MIN_VALUE. Example: elements 1..5 and 3..9 give 9.
	 */
	public int getMaxValue() {
		int result = Integer.MIN_VALUE;
		for (ValueImpl e: elements) {
			result = Math.max(result, ((IntRangeValue)e).getMaxValue());
		}
		return result;
	}

	public int getMinValue() {
		int result = Integer.MAX_VALUE;
		for (ValueImpl e: elements) {
			result = Math.min(result, ((IntRangeValue)e).getMinValue());
		}
		return result;
	}
}
