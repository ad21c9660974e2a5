package com.norlator.ttcn.tri;

import com.norlator.util.plugin.IExtension;

/**
 * Codec assembly that also carries the encoding rule and whether this codec is the default one.
 */
public class CodecAssembly extends Assembly<ICDPlugin> implements IAssembly {

	private String fEncodingRule;

	private boolean fDefaultCodec;

	/**
	 * @param pluginId
	 * @param extension
	 * @param encodingRule
	 * @param pluginClass
	 * @param plugin
	 * @param defaultCodec
	 */
	public CodecAssembly(final PluginIdentifier pluginId, final IExtension extension, final String encodingRule,
			final Class<? extends CodecConfiguration.ProxyCDPlugin> pluginClass, final ICDPlugin plugin,
			final boolean defaultCodec) {
		// The plugin class is limited to ProxyCDPlugin, so the stored plugin is always such a
		// proxy.
		super(pluginId, extension, pluginClass, plugin);
		fEncodingRule = encodingRule;
		fDefaultCodec = defaultCodec;
	}

	/**
	 * @return the fDefaultCodec
	 */
	public boolean isDefaultCodec() {
		return fDefaultCodec;
	}

	/**
	 * @param defaultCodec
	 *            the fDefaultCodec to set
	 */
	public void setDefaultCodec(final boolean defaultCodec) {
		fDefaultCodec = defaultCodec;
	}

	public String getEncodingRule() {
		return fEncodingRule;
	}

	public void setEncodingRule(final String encodingRule) {
		fEncodingRule = encodingRule;
	}

}
