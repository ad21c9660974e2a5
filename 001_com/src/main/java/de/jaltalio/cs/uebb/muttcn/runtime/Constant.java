package de.jaltalio.cs.uebb.muttcn.runtime;

import org.etsi.ttcn.tci.Value;

/**
 * Base class for constant values.
 */
@SuppressWarnings("unchecked")
public abstract class Constant extends ValueImpl implements Value {

	/**
	 * Only forwards the runtime environment; this class adds no state of its own.
	 */
	public Constant(RB rb) {
		super(rb);
	}

}
