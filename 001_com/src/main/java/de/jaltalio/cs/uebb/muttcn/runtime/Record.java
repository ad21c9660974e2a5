/*
 * Implements a record value whose fields are held in a positional array from getFieldValues() with
 * matching names from getFieldNames(). Named lookups go through a name-to-field map that is built
 * on first use, and index lookups use the array position directly. Reading a field first calls
 * checkGetField(), and writing one first calls checkSetField(); each puts the record into the
 * value state and expands matching templates into per-field templates. Assignment, modification,
 * matching, diffing and list equality walk the two field arrays pairwise by position. Template and
 * const status passes down from the record to its fields. Most operations call lazyInit() first,
 * so fields exist before they are read.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import java.util.HashMap;

import org.etsi.ttcn.tci.RecordValue;
import org.etsi.ttcn.tci.Value;

/**
 * Base class for all records.
 */
public abstract class Record extends List implements RecordValue {
  /**
   * Maps each field name to its field object and is filled by getFieldValue(); null means not yet
   * built. It is dropped after each lookup when rb is memory-optimized, unless saveFieldValues is
   * set.
   */
  protected transient HashMap fieldValues; // not serializable!
  
  /**
   * @param rb a runtime behaviour object
   */
  public Record(RB rb) {
    super(rb);
  }
  
  /**
   * Brings a newly added field in line with the record: it takes over the record's value encoding
   * and becomes a template or const when the record already is one.
   */
  protected void addField(String name, ValueImpl value) {
    value.setEncoding2(getValueEncoding());
    if (isTemplate()) {
      value.toTemplate();
    }
    if (isConst()) {
      value.toConst();
    }
  }
  
  /**
   * These public overloads and setOptional() only forward to the protected List variants with the
   * trailing 0.
   */
  public ValueImpl withEncoding(String encoding, boolean overwrite) {
	  return super.withEncoding0(encoding, overwrite);
  }
  
  public ValueImpl withEncoding(String encoding) {
	  return super.withEncoding0(encoding);
  }

  public ValueImpl withVariant(String variant, boolean overwrite) {
	  return super.withVariant0(variant, overwrite);
  }
  
  public ValueImpl withVariant(String variant) {
	  return super.withVariant0(variant);
  }
  
  public ValueImpl withDisplay(String display, boolean overwrite) {
	  return super.withDisplay0(display, overwrite);
  }
  
  public ValueImpl withDisplay(String display) {
	  return super.withDisplay0(display);
  }
  
  public void setOptional() {
	  super.setOptional0();
  }

  /* 
   * (non-Javadoc)
   * 
   * @see de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl#toTemplate()
   */
  public void toTemplate() {
    // Fields are converted only on the first conversion and only once initialized; fields created
    // later get the template flag through addField(). Fields are converted before super sets the
    // receiver's flag, because the isTemplate() check must see the old state.
    if (!isTemplate() && getFlag(Flags.INITIALIZED)) {
      ValueImpl[] values = getFieldValues();
      for (int i = 0; i < values.length; i++) {
        values[i].toTemplate();
      }
    }
    super.toTemplate();
  }
  
  /* 
   * (non-Javadoc)
   * 
   * @see de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl#toConst()
   */
  public void toConst() {
    // Follows the same rule as toTemplate(): each field becomes const once, before the record's
    // own flag is set.
    if (!isConst() && getFlag(Flags.INITIALIZED)) {
      ValueImpl[] values = getFieldValues();
      for (int i = 0; i < values.length; i++) {
        values[i].toConst();
      }
    }
    super.toConst();
  }

  /* 
   * (non-Javadoc)
   * 
   * @see de.jaltalio.cs.uebb.muttcn.runtime.List#init()
   */
  protected void init() {
    // Optional flag, encoding, variant and display are read before super.init() and written back
    // afterwards with overwrite set, so the record keeps the attributes it had before
    // initialization.
    boolean isOptional = isOptional0();
    String encoding = getEncoding0();
    String variant = getVariant0();
    String display = getDisplay0();
    super.init();
    
    if (encoding != null) {
      super.withEncoding0(encoding, true);
    }
    if (variant != null) {
      super.withVariant0(variant, true);
    }
    if (display != null) {
      super.withDisplay0(display, true);
    }
    if (isOptional) {
     super.setOptional0();
    }
  }

