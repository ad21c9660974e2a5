/*
 * Contract for a mode, made of the lifecycle calls enter, execute, step and leave, the invariant
 * check, and the parent links used to resolve labels.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.continuous;

public interface IMode extends ITransitionTarget {

  void step() throws GotoException;

  void enter();

  void execute();

  void leave();

  boolean notinv();

  IMode getTarget(String label);

  void setParentMode(IMode mode);

  IMode getParentMode();

}
