package com.norlator.ttcn.plugin;

import com.norlator.util.plugin.AbstractPluginLoader;
import com.norlator.util.plugin.IPluginConstants;
import com.norlator.util.plugin.IPluginValidator;
import com.norlator.util.plugin.PluginRepository;

/**
 * plugin loader that validates plugins against the TT3 plugin schema
 */
public class TT3PluginLoader extends AbstractPluginLoader 
{
	/**
	 * One constants instance is shared by every loader.
	 */
	private static final TTthreePluginConstants T_TTHREE_PLUGIN_CONSTANTS
		= new TTthreePluginConstants();
	
	/**
	 * constructs a plugin loader using the shared plugin repository
	 */
	public TT3PluginLoader() 
	{
		super(PluginRepository.getInstance());
	}

	/**
	 * A new validator is built on each call; its schema comes from TT3Plugin.
	 */
	protected IPluginValidator createPluginValidator() 
	{
		return new TT3PluginValidator();
	}

	protected IPluginConstants getPluginConstants() 
	{
		return T_TTHREE_PLUGIN_CONSTANTS;
	}
}
