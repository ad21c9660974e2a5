/*
 * Supplies the base validator with a new TT3Plugin schema on each call.
 */
package com.norlator.ttcn.plugin;

import com.norlator.util.plugin.AbstractPluginValidator;
import com.norlator.util.plugin.IPluginSchema;

public class TT3PluginValidator extends AbstractPluginValidator {
	protected IPluginSchema getPluginSchema() {
		return new TT3Plugin();
	}
}
