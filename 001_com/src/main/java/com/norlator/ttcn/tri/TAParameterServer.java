package com.norlator.ttcn.tri;

import org.etsi.ttcn.tci.Value;

/**
 * Lookup of test adapter parameters by TAParameterId; the second form limits the plugin search to
 * one configured plugin.
 */
public interface TAParameterServer
{
  /**
   * Retrieves a test adapter parameter either from the global plugin configuration
   * or, depending on the parameterId, from any of the instantiated plugins.
   * 
   * @param taParameterId identifier for the requested parameter
   * @return the parameter value or <code>null</code>
   */
  Value getTAParameter(TAParameterId taParameterId);
  
  /**
   * Retrieves a test adapter parameter either from the global plugin configuration
   * or, depending on the parameterId, from the specified plugin 
   * 
   * @param pluginId identifier for the requested plugin, specified in the plugin configuration
   * @param taParameterId identifier for the requested parameter
   * @return the parameter value or <code>null</code>
   */
  Value getTAParameter(PluginIdentifier pluginId, TAParameterId taParameterId);
}
