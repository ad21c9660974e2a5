package de.jaltalio.cs.uebb.muttcn.runtime;

/**
 * This interface declares method on ranged integers.
 */
public interface IntRangeValue {

  /**
   * Gets the minimum value of this ranged integer.
   * 
   * @return the minimum value of this ranged integer.
   */
  public int getMinValue();

  /**
   * Gets the maximum value of this ranged integer.
   * 
   * @return the maximum value of this ranged integer.
   */
  public int getMaxValue();
}
