package de.jaltalio.cs.uebb.muttcn.runtime;

import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;
import de.jaltalio.cs.uebb.ttcn.runtime.DataBag;

import java.util.ArrayList;

import org.etsi.ttcn.tci.Type;

/**
 * 
 * base class of all runtime lists
 * 
 */

public class DataList extends AbstractList {

	// //////////////////////////////////////
	//
	// lifecycle
	//
	// //////////////////////////////////////

	/**
	 * Items of the list.
	 */
	protected ArrayList items;

	// true during setValue0(ValueImpl)
	private boolean inSetValue;

	public DataList(RB rb) {
		super(rb);
	}

	protected void init() {
		super.init();
		// A null items list means the list has no element storage yet. toValue0() creates it.
		items = null;
	}

	// //////////////////////////////////////
	//
	// deepInit()
	//
	// //////////////////////////////////////

	protected void deepInit() {
		super.deepInit();

		if (items == null) {
			return;
		}

		// when not a value, exit
		if (!isValue()) {
			return;
		}

		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) != null) {
				((ValueImpl) items.get(i)).deepInit();
			}
		}
	}

	// //////////////////////////////////////
	//
	// length
	//
	// //////////////////////////////////////

	protected int getOwnLength() {
		lazyInit();
		return getOwnLength0();
	}

	/**
	 * 
	 * @pre {@link #lazyInit()}
	 */
	protected int getOwnLength0() throws TestCaseError {
		// Omit is checked before the value test, so an omitted list reports length 0 instead of
		// throwing.
		if (isOmit0()) {
			return 0;
		}

		if (!isValue0()) {
			throw new TestCaseError(this + " of type " + getType() + " has no length");
		}

		return items == null ? 0 : items.size();
	}

	/**
	 * Set the length of this list.
	 */
	public void setLength(int length) {
		lazyInit();
		// A list never shrinks below firstLength.
		if (length < firstLength) {
			length = firstLength;
		}

		// Captured before toValue(), which leaves the list no longer any.
		boolean wasAny = isAny();
		toValue();
		// Pending concatenated items must join items before resizing. Otherwise truncation and
		// padding would work on the wrong count.
		replaceConcatenation();

		int oldLength = items.size();
		if (items.size() > length) {
			while (items.size() > length) {
				items.remove(items.size() - 1);
			}
		}

		if (oldLength < length) {
			initItems(oldLength, length - oldLength);
		}

		if (wasAny) {
			for (Object value : items) {
				((ValueImpl) value).toPresent();
			}
			return;
		}
	}

	protected void replaceConcatenation() {
		if (concatenation == null) {
			return;
		}

		int concatLength = concatenation.getLength();
		for (int i = 0; i < concatLength; i++) {
			ValueImpl item = concatenation._getDataItem(i);

			// item non-value would set list non-value
			if (getFlag(ValueImpl.Flags.VALUE) && !item.isvalue()) {
				unsetFlag(ValueImpl.Flags.VALUE);
			}

			items.add(item);
		}

		// Cleared so the same items are not appended twice.
		concatenation = null;
	}

	protected void initItems(int start, int length) {
		for (int i = 0; i < length; i++) {
			ValueImpl item = (ValueImpl) getElementType().newInstance();
			item.setOptional();
			addItem(start + i, item);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @post <code>this.isvalue()</code>
	 */
	public ValueImpl toValue0() {
		if (items == null) {
			items = new ArrayList();
		}

		return super.toValue0();
	}

	// //////////////////////////////////////
	//
	// toTemplate()
	//
	// //////////////////////////////////////

	public void toTemplate() {
		if (!isTemplate() && getFlag(ValueImpl.Flags.INITIALIZED) && items != null) {
			for (int i = 0; i < items.size(); i++) {
				ValueImpl item = (ValueImpl) items.get(i);
				if (item != null) {
					item.toTemplate();
				}
			}
		}

		super.toTemplate();
	}

	// //////////////////////////////////////
	//
	// toConst()
	//
	// //////////////////////////////////////

	public void toConst() {
		if (!isConst() && getFlag(ValueImpl.Flags.INITIALIZED) && items != null) {
			for (int i = 0; i < items.size(); i++) {
				ValueImpl item = (ValueImpl) items.get(i);
				if (item != null) {
					item.toConst();
				}
			}
		}

		super.toConst();
	}

	// //////////////////////////////////////
	//
	// initItems()
	//
	// //////////////////////////////////////

	public void initItems() {
		// Replaces every existing slot with a fresh optional element, from last to first. addItem
		// overwrites when the index is below size, so the length stays unchanged.
		int i = items.size();
		while (i-- > 0) {
			ValueImpl item = (ValueImpl) getElementType().newInstance();
			item.setOptional();
			addItem(i, item);
		}
	}

	// //////////////////////////////////////
	//
	// setters
	//
	// //////////////////////////////////////

	/**
	 * Set an item to a given value at index.
	 */
	public void setItem(int index, ValueImpl value) {
		enlargeShortListUpTo(index);
		super.setItem(index, value);
		// During setValue0 the check is suppressed, because setValue0 validates once after the
		// whole assignment.
		if (!inSetValue && !isValidValue()) {
			throw new InvalidAssignmentError("index out of bounds: " + index);
		}
	}

	public ValueImpl setItem(int index) {
		enlargeShortListUpTo(index);
		return super.setItem(index);
	}

	/**
	 * Set the item at the given index.
	 * 
	 * @param index
	 *            index of item
	 * @return item at index
	 */
	protected ValueImpl setItem0(int index) {
		// Non-const templates and lists that are not values are resolved through matching lengths
		// rather than by plain position.
		if (!isConst() && !(this instanceof DataBag) && (isTemplate() || !isvalue())) {
			return expandAndFindItem(index, true);
		}

		// From here the index is zero-based.
		index -= offset;

		if (!isValue0()) {
			setLength(getFirstLength());
		}

		if (index >= getLength0()) {
			setLength(index + 1);
		}

		return _getDataItem(index);
	}

	/**
	 * Find the item at the given index of a non-value list, expanding the list
	 * where an *any* or any-or-omit item allows it.
	 * 
	 * Usage: setItem0() uses set = true, while getOwnDataItem0() uses set =
	 * false.
	 * 
	 * @param index
	 *            index of item
	 * @param set
	 *            = access to set but not read
	 * @return item at index
	 * 
	 * @throws TestCaseError
	 *             if no such index in the list can be found
	 */
	private ValueImpl expandAndFindItem(int index, boolean set) throws TestCaseError {
		// TTCN index to Java array index
		int indexWithoutOffset = index - offset;

		// Indexing is refused into any-or-omit, into an element-list constraint, and for reading
		// from omit.
		if (isAnyOrOmit() || !set && isOmit() || getTemplate() instanceof ElementListConstraint) {
			throw new TestCaseError("index access to " + this + " is not allowed");
		}

		boolean makePresent = (isAny() || (getTemplate() instanceof OfLength && ((OfLength) getTemplate())
				.getConstrainedTemplate().isAny()));

		if (!set && makePresent) {
			return ((ValueImpl) getElementType().newInstance()).toPresent();
		}

		if (set && !isValue0()) {
			setLength(getFirstLength());

			// When setting into an any list, an empty list gets one any item. Otherwise the last
			// item becomes any unless it already matches any or omit.
			if (makePresent) {
				if (getLength0() == 0) {
					addItem(0, ((ValueImpl) getElementType().newInstance()).toAny());
				} else {
					ValueImpl lastItem = _getDataItem(getLength0() - 1);
					if (!lastItem.isAnyOrOmit()) {
						lastItem.toAny();
					}
				}
			}
		}

		final int length = getLength0();
		assert (length == getOwnLength0());
		assert (concatenation == null);

		// search the item, stepping over items by their matching length
		int actualIndex = 0; // index in this
		int i = 0;
		// Walks items by how many positions each matches. For example, with offset 0, setting
		// index 2 in [1, *] steps past 1 to actualIndex 1. It then inserts two present items
		// before *, giving [1, p, p, *], and returns the item at 2.
		while (i < length && actualIndex <= indexWithoutOffset) {
			ValueImpl item = _getDataItem(i);

			int minLength = ListMatching.getMinLength(item);
			int maxLength = ListMatching.getMaxLength(item);

			if (minLength == maxLength) {
				if (minLength == 1 && actualIndex == indexWithoutOffset) {
					// usual case: matching index
					return item;
				}

				// A fixed-length item covering several positions cannot be indexed inside; that
				// reaches the throw below.
				if (actualIndex + minLength <= indexWithoutOffset) {
					actualIndex += minLength;
					i++;
					continue;
				}

				throw new TestCaseError("cannot access item at index " + index + " in " + this);

			} else {
				if (!item.isAnyOrOmit()) {
					throw new TestCaseError("cannot set item at index " + index + " in " + this);
				}

				if (!set) {
					throw new TestCaseError("cannot get item at index " + index + " in " + this);
				}

				// Filling before a variable-length item is only allowed when no bound item follows
				// it.
				if (i + 1 < length) {
					// no bound items may follow

					for (int j = i + 1; j < length; j++) {
						if (_getDataItem(j).isBound()) {
							throw new TestCaseError("cannot set item at index " + index + " in " + this);
						}
					}
				}

				// fill up to the requested position
				int fillSize = indexWithoutOffset - actualIndex + 1;
				ValueImpl lastAddedItem = null;
				for (int j = 0; j < fillSize; j++) {
					lastAddedItem = ((ValueImpl) getElementType().newInstance()).toPresent();

					insertItem(i + j, lastAddedItem);
				}

				return lastAddedItem;
			}
		}

		if (actualIndex > indexWithoutOffset) {
			throw new TestCaseError("cannot set item at index " + index + " in " + this);
		}

		if (!set) {
			throw new TestCaseError("cannot set item at index " + index + " in " + this);
		}

		// append items behind the last one up to the index
		for (int j = actualIndex; j <= indexWithoutOffset; j++) {
			ValueImpl newItem = ((ValueImpl) getElementType().newInstance());
			if (makePresent) {
				newItem.toPresent();
			}
			addItem(items.size(), newItem);
		}

		return (ValueImpl) items.get(items.size() - 1);
	}

	/**
	 * Set the item at the given index.
	 * 
	 * @post item bound
	 */
	public void setItem0(int index, ValueImpl item) {
		if (isConst()) {
			unsetFlag(ValueImpl.Flags.ASSIGNMENT);
		}

		// setItem0(index) yields the slot, which then takes over the content of item.
		setItem0(index).set(item);

		if (!item.isvalue()) {
			unsetFlag(ValueImpl.Flags.VALUE);
		}
	}

	/**
	 * Expand a short list (less than 1000 items) up to the given index.
	 */
	protected void enlargeShortListUpTo(int index) {
		// Grows only lists without a pending concatenation and with fewer than 1000 items.
		// setRange is given the TTCN bounds offset and index.
		if (concatenation == null && items != null && index - offset >= items.size()
				&& items.size() < 1000) {

			setRange(offset, index);
		}
	}

	/**
	 * Add an item/field to the list at index.
	 * 
	 * @param index
	 *            position of new item
	 * @param item
	 *            to add
	 */
	protected void addItem(int index, ValueImpl item) {
		// An index equal to size appends. An index larger than size makes ArrayList throw
		// IndexOutOfBoundsException.
		if (index < items.size()) {
			items.set(index, item);
		} else {
			items.add(index, item);
		}

		propagateProperties(item);
	}

	/**
	 * Propagate properties of list to new items like encoding and flags.
	 * 
	 * @param item
	 *            to set properties
	 */
	protected void propagateProperties(ValueImpl item) {
		// Every new item inherits the encoding and the template and const state of this list.
		item.setEncoding(getValueEncoding());

		if (isTemplate()) {
			item.toTemplate();
		}

		if (isConst()) {
			item.toConst();
		}

		// One non-value item clears VALUE for the whole list. Nothing here sets it back.
		if (!item.isvalue()) {
			unsetFlag(ValueImpl.Flags.VALUE);
		}
	}

	/**
	 * Insert an item/field to the list at index.
	 * 
	 * @param index
	 *            position of new item
	 * @param item
	 *            to insert
	 */
	protected void insertItem(int index, ValueImpl item) {
		items.add(index, item);

		propagateProperties(item);
	}

	// //////////////////////////////////////
	//
	// getters
	//
	// //////////////////////////////////////

	/**
	 * {@inheritDoc}
	 * 
	 * @pre {@link #lazyInit()}
	 */
	public ValueImpl getDataItem0(int index) throws TestCaseError {
		replaceConcatenation();
		return getOwnDataItem0(index);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @pre {@link #lazyInit()}
	 */
	protected ValueImpl _getOwnDataItem(int i) {
		if (items == null) {
			throw new TestCaseError(this + " of type " + getType() + " has no items and thus cannot be indexed");
		} else {
			if (!isValue()) {
				throw new TestCaseError(this + " of type " + getType() + " is not a value and cannot be indexed");
			} else {
				// A TestCaseError passes unchanged. Other exceptions, such as ArrayList bounds
				// errors, become TestCaseError with the same message.
				try {
					return (ValueImpl) items.get(i);
				} catch (TestCaseError e) {
					throw e;
				} catch (Exception e) {
					throw new TestCaseError(e.getMessage());
				}
			}
		}
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	protected ValueImpl getOwnDataItem(int i) {
		lazyInit();
		return getOwnDataItem0(i);
	}

	/**
	 * @pre {@link #lazyInit()}
	 */
	protected ValueImpl getOwnDataItem0(int index) throws TestCaseError {
		if (isvalue()) {
			return _getOwnDataItem(index);
		}

		if (isValue0() || isAny0()) {
			// Offset is added back because expandAndFindItem expects a TTCN index.
			return expandAndFindItem(index + offset, false);
		} else {
			if (items == null) {
				throw new TestCaseError(this + " of type " + getType() + " has no items and thus cannot be indexed");
			} else {
				if (!isValue()) {
					throw new TestCaseError(this + " of type " + getType() + " is not a value and cannot be indexed");
				} else {
					throw new TestCaseError("cannot get item at index " + index + " in " + this);
				}
			}
		}
	}

	public List concatValues(List other) {
		if (other instanceof DataList) {
			return concatValues((DataList) other);
		} else {
			int length = getLength();
			int otherlength = other.getLength();
			setLength(length + otherlength);

			for (int i = 0; i < otherlength; i++) {
				// setItem takes TTCN indices, hence the offset. Clones keep this list from sharing
				// items with other.
				setItem(length + i + offset,
						(ValueImpl) other._getDataItem(i).clone());
			}

			return this;
		}
	}

	protected DataList concatValues(DataList other) {
		if (concatenation != null) {
			((DataList) concatenation).concatValues(other);
			if (!concatenation.isvalue()) {
				unsetFlag(Flags.VALUE);
			}
			return this;
		}

		if (other.concatenation == null) {
			// Cloning first keeps other and this from sharing item objects.
			other = (DataList) other.clone();
			items.addAll(other.items);

			if (getFlag(Flags.VALUE) && !other.isvalue()) {
				unsetFlag(Flags.VALUE);
			}

			return this;
		}

		// The concatenation is kept lazily and merged by replaceConcatenation() on first item
		// access or resize.
		concatenation = (DataList) other.clone();

		if (!concatenation.isvalue()) {
			unsetFlag(Flags.VALUE);
		}

		return this;
	}

	// //////////////////////////////////////
	//
	// setValue()
	//
	// //////////////////////////////////////

	protected void setValue(ValueImpl other) {
		lazyInit();
		other.lazyInit();
		setValue0(other);
	}

	protected void setValue0(ValueImpl other) throws InvalidAssignmentError {
		// The previous flag is restored rather than cleared, so a nested setValue0 does not end
		// the suppression early for an outer one.
		boolean oldInSetValue = inSetValue;
		inSetValue = true;
		try {
			if (other instanceof DataList) {
				setValue((DataList) other);
			} else {
				super.setValue(other);
			}

			if (!isValidValue()) {
				throw new InvalidAssignmentError("'" + other + "' cannot be assigned to a list of type '" + getType()
						+ "'");
			}
		} finally {
			inSetValue = oldInSetValue;
		}
	}

	// //////////////////////////////////////
	//
	// misc things
	//
	// //////////////////////////////////////

	/** @throws TestCaseError always */
	public Type getType() {
		throw new TestCaseError("not a ttcn type");
	}

	public int sizeof() {
		lazyInit();
		int len = 0;
		int size = getLength0();
		for (int i = 0; i < size; i++) {
			// The result is the position of the last present item plus one. For example, [a, omit,
			// b, omit] has sizeof 3.
			if (!_getDataItem(i).notPresent()) {
				len = i + 1;
			}
		}

		return len;
	}

	/**
	 * Create a list with the element type of this list and without its
	 * restrictions.
	 * 
	 * @return unrestricted list
	 */
	protected DataList createUnrestrictedList() {
		// The returned list shares this element type but has none of this list's length checks.
		// Its type carries an empty name.
		return new DataList(rb) {
			public Type getElementType() {
				return DataList.this.getElementType();
			}

			public Type getType() {
				return new AbstractType(rb, "", DataList.this.getType().getTypeClass(), getClass());
			}
		};
	}
}
