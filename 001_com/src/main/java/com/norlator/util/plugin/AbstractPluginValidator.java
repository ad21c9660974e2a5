package com.norlator.util.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Validates a plugin against the schema of the product. Extensions of extension points the
 * schema does not know are not checked, and parameters an extension point does not declare are
 * allowed.
 */
public abstract class AbstractPluginValidator implements IPluginValidator {

	/**
	 * @return the schema the plugins are checked against
	 */
	protected abstract IPluginSchema getPluginSchema();

	public List<String> validate(IPlugin plugin) {
		List<String> faults = new ArrayList<String>();
		IPluginSchema schema = getPluginSchema();
		String pluginId = plugin.getPluginDescriptor().getId();

		for (IExtensionSchema extensionSchema : schema.getExtensions()) {
			int count = plugin.getExtensions(extensionSchema.getId()).length;
			if (extensionSchema.isMandatory() && count == 0) {
				faults.add("plugin '" + pluginId + "' has no extension of '" + extensionSchema.getId() + "'");
			}
			if (extensionSchema.isUnique() && count > 1) {
				faults.add("plugin '" + pluginId + "' has " + count + " extensions of '" + extensionSchema.getId()
						+ "', only one is allowed");
			}
		}

		for (IExtension extension : plugin.getExtensions()) {
			IExtensionSchema extensionSchema = schema.getExtension(extension.getExtensionPoint());
			if (extensionSchema == null || !extensionSchema.getId().equals(extension.getExtensionPoint())) {
				continue;
			}
			Map<String, Integer> counts = new HashMap<String, Integer>();
			for (IPluginParameter parameter : extension.getParameters()) {
				IParameterSchema parameterSchema = extensionSchema.getParameter(parameter.getName());
				if (parameterSchema == null) {
					continue;
				}
				Integer count = counts.get(parameter.getName());
				counts.put(parameter.getName(), count == null ? 1 : count + 1);
				if (!parameterSchema.isValidValue(parameter)) {
					faults.add("plugin '" + pluginId + "', extension '" + extension.getExtensionPoint()
							+ "': invalid value of parameter " + parameterSchema);
				}
			}
			for (IParameterSchema parameterSchema : extensionSchema.getParameters()) {
				Integer count = counts.get(parameterSchema.getTag());
				if (!parameterSchema.isValidCount(count == null ? 0 : count)) {
					faults.add("plugin '" + pluginId + "', extension '" + extension.getExtensionPoint()
							+ "': parameter '" + parameterSchema.getTag() + "' occurs " + (count == null ? 0 : count)
							+ " times");
				}
			}
		}
		return faults;
	}
}
