/*
 * Turns a SUT action entry of the adapter configuration into an ExActAssembly. It looks the plugin
 * up in a plugin repository, resolves its SUTActionProvider extension and caches the assembly in
 * the inherited assembly field, so later calls return the same object. The overwriteDefault flag
 * is kept both as a field and as a configuration parameter, so toXMLElement writes it out, and the
 * assembly reads it back through the enclosing instance. The actual ISUTAction is only created
 * later, when the assembly's internalInstantiate is called with a runtime RB.
 */
package com.norlator.ttcn.tri;

import com.norlator.ttcn.tri.extension.SUTActionProvider;
import com.norlator.util.SystemProperties;
import com.norlator.util.Util;
import com.norlator.util.logging.LogMessage;
import com.norlator.util.plugin.IExtension;
import com.norlator.util.plugin.IPlugin;
import com.norlator.util.plugin.IPluginParameter;
import com.norlator.util.plugin.PluginInstantiationException;
import com.norlator.util.plugin.PluginParameter;
import com.norlator.util.plugin.PluginRepository;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.util.Arrays;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Represents a SUT action plugin specified in the Test Adapter Configuration.<br/>
 * This class acts as a factory for the real plugin implementation
 * and performs the initial instantiation.
 *
 */
public class SUTActionConfiguration extends BasePluginConfiguration
{

  /**
   * Mirrors the 'overwriteDefault' parameter; setOverwriteDefault keeps the field and the
   * parameter in step.
   */
  private boolean overwriteDefault = false;

  public SUTActionConfiguration(PluginIdentifier pluginId, IPluginParameter[] parameters)
  {
    super(pluginId, parameters);
    
    // Any value other than 'true' (ignoring case) leads to setOverwriteDefault(false), which
    // removes the parameter read here from the parameter list.
    IPluginParameter parameterDefault = getParameterByName("overwriteDefault");
    if (parameterDefault != null)
    {
      setOverwriteDefault(parameterDefault.getValue().equalsIgnoreCase("true"));
    }
  }

  public SUTActionConfiguration(PluginIdentifier pluginId)
  {
    super(pluginId);
  }

  /**
   * Creates a new assembly for the plugin described by this instance,
   * using the default plugin repository.
   */
  public ExActAssembly toExActAssembly()
  {
    PluginRepository pluginRepository = PluginRepository.getInstance();
    return toExActAssembly(pluginRepository);
  }
  
