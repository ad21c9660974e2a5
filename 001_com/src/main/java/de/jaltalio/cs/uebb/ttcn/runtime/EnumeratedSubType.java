/*
 * Enumerated subtype that defers to its supertype. When isAnonymous() holds, getName and
 * getDefiningModule report the supertype's identity, while getSubtypeName still returns the
 * subtype's own name. The enumeration itself, names and their ints, always comes from the
 * supertype, which is fetched through getSuperType() and cast to EnumeratedType on first use, then
 * cached. The encoding, encoding variant, display and extension getters return the subtype's own
 * value and fall back to the supertype's only when that value is null, or for extensions, empty.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import com.norlator.ttcn.tciext.EnumeratedType;

import de.jaltalio.cs.uebb.muttcn.runtime.Module;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.Type;

public abstract class EnumeratedSubType extends AbstractType implements
        EnumeratedType, SubType {

    public EnumeratedSubType(RB RB_2, Module module, String name, Class impl, final Type supertype) {
        super(RB_2, module, name, 7, impl);
    }

    public EnumeratedSubType(RB RB_2, Module module, String name, String typeEncoding, String typeEncodingVariant, String typeDisplay, String[] typeExtensions, Class impl) {
        super(RB_2, module, name, typeEncoding, typeEncodingVariant, typeDisplay, typeExtensions, 7, impl);
    }

    public EnumeratedSubType(RB RB_2, Module module, String name, String typeEncoding, String typeEncodingVariant, String[] typeExtensions, Class impl) {
        super(RB_2, module, name, typeEncoding, typeEncodingVariant, typeExtensions, 7, impl);
    }

    @Override
    public String getName() {
        if (isAnonymous()) {
            return getSuperType().getName();
        }
        return super.getName();
    }

    /**
     * Always returns the subtype's own name, bypassing the anonymous fallback in getName.
     */
    public String getSubtypeName() {
        return super.getName();
    }

    @Override
    public TciModuleId getDefiningModule() {
        if (isAnonymous()) {
            return getSuperType().getDefiningModule();
        }
        return super.getDefiningModule();
    }

    /**
     * Cache of getSuperType() cast to EnumeratedType, filled on the first call of
     * getEnumSuperType; a supertype of another kind fails there with ClassCastException.
     */
    private EnumeratedType supertype;

    private EnumeratedType getEnumSuperType() {
        if (supertype == null) {
            supertype = (EnumeratedType) getSuperType();
        }
        return supertype;
    }

    public int getEnumeratedInt(String enumString) {
        return getEnumSuperType().getEnumeratedInt(enumString);
    }

    public String[] getEnumeratedStrings() {
        return getEnumSuperType().getEnumeratedStrings();
    }

    public String getTypeEncoding() {
        String result = super.getTypeEncoding();
        if (result == null) {
            result = getEnumSuperType().getTypeEncoding();
        }
        return result;
    }

    public String getTypeEncodingVariant() {
        String result = super.getTypeEncodingVariant();
        if (result == null) {
            result = getEnumSuperType().getTypeEncodingVariant();
        }
        return result;
    }

    public String getTypeDisplay() {
        String result = super.getTypeDisplay();
        if (result == null) {
            // Unlike the other fallbacks, the display is read through an AbstractType cast, so a
            // supertype of another class throws ClassCastException here.
            result = ((AbstractType) getEnumSuperType()).getTypeDisplay();
        }
        return result;
    }

    public String[] getTypeExtension() {
        String[] result = super.getTypeExtension();
        // An empty array counts as unset too, so a subtype declared with no extensions inherits
        // the supertype's extensions.
        if (result == null || result.length == 0) {
            result = getEnumSuperType().getTypeExtension();
        }
        return result;
    }
}
