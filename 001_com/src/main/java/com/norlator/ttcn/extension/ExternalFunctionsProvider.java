/*
 * Supplies the external-function definitions for a given RB.
 */
package com.norlator.ttcn.extension;

import com.norlator.ttcn.tri.ExternalFunctionsDefinition;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

public interface ExternalFunctionsProvider {

    ExternalFunctionsDefinition getExternalFunctions(RB rb);

}
