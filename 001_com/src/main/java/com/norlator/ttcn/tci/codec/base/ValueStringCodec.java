/*
 * Encodes a value as a text key made of its base type's module-qualified name, a colon and the
 * value's string form, and remembers the value under that key in a shared map. Decoding rebuilds
 * the qualified name from the requested type's base type, compares it with the text before the
 * first colon, and looks up the whole message in the map. Both methods lock the instance because
 * they share the map.
 */
package com.norlator.ttcn.tci.codec.base;

import com.norlator.ttcn.tri.TriMessageImpl;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;

import java.util.HashMap;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;

public class ValueStringCodec implements TciCDProvided {

    private static final String EMPTY = "";
    private static final String COLON = ":";
    private static final String DOT = ".";

    protected RB rb;
    
    protected HashMap<String, Value> valueMap = new HashMap<String, Value>();

    public ValueStringCodec(RB rb) {
        this.rb = rb;
    }

    public synchronized TriMessage encode(Value value) {
	Type type = getBaseType(value.getType());
        TciModuleId moduleId = type.getDefiningModule();
        String typeInfo =
                (moduleId != null ? moduleId.getModuleName() + DOT : EMPTY) +
                type.getName();
        // For a type named Msg in module M whose value prints as "5", the key is "M.Msg:5". Equal
        // type and text overwrite the earlier entry.
        String key = typeInfo + COLON + value.toString();
        valueMap.put(key, value);
        TriMessage theMessage = TriMessageImpl.valueOf(key.getBytes());
        return theMessage;
    }

    public synchronized Value decode(TriMessage ref, Type t) {
	Type type = getBaseType(t);
        TciModuleId moduleId = type.getDefiningModule();
        String typeInfo =
                (moduleId != null ? moduleId.getModuleName() + DOT : EMPTY) +
                type.getName();
        String msg = new String(ref.getEncodedMessage());
        // Only the first segment is compared, and the map lookup uses the full message, so value
        // text containing colons still matches. A key such as "M.Msg:" with empty value text
        // splits to one element, because trailing empty strings are dropped, and decodes to null.
        String[] split = msg.split(COLON);
        if (split.length >= 2) {
            if (split[0].equals(typeInfo)) {
                ValueImpl value = (ValueImpl) valueMap.get(msg);
                if (value == null) {
                    return null;
                }
		ValueImpl result;
                // This is a reference comparison. If the requested type is not the very object the
                // stored value carries, a new instance of it is set from the stored value.
                // Otherwise the stored instance itself is returned.
                if (t != value.getType()) {
                    result = (ValueImpl)t.newInstance();
                    result.set(value);
                } else {
                    result = value;
		}
                return result;
            }
        }
        return null;
    }

    private Type getBaseType(Type type) {
	return type instanceof AbstractType ? ((AbstractType) type).getBaseType() : type;
    }
}
