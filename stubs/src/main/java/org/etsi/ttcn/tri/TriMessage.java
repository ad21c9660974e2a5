// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

public interface TriMessage {
	byte[] getEncodedMessage();
	void setEncodedMessage(byte[] message);
	int getNumberOfBits();
	void setNumberOfBits(int amount);
	boolean equals(TriMessage message);
}
