package com.norlator.ttcn.tri.rt;

import com.norlator.ttcn.tri.ITriCommunicationTE;

/**
 * Test environment interface for PluggableAdapters.
 */
public interface ITriCommunicationTERT extends ITriCommunicationTE {
}
