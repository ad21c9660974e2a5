/*
 * Holds an object identifier as an array of elements. A null array becomes an empty one, so size
 * returns 0, and the caller's array is kept by reference.
 */
package com.norlator.ttcn.tci.util;

import org.etsi.ttcn.tci.TciObjId;
import org.etsi.ttcn.tci.TciObjIdElement;

public class TciObjIdImpl implements TciObjId {
	private TciObjIdElement[] objElemens = new TciObjIdElement[0];
	
	public TciObjIdImpl(TciObjIdElement[] objidFields) {
		setObjElement(objidFields);
	}

	@Override
	public int size() {
		return objElemens.length;
	}

	@Override
	public void setObjElement(TciObjIdElement[] objElemens) {
		if(objElemens==null) {
			this.objElemens = new TciObjIdElement[0];
		} else {
			this.objElemens = objElemens;
		}
	}

	@Override
	public TciObjIdElement getObjElement(int index) {
		return objElemens[index];
	}

}
