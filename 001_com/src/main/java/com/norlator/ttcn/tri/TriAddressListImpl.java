/*
 * Keeps an ordered list of TRI addresses backed by an ArrayList, in insertion order, and converts
 * arrays of arbitrary objects into such lists.
 */
package com.norlator.ttcn.tri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriAddressList;
import org.etsi.ttcn.tri.TriMessage;

public class TriAddressListImpl implements TriAddressList {

	private ArrayList<TriAddress> triAddressList = new ArrayList<TriAddress>();

	public void add(TriAddress address) {
		triAddressList.add(address);
	}

	public void clear() {
		triAddressList.clear();
	}

	public TriAddress get(int index) {
		return (TriAddress) triAddressList.get(index);
	}

	public Enumeration getAddresses() {
		return Collections.enumeration(triAddressList);
	}

	public boolean isEmpty() {
		return triAddressList.isEmpty();
	}

	public int size() {
		return triAddressList.size();
	}

	/**
	 * Each element goes through TriMessageImpl.convert2message, and its bytes and bit count are
	 * copied into a new TriAddressImpl. The output keeps the array order, and an empty array gives
	 * an empty list.
	 */
	public static TriAddressList convert2addressList(Object[] addresses) {
		int i;
		TriAddressListImpl triAddressList = new TriAddressListImpl();
		for (i = 0; i < addresses.length; i++) {
			TriMessage m = TriMessageImpl.convert2message(addresses[i]);
			TriAddressImpl triAddr = new TriAddressImpl(m.getEncodedMessage(),
					m.getNumberOfBits());
			triAddressList.add(triAddr);
		}

		return triAddressList;
	}
}
