/*
 * Anything a transition can lead to, which can be asked whether it may be entered now.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.continuous;

public interface ITransitionTarget {
  boolean canBeEntered();
}
