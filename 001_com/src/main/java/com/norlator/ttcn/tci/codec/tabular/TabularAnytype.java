/*
 * Wraps a TCI anytype value for the tabular codec. The constructor keeps the given value, and
 * toValue hands it back unchanged. Every decode and encode overload throws TabularException,
 * naming the runtime class.
 */
package com.norlator.ttcn.tci.codec.tabular;

import de.jaltalio.cs.uebb.muttcn.runtime.Anytype;

import org.etsi.ttcn.tci.Value;

public class TabularAnytype extends TabularObject {

	/**
	 * Declared for the anytype payload; no method here reads or assigns it.
	 */
	public Anytype tValue;

	public TabularAnytype(Value decodingHyp) {
		super(decodingHyp);
		tciValue = decodingHyp;
	}

	public Value toValue() {
		return tciValue;
	}

	public TabularObject decode(TabularDecoder dec) throws TabularException {
		throw new TabularException(
				"Not implemented by this class " + this.getClass().getName());
	}

	public void encode(TabularEncoder enc) throws TabularException {
		throw new TabularException(
				"Not implemented by this class " + this.getClass().getName());
	}

	public TabularObject decode(TabularDecoder dec, int proceedingByteNumber)
			throws TabularException {
		throw new TabularException(
				"Not implemented by this class " + this.getClass().getName());
	}

	public void encode(TabularEncoder enc, int proceedingByteNumber)
			throws TabularException {
		throw new TabularException(
				"Not implemented by this class " + this.getClass().getName());
	}

}
