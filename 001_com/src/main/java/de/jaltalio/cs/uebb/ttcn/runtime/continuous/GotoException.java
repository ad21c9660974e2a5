/*
 * Unchecked exception that modes throw to end themselves. Every throw in this package passes a
 * null label, and the enclosing mode reads the label back.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.continuous;

@SuppressWarnings("synthetic-access")
public class GotoException extends RuntimeException {
  private final String targetLabel;

  public GotoException(String targetLabel) {
    this.targetLabel = targetLabel;
  }

  public String getTargetLabel() {
    return targetLabel;
  }
}
