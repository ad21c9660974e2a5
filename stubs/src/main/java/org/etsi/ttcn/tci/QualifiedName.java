// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tci;

import java.io.Serializable;

public interface QualifiedName extends Serializable {
	String getModuleName();
	String baseName();
	boolean equals(QualifiedName name);
}
