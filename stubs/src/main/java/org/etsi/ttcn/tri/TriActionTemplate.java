// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

public interface TriActionTemplate {
	byte[] getEncodedTemplate();
	boolean equals(TriActionTemplate template);
}
