// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

public interface TriParameter {
	int TRI_IN = 0;
	int TRI_INOUT = 1;
	int TRI_OUT = 2;

	String getParameterName();
	void setParameterName(String name);
	int getParameterPassingMode();
	void setParameterPassingMode(int mode);
	byte[] getEncodedParameter();
	void setEncodedParameter(byte[] parameter);
	int getNumberOfBits();
	void setNumberOfBits(int amount);
}
