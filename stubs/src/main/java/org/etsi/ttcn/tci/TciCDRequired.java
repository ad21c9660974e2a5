// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tci;

public interface TciCDRequired {
	Type getTypeForName(String typeName);
	Type getInteger();
	Type getFloat();
	Type getBoolean();
	Type getChar();
	Type getUniversalChar();
	Type getObjid();
	Type getCharstring();
	Type getUniversalCharstring();
	Type getHexstring();
	Type getBitstring();
	Type getOctetstring();
	Type getVerdict();
	void tciErrorReq(String message);
}
