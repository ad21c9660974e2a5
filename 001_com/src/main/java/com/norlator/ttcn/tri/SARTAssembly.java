package com.norlator.ttcn.tri;

import com.norlator.ttcn.tri.rt.ISARTPlugin;
import com.norlator.util.plugin.IExtension;

/**
 * This class instantiates a <em>communication system adaptor plugin</em> providing 
 * real-time specific extensions. If given, the necessary <em>port filter</em>
 * are instantiated as well.
 * <br/><br/>
 * The plugin is allowed to handle messages and timeouts for all the specified ports.
 */
public class SARTAssembly extends SAAssembly
{
  /**
   * Creates a new assembly for a plugin implementation of class <em>pluginClass</em> as described
   * by <em>pluginId</em> and <em>extension</em>.
   * <br/>
   * The argument <em>defaultSA</em> indicates if the created <em>communication system adaptor plugin</em> should be
   * the default one, in case the TestAdapter must select one.
   *
   * @param pluginId simply passed to the superconstructor
   * @param pluginClass the class to be instanced
   * @param portTypeNames the port type names handled by the plugin
   * @param defaultSA indicates if the created plugin is the default one
   */
  public SARTAssembly(PluginIdentifier pluginId, IExtension extension, String[] portTypeNames, Class<? extends ISARTPlugin> pluginClass, ISARTPlugin pluginimplementation, boolean defaultSA)
  {
    // Only narrows the accepted plugin class and instance to ISARTPlugin; the default flag, port
    // names and port filter list are all handled by SAAssembly.
    super(pluginId, extension, portTypeNames, pluginClass, pluginimplementation, defaultSA);
  }
}
