/*
 * A raw message that decodes itself lazily, caching the decoded value for each requested type and
 * encoding, and prints its bits as space-separated groups of eight. getContent looks up a codec by
 * encoding, decodes once, logs the decode and keeps the result. Subclasses provide the byte array
 * behind the message.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.util.HashMap;
import java.util.Map;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;

public abstract class BaseForeignMessage extends RawMessage {

	private final Map content = new HashMap();

	/**
	 * Synchronized so concurrent callers share one cache. A null encoding is treated as the empty
	 * encoding, and the key joins type and encoding, e.g. M.T with "X" gives "M.T!X". A null
	 * decode result is cached, so later calls return null without decoding again. Type mismatches
	 * and missing codecs are reported but not cached, so they are retried on the next call.
	 */
	public synchronized Value getContent(RB RB, Type type, String encoding) {
		
		if (encoding == null) {
			encoding = "";
		}
		
		String key = type + "!" + encoding;
		if (!content.containsKey(key)) {
			TciCDProvided decoder = null;
			decoder = RB.codecServer.getCodec(encoding);
			if (decoder != null) {
				Value decodedValue = null;
				try {
					decodedValue = decoder.decode(this, type);
				} finally {
					// Logging in finally records the attempt even when decode throws, with a null
					// value.
					ValueImpl.logDecode(RB, encoding, this, decodedValue);
				}
				if (decodedValue == null || decodedValue.getType().equals(type)) {						
					content.put(key, decodedValue);
				} else {
					String message = "decoded type '" + decodedValue.getType()
						+ "' does not match requested type '"+type+"'";
					RB.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(),
							"", -1, null, 3, message);
					RB.tciTMProvided.tciError(message);
					return null;
				}
			} else {
				String message = "cannot find decoder for encoding '"
					+ encoding + "'";
				RB.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(),
						"", -1, null, 3, message);
				RB.tciTMProvided.tciError(message);
				return null;
			}			
		} 
			return (Value)content.get(key);
	}
	
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		boolean sep = false;
		final byte[] array = getInternalEncodedMessage();

		for(int i = 0; i < array.length; i++) {
			if (sep) {
			   buffer.append(" ");
			}			
			// Adding 768 (binary 1100000000) turns every byte, negative ones included, into a
			// positive ten-bit number whose last eight bits are the byte. Characters 2 to 9 are
			// those bits. Example: byte -1 gives 767 = 1011111111, which prints "11111111", and
			// byte 5 gives 1100000101, which prints "00000101".
			buffer.append(Integer.toBinaryString(768 + array[i]).substring(2,10));
			sep = true;
		}
		int sepLength = Math.max(0,array.length-1);
		// Cuts the text to the declared bit count plus one space per byte boundary, dropping
		// unused trailing bits. Example: 10 bits in two bytes keep 10 + 1 = 11 characters, as in
		// "xxxxxxxx xx".
		buffer.setLength(getNumberOfBits() + sepLength);
		return buffer.toString();
	}

	protected abstract byte[] getInternalEncodedMessage();
}
