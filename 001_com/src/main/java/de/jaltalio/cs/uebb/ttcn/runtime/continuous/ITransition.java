/*
 * An outgoing edge of a mode, which the owning mode's step tests with isActive and then fires.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.continuous;

public interface ITransition {
  boolean isActive();
  void fire() throws GotoException;
  void setSource(IMode mode);
  ITransitionTarget getTarget();
}
