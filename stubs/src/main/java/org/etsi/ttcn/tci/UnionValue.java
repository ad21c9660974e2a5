// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tci;

public interface UnionValue extends Value {
	Value getVariant(String variantName);
	void setVariant(String variantName, Value value);
	String getPresentVariantName();
	String[] getVariantNames();
}
