/*
 * Holds a TRI boolean parsed from text.
 */
package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriBoolean;

public class TriBooleanImpl implements TriBoolean {

	private boolean fBoolean = false;	

	public TriBooleanImpl(String sBoolean) {
		// The text is compared case-insensitively: "TRUE" or "1" give true, while "yes", "0" or
		// any other text give false.
		if (sBoolean.equalsIgnoreCase("true") || sBoolean.equalsIgnoreCase("1")) {
			setBooleanValue(true);
		} else {
			setBooleanValue(false);
		}
	}

	public void setBooleanValue(boolean aBool) {
		fBoolean = aBool;
	}

	public boolean getBooleanValue() {
		return fBoolean;
	}
}