  /* 
   * (non-Javadoc)
   * 
   * @see de.jaltalio.cs.uebb.muttcn.runtime.List#deepInit()
   */
  protected void deepInit() {
    super.deepInit();
    // A non-value record, such as a matching template, leaves its fields untouched; null entries
    // in the field array are skipped.
    if (!isValue()) {
      return;
    }
    ValueImpl[] fields = getFieldValues();
    for (int i = 0; i < fields.length; i++) {
      if (fields[i] != null) {
        fields[i].deepInit();
      }
    }
  }
  
  /**
   * @return Returns <code>true</code> if the individual field values must 
   * be expanded before a field is assigned.
   */
  protected boolean mustExpandFields() {
    // Expansion is needed in two cases: a bound any or any-or-omit record, or an optional template
    // record that is unbound or omitted. Example: a template record set to ? that then gets one
    // field assigned first has every field expanded.
    return (isBound0() && (isAny0() || isAnyOrOmit0())) 
         || (isTemplate() && isOptional0()
             && (!isBound0() || isOmit0()));
  }

  /**
   * Prepares reading a field: expands the fields of an any value,
   * fails if the receiver is not a value.
   */
  protected void checkGetField() {
    lazyInit();
    // An any record is expanded so that its fields can be read; every other non-value state
    // throws.
    if (isAny0()) {
      expandFields();
    } else if (!isValue0()) {
      throw new TestCaseError(
          "field selection in "+this+" not allowed"
          );
    }
  }
  
  /**
   * Expands the fields: optional fields become any, the others present;
   * the receiver becomes a value.
   */
  public void expandFields() {
    // Optional fields become any and mandatory fields become present. The record itself then
    // becomes a value, so later reads see a value record with template fields.
    ValueImpl[] values = getFieldValues();
    for (int i = 0; i < values.length; i++) {
      if (values[i].isOptional()) {
        values[i].toAny();
      } else {
        values[i].toPresent();
      }
    }
    toValue0();
  }

  /**
   * Prepares setting a field: expands the fields if needed,
   * fails if a bound receiver is not a value.
   */
  protected void checkSetField() {
    lazyInit();
    // There are three branches. Expansion handles the cases from mustExpandFields(). A bound
    // record that is not an omitted optional must already be a value, or the call throws. An
    // unbound record or an omitted optional simply becomes a value; for example, assigning into an
    // omitted optional record makes it present.
    if (mustExpandFields()) {
      expandFields();
    } else if (isBound0() && (!isOptional0() || !isOmit0())) {
      if (!isValue0()) {
        throw new TestCaseError(
            "field selection in "+this+" not allowed"
            );
      }
    } else {
      toValue0();
    }
  }

  /* 
   * (non-Javadoc)
   * 
   * @see de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl#modify(
   * de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl)
   */
  public ValueImpl modify(ValueImpl value) {
    lazyInit();
    value.lazyInit();
    return modify0(value);
  }

  /* 
   * (non-Javadoc)
   * 
   * @see de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl#modify0(
   * de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl)
   */
  protected ValueImpl modify0(ValueImpl value) {
    // Dispatches on the runtime class, because Java overloads resolve at compile time; record
    // arguments take the field-wise path.
    if (value instanceof Record) {
      return modify0((Record)value);
    }
    return super.modify0(value);
  }
  
