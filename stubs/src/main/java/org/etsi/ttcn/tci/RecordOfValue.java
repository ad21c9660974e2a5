// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tci;

public interface RecordOfValue extends Value {
	Value getField(int position);
	void setField(int position, Value value);
	void appendField(Value value);
	Type getElementType();
	int getLength();
	void setLength(int length);
}
