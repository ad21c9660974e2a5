/*
 * Represents a TTCN-3 union value as the name of the selected variant plus that variant's value. A
 * static cache maps each union Type to its variant names and types; it is filled on the first
 * lookup miss from getVariantNames and getVariantTypes. Selecting or assigning a variant reuses
 * the current variant value when its type matches; otherwise a new instance is created in this
 * union's template or const mode. Matching, equality and difference reports delegate to the
 * variant value when both sides select the same variant.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.util.SystemProperties;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.UnionValue;
import org.etsi.ttcn.tci.Value;

public class Union extends ValueImpl implements UnionValue {

  protected ValueImpl variantValue;
  protected String variant;

  public Union(RB rb) {
    super(rb);
  }

  /**
   * Shared by all unions and keyed by union Type; the outer map is locked on itself for lookups,
   * and each inner name-to-Type map is locked on itself.
   */
  private static Map variantTypeMappings = new HashMap();

  public static void addVariant(Type type, String name, Type variant) {
    Map variantTypeMapping = getVariantTypeMapping(type);
    synchronized (variantTypeMapping) {
      variantTypeMapping.put(name, variant);
    }
  }

  /**
   * Creates an empty inner map on first access, so callers always get a map to lock.
   */
  private static Map getVariantTypeMapping(Type type) {
    synchronized (variantTypeMappings) {
      Map variantTypeMapping = (Map)variantTypeMappings.get(type);
      if (variantTypeMapping == null) {
        variantTypeMapping = new HashMap();
        variantTypeMappings.put(type, variantTypeMapping);
      }
      return variantTypeMapping;
    }
  }

  public static Type getVariant(Type type, String name) {
    Map variantTypeMapping = getVariantTypeMapping(type);
    synchronized (variantTypeMapping) {
      return (Type)variantTypeMapping.get(name);
    }
  }

  @Override
  protected void init() {
    super.init();
    variantValue = null;
    variant = null;
  }

  @Override
  protected void deepInit() {
    super.deepInit();
    if (variantValue != null)
      variantValue.deepInit();
  }

  @Override
  public ValueImpl toValue0() {
    if (isAny0()) {
      // if this is an ANY, mark the variant value as present
      if (variantValue != null)
        variantValue.toPresent();
    }
    return super.toValue0();
  }

  @Override
  public void toTemplate() {
    // The variant is converted first; the guards skip the work when this is already a template or
    // not yet initialized.
    if (!isTemplate() && getFlag(Flags.INITIALIZED)
        && variantValue != null)
      variantValue.toTemplate();
    super.toTemplate();
  }

  @Override
  public void toConst() {
    if (!isConst() && getFlag(Flags.INITIALIZED)
        && variantValue != null)
      variantValue.toConst();
    super.toConst();
  }

  @Override
  public ValueImpl modify(ValueImpl value) {
    lazyInit();
    value.lazyInit();
    return modify0(value);
  }

  @Override
  protected ValueImpl modify0(ValueImpl value) {
    if (value instanceof Union)
      return modify0((Union)value);
    return super.modify0(value);
  }

  @Override
  public void setVariant(String name, Value newValue) {
    lazyInit();
    // An unknown name raises an error before any state changes.
    final Type type = getVariantType(name);
    if (type == null)
      throw new TestCaseError("no such variant: `" + name + "'");
    if (variantValue != null && variantValue.getType().equals(type)) {
      // use variantValue
    } else {
      variantValue = (ValueImpl)type.newInstance();
      if (isTemplate())
        variantValue.toTemplate();
      if (isConst())
        variantValue.toConst();
    }
    // Once the name is recorded, getVariant(name) returns variantValue, so assigning the current
    // variant value to itself is skipped.
    variant = name;
    toValue0();
    if (getVariant(name) == newValue)
      return;
    variantValue.set((ValueImpl)newValue);
    // The variant value takes over this union's encoding.
    variantValue.setEncoding0(getEncoding0());
  }

  /**
   * Adds the variant name to the error's field path, so errors from deep inside a union point to
   * the failing field.
   */
  protected void setVariant0(String name, Value newValue) {
    try {
      setVariant(name, newValue);
    } catch (InvalidAssignmentError e) {
      e.addField(name);
      throw e;
    }
  }

  public ValueImpl modify0(Union value) {
    // Only when both sides are concrete values and select the same variant is the change applied
    // inside the variant; in that case the argument is returned.
    if (isValue0() && value.isValue0() && value.isVariant(variant)) {
      variantValue.modify0((ValueImpl)value.getVariant(variant));
      return value;
    }
    return super.modify0(value);
  }

  @Override
  protected void setValue(ValueImpl value) {
    value.lazyInit();
    setValue0(value);
  }

  @Override
  protected void set0(ValueImpl newValue) throws InvalidAssignmentError {
    super.set0(newValue);
    // A new value that is neither concrete nor unchanged drops the selection, leaving variant and
    // variantValue null.
    if (!newValue.isValue0() && !newValue.isUnchanged0()) {
      variant = null;
      variantValue = null;
    }
  }

  public void searchInvalidAssignmentErrorField(InvalidAssignmentError error) throws InvalidAssignmentError {
    super.searchInvalidAssignmentErrorField(error);
    try {
      // As the error passes outward through nested unions, each level adds its own variant name.
      if (variant != null)
        variantValue.searchInvalidAssignmentErrorField(error);
    } catch (InvalidAssignmentError e) {
      e.addField(variant);
      throw e;
    }
  }

  @Override
  protected void setValue0(ValueImpl newValue) throws TestCaseError {
    // Unchanged values leave this union as it is; another union's selection is copied through
    // setVariant, and any other kind of value is refused.
    if (newValue.isUnchanged0())
      return;
    if (newValue instanceof Union) {
      Union u = (Union)newValue;
      try {
        setVariant(u.variant, u.variantValue);
      } catch (InvalidAssignmentError e) {
        e.addField(u.variant);
        throw e;
      }
      return;
    }
    throw new TestCaseError("assignment of non-union value");
  }

  protected boolean matchesValue(ValueImpl value) {
    lazyInit();
    value.lazyInit();
    return matchesValue0(value);
  }

  @Override
  protected boolean matchesValue0(ValueImpl value) {
    if (value instanceof Union) {
      Union u = (Union)value;
      // Values with different selected variant names never match; otherwise the result is that of
      // the two variant values.
      if (u.getPresentVariantName().equals(getPresentVariantName()))
        return variantValue.matches0(u.variantValue);
    }
    return false;
  }

  @Override
  public boolean isvalue() {
    if (!super.isvalue())
      return false;
    return variantValue.isvalue();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof Union)
      return equals((Union)obj);
    return false;
  }

  protected boolean equals(Union value) {
    if (value instanceof ValueImpl) {
      // Null or omit on both sides counts as equal before any lazy initialization is done.
      if (isNull() && value.isNull())
        return true;
      if (isOmit() && value.isOmit())
        return true;
    }
    lazyInit();
    value.lazyInit();
    if (!getPresentVariantName().equals(value.getPresentVariantName()))
      return false;
    return variantValue.equals(value.variantValue);
  }

  @Override
  protected void diffValue(ValueImpl other, List diffs) {
    // When the selections differ, the whole union is recorded as one difference instead of
    // descending into the variant.
    if (other instanceof Union) {
      Union u = (Union)other;
      if (u.isVariant(variant)) {
        variantValue.diff(u.variantValue, diffs);
        return;
      }
    }
    addDiff(other, diffs);
  }

  @Override
  protected void diffValue(ValueImpl other, Difference.Path valuePath, Difference.Path templatePath,
                           List diffs) {
    if (other instanceof Union) {
      Union u = (Union)other;
      if (u.isVariant(variant)) {
        // Both paths are rebuilt with the variant name appended, so a difference is reported at
        // the variant field.
        variantValue.diff(
          u.variantValue,
          new Difference.Path(valuePath).addField(variant),
          new Difference.Path(templatePath).addField(variant),
          diffs
        );
        return;
      }
    }
    addDiff(other, valuePath, templatePath, diffs);
  }

  public String[] getVariantNames() {
    lazyInit();
    throw new TestCaseError("getVariantNames() not implemented");
  }

  public Type[] getVariantTypes() {
    lazyInit();
    throw new TestCaseError("getVariantTypes() not implemented");
  }

  public boolean isVariant(String name) {
    lazyInit();
    return name.equals(variant);
  }

  /**
   * Selects a variant without assigning a value; a new instance is made a template if this union
   * is one.
   */
  public Union toVariant(String name) {
    if (isVariant(name))
      return this;
    final Type type = getVariantType(name);
    if (type == null)
      throw new TestCaseError("no such variant: `" + name + "'");
    if (variantValue != null && variantValue.getType().equals(type)) {
      // use variantValue
    } else {
      variantValue = (ValueImpl)type.newInstance();
      if (isTemplate())
        variantValue.toTemplate();
    }
    variant = name;
    toValue0();
    return this;
  }

  @Override
  public Value getVariant(String name) {
    if (isVariant(name))
      return variantValue;
    // For an unselected variant on a non-const union, a system property decides whether the lookup
    // switches this union's selection or returns a new instance that is not attached to it. Const
    // unions and unknown names end in an error.
    if (!isConst()) {
      if ((Boolean)SystemProperties.te_union_get_variant_changes_value.get()) {
        toVariant(name);
        return variantValue;
      } else {
        final Type type = getVariantType(name);
        if (type != null)
          return type.newInstance();
      }
    }
    throw new TestCaseError("wrong union variant selection: `" +
      toString() + "." + name + "'");
  }

  protected final Value getVariantValue() {
    assert variantValue != null;
    return variantValue;
  }

  public StringBuffer valueToXML() {
    lazyInit();
    StringBuffer string = new StringBuffer();
    string.append("<union name=\""); //$NON-NLS-1$
    string.append(name);
    string.append("\">"); //$NON-NLS-1$
    string.append(variantValue);
    string.append("</union>"); //$NON-NLS-1$
    return string;
  }

  @Override
  protected String valueToString() {
    lazyInit();
    return "{" + variant + " := " + variantValue + "}";
  }

  public Type getType() {
    rb.tciTMProvided.tciError("union type interface not implemented");
    return null;
  }

  public Value getField(String name) {
    return getVariant(name);
  }

  public Value setField(String name) {
    return toVariant(name).getField(name);
  }

  public void setField(String name, Value value) {
    setVariant(name, (ValueImpl)value);
  }

  public boolean getFieldPresent(String name) {
    lazyInit();
    return name.equals(variant);
  }

  /**
   * Looks up the cache for this union's type; on a miss, every name and type pair from
   * getVariantNames and getVariantTypes is registered and the lookup is repeated, and a
   * still-unknown name raises an error.
   */
  public Type getVariantType(String name) {
    final Type t = getType();
    Type result = getVariant(t, name);
    if (result == null) {
      final String[] names = getVariantNames();
      final Type[] types = getVariantTypes();
      int i = names.length;
      while (i-- > 0)
        addVariant(t, names[i], types[i]);
      result = getVariant(t, name);
      if (result == null)
        throw new TestCaseError("no such variant: " + name);
    }
    return result;
  }

  public String[] getFieldNames() {
    throw new TestCaseError("getFieldNames() not implemented");
  }

  @Override
  public String getPresentVariantName() {
    lazyInit();
    return variant;
  }

  public int getPresentVariantIndex() {
    lazyInit();
    // The index is the variant's position in getVariantNames and is only available for concrete
    // values.
    if (isValue())
      return Arrays.asList(getVariantNames()).indexOf(variant);
    throw new TestCaseError("selection on non-value not allowed");
  }

  public boolean isFuzz() {
    if (super.isFuzz())
      return true;
    // A fuzzed variant makes the whole union count as fuzzed, and the FUZZVALUE flag is set on
    // this union.
    if (fuzzingEnabled && isValue() && variantValue != null
        && variantValue.isFuzz()) {
      setFlag(Flags.FUZZVALUE, true);
      return true;
    }
    return false;
  }

  @Override
  public ValueImpl evaluate() {
    // A fuzzed union is rebuilt as a new instance that holds the evaluated variant value under the
    // same variant name.
    if (isValue() && isFuzz()) {
      Union result = (Union)getType().newInstance();
      result.setField(getPresentVariantName(), variantValue.evaluate());
      return result;
    }
    return super.evaluate();
  }
}
