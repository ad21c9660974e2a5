/*
 * Implements the TTCN anytype as a union value that holds exactly one present variant, a type,
 * plus the value object for that type. Public entry points call lazyInit on this object, and
 * usually on the argument, before delegating to 0-suffixed workers that assume initialized state.
 * Assignment, modification, matching and diffing only recurse into the inner value when both sides
 * carry the same variant; otherwise the whole anytype is treated as differing or handed to the
 * superclass. Template, const and fuzz status are pushed down to or read up from the inner value.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.util.SystemProperties;

import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;

import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.UnionValue;
import org.etsi.ttcn.tci.Value;

public class Anytype extends ValueImpl implements UnionValue {
    Type variant;
    ValueImpl value;

    public Anytype(RB r) {
        super(r);
    }

    @Override
    protected void init() {
        super.init();
        variant = null;
        value = null;
    }

    @Override
    public ValueImpl modify(ValueImpl val) {
        if (val instanceof Anytype)
            return modify((Anytype) val);
        return super.modify(val);
    }

    public ValueImpl modify(Anytype val) {
        lazyInit();
        val.lazyInit();
        return modify0(val);
    }

    /**
     * Merges in place only when both are concrete values with the same variant; any other
     * combination falls back to the generic superclass handling.
     */
    protected ValueImpl modify0(Anytype val) {
        if (isValue0() && val.isValue0() && val.isVariant0(variant)) {
            value.modify0(val.getVariant0(variant));
            return val;
        }
        return super.modify0(val);
    }

    @Override
    protected void setValue(ValueImpl val) {
        val.lazyInit();
        setValue0(val);
    }

    @Override
    public void searchInvalidAssignmentErrorField(InvalidAssignmentError e) throws InvalidAssignmentError {
        super.searchInvalidAssignmentErrorField(e);
        if (variant != null)
            try {
                value.searchInvalidAssignmentErrorField(e);
            } catch (InvalidAssignmentError e2) {
                e2.addField(variant);
                throw e2;
            }
    }

    @Override
    protected void setValue0(ValueImpl val) throws TestCaseError {
        // Unchanged values are skipped so that the current variant and contents survive untouched.
        if (val.isUnchanged0())
            return;
        if (val instanceof Anytype) {
            Anytype u = (Anytype) val;
            try {
                setVariant(u.variant, u.value);
            } catch (InvalidAssignmentError e) {
                // Prefixes the error's field path with the variant name, so a nested failure is
                // reported as e.g. "T.x" rather than just "x".
                e.addField(u.variant.getName());
                throw e;
            }
        } else
            throw new TestCaseError("assignment of non-anytype value");
    }

    protected boolean matchesValue(ValueImpl val) {
        lazyInit();
        val.lazyInit();
        return matchesValue0(val);
    }

    /**
     * A different or absent variant on the other side never matches; matching the inner values is
     * left to their own matches0.
     */
    @Override
    protected boolean matchesValue0(ValueImpl val) {
        if (val instanceof Anytype) {
            Anytype u = (Anytype) val;
            if (u.isVariant0(variant))
                return value.matches0(u.value);
        }
        return false;
    }

    @Override
    protected void diffValue(ValueImpl val, java.util.List diffs) {
        if (val instanceof Anytype) {
            Anytype u = (Anytype) val;
            if (u.isVariant0(variant)) {
                value.diff(u.value, diffs);
                return;
            }
        }
        addDiff(val, diffs);
    }

    @Override
    protected void diffValue(ValueImpl val, Difference.Path prefixVal, Difference.Path prefixTp, java.util.List diffs) {
        if (val instanceof Anytype) {
            Anytype u = (Anytype) val;
            if (u.isVariant0(variant)) {
                // The variant name is appended to both the value path and the template path, so
                // differences inside the inner value are reported under that variant.
                value.diff(u.value, new Difference.Path(prefixVal).addField(variant.toString()),
                    new Difference.Path(prefixTp).addField(variant.toString()), diffs);
                return;
            }
        }
        addDiff(val, prefixVal, prefixTp, diffs);
    }

    /**
     * A present variant alone is not enough; the inner value must be a complete value as well.
     */
    @Override
    public boolean isvalue() {
        if (!super.isvalue())
            return false;
        if (value == null || !value.isvalue())
            return false;
        return true;
    }

    public boolean isVariant(Type name) {
        lazyInit();
        return isVariant0(name);
    }

    private boolean isVariant0(Type name) {
        return name.equals(variant);
    }

    public ValueImpl setVariant(Type name) {
        return toVariant(name);
    }

    /**
     * Switching to the same type keeps the existing inner object and its contents, while switching
     * to another type replaces it with a fresh instance that inherits this object's template and
     * const status.
     */
    public ValueImpl toVariant(Type name) {
        lazyInit();
        if (name == null)
            throw new TestCaseError("no such variant: `" + name + "'");
        if (value == null || !value.getType().equals(name)) {
            value = (ValueImpl) name.newInstance();
            if (isTemplate())
                value.toTemplate();
            if (isConst())
                value.toConst();
        }
        variant = name;
        toValue0();
        return value;
    }

    public ValueImpl getVariant(Type name) {
        lazyInit();
        return getVariant0(name);
    }

    private ValueImpl getVariant0(Type name) throws TestCaseError {
        if (isVariant(name))
            return value;
        throw new TestCaseError("wrong anytype variant selection: `" + this + "." + name + "'");
    }

    /**
     * Unlike toVariant, this copies val into the inner value and gives it this anytype's encoding;
     * template and const status are not applied to a newly created inner value.
     */
    public void setVariant(Type tname, ValueImpl val) {
        lazyInit();
        if (tname == null)
            throw new TestCaseError("no such variant: `" + tname + "'");
        // reuse the current value object only if it already has the requested type
        if (value == null || !value.getType().equals(tname))
            value = (ValueImpl) tname.newInstance();
        value.set(val);
        variant = tname;
        toValue0();
        value.setEncoding0(getEncoding0());
    }

    /**
     * The inner value is converted first, and only once initialized and not yet a template, so
     * repeated calls do nothing further.
     */
    @Override
    public void toTemplate() {
        if (!isTemplate() && getFlag(Flags.INITIALIZED) && value != null)
            value.toTemplate();
        super.toTemplate();
    }

    @Override
    public void toConst() {
        if (!isConst() && getFlag(Flags.INITIALIZED) && value != null)
            value.toConst();
        super.toConst();
    }

    @Override
    protected String valueToString() {
        lazyInit();
        return "{" + variant + " := " + value + "}";
    }

    /**
     * Every instance builds its own type object named "anytype", which getType returns.
     */
    public final Type type = new AbstractType(rb, "anytype", 1, Anytype.class);
    
    
    @Override
    public Type getType() {
        return type;
    }

    /**
     * Returns null rather than throwing when the requested field is not the present variant.
     */
    public Value getField(Type fieldName) {
        lazyInit();
        if (fieldName.equals(variant))
            return value;
        else
            return null;
    }

    public Value setField(Type fieldName) {
        return toVariant(fieldName);
    }

    public void setField(Type fieldName, Value v) {
        setVariant(fieldName, (ValueImpl)v);
    }

    public boolean getFieldPresent(Type fieldName) {
        lazyInit();
        return isVariant0(fieldName);
    }

    public Type getPresentFieldName() {
        lazyInit();
        return variant;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Anytype) {
            Anytype other = (Anytype) o;
            // Variants are compared by reference, so two values are equal only if they hold the
            // very same Type object and equal inner values; a template on either side is left to
            // the superclass.
            if (isValue() && other.isValue())
                return getPresentFieldName() != other.getPresentFieldName() ? false : value.equals(other.value);
        }
        return super.equals(o);
    }

    /**
     * Qualifies the name with its defining module when one exists, so type T from module M gives
     * "M.T" and a module-less type gives "T".
     */
    @Override
    public String getPresentVariantName() {
        Type t = getPresentFieldName();
        if (t == null)
            return null;
        
        TciModuleId m = t.getDefiningModule();
        return m == null ? t.getName() : m.getModuleName() + "." + t.getName();
    }

    /**
     * An unknown name yields null. For an absent variant the system property decides whether this
     * anytype switches to it, or a detached new instance is returned and this object stays
     * unchanged.
     */
    @Override
    public Value getVariant(String s) {
        Type t = rb.getTciCDRequired().getTypeForName(s);
        if (t == null)
            return null;
        if (isVariant(t))
            return value;
        if ((Boolean) SystemProperties.te_union_get_variant_changes_value.get()) {
            toVariant(t);
            return value;
        } else
            return t.newInstance();
    }

    @Override
    public String [] getVariantNames() {
        // Variant names can only be listed through the package's own TciCDRequiredImpl; any other
        // registered implementation makes this call throw.
        if (rb.tciCDRequired instanceof TciCDRequiredImpl) {
            return ((TciCDRequiredImpl)rb.tciCDRequired).getAllTypes();
        } else
            throw new UnsupportedOperationException(
                "Anytype.getVariantNames() not supported by the registered TciCDRequired");
    }

    @Override
    public void setVariant(String s, Value v) {
        setVariant(rb.getTciCDRequired().getTypeForName(s), (ValueImpl)v);
    }

    
    @Override
    public boolean isFuzz() {
        if (super.isFuzz())
            return true;
        // A fuzzed inner value marks the whole anytype as fuzz and records this in the FUZZVALUE
        // flag.
        if (fuzzingEnabled && isValue() && value != null && value.isFuzz()) {
            setFlag(Flags.FUZZVALUE, true);
            return true;
        }
        return false;
    }
    
    @Override
    public ValueImpl evaluate() {
        // A fuzzed value is evaluated into a new anytype of the same type and variant, leaving
        // this object untouched.
        if (isValue() && isFuzz()) {            
            Anytype result = (Anytype) getType().newInstance();
            result.setField(getPresentFieldName(), value.evaluate());            
            return result;            
        }        
        return super.evaluate();
    }
}
