package com.norlator.ttcn.tri.rt;

import com.norlator.ttcn.tri.ITriCommunicationSA;

/**
 * Abstract test system interface for PluggableAdapters.
 */
public interface ITriCommunicationSART extends ITriCommunicationSA {
}
