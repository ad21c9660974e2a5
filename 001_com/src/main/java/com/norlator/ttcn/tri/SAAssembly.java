package com.norlator.ttcn.tri;

import com.norlator.util.plugin.IExtension;

import java.util.ArrayList;
import java.util.List;

/**
 * This class instantiates a <em>communication system adaptor plugin</em>
 * and the necessary <em>port filters</em>, if any.
 * <br/><br/>
 * The plugin is allowed to handle messages and timeouts for all the specified ports.
 */
public class SAAssembly extends Assembly<IBaseSAPlugin> implements IAssembly
{
  /**
   * Names one port filter plugin to be set up with this adaptor; the identifier cannot change once
   * the spec is built.
   */
  public static class PortFilterSpec
  {
    public final PluginIdentifier portFilterPluginId;

    public PortFilterSpec(PluginIdentifier portFilterPluginId)
    {
      this.portFilterPluginId = portFilterPluginId;
    }

    public String toString()
    {
      return "[" + portFilterPluginId.getPluginId() + "]: " + portFilterPluginId.getParameterByName("class").getValue();
    }
  }

  protected String[] fPortTypeNames;

  /**
   * Read and written under the instance lock by isDefaultSA and setDefaultSA; the constructor sets
   * it directly.
   */
  protected boolean fDefaultSA = false;

  private List<PortFilterSpec> portFilters;

  {
    // Instance initializer runs before the constructor body, so the list exists whichever
    // constructor is used.
    portFilters = new ArrayList<PortFilterSpec>();
  }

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
  public SAAssembly(PluginIdentifier pluginId, IExtension extension, String[] portTypeNames, Class<? extends IBaseSAPlugin> pluginClass, IBaseSAPlugin pluginProvider, boolean defaultSA)
  {
    super(pluginId, extension, pluginClass, pluginProvider);
    this.fPortTypeNames = portTypeNames;
    this.fDefaultSA = defaultSA;
  }

  public synchronized boolean isDefaultSA()
  {
    return this.fDefaultSA;
  }

  public synchronized void setDefaultSA(boolean defaultSA)
  {
    this.fDefaultSA = defaultSA;
  }

  public String[] getPortTypeNames()
  {
    return this.fPortTypeNames;
  }

  public void setPortTypeNames(String[] portTypeNames)
  {
    this.fPortTypeNames = portTypeNames;
  }

  public String toString()
  {
    StringBuffer s = new StringBuffer();
    // Writes one "{ name}" line per handled port type name.
    for (String se : this.fPortTypeNames)
    {
      s.append("{ " + se + "}" + "\n");
    }
    return s.toString()
       + ",\n"
       + this.fPluginClass.getName() + "\n"
       + (this.fPlugin == null ? "null" : this.fPlugin) + "\n"
       + (this.fDefaultSA ? "is default" : "not default");
  }

  /**
   * Filters keep insertion order; the same identifier added twice gives two entries.
   */
  public void addPortFilter(PluginIdentifier portFilterPluginId)
  {
    portFilters.add(new PortFilterSpec(portFilterPluginId));
  }

  public List<PortFilterSpec> getPortFilterSpecs()
  {
    // Returns the internal list itself, not a copy, so callers see later additions and can change
    // it.
    return portFilters;
  }
}
