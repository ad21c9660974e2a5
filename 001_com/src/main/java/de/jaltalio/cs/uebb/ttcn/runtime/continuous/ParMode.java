/*
 * Mode that runs its sub modes side by side. Entering enters every sub mode, while execute, step,
 * leave and the invariant check visit only sub modes not yet finished. A sub mode counts as
 * finished when its step throws a GotoException, and finishedModes is cleared on every enter. When
 * the last sub mode finishes, finish leaves this mode and throws.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.continuous;

import java.util.HashSet;
import java.util.Set;

public class ParMode extends ConstructedMode {

  private Set<IMode> finishedModes = new HashSet<IMode>();

  public void enter() {
    super.enter();
    this.finishedModes.clear();
    for (IMode mode : this.subModes) {
      mode.enter();
    }

  }

  public void execute() {
    super.execute();

    for (IMode mode : this.subModes) {
      if (!this.finishedModes.contains(mode)) {
        mode.execute();
      }
    }
  }

  public void step() throws GotoException {
    // This mode's own transitions are tried first, and if one fires, its GotoException ends the
    // step before any sub mode steps.
    super.step();
    assert (this.finishedModes.size() < this.subModes.size());
    for (IMode mode : this.subModes) {
      if (finishedModes.contains(mode))
        continue;

      try {
        mode.step();
      }
      catch (GotoException e) {
        assert e.getTargetLabel() == null : "goto out of par mode not allowed";
        // Sub modes may only finish, not jump to a label, and a finished one is skipped from then
        // on.
        finishedModes.add(mode);
        if (this.finishedModes.size() == this.subModes.size()) {
          finish();
        }
      }
    }
  }

  /**
   * Finished sub modes are skipped here because they already ran leave on their way out, in
   * AbstractMode.step or finish.
   */
  public void leave() {
    if (finishedModes.size() < subModes.size()) {
      for (IMode mode : this.subModes) {
        if (!finishedModes.contains(mode)) {
          mode.leave();
        }
      }
    }
    super.leave();
  }

  public boolean notinv() {
    // only the sub modes that have not finished yet are checked
    if (super.notinv())
      return true;

    if (finishedModes.size() < subModes.size()) {
      for (IMode mode : this.subModes) {
        if (!finishedModes.contains(mode) && mode.notinv()) {
          return true;
        }
      }
      return false;
    }

    return false;
  }
}
