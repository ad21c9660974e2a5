/*
 * Builds a TriAddressList from an array of runtime values by wrapping each value in a LocalMessage
 * and then in a TriAddress. The list is filled lazily: every public method first calls init, which
 * converts the array once.
 */
package de.jaltalio.cs.uebb.ttcn.tri;

import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.LocalMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriAddressList;

public final class TriAddressListImpl {
	public final static TriAddressList valueOf(final ValueImpl[] rcvs) {
		return new TriAddressList() {
			private ArrayList receivers = new ArrayList();
			private boolean initialized = false;

			private void init() {
				if (initialized) {
					return;
				}
				for (int i = 0; i < rcvs.length; i++) {
					/* XXX what about dataEncoding? */
					receivers
							.add(TriAddressImpl.valueOf(new LocalMessage(rcvs[i])));
				}
				// The flag is set after the first fill, so a later clear followed by size reports
				// zero instead of refilling from the array. Addresses added later also sit after
				// the converted ones rather than being overwritten.
				initialized = true;
			}

			@Override
			public int size() {
				init();
				return receivers.size();
			}

			@Override
			public boolean isEmpty() {
				init();
				return receivers.isEmpty();
			}

			@Override
			public Enumeration getAddresses() {
				init();
				return Collections.enumeration(receivers);
			}

			@Override
			public TriAddress get(final int index) {
				init();
				return (TriAddress) receivers.get(index);
			}

			@Override
			public void clear() {
				init();
				receivers.clear();
			}

			@Override
			public void add(final TriAddress addr) {
				init();
				receivers.add(addr);
			}
		};
	}
}
