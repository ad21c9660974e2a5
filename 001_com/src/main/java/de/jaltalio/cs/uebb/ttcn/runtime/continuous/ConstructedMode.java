/*
 * Base for modes that contain sub modes, where adding a sub mode makes this mode its parent.
 * finish leaves the mode and signals completion with a null-label GotoException.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.continuous;

import java.util.LinkedList;
import java.util.List;

public class ConstructedMode extends AbstractMode
{
  // direct sub modes of this mode
  protected List<IMode> subModes = new LinkedList<IMode>();

  public void addSubMode(IMode mode) {
    this.subModes.add(mode);
    mode.setParentMode(this);
  }

  protected void finish() {
    leave(); 
    throw new GotoException(null);
  }
}