  /**
   * Creates a new assembly for the plugin described by this instance.
   * Returns <code>null</code> if the plugin cannot be found or instantiated.
   */
  @SuppressWarnings("unchecked")
  public ExActAssembly toExActAssembly(PluginRepository pluginRepository)
  {
    // Once an assembly exists it is returned without consulting the repository again; a failed
    // lookup leaves the field null, so the next call tries again.
    if (this.assembly == null)
    {
      try
      {
        IPlugin plugin = pluginRepository
          .getPluginById(this.pluginId.getPluginId());
        // A missing plugin is reported through the repository's message handler and yields null
        // rather than an exception.
        if (plugin == null)
        {
          pluginRepository.getMessageHandler()
                          .report(new LogMessage.Error("The SUT action plugin '"
                                                       + Arrays.toString(pluginId.getParameters())
                                                       + "' could not be found.\n"
                                                       + " Please check your installed plugins "
                                                       + "and the PluginTestAdapter configuration."));
          return null;
        }
        else
        {
          final IExtension extension = getExtension(plugin);
          // The provider is cast to SUTActionProvider, the class named by getExtensionClass; null
          // means the plugin does not offer this extension, which is reported and gives null.
          final SUTActionProvider exActProvider = (SUTActionProvider) getPluginProvider(plugin, extension);
          if (exActProvider == null)
          {
            pluginRepository.getMessageHandler()
                            .report(
                                    new LogMessage.Error("The SUT action extension '"
                                                         + Arrays.toString(this.pluginId.getParameters())
                                                         + "' was not found in the plugin'"
                                                         + this.pluginId.getPluginId()
                                                         + "'. This plugin will not be "
                                                         + "available at runtime.\n"));
            return null;
          }
          setPluginIdentifier(exActProvider, this.pluginId);

          // Preloading happens only when the te_preload_ta system property is set; the cast
          // expects that property to hold a Boolean.
          if ((Boolean)SystemProperties.te_preload_ta.get())
          {
            plugin.preload();
          }
          // The anonymous subclass captures the provider and reads overwriteDefault from the
          // enclosing configuration at call time, so later setOverwriteDefault calls are seen by
          // the assembly.
          this.assembly = new ExActAssembly(this.pluginId, extension, null)
          {
            public boolean overwriteDefault() {
              return SUTActionConfiguration.this.overwriteDefault;
            }            
            protected ISUTAction internalInstantiate(RB rb)
              throws InstantiationException, IllegalAccessException
            {
              // Each instantiation asks the provider for a definition bound to the given RB and
              // tags it with the same plugin identifier as the provider.
              ISUTAction isa = exActProvider.getSUTActionDefinition(rb);
              SUTActionConfiguration.this.setPluginIdentifier(isa, SUTActionConfiguration.this.pluginId);
              return isa;
            };
          };
        }
      }
      catch (PluginInstantiationException ex)
      {
        // Instantiation failures are reported, not rethrown; the assembly stays null and the
        // method returns null below.
        pluginRepository
          .getMessageHandler()
          .report(
                  new LogMessage.Error("An error occured during "
                                       + "instantiation of the SUT action "
                                       + "plugin '" + this.pluginId.getPluginId()
                                       + "'. This plugin will not be available "
                                       + "at runtime.\n" + Util.exception2String(ex)));
      }
    }
    return (ExActAssembly) this.assembly;
  }

  /**
   * Serializes as a 'sutAction' element holding the plugin identifier followed by each parameter,
   * including any overwriteDefault parameter.
   */
  public Node toXMLElement(Document document)
  {
    Element element = document.createElement("sutAction");
    element.appendChild(pluginId.toXMLElement(document));
    for (IPluginParameter parameter : parameters)
    {
      element.appendChild(parameter.toXMLElement(document));
    }
    return element;
  }

  /**
   * Equality compares only the plugin id and its 'class' parameter; other parameters and the
   * overwriteDefault flag play no part.
   */
  public boolean equals(Object obj)
  {
    if (!(obj instanceof SUTActionConfiguration))
    {
      return false;
    }
    if (!((SUTActionConfiguration) obj).getPluginId().getPluginId()
      .equals(this.pluginId.getPluginId()))
    {
      return false;
    }
    if (!((SUTActionConfiguration) obj).getPluginId().getParameterByName("class")
      .equals(this.pluginId.getParameterByName("class")))
    {
      return false;
    }
    return true;
  }

  public Class<?> getExtensionClass()
  {
    return SUTActionProvider.class;
  }

  /**
   * Setting true adds an 'overwriteDefault'='true' parameter; setting false removes an existing
   * one, so the serialized parameters match the flag.
   */
  public void setOverwriteDefault(boolean overwriteDefault)
  {
    this.overwriteDefault = overwriteDefault;

    if (overwriteDefault)
    {
      addParameter(new PluginParameter("overwriteDefault", "true"));
    }
    else
    {
      IPluginParameter overwriteDefaultParameter = getParameterByName("overwriteDefault");
      if (overwriteDefaultParameter != null)
      {
        removeParameter(overwriteDefaultParameter);
      }
    }
  }

  public boolean overwriteDefault()
  {
    return overwriteDefault;
  }

  /**
   * Returns the same value as overwriteDefault(), under a second name.
   */
  public boolean isOverwriteDefaultSUTAction()
  {
    return overwriteDefault;
  }

}
