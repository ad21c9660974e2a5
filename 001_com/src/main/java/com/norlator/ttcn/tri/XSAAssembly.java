package com.norlator.ttcn.tri;

import com.norlator.util.plugin.IExtension;

/**
 * An instance of this class represents and encapsulates an {@link IXSAPlugin}
 * instance which provides concrete implementations for at least one test port
 * type.
 */
public class XSAAssembly extends SAAssembly {
  /**
   * Passes the identifying data to SAAssembly; the plugin class and object are typed as IXSAPlugin
   * here.
   */
  public XSAAssembly(final PluginIdentifier id, final IExtension owner,
      final String pluginClassName, final String[] portTypeNames,
      final Class<? extends IXSAPlugin> pluginClass,
      final IXSAPlugin pluginObject, final boolean isDefault) {
    super(id, owner, portTypeNames, pluginClass, pluginObject, isDefault);
  }
}
