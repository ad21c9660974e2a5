// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tci;

import java.math.BigInteger;

public interface IntegerValue extends Value {
	int getInt();
	void setInt(int value);
	BigInteger getBigInt();
	void setBigInt(BigInteger value);
}
