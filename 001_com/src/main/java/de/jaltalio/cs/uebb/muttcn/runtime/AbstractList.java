package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.util.StringUtil;

import java.math.BigInteger;

import org.etsi.ttcn.tci.IntegerValue;
import org.etsi.ttcn.tci.RecordOfValue;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;

public abstract class AbstractList extends List implements RecordOfValue {
    /** the concatenated list, if this list has an concatenation */
    protected List concatenation;

    /** the offset */
    protected int offset = 0;

    /** set to flag that this list is a clone from another one */
    private boolean isCloned = false;

    /** The length of the first dimension. Defaults to 0 */
    protected int firstLength = 0;

    /**
     * Constructor.
     * 
     * @param rb the runtime bridge
     */
    public AbstractList(RB rb) {
        super(rb);
    }

    /**
     * Reset this list.
     */
    protected void init() {
        super.init();
        concatenation = null;
        offset = 0;
        isCloned = false;
        firstLength = 0;
    }

    /**
     * {@inheritDoc}
     */
    protected void deepInit() {
        super.deepInit();
        // The tail shares this list's state, so it is re-initialized as well.
        if (concatenation != null) {
            concatenation.deepInit();
        }
    }

    /**
     * {@inheritDoc}
     */
    public int getLength() {
        lazyInit();
        return getLength0();
    }

    /**
     * {@inheritDoc}
     */
    public int getLength0() {
        // The tail's length is added recursively, so a chain of concatenations counts as one list.
        if (concatenation != null) {
            return getOwnLength0() + concatenation.getLength0();
        }
        return getOwnLength0();
    }

    /**
     * {@inheritDoc}
     */
    public int sizeof() {
        // Trailing omit or null items do not count. For example, {1, omit, omit} has sizeof 1.
        int max = getLength();
        while (max > 0) {
            final ValueImpl val = _getDataItem(max - 1);
            if (!val.isOmit0() && !val.isNull0()) {
                break;
            }
            max--;
        }
        return max;
    }

    /**
     * {@inheritDoc}
     */
    public int length() {
        return getLength();
    }

    /**
     * {@inheritDoc}
     */
    public void setLength(Int length) {
        setLength(length.getInt());
    }

    /**
     * {@inheritDoc}
     */
    public void setRange(int from, int to) {
        offset = from;
        // The length counts both ends, so from 2 to 5 gives length 4.
        setLength(to - from + 1);
    }

    /**
     * @param offset The new offset for this list.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * @return The offset for this list.
     */
    public int getOffset() {
        lazyInit();
        return offset;
    }

    /**
     * @return The offset for this list (without lazy init).
     */
    public int getOffset0() {
        return offset;
    }

    /**
     * Set the number of dimensions for this list. Does nothing here.
     * 
     * @param dimensions The number of dimensions for this list
     */
    public void setDimensions(int dimensions) {
    }

    /**
     * Set the size of a given dimension
     * 
     * @param dim The dimension that is requested (starts with 0 for the outer dimension)
     * @param length The new dimension length
     */
    public void setDimension(int dim, int length) {
        this.setDimensionWithSize(dim, length, length);
    }

    public void setDimension(int dim, Int length) {
        setDimension(dim, length.getInt());
    }

    public void setDimension(int dim, BigInt length) {
        setDimension(dim, length.getInt());
    }

    /**
     * Set the size of a given dimension.
     * 
     * @param dim The dimension that is requested (starts with 0 for the outer dimension)
     * @param length The new dimension length
     * @param dimensionSize The size of the whole dimension. (= Size of each entry in this dimension including
     *            sub-elements) (= (Size of one subentry) * (number of subentries))
     */
    public void setDimensionWithSize(int dim, int length, int dimensionSize) {
        setDimensionWithSize_(dim, length, dimensionSize, 0);
    }

    /**
     * Set the size of a given dimension
     * 
     * @param dim The dimension that is requested (starts with 0 for the outer dimension)
     * @param length The new dimension length
     * @param dimensionSize The size of the whole dimension. (= Size of each entry in this dimension including
     *            sub-elements) (= (Size of one subentry) * (number of subentries))
     * @param offset The offset addend to be set at the current level
     */
    private void setDimensionWithSize_(int dim, int length, int dimensionSize, int offset) {
        // At the innermost requested level each DataArray child gets its absolute position offset
        // + dimensionSize * i. For example, setDimensionWithSize(1, 4, 4) on a list of 3 gives
        // each child i the values length 4, size 12 and offset 4*i, so grandchild j gets the
        // offset 4*i + 12*j.
        if (dim == 0) {
            setLength(length);

            for (int i = 0; i < length; ++i) {
                ValueImpl val = _getDataItem(i);
                if (val instanceof AbstractList) {
                    AbstractList current = (AbstractList) val;

                    if (current instanceof DataArray) {
                        DataArray currentDataArray = (DataArray) current;
                        currentDataArray.setDimensionOffset(offset + dimensionSize * i);
                    }
                }
            }
        } else {
            // On the way down, each level multiplies the size by its own length and passes each
            // child its start offset i * dimensionSize. Children that are not AbstractList are
            // skipped.
            final int myLength = getLength();
            final int multi = dimensionSize * myLength;
            for (int i = 0; i < myLength; ++i) {
                ValueImpl val = _getDataItem(i);
                if (val instanceof AbstractList) {
                    AbstractList current = (AbstractList) val;
                    current.setDimensionWithSize_(dim - 1, length, multi, i * dimensionSize);
                }
            }
        }
    }