  /**
   * Modifies the receiver with the given value (modifying union).
   * 
   * @param value a value
   * @return the given <code>value</code> or the receiver
   */
  public ValueImpl modify0(Record value) {
    // When both sides are values, each field is modified in place by the field at the same index,
    // starting from the last. A shorter argument therefore fails at the first index, before any
    // field changes: 3 fields against 2 throws at i = 2. The result is the argument, not the
    // receiver.
    if (isValue0() && value.isValue0()) {
      ValueImpl values[] = getFieldValues();
      ValueImpl[] newValues = value.getFieldValues();
      for (int i = values.length; i-- > 0;) {
        if (i >= newValues.length) {
          throw new TestCaseError(
              "modifying record of wrong type"
              );
        }
        values[i].modify0(newValues[i]);
      }
      return value;
    } else {
      return super.modify0(value);
    }
  }
  
  public String[] getFieldNames() {
    lazyInit();
    throw new RuntimeException("not implemented"); 
  }
  
  public ValueImpl[] getFieldValues() {
    lazyInit();
    throw new RuntimeException("not implemented"); 
  }
  
  /**
   * @see org.etsi.ttcn.tci.RecordValue#getField(java.lang.String)
   */
  public org.etsi.ttcn.tci.Value getField(String name) {
    // Goes through getDataField(), so an unknown name throws TestCaseError instead of returning
    // null.
    return getDataField(name);
  }
  
  /**
   * Same as {@link #getField(String)} except that the receiver is made a value first.
   */
  public Value setField(String name) {
    // Returns the live field object for in-place writing after the record has been made a value.
    lazyInit();
    toValue();
    return getField(name);
  }
  
  /**
   * Synchronized so that building the map and reading it do not interleave. The map pairs names[i]
   * with values[i], so both arrays must be aligned. It is filled from the last index down, so for
   * a duplicate name the lowest index wins. An unknown name yields null.
   */
  private synchronized ValueImpl getFieldValue(String name) {
    lazyInit();
    if (fieldValues == null) {
      fieldValues = new HashMap();
      String[] names = getFieldNames();
      ValueImpl[] values = getFieldValues();
      for (int i = names.length; i-- > 0;) {
        fieldValues.put(names[i], values[i]);
      }
    }
    ValueImpl result = (ValueImpl) fieldValues.get(name);
    if (rb.isMemoryOptimized() && !saveFieldValues) {
      clearFieldValues();
    }
    return result;
  }
  
  /**
   * Keeps the map alive across lookups in memory-optimized mode. saveFieldValues() sets it and
   * clearFieldValues() resets it.
   */
  protected boolean saveFieldValues = false;
  
  /**
   * Save the current field values, so that should be possible
   * to apply {@link #getDataField(String)} to get the same
   * value (the same instance!) repeatedly.
   */
  public synchronized void saveFieldValues() {
    // Callers wrap a loop of lookups with this call and clearFieldValues(), as equals(Record) and
    // matchesValue0 do, so repeated getField() calls return the same instances.
    saveFieldValues = true;
  }
  
  /**
   * Clear field value map retrieved from variant structure.
   */
  public synchronized void clearFieldValues() {
    saveFieldValues = false;
    fieldValues = null;
  }
  
  public ValueImpl getDataField(String name) {
    ValueImpl value = getFieldValue(name);
    if (value == null) {
      throw new TestCaseError("no such field: "+name);
    }
    return value;
  }

  /* 
   * (non-Javadoc)
   * 
   * @see org.etsi.ttcn.tci.RecordValue#setField(java.lang.String,
   * org.etsi.ttcn.tci.Value)
   */
  public void setField(String name, org.etsi.ttcn.tci.Value newValue) {
    lazyInit();
    toValue();
    // Assigning a field its own current instance does nothing. Any other Value is cast to
    // ValueImpl and assigned by name.
    if (getField(name) == newValue) {
      return;
    }
    setField(name, (ValueImpl) newValue);
  }
  
  /* 
   * (non-Javadoc)
   * 
   * @see org.etsi.ttcn.tci.RecordValue#setFieldOmitted(java.lang.String)
   */
  public void setFieldOmitted(java.lang.String fieldName) {
    toValue();
    // The record becomes a value first, then only the named field is marked omitted.
    ValueImpl value = getDataField(fieldName);
    value.setOmit();
  }
  
