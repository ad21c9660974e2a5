package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriStatus;

/**
 * Base class for external function plug-ins.
 * 
 */
public abstract class AbstractExternalFunctionPlugin extends AbstractValuePlugin implements
    IXTriExternalFunctionPlugin, IExFPlugin {

  /**
   * Performs additional set up actions.
   */
  @Override
  public TriStatus setUp() {
    // Reports success without doing anything; subclasses override it to do their own setup.
    return TriStatusImpl.OK;
  }

  /**
   * Performs additional clean-up actions.
   */
  @Override
  public TriStatus tearDown() {
    return TriStatusImpl.OK;
  }

  /**
   * Forwards an error report to the XTRI platform interface of the TE.
   * 
   * @param log
   *          log information.
   * @param details
   *          Designation of any object that may give further details.
   */
  public void xtriPAErrorReq(final String log, final Object details) {
    // Forwards unchanged to the TE's XTRI platform interface.
    getRB().getXTriPlatformTE().xtriPAErrorReq(log, details);
  }

}
