package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.ttcn.tci.TciStatusImpl;
import com.norlator.ttcn.tci.TciTemplate;
import com.norlator.ttcn.tciext.DecodedValue;
import com.norlator.ttcn.tciext.DecodingErrorImpl;
import com.norlator.ttcn.tciext.ExtendedValue;
import com.norlator.util.SystemProperties;

import de.jaltalio.cs.uebb.muttcn.runtime.fuzz.FuzzClosure;
import de.jaltalio.cs.uebb.tools.message.Locator;
import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;
import de.jaltalio.cs.uebb.ttcn.runtime.BaseCharString;
import de.jaltalio.cs.uebb.ttcn.runtime.BitString;
import de.jaltalio.cs.uebb.ttcn.runtime.Bool;
import de.jaltalio.cs.uebb.ttcn.runtime.Objid;
import de.jaltalio.cs.uebb.ttcn.runtime.RawString;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.TciStatus;
import org.etsi.ttcn.tci.TciValueTemplate;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;

/**
 * Implementation of value.
 * <p>
 * This Class holds the different flags of the different values or templates (such as: bound,
 * optional, etc)
 * </p>
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class ValueImpl implements TciValueTemplate, Serializable, Cloneable, Value,
        TciTemplate, ExtendedValue, DecodedValue {

    /**
     * Enumeration of the different flags which applies on values and templates.
     */
    protected static enum Flags {
        /**
         * Each constant's bit is 1 << ordinal, so this order fixes the bit layout: INITIALIZED is
         * bit 0 and ASSIGNMENT is bit 14. The flags field is serialized, so reordering or
         * inserting constants changes the meaning of stored values. The constants marked true form
         * the start status: OPTIONAL (32), REFERENCE (64), UNIQUE (256) and ASSIGNMENT (16384),
         * 16736 in all. That is an unbound omit that is not optional.
         */
        INITIALIZED(false), BOUND(false), ISWRAPPER(false), ISWATCHPOINT(false), NULLVALUE(false), OPTIONAL(
                true), REFERENCE(true), UNCHANGED(false), UNIQUE(true), REINITIALIZING(false), FUZZVALUE(
                false), TEMPLATE(false), VALUE(false), CONST(false), ASSIGNMENT(true);

        /**
         * The bitmask related to an enumeration flag.
         */
        final short bitmask;

        /**
         * The inverted bitmask related to an enumeration flag.
         */
        final short invertedBitmask;

        /**
         * No initializer on purpose. Enum constants are constructed before the other static fields
         * get their initializers, so an explicit "= 0" here would run afterwards and wipe the bits
         * the constructors added.
         */
        private static short initialStatus;

        /**
         * Gets the initial status which is a bitmask.
         * 
         * @return initialStatus bitmask of the Enumeration.
         */
        static final short getInitialStatus() {
            return initialStatus;
        }

        /**
         * Constructor for enumeration of flags.
         * 
         * @param initialValue
         *            - Initial value of the Enumeration element.
         */
        Flags(boolean initialValue) {
            // Example: UNIQUE has ordinal 8, giving 256. A short has room for fifteen flags in
            // bits 0 to 14; a sixteenth would land on the sign bit.
            bitmask = (short) (1 << ordinal());
            invertedBitmask = (short) (~bitmask);
            if (initialValue) {
                // The constructor goes through a static helper because Java forbids an enum
                // constructor from touching a non-constant static field directly.
                init(bitmask);
            }
        }

        /**
         * Construct and init the initial status bitmask.
         * 
         * @param bitmask
         *            Bitmask of the Flag.
         */
        private static void init(short bitmask) {
            initialStatus |= bitmask;
        }
    }

    /**
     * Runtime exception applies on 'diff' of two Values.
     */
    public class DiffNotImplementedException extends RuntimeException {
    }

    /**
     * Whether values are passed through the Fuzzer. Initialized from
     * SystemProperties.FUZZING_ENABLED.
     */
    protected static boolean fuzzingEnabled = ((Boolean) SystemProperties.FUZZING_ENABLED.get())
            .booleanValue();

    /**
     * Bitmask which represent the different flags apply on a certain value or template.
     */
    protected short flags = Flags.getInitialStatus();

    /**
     * Optional display format for value of template output.
     */
    private String display;

    /**
     * Get the specific bit from the bitmask and copy it to the current bitmask object.
     * 
     * @param sourceFlags
     *            Source enumeration flags.
     * @param flag
     *            Enumeration flag.
     */
    protected final void copyFlag(short sourceFlags, Flags flag) {
        // This tests "> 0", not "!= 0". The operands widen to int with sign extension, so it only
        // detects flags below the sign bit of the short.
        if ((sourceFlags & flag.bitmask) > 0)
            flags |= flag.bitmask;
        else
            flags &= flag.invertedBitmask;
    }

    /**
     * Set the flag in the bitmask.
     * 
     * @param flag
     *            Flag relate the specific flag enum (ISWATCHPOINT, BOUND, etc) to set in the
     *            bitmask.
     */
    protected final void setFlag(Flags flag) {
        flags |= flag.bitmask;
    }

    /**
     * Manually set the flag in the bitmask.
     * 
     * @param flag
     *            Flag relate the specific flag enum (ISWATCHPOINT, BOUND, etc) to set in the
     *            bitmask.
     * @param value
     *            Value which manually set.
     */
    protected final void setFlag(Flags flag, boolean value) {
        if (value) {
            flags |= flag.bitmask;
        } else {
            flags &= flag.invertedBitmask;
        }
    }

    /**
     * Unset the flag in the bitmask.
     * 
     * @param flag
     *            Flag relate the specific flag enum (ISWATCHPOINT, BOUND, etc) to unset in the
     *            bitmask.
     */
    protected final void unsetFlag(Flags flag) {
        flags &= flag.invertedBitmask;
    }

    /**
     * Check if a specific flag (ISWATCHPOINT, BOUND, etc) is set or unset in the bitmask.
     * 
     * @param flag
     *            Flag relate the specific flag enum (ISWATCHPOINT, BOUND, etc) to unset in the
     *            bitmask.
     * @return boolean If set then true, if unset then false.
     */
    protected final boolean getFlag(Flags flag) {
        if ((flags & flag.bitmask) != 0)
            return true;
        else
            return false;
    }

    /**
     * Encoding and encoding variant attributes of the value.
     */
    private String valueEncoding = null;
    private String valueEncodingVariant = null;

    // Transient, so it is not written with the value; a deserialized value holds null here.
    public transient RB rb;

    /**
     * The name of the value or template.
     */
    public String name = "";

    /**
     * Inline template declared to a value template (asTemplate())
     */
    protected ValueImpl template;

    /**
     * Creates a value bound to the given runtime.
     * 
     * @param rb
     *            Runtime object.
     */
    public ValueImpl(RB rb) {
        // This check only runs when assertions are enabled.
        assert rb != null;
        this.rb = rb;
    }

    /**
     * lazyInit initializes the value before it is used. It checks whether it is initialized and
     * calls the initInternal function if it is not.
     */
    public final synchronized void lazyInit() {
        if ((flags & Flags.INITIALIZED.bitmask) != 0)
            return;
        initInternal();
    }

    /**
     * Set status flag of the value to indicate it is initialized. If flag (ISWRAPPER) is set in
     * bitmask then call initPorts() otherwise call init().
     */
    private final synchronized void initInternal() {
        // INITIALIZED is set before init() runs, so a call back into lazyInit from inside init()
        // returns at once instead of recursing. The lock is reentrant, so the same thread is not
        // blocked.
        flags |= Flags.INITIALIZED.bitmask;
        if ((flags & Flags.ISWRAPPER.bitmask) != 0) {
            initPorts();
        } else {
            init();
        }
    }

    /**
     * Re-initialize the value.
     */
    public synchronized void reinit() {
        // REINITIALIZING makes a nested reinit a no-op while init() runs. The finally clears it
        // even when initialization throws.
        if ((flags & Flags.REINITIALIZING.bitmask) == 0) {
            flags |= Flags.REINITIALIZING.bitmask;
            try {
                initInternal();
            } finally {
                flags &= Flags.REINITIALIZING.invertedBitmask;
            }
        }
    }

    /**
     * Init is called by lazy initialization to prepare the value object. Does nothing here.
     */
    protected void init() {
    }

    /**
     * InitPorts is called by lazy initialization instead of init() for a wrapper object. Does
     * nothing here.
     */
    protected void initPorts() {
    }

    /**
     * deep initialization of object. Lazy initialization for primitive and recursion into deeper
     * structure in constructed.
     */
    protected void deepInit() {
        lazyInit();
    }

    /**
     * isValidValue checks whether the value is valid. Always true here.
     * 
     * @return true if valid value otherwise false
     */
    protected boolean isValidValue() {
        return true;
    }

    /**
     * Initialize the value. Mainly used internal from init().
     * 
     * @param newValue
     *            value to initialize from.
     * @return Initialized value object.
     */
    public final ValueImpl init(ValueImpl newValue) {
        // Clearing REFERENCE first lets set0 accept an omit source without throwing.
        setOptional();
        set(newValue);
        return this;
    }

    /**
     * Initialize the value 0. Mainly used internal from init().
     * 
     * @param newValue
     *            value to initialize from.
     * @return Initialized value object.
     */
    private final ValueImpl init0(ValueImpl newValue) {
        setOptional0();
        set0(newValue);
        return this;
    }

    /**
     * Check and lazy initialization of this Value and given one and call the modify0 method.
     * 
     * @param value
     *            Value to modify.
     * @return Modifies this Value by value handed over.
     */
    public ValueImpl modify(ValueImpl value) {
        lazyInit();
        value.lazyInit();
        return modify0(value);
    }

    /**
     * Modifies this Value by value handed over.
     * 
     * @param value
     *            Value to modify
     * @return Value Modifies this Value by value handed over.
     */
    protected ValueImpl modify0(ValueImpl value) {
        // An omit modification means "keep the base": the omit argument is itself overwritten with
        // this object's content and returned. Any other argument is returned unchanged and
        // replaces the base.
        if (value.isOmit0()) {
            return value.init0(this);
        }
        return value;
    }

    /**
     * Read the object input stream. Lazy initialization after basic reading of the stream from
     * super class.
     * 
     * @param in
     *            ObjectInputStream object.
     * @throws IOException
     *             on input/output exception.
     * @throws ClassNotFoundException
     *             if the .class file of the serialized data is missing.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The flags field is restored from the stream, so lazyInit only calls init() when the
        // value had not been initialized before it was written.
        in.defaultReadObject();
        lazyInit();
    }

    /**
     * Clone of the object. Copies this value into the clone by set().
     * 
     * @return Clone object
     */
    @Override
    public Object clone() {
        try {
            // super.clone copies every field, flags included, so the clone starts initialized.
            // set() then applies the usual copy rules; template and fuzz closure references stay
            // shared with this object.
            final ValueImpl clone = (ValueImpl) super.clone();
            clone.set(this);
            return clone;
        } catch (final CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public ValueImpl cast(Class type) {
        return this;
    }

    /**
     * Check if match to the given class type.
     * 
     * @param type
     *            Class type to compare.
     * @return boolean True if it match.
     */
    public boolean is(Class type) {
        return type.isAssignableFrom(getClass());
    }

    /**
     * Equality operator for value. Lazy initialization of both values and comparison by using
     * equal().
     * 
     * @param ob
     *            Value to which the current Value should compare.
     * @return Result of the equals comparison with a new initialized Bool value.
     */
    public Bool EQ(ValueImpl ob) {
        return new Bool(rb, equals(ob));
    }

    /**
     * Compare two Value classes for equality. Both values are initialized and checked for omit
     * and null, otherwise compared by using Object.equals().
     * 
     * @return True if the values are both omit values, both null value, or equals of Object.
     */
    @Override
    public boolean equals(Object ob) {
        if (ob instanceof ValueImpl) {
            final ValueImpl other = (ValueImpl) ob;
            lazyInit();
            other.lazyInit();
            // Two omits are equal, and so are two null values, regardless of type. Every other
            // pair falls back to Object.equals, which is identity.
            if (isOmit0() && other.isOmit0())
                return true;
            if (isNull0() && other.isNull0())
                return true;
        }
        return super.equals(ob);
    }

    /**
     * Check if value is null.
     * 
     * @return True if value is null.
     */
    public boolean isNull() {
        lazyInit();
        return isNull0();
    }

    /**
     * isNull Check whether value is null (The object flags checked for NULL value).
     * 
     * @return boolean Return true if value is null else return false.
     */
    protected boolean isNull0() {
        if ((flags & Flags.NULLVALUE.bitmask) != 0)
            return true;
        return false;
    }

    /**
     * Check whether the value is not present.
     * 
     * @return boolean Return true if omit else return false.
     */
    @Override
    public boolean notPresent() {
        lazyInit();
        return isOmit0();
    }

    /**
     * Set new value. Checking for initialization.
     * 
     * @param newValue
     *            New value to set.
     */
    public void set(ValueImpl newValue) {
        // Self-assignment returns at once; otherwise both sides are initialized before the raw
        // copy.
        if (newValue == this)
            return;
        lazyInit();
        newValue.lazyInit();
        set0(newValue);
    }

    public final void assign(ValueImpl newValue) {
        // An unbound source is accepted only when the target is optional, meaning REFERENCE is
        // clear.
        if (!newValue.isBound() && !isOptional0()) {
            throw new InvalidAssignmentError("assignment with uninitialized value");
        }
        // deepInit makes sure nested parts of the source are initialized before copying, not only
        // its top level.
        newValue.deepInit();
        set(newValue);
    }

    /**
     * Set the new value by shallow copy to the current Value.
     * 
     * @param newValue
     *            New value to set.
     */
    protected void set0(ValueImpl newValue) throws InvalidAssignmentError {
        // An unchanged source leaves this value untouched: no watchpoint, no flag copy, no
        // template change.
        if (newValue.isUnchanged()) {
            return;
        }
        // The watchpoint fires before any state changes, so the debugger sees the old content.
        if ((flags & Flags.ISWATCHPOINT.bitmask) != 0) {
            watchpointReached();
        }
        // This throws only when REFERENCE is set and the source is a bound, non-null omit. A fresh
        // value starts as omit without BOUND, so copying one that was never assigned passes.
        if ((flags & Flags.REFERENCE.bitmask) != 0 && newValue.isOmit0() && !newValue.isNull0()
                && newValue.isBound0())
        {
            throw new InvalidAssignmentError(
                    "assignment of omit to non optional entity");
        }

        // This must run before the flags are copied, because reinitValue tests this object's
        // current flags. A value about to become a template, omit or any is reset to its init()
        // state first.
        if (!newValue.isValue0()) {
            reinitValue();
        }

        // Only these five flags travel with the content. All other flags, such as REFERENCE,
        // ISWATCHPOINT, CONST and TEMPLATE, stay as the target had them.
        copyFlag(newValue.flags, Flags.OPTIONAL);
        copyFlag(newValue.flags, Flags.UNIQUE);
        copyFlag(newValue.flags, Flags.NULLVALUE);
        copyFlag(newValue.flags, Flags.BOUND);
        copyFlag(newValue.flags, Flags.FUZZVALUE);
        // Encoding and variant go through the first-writer-wins setters, so an encoding already on
        // the target is kept. Display is overwritten, but only by a non-null source display.
        withEncoding0(newValue.getEncoding0());
        withVariant0(newValue.getVariant0());
        withDisplay0(newValue.getDisplay0(), true);
        // A value never carries a template. Any other state takes over the source's template
        // object itself, shared rather than copied.
        if (newValue.isValue0()) {
            template = null;
        } else {
            template = newValue.template;
        }

        // The fuzz closure reference is shared with the source.
        fuzzclosure = newValue.fuzzclosure;

        // Content is copied only when the resulting flags describe a value. The base setValue
        // always throws, so untyped objects can only take non-value states.
        if (isValue0()) {
            setValue(newValue);
        }
    }

    /**
     * Re-initialize of value object if it is a value and not already re-initializing. Calls the
     * init function.
     */
    protected void reinitValue() {
        // This only acts while this object is still a value, judged by its flags before the caller
        // changes them. The REINITIALIZING guard makes a call from within init() a no-op.
        if (isValue0() && (flags & Flags.REINITIALIZING.bitmask) == 0) {
            flags |= Flags.REINITIALIZING.bitmask;
            try {
                init();
            } finally {
                flags &= Flags.REINITIALIZING.invertedBitmask;
            }
        }
    }

    /**
     * Sets the TEMPLATE flag in the bitmask.
     */
    public void toTemplate() {
        flags |= Flags.TEMPLATE.bitmask;
    }

    /**
     * Check if value matches to TEMPLATE flag set in Bitmask.
     * 
     * @return True if match otherwise false.
     */
    public boolean isTemplate() {
        if ((flags & Flags.TEMPLATE.bitmask) != 0) {
            return true;
        }
        return false;
    }

    /**
     * toConst function sets the CONST flag of this value.
     */
    public void toConst() {
        flags |= Flags.CONST.bitmask;
    }

    /**
     * Convert the current Value to Value. Lazy initialization first and call toValue0.
     */
    public ValueImpl toValue() {
        lazyInit();
        return toValue0();
    }

    /**
     * Convert to a value without initialization: sets UNIQUE and BOUND, unsets OPTIONAL and
     * NULLVALUE and clears the template.
     */
    protected ValueImpl toValue0() {
        // Result: a bound value (UNIQUE set, OPTIONAL and NULLVALUE clear) with no template.
        // UNCHANGED and the other flags keep their state.
        flags |= Flags.UNIQUE.bitmask | Flags.BOUND.bitmask;
        flags &= Flags.OPTIONAL.invertedBitmask & Flags.NULLVALUE.invertedBitmask;
        template = null;
        return this;
    }

    /**
     * Converts the current Value to omit. Lazy initialization first and call toOmit0.
     */
    public ValueImpl toOmit() {
        lazyInit();
        return toOmit0();
    }

    protected ValueImpl toOmit0() {
        if ((flags & Flags.ISWATCHPOINT.bitmask) != 0) {
            watchpointReached();
        }
        reinitValue();
        // reinitValue above saw the previous flags. From here the state is a bound omit, not null
        // and not unchanged. FUZZVALUE is not touched.
        flags |= Flags.UNIQUE.bitmask | Flags.OPTIONAL.bitmask | Flags.BOUND.bitmask;
        flags &= Flags.UNCHANGED.invertedBitmask & Flags.NULLVALUE.invertedBitmask;
        template = null;
        return this;
    }

    /**
     * Converts the current Value to unchanged. Lazy initialization first and call toUnchanged0.
     */
    public ValueImpl toUnchanged() {
        lazyInit();
        return toUnchanged0();
    }

    private ValueImpl toUnchanged0() {
        // Unchanged is also a value, because toValue0 adds UNIQUE and clears OPTIONAL. set0 skips
        // any source that has this flag.
        flags |= Flags.UNCHANGED.bitmask | Flags.BOUND.bitmask;
        return toValue0();
    }

    /**
     * Converts the current Value to Present. Lazy initialization first; BOUND is set and
     * UNCHANGED, UNIQUE, OPTIONAL and NULLVALUE are unset.
     */
    public ValueImpl toPresent() {
        lazyInit();
        return toPresent0();
    }

    protected ValueImpl toPresent0() {
        reinitValue();
        flags |= Flags.BOUND.bitmask;
        // Present is a bound "any" (neither OPTIONAL nor UNIQUE) with no template.
        flags &= Flags.UNCHANGED.invertedBitmask & Flags.UNIQUE.invertedBitmask
                & Flags.OPTIONAL.invertedBitmask & Flags.NULLVALUE.invertedBitmask;
        template = null;
        return this;
    }

    /**
     * Converts the current Value to Any. Lazy initialization called first from where ever
     * toAny(String) is called followed the toAny0.
     */
    public ValueImpl toAny() {
        return toAny(null);
    }

    /**
     * Converts the current Value to Any. Lazy initialization first and call toAny0.
     */
    public ValueImpl toAny(String description) {
        lazyInit();
        return toAny0(description);
    }

    /**
     * Converts the current Value to Any without initialization. OPTIONAL and BOUND are set,
     * UNCHANGED, UNIQUE and NULLVALUE are unset. The template is cleared if description is null.
     */
    protected ValueImpl toAny0(String description) {
        reinitValue();
        flags |= Flags.OPTIONAL.bitmask | Flags.BOUND.bitmask;
        flags &= Flags.UNCHANGED.invertedBitmask & Flags.UNIQUE.invertedBitmask
                & Flags.NULLVALUE.invertedBitmask;
        // Only a null description clears the template; a described any keeps the one it had.
        if (description == null)
            template = null;
        return this;
    }

    /**
     * Converts the current Value to Null. Lazy initialization first and call toNull0.
     */
    public ValueImpl toNull() {
        lazyInit();
        return toNull0();
    }

    private ValueImpl toNull0() {
        reinitValue();
        // Null has UNIQUE without OPTIONAL. isValue0 excludes NULLVALUE, so null is neither a
        // value nor omit.
        flags |= Flags.UNIQUE.bitmask | Flags.NULLVALUE.bitmask | Flags.BOUND.bitmask;
        flags &= Flags.UNCHANGED.invertedBitmask & Flags.OPTIONAL.invertedBitmask;
        template = null;
        return this;
    }

    /**
     * Untyped values cannot be set; always throws.
     */
    protected void setValue(ValueImpl newValue) {
        throw new InvalidAssignmentError("cannot set untyped: " + getClass().getName()
                + " " + newValue);
    }

    /**
     * Untyped values cannot be set; always throws.
     */
    protected void setValue0(ValueImpl newValue) {
        throw new InvalidAssignmentError("cannot set untyped: " + getClass().getName()
                + " " + newValue);
    }

    // -1 means no decoded bit count has been recorded.
    private int numberOfDecodedBits = -1;

    private FuzzClosure fuzzclosure;

    /** Whether valueof() checks by isvalue() instead of isValue(). */
    private static final boolean CHECK_DEEP = System.getProperty("isvalue-check-for-valueof",
            "false").equalsIgnoreCase("true");

    protected void setTemplate(ValueImpl template) {
        this.template = template;
    }

    /**
     * Converts this value to any and sets the given template for matching.
     */
    public ValueImpl asTemplate(String description, ValueImpl template) {

        toAny(description);
        setTemplate(template);

        return this;
    }

    /**
     * Get the template of this value.
     */
    public ValueImpl getTemplate() {
        lazyInit();
        return template;
    }

    /**
     * Get the template of this value without initialization.
     */
    protected ValueImpl getTemplate0() {
        return template;
    }

    /**
     * Get the constraint of the value; none here.
     */
    public ValueImpl getConstraint() {
        return null;
    }

    /**
     * Set unchanged value.
     */
    public void setUnchanged() {
        toUnchanged();
    }

    /**
     * Set the optional value.
     */
    public void setOptional() {
        setOptional0();
    }

    /**
     * Set the optional 0 value.
     */
    protected void setOptional0() {
        flags &= Flags.REFERENCE.invertedBitmask;
    }

    /**
     * Marks this value as optional.
     * 
     * @return returns the object reference.
     */
    public ValueImpl toOptional() {
        setOptional();
        return this;
    }

    /**
     * matchesOperation
     * 
     * @param other
     *            Value to match to.
     * @return This value's match result value.
     */
    public boolean matchesOperation(ValueImpl other) {
        // && binds before ||. Matching is allowed when this pattern is neither any-or-omit nor
        // omit, or when the candidate is optional (REFERENCE clear) or omit; otherwise it throws.
        if (!isAnyOrOmit() && !isOmit() || other.isOptional() || other.isOmit()) {
            boolean res;
            try {
                // Any exception while matching counts as a mismatch; its trace is printed only in
                // debug mode.
                res = this.matches(other);

            } catch (final Exception e) {
                if (rb.debug) {
                    e.printStackTrace();
                }
                res = false;
            }
            if (res) {
                if (rb.loggingEnabled && rb.logConfig.tliMatchMatchedEnabled) {
                    final ComponentLocalEntity self = rb.ComponentHolder.self();
                    final Locator locator = self.getTraceLocator();
                    rb.getTciTLProvided().tliMatch("", RB.currentTimeNanos(),
                            locator.getSystemId(), locator.getBeginLine(), self, other, this);
                }
            } else {
                final Difference[] differences = getDifferences(other);
                if (rb.loggingEnabled && rb.logConfig.tliMatchMismatchedEnabled) {
                    final ComponentLocalEntity self = rb.ComponentHolder.self();
                    final Locator locator = self.getTraceLocator();
                    rb.getTciTLProvided().tliMatchMismatch("", RB.currentTimeNanos(),
                            locator.getSystemId(), locator.getBeginLine(), self, other,
                            this, new TciValueDifferenceListImpl(differences));
                }
            }
            return res;
        } else {
            throw new TestCaseError(
                    "application of optional template for matching is only allowed for optional entities");
        }
    }

    /**
     * getDifferences to get matches values.
     * 
     * @param other
     *            Value to match to.
     * @return list of Difference elements.
     */
    public Difference[] getDifferences(ValueImpl other) {
        Difference[] differences;
        try {
            // If path diffing throws, the result is one difference for the whole value, with empty
            // paths.
            differences = this.diffTemplateWithPath(other);
        } catch (final Exception e1) {
            final java.util.List diffs = new LinkedList();
            addDiff(other, new Difference.Path(), new Difference.Path(), diffs);
            differences = (Difference[]) diffs.toArray(new Difference[] {});
        }
        return differences;
    }

    /**
     * Match values of the other.
     * 
     * @param other
     *            Value to match to.
     * @return true when the match is successful.
     */
    public boolean matches(final ValueImpl other) {
        if (other == null)
            return false;
        lazyInit();
        other.lazyInit();
        return matches0(other);
    }

    protected boolean matches0(final ValueImpl other) {
        if (other == null)
            return false;
        // A template takes over the whole decision, and the flags of this object are ignored.
        if (template != null) {
            return template.matches(other);
        }
        final int optionalBit = flags & Flags.OPTIONAL.bitmask;
        // A mandatory pattern never matches a candidate in an optional state (omit or
        // any-or-omit).
        if ((optionalBit == 0) && (other.flags & Flags.OPTIONAL.bitmask) != 0)
            return false;
        final int uniqueBit = flags & Flags.UNIQUE.bitmask;
        // A unique pattern (value or omit) needs a unique candidate.
        if (uniqueBit != 0 && ((other.flags & Flags.UNIQUE.bitmask) == 0))
            return false;
        if (uniqueBit == 0) {
            if (optionalBit == 0) {
                // A plain any is decided by type alone.
                return this.matchesAny(other);
            }
            // Any-or-omit accepts every candidate that got this far.
            return true;
        } else {
            if (optionalBit == 0) {
                // Content comparison is left to subclasses; the base version throws.
                return this.matchesValue0(other);
            }
            // An omit pattern, after the UNIQUE check above, accepts only candidates that are
            // themselves in omit state by flags.
            if ((other.flags & Flags.OPTIONAL.bitmask) != 0)
                return true;
            return false;
        }
    }

    // Used for plain any patterns: a match on exact type, or on type class when no constraint
    // narrows it.
    protected boolean matchesAny(final ValueImpl other) {
        // compare types
        if (getType().equals(other.getType())) {
            return true;
        }
        // compare type class
        if (getType().getTypeClass() == other.getType().getTypeClass()) {
            final ValueImpl constraint = getConstraint();
            if (constraint != null) {
                return constraint.matches(other);
            }
            return true;
        }
        // The untyped base getType reports type class -1, so an untyped any accepts every
        // candidate.
        if (getType().getTypeClass() == -1) {
            return true;
        }
        return false;
    }

    // Value patterns need a subclass override; the base cannot compare content.
    protected boolean matchesValue0(final ValueImpl other) {
        // If we reach here, it means that one of the classes hasn't override
        // this method! This could happen in utility classes, not generated!
        throw new TestCaseError("cannot match untyped: " + other + " of type "
                + other.getType());
    }

    /**
     * Difference between the objects.
     * 
     * @param instance
     *            Value to match to.
     * @return a two-dimensional array of Value objects or null if instance is not a ValueImpl.
     */
    public final Value[][] diffTemplate(final Value instance) {
        return diffTemplate(instance, false);
    }

    /**
     * Difference between the objects.
     * 
     * @param instance
     *            Value to match to.
     * @param strictTypeDiff
     *            - check for the same value type.
     * @return a two-dimensional array of Value objects or null if instance is not a ValueImpl.
     */
    public final Value[][] diffTemplate(final Value instance, boolean strictTypeDiff) {
        if (!(instance instanceof ValueImpl))
            return null;
        int extraDiff = 0;
        // In strict mode with unequal types, an extra row {this, instance} goes first and the
        // other rows move up one. Example: two differences plus a type mismatch give three rows,
        // with the diff rows at 1 and 2.
        if (strictTypeDiff && !getType().equals(instance.getType())) {
            extraDiff = 1;
        }
        final ValueImpl[][] diff = diff((ValueImpl) instance);
        final Value[][] result = new Value[diff.length + extraDiff][];
        if (extraDiff == 1) {
            result[0] = new Value[] { this, instance };
        }
        int i = diff.length;
        // Rows are copied from the end toward index 0, each as {template part, value part}.
        while (i-- > 0) {
            final int ri = i + extraDiff;
            result[ri] = new Value[] { diff[i][0], diff[i][1] };
        }
        return result;
    }

    /**
     * Difference between the objects including differences paths from root of the top value.
     * 
     * @param instance
     *            Value to match to.
     * @return an array of Difference.
     */
    public final Difference[] diffTemplateWithPath(final Value instance) {
        if (!(instance instanceof ValueImpl))
            return new Difference[] {};
        return this.diff((ValueImpl) instance, new Difference.Path(), new Difference.Path());
    }

    /**
     * diff two-dimensional array of Value.
     * 
     * @param other
     *            Value to compare.
     * @return a two-dimensional array of Value objects.
     */
    public final ValueImpl[][] diff(final ValueImpl other) {
        final java.util.List diffs = new ArrayList();
        this.diff(other, diffs);
        return (ValueImpl[][]) diffs.toArray(new ValueImpl[diffs.size()][]);
    }

    /**
     * diff an array of difference.
     * 
     * @param other
     *            Value to compare.
     * @param valuePath
     *            path value object.
     * @param templatePath
     *            of the template.
     * @return an array of difference objects.
     */
    public final Difference[] diff(final ValueImpl other, final Difference.Path valuePath,
            final Difference.Path templatePath) {
        final java.util.List diffs = new ArrayList();
        this.diff(other, valuePath, templatePath, diffs);
        return (Difference[]) diffs.toArray(new Difference[diffs.size()]);
    }

    protected final void addDiff(ValueImpl other, final java.util.List diffs) {
        // Row order is {template, candidate}.
        diffs.add(new ValueImpl[] { this, other });
    }

    protected final void addDiff(ValueImpl other, final Difference.Path valuePath,
            final Difference.Path templatePath, final java.util.List diffs) {
        final Difference d = new Difference();
        d.value = other;
        d.template = this;
        d.valuePath = valuePath;
        d.templatePath = templatePath;
        diffs.add(d);
    }

    // Order of checks: a missing candidate; then a flag mismatch (mandatory against optional,
    // unique against not), each giving one whole difference. Non-unique patterns go through
    // matches0, asking the template for finer differences and adding one whole difference only if
    // it added none. Omit patterns are judged by the candidate's OPTIONAL flag. Values use
    // diffValue, where any failure becomes one whole difference.
    public final void diff(ValueImpl other, final java.util.List diffs) {
        if (other == null) {
            addDiff(other, diffs);
        } else if ((flags & Flags.OPTIONAL.bitmask) == 0
                && (other.flags & Flags.OPTIONAL.bitmask) != 0 || // shall be required
                (flags & Flags.UNIQUE.bitmask) != 0
                && (other.flags & Flags.UNIQUE.bitmask) == 0)// shall be unique
        {
            addDiff(other, diffs);
        } else if ((flags & Flags.UNIQUE.bitmask) == 0) {
            boolean matches;
            try {
                matches = matches0(other);
            } catch (final Throwable e) {
                matches = false;
            }
            if (!matches) {
                // The saved size shows whether the template added anything. Only
                // DiffNotImplementedException from it is swallowed; other exceptions leave diff.
                final int size = diffs.size();
                if (template != null) {
                    try {
                        template.diffValue(other, diffs);
                    } catch (final DiffNotImplementedException ignored) {
                    }
                }
                if (diffs.size() == size) {
                    addDiff(other, diffs);
                }
            }
        } else if ((flags & Flags.OPTIONAL.bitmask) != 0) {
            // At this point the pattern is omit (OPTIONAL and UNIQUE both set).
            if ((other.flags & Flags.OPTIONAL.bitmask) == 0)
                addDiff(other, diffs);
        } else {
            try {
                // The base list diffValue throws DiffNotImplementedException, caught below like
                // any other Throwable.
                diffValue(other, diffs);
            } catch (final Throwable e) {
                addDiff(other, diffs);
            }
        }
    }

    // Same rules as the list form, but each difference records the value and template paths.
    protected final void diff(ValueImpl other, final Difference.Path valuePath,
            final Difference.Path templatePath, final java.util.List diffs) {
        if (other == null) {
            addDiff(other, valuePath, templatePath, diffs);
        } else if ((flags & Flags.OPTIONAL.bitmask) == 0
                && (other.flags & Flags.OPTIONAL.bitmask) != 0 || // shall be required
                (flags & Flags.UNIQUE.bitmask) != 0
                && (other.flags & Flags.UNIQUE.bitmask) == 0)// shall be unique
        {
            addDiff(other, valuePath, templatePath, diffs);
        } else if ((flags & Flags.UNIQUE.bitmask) == 0) {
            boolean matches;
            try {
                matches = matches0(other);
            } catch (final Throwable e) {
                matches = false;
            }
            if (!matches) {
                final int size = diffs.size();
                if (template != null) {
                    try {
                        template.diffValue(other, valuePath, templatePath, diffs);
                    } catch (final DiffNotImplementedException ignored) {
                    }
                }
                if (diffs.size() == size) {
                    addDiff(other, valuePath, templatePath, diffs);
                }
            }
        } else if ((flags & Flags.OPTIONAL.bitmask) != 0) {
            if ((other.flags & Flags.OPTIONAL.bitmask) == 0)
                addDiff(other, valuePath, templatePath, diffs);
        } else {
            try {
                diffValue(other, valuePath, templatePath, diffs);
            } catch (final Throwable e) {
                addDiff(other, valuePath, templatePath, diffs);
            }
        }
    }

    protected void diffValue(ValueImpl other, final java.util.List diffs) {
        throw new DiffNotImplementedException();
    }

    protected void diffValue(ValueImpl other, final Difference.Path valuePath,
            final Difference.Path templatePath, final java.util.List diffs) {
        // Unlike the list form, this has a working default: one whole difference when matches0
        // fails.
        if (!matches0(other)) {
            addDiff(other, valuePath, templatePath, diffs);
        }
    }

    public String getDisplay() {
        lazyInit();
        return display;
    }

    protected String getDisplay0() {
        return display;
    }

    public String getEncoding() {
        lazyInit();
        return valueEncoding;
    }

    public String getVariant() {
        lazyInit();
        return valueEncodingVariant;
    }

    protected String getEncoding0() {
        return valueEncoding;
    }

    protected String getVariant0() {
        return valueEncodingVariant;
    }

    public void setEncoding(String encoding) {
        setEncoding0(encoding);
    }

    protected void setEncoding0(String encoding) {
        // First writer wins: once an encoding is set, later calls here are ignored.
        if (valueEncoding == null) {
            valueEncoding = encoding;
        }
    }

    public void setEncoding2(String encoding) {
        if (valueEncoding == null) {
            valueEncoding = encoding;
        }
    }

    public void setVariant(String variant) {
        setVariant0(variant);
    }

    protected void setVariant0(String variant) {
        if (valueEncodingVariant == null) {
            valueEncodingVariant = variant;
        }
    }

    public ValueImpl withDisplay(final String display) {
        lazyInit();
        return withDisplay0(display);
    }

    protected ValueImpl withDisplay0(final String display) {
        setDisplay0(display);
        return this;
    }

    protected void setDisplay(String display) {
        lazyInit();
        setDisplay0(display);
    }

    protected void setDisplay0(String display) {
        if (this.display == null) {
            this.display = display;
        }
    }

    public ValueImpl withDisplay(final String display, final boolean overwrite) {
        lazyInit();
        return withDisplay0(display, overwrite);
    }

    protected ValueImpl withDisplay0(final String display, final boolean overwrite) {
        // With overwrite, a non-null display replaces the current one; null never clears it.
        if (overwrite || this.display == null) {
            if (display != null) {
                this.display = display;
            }
        }
        return this;
    }

    public ValueImpl withEncoding(final String encoding) {
        lazyInit();
        return withEncoding0(encoding);
    }

    protected ValueImpl withEncoding0(final String encoding) {
        setEncoding(encoding);
        return this;
    }

    public ValueImpl withEncoding(final String encoding, final boolean overwrite) {
        lazyInit();
        return withEncoding0(encoding, overwrite);
    }

    protected ValueImpl withEncoding0(final String encoding, final boolean overwrite) {
        // Unlike display, overwrite here lets null clear the encoding.
        if (overwrite || this.valueEncoding == null) {
            this.valueEncoding = encoding;
        }
        return this;
    }

    public ValueImpl withVariant(final String variant) {
        lazyInit();
        return withVariant0(variant);
    }

    protected ValueImpl withVariant0(final String variant) {
        setVariant(variant);
        return this;
    }

    public ValueImpl withVariant(final String variant, final boolean overwrite) {
        lazyInit();
        return withVariant0(variant, overwrite);
    }

    protected ValueImpl withVariant0(final String variant, final boolean overwrite) {
        if (overwrite || this.valueEncodingVariant == null) {
            this.valueEncodingVariant = variant;
        }
        return this;
    }

    public boolean isValue() {
        lazyInit();
        return isValue0();
    }

    // Flag combinations: OPTIONAL clear with UNIQUE set is a value (unless NULLVALUE); both set is
    // omit; both clear is any ("?"); OPTIONAL alone is any-or-omit ("*").
    protected boolean isValue0() {
        if (((flags & Flags.OPTIONAL.bitmask) == 0) && ((flags & Flags.UNIQUE.bitmask) != 0)
                && (!isNull0())) {
            return true;
        }
        return false;
    }

    /**
     * Check whether the value is present: not omit and not matching omit.
     * 
     * @return boolean True if it is not Omit value.
     */
    public boolean ispresent() {
        lazyInit();
        if (isOmit0()) {
            return false;
        }
        // a template that would match omit is not present
        if (matches0(((ValueImpl) getType().newInstance()).toOmit())) {
            return false;
        }
        return true;
    }

    /**
     * Check whether this is a value.
     * 
     * @return boolean True if it is Value.
     */
    public boolean isvalue() {
        lazyInit();
        return isValue0();
    }

    /**
     * IsOptional Check whether the REFERENCE flag is unset.
     * 
     * @return boolean Return true if flag matches else return false.
     */
    @Override
    public boolean isOptional() {
        lazyInit();
        return isOptional0();
    }

    /**
     * IsOptional0 is used internally to check whether the value is optional. It returns false if
     * the REFERENCE flag is set, otherwise true.
     * 
     * @return boolean Return true if flag matches else return false.
     */
    protected boolean isOptional0() {
        // "Optional" here means the REFERENCE flag is clear. This is independent of the OPTIONAL
        // flag, which marks the omit and any-or-omit states.
        if ((flags & Flags.REFERENCE.bitmask) == 0)
            return true;
        return false;
    }

    /**
     * Check whether the OPTIONAL and UNIQUE flags are set and the FUZZVALUE flag is not.
     * 
     * @return boolean Returns true if value checks matches else returns false.
     */
    @Override
    public boolean isOmit() {
        lazyInit();
        return isOmit0();
    }

    /**
     * IsOmit0 is used internally: true if OPTIONAL and UNIQUE are set and FUZZVALUE is unset.
     * 
     * @return boolean Return true if flag matches else return false.
     */
    protected boolean isOmit0()
    {
        // FUZZVALUE excludes omit. A fuzz value carries the omit flags, yet it counts as neither
        // omit, value, any nor any-or-omit.
        if (((flags & Flags.OPTIONAL.bitmask) != 0) && ((flags & Flags.UNIQUE.bitmask) != 0)
                && ((flags & Flags.FUZZVALUE.bitmask) == 0)) {
            return true;
        }
        return false;
    }

    /**
     * Check whether flag is equal to BOUND flag.
     * 
     * @return boolean Return true if flag matches else return false.
     */
    public boolean isBound() {
        lazyInit();
        return isBound0();
    }

    protected boolean isBound0() {
        if ((flags & Flags.BOUND.bitmask) != 0)
            return true;
        return false;
    }

    /**
     * IsAny used to check whether value is any value: neither OPTIONAL nor UNIQUE set.
     * 
     * @return boolean Return true if flag matches else return false.
     */
    @Override
    public boolean isAny() {
        lazyInit();
        return isAny0();
    }

    protected boolean isAny0() {
        if (((flags & Flags.OPTIONAL.bitmask) == 0) && ((flags & Flags.UNIQUE.bitmask) == 0)) {
            return true;
        }
        return false;
    }

    /**
     * isUnchanged checks whether it is equals to the UNCHANGED flag or not.
     * 
     * @return true if it is unchanged otherwise false.
     */
    public boolean isUnchanged() {
        lazyInit();
        return isUnchanged0();
    }

    protected boolean isUnchanged0() {
        if ((flags & Flags.UNCHANGED.bitmask) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Check whether the OPTIONAL flag is set, the UNIQUE flag is unset and there is no template.
     * 
     * @return boolean Returns true if value checks matches else returns false.
     */
    @Override
    public boolean isAnyOrOmit() {
        lazyInit();
        return isAnyOrOmit0();
    }

    protected boolean isAnyOrOmit0() {
        // With a template attached, an OPTIONAL non-UNIQUE object is not reported as any-or-omit.
        if (((flags & Flags.OPTIONAL.bitmask) != 0) && ((flags & Flags.UNIQUE.bitmask) == 0)
                && template == null) {
            return true;
        }
        return false;
    }

    /**
     * isConst Check whether the CONST flag is set or a template is present.
     * 
     * @return boolean Returns true for const value or if a template is set.
     */
    public boolean isConst() {
        // This reads the fields without lazyInit. Any object with a template counts as const, so
        // copyValue hands it back without copying.
        if (((flags & Flags.CONST.bitmask) == 0) && template == null) {
            return false;
        }
        return true;
    }

    /**
     * Convert the object to string. For optional entities add any or ?. If value is unchanged then
     * it is 'unchanged'.
     * 
     * @return String Returns the string, describing the value.
     */
    @Override
    public String toString() {
        lazyInit();
        // Null and unchanged are reported before the fuzz closure and the flag-based forms.
        if (isNull())
            return "null";
        if (isUnchanged())
            return "unchanged";
        if (fuzzclosure != null)
            return fuzzclosure.toString();
        // This gives omit, any-or-omit (template text or "*"), then value text, and "?" for plain
        // any.
        if (getFlag(Flags.OPTIONAL)) {
            if (getFlag(Flags.UNIQUE)) {
                return "omit";
            } else {
                return anyToString();
            }
        }
        if (getFlag(Flags.UNIQUE)) {
            return valueToString();
        }
        return "?";
    }

    protected String valueToString() {
        return super.toString();
    }

    protected StringBuffer valueToXML() {
        return new StringBuffer("");
    }

    protected String anyToString() {
        if (template != null) {
            return template.valueToString();
        }
        return "*";
    }

    @Override
    public Type getType() {
        // Each call returns a new untyped descriptor with type class -1.
        return new AbstractType(rb, null, "*", -1, ValueImpl.class);
    }

    public ValueImpl valueof() {
        // A fuzz value is replaced by its evaluated closure, which must itself pass valueof.
        if (isFuzz()) {
            return evaluate().valueof();
        }
        // CHECK_DEEP picks isvalue() or isValue(). Both end in isValue0 here, but subclasses may
        // override either.
        if (CHECK_DEEP ? isvalue() : isValue()) {
            return this;
        }
        throw new TestCaseError(
                "invalid argument to valueof(): " + this + " is not a value");
    }

    public ValueImpl evaluate() {
        // Without a closure, the value evaluates to itself.
        return fuzzclosure != null ? fuzzclosure.evaluate() : this;
    }

    @Override
    public void setPresent() {
        toPresent();
    }

    @Override
    public void setOmit() {
        toOmit();
    }

    @Override
    public String getValueEncoding() {
        lazyInit();
        return valueEncoding;
    }

    @Override
    public String getValueEncodingVariant() {
        lazyInit();
        return valueEncodingVariant;
    }

    @Override
    public String getTemplateDef() {
        return getTemplate() != null ? getTemplate().getTemplateDef() : toString();
    }

    /**
     * WatchPoint reachability call. Component debugger watchpoint reached.
     */
    protected void watchpointReached() {
        rb.ComponentHolder.self().getComponentDebugger()
                .watchpointReached(this);
    }

    /**
     * Call set flag.
     */
    public void setWatchpoint() {
        flags |= Flags.ISWATCHPOINT.bitmask;
    }

    /**
     * Unset flag.
     */
    public void unsetWatchpoint() {
        flags &= Flags.ISWATCHPOINT.invertedBitmask;
    }

    /**
     * Is watch point call.
     * 
     * @return boolean if point status is reached.
     */
    public boolean isWatchpoint() {
        if ((flags & Flags.ISWATCHPOINT.bitmask) != 0)
            return true;
        return false;
    }

    /**
     * Disable watch point.
     */
    public void disableWatchpoint() {
        flags &= Flags.ISWATCHPOINT.invertedBitmask;
    }

    /**
     * Watch point enable.
     */
    public void enableWatchpoint() {
        flags |= Flags.ISWATCHPOINT.bitmask;
    }

    /**
     * encvalue translate a TTCN value to a bit string.
     * 
     * @return BitString, return the Encoded value in bit string.
     */
    public final BitString encvalue() {
        if (!isvalue()) {
            throw new TestCaseError("encvalue undefined for non-value:\n" + this);
        }
        String encoding = getValueEncoding();
        // A value without an encoding attribute is looked up under the empty codec name.
        if (encoding == null) {
            encoding = "";
        }
        final TciCDProvided codec = rb.codecServer.getCodec(encoding);
        if (codec == null) {
            rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1,
                    rb.ComponentHolder.self(), 2,
                    "encvalue: No codec found for encoding '" + encoding + "'.");
            // A missing codec yields a null BitString after an info log, not an exception.
            return (BitString) new BitString(rb).toNull();
        }
        final TriMessage encodedMessage = codec.encode(this);
        // This is logged before the null check, so a failed encode is logged too. Its status
        // reflects only whether the value is non-null.
        logEncode(rb, encoding, encodedMessage, this);
        if (encodedMessage == null)
            return (BitString) new BitString(rb).toNull();
        final byte[] bytes = encodedMessage.getEncodedMessage();
        BitString result;
        // Example: a 13-bit message comes in 2 bytes; this builds 16 bits and the substr keeps the
        // first 13.
        result = new BitString(rb, bytes.length * 8, bytes);
        // The substring needed when the message is a non-byte aligned bitstring
        result = result.substr(0, encodedMessage.getNumberOfBits());
        return result;
    }

    /**
     * encvalue translate a TTCN value to a universal Charstring.
     * 
     * @return BaseCharString, the encoded value as universal charstring.
     */
    public final BaseCharString encvalue_unichar(String encoding) {
        // The argument names the character encoding for oct2unichar. The codec still comes from
        // the value's own encoding attribute.
        return encvalue().bit2oct().oct2unichar(encoding);
    }

    /**
     * number Of Bits for the decoded message.
     * 
     * @return int, returns number of bits.
     */
    @Override
    public int getNumberOfBits() {
        return this.numberOfDecodedBits;
    }

    /**
     * Set the number of decoded bits.
     * 
     * @param bits
     *            Number of bits.
     */
    @Override
    public void setNumberOfBits(final int bits) {
        this.numberOfDecodedBits = bits;
    }

    public static void logDecode(final RB RB, final String encoding,
            final TriMessage message, final Value value) {
        logDecode(RB, encoding, message, value, null);
    }

    public static void logDecode(final RB RB, final String encoding,
            final TriMessage message, Value value, final DecodingErrorImpl de) {
        final ComponentLocalEntity self = RB.ComponentHolder.self();
        long time = RB.currentTimeNanos();
        int line = -1;
        String systemId = "";
        // Without a current component, logging goes on with line -1 and an empty system id.
        if (self != null) {
            final Locator locator = self.getTraceLocator();
            line = locator.getBeginLine();
            systemId = locator.getSystemId();
        }
        // A decoding error is reported as a warning whenever warning logging is on, independent of
        // decode logging.
        if (de != null) {
            final String msgDescription = de.getMessage();
            if (RB.loggingEnabled && RB.logConfig.tliInfoWarnEnabled) {
                RB.getTciTLProvided_Latest().tliInfo("", time, systemId, line, self,
                        2, msgDescription);
            }
        }
        if (RB.loggingEnabled && RB.logConfig.tliDecodeEnabled) {
            TciStatus status;
            if (de != null) {
                final String msgDescription = de.getMessage();
                status = new TciStatusImpl(msgDescription);
                // With a partial decoded value, the log shows it in place of the passed value.
                if (de.getPartialValue() != null) {
                    // pass the partial decoded value to the logger
                    // in case of a decoding error
                    value = de.getPartialValue();
                }
            } else {
                // Without an error, a null value still logs a failure status (-1).
                status = value != null ? TciStatusImpl.OK : new TciStatusImpl(-1);
            }
            // The same event goes to both logging interfaces, with their arguments in different
            // order.
            RB.getTciTLProvidedDeprecated().tliDecode("", time, systemId, line, self,
                    value, status, message, encoding);
            RB.getTciTLProvided_Latest().tliDecode("", time, systemId, line, self, message,
                    status, value, encoding);
        }
    }

    public static void logEncode(final RB RB, final String encoding,
            final TriMessage message, final Value value) {
        final ComponentLocalEntity self = RB.ComponentHolder.self();
        int line = -1;
        String systemId = "";
        if (self != null) {
            final Locator locator = self.getTraceLocator();
            line = locator.getBeginLine();
            systemId = locator.getSystemId();
        }
        // The timestamp is taken only when the encode event will be logged.
        if (RB.loggingEnabled && RB.logConfig.tliEncodeEnabled) {
            final TciStatus status = value != null ? TciStatusImpl.OK : new TciStatusImpl(
                    -1);
            final long time = RB.currentTimeNanos();
            RB.getTciTLProvidedV321TT().tliEncode("", time, systemId, line, self, value,
                    status, message, encoding);
        }
    }

    public void searchInvalidAssignmentErrorField(final InvalidAssignmentError iae)
            throws InvalidAssignmentError {
        // Compared by identity: the error is rethrown only when it names this object; otherwise
        // this returns normally.
        if (this == iae.getValue()) {
            throw iae;
        }
    }

    public static ValueImpl copyValue(final ValueImpl value) {
        ValueImpl v;
        if (value == null) {
            return null;
        }
        // Const values, and any value with a template, are shared, not copied.
        if (value.isConst()) {
            return value;
        }
        v = (ValueImpl) value.getType().newInstance();
        // Clearing REFERENCE lets an omit source be copied without error.
        v.setOptional();
        v.set(value);
        return v;
    }

    public void toFuzzValue(FuzzClosure fuzzclosure) {
        // The field is static, so this turns fuzzing on for every value, not only this one.
        ValueImpl.fuzzingEnabled = true;
        toOmit();
        // Set after toOmit: the omit flags stay, but isOmit0 now reports false and the closure
        // supplies the content.
        setFlag(Flags.FUZZVALUE, true);
        this.fuzzclosure = fuzzclosure;
    }

    public boolean isFuzz() {
        // Both the global switch and this object's flag are needed.
        return fuzzingEnabled && getFlag(Flags.FUZZVALUE);
    }

    public ValueImpl substr(int from, int len) {
        // Dispatch is by runtime class; any other kind of value throws TestCaseError.
        if (this instanceof AbstractList)
            return (((AbstractList) this).substr(from, len));
        if (this instanceof RawString)
            return (((RawString) this).substr(from, len));
        if (this instanceof Objid)
            return (((Objid) this).substr(from, len));
        throw new TestCaseError("substr() is not allowed on " + this + " of type "
                + getType());
    }

    public int getLength() {
        // Same dispatch as substr; any other kind of value throws TestCaseError.
        if (this instanceof AbstractList)
            return (((AbstractList) this).getLength());
        if (this instanceof RawString)
            return (((RawString) this).getLength());
        if (this instanceof Objid)
            return (((Objid) this).getLength());
        throw new TestCaseError("lengthof() is not allowed on " + this + " of type "
                + getType());
    }

}
