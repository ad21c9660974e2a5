/*
 * Shows a message in an OpenBox, reads an integer answer from it, and wraps that answer in a TCI
 * integer value.
 */
package com.norlator.ttcn.tri;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.CharstringValue;
import org.etsi.ttcn.tci.IntegerValue;
import org.etsi.ttcn.tci.TciCDRequired;
import org.etsi.ttcn.tci.Type;

public class PredefinedExternalFunctions implements ExternalFunctionsDefinition{

	final TciCDRequired typeServer;
	final Type integerType;
	private transient RB RB;
	
	public PredefinedExternalFunctions (RB rb) {
		RB = rb;
		typeServer = RB.getTciCDRequired();
		integerType = typeServer.getInteger();
	}
	
	public IntegerValue askTheUser(final CharstringValue theMessageToBeShown) {
		final OpenBox myBox = new OpenBox();
		myBox.init(theMessageToBeShown);
		final int theInt = myBox.getAnswer();
		// The integer type is looked up once in the constructor, and each call asks it for a new
		// value to hold the answer.
		final IntegerValue iv = (IntegerValue)integerType.newInstance();
		iv.setInt(theInt);
		return iv;
	}

}
