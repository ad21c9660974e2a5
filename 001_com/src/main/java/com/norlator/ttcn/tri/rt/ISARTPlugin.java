package com.norlator.ttcn.tri.rt;

import com.norlator.ttcn.tri.IBaseSAPlugin;

import org.etsi.ttcn.tri.rt.TriCommunicationSART;

/**
 * A realtime-specific SA-plugin.
 * 
 * 
 */
public interface ISARTPlugin extends TriCommunicationSART, IBaseSAPlugin {

}
