/*
 * Supplies two TriComponentIdList views of a port's receivers. The first keeps its own list of the
 * given receiver values and turns one into a component only when get is called, by asking the port
 * to pick the connection that matches that value. The second takes the port's connection array
 * once at creation and reads each entry's component directly. After creation, only the first
 * view's get consults the port again.
 */
package de.jaltalio.cs.uebb.ttcn.tri;

import de.jaltalio.cs.uebb.muttcn.runtime.PortEntity;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;

import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriComponentIdList;

public abstract class TriComponentIdListImpl {
	public static TriComponentIdList valueOf(final PortEntity port,
			final ValueImpl[] rcvs) {
		return new TriComponentIdList() {
			private ArrayList receivers;
			{
				// Copying into a new ArrayList lets clear and add work, since the list from
				// Arrays.asList has a fixed size. It also keeps them from writing through to the
				// caller's array.
				receivers = new ArrayList(Arrays.asList(rcvs));
			}

			@Override
			public int size() {
				return receivers.size();
			}

			@Override
			public boolean isEmpty() {
				return receivers.isEmpty();
			}

			@Override
			public Enumeration getComponents() {
				return Collections.enumeration(receivers);
			}

			@Override
			public TriComponentId get(final int index) {
				final PortEntity rcv = port
						.disambiguateConnection((ValueImpl) receivers
								.get(index));
				// A receiver value the port cannot match to a connection yields null instead of an
				// exception.
				if (rcv != null) {
					return rcv.getComponent();
				}

				return null;
			}

			@Override
			public void clear() {
				receivers.clear();
			}

			@Override
			public void add(final TriComponentId comp) {
				receivers.add(comp);
			}
		};
	}

	public static TriComponentIdList valueOf(final PortEntity port) {
		return new TriComponentIdList() {
			private PortEntity[] receivers;
			{
				// The array is taken once here; size, get and getComponents then work on it
				// without asking the port again.
				receivers = port.getConnections();
			}

			@Override
			public int size() {
				return receivers.length;
			}

			@Override
			public boolean isEmpty() {
				if (receivers.length == 0) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public Enumeration getComponents() {
				return Collections.enumeration(Arrays.asList(receivers));
			}

			@Override
			public TriComponentId get(final int index) {
				return receivers[index].getComponent();
			}

			@Override
			public void clear() {
				// Clearing replaces the reference with an empty array, so the array the port
				// returned is left untouched.
				receivers = new PortEntity[0];
			}

			@Override
			public void add(final TriComponentId comp) {
				throw new UnsupportedOperationException("add not available in "
						+ getClass().getName() + ".valueOf(PortEntity)");
			}
		};
	}
}
