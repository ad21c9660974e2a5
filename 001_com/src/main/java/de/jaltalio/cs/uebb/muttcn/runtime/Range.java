/*
 * Holds an interval template over numeric values with optionally excluded bounds, and matches a
 * value by comparing it with each finite bound. An infinite bound is either null or a BigInt whose
 * value is null. The mixed int/BigInteger constructors map Integer.MIN_VALUE and MAX_VALUE to such
 * infinite bounds. getMinValue and getMaxValue turn the bounds into inclusive int limits.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import java.math.BigInteger;

public class Range extends ValueImpl implements IntRangeValue {

    /**
     * Either bound may be null, or a BigInt with a null value, meaning that side is unbounded.
     */
    private ValueImpl from, to;

    private boolean excludeFrom, excludeTo;

    public boolean isExcludeFrom() {
        return excludeFrom;
    }

    public boolean isExcludeTo() {
        return excludeTo;
    }

    /**
     * Set only by the mixed constructors when a bound is infinite in the wrong direction:
     * +infinity as the lower bound or -infinity as the upper. Such a range matches nothing and
     * prints with its infinities swapped.
     */
    private boolean isEmptyRange = false;

    public ValueImpl getFrom() {
        return from;
    }

    public ValueImpl getTo() {
        return to;
    }

    public Range(RB rb, boolean excludeFrom, ValueImpl from, boolean excludeTo, ValueImpl to) {
        super(rb);
        this.excludeFrom = excludeFrom;
        this.from = from;
        this.excludeTo = excludeTo;
        this.to = to;
        toAny();
    }

    public Range(RB rb, boolean excludeFrom, int from, boolean excludeTo, int to) {
        this(rb, excludeFrom, new Int(rb, from), excludeTo, new Int(rb, to));
    }

    public Range(RB rb, boolean excludeFrom, BigInteger from, boolean excludeTo, BigInteger to) {
        this(rb, excludeFrom, new BigInt(rb, from), excludeTo, new BigInt(rb, to));
    }

    public Range(RB rb, boolean excludeFrom, float from, boolean excludeTo, float to) {
        this(rb, excludeFrom, new Float(rb, from), excludeTo, new Float(rb, to));
    }

    public Range(RB rb, boolean excludeFrom, double from, boolean excludeTo, double to) {
        this(rb, excludeFrom, new Float(rb, from), excludeTo, new Float(rb, to));
    }

    /*
     * Starting from int and getting to BigInteger can by nicely produced by
     * providing -infinity or +infinity as input. Hence, we need to resort to
     * null for integers that are no Int or BigInt
     */
    public Range(RB rb, boolean excludeFrom, int from, boolean excludeTo, BigInteger to) {
        // Integer.MIN_VALUE or MAX_VALUE becomes a null BigInteger, which the BigInteger
        // constructor wraps as a BigInt with a null value, so isInfinity sees it. For example,
        // from = MIN_VALUE gives -infinity..to.
        this(rb, excludeFrom, (from != Integer.MIN_VALUE && from != Integer.MAX_VALUE) ? BigInteger
                .valueOf(from) : null, excludeTo, to);
        // A lower bound of +infinity can contain nothing, so the range is flagged empty.
        if (from == Integer.MAX_VALUE)
            this.isEmptyRange = true;
    }

    public Range(RB rb, boolean excludeFrom, BigInteger from, boolean excludeTo, int to) {
        this(rb, excludeFrom, from, excludeTo, (to != Integer.MIN_VALUE && to != Integer.MAX_VALUE) ? BigInteger
                .valueOf(to) : null);
        // An upper bound of -infinity likewise leaves the range empty.
        if (to == Integer.MIN_VALUE)
            this.isEmptyRange = true;
    }

    /**
     * For example, an excluded lower bound 1 with an open upper side prints "!1..+infinity". An
     * empty range prints its infinite side reversed, such as "+infinity.." followed by the upper
     * bound.
     */
    public String valueToString() {
        StringBuffer s = new StringBuffer();
        if (excludeFrom)
            s.append("!");
        if (isInfinity(from)) {
            if (isEmptyRange)
                s.append("+infinity");
            else
                s.append("-infinity");
        } else
            s.append(from);
        s.append("..");
        if (excludeTo)
            s.append("!");
        if (isInfinity(to)) {
            if (isEmptyRange)
                s.append("-infinity");
            else
                s.append("+infinity");
        } else
            s.append(to);
        return s.toString();
    }

    private boolean isInfinity(ValueImpl val) {
        if (val == null) {
            return true;
        } else if (val instanceof BigInt && ((BigInt) val).value == null) {
            return true;
        }
        return false;
    }

    public String anyToString() {
        return valueToString();
    }

    /**
     * An empty range or a non-value is rejected at once. Otherwise each finite bound is compared
     * through Comparable, and an excluded bound rejects equality; for example, !1..5 rejects 1 (c
     * = 0) but accepts 5.
     */
    protected boolean matches0(ValueImpl v) {
        if (isEmptyRange)
            return false;
        if (!v.isValue())
            return false;
        if (!isInfinity(from)) {
            // The bound is initialized before it is used as the comparison argument.
            from.lazyInit();
            int c = ((Comparable) v).compareTo(from);
            if (excludeFrom ? c <= 0 : c < 0)
                return false;
        }
        if (!isInfinity(to)) {
            to.lazyInit();
            int c = ((Comparable) v).compareTo(to);
            if (excludeTo ? c >= 0 : c > 0)
                return false;
        }
        return true;
    }

    /**
     * Returns the inclusive upper int limit: 1..!10 gives 9, and an infinite upper side gives
     * Integer.MAX_VALUE. An empty range gives Integer.MIN_VALUE, so max lies below min. A bound
     * that is not a BaseInteger fails at the cast.
     */
    public int getMaxValue() {
        if (isEmptyRange)
            return Integer.MIN_VALUE;
        if (isInfinity(to))
            return Integer.MAX_VALUE;
        else
            return ((BaseInteger) to).getInt() - (excludeTo ? 1 : 0);
    }

    /**
     * Mirrors getMaxValue: !1..5 gives 2, an infinite lower side gives Integer.MIN_VALUE, and an
     * empty range gives Integer.MAX_VALUE.
     */
    public int getMinValue() {
        if (isEmptyRange)
            return Integer.MAX_VALUE;
        if (isInfinity(from))
            return Integer.MIN_VALUE;
        else
            return ((BaseInteger) from).getInt() + (excludeFrom ? 1 : 0);
    }
}
