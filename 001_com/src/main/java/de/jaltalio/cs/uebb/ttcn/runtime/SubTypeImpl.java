/*
 * Describes a user-defined subtype of a predefined TTCN type, passing its metadata to
 * AbstractSubType and keeping the super type. The short constructor derives the super type from
 * typeClass through the TciCDRequired provider on rb, while the long one takes it explicitly. A
 * typeClass with no mapping makes construction fail with a TestCaseError.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.Default;
import de.jaltalio.cs.uebb.muttcn.runtime.Module;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;

import org.etsi.ttcn.tci.TciCDRequired;
import org.etsi.ttcn.tci.Type;

public class SubTypeImpl extends AbstractSubType {

    private final Type superType;

    public SubTypeImpl(RB rb, Module module, String name, String typeEncoding,
            String typeEncodingVariant, String typeDisplay, String[] typeExtensions, int typeClass,
            Class impl) {
        this(rb, module, name, typeEncoding, typeEncodingVariant, typeDisplay, typeExtensions,
                typeClass, impl, computeSuperType(rb, typeClass));
    }

    /**
     * Each supported class number selects the matching getter on TciCDRequired, such as 12 for
     * getOctetstring; any unlisted number throws.
     */
    private static Type computeSuperType(RB rb, int typeClass) {
        TciCDRequired tciCDRequired = rb.getTciCDRequired();
        switch (typeClass) {
        case 2:
            return tciCDRequired.getBitstring();
        case 3:
            return tciCDRequired.getBoolean();
        case 4:
            return tciCDRequired.getChar();
        case 5:
            return tciCDRequired.getCharstring();
        case 8:
            return tciCDRequired.getFloat();
        case 9:
            return tciCDRequired.getHexstring();
        case 10:
            return tciCDRequired.getInteger();
        case 11:
            return tciCDRequired.getObjid();
        case 12:
            return tciCDRequired.getOctetstring();
        case 19:
            return tciCDRequired.getUniversalChar();
        case 20:
            return tciCDRequired.getUniversalCharstring();
        case 21:
            return tciCDRequired.getVerdict();
        case 24:
            // A Default instance is built first, and only then is the static Default.type read and
            // returned.
            new Default(rb);
            return Default.type;
        default:
            throw new TestCaseError("Unknown predefined super type for type class " + typeClass);
        }
    }

    public SubTypeImpl(RB rb, Module module, String name, String typeEncoding,
            String typeEncodingVariant, String typeDisplay, String[] typeExtensions, int typeClass,
            Class impl, Type superType) {
        super(rb, module, name, typeEncoding, typeEncodingVariant, typeDisplay, typeExtensions, typeClass,
                impl);
        this.superType = superType;
    }

    @Override
    public Type getSuperType() {
        return superType;
    }
}
