// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

public interface TriException {
	byte[] getEncodedException();
	void setEncodedException(byte[] exception);
	int getNumberOfBits();
	void setNumberOfBits(int amount);
	boolean equals(TriException exception);
}
