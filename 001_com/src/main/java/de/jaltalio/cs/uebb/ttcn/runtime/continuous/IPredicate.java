/*
 * A condition evaluated on demand, used as a mode's invariant.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.continuous;

public interface IPredicate {
  boolean check();
}
