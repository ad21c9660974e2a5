package de.jaltalio.cs.uebb.muttcn.runtime;

import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.Value;

/**
 * TciValueList over an array of values, e.g. the receivers of a multicast or the items of a log
 * statement.
 */
public class TciValueListImpl implements TciValueList {

	private final Value[] values;

	private TciValueListImpl(final Value[] values) {
		this.values = values;
	}

	/**
	 * The list reads the given array; it is not copied.
	 */
	public static TciValueList valueOf(final Value[] values) {
		return new TciValueListImpl(values);
	}

	@Override
	public int size() {
		return values.length;
	}

	@Override
	public Value get(final int index) {
		return values[index];
	}
}
