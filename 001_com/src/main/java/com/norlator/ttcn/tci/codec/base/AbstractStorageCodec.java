package com.norlator.ttcn.tci.codec.base;

import com.norlator.ttcn.tri.ICDPlugin;
import com.norlator.ttcn.tri.TriMessageImpl;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.util.HashMap;

import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;

/**
 * Abstract implementation of a storage codec. This is meant to be a storage for
 * values as a substitute for an encoding/decoding process. That is, when
 * storing a value, the result of internalEncode() is put into a registry and an
 * ID for it is returned as the encoded message. For decoding, the ID is
 * searched in the registry and the stored object is passed to internalDecode()
 * to produce the decoded value.
 */
@Deprecated
public abstract class AbstractStorageCodec implements ICDPlugin, IStorageCodec {

    /**
     * Maps generated ids to the native values from internalEncode(). Ids are decimal counter
     * strings, and a null value is always stored under "null".
     */
    private HashMap<String, Object> valueRegistry = new HashMap<String, Object>();
    private int registryIndexCounter;

    protected RB rb;

    public AbstractStorageCodec(RB rb) {
        this.rb = rb;
    }

    /**
     * Uses the platform default charset, so id2msg and msg2id must run with the same default to
     * round-trip.
     */
    public byte[] id2msg(String id) {
        return id.getBytes();
    }

    /**
     * A null message gives a null id, which then finds nothing in the registry.
     */
    public String msg2id(byte[] encodedId) {
        if (encodedId != null) {
            return new String(encodedId);
        }
        return null;
    }

    public synchronized Object retrieveRegistryValue(String id) {
        Object returnValue = valueRegistry.get(id);
        if (returnValue != null) {
            return returnValue;
        } else {
            return returnValue;
        }
    }

    /**
     * Stores a value natively in the registry with a new generated id as the
     * key for later retrieval.
     *
     * @param value,
     *            the native value to be stored in
     * @return id referencing the natively stored value
     */
    public synchronized String putRegistryValue(Object value) {
        // The id must be taken before the put. A second null value replaces the earlier one under
        // "null".
        String id = getId(value);
        valueRegistry.put(id, value);
        return id;
    }

    protected String getId(Object value) {
        if (value == null) {
            return "null";
        } else {
            // Post-increment, so the first stored value gets "0", the next "1", and so on.
            return registryIndexCounter++ + "";
        }
    }

    public synchronized void deleteRegistryEntry(String id) {
        valueRegistry.remove(id);
    }

    public synchronized void clearRegistry() {
        valueRegistry.clear();
        // Ids restart at "0" after a clear, so ids issued before it no longer point at their old
        // values.
        registryIndexCounter = 0;
    }

	/**
	 * rb stays as set by the constructor; the argument is not used.
	 */
	public void setRB(RB rb) {
		;
	}

	/**
	 * setUp and tearDown both empty the registry, so stored values never outlive a session.
	 */
	public boolean setUp() {
		clearRegistry();
		return true;
	}

	public void tearDown() {
		clearRegistry();
	}

    public TriMessage encode(Value template) {
        // internalEncode runs first, then its result is stored. Only the id bytes go into the
        // message; for example, the third value stored after a clear is sent as the text "2".
        Object nativeValue = internalEncode(template);
        String id = putRegistryValue(nativeValue);
        return TriMessageImpl.valueOf(id2msg(id));
    }

    protected abstract Value internalDecode(Object nativeValue,
            Type decodingHypothesis);

    protected abstract Object internalEncode(Value value);

    public Value decode(TriMessage message, Type decodingHypothesis) {
        byte[] encodedMessage = message.getEncodedMessage();
        // An unknown or null id yields a null native value, which internalDecode must accept.
        Object nativeValue = retrieveRegistryValue(msg2id(encodedMessage));
        Value ttcn3Value = internalDecode(nativeValue, decodingHypothesis);
        return ttcn3Value;
    }

    protected void logEncode(String logMessage) {
        // Encode logs are tagged with the current component; decode logs below pass no component.
        rb.getTciTLProvided_Latest().tliInfo("", currentTimestamp(), "", -1,
                rb.ComponentHolder.self(), 0, logMessage);
    }

    protected void logDecode(String logMessage) {
        rb.getTciTLProvided_Latest().tliInfo("", currentTimestamp(), "", -1,
                null, 0, logMessage);
    }

    public long currentTimestamp() {
        return RB.currentTimeNanos();
    }
}
