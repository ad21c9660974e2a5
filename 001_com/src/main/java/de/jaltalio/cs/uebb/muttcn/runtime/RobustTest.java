package de.jaltalio.cs.uebb.muttcn.runtime;

/**
 * Tests that are robust against test case errors thrown.
 * 
 */
public abstract class RobustTest {
  
  /**
   * @return <code>true</code> if the test succeeded;
   * <code>false</code> if the test failed or a
   *   <code>TestCaseError</code> has been thrown
   */
  public boolean eval() {
    // Only TestCaseError, including Repeat, becomes false. Any other exception still propagates.
    try {
      return test();
    } catch (TestCaseError e) {
      return false;
    }
  }

  /**
   * Returns the outcome. May throw TestCaseError, which eval() treats as failure.
   */
  public abstract boolean test();
}
