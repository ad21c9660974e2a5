package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriActionTemplate;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTestCaseId;

/**
 * 
 * This is the base class for any adapter.
 * 
 */
public abstract class AbstractBaseSA extends AbstractValuePlugin {
  /**
   * Each adapter must supply its own reset; no default is given here.
   */
  public abstract TriStatus triSAReset();

  /**
   * Performs the preparations required before executing the Executable with the given testCaseId.
   * 
   * @param testCaseId
   * @param systemPortList
   */
  public abstract TriStatus triExecuteTestcase(final TriTestCaseId testCaseId,
      final TriPortIdList systemPortList);

  /**
   * Establishes mapping between two ports without passing the Encoder.
   * 
   * @param compPortId
   * @param systemPortId
   */
  public abstract TriStatus triMap(final TriPortId compPortId, final TriPortId systemPortId);

  /**
   * Deestablishes a mapping between two ports without passing the Encoder.
   * 
   * @param compPortId
   * @param systemPortId
   */
  public abstract TriStatus triUnmap(final TriPortId compPortId, final TriPortId systemPortId);

  /**
   * Informs the Adapter about the end of the currently executed test case.
   */
  public abstract TriStatus triEndTestCase();

  /**
   * Performs additional set up actions.
   * 
   * @return {@link TriStatusImpl#OK}
   */
  public TriStatus setUp() {
    // Default does nothing and reports success; subclasses override it to add their own
    // preparation.
    return TriStatusImpl.OK;
  }

  /**
   * Performs additional clean-up actions.
   * 
   * @return {@link TriStatusImpl#OK}
   */
  public TriStatus tearDown() {
    return TriStatusImpl.OK;
  }

  /**
   * Not supported by default; returns an error status pointing to SUTActionProvider and
   * ISUTAction.
   * 
   * @param actionDescription
   * @return an error status
   */
  public TriStatus triSutActionInformal(final String actionDescription) {
    // The message carries the runtime class name, so the error shows which adapter lacks SUT
    // action support.
    return new TriStatusImpl("triSutActionInformal: Not supported in class "
        + this.getClass().getName() + ". Use SUTActionProvider, ISUTAction.");
  }

  /**
   * Not supported by default; returns an error status pointing to SUTActionProvider and
   * ISUTAction.
   * 
   * @param templateValue
   * @return an error status
   */
  public TriStatus triSutActionTemplate(final TriActionTemplate templateValue) {
    return new TriStatusImpl("triSutActionTemplate: Not supported in class "
        + this.getClass().getName() + ". Use SUTActionProvider, ISUTAction.");
  }
}
