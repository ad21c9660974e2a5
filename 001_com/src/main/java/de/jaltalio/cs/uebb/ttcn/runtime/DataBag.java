/*
 * Treats a record-of value as an unordered bag when it is matched against another DataBag.
 * matchesValue0 gathers the elements of both sides and drops any-or-omit entries from this side.
 * It then pads this side with "any" templates until both sides are the same size and asks
 * BagMatching for a pairing in which each pattern matches its instance. diffValue first tries to
 * blame a single mismatched element through diffValueConcrete before it reports the whole bag.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.DataList;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.tools.graph.BagMatching;

import java.util.List;

import org.etsi.ttcn.tci.RecordOfValue;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;

public class DataBag extends DataList implements TTCNObject, RecordOfValue {
	
	public DataBag(RB rb) {
		super(rb);
	}

	public int length() {
		return getLength();
	}

	
	public Value getField(final int index) {
		return (Value) getDataItem(index);
	}

	
	public void appendField0(final Value field) {
		if(getFlag(Flags.ISWATCHPOINT)) watchpointReached();
		toValue0();
		// Appends by setting the item at the current length.
		setItem(getLength0(), (ValueImpl) field);
	}

	/* (non-Javadoc)
	 * @see de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl#matchesValue(de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl) */
	
	protected boolean matchesValue(ValueImpl other) {
		lazyInit();
		other.lazyInit();
		return matchesValue0(other);
	}

	
	protected boolean matchesValue0(ValueImpl other) {
		// Each side is read straight from items when it has no concatenation, and through
		// _getDataItem otherwise.
		ValueImpl[] otherItems = new ValueImpl[((DataBag) other).getLength0()];
		if (((DataBag) other).concatenation == null) {
			for (int i = otherItems.length; i-- > 0;) otherItems[i] = ((ValueImpl) ((DataBag) other).items.get(i));
		} else {
			for (int i = otherItems.length; i-- > 0;) otherItems[i] = ((DataBag) other)._getDataItem(i);
		}

		ValueImpl[] ownItems = new ValueImpl[getLength0()];
		if (this.concatenation == null) {
			for (int i = ownItems.length; i-- > 0;) ownItems[i] = (ValueImpl)this.items.get(i);
		} else {
			for (int i = ownItems.length; i-- > 0;) ownItems[i] = this._getDataItem(i);
		}

		{
			// Remove "any" and "omit" from matching set
			int l = ownItems.length;
			boolean wildcard = false;

			for (int i = 0; i < l; i++) {
				if (ownItems[i].isAnyOrOmit()) {
					wildcard = true;

					for (int j = i; j < l - 1; j++) {
						ownItems[j] = ownItems[j + 1];
					}

					// Stays on the same index because the next element was shifted into it, so in
					// [*, *, 2] both stars are removed.
					i--;
					l--;
				}
			}

			// more array copy
			if (wildcard == true) {
				// Example: {1, *, 3} against {3, 5, 1, 7} drops the star and leaves two templates,
				// which are then padded with two "any" entries to reach four. More remaining
				// templates than values can never match.
				if (l == otherItems.length) {
					// shrink to size
					ValueImpl[] padded = new ValueImpl[l];

					for (int i = 0; i < l; i++) {
						padded[i] = ownItems[i];
					}

					ownItems = padded;
				} else if (l > otherItems.length) {
					// Unmatchable!
					return false;
				} else {
					// add match-all fields
					ValueImpl[] padded = new ValueImpl[otherItems.length];

					for (int i = 0; i < l; i++) {
						padded[i] = ownItems[i];
					}

					if (otherItems.length > 0) {
						// The filler is a fresh instance of the first value's type turned into
						// any, and every padded slot shares it.
						ValueImpl vi = ((ValueImpl)otherItems[0].getType().newInstance()).toAny();

						for (int i = l; i < otherItems.length; i++) {
							padded[i] = vi;
						}

						ownItems = padded;
					} else {
						if (ownItems.length > 0) {
							ValueImpl vi = ((ValueImpl)ownItems[0].getType().newInstance()).toAny();

							for (int i = l; i < otherItems.length; i++) {
								padded[i] = vi;
							}

							ownItems = padded;
						}
					}
				}
			}

			BagMatching matching = new BagMatching(otherItems,
					ownItems) {
						
						protected boolean match(Object instance, Object pattern) {
							// This bag's side acts as the pattern, so the result is
							// pattern.matches(instance).
							boolean result = ((ValueImpl) pattern).matches((ValueImpl) instance);
							return result;
						}
					};

			// A non-null mapping counts as a match.
			if (matching.getMapping() != null) {
				return true;
			}

			return false;
		}

	}
	
	protected void diffValue(final ValueImpl other, List diffs) {
		final DataBag otherBag = (DataBag) other;
		// The whole bag is added as one diff only when diffValueConcrete could not blame a single
		// element.
		if (!matchesValue(other) && !this.diffValueConcrete(otherBag, diffs))
			addDiff(other, diffs);
	}
	
	/*
	 * Reports the diff of the single mismatched element if exactly one
	 * template and one value stay unmatched; returns false otherwise.
	 */
	private boolean diffValueConcrete(final DataBag bag, List diffs) {
		final int len = getLength();
		// Bags of different sizes are left to the whole-bag diff.
		if (len != bag.getLength()) return false;
		final ValueImpl[] templates = new ValueImpl[len];
		final ValueImpl[] values = new ValueImpl[len];
		for (int i = 0; i < getLength(); i++) {
			templates[i] = _getDataItem(i);
			values[i] = bag._getDataItem(i);
		}
		final boolean[] foundMatchOf = new boolean[len];
		final boolean[] foundMatchFor = new boolean[len];
		int matches = 0;
		ValueImpl mismatchedTemplate = null;
		ValueImpl mismatchedValue = null;
		for (int i = 0; i < len; i++) {
			for (int j = 0; j < len; j++) {
				if (templates[i].matches(values[j])) {
					// A template that matches two values, or a value matched by two templates,
					// makes the pairing ambiguous, so the method gives up.
					if (foundMatchOf[i]) return false;
					foundMatchOf[i] = true;
					if (foundMatchFor[j]) return false;
					foundMatchFor[j] = true;
					matches++;
				}
			}
			if (!foundMatchOf[i]) {
				if (mismatchedTemplate != null) return false;
				mismatchedTemplate = templates[i];
			}
		}
		// Example: templates {1, 2, 3} against values {3, 1, 9} give two matches, leaving template
		// 2 and value 9 unmatched, so 2.diff(9) is reported.
		if (matches < len - 1) return false;
		// A full pairing reports nothing yet returns true, so diffValue adds no diff for the bag.
		if (matches == len) return true;
		for (int j = 0; j < len; j++) {
			if (!foundMatchFor[j]) {
				mismatchedValue = values[j];
				break;
			}
		}
		mismatchedTemplate.diff(mismatchedValue, diffs);
		return true;
	}
	
	/* (non-Javadoc)
	 * @see de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl#createUnrestrictedList() */
	protected DataBag createUnrestrictedList() {
		// The copy keeps this bag's element type and builds a new unnamed type with the same type
		// class on each getType call.
		return new DataBag(rb) {
			public Type getElementType() {
				return DataBag.this.getElementType();
			}
			
			public Type getType() {
				return new AbstractType(rb, "", DataBag
						.this.getType().getTypeClass(), getClass());
			}
		};
	}

}
