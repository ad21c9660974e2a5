/*
 * Holds one object identifier component as an optional text form and an optional number;
 * getElementAsNumber returns -1 while no number has been set.
 */
package com.norlator.ttcn.tci.util;

import org.etsi.ttcn.tci.TciObjIdElement;

public class TciObjIdElementImpl implements TciObjIdElement {
	private String ascii = null;
	private Integer number = null;
	
	public TciObjIdElementImpl(String ascii, Integer number) {
		this.ascii = ascii;
		this.number = number;
	}
	
	@Override
	public void setElementAsAscii(String element) {
		this.ascii = element;		
	}

	@Override
	public void setElementAsNumber(int element) {
		this.number = new Integer(element);		
	}

	@Override
	public String getElementAsAscii() {
		return ascii;
	}

	@Override
	public int getElementAsNumber() {
		if (number == null) return -1;
		return number.intValue();
	}
}
