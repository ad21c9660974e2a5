/*
 * Hands out a fresh LoopbackPortPlugin on each call, without setting its RB.
 */
package com.norlator.ttcn.tri;

import com.norlator.ttcn.tri.extension.PortPluginProvider;

/**
 * Provider of a Loopback-Port-Plugin.
 */
public class LoopbackPortProvider implements PortPluginProvider {

	@Override
	public ISAPlugin getPortPlugin() {
		return new LoopbackPortPlugin();
	}

}
