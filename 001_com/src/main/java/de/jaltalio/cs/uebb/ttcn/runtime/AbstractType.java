/*
 * Describes a TTCN-3 type by kind, name, optional module, encoding attributes and a Java
 * implementation class, and creates values of it by reflection. newInstance picks a constructor of
 * the implementation class once, from the module, the runtime and any type parameters set through
 * withParameters, and reuses it for later calls. Equality compares kind, module, name and
 * implementation class, while hashCode hashes the module-qualified name. getBaseType resolves
 * anonymous subtypes to their named supertype.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.Module;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.TciTypeClass;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;

public class AbstractType implements Type, TciTypeClass {

	/**
	 * Module-less type with empty encoding, variant and extensions.
	 */
	public AbstractType(RB rb, String name, int typeClass, Class impl) {
		this(rb, null, name, "", "", new String[] {}, typeClass, impl);
	}

	public AbstractType(RB rb, String name, String typeEncoding,
			String typeEncodingVariant, int typeClass, Class impl) {
		this(rb, null, name, typeEncoding, typeEncodingVariant, new String[] {}, typeClass, impl);
	}

	/**
	 * Leaves encoding, variant, display and extensions at their empty field defaults.
	 */
	public AbstractType(RB rb, Module module, String name, int typeClass,
			Class impl) {
		this.RB = rb;
		this.module = module;
		this.name = name;
		this.typeClass = typeClass;
		this.impl = impl;
	}

	public AbstractType(RB rb, Module module, String name,
			String typeEncoding, String typeEncodingVariant,
			String typeDisplay, String[] typeExtensions, int typeClass,
			Class impl) {
		this.RB = rb;
		this.module = module;
		this.name = name;
		this.typeClass = typeClass;
		this.impl = impl;
		
		this.typeEncoding = typeEncoding;
		this.typeEncodingVariant = typeEncodingVariant;
		this.typeDisplay = typeDisplay;
		this.typeExtensions = typeExtensions;
	}

	public AbstractType(RB rb, Module module, String name,
			String typeEncoding, String typeEncodingVariant, String[] typeExtensions, int typeClass,
			Class impl) {
		this(rb, module, name, typeEncoding, typeEncodingVariant, "", typeExtensions, typeClass, impl);
	}
	
	private AbstractType[] parameters;
	/**
	 * Stores the array and returns this for chaining. It must be called before the first
	 * newInstance, because the constructor chosen then is cached and later parameter changes are
	 * ignored.
	 */
	public AbstractType withParameters(AbstractType...parameters) {
		this.parameters = parameters;
		return this;
	}
	public AbstractType[] getTypeParamters() {
		return parameters;
	}
	
	protected final Module module;

	protected final transient RB RB;

	protected final String name;

	protected final int typeClass;

	protected String typeEncoding = "";

	protected String typeEncodingVariant = "";

	protected String typeDisplay = "";

	final Class impl;

	private String[] typeExtensions = new String[] {};

	public TciModuleId getDefiningModule() {
		return module;
	}

	public String getName() {
		return name;
	}

	public int getTypeClass() {
		return typeClass;
	}

	public String getTypeEncoding() {
		return typeEncoding;
	}

	public String getTypeEncodingVariant() {
		return typeEncodingVariant;
	}

	private boolean anonymous;
	
	/**
	 * @return true iff this type is anonymous.
	 */
	public boolean isAnonymous() {
		return anonymous;
	}
	
	public void toAnonymous() {
		anonymous = true;
	}
	
	/**
	 * Two types with null modules can be equal, but a null module never equals a non-null one.
	 * Example: M.T and T with the same kind and class are unequal. The implementation class is
	 * compared by identity.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o instanceof AbstractType) {
			AbstractType t = (AbstractType) o;
			if (typeClass != t.typeClass) {
				return false;
			}
			if (module != null && t.module != null) {
				if (!module.equals(t.module)) {
					return false;
				}
			} else 	if (module != null || t.module != null) {
					return false;
			}
			if (!name.equals(t.name)) {
				return false;
			}
			if (impl != t.impl) {
				return false;
			}
			return true;
		}		
		return false;
	}

	private Constructor constructor;
	private Object[] constructorArgs;
	/**
	 * Constructor signatures are tried as follows: (module's runtime class, RB, each parameter's
	 * runtime class) when parameters are set; (module class, RB) when there is only a module; (RB)
	 * otherwise. Example: two parameters need a four-argument constructor. getConstructor matches
	 * the exact runtime classes, so a public constructor declared with supertypes of them is not
	 * found.
	 */
	public Value newInstance() {
		try {
			if (constructor == null) {
				if (parameters != null) {
					assert module!=null;
					Class[] parameterTypes = new Class[parameters.length + 2];
					parameterTypes[0] = module.getClass();
					parameterTypes[1] = RB.class;
					for(int i = 0; i < parameters.length; i++) {
						parameterTypes[i+2] = parameters[i].getClass();
					}
					constructor = impl.getConstructor(parameterTypes);
					constructorArgs = new Object[parameterTypes.length];
					constructorArgs[0] = module;
					constructorArgs[1] = RB;
					System.arraycopy(parameters, 0, constructorArgs, 2, parameters.length);
				} else if (module != null) {
					constructor = impl.getConstructor(new Class[] {
							module.getClass(), RB.class });
					constructorArgs = new Object[] {module, RB};
				} else {
					constructor = impl.getConstructor(new Class[] {
							RB.class });
					constructorArgs = new Object[] {RB };
				}
			}
			return (Value) constructor.newInstance(constructorArgs);
		} catch (InstantiationException e) {
			// Each reflection failure is logged and reported as an error, and control then falls
			// through to the generic report below, which returns null.
			RB.getTciTLProvided_Latest().tliInfo("",
					RB.currentTimeNanos(), "", -1,
					null, 3, e.getStackTrace() + "");
			RB.tciTMProvided.tciError(e + "");
		} catch (IllegalAccessException e) {
			RB.getTciTLProvided_Latest().tliInfo("",
					RB.currentTimeNanos(), "", -1,
					null, 3, e.getStackTrace() + "");
			RB.tciTMProvided.tciError(e + "");
		} catch (NoSuchMethodException e) {
			RB.getTciTLProvided_Latest().tliInfo("",
					RB.currentTimeNanos(), "", -1,
					null, 3, e.getStackTrace() + "");
			RB.tciTMProvided.tciError(e + "");
		} catch (InvocationTargetException e) {
			// For an exception thrown inside the constructor, only the wrapped exception is
			// reported, with no extra log entry before the generic report.
			RB.tciTMProvided.tciError(e.getTargetException() + "");
		}
		// Reached only after a caught exception, since a successful instantiation returns above.
		RB.getTciTLProvided_Latest().tliInfo("",
				RB.currentTimeNanos(), "", -1,
				null, 3, "cannot instantiate type `" + this + "'");
		RB.tciTMProvided.tciError("cannot instantiate type `" + this
				+ "'");
		return null;
	}
	
	public String toString() {
		if (module != null) {
			return module + "." + name;
		} else {
			return name;
		}
	}

	public String[] getTypeExtension() {
		return typeExtensions;
	}

	/**
	 * Types that differ only in kind or implementation class get the same hash, because only the
	 * printed module and name are hashed.
	 */
	public int hashCode() {
		return toString().hashCode();
	}

	public String getTypeDisplay() {
		return typeDisplay;
	}
	
	/**
	 * Follows the supertype chain through anonymous subtypes until it reaches a type that is not
	 * anonymous or a supertype that is not an AbstractType. Example: an anonymous S1 whose
	 * supertype is an anonymous S2 of the named type T yields T.
	 */
	public Type getBaseType() {
		if (isAnonymous() && this instanceof SubType) {
			Type superType = ((SubType)this).getSuperType();
			if(superType instanceof AbstractType) {
				AbstractType t = (AbstractType)superType;
				return t.getBaseType();
			}
			return superType;
		} else {
			return this;
		}
	}

	/**
	 * A value that is already of the implementation class is returned unchanged; any other value
	 * is converted into a new instance through init.
	 */
	public ValueImpl from(ValueImpl value) {
		if (impl.isInstance(value)) {
			return value;
		}
		return ((ValueImpl)newInstance()).init(value);
	}
}
