/*
 * Holds the plugin identifier and parameters of one port filter and names PortFilterProvider as
 * its extension class. Unlike a port entry, it cannot be written as XML: toXMLElement always
 * throws UnsupportedOperationException.
 */
package com.norlator.ttcn.tri;

import com.norlator.ttcn.tri.extension.PortFilterProvider;
import com.norlator.util.plugin.IPluginParameter;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class PortFilterConfiguration extends BasePluginConfiguration {

    public PortFilterConfiguration(PluginIdentifier pluginId,
            IPluginParameter[] parameters) {
        super(pluginId, parameters);
    }

    public PortFilterConfiguration(PluginIdentifier pluginId) {
        super(pluginId);
    }

    @Override
    public Node toXMLElement(Document document) {
        throw new UnsupportedOperationException("Not supported by port filters");
    }

    @Override
    public Class<?> getExtensionClass() {
        return PortFilterProvider.class;
    }
}
