/*
 * Holds the shared behaviour of a mode: an optional invariant, optional entry, exit and body
 * blocks, and an ordered list of outgoing transitions. enter records the start time from the
 * component clock, runs the entry block and then requires the invariant to hold. execute runs the
 * body, and step either fires the first active transition or checks the invariant. A mode that
 * leaves through a transition tells its enclosing mode by throwing a GotoException with a null
 * label, and labels are resolved by walking up the parent chain.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.continuous;

import de.jaltalio.cs.uebb.muttcn.runtime.ImplicitBreak;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractMode implements IMode
{
  private IPredicate invariant;
  private Runnable entryBlock;
  private Runnable exitBlock;
  private Runnable bodyBlock;

  private List<ITransition> transitions = new LinkedList<ITransition>();

  private IMode parentMode;

  private double startTime;
  /**
   * Must be set through setRB before enter or duration is called, because the current time is read
   * through it.
   */
  private RB rb;

  /**
   * Also registers this mode as the transition's source.
   */
  public void addTransition(ITransition transition) {
    this.transitions.add(transition);
    transition.setSource(this);
  }

  public double getStartTime() {
    return this.startTime;
  }

  /**
   * Gives the time elapsed since the last enter, so a mode entered at 2.0 and read at 5.5 gives
   * 3.5.
   */
  public double duration() {
    return getCurrentTime() - getStartTime();
  }

  private double getCurrentTime() {
    return this.rb.ComponentHolder.self().now();  
  }

  public void enter() {

    this.startTime = getCurrentTime();

    if (this.entryBlock != null) {
      this.entryBlock.run();
    }

    // the invariant must already hold right after entering the mode
    if (!checkInvariant())
      throw new TestCaseError("invariant not satisfied");
  }

  public void leave() {
    if (this.exitBlock != null) {
      this.exitBlock.run();
    }
  }

  public List<ITransition> getTransitions() {
    return this.transitions;
  }

  public void step() throws GotoException {

    // transitions are evaluated in declaration order; the first active one fires
    for (ITransition t : this.transitions) {
      if (!t.isActive())
	continue;

      // The exit block runs before the transition's own action.
      this.leave();
      
      try {
        t.fire(); 
      } catch (ImplicitBreak ib) {
        // An ImplicitBreak raised while firing ends the mode in the same way as a normal firing.
        throw new GotoException(null);      
      } 

      // the enclosing mode handles the GotoException and continues from there
      throw new GotoException(null);
    }

    // no transition active -> the invariant is checked
    if (!checkInvariant())
      throw new TestCaseError("invariant not satisfied");
  }

  public void execute() {
    if (this.bodyBlock != null) {
      this.bodyBlock.run();
    }
  }

  public boolean canBeEntered() {
    return checkInvariant();
  }


  private boolean checkInvariant() {
    if (this.invariant != null) {
      return this.invariant.check();
    }
    return true;
  }

  /**
   * Returns true when the invariant is violated, and ParMode extends this check to its running sub
   * modes.
   */
  public boolean notinv() {
    return !checkInvariant();
  }

  public IMode getParentMode() {
    return this.parentMode;
  }

  public void setParentMode(IMode mode) {
    this.parentMode = mode;
   }

  /**
   * Delegates the lookup to the parent, and a mode without a parent returns null.
   */
  public IMode getTarget(String label) {
    if (this.parentMode != null) {
      return this.parentMode.getTarget(label);
    }
    else {
      return null;
    }
  }

  /* getters/setters */

  public IPredicate getInvariant() {
    return invariant;
  }

  public void setInvariant(IPredicate invariant) {
    this.invariant = invariant;
  }

  public Runnable getEntryBlock() {
    return entryBlock;
  }

  public void setEntryBlock(Runnable entryBlock) {
    this.entryBlock = entryBlock;
  }

  public Runnable getExitBlock() {
    return exitBlock;
  }

  public void setExitBlock(Runnable exitBlock) {
    this.exitBlock = exitBlock;
  }

  public Runnable getBodyBlock() {
    return bodyBlock;
  }

  public void setBodyBlock(Runnable bodyBlock) {
    this.bodyBlock = bodyBlock;
  }

  public void setRB(RB rb) {	 
    this.rb = rb;
  }

}
