/*
 * Accessors for an encoded byte payload and the name of its encoding.
 */
package com.norlator.ttcn.rmi;

public interface IEncodedValue {
	public String getValueEncoding();

	public byte[] getEncodedValue();

	public void setValueEncoding(String valueEncoding);

	public void setEncodedValue(byte[] value);
}
