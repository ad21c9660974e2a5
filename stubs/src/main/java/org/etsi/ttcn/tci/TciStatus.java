// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tci;

public interface TciStatus {
	int getStatus();
	int getTciStatus();
}
