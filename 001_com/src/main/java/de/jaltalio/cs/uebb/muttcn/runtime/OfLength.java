package de.jaltalio.cs.uebb.muttcn.runtime;

import org.etsi.ttcn.tci.IntegerValue;

/**
 * Restricts the length of an {@link AbstractList} which can be further restricted.<br>
 * Consists of a {@link #getLengthRestriction() (range) length} and
 * an {@link #getConstrainedTemplate() additional template}.
 */
public class OfLength
        extends ValueImpl
        implements LengthTemplate {

    private ValueImpl constrainedTemplate;
    private ValueImpl length;

    public ValueImpl getConstrainedTemplate() {
        return constrainedTemplate;
    }

    public ValueImpl getLengthRestriction() {
        return length;
    }

    public OfLength(RB rb, ValueImpl template, ValueImpl length) {
        super(rb);
        this.constrainedTemplate = template;
        this.length = length;
        // Runs after both fields are set and puts this object into the any state.
        super.toAny();
    }

    public String valueToString() {
        // A null template prints as nothing, so a length printing as 5 gives " length (5)".
        // Variants are printed as they are.
        return (constrainedTemplate != null ? constrainedTemplate : "")
                + " length "
                + (length instanceof Variants ? length.toString() : ("(" + length + ")"));
    }

    public String anyToString() {
        return valueToString();
    }

    public boolean matches(ValueImpl other) {
        lazyInit();
        other.lazyInit();
        if (constrainedTemplate != null) constrainedTemplate.lazyInit();
        // length must not be null, while constrainedTemplate may be. All parties are initialized
        // here because matches0 does not do it.
        length.lazyInit();
        return matches0(other);
    }

    /**
     * The order matters. An unrestricted any is accepted before omit and any_or_omit are rejected.
     */
    public boolean matches0(ValueImpl other) {
        // an unconstrained any always matches
        if (other.isAny0() && other.getTemplate() == null) return true;
        // may not match omit or any_or_omit
        if (other.isOmit0() || other.isAnyOrOmit0()) return false;
        if (constrainedTemplate != null) {
            if (!constrainedTemplate.matches0(other)) return false;
        }
        if (!lengthMatches(other)) return false;
        return true;    //  length match
    }

    public int getMaxLength() {
        // With an any, any_or_omit or permutation template and a range 2..5, the result is 5.
        // Without a range it is unbounded. Any other template without a range gives 1.
        if (constrainedTemplate != null && (constrainedTemplate.isAnyOrOmit() ||
                constrainedTemplate.isAny() || (constrainedTemplate.getTemplate() instanceof Permutation))) {
            //if the template following OfLength is the any_or_omit or any or permutation, we know nothing,
            //but permutation usually contains permutations
            if (length instanceof IntRangeValue) {
                return ((IntRangeValue) length).getMaxValue();
            } else {
                return Integer.MAX_VALUE;
            }
        } else {
            //otherwise the infix template can not be 0 or more values, so we can only use the upper bound of the length.
            if (length instanceof IntRangeValue) {
                return ((IntRangeValue) length).getMaxValue();
            } else {
                return 1;
            }
        }
    }

    public int getMinLength() {
        // Mirrors getMaxLength. A range 2..5 gives 2, and the open case gives 0 rather than 1.
        if (constrainedTemplate != null && (constrainedTemplate.isAnyOrOmit() ||
                constrainedTemplate.isAny() || (constrainedTemplate.getTemplate() instanceof Permutation))) {
            //if the template following OfLength is the any_or_omit or any or permutation, we know nothing,
            //but permutation usually contains permutations
            if (length instanceof IntRangeValue) {
                return ((IntRangeValue) length).getMinValue();
            } else {
                return 0;
            }
        } else {
            //otherwise the infix template can not be 0 or more values, so we can only use the lower bound of the length.
            if (length instanceof IntRangeValue) {
                return ((IntRangeValue) length).getMinValue();
            } else {
                return 1;
            }
        }
    }

    protected void diffValue(final ValueImpl other,
                             final java.util.List diffs) {
        if (constrainedTemplate != null && !constrainedTemplate.matches(
                other)) {
            constrainedTemplate.diff(other, diffs);
        }
        if (!lengthMatches(other)) {
            addDiff(other, diffs);
        }
    }

    /**
     * @param other
     * @return true iff this.length matches the length of other
     */
    private boolean lengthMatches(final ValueImpl other) {
        // A list is compared by its element count, wrapped as an Int. An integer is compared
        // directly, and anything else never matches.
        if (other instanceof List) {
            return length.matches0(new Int(rb, ((List) other).getLength0()));
        } else if (other instanceof IntegerValue) {
            return length.matches0(other);//if we diff against an omit or any...
        } else {
            return false;
        }
    }

    protected void diffValue(final ValueImpl other,
                             final Difference.Path valuePath,
                             final Difference.Path templatePath,
                             final java.util.List diffs) {
        if (constrainedTemplate != null && !constrainedTemplate.matches(
                other)) {
            constrainedTemplate.diff(other, valuePath, templatePath,
                    diffs);
        }
        if (!lengthMatches(other)) {
            addDiff(other, valuePath, templatePath, diffs);
        }
    }
}
