package de.jaltalio.cs.uebb.muttcn.runtime;

/**
 * Common interface for all TTCN-3 numeric types (integer, float, ...)<br>
 */
public interface Numeric extends Comparable {

    public Numeric plus(Numeric other);

    public Numeric minus(Numeric other);

    public Numeric times(Numeric other);

    public Numeric div(Numeric other);

    public Numeric mod(Numeric other);

    public Numeric rem(Numeric other);

    /**
     * The only operation returning nothing, so its effect can only show on the receiver.
     */
    public void increment(Numeric other);

    public Numeric negate();
}
