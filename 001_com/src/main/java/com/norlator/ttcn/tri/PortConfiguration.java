/*
 * Holds one port plugin entry of the adapter configuration: its plugin identifier, parameters and
 * optional port filters. toSAAssembly looks the plugin up in a PluginRepository, obtains the port
 * plugin from the extension's provider, records from the provider type whether it is the XTRI
 * and/or RT kind, and wraps it in the matching assembly class. The built assembly is cached in the
 * inherited assembly field, so repeated calls return the same object. toXMLElement writes the
 * identifier and parameters back as a port element.
 */
package com.norlator.ttcn.tri;

import com.norlator.ttcn.tri.extension.PortPluginProvider;
import com.norlator.ttcn.tri.extension.XPortPluginProvider;
import com.norlator.ttcn.tri.extension.rt.RTPortPluginProvider;
import com.norlator.ttcn.tri.extension.rt.XRTPortPluginProvider;
import com.norlator.ttcn.tri.rt.ISARTPlugin;
import com.norlator.ttcn.tri.rt.IXSARTPlugin;
import com.norlator.util.SystemProperties;
import com.norlator.util.Util;
import com.norlator.util.logging.LogMessage;
import com.norlator.util.plugin.IExtension;
import com.norlator.util.plugin.IPlugin;
import com.norlator.util.plugin.IPluginParameter;
import com.norlator.util.plugin.PluginInstantiationException;
import com.norlator.util.plugin.PluginRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PortConfiguration extends BasePluginConfiguration {

  /**
   * Null until addFilter or setFilters is called; getFilters treats null as no filters, while
   * removePortFilter needs a list to be set.
   */
  private List<PortFilterConfiguration> filters;
  private boolean isXtri = false;
  private boolean isRt = false;

  public PortConfiguration(PluginIdentifier pluginId,
      IPluginParameter[] parameters) {
    super(pluginId, parameters);
  }

  public PortConfiguration(PluginIdentifier pluginId) {
    super(pluginId);
  }

  public void addFilter(PortFilterConfiguration filter) {
    if (filters == null) {
      filters = new ArrayList<PortFilterConfiguration>();
    }
    filters.add(filter);
  }

  public void setFilters(List<PortFilterConfiguration> filters) {
    this.filters = filters;
  }

  public PortFilterConfiguration[] getFilters() {
    // Returns a fresh array each call, and an empty one when no filters exist, so callers can
    // iterate without a null check.
    return filters != null ? filters.toArray(new PortFilterConfiguration[0])
        : new PortFilterConfiguration[0];
  }

  public PortFilterConfiguration removePortFilter(int index) {
    return filters.remove(index);
  }

  public SAAssembly toSAAssembly() {
    PluginRepository pluginRepository = PluginRepository.getInstance();
    return toSAAssembly(pluginRepository);
  }

  public SAAssembly toSAAssembly(PluginRepository pluginRepository) {
    // Only a successful build is cached; each error path returns null without storing anything, so
    // a later call tries again.
    if (assembly == null) {
      Object pluginProvider = null;
      IPlugin pluginConfiguration = null;
      IExtension extension = null;
      try {
        pluginConfiguration = pluginRepository.getPluginById(
            pluginId.getPluginId());
        if (pluginConfiguration == null) {
          pluginRepository.getMessageHandler().report(new LogMessage.Error(
              "The port plugin '" + pluginId.getPluginId() + "' could not be found.\n Please check your installed plugins and the PluginTestAdapter configuration."));
          return null;
        }
        extension = getExtension(pluginConfiguration);
        pluginProvider = getPluginProvider(pluginConfiguration, extension);
      } catch (PluginInstantiationException e) {
        pluginRepository.getMessageHandler().report(new LogMessage.Error(
            "An error occured during instantiation of the port plugin '" + pluginId.getPluginId() + "'. This plugin will not be available at runtime.\n" + Util
                .exception2String(e)));
      }
      if (pluginProvider == null) {
        pluginRepository.getMessageHandler().report(new LogMessage.Error(
            "The port extension '" + Arrays
                .toString(pluginId.getParameters()) + "' was not found in the plugin'" + pluginId.getPluginId() + "'. This plugin will not be available at runtime.\n"));
        return null;
      }
      setPluginIdentifier(pluginProvider, pluginId);
      // Preloading is controlled only by the te_preload_ta system property.
      if ((Boolean) SystemProperties.te_preload_ta.get()) {
        pluginConfiguration.preload();
      }
      IBaseSAPlugin plugin = null;
      // The provider type sets the flags: RTPortPluginProvider sets RT, XPortPluginProvider sets
      // XTRI, XRTPortPluginProvider sets both, and PortPluginProvider sets neither.
      if (pluginProvider instanceof PortPluginProvider) {
        plugin = ((PortPluginProvider)pluginProvider).getPortPlugin();
      } else if (pluginProvider instanceof RTPortPluginProvider) {
        plugin = ((RTPortPluginProvider)pluginProvider).getPortPlugin();
        isRt = true;
      } else if (pluginProvider instanceof XPortPluginProvider) {
        plugin = ((XPortPluginProvider)pluginProvider).getXPortPlugin();
        isXtri = true;
      } else if (pluginProvider instanceof XRTPortPluginProvider) {
        plugin = ((XRTPortPluginProvider)pluginProvider).getXPortPlugin();
        isXtri = true;
        isRt = true;
      }
      setPluginIdentifier(plugin, pluginId);
      // Each portType parameter contributes its value in order; for example, parameters "A" and
      // "B" give ["A", "B"], and none gives an empty array.
      IPluginParameter[] portTypeParameters = getParametersByName("portType");
      String[] portTypes = new String[portTypeParameters.length];
      for (int i = 0; i < portTypeParameters.length; i++) {
        portTypes[i] = portTypeParameters[i].getValue();
      }
      SAAssembly saAssembly;
      // Picks one of four assemblies: XTRI with RT gives XSARTAssembly, XTRI alone gives
      // XSAAssembly, RT alone gives SARTAssembly, and neither gives SAAssembly; only the XTRI
      // forms take the extra empty string argument.
      if (isXtri) {
        if (isRt) {
          saAssembly = new XSARTAssembly(pluginId, extension, "", portTypes,
              (Class) plugin.getClass(), (IXSARTPlugin)plugin, isDefault());
        } else {
          saAssembly = new XSAAssembly(pluginId, extension, "", portTypes,
              (Class) plugin.getClass(), (IXSAPlugin)plugin, isDefault());
        }
      } else {
        if (isRt) {
          saAssembly = new SARTAssembly(pluginId, extension, portTypes,
              (Class) plugin.getClass(), (ISARTPlugin)plugin, isDefault());
        } else {
          saAssembly = new SAAssembly(pluginId, extension, portTypes,
              plugin.getClass(), (ISAPlugin)plugin, isDefault());
        }
      }
      PortFilterConfiguration[] filters = getFilters();
      // Only each filter's plugin identifier is handed to the assembly; filter parameters are not
      // passed here.
      for (PortFilterConfiguration filter : filters) {
        saAssembly.addPortFilter(filter.getPluginId());
      }

      assembly = saAssembly;
    }
    return (SAAssembly)assembly;
  }

  /**
   * Writes the plugin identifier followed by each parameter; port filters are not written into the
   * element.
   */
  public Node toXMLElement(Document document) {
    Element element = document.createElement("port");
    element.appendChild(pluginId.toXMLElement(document));
    for (IPluginParameter parameter : parameters) {
      element.appendChild(parameter.toXMLElement(document));
    }
    return element;
  }

  /**
   * Both flags stay false until toSAAssembly has built an assembly from the matching provider
   * type.
   */
  public boolean isXTRI() {
    return isXtri;
  }

  public boolean isRT() {
    return isRt;
  }

  @Override
  public Class<?> getExtensionClass() {
    return PortPluginProvider.class;
  }

}
