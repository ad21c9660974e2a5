// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

public interface TriAddress {
	byte[] getEncodedAddress();
	void setEncodedAddress(byte[] address);
	int getNumberOfBits();
	void setNumberOfBits(int amount);
	boolean equals(TriAddress address);
}