    public void setDimension(int dim, int from, int to) {
        // The element count of the range, to - from + 1, serves as the dimension size. For
        // example, 2..5 gives 4.
        setDimensionWithSize(dim, from, to, to - from + 1);
    }

    public void setDimension(int dim, Int from, Int to) {
        setDimension(dim, from.getInt(), to.getInt());
    }

    public void setDimension(int dim, Int from, int to) {
        setDimension(dim, from.getInt(), to);
    }

    public void setDimension(int dim, int from, Int to) {
        setDimension(dim, from, to.getInt());
    }

    public void setDimension(int dim, BigInt from, BigInt to) {
        setDimension(dim, from.getInt(), to.getInt());
    }

    public void setDimension(int dim, BigInt from, int to) {
        setDimension(dim, from.getInt(), to);
    }

    public void setDimension(int dim, int from, BigInt to) {
        setDimension(dim, from, to.getInt());
    }

    /**
     * Set the size of a given dimension
     * 
     * @param dim The dimension that is requested (starts with 0 for the outer dimension)
     * @param from The starting position of the dimension
     * @param to The last position of the dimension
     * @param dimensionSize The size of the whole dimension. (= Size of each entry in this dimension including
     *            sub-elements) (= (Size of one subentry) * (number of subentries))
     */
    public void setDimensionWithSize(int dim, int from, int to, int dimensionSize) {
        setDimensionWithSize_(dim, from, to, dimensionSize, 0);
    }

