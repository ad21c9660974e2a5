/*
 * Record that pairs a sampled value with two Float fields, timestamp and delta. The value is
 * supplied at construction and registered as the first field in init, which also creates the two
 * Float fields, and every accessor calls lazyInit first. A setter replaces the field object when
 * this record and the argument are both constant and the field is not optional; otherwise it
 * copies into the existing field. Any InvalidAssignmentError gets the field name added before it
 * is rethrown. Matching compares value, timestamp and delta in that order.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.continuous;

import de.jaltalio.cs.uebb.muttcn.runtime.Float;
import de.jaltalio.cs.uebb.muttcn.runtime.InvalidAssignmentError;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.Record;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;

import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;

public class Measurement extends Record {
  private ValueImpl value;
  private Float timestamp;
  private Float delta;

  public Measurement(RB rb, ValueImpl value) {
    super(rb);
    this.value = value;
  }

  public final ValueImpl get_value() {
    lazyInit();
    return value;
  }

  public final void set_value(ValueImpl value) {
    lazyInit();
    toValue();
    try {
      // Swaps in the argument object itself only in the constant, non-optional case, and otherwise
      // assigns into the existing field object.
      if (value instanceof ValueImpl && isConst() && !this.value.isOptional() && value.isConst()) {
        this.value = (ValueImpl) value;
      }
      else {
        this.value.set(value);
      }
    }
    catch (InvalidAssignmentError e) {
      e.addField("value");
      throw e;
    }
  }

  /**
   * Returns the field object for in-place changes, after the same toValue call the setters make.
   */
  public final ValueImpl set_value() {
    lazyInit();
    toValue();
    return value;
  }

  public final Float get_timestamp() {
    lazyInit();
    return timestamp;
  }

  public final void set_timestamp(ValueImpl timestamp) {
    lazyInit();
    toValue();
    try {
      if (timestamp instanceof Float && isConst() && !this.timestamp.isOptional() && timestamp.isConst()) {
        this.timestamp = (Float) timestamp;
      }
      else {
        this.timestamp.set(timestamp);
      }
    }
    catch (InvalidAssignmentError e) {
      e.addField("timestamp");
      throw e;
    }
  }

  public final Float set_timestamp() {
    lazyInit();
    toValue();
    return timestamp;
  }

  public final Float get_delta() {
    lazyInit();
    return delta;
  }

  public final void set_delta(ValueImpl delta) {
    lazyInit();
    toValue();
    try {
      if (delta instanceof Float && isConst() && !this.delta.isOptional() && delta.isConst()) {
        this.delta = (Float) delta;
      }
      else {
        this.delta.set(delta);
      }
    }
    catch (InvalidAssignmentError e) {
      e.addField("delta");
      throw e;
    }
  }

  public final Float set_delta() {
    lazyInit();
    toValue();
    return delta;
  }

  @Override
  public final String[] getFieldNames() {
    lazyInit();
    String[] result = new String[3];
    result[0] = "value";
    result[1] = "timestamp";
    result[2] = "delta";
    return result;
  }

  @Override
  public final ValueImpl[] getFieldValues() {
    lazyInit();
    ValueImpl[] result = new ValueImpl[3];
    result[0] = value;
    result[1] = timestamp;
    result[2] = delta;
    return result;
  }

  @Override
  public Type getType() {
    // Builds a new type object on every call. Its newInstance wraps a fresh instance of the
    // current value's type, so the element type follows this record's value.
    return new AbstractType(rb, "Measurement", 13, getClass()) {
      @Override
      public Value newInstance() {
        return new Measurement(rb, (ValueImpl) Measurement.this.value.getType().newInstance());
      }
    };
  }

  @Override
  public final int getLength() {
    lazyInit();
    return 3;
  }

  /**
   * value must already be set when init runs, because it is registered here as the first field,
   * while timestamp and delta start as fresh Floats.
   */
  @Override
  protected void init() {
    super.init();
    addField("value", value);
    timestamp = new Float(rb);
    addField("timestamp", timestamp);
    delta = new Float(rb);
    addField("delta", delta);
    deepInit();
  }

  /**
   * Copies each field through its own setter, so each gets the constant/optional handling and its
   * name on errors.
   */
  public void setValue(Measurement value) {
    set_value(value.get_value());
    set_timestamp(value.get_timestamp());
    set_delta(value.get_delta());
  }

  @Override
  public void setValue(ValueImpl value) {
    // Anything other than a Measurement is left to the Record handling.
    if (value instanceof Measurement) {
      setValue((Measurement) value);
    }
    else {
      super.setValue(value);
    }
  }

  /**
   * Stops at the first field that does not match, checking value, then timestamp, then delta.
   */
  public boolean matchesValue0(Measurement value) {
    if (!get_value().matches(value.get_value())) {
      return false;
    }
    if (!get_timestamp().matches(value.get_timestamp())) {
      return false;
    }
    if (!get_delta().matches(value.get_delta())) {
      return false;
    }
    return true;
  }

  @Override
  public boolean matchesValue0(ValueImpl value) {
    if (value instanceof Measurement) {
      return matchesValue0((Measurement) value);
    }
    else {
      return super.matchesValue0(value);
    }
  }
}
