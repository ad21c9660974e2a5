/*
 * Wraps a SUT action plugin class, creates instances through its no-argument constructor, and
 * carries a boolean overwriteDefault flag that stays false unless setOverwriteDefault changes it.
 */
package com.norlator.ttcn.tri;

import com.norlator.util.plugin.IExtension;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

public class ExActAssembly extends Assembly<ISUTAction> implements IAssembly {

	private boolean overwriteDefault;

	{
		overwriteDefault = false;
	}

	public ExActAssembly(PluginIdentifier pluginIdentifier,
			IExtension extension, Class<? extends ISUTAction> pluginClass) {
		super(pluginIdentifier, extension, pluginClass, null);
	}

	public final ISUTAction instantiate(final RB mtc)
			throws InstantiationException, IllegalAccessException {
		fPlugin = internalInstantiate(mtc);
		return fPlugin;
	}

	/**
	 * The RB argument is ignored here; Class.newInstance needs an accessible no-argument
	 * constructor and propagates whatever that constructor throws.
	 */
	protected ISUTAction internalInstantiate(final RB mtc)
			throws InstantiationException, IllegalAccessException {
		return fPluginClass.newInstance();
	}

	public boolean overwriteDefault() {
		return overwriteDefault;
	}

	public void setOverwriteDefault(boolean overwriteDefault) {
		this.overwriteDefault = overwriteDefault;
	}

}