  public void setField(String name, ValueImpl newValue) {
    lazyInit();
    newValue.lazyInit();
    ValueImpl value = getFieldValue(name);
    if (value == null) {
      throw new TestCaseError("no such field: "+name);
    }
    // The field object stays in the array; newValue reaches it through set(), and passing the
    // field's current instance does nothing.
    if (getField(name) == newValue) {
      return;
    }
    value.set(newValue);
  }
  
  /**
   * The length argument is ignored, because the length is always the number of field names.
   */
  public void setLength(int length) {
    lazyInit();
  }
  
  public void makeValue() {
    toValue();
  }
  
  public int getLength() {
    lazyInit();
    return getLength0();
  }
  
  public int getLength0() {
    return getFieldNames().length;
  }
  
  /**
   * Counts fields whose isValue() is true; for example, 3 fields of which 2 report a value give 2.
   */
  public int sizeof() {
    lazyInit();
    int num = 0;
    ValueImpl[] values = getFieldValues();
    for (int i = 0; i < values.length; i++) {
      if (values[i].isValue()) {
        num++;
      }
    }
    return num;
  }
  
  public int getMinLength() {
    return getLength();
  }
  
  /**
   * Both minimum lengths equal getLength(), since a record cannot be shorter than its field list.
   */
  public int getMinLength0() {
    return getLength();
  }

  public void setRange(int from, int to) {
    // Only ranges starting at 0 are accepted, and the upper bound counts inclusively: 0..4 calls
    // setLength(5), which only initializes.
    if (from != 0) {
      throw new UnsupportedOperationException();
    }
    setLength(to + 1);
  }

  public int getOffset() {
    return 0;
  }
  
  public void setItem(int index, ValueImpl value) {
    setItem0(index, value);
  }
  
  /**
   * Index access uses the positional field array without a bounds check, so a bad index throws
   * ArrayIndexOutOfBoundsException.
   */
  public void setItem0(int index, ValueImpl value) {
    getFieldValues()[index].set(value);
  }
  
  public ValueImpl setItem(int index) {
    lazyInit();
    // The record becomes a value before the field object is handed out for writing.
    toValue();
    return getFieldValues()[index];
  }
  
  public ValueImpl getDataItem(int index) {
    return getDataItem0(index);
  }
  
  public ValueImpl getDataItem0(int index) {
    return getFieldValues()[index];  
  }
  
  /**
   * @see de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl#setValue(
   * de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl)
   */
  protected void setValue(ValueImpl value) {
    lazyInit();
    value.lazyInit();
    setValue0(value);
  }
  
  /**
   * @see de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl#setValue0(
   * de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl)
   * @throws InvalidAssignmentError if the assignment is invalid
   */
  protected void setValue0(ValueImpl value) {
    // Record is tested before List because a Record is also a List.
    if (value instanceof Record) {
      setValue0((Record)value);
    } else if (value instanceof List) {
      setValue0((List)value);
    } else {
      super.setValue0(value);
    }
  }
  
  public void searchInvalidAssignmentErrorField(
      InvalidAssignmentError error
      ) throws InvalidAssignmentError {
    // After the receiver's own check, fields are searched from the last. A failing field adds its
    // name to the error before rethrowing, so nested records build the field path from the
    // innermost name outward.
    super.searchInvalidAssignmentErrorField(error);
    ValueImpl[] values = getFieldValues();
    for (int i = values.length; i-- > 0;) {
      try {
        values[i].searchInvalidAssignmentErrorField(error);
      } catch (InvalidAssignmentError e) {
        error.addField(getFieldNames()[i]);
        throw e;
      }
    }
  }
  
  protected void setValue0(Record newValue) {
    // An unchanged source leaves the receiver untouched, and the watchpoint fires before any field
    // changes.
    if (newValue.isUnchanged0()) {
      return;
    }
    
    if (getFlag(Flags.ISWATCHPOINT)) {
      watchpointReached();
    }
    
    ValueImpl[] values = getFieldValues();
    ValueImpl[] newValues = newValue.getFieldValues();
    
    // Fields are assigned by position from the last. Fields beyond the source's length get a fresh
    // unbound value; for example, 3 fields from a 2-field record unbind field 2. On failure,
    // fields with higher indexes are already assigned and the error carries the field name.
    for (int i = values.length; i-- > 0;) {
      try {
        if (i < newValues.length) {
          values[i].set0(newValues[i]);
        } else {
          values[i].set0(new ValueImpl(rb));
        }
      } catch (InvalidAssignmentError e) {
        e.addField(getFieldNames()[i]);
        throw e;
      }
    }
  }
  
