/*
 * A TCI value that can be optional and switched between present and omit.
 */
package com.norlator.ttcn.tciext;

import org.etsi.ttcn.tci.Value;

public interface ExtendedValue extends Value {

	public abstract boolean isOptional();

	public abstract void setPresent();

	public abstract void setOmit();
	
}
