/*
 * A type whose enumerated names can be listed or mapped to integers.
 */
package com.norlator.ttcn.tciext;

import org.etsi.ttcn.tci.Type;

public interface EnumeratedType extends Type {

	public abstract String[] getEnumeratedStrings();
	public abstract int getEnumeratedInt(String theName);
}