  protected void setValue0(List newValue) {
    if (newValue.isUnchanged0()) {
      return;
    }

    if (getFlag(Flags.ISWATCHPOINT)) {
      watchpointReached();
    }
    
    // Does the same as the record case, but takes the source's items by index up to its
    // getLength0().
    ValueImpl[] values = getFieldValues();
    int l = newValue.getLength0();
    
    for (int i = values.length; i-- > 0;) {
      try {
        if (i < l) {
          values[i].set0(newValue._getDataItem(i));
        } else {
          values[i].set0(new ValueImpl(rb));
        }
      } catch (InvalidAssignmentError e) {
        e.addField(getFieldNames()[i]);
        throw e;
      }
    }
  }
  
  public boolean isvalue() {
    if (!super.isvalue()) {
      return false;
    }
    
    ValueImpl[] values = getFieldValues();
    for (int i = 0; i < values.length; i++) {
      // Every field must be a value itself or an omitted optional field; one unbound mandatory
      // field makes the record not a value.
      if (!values[i].isvalue()
          && !(values[i].isOptional() && values[i].isOmit0())
          ) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * @param value a value or template value
   * @return <code>true</code> if <code>value</code> matches the receiver
   */
  protected boolean matchesValue(ValueImpl value) {
    lazyInit();
    value.lazyInit();
    return matchesValue0(value);
  }
  
  protected boolean matchesValue0(ValueImpl value) {
    if (value instanceof Record) {
      return matchesValue0((Record)value);
    } else if (value instanceof List) {
      return matchesValue0((List)value);
    } else {
      // Values that are neither records nor lists never match.
      return false;
    }
  }
  
  protected boolean matchesValue0(Record value) {
    if (value.getLength0() != getLength0()) {
      return false;
    }
    // For an any receiver, each field is replaced by a fresh present instance of its type, and
    // then fields are compared by position. The saved map keeps getField() on the same instances
    // during the loop. The receiver itself stays changed afterwards.
    if (isAny()) {
      ValueImpl otherValues[] = value.getFieldValues();
      String[] names = getFieldNames();
      saveFieldValues();
      for (int i = 0; i < otherValues.length; i++) {
        String fieldName = names[i];
        Value val = getField(fieldName).getType().newInstance();
        ((ValueImpl)val).toPresent(); // ! present 
        setField(fieldName, val);
      }
      clearFieldValues();
      ValueImpl values[] = getFieldValues();
      for (int i = 0; i < values.length; i++) {
        if (!values[i].matches0(otherValues[i])) {
          return false;
        }
      }
      return true;
    } else {
      ValueImpl otherValues[] = value.getFieldValues();
      ValueImpl values[] = getFieldValues();
      for (int i = 0; i < values.length; i++) {
        if (!values[i].matches0(otherValues[i])) {
          return false;
        }
      }
      return true;
    }
  }

  protected boolean matchesValue0(List o) {
    // For an any receiver, the fields become any rather than present before the item-wise
    // comparison, and the lengths must be equal.
    if (isAny0()) {
      int l = o.getLength0();
      int ml = getLength0();
      if (l != ml)
        return false;
      String[] names = getFieldNames();
      saveFieldValues();
      for (int i = 0; i < l; i++) {
        String fieldName = names[i];
        Value val = getField(fieldName).getType().newInstance();
        ((ValueImpl)val).toAny();
        setField(fieldName, val);
      }
      clearFieldValues();
      ValueImpl values[] = getFieldValues();
      for (int i = l; i-- > 0;) {
        if (!values[i].matches0(o._getDataItem(i)))
          return false;
      }
      return true;
    } else {
      // Otherwise the lengths must be equal, and each field must match the item at the same index,
      // checked from the last.
      if (getLength0() != o.getLength0())
        return false;
      int l = getLength0();
      ValueImpl values[] = getFieldValues();
      for (int i = l; i-- > 0;) {
        if (!values[i].matches0(o._getDataItem(i)))
          return false;
      }
      return true;
    }
  }
  
  // checking methods
  
  protected void diffValue(ValueImpl other, java.util.List diffs) {
    // A non-record counterpart is reported as one difference for the whole value.
    if (other instanceof Record) {
      diffValue((Record)other, diffs);
    } else {
      addDiff(other, diffs);
    }
  }
  
  protected void diffValue(ValueImpl other, 
      Difference.Path valuePath, Difference.Path templatePath,
      java.util.List diffs) {
    if (other instanceof Record) {
      diffValue((Record)other, valuePath, templatePath, diffs);
    } else {
      addDiff(other, valuePath, templatePath, diffs);
    }
  }
  
  /**
   * Compares the field values pairwise; missing fields of
   * <code>other</code> are compared against an unbound value.
   */
  protected void diffValue(Record other, java.util.List diffs) {
    // Fields of the receiver beyond other's length are compared against a fresh unbound value.
    ValueImpl[] values = getFieldValues();
    ValueImpl[] otherValues = other.getFieldValues();
    for (int i = 0; i < values.length; i++) {
      ValueImpl val = values[i];
      if (i < otherValues.length) {
        val.diff(otherValues[i], diffs);
      } else {
        val.diff(new ValueImpl(rb), diffs);
      }
    }
  }
  
  /**
   * Compares the field values pairwise, extending the paths by the field names.
   */
  protected void diffValue(Record other, 
      Difference.Path valuePath, Difference.Path templatePath, 
      java.util.List diffs) {
    ValueImpl[] values = getFieldValues();
    String[] names = getFieldNames();
    ValueImpl[] otherValues = other.getFieldValues();
    String[] otherNames = other.getFieldNames();
    // The value path takes other's field name and the template path takes the receiver's; a
    // missing field uses the receiver's name for both.
    for (int i = 0; i < values.length; i++) {
      ValueImpl val = values[i];
      if (i < otherValues.length) {
        val.diff(otherValues[i],
            new Difference.Path(valuePath).addField(otherNames[i]), 
            new Difference.Path(templatePath).addField(names[i]),
            diffs);
      } else {
        val.diff(new ValueImpl(rb),
            new Difference.Path(valuePath).addField(names[i]), 
            new Difference.Path(templatePath).addField(names[i]),
            diffs);
      }
    }
  }
  
  // class-specific methods
  
  /**
   * TTCN representation.
   */
  protected String valueToString() {
    lazyInit();
    // Produces "{ a := 1, b := 2 }"; a record without fields gives "{  }".
    StringBuffer buffer = new StringBuffer();
    buffer.append("{ ");
    boolean comma = false;
    String[] names = getFieldNames();
    ValueImpl[] values = getFieldValues();
    for (int i = 0; i < names.length; i++) {
      if (comma) {
        buffer.append(", ");
      }
      comma = true;
      String name = names[i];
      buffer.append(name);
      buffer.append(" := ");
      buffer.append(values[i]);
    }
    buffer.append(" }");
    return buffer.toString();
  }
  
  protected StringBuffer valueToXML() {
    lazyInit();
    StringBuffer string = new StringBuffer();
    string.append("<record name=\"");
    string.append(name);
    string.append("\" type=\"");
    string.append(getType().getName());
    string.append("\">");
    String[] names = getFieldNames();
    // Each field's name is set to its field name before the field is appended, so its XML output
    // carries that name.
    for (int i = 0; i < names.length; i++) {
      String fname = names[i];
      ValueImpl f = (ValueImpl) getField(fname);
      f.name = fname;
      string.append(f);
    }
    string.append("</record>");
    return string;
  }
  
  public org.etsi.ttcn.tci.Type getType() {
    throw new TestCaseError("runtime type interface of records not implemented");
  }
  
  public List concat(List l) {
    throw new UnsupportedOperationException(this+" & "+l);
  }
  
  public List concat0(List l) {
    throw new UnsupportedOperationException(this+" & "+l);
  }
  
  public boolean equals(Object obj) {
    if (obj instanceof ValueImpl) {
      // Two null or two omitted values are equal whatever their kind; otherwise equality
      // dispatches on Record, then List.
      if (isNull() && ((ValueImpl)obj).isNull()) {
        return true;
      }
      if (isOmit() && ((ValueImpl)obj).isOmit()) {
        return true;
      }
    }
    if (obj instanceof Record) {
      return equals((Record)obj);
    }
    if (obj instanceof List) {
      return equals((List)obj);
    }
    return false;
  }

  public boolean equals(Record obj) {
    if (obj instanceof ValueImpl) {
      if (isNull() && obj.isNull()) {
        return true;
      }
      if (isOmit() && obj.isOmit()) {
        return true;
      }
    }
    // Lengths must agree, and then each of the receiver's field names is looked up in obj. Field
    // order therefore does not matter, but a name missing in obj throws TestCaseError.
    lazyInit();
    obj.lazyInit();
    if (getLength() != obj.getLength()) {
      return false;
    }
    String[] names = getFieldNames();
    ValueImpl[] values = getFieldValues();
    obj.saveFieldValues();
    for (int i = 0; i < values.length; i++) {
      if (!values[i].equals(obj.getDataField(names[i]))) {
        return false;
      }
    }
    obj.clearFieldValues();
    return true;
  }
  
  protected boolean equals(List o) {
    if (o instanceof ValueImpl) {
      if (isNull() && o.isNull()) {
        return true;
      }
    }
    // A list is compared by position with matches0, so matching rules apply instead of equals.
    if (getLength0() != o.getLength0())
      return false;
    int l = getLength0();
    ValueImpl values[] = getFieldValues();
    for (int i = l; i-- > 0;) {
      if (!values[i].matches0(o._getDataItem(i)))
        return false;
    }
    return true;
  }
  
  public boolean isFuzz() {
    if (super.isFuzz()) {
      return true;
    }
    // When the record's own check fails, a value record with fuzzing enabled counts as fuzz if any
    // field is fuzz, and it is then given the FUZZVALUE flag.
    if (fuzzingEnabled && isValue()) {
      for (ValueImpl field : getFieldValues()) {
        if (field.isFuzz()) {
          setFlag(Flags.FUZZVALUE, true);
          return true;
        }
      }
      return false;
    }
    return false;
  }
  
  public ValueImpl evaluate() {
    // A fuzz value record is rebuilt as a new instance of its type, with each field set to that
    // field's evaluated result.
    if (isValue() && isFuzz()) {
      RecordValue result = (RecordValue)getType().newInstance();
      String[] fieldNames = getFieldNames();
      ValueImpl[] values = getFieldValues();
      for (int i = 0; i < fieldNames.length; i++) {
        result.setField(fieldNames[i], values[i].evaluate());
      }
      return (ValueImpl)result;
    }
    return super.evaluate();
  }

  protected ValueImpl assignField(
      String name, 
      ValueImpl field, 
      ValueImpl value,
      boolean generic
    ) {
    lazyInit();
    // checkSetField() runs first so the record is in the value state. When the record is const,
    // the field is mandatory, value is const and the types agree (by type equality when generic,
    // by Java class otherwise), value itself is returned without assignment. Otherwise the field
    // is set and returned, and errors carry the field name.
    checkSetField();
    try {
      if ((generic 
          ? field.getType().equals(value.getType())
          : field.getClass().isInstance(value))
            && isConst() && !field.isOptional() && value.isConst()
          ) {
        return value;
      }
      field.set(value);
      return field;
    } catch (InvalidAssignmentError e) {
      e.addField(name);
      throw e;
    }
  }
}
