/*
 * Base for subtypes that, once marked anonymous, present the name and defining module of their
 * supertype instead of their own, while getSubtypeName still returns the declared name. Subclasses
 * supply the supertype through getSuperType, and the constructors only forward to AbstractType.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.Module;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.Type;

public abstract class AbstractSubType extends AbstractType implements SubType {
	public AbstractSubType(RB rb, Module module, String name, int typeClass,
			Class impl) {
		super(rb, module, name, typeClass, impl);
	}

	public AbstractSubType(RB rb, Module module, String name,
			String typeEncoding, String typeEncodingVariant,
			String typeDisplay, String[] typeExtensions, int typeClass,
			Class impl) {
		super(rb, module, name, typeEncoding, typeEncodingVariant, 
				typeDisplay, typeExtensions, typeClass, impl);
	}

	public AbstractSubType(RB rb, Module module, String name,
			String typeEncoding, String typeEncodingVariant, String[] typeExtensions,
			int typeClass, Class impl) {
		super(rb, module, name, typeEncoding, typeEncodingVariant, typeExtensions, typeClass, impl);
	}

	public AbstractSubType(RB rb, String name, int typeClass, Class impl) {
		super(rb, name, typeClass, impl);
	}

	public AbstractSubType(RB rb, String name, String typeEncoding,
			String typeEncodingVariant, int typeClass, Class impl) {
		super(rb, name, typeEncoding, typeEncodingVariant, typeClass, impl);
	}

	/**
	 * Anonymity is checked on every call, so calling toAnonymous after construction changes the
	 * reported name from then on. If the supertype is itself an anonymous AbstractSubType it
	 * delegates again, so the name comes from the first named type up the chain.
	 */
	@Override public String getName() {
		if (isAnonymous()) {
			return getSuperType().getName();
		}
		return super.getName();
	}
	
	@Override
	public String getSubtypeName() {
		return super.getName();
	}
	
	/**
	 * Follows the same anonymity rule as getName, so an anonymous subtype reports the module of
	 * its supertype.
	 */
	@Override public TciModuleId getDefiningModule() {
		if (isAnonymous()) {
			return getSuperType().getDefiningModule();
		}
		return super.getDefiningModule();
	}
	
	public abstract Type getSuperType();
	
}
