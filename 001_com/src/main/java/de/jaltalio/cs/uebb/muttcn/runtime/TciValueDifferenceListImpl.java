/*
 * Presents an array of Difference entries as a TciValueDifferenceList, treating a null array as
 * empty. Each get call returns a new view object that reads the value, template and description of
 * the indexed entry.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import org.etsi.ttcn.tci.TciValueDifference;
import org.etsi.ttcn.tci.TciValueDifferenceList;
import org.etsi.ttcn.tci.TciValueTemplate;
import org.etsi.ttcn.tci.Value;

public class TciValueDifferenceListImpl implements TciValueDifferenceList {
    private final Difference[] differences;

	TciValueDifferenceListImpl(Difference[] differences) {
        this.differences = differences;
	}

	public int size() {
	    return (differences != null) ? differences.length : 0;
	}

	public boolean isEmpty() {
	    return differences == null || differences.length == 0;
	}

	/**
	 * The index is not checked here; each accessor reads differences[index] only when it is
	 * called.
	 */
	public TciValueDifference get(final int index) {
	    return new TciValueDifference() {
            public Value getValue() {
                return differences[index].value;
            }

            public TciValueTemplate getTciValueTemplate() {
                return differences[index].template;
            }

            public String getDescription() {
                return differences[index].getDescription();
            }
	    };
	}
}
