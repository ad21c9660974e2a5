package com.norlator.ttcn.tri.rt;

import com.norlator.ttcn.tri.IBaseSAPlugin;

import org.etsi.ttcn.tri.rt.XTriCommunicationSART;

/**
 * Abstract test system interface for PluggableAdapters using the TCI.
 */
public interface IXSARTPlugin extends XTriCommunicationSART, IBaseSAPlugin {
}
