/*
 * Matches a permutation template against a list: non-star elements go into a bag, star elements
 * (any_or_omit, alone or length-restricted) only contribute a minimum and maximum element count.
 * If stars are present and the sizes differ, the bag is padded with fresh present elements to
 * close the gap, then compared as a multiset with the other value turned into a bag. A single
 * non-list value is first wrapped in a one-element list. getMinLength, getMaxLength and getLength
 * reuse the same star arithmetic, which saturates at Integer.MAX_VALUE instead of overflowing.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import de.jaltalio.cs.uebb.ttcn.runtime.DataBag;

import org.etsi.ttcn.tci.Type;

/**
 * Permutation template: matches a list containing the given elements in any
 * order; "star" elements (any_or_omit, possibly length restricted) stand for a
 * variable number of elements.
 */
public class Permutation
        extends ElementListConstraint
        implements LengthTemplate {

    /**
     * The elements are kept by ElementListConstraint and read back here through the inherited
     * elements field.
     */
    public Permutation(RB rb, ValueImpl elements) {
        super(rb, elements);
    }

    public String valueToString() {
        return "permutation " + super.valueToString();
    }

    public boolean matches(final ValueImpl otherValue) {
        if (!super.matchesAny(otherValue)) return false;
        // Only concrete values are matched; a template passed as the other side is rejected here.
        if (!otherValue.isValue()) return false;

        // Wrapping makes the recursive call take the list path, so a lone value matches, for
        // example, permutation(5) or permutation(*).
        if (!(otherValue instanceof AbstractList)) {
            final DataList list = new DataList(rb) {
                // Element type comes from the wrapped value, the list type from this template, and
                // the list is marked constant.
                public Type getElementType() {
                    return otherValue.getType();
                }

                public Type getType() {
                    return Permutation.this.getType();
                }

                public boolean isConst() {
                    return true;
                }
            };
            list.appendField(otherValue);
            return matches(list);
        }

        final ValueImpl[] vars = elements;
        final DataBag bagThis = new DataBag(rb) {
            public Type getElementType() {
                return ((AbstractList) otherValue).getElementType();
            }

            public Type getType() {
                return Permutation.this.getType();
            }

            public boolean isConst() {
                return true;
            }
        };
        // The bag starts empty; each non-star element is appended in the loop below.
        bagThis.setLength(0);

        int maxStarLength = 0;
        int minStarLength = 0;

        for (final ValueImpl element : vars) {  //value or template,
            // "star"(any element, any_or_omit)?
            if (isStar(element)) {
                maxStarLength = addMaxStarLength(element, maxStarLength);
                minStarLength = addMinStarLength(element, minStarLength);
            } else {
                bagThis.appendField(element);
            }
        }

        //the length of all stars is greater than 0 (if != 0, then > 0) and the size of
        // template is not equal to the size of value.
        // we can expand the template:
        if (maxStarLength > 0 && otherValue instanceof AbstractList &&
                bagThis.getLength() != ((AbstractList) otherValue).getLength()) {
            final AbstractList list = (AbstractList) otherValue;
            final int otherLength = list.getLength();
            // not enough elements to match
            if (list.length() - bagThis.getLength() < minStarLength) {
                return false;
            }

            final Type elementType = list.getElementType();

            //all stars will be expanded equally to the least possible representative(fill the gap)
            for (int i = bagThis.getLength(), j = 0; i < otherLength
                    && j < maxStarLength; i++, j++) {
                bagThis.appendField(
                        ((ValueImpl) elementType.newInstance()).toPresent());
            }
        }

        // A bag is compared directly once the sizes agree; any other list is first copied item by
        // item into a bag of the same length.
        if (otherValue instanceof DataBag) {
            if (bagThis.getLength() != ((DataBag) otherValue).getLength()) return false;

            return bagThis.matches(otherValue);
        } else {
            final AbstractList other = (AbstractList) otherValue;
            final int l = other.getLength();

            // Differing sizes fail early, before the copy is built.
            if (bagThis.getLength() != l) return false;

            final DataBag bagOther = new DataBag(rb);
            bagOther.setLength(l);

            for (int i = 0; i < l; i++) {
                bagOther.addItem(i, (ValueImpl) other.getField(i));
            }

            return bagThis.matches(bagOther);
        }
    }

    /**
     * && binds tighter than ||, so this is true for a length-restricted any_or_omit or for a plain
     * any_or_omit.
     */
    private boolean isStar(final ValueImpl value) {
        final ValueImpl valueTemplate = value.getTemplate();
        if (valueTemplate instanceof OfLength
                && ((OfLength) valueTemplate).getConstrainedTemplate().isAnyOrOmit()
                || value.isAnyOrOmit())
            return true;
        else
            return false;
    }

    /**
     * A bare any_or_omit adds nothing; a length-restricted one adds its OfLength minimum, e.g. 2
     * for * length(2..4).
     */
    private int addMinStarLength(final ValueImpl value,
                                 int oldMinStarLength) {
        final ValueImpl varTemplate = value.getTemplate();
        if (varTemplate instanceof OfLength) {
            final OfLength oflength = (OfLength) varTemplate;
            final int minLength = oflength.getMinLength();
            oldMinStarLength += minLength;
        }
        return oldMinStarLength;
    }

    /**
     * Once unbounded the total stays at Integer.MAX_VALUE; the cast to OfLength holds because
     * isStar accepted this value and it is not a bare any_or_omit.
     */
    private int addMaxStarLength(final ValueImpl value,
                                 int oldMaxStarLength) {
        if (oldMaxStarLength < Integer.MAX_VALUE) {
            if (value.isAnyOrOmit()) {
                oldMaxStarLength = Integer.MAX_VALUE;
            } else {
                final OfLength oflength = (OfLength) value.getTemplate();
                final int maxLength = oflength.getMaxLength();
                if (maxLength == Integer.MAX_VALUE) {
                    oldMaxStarLength = Integer.MAX_VALUE;
                } else {
                    oldMaxStarLength += maxLength;
                    // Example: Integer.MAX_VALUE - 1 plus 5 wraps to a negative int and is clamped
                    // back to Integer.MAX_VALUE.
                    if (oldMaxStarLength < 0)
                        oldMaxStarLength = Integer.MAX_VALUE;    //overflow
                }
            }
        }
        return oldMaxStarLength;
    }

    public int getLength() {
        // -1 signals no fixed length, that is, when the minimum differs from the maximum.
        final int minLength = getMinLength();
        // permutation(1, 2, 3) gives min 3 and max 3, hence 3; adding a bare * makes the max
        // Integer.MAX_VALUE, hence -1.
        return minLength == getMaxLength() ? minLength : -1;
    }

    /**
     * Each non-star element counts one, each star its minimum; the guard keeps the count from
     * passing Integer.MAX_VALUE.
     */
    public int getMinLength() {
        int minLength = 0;
        for (final ValueImpl element : elements) {
            if (isStar(element)) {
                minLength = addMinStarLength(element, minLength);
            } else {
                if (minLength < Integer.MAX_VALUE) minLength++;
            }
        }
        return minLength;
    }

    /**
     * Same walk as getMinLength with star maxima, so a single bare * makes the result
     * Integer.MAX_VALUE.
     */
    public int getMaxLength() {
        int maxLength = 0;
        for (final ValueImpl element : elements) {
            if (isStar(element)) {
                maxLength = addMaxStarLength(element, maxLength);
            } else {
                if (maxLength < Integer.MAX_VALUE) maxLength++;
            }
        }
        return maxLength;
    }
}
