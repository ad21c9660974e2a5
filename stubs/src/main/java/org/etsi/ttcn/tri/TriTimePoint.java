// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

public interface TriTimePoint {
	long getTimePoint();
	void setTimePoint(long timepoint);
	boolean equals(TriTimePoint timepoint);
}
