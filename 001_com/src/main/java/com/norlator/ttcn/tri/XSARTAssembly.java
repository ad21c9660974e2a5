/*
 * Wraps an IXSARTPlugin and its class, together with the port type names it serves, its plugin
 * identifier, owning extension and default flag, by passing them to SAAssembly.
 */
package com.norlator.ttcn.tri;

import com.norlator.ttcn.tri.rt.IXSARTPlugin;
import com.norlator.util.plugin.IExtension;

public class XSARTAssembly extends SAAssembly {
  public XSARTAssembly(final PluginIdentifier id, final IExtension owner,
      final String pClassName, final String[] portTypeNames,
      final Class<? extends IXSARTPlugin> pClass, final IXSARTPlugin pObject,
      final boolean isDefault) {
    super(id, owner, portTypeNames, pClass, pObject, isDefault);
  }
}
