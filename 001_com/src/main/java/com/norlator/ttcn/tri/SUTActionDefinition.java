package com.norlator.ttcn.tri;

/** 
 * Informal application actions are typically parsed by the TA plug-in and can be used for supervising the test execution.<br/>
 * This class defines the interface for notifying the SUT on informal actions.
 *
 */
public interface SUTActionDefinition
{
  /**
   * Same as the two-argument form but without a real-time offset; the result is a handle for
   * killSUTActionInformal.
   */
  int sutActionInformal( String description );

  /**
   * @param sutActionInformal the description of the SUT action
   * @param realTimeOffset the real time offset for the SUT action
   * @return the handle for the SUT action, which can be used to issue its kill
   */
  int sutActionInformal( String sutActionInformal, int realTimeOffset );

  /**
   * Kills the corresponding SUT action,
   * for example the message box or the web browser, etc.
   * 
   * @param sutActionHandle the SUT action handle
   */
  void killSUTActionInformal( int sutActionHandle );

  /**
   * Kills all running SUT actions.
   * 
   * @see #killSUTActionInformal(int)
   */
  void killAllSUTActions();

}
