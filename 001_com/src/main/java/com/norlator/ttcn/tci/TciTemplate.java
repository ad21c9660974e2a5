/*
 * Declares the presence and wildcard queries that a serializable template object must answer.
 */
package com.norlator.ttcn.tci;

import java.io.Serializable;

public interface TciTemplate extends Serializable {
	public void setPresent();

	public boolean isAny();

	public boolean isAnyOrOmit();
}
