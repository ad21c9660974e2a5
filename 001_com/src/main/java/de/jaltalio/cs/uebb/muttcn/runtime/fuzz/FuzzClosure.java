/*
 * A deferred computation that yields a runtime value only when evaluate() is called.
 */
package de.jaltalio.cs.uebb.muttcn.runtime.fuzz;

import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

public interface FuzzClosure {
	ValueImpl evaluate();
}
