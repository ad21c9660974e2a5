/*
 * Exposes the minimum and maximum element count a template allows.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

public interface LengthTemplate {

  public int getMinLength();

  public int getMaxLength();
}
