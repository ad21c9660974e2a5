/*
 * Message that keeps the value to send and encodes it only when the bytes are first asked for.
 * getEncodedMessage takes the codec named by the explicit encoding, or else by the value's own
 * encoding, from the codec server. If there is none, it falls back to one BaseCodec created per
 * message, then logs the encoding and caches the resulting bytes and bit count. setValue swaps the
 * value and clears the cache so the next read re-encodes, while setEncodedMessage overwrites the
 * cached bytes directly. getNumberOfBits reads only the cached count, so it is zero until
 * getEncodedMessage or setEncodedMessage has run.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import com.norlator.ttcn.tci.codec.base.BaseCodec;
import com.norlator.ttcn.tri.TciValueContainer;

import de.jaltalio.cs.uebb.muttcn.runtime.ComponentLocalEntity;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.tools.message.Locator;

import java.util.Arrays;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;

/**
 * This class will encode a message lazy.
 * 
 */
public class LocalMessage extends RawMessage implements TciValueContainer {

    protected transient RB RB_2;

    /**
     * This member is used to store the actual value.
     */
    private ValueImpl content;

    /**
     * This member will contain the encoded message and the corresponding
     * number of bits.
     */
    private transient byte[] array;
    private transient int numberOfBits;

    /**
     * Created only when the codec server has no codec for the encoding name, then reused on later
     * encodings of this message.
     */
    private TciCDProvided baseCodec = null;

    private String encoding = null;

    public LocalMessage(ValueImpl content, String encoding) {
        this.encoding = encoding;
        this.content = content;
        this.RB_2 = content.rb;
    }

    public LocalMessage(ValueImpl content) {
        this(content, null);
    }

    /**
     * Returns the encoded message, encoding the content on first use.
     */
    public byte[] getEncodedMessage() {
        if (array == null) {
            // An encoding given to the constructor overrides the value's own encoding; the
            // one-argument constructor passes null, so it always uses content.getValueEncoding().
            String encodingName = encoding == null ? content.getValueEncoding() : encoding;
            TciCDProvided encoder = RB_2.codecServer.getCodec(encodingName);
            if (encoder == null) {
                if (baseCodec == null) {
                    encoder = baseCodec = new BaseCodec(RB_2);
                } else {
                    encoder = baseCodec;
                }
            }
            TriMessage result = encoder.encode(content);
            ValueImpl.logEncode(RB_2, encodingName, result, content);
            ComponentLocalEntity component = (ComponentLocalEntity) RB_2.ComponentHolder
                    .self();
            // When the codec returns null and there is a current component, an info trace is
            // written at the component's trace location and null is returned. With no component
            // the method falls through and returns array, which is still null. Either way nothing
            // is cached, so the next call tries to encode again.
            if (result != null) {
                array = result.getEncodedMessage();
                numberOfBits = result.getNumberOfBits();
            } else if (component != null) {
                Locator trace = component.getTraceLocator();
                RB_2.getTciTLProvided_Latest().tliInfo("", RB
                        .currentTimeNanos(), trace.getSystemId(), trace
                        .getBeginLine(), component, 2,
                        "encoded message is null");
                return null;
            }
        }
        return array;
    }

    /**
     * Sets the encoded message.
     */
    public void setEncodedMessage(byte[] message) {
        array = message;
        numberOfBits = array.length << 3;

    }

    /**
     * Returns true if this message is the same as another message.
     */
    public boolean equals(TriMessage message) {
        if (Arrays.equals(array, message.getEncodedMessage())
                && (numberOfBits == message.getNumberOfBits())) {

            return true;
        }

        return false;
    }

    public String toString() {
        return content.toString();
    }

    /**
     * Returns the content of the message.
     */
    public ValueImpl getContent() {
        return content;
    }

    public int getNumberOfBits() {
        return numberOfBits;
    }

    public void setNumberOfBits(int amount) {
        numberOfBits = amount;
    }

    // TciValueContainer
    public Value getValue() {
        return getContent();
    }

    /**
     * Clearing array makes the next getEncodedMessage encode the new value; numberOfBits keeps its
     * old value until then.
     */
    public void setValue(Value value) {
        content = (ValueImpl) value;
        array = null;
    }

}
