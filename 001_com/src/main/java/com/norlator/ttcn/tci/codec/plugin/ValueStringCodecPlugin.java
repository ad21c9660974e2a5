/*
 * Plugin form of the type-name-plus-text scheme. encode builds a key from the base type's
 * module-qualified name, a colon and the value's string form, stores the value under it and sends
 * the key bytes. decode checks the requested base type's name against the key's first segment and
 * looks up the whole message. The map is shared across calls under the instance lock and cleared
 * in setUp, startTC, endTC and tearDown, so a key only decodes within the test case that encoded
 * it.
 */
package com.norlator.ttcn.tci.codec.plugin;

import com.norlator.ttcn.tri.AbstractCodecPlugin;
import com.norlator.ttcn.tri.TriMessageImpl;

import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;

import java.util.HashMap;

import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;

public class ValueStringCodecPlugin extends AbstractCodecPlugin {

    protected HashMap<String, Value> valueMap = new HashMap<String, Value>();

    public synchronized TriMessage encode(Value value) {
	Type type = getBaseType(value.getType());
        TciModuleId moduleId = type.getDefiningModule();
        String typeInfo =
                (moduleId != null ? moduleId.getModuleName() + "." : "") +
                type.getName();
        String key = typeInfo + ":" + value.toString();
        // The value is cast to ValueImpl for ValueImpl.copyValue, so other implementations fail
        // with ClassCastException. A later value with the same type name and text replaces this
        // entry.
        valueMap.put(key, ValueImpl.copyValue((ValueImpl)value));
        TriMessage theMessage = TriMessageImpl.valueOf(key.getBytes());
        return theMessage;
    }

    public synchronized Value decode(TriMessage ref, Type t) {
	Type type = getBaseType(t);
        TciModuleId moduleId = type.getDefiningModule();
        String typeInfo =
                (moduleId != null ? moduleId.getModuleName() + "." : "") +
                type.getName();
        String msg = new String(ref.getEncodedMessage());
        // A message ending in a bare colon, from empty value text, splits to one element and
        // decodes to null. Value text with further colons still matches, because the full message
        // is the lookup key.
        String[] split = msg.split(":");
        if (split.length >= 2) {
            if (split[0].equals(typeInfo)) {
                ValueImpl value = (ValueImpl) valueMap.get(msg);
                if (value == null) {
                    return null;
                }
		ValueImpl result;
                // Identity check: a requested type that is a different object from the stored
                // value's type, yet has a matching base type name, gets a new instance set from
                // the stored value.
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
    
    /**
     * Clearing at every lifecycle point stops keys from one test case from resolving in another.
     */
    @Override
    public boolean setUp() {
            valueMap.clear();
            return super.setUp();
    }

    @Override
    public boolean startTC(String tcName) {
        valueMap.clear();
        return super.startTC(tcName);
    }

    @Override
    public boolean endTC() {
        valueMap.clear();
        return super.endTC();
    }

    @Override
    public void tearDown() {
        valueMap.clear();
        super.tearDown();
    }
}
