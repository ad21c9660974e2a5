/*
 * Extends the TCI codec interface with a registry of stored values keyed by id strings, plus
 * conversions between ids and message bytes.
 */
package com.norlator.ttcn.tci.codec.base;

import org.etsi.ttcn.tci.TciCDProvided;

public interface IStorageCodec extends TciCDProvided {

	public Object retrieveRegistryValue(String id);

	public void deleteRegistryEntry(String id);

	public void clearRegistry();

	public String putRegistryValue(Object value);

	public byte[] id2msg(String id);

	public String msg2id(byte[] encodedId);
	
	public void destroy();
}
