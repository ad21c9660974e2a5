/*
 * Models the TTCN verdict type as a mutable runtime value that holds an index into STRINGS, from 0
 * (none) to 5 (user_error). initConstants creates six read-only constants on first need and keeps
 * them in static fields shared by all instances. The accessor methods and valueOf hand those
 * constants out. overwrite applies the verdict-merging order, where a new verdict replaces the
 * current one only if it ranks as worse. Direct writes through setVerdict or setValue0 report a
 * watchpoint before the index changes.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.EnumValue;
import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.util.List;

import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;

public class Verdict extends ValueImpl implements EnumValue, TTCNObject, VerdictValue
{
  /**
   * The position of each name is the numeric verdict held in index, read back by valueToString and
   * used to order the constants table.
   */
  public static final String[] STRINGS = new String[] { "none", "pass", "inconc", "fail", "error", "user_error" };

  public final Type type;

  /**
   * These shared constants stay null until the first initConstants call, and constants is the
   * field that check tests.
   */
  private static Verdict fail;
  private static Verdict inconc;
  private static Verdict pass;
  private static Verdict none;
  private static Verdict error;
  private static Verdict user_error;
  private static Verdict[] constants;

  public final Verdict fail() {
    initConstants();
    return fail;
  }

  public final Verdict inconc() {
    initConstants();
    return inconc;
  }

  public final Verdict pass() {
    initConstants();
    return pass;
  }

  public final Verdict none() {
    initConstants();
    return none;
  }

  public final Verdict error() {
    initConstants();
    return error;
  }

  public final Verdict user_error() {
    initConstants();
    return user_error;
  }

  /**
   * Creates all six constants at most once, guarded by constants being null. The index-taking
   * constructor used by VerdictConstant does not call back here, so building the constants does
   * not recurse.
   */
  public final void initConstants() {
    if (constants == null) {
      fail = new VerdictConstant(rb, 3);
      inconc = new VerdictConstant(rb, 2);
      pass = new VerdictConstant(rb, 1);
      none = new VerdictConstant(rb, 0);
      error = new VerdictConstant(rb, 4);
      user_error = new VerdictConstant(rb, 5);

      // indexed by verdict value, in the order of STRINGS
      constants = new Verdict[] {none, pass, inconc, fail, error, user_error};
    }
  }

  /**
   * A new verdict starts at none (index 0), and the type object is built once and shared through
   * the static myType.
   */
  public Verdict(RB rb) {
    super(rb);
    if (myType == null) {
      myType = new AbstractType(rb, "verdicttype", 21, Verdict.class) {
        public Value newInstance() {
          return new Verdict(rb);
        }
      };
    }
    type = myType;
    index = 0;
    initConstants();
  }

  /**
   * Copy constructor that starts at none and then takes index and message from the source verdict
   * through set.
   */
  public Verdict(RB rb, Verdict from) {
    super(rb);
    if (myType == null) {
      myType = new AbstractType(rb, "verdicttype", 21, Verdict.class) {
        public Value newInstance() { return new Verdict(rb); }
      };
    }
    type = myType;
    index = 0;
    initConstants();
    set(from);
  }

  /**
   * Builds an error verdict (index 4) that carries a message, as used by error(String).
   */
  private Verdict(RB rb, String message) {
    super(rb);
    if (myType == null) {
      myType = new AbstractType(rb, "verdicttype", 21, Verdict.class) {
        public Value newInstance() { return new Verdict(rb); }
      };
    }
    type = myType;
    index = 0;
    index = 4;
    this.message = message;
    toValue();
  }

  /**
   * Reached only through VerdictConstant, so it leaves the constants alone while initConstants is
   * creating them.
   */
  private Verdict(RB rb, int index) {
    super(rb);
    if (myType == null) {
      myType = new AbstractType(rb, "verdicttype", 21, Verdict.class) {
        public Value newInstance() { return new Verdict(rb); }
      };
    }
    type = myType;
    this.index = 0;
    this.index = index;
    toValue();
  }

  public int getVerdict() {
    lazyInit();
    return index;
  }

  /**
   * The number is stored as given, so callers must pass 0 to 5 because valueToString indexes
   * STRINGS with it.
   */
  public void setVerdict(int verdict) {
    lazyInit();

    if (getFlag(ValueImpl.Flags.ISWATCHPOINT)) {
      watchpointReached();
    }
    index = verdict;

    toValue();
  }

  /**
   * Maps a verdict to the shared constant with the same number, so a value reporting 3 yields the
   * fail constant, and relies on initConstants having already run.
   */
  public Verdict valueOf(VerdictValue verdict) {
    return constants[verdict.getVerdict()];
  }
  private static Type myType;

  private int index;
  private String message;

  public boolean equals(Object o) {
    if (o instanceof Verdict) {
      if (equals((Verdict) o)) {
        return true;
      }
      else {
        return false;
      }
    }
    else {
      return false;
    }
  }

  /**
   * The message is not compared, so two error verdicts with different messages count as equal when
   * their indices match.
   */
  public boolean equals(Verdict o) {
    if (super.equals(o)) {
      return true;
    }
    if (this.index == o.index) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Hashing by index keeps verdicts that are equal by index in the same bucket.
   */
  public int hashCode() {
    return index;
  }

  public boolean matchesValue(ValueImpl other) {
    return matchesValue0(other);
  }

  /**
   * Matching compares only the index, and values that are not verdicts never match.
   */
  protected boolean matchesValue0(ValueImpl other) {
    if (other instanceof Verdict) {
      if (index == ((Verdict) other).index) {
        return true;
      }
      else {
        return false;
      }
    }
    else {
      return false;
    }
  }

  public Int getIndex(){
    return new Int(rb, index);
  }

  public void setValue(ValueImpl data) {
    lazyInit();
    data.lazyInit();
    setValue0(data);
  }

  /**
   * The cast means a non-verdict argument fails with ClassCastException, and the message is copied
   * along with the index.
   */
  protected void setValue0(ValueImpl data) {
    if (getFlag(ValueImpl.Flags.ISWATCHPOINT)) {
      watchpointReached();
    }

    this.index = ((Verdict) data).index;
    this.message = ((Verdict) data).message;
  }

  /**
   * Returns true only when the verdict changed. For example, current pass (1) with new fail (3)
   * takes the second clause and becomes fail, while current fail with new inconc meets no clause
   * and stays fail. Once error or user_error is set, neither replaces the other and nothing lower
   * replaces them. On a VerdictConstant the set call throws TestCaseError.
   */
  public boolean overwrite(Verdict verdict) {
    int newIndex = verdict.getVerdict();
    if (this.index == newIndex) {
      return false;
    }
    if (this.index == 0 || this.index == 1 && newIndex != 0 ||
        this.index == 2 && newIndex == 3 ||
        newIndex == 4 && this.index != 5 ||
        newIndex == 5 && this.index != 4)
    {
      set(verdict);
      return true;
    }
    else return false;
  }

  protected String valueToString() {
    return STRINGS[index];
  }

  /**
   * A read-only verdict whose set throws TestCaseError and whose setValue ignores its argument.
   */
  private static class VerdictConstant extends Verdict {
    public VerdictConstant(RB rb, int index) {
      super(rb, index);
    }

    public void set(ValueImpl data) {
      throw new TestCaseError("cannot set constant verdict " + this + " to " + data);
    }

    public void setValue(ValueImpl data) {
    }
  }

  /**
   * Each call builds a fresh error verdict rather than the shared constant, so that it can carry
   * the message.
   */
  public Verdict error(String message) {
    return new Verdict(rb, message);
  }

  public Type getType() {
    return type;
  }

  public int value() {
    return index;
  }

  /**
   * Adds one diff entry when the indices differ.
   */
  protected void diffValue(ValueImpl other, List diffs) {
    if (!matchesValue(other)) {
      addDiff(other, diffs);
    }
  }

}
