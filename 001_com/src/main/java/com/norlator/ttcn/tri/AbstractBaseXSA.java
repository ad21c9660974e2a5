package com.norlator.ttcn.tri;

import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriStatus;

/**
 * Extension to TRI.
 * 
 */
public abstract class AbstractBaseXSA extends AbstractBaseSA {

  /**
   * Optional XTRI extension to map parameters. Not implemented on default.
   * 
   * @param compPort
   * @param systemPort
   * @param parameterList
   * @return an error status
   */
  public TriStatus xtriMapParam(final TriPortId compPort, final TriPortId systemPort,
      final TciParameterList parameterList) {
    return new TriStatusImpl("xtriMapParam not implemented by default");
  }

  /**
   * Optional XTRI extension to unmap parameters. Not implemented on default.
   * 
   * @param compPort
   * @param systemPort
   * @param parameterList
   * @return an error status
   */
  public TriStatus xtriUnmapParam(final TriPortId compPort, final TriPortId systemPort,
      final TciParameterList parameterList) {
    return new TriStatusImpl("xtriUnmapParam not implemented by default");
  }

  /**
   * No default is given; every XTRI adapter must handle error reports itself.
   */
  public abstract void xtriSAErrorReq(String log, Object details);

  /**
   * Coercion helper function to convert Java values to TTCN.
   * 
   * @param gsPort
   *          generic service port id the value is bound to.
   * @param o
   *          Java value to be converted to TTCN,
   * @param typeHypothesis
   *          TTCN-3 Type, the value is bound to.
   * @return TTCN value instance of <code>typeHypothesis</code> representing <code>o</code> if a
   *         conversion is needed, and which can be directly used by the run-time, or <code>null</code>
   *         if no conversion is desired or possible by this provider.
   */
  public Value xtriConvert(TriPortId gsPort, Object o, Type typeHypothesis) {
    // A Value whose type already equals the hypothesis is returned as is, with no copy.
    if (o instanceof Value) {
      if (((Value) o).getType().equals(typeHypothesis)) {
        // already a value of the requested type
        return (Value) o;
      }
    }
    // Same type class but a different type: a fresh instance of the requested type is filled from
    // o.
    if (o instanceof ValueImpl) {
      if (typeHypothesis.getTypeClass() == ((ValueImpl) o).getType().getTypeClass()) {
        try {
          ValueImpl newVal = (ValueImpl) typeHypothesis.newInstance();
          newVal.set((ValueImpl) o);
          return newVal;
        } catch (TestCaseError e) {
          // A failed copy yields null, so this provider does not convert rather than raising an
          // error.
          return null;
        }
      }
    }
    // Non-runtime objects and values of another type class are not converted here.
    return null;
  }

}
