package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.util.UntraceableRuntimeException;

/**
 * Value returned.
 */
public class ReturnException extends UntraceableRuntimeException {
  public final ValueImpl value;

  /**
   * @param value value to return
   */
  public ReturnException(ValueImpl value) {
    // Carries the result up the call stack. It may be null if the caller passed none.
    this.value = value;
  }

}
