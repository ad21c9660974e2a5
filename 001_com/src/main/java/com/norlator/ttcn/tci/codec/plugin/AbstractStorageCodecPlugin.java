/*
 * Replaces real encoding with an in-memory registry. encode turns a value into a native object
 * through the subclass's internalEncode, stores it under a generated id, and puts the id's UTF-8
 * bytes into a LocalMessage built from the template. decode turns the bytes back into an id,
 * fetches the stored object and hands it to internalDecode. The registry and its counter are
 * shared by all calls and guarded by the instance lock. setUp, endTC and tearDown empty it and
 * restart ids at zero, so an id only resolves within the test case that produced it.
 */
package com.norlator.ttcn.tci.codec.plugin;

import com.norlator.ttcn.tci.codec.base.IStorageCodec;
import com.norlator.ttcn.tri.AbstractCodecPlugin;

import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.LocalMessage;

import java.nio.charset.Charset;
import java.util.HashMap;

import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;

public abstract class AbstractStorageCodecPlugin extends AbstractCodecPlugin implements IStorageCodec {

    /**
     * A fixed charset keeps id2msg and msg2id symmetric, whatever the platform default charset is.
     */
    private final static Charset UTF8_CHARSET = Charset.forName("UTF-8");

    private HashMap<String, Object> valueRegistry = new HashMap<String, Object>();
    private int registryIndexCounter;

    public byte[] id2msg(String id) {
        return id.getBytes(UTF8_CHARSET);
    }

    public String msg2id(byte[] encodedId) {
        if (encodedId != null) {
            return new String(encodedId, UTF8_CHARSET);
        }
        return null;
    }

    /**
     * Returns null both for an unknown id and for the "null" id stored for a null native value, so
     * internalDecode receives null in either case.
     */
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
        String id = getId(value);
        valueRegistry.put(id, value);
        return id;
    }

    /**
     * Non-null values get consecutive decimal ids "0", "1", "2" and so on. Every null value shares
     * the id "null", so storing null twice leaves a single entry.
     */
    protected String getId(Object value) {
        if (value == null) {
            return "null";
        } else {
            return registryIndexCounter++ + "";
        }
    }

    public synchronized void deleteRegistryEntry(String id) {
        valueRegistry.remove(id);
    }

    public synchronized void clearRegistry() {
        valueRegistry.clear();
        registryIndexCounter = 0;
    }

    @Override
    public boolean setUp() {
        clearRegistry();
        return super.setUp();
    }

    @Override
    public void tearDown() {
        clearRegistry();
        super.tearDown();
    }

    @Override
    public boolean endTC() {
        clearRegistry();
        return super.endTC();
    }

    /**
     * The template is cast to ValueImpl for the LocalMessage, so other Value implementations fail
     * with ClassCastException after their native value is already registered.
     */
    public TriMessage encode(Value template) {
        Object nativeValue = internalEncode(template);
        String id = putRegistryValue(nativeValue);
        LocalMessage localMessage = new LocalMessage((ValueImpl)template);
        localMessage.setEncodedMessage(id2msg(id));
        return localMessage;
    }

    protected abstract Value internalDecode(Object nativeValue,
            Type decodingHypothesis);

    protected abstract Object internalEncode(Value value);

    /**
     * Null encoded bytes become a null id, and HashMap.get(null) finds nothing because stored keys
     * are never null. internalDecode then receives null.
     */
    public Value decode(TriMessage message, Type decodingHypothesis) {
        byte[] encodedMessage = message.getEncodedMessage();
        Object nativeValue = retrieveRegistryValue(msg2id(encodedMessage));
        Value ttcn3Value = internalDecode(nativeValue, decodingHypothesis);
        return ttcn3Value;
    }

    /**
     * Encode logging passes the current component; decode logging does not.
     */
    protected void logEncode(String logMessage) {
        logDebug(logMessage, getCurrentComponent());
    }

    protected void logDecode(String logMessage) {
        logDebug(logMessage);
    }
}
