package com.norlator.util.plugin;

import java.util.List;

/**
 * The extension points a product knows and what they allow.
 */
public interface IPluginSchema {

	public List<IExtensionSchema> getExtensions();

	/**
	 * @return the schema of the given extension point; one whose id differs from the given one
	 *         (or null) for an extension point the product does not know
	 */
	public IExtensionSchema getExtension(String extensionPoint);

}
