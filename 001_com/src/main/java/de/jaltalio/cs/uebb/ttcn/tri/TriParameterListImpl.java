/*
 * Turns a runtime ParameterList into a TRI parameter list of TriMessageParameter objects. valueOf
 * reads each item's in and out flags to choose a passing mode, and wraps the item in a
 * LocalMessage with the optional encoding. It takes names from the field names when the list is a
 * Record, and uses empty names otherwise. The list it returns rejects clear and add, while one
 * built directly with the constructor is an ordinary growable list.
 */
package de.jaltalio.cs.uebb.ttcn.tri;

import de.jaltalio.cs.uebb.muttcn.runtime.ParameterList;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.Record;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.LocalMessage;

import java.util.Enumeration;
import java.util.Vector;

import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;

public class TriParameterListImpl implements TriParameterList {
	/**
	 * Holds the TriParameter elements in index order; the Vector's setSize lets valueOf fill slots
	 * by position.
	 */
	private final Vector parameters = new Vector();
	private transient RB RB;

	public TriParameterListImpl(final RB rb) {
		RB = rb;
	}

	public TriParameterList valueOf(final ParameterList parameters) {
		return valueOf(parameters, null);
	}

	public TriParameterList valueOf(final ParameterList parameters,
			final String encoding) {
		String[] names = null;
		if (parameters instanceof Record) {
			final Record r = (Record) parameters;
			names = r.getFieldNames();
		}
		// Only the mutators are overridden, so the inherited get, size, getParameters and toString
		// still read the vector filled below.
		final TriParameterListImpl impl = new TriParameterListImpl(RB) {

			@Override
			public void clear() {
				throw new UnsupportedOperationException();
			}

			@Override
			public void add(final TriParameter p) {
				throw new UnsupportedOperationException();
			}
		};
		final int n = parameters.getLength();
		// Sizing first lets the loop fill each slot with set while counting down. For n = 3 the
		// loop sets indices 2, 1, 0 and stops when i-- sees 0.
		impl.parameters.setSize(n);
		int i = n;
		while (i-- > 0) {
			int mode;
			// In and out gives inout, in alone gives in, and every other case gives out, including
			// an item flagged neither in nor out.
			if (parameters.isIn(i)) {
				if (parameters.isOut(i)) {
					// inout
					mode = 1;
				} else {
					// in
					mode = 0;
				}
			} else {
				// out
				mode = 2;
			}

			final int passingMode = mode;
			final ValueImpl value = parameters.getDataItem(i);
			final TriMessage msg = new LocalMessage(value, encoding);

			// names[i] is read for every index, so a Record must have one field name per item.
			impl.parameters.set(i, new TriMessageParameter(RB, passingMode,
					(names == null ? "" : names[i]), msg));
		}

		return impl;
	}

	@Override
	public void clear() {
		parameters.clear();
	}

	@Override
	public void add(final TriParameter p) {
		parameters.addElement(p);
	}

	@Override
	public TriParameter get(final int i) {
		return (TriParameter) parameters.get(i);
	}

	@Override
	public Enumeration getParameters() {
		return parameters.elements();
	}

	@Override
	public int size() {
		return parameters.size();
	}

	@Override
	public boolean isEmpty() {
		return parameters.isEmpty();
	}

	@Override
	public String toString() {
		return parameters.toString();
	}

}
