// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

public interface TriStatus {
	int TRI_OK = 0;
	int TRI_ERROR = -1;

	int getStatus();
}
