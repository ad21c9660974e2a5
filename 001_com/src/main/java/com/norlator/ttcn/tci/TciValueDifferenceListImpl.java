/*
 * Presents a two-column array as a TciValueDifferenceList, where each row holds a template in
 * column 0 and the differing value in column 1. A null array counts as empty.
 */
package com.norlator.ttcn.tci;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import org.etsi.ttcn.tci.TciValueDifference;
import org.etsi.ttcn.tci.TciValueDifferenceList;
import org.etsi.ttcn.tci.TciValueTemplate;
import org.etsi.ttcn.tci.Value;

public class TciValueDifferenceListImpl implements TciValueDifferenceList {

	private Value[][] valueList;

	public TciValueDifferenceListImpl(Value[][] valueList) {
		this.valueList = valueList;
	}

	@Override
	public int size() {
		if (valueList != null) {
			return valueList.length;
		}
		return 0;
	}

	@Override
	public boolean isEmpty() {

		if (valueList == null) {
			return true;
		} else if (valueList.length == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Each call builds a new view that reads its row only when asked, so an out-of-range index
	 * fails only when getValue or getTciValueTemplate is called. With a null array, both methods
	 * return a new ValueImpl converted with toNull instead.
	 */
	@Override
	public TciValueDifference get(final int index) {
		return new TciValueDifference() {

			@Override
			public Value getValue() {
				if (valueList == null) {
					return new ValueImpl(new RB()).toNull();
				} else {
					return valueList[index][1];
				}
			}

			@Override
			public TciValueTemplate getTciValueTemplate() {
				if (valueList == null) {
					return new ValueImpl(new RB()).toNull();
				} else {
					return (ValueImpl) valueList[index][0];
				}
			}

			@Override
			public String getDescription() {
				return "";
			}

		};
	}

}
