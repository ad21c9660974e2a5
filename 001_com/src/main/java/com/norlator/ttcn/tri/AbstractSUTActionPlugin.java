package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriStatus;

/**
 * An abstract implementation for a SUTAction plug-in.
 *
 */
public abstract class AbstractSUTActionPlugin extends AbstractValuePlugin implements IExActPlugin {
	/**
	 * There is nothing to prepare, so setup always reports OK unless a subclass overrides it.
	 */
	@Override
	public TriStatus setUp() {
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus tearDown() {
		return TriStatusImpl.OK;
	}		
}
