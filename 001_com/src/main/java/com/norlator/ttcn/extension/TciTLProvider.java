/*
 * Plugin interface that returns an AbstractLoggingPlugin; because it is Teardownable, it also
 * takes part in teardown.
 */
package com.norlator.ttcn.extension;

import com.norlator.ttcn.common.Teardownable;
import com.norlator.ttcn.tri.AbstractLoggingPlugin;
import com.norlator.util.plugin.PluginInterface;

public interface TciTLProvider extends PluginInterface, Teardownable {

	public AbstractLoggingPlugin getLogging();

}
