// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tci;

public interface RecordValue extends Value {
	Value getField(String fieldName);
	void setField(String fieldName, Value value);
	String[] getFieldNames();
}
