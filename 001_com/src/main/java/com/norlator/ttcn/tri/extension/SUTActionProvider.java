/*
 * Extension hook returning an ISUTAction definition for the given RB argument.
 */
package com.norlator.ttcn.tri.extension;

import com.norlator.ttcn.tri.ISUTAction;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

public interface SUTActionProvider {
  public ISUTAction getSUTActionDefinition(RB p0);
}