    /**
     * Set the size of a given dimension
     * 
     * @param dim The dimension that is requested (starts with 0 for the outer dimension)
     * @param from The starting position of the dimension
     * @param to The last position of the dimension
     * @param dimensionSize The size of the whole dimension. (= Size of each entry in this dimension including
     *            sub-elements) (= (Size of one subentry) * (number of subentries))
     * @param offset The offset addend to be set at the current level
     */
    public void setDimensionWithSize_(int dim, int from, int to, int dimensionSize, int offset) {
        // Same walk as the length variant, but the innermost level takes the range from..to, which
        // also sets its offset to from.
        if (dim == 0) {
            setRange(from, to);

            int length = getLength();
            for (int i = 0; i < length; ++i) {
                ValueImpl val = _getDataItem(i);
                if (val instanceof AbstractList) {
                    AbstractList current = (AbstractList) val;

                    if (current instanceof DataArray) {
                        DataArray currentDataArray = (DataArray) current;
                        currentDataArray.setDimensionOffset(offset + i * dimensionSize);
                    }
                }
            }
        } else {
            final int myLength = getLength();
            final int multi = dimensionSize * myLength;
            for (int i = 0; i < myLength; ++i) {
                ValueImpl val = _getDataItem(i);
                if (val instanceof AbstractList) {
                    AbstractList current = (AbstractList) val;
                    current.setDimensionWithSize_(dim - 1, from, to, multi, i * dimensionSize);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public int getMinLength() {
        lazyInit();
        return getMinLength0();
    }

    /**
     * {@inheritDoc}
     */
    public int getMinLength0() {
        int l = 0;
        if (isValue0()) {
            // A non-value part, for example an 'any', adds nothing to the minimum length; only the
            // tail may.
            l += getOwnLength0();
        }
        if (concatenation != null) {
            l += concatenation.getMinLength0();
        }
        return l;
    }

    /**
     * {@inheritDoc}
     */
    public List concat(List other) {
        lazyInit();
        // Both sides are initialized here because concat0 and everything below it use the variants
        // without lazy init.
        other.lazyInit();
        return concat0(other);
    }

    /**
     * {@inheritDoc}
     */
    public List concat0(List other) throws TestCaseError {
        if (!isValue0()) {
            throw new TestCaseError("left operand to concatenation is no value");
        }

        // The work is done on a clone, so the left operand is never changed by concatenation.
        AbstractList c = (AbstractList) clone();
        List result = c.concatCloned0(other);
        return result;
    }

    /**
     * An alternative to <code>concat()</code> when we know that this list is already a clone and modification is
     * permitted.
     */
    List concatCloned(List other) {
        lazyInit();
        other.lazyInit();
        return concatCloned0(other);
    }

    /**
     * @see #concatCloned(List)
     */
    private List concatCloned0(List other) throws TestCaseError {
        if (!other.isValue0()) {
            throw new TestCaseError("right operand to concatenation is no value");
        }

        // An existing tail means the new operand belongs at the end of the chain, so it is handed
        // down. A tail that is not an AbstractList is concatenated through concat0, which clones
        // it first.
        if (concatenation != null) {
            if (concatenation instanceof AbstractList) {
                concatenation = ((AbstractList) concatenation).concatCloned0(other);
            } else {
                concatenation = concatenation.concat0(other);
            }
            return this;
        }

        // An empty left value contributes nothing. The result is a copy of the right operand cast
        // to this list's class, so the result keeps the left operand's list type.
        if (isValue0() && getLength0() == 0) {
            final List result = (List) ((ValueImpl) other.clone()).cast(getClass());
            return result;
        }

        if (other.isValue0()) {
            try {
                if (other.getLength0() == 0) {
                    return this;
                }
            } catch (UnsupportedOperationException e) {
                /*
                 * getLength0() is not supported by every list
                 */
            }
        }

        // The check at the top of this method already requires other to be a value, so only this
        // list's state chooses between concatValues and the plain tail below. Subclasses may
        // override concatValues.
        if (isValue0() && other.isValue0()) {
            return concatValues(other);
        }

        concatenation = (List) ((ValueImpl) other.clone()).cast(getClass());

        return this;
    }

    protected List concatValues(final List other) {
        // Reached from concatCloned0 only after a non-null tail has already returned, so the tail
        // is null there.
        if (concatenation != null)
            throw new RuntimeException("FIXME: concatenation == " + concatenation);

        concatenation = (List) ((ValueImpl) other.clone()).cast(getClass());
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public Object clone() {
        // A new instance of the same type, filled by set and marked as a clone so that
        // concatCloned may modify it.
        AbstractList al = (AbstractList) getType().newInstance();
        al.set(this);
        al.setCloned(true);
        return al;
    }

    protected abstract int getOwnLength();

    protected abstract int getOwnLength0();

    protected abstract ValueImpl getOwnDataItem(int index);

    protected abstract ValueImpl getOwnDataItem0(int index);

    protected abstract ValueImpl _getOwnDataItem(int index);

    /**
     * {@inheritDoc}
     */
    public ValueImpl getDataItem(int index) {
        lazyInit();
        return getDataItem0(index);
    }

    /**
     * {@inheritDoc}
     */
    public ValueImpl getDataItem0(int index) throws TestCaseError {
        // Indices past the own items are shifted down and looked up in the tail. The error message
        // reports only the own length.
        int l = getOwnLength0();
        if (index < l) {
            return getOwnDataItem0(index);
        }
        if (concatenation != null) {
            return concatenation.getDataItem(index - l);
        }
        throw new TestCaseError("Index out of bounds: index=" + index + ", length=" + l);
    }

    /**
     * @return The item at the given index.
     */
    protected ValueImpl _getDataItem(int index) {
        int l = getOwnLength0();
        if (index < l) {
            return _getOwnDataItem(index);
        }
        if (concatenation != null) {
            return concatenation._getDataItem(index - l);
        }
        throw new TestCaseError("Index out of bounds: index=" + index + ", length=" + l);
    }

    public ValueImpl getDataItem(List index) {
        lazyInit();
        index.lazyInit();
        ValueImpl current = this;
        // Each index element must be an IntegerValue. An empty index returns this list, and items
        // are read without being created.
        for (int i = 0; i < index.getLength0(); i++) {
            if (current instanceof AbstractList) {
                final int ii = ((IntegerValue) index._getDataItem(i)).getInt();
                current = ((AbstractList) current)._getDataItem(ii);
            } else {
                throw new TestCaseError(index + " is not applicable as index for " + getType());
            }
        }
        return current;
    }

    public Value getField(int index) {
        return getDataItem(index);
    }

    /**
     * Gets an item for either read-write access via set or read or write access via field. 1. It
     * can also be used to get an item as set or read value. a) When the list is unbound then initialize the list. b)
     * When the element already exists then return it otherwise extend the present array in the concatenation with a new
     * element added at the end. 2. Make the item optional. Only makes sense when the item is used in a set value. Using
     * an optional item in other contexts (template, modification) would make no change. 3. We return the optional item
     * to give access to a read-write reference of this object.
     */
    public ValueImpl setItem(int index) {
        lazyInit();
        return setItem0(index);
    }

    public ValueImpl setItem(List index) {
        lazyInit();
        index.lazyInit();
        ValueImpl current = this;
        // Intermediate lists are created or extended as needed by setItem.
        for (int i = 0; i < index.getLength0(); i++) {
            if (current instanceof AbstractList) {
                final int ii = ((IntegerValue) index._getDataItem(i)).getInt();
                current = ((AbstractList) current).setItem(ii);
            } else {
                throw new TestCaseError(index + " is not applicable as index for " + getType());
            }
        }
        return current;
    }

    /**
     * This is a direct access version of <code>setItem</code> without <code>lazyInit()</code>. Checks if an item with
     * the requested index exists and returns it. If the item does not exist, then a modified array will be added to the
     * concatenation and the new element will be returned. If needed, intermediate elements between the current length
     * and the new array will be set to <code>UNBOUND</code>.
     * 
     * @param index The requested index for the array
     * @return A writable reference to the represented item
     */
    protected ValueImpl setItem0(int index) {

        // check if we have to add the new element as AnyOrOmit
        // you cannot use flags.isAnyOrOmit() here, because an AbstractListValue
        // that is not a template can also have the flag ANYORGLOB set, for example
        // the deeper nested records in this:
        // r2.r1.f1.r0.f2[0] := omit;
        // therefore check explicitly:
        boolean makePresent = isAny()                  // any element
                              || isAnyOrOmit()         // any or omit element
                              || (isTemplate() && isOmit());    // omit element

        // In case the list is unbound we initialize it with the first
        // dimension length set
        if (!isValue0()) {

            setLength(getFirstLength());
        }

        // Own items occupy indices offset .. offset+ownLength-1, so l >= 0 means the index lies
        // past them. With offset 0, own length 3 and index 5, l is 2.
        int l = index - offset - getOwnLength0();
        if (l >= 0) {
            if (concatenation != null) {
                // The tail list was created with this list's offset, so adding offset back gives
                // it an index in the same numbering it subtracts from.
                return ((AbstractList) concatenation).setItem0(l + offset);
            }
            // No tail yet: create one just long enough to reach the index. In the example above it
            // covers indices 3, 4 and 5, and items 3 and 4 stay as the new list created them.
            concatenation = (List) getType().newInstance();
            concatenation.setRange(offset, offset + (l + 1) - 1);
        }
        // _getDataItem takes a position without offset and reaches into the tail when the position
        // is past the own items.
        ValueImpl result = _getDataItem(index - offset);
        result.setOptional();

        if (makePresent) {
            result.toPresent();
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    public void setItem(int index, ValueImpl item) {
        lazyInit();
        setItem0(index, item);
    }

    /**
     * {@inheritDoc}
     */
    public void setItem0(int index, ValueImpl item) {

        // In case the list is unbound we initialize it with the first
        // dimension length set
        if (!isValue0()) {
            setLength(getFirstLength());
        }

        // Same index arithmetic as setItem0(int). Once it is computed, a write either lands in the
        // own items, goes to the existing tail, or first grows a new tail.
        int l = index - offset - getOwnLength0();
        if (l >= 0) {
            if (concatenation != null) {
                concatenation.setItem0(l + offset, item);
                return;
            }
            concatenation = (List) getType().newInstance();
            concatenation.setRange(offset, offset + (l + 1) - 1);
        }
        // Set the element as present.
        final ValueImpl r = _getDataItem(index - offset);
        r.setOptional();
        // setOptional comes first so the element is marked optional before the item's content is
        // copied into it.
        r.set(item); // This completes the assignment.
    }

    public void setItem(List index, ValueImpl item) {
        lazyInit();
        index.lazyInit();
        ValueImpl current = this;
        for (int i = 0; i < index.getLength0(); i++) {
            if (current instanceof AbstractList) {
                final int ii = ((IntegerValue) index._getDataItem(i)).getInt();
                // All levels but the last only navigate, creating items as needed. The last level
                // stores the item. An empty index does nothing.
                if (i < index.getLength0() - 1) {
                    current = ((AbstractList) current).setItem(ii);
                } else {
                    ((AbstractList) current).setItem(ii, item);
                }
            } else {
                throw new TestCaseError(index + " is not applicable as index for " + getType());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public ValueImpl modify(ValueImpl value) {
        if (value instanceof DataList) {
            return modify((AbstractList) value);
        }
        return super.modify(value);
    }

    /**
     * {@inheritDoc}
     * 
     * FIXME handle multiple dimensions with concatenations
     */
    public ValueImpl modify(AbstractList value) {
        lazyInit();
        value.lazyInit();
        return modify0(value);
    }

    /**
     * {@inheritDoc}
     * 
     * FIXME handle multiple dimensions with concatenations
     */
    private ValueImpl modify0(AbstractList value) {
        // Only positions present in both lists are modified, and extra items of value are ignored.
        // The argument is returned, not this list.
        if (isValue0() && value.isValue0()) {
            int l = getLength0();
            int i = value.getLength0();
            while (i-- > 0) {
                if (i < l) {
                    _getDataItem(i).modify(value._getDataItem(i));
                }
            }
            return value;
        }

        return super.modify0(value);
    }

    @SuppressWarnings("rawtypes")
    public List replaceItems(int from, int to, final List items) {
        throw new TestCaseError("list replacement not implemented");
    }

    /**
     * Replace a part of the list.
     * 
     * @param from The starting point where the list should be replaced
     * @param len The range of the list that should be replaced
     * @param replacement The ValueImpl that should replace the given list
     * @return The modified list
     */
    public AbstractList replace(int from, int len, ValueImpl replacement) {
        lazyInit();
        replacement.lazyInit();

        if (from < 0) {
            // Checks run before anything is built. This list is never changed, and a new list is
            // returned.
            throw new TestCaseError();
        }
        if (from + len > getLength()) {
            throw new TestCaseError();
        }
        if (!(replacement instanceof List)) {
            throw new TestCaseError();
        }

        AbstractList result = createUnrestrictedList();
        List replacementList = (List) replacement;
        final int replacementLength = replacementList.getLength0();
        final int oldLength = getLength0();

        // adjust the lengths in the new array at the current level
        // to consider the gap opened by the replacement items
        result.setLength(oldLength - len + replacementLength);

        // fill in everything before the replacement, that stays the same
        for (int i = 0; i < from; i++) {
            result.setItem0(i, this._getDataItem(i));
        }

        // fill in the replacement items
        for (int i = 0; i < replacementLength; i++) {
            result.setItem0(from + i, replacementList._getDataItem(i));
        }

        // fill in everything after the replacement, that stays the same
        for (int i = from + len; i < oldLength; i++) {
            result.setItem0(i - len + replacementLength, this._getDataItem(i));
        }

        // return the new list
        return result;
    }

    /**
     * {@inheritDoc}
     */
    protected boolean matches0(ValueImpl value) {
        if (!super.matches0(value)) {
            return false;
        }
        // An 'any' with a tail still has to match the tail, so it cannot accept on the flag alone.
        if (isAny0()) {
            if (concatenation != null) {
                return matchesValue0(value);
            }
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    protected boolean matchesValue(ValueImpl other) {
        return matchesValue0(other);
    }

    /**
     * {@inheritDoc}
     */
    protected boolean matchesValue0(ValueImpl other) {
        if (other instanceof List) {
            return matchesValue0((List) other);
        }
        return false;
    }

    public boolean equals(Object other) {
        if (!(other instanceof ValueImpl)) {
            return false;
        }
        // Two null values are equal whatever their types.
        if (this.isNull() && ((ValueImpl) other).isNull()) {
            return true;
        }
        if (other instanceof Record) {
            // Records decide equality themselves, so the comparison is delegated to them.
            return other.equals(this);
        }
        if (other instanceof List) {
            List o = (List) other;
            if (isValue0() && o.isValue()) {
                if (getLength0() != o.getLength0()) {
                    return false;
                }
                int i = getLength0();
                while (i-- > 0) {
                    if (!(_getDataItem(i).equals(o._getDataItem(i)))) {
                        return false;
                    }
                }
                return true;
            } else if (isOmit0() && o.isOmit0()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    protected boolean matchesValue(List o) {
        lazyInit();
        o.lazyInit();
        return matchesValue0(o);
    }

    /**
     * {@inheritDoc}
     */
    private boolean matchesValue0(List o) {
        // An 'any' with a tail matches when some suffix of o, at least as long as the tail's
        // minimum length, matches the tail. For example, with o of length 5 and minimum 2 it tries
        // start positions 3, 2, 1 and 0. When the minimum exceeds o's length, no suffix is tried
        // and the result is false.
        if (isAny0()) {
            if (concatenation != null) {
                int l = o.getLength0();
                int ml = concatenation.getMinLength0();
                int i = l - ml + 1;
                while (i-- > 0) {
                    if (concatenation.matches(new SubList(rb, (AbstractList) o, i, l - i))) {
                        return true;
                    }
                }
                return false;
            }
            // 'any' without a tail matches every list.
            return true;
        }
        return match(this, o);
    }

    /**
     * @param pattern
     * @param value
     * @return true when given value matches the given template
     */
    private boolean match(List pattern, List value) {
        return ListMatching.match(pattern, value);
    }

    /**
     * {@inheritDoc}
     */
    protected void diffValue(ValueImpl o, java.util.List diffs) {
        if (o instanceof List) {
            diffValue((List) o, diffs);
        } else {
            addDiff(o, diffs);
        }
    }

    /**
     * {@inheritDoc}
     */
    protected void diffValue(List o, java.util.List diffs) {
        // Pattern items, including the tail's minimum length, are walked against o. Each diff
        // entry is a two-element array of {pattern item, value item}, with null on the side that
        // has nothing.
        if (!isAny0()) {
            int l = getOwnLength0();
            int ol = o.getLength0();
            int ml = 0;
            if (concatenation != null) {
                ml = concatenation.getMinLength0();
            }
            int i = 0, j = 0;
            while (i < l + ml && j < ol) {
                ValueImpl item = _getDataItem(i);
                if (item.getTemplate() instanceof Permutation) {
                    // A permutation consumes its own length of o's items. A negative length, or
                    // one past the end, takes all remaining items.
                    int length = ((Permutation) item.getTemplate()).getLength();
                    if (length < 0 || length > ol - j) {
                        length = ol - j;
                    }
                    item.diff(new SubList(rb, (AbstractList) o, j, length), diffs);
                    j += length;
                } else if (ListMatching.isStar(item)) {
                    // A star takes at most its maximum length, clamped to what is left, minus one
                    // item for each own pattern item that still follows it.
                    int length = ListMatching.getMaxLength(item);
                    if (length > ol - j) {
                        length = ol - j;
                    }
                    length -= l - i - 1;
                    item.diff(new SubList(rb, (AbstractList) o, j, length), diffs);
                    j += length;
                } else {
                    ValueImpl otherItem = o._getDataItem(j);
                    if (!item.matches0(otherItem)) {
                        item.diff(otherItem, diffs);
                    }
                    j++;
                }
                i++;
            }
            // Pattern items left over after o is used up are reported with no value, except stars,
            // which may match nothing.
            while (i < l + ml) {
                ValueImpl item = _getDataItem(i);
                if (!ListMatching.isStar(item)) {
                    ValueImpl[] impls = new ValueImpl[2];
                    impls[0] = item;
                    diffs.add(impls);
                }
                i++;
            }
            // Value items left over after the pattern is used up are reported with no pattern
            // item.
            while (j < ol) {
                ValueImpl[] impls = new ValueImpl[2];
                impls[1] = o._getDataItem(j);
                diffs.add(impls);
                j++;
            }
            if (concatenation != null) {
                concatenation.diff(new SubList(rb, (AbstractList) o, l, ol - l), diffs);
            }
        } else {
            // As in matching, every candidate suffix of o is diffed against the tail.
            if (concatenation != null) {
                int l = o.getLength0();
                int ml = concatenation.getMinLength0();
                int i = l - ml + 1;
                while (i-- > 0) {
                    concatenation.diff(new SubList(rb, (AbstractList) o, i, l - i), diffs);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    protected void setValue(ValueImpl data) {
        // Data that is not an AbstractList is ignored.
        if (data instanceof AbstractList) {
            setValue((AbstractList) data);
        }
    }

    protected void setValue(AbstractList data) {
        data.lazyInit();
        setValue0(data);
    }

    public void searchInvalidAssignmentErrorField(InvalidAssignmentError error)
            throws InvalidAssignmentError {
        super.searchInvalidAssignmentErrorField(error);
        int l = getLength0();
        int i = 0;
        while (i < l) {
            try {
                _getDataItem(i).searchInvalidAssignmentErrorField(error);
                i++;
            } catch (InvalidAssignmentError e) {
                // Each enclosing list adds its own index as the error travels outward, building
                // the path to the bad field.
                e.addField(new Integer(i));
                throw e;
            }
        }
    }

    protected void setValue0(AbstractList data) throws InvalidAssignmentError {
        // When the data is a non-empty constant assignment that fits, this list keeps its current
        // length and only the first l items are overwritten. Otherwise the length is reset to the
        // data's length.
        if (data.isUnchanged0()) {
            return;
        }
        if (getFlag(Flags.ISWATCHPOINT)) {
            this.watchpointReached();
        }
        int l = data.getLength0();
        if (l == 0 || !data.isConst() || !data.getFlag(Flags.ASSIGNMENT) || !isValue0() || l > getLength0()) {
            setLength(l);
            // data._getDataItem already reads through data's tail, so all items are now stored flat
            // and the old tail must go.
            concatenation = null;
        }
        for (int i = 0; i < l; i++) {
            try {
                ValueImpl item = data._getDataItem(i);
                // Unbound items in data leave the matching target item as it was.
                if (item.isBound()) {
                    // Clears the cached value flag as soon as a copied item is not a full value,
                    // so isvalue() recomputes.
                    if (getFlag(Flags.VALUE) && !item.isvalue()) {
                        unsetFlag(Flags.VALUE);
                    }
                    _getDataItem(i).set(item);
                }
            } catch (InvalidAssignmentError e) {
                e.addField(new Integer(i));
                throw e;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isvalue() {
        // Only a positive result is cached in the VALUE flag. Omit elements count as acceptable.
        if (!super.isvalue()) {
            return false;
        }
        if (getFlag(Flags.VALUE)) {
            return true;
        }
        int length = getLength0();
        for (int i = 0; i < length; i++) {
            ValueImpl v = _getDataItem(i);
            if (!v.isvalue() && !v.isOmit0()) {
                return false;
            }
        }
        setFlag(Flags.VALUE);
        return true;
    }

    /**
     * {@inheritDoc}
     */
    protected String valueToString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        int n = getLength();
        for (int i = 0; i < n; i++) {
            buffer.append(_getDataItem(i));
            if (i + 1 < n) {
                buffer.append(", ");
            }
        }
        buffer.append("}");
        return buffer.toString();
    }

    /**
     * Appends a field to the array.
     * 
     * @param field field to append
     */
    public void appendField(Value field) {
        lazyInit();
        appendField0(field);
    }

    /**
     * Appends a field to the array without lazy initialization.
     * 
     * @param field field to append
     */
    protected void appendField0(Value field) {
        // Makes an unbound list a value before its length is read, so the field lands at the end
        // of a real list.
        toValue0();
        int n = getLength0();
        setLength(n + 1);
        setField(n, field);
    }

    /**
     * Sets the field at the specified position. Reports an error to the TM if the field is no ValueImpl.
     * 
     * @param position position of the field to set
     * @param field field to set
     */
    public void setField(int position, Value field) {
        if (field instanceof ValueImpl) {
            setItem(position, (ValueImpl) field);
        } else {
            rb.getTciTMProvided().tciError("AbstractList.setField: given Value is no ValueImpl");
        }
    }

    /**
     * Sets the value of this record-of value.
     * 
     * @param fields fields of the record-of
     */
    public void setRecordOf(Value[] fields) {
        if (getFlag(Flags.ISWATCHPOINT)) {
            this.watchpointReached();
        }
        // The length is fixed first so that each setItem0 writes inside the own items.
        setLength(fields.length);
        int i = fields.length;
        while (i-- > 0) {
            setItem0(i, (ValueImpl) fields[i]);
        }
    }

    /**
     * Returns the element type of the record.
     * 
     * @return element type of the record
     */
    public org.etsi.ttcn.tci.Type getElementType() {
        return new ValueImpl(rb).getType();
    }

    public boolean isCloned() {
        return isCloned;
    }

    public void setCloned(boolean b) {
        isCloned = b;
    }

    public SubList sublist(int from, int length) {
        return new SubList(rb, this, from, length);
    }

    /**
     * Read-only view of items from .. from+length-1 of the source, used to match or diff parts of
     * a list without copying. Every mutator throws UnsupportedOperationException.
     */
    @SuppressWarnings("rawtypes")
    protected static class SubList extends AbstractList {
        // this class implements the sublist "from .. from+length-1" of the given source
        // list.
        AbstractList source;
        int from;
        int length;

        @SuppressWarnings("rawtypes")
        public SubList(RB rb, AbstractList source, int from, int length) {
            super(rb);
            this.source = source;
            this.from = from;
            this.length = length;
            // Marked as a value so matching and diffing treat the view like an ordinary list
            // value.
            toValue();
        }

        public Type getElementType() {
            return source.getElementType();
        }

        public int getOwnLength() {
            lazyInit();
            return length;
        }

        public int getOwnLength0() {
            return length;
        }

        public ValueImpl _getOwnDataItem(int i) {
            // Reads through the source's full item lookup including its tail, as getOwnDataItem
            // does.
            return source._getDataItem(from + i);
        }

        public ValueImpl getOwnDataItem(int i) {
            lazyInit();
            return source.getDataItem(from + i);
        }

        public ValueImpl getOwnDataItem0(int i) {
            return source.getDataItem0(from + i);
        }

        public void setLength(int length) {
            throw new UnsupportedOperationException();
        }

        public void setItem(int i, ValueImpl item) {
            throw new UnsupportedOperationException();
        }

        public Type getType() {
            return source.getType();
        }

        public void appendField(Value field) {
            throw new UnsupportedOperationException();
        }

        protected AbstractList createUnrestrictedList() {
            throw new UnsupportedOperationException();
        }

        public ValueImpl[] toArray() {
            ValueImpl[] result = new ValueImpl[length];
            for (int i = 0; i < length; i++) {
                result[i] = getOwnDataItem(i);
            }
            return result;
        }
    }

    /**
     * Getter method for the length of the first dimension.
     * 
     * @return The first length of the variable
     */
    public int getFirstLength() {
        return this.firstLength;
    }

    /**
     * Setter method for the first length of the variable.
     * 
     * @param firstLength The first length of this variable
     */
    public void setFirstLength(int firstLength) {
        this.firstLength = firstLength;
    }

    /**
     * Setter method for the first length of the variable.
     * 
     * @param firstLength The first length of this variable
     */
    public void setFirstLength(Int firstLength) {
        setFirstLength(firstLength.intValue());
    }

    /**
     * Setter method for the first length of the variable.
     * 
     * @param firstLength The first length of this variable
     */
    public void setFirstLength(BigInt firstLength) {
        setFirstLength(firstLength.intValue());
    }

    /**
     * Setter method for the first length of the variable.
     * 
     * @param firstLength The first length of this variable
     */
    public void setFirstLength(BigInteger firstLength) {
        setFirstLength(firstLength.intValue());
    }

    /**
     * Extract a sublist
     * 
     * @param from The start index of the list (inclusive)
     * @param len The number of items to extract
     * @return The requested sublist
     */
    public AbstractList substr(int from, int len) {
        if (isValue()) {
            // For example, from 2 and len 3 give to 4, which needs a length of at least 5. A len
            // of 0 gives to = from - 1 and yields an empty list.
            int to = from + len - 1;
            int l = getLength();
            if (from < 0) {
                throwTciError("start index out of bounds: " + from);
            } else if (to >= l) {
                throwTciError("end index out of bounds: " + to);
            }

            // Every item of the whole list must be a value or a plain 'any' without a template,
            // not only the extracted range.
            for (int i = 0; i < l; i++) {
                ValueImpl item = _getDataItem(i);
                if (item.isValue()) {
                    // allowed
                } else if (item.isAny() && item.getTemplate() == null) {
                    // allowed
                } else {
                    throw new TestCaseError(item + " at index " + i + " not allowed in argument to substr");
                }
            }

            AbstractList result = createUnrestrictedList();
            if (to - from < 0) {
                result.setLength(0);
                return result;
            }

            result.setLength(to - from + 1);
            for (int i = 0; i < len; i++) {
                ValueImpl item = _getDataItem(from + i);
                result.setItem0(i, item);
            }
            return result;

        } else {
            throw new TestCaseError("substr not allowed on " + this);
        }
    }

    protected abstract AbstractList createUnrestrictedList();

    /**
     * Issues an error in the log and reports it to the TM.
     * 
     * @param error error message
     */
    private void throwTciError(String error) {
        // Logs the message and reports it to the TM; this method throws nothing itself.
        rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "",
                -1, null, 3,
                "AbstractList: " + error);
        rb.tciTMProvided.tciError(error);
    }

    public String toString() {
        if (isValue()) {
            // Uses unchecked items so that partly initialized lists can still be printed.
            return "{" + StringUtil.join(getItems(false), ", ") + "}";
        } else {
            return super.toString();
        }
    }

    public ValueImpl[] toArray() {
        if (!isValue()) {
            throw new TestCaseError("toArray() on uninitialized list");
        }
        return getItems(true);
    }

    protected ValueImpl[] getItems(boolean checkItems) throws TestCaseError {
        // Trailing unbound items are trimmed. With checkItems, any unbound item before the last
        // bound one is an error. For example, {1, unbound, 3} fails, while {1, 2, unbound} fails
        // only when neither 1 nor 2 is a star.
        int itemLength = getLength0();
        for (int i = itemLength; i-- > 0; ) {
            final ValueImpl item = _getDataItem(i);
            if (item.isBound()) {
                break;
            }
            itemLength--;
        }
        ValueImpl[] initializedItems = new ValueImpl[itemLength];
        boolean hasStar = false;
        for (int i = 0; i < itemLength; i++) {
            final ValueImpl item = _getDataItem(i);
            if (checkItems && !item.isBound()) {
                throw new TestCaseError(this + " is only partially initialized");
            }
            initializedItems[i] = item;
            if (checkItems) {
                hasStar |= ListMatching.isStar(item);
            }
        }
        if (checkItems && !hasStar && itemLength < getLength0()) {
            throw new TestCaseError(this + " is not fully initialized");
        }
        return initializedItems;
    }

    @Override
    public boolean isFuzz() {
        if (super.isFuzz()) {
            return true;
        }
        // Element fuzz is only checked in value context.
        if (fuzzingEnabled && isValue()) {
            // A fuzzed element makes the whole list fuzz. The flag is cached on this list.
            final int length = getLength();
            for (int i = 0; i < length; ++i) {
                if (_getDataItem(i).isFuzz()) {
                    setFlag(Flags.FUZZVALUE, true);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public ValueImpl evaluate() {
        // A fuzzed list is rebuilt as a new instance with every element evaluated, so the result
        // holds concrete values.
        if (isValue() && isFuzz()) {
            final RecordOfValue result = (RecordOfValue) getType()
                    .newInstance();
            for (int i = 0; i < getLength(); ++i) {
                result.setField(i, _getDataItem(i).evaluate());
            }
            return (ValueImpl) result;
        }
        return super.evaluate();
    }
}
