package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriStatus;

/**
 * A system adapter on the plain TRI interface. Counterpart of {@link AbstractXSA} for
 * TriCommunicationSA adapters.
 */
public abstract class AbstractSA extends AbstractBaseSA implements ISAPlugin {

	/**
	 * Optional TRI operation to map with parameters. Not implemented on default.
	 * 
	 * @return an error status
	 */
	public TriStatus triMapParam(final TriPortId compPortId, final TriPortId systemPortId,
			final TriParameterList parameterList) {
		return new TriStatusImpl("triMapParam not implemented by default");
	}

	/**
	 * Optional TRI operation to unmap with parameters. Not implemented on default.
	 * 
	 * @return an error status
	 */
	public TriStatus triUnmapParam(final TriPortId compPortId, final TriPortId systemPortId,
			final TriParameterList parameterList) {
		return new TriStatusImpl("triUnmapParam not implemented by default");
	}

	/**
	 * This method can be called by any of the methods of the SA to indicate a fatal error. The
	 * report is passed to the TE that the RB holds at the time of the call.
	 * 
	 * @param message
	 *            an informal description of the encountered error
	 */
	public void triSAErrorReq(String message) {
		getRB().getTriCommunicationTE().triSAErrorReq(message);
	}
}
