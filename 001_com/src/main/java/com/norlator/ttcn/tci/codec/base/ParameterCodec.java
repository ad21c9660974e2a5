/*
 * Passes values through a message by storing them in a 256-slot table and sending the slot number
 * as decimal text. encode stores the result of ValueImpl.copyValue in the current slot and
 * advances the shared key. decode parses the number back and looks up the slot. It then returns
 * the stored value, returns null for a type mismatch when strong typing is on, or otherwise
 * converts the value into a new instance of the requested type.
 */
package com.norlator.ttcn.tci.codec.base;

import com.norlator.ttcn.tci.util.ValueUtils;
import com.norlator.ttcn.tciext.ExtendedValue;
import com.norlator.ttcn.tri.TriMessageImpl;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;

public class ParameterCodec implements TciCDProvided {

    private Value[] theTable = new Value[256];
    private int theKey = 0;
    // if true do strong typing, otherwise weak type conversion
    private boolean strongTyping = false;
    
    protected RB RB;

    public ParameterCodec(RB rb) {
        this.RB = rb;
    }
    
    public ParameterCodec(RB rb, boolean typing) {
        this.RB = rb;
        this.strongTyping = typing;
    }
    
    public synchronized TriMessage encode(Value value) {
        theTable[theKey] = ValueImpl.copyValue((ValueImpl)value);    
        TriMessage theMessage = TriMessageImpl.valueOf(String.valueOf(theKey).getBytes());
        // The key wraps modulo 256, so after slot 255 the next key is 0. The 257th encode
        // therefore overwrites slot 0, and an older message that named slot 0 then decodes to the
        // newer value.
        theKey = ++theKey % 256;
        return theMessage;
    }

    public Value decode(TriMessage ref, Type type) {
        try {
            // Text that is not a number, or a number outside 0 to 255, throws here and is caught
            // below, giving null.
            int myKey = new Integer(new String(ref.getEncodedMessage())).intValue();
            Value theValue = theTable[myKey]; 
            // A null requested type, an empty slot or an equal type all return the slot as it is,
            // which is null for an empty slot.
            if ((type == null) || (theValue == null) || theValue.getType().equals(type)) {
                return theValue;                
            } else if (strongTyping){
                return null;               
            } else {
                // Weak typing: a fresh instance of the requested type is filled by
                // ValueUtils.copyValue, and a false result from that copy gives null.
                Value res = type.newInstance();                
                if (ValueUtils.copyValue((ExtendedValue)theValue,(ExtendedValue)res)) {
                    return res;                
                } else {
                    return null;
                }
            }
        } catch (Throwable e) {
            return null;
        }
    }
}
