/*
 * Serves codec, external function, SA, PA, ExAct and TCPS containers from a parsed plugin
 * configuration file, and uses the superclass containers while no configuration exists. setRB
 * resolves the configuration file name and builds the configuration before delegating to the
 * superclass, so the container getters only use the file once setRB has run.
 * updateModuleParameters passes changed module parameter values on to plugins whose test adapter
 * parameters depend on them. Depending on TE_RESET_TA_ON_MODULEPAR_CHANGE, a plugin that fails or
 * cannot apply such an update either aborts the call or only produces a warning.
 */
package com.norlator.ttcn.tri;

import com.norlator.ttcn.rmi.LocalRMITciTMProvided;
import com.norlator.util.StringUtil;
import com.norlator.util.SystemProperties;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.etsi.ttcn.tci.Value;

public class PluginTestAdapter extends XTestAdapter implements
    TAParameterServer {
  
  
  private static final long serialVersionUID = 4913618153542337164L;

  private PluginAdapterConfiguration configuration = null;
  private static final String CONFIG_FILE = "taconfig.xml";

  /**
   * Parses the test adapter configuration.
   */
  @Override
  public TestAdapter setRB(RB RB) {
    // if no XML configuration file is set the default ("taconfig.xml") is used
    String defaultDescription = CONFIG_FILE;
    if (description == null || description.length() == 0) {
      description = defaultDescription;
    }
    String configFile = computeConfigFile(RB, description);
    // Assigned before super.setRB, so any container getter reached from there already sees the
    // parsed configuration instead of falling back to the superclass.
    configuration = new PluginAdapterConfiguration(RB, configFile);
    return super.setRB(RB);
  }

  /**
   * Returns taConfigFileName unchanged unless the TM side is a LocalRMITciTMProvided and a file of
   * that name exists next to the campaign file. For example, campaign /x/c.camp with taconfig.xml
   * yields /x/taconfig.xml if that file exists. A campaign file without a parent directory makes
   * File(null, name) resolve the name on its own.
   */
  private static String computeConfigFile(RB RB,
      String taConfigFileName) {
    String result = taConfigFileName;
    if (RB.getTciTMProvided() instanceof LocalRMITciTMProvided) {
      LocalRMITciTMProvided tmProvided = (LocalRMITciTMProvided) RB
          .getTciTMProvided();
      String campaignFileName = tmProvided.getCampaignFileName();
      File campaignRelativeFile = new File(new File(campaignFileName)
          .getParentFile(), taConfigFileName);
      if (campaignRelativeFile.exists()) {
        result = campaignRelativeFile.getAbsolutePath();
      }
    }
    return result;
  }

  
  /**
   * Each container getter below follows the same rule: a null configuration means setRB has not
   * run yet, so the superclass result is used.
   */
  @Override
  protected CodecAssembly[] getCodecContainers() {
    if(configuration == null) {
      return super.getCodecContainers();
    } else {
      return configuration.getCodecContainers();
    }
  }
  
  @Override
  protected ExFAssembly[] getExternalFunctionContainers() {
    if(configuration == null) {
      return super.getExternalFunctionContainers();
    } else {
      return configuration.getExternalFunctionContainers();
    }
  }
  
  @Override
  protected SAAssembly[] getSAContainers() {
    if(configuration == null) {
      return super.getSAContainers();
    } else {
      return configuration.getSAContainers();
    }
  }
  
  @Override
  protected PAAssembly[] getPAContainers() {
    if(configuration == null) {
      return super.getPAContainers();
    } else {
      return configuration.getPAContainers();
    }
  }
  
  
  /**
   * Both lookups dereference configuration without a null check, so they may only be called after
   * setRB.
   */
  public Value getTAParameter(TAParameterId parameterId) {
    return configuration.getTAParameter(parameterId);
  }
  
  public Value getTAParameter(PluginIdentifier pluginId, TAParameterId parameterId) {
    return configuration.getTAParameter(pluginId, parameterId);
  }
  
  @Override
  protected ExActAssembly[] getExActContainers() {
    if(configuration == null) {
      return super.getExActContainers();
    } else {
      return configuration.getExActContainers();
    }
  }
  
  @Override
  protected TCPSAssembly[] getTCPSContainers() {
    if(configuration == null) {
      return super.getTCPSContainers();
    } else {
      return configuration.getTCPSContainers();
    }
  }
  
  /**
   * An empty external function array counts the same as null, so an empty configured list still
   * lets unconfigured plugin functions in when the property allows it.
   */
  protected void addExternalFunctionPlugins() {
    // only use external functions from plug-ins, 
    // if they have been explicitly configured
    if(
        // no configuration file used or no external functions configured
        (configuration == null || configuration.getExternalFunctionContainers() == null || configuration
            .getExternalFunctionContainers().length <= 0)
        // and configuration of external functions from plugins
        && (Boolean) SystemProperties.addUnconfiguredExternalFunctions
            .get()) {
      super.addExternalFunctionPlugins();
    }
  }
  
  @Override
  protected String getContainerPluginId(IAssembly assembly) {
    if(configuration != null) {
      return configuration.getContainerPluginId(assembly);
    } else {
      return super.getContainerPluginId(assembly);
    }
  }

  /**
   * The three lists are parallel by index: name i changed from oldValues[i] to newValues[i].
   * configuration is used without a null check, so setRB must have run.
   */
  public void updateModuleParameters(List<String> parameterNames, List<Value> oldValues,
      List<Value> newValues) {
    super.updateModuleParameters(parameterNames, oldValues, newValues);
    // Maps each module parameter name to its list index; a duplicate name keeps its last index.
    HashMap<String, Integer> paramIndex = new HashMap<String, Integer>();
    int i = 0;
    for (String name : parameterNames) {
      paramIndex.put(name, i++);
    }
    // Read-only view handed to each plugin configuration so it can ask which of its test adapter
    // parameters depend on these names.
    Set<String> parameters = Collections.unmodifiableSet(paramIndex.keySet());
    for (BasePluginConfiguration config : configuration.getConfigurations()) {
      // Maps each affected test adapter parameter to the module parameter name it depends on.
      Map<TAParameterId, String> dependentTestAdapterParameters = config
          .getDependentTestAdapterParameters(parameters);
      if (!dependentTestAdapterParameters.isEmpty()) {
        Object plugin = config.getAssembly().getPlugin();
        if (plugin instanceof DynamicPlugin) {
          int size = dependentTestAdapterParameters.size();
          List<TAParameterId> taParameters = new ArrayList<TAParameterId>(size);
          List<Value> oldTaValues = new ArrayList<Value>(size);
          List<Value> newTaValues = new ArrayList<Value>(size);
          // Gathers values by index. For example, with names [a, b] and P1 mapped to b, the result
          // is taParameters [P1], old [oldValues[1]] and new [newValues[1]].
          for (Map.Entry<TAParameterId, String> p : dependentTestAdapterParameters
              .entrySet()) {
            String modulepar = p.getValue();
            // Asserts run only with -ea; without them, a missing name makes get return null and
            // the int unboxing throws a NullPointerException.
            assert paramIndex.containsKey(modulepar);
            taParameters.add(p.getKey());
            Integer valueIndex = paramIndex.get(modulepar);
            oldTaValues.add(oldValues.get(valueIndex));
            newTaValues.add(newValues.get(valueIndex));
          }
          try {
            ((DynamicPlugin)plugin).updateTestAdapterParameters(
                taParameters, oldTaValues, newTaValues);
          }catch (RuntimeException e) {
            String message = new StringBuilder("failed to update changed test adapter parameters:\n  ")
              .append(StringUtil.join(dependentTestAdapterParameters.keySet(), "\n  "))
              .append("\n")
              .append("in plugin: ")
              .append(config.getPluginId().getPluginId()).toString();
            // The flag decides whether a failed update aborts the whole update (wrapping the
            // cause) or is only logged; either way later plugins are skipped only in the throwing
            // case.
            if(TE_RESET_TA_ON_MODULEPAR_CHANGE) {
              throw new RuntimeException(message, e);
            } else {
              warn(message);
            }
          }
        } else {
          // Plugins that are not DynamicPlugin cannot take parameter updates at runtime, so they
          // get the same throw-or-warn treatment.
          String message =
            new StringBuilder("update changed test adapter parameters not implemented:\n  ")
              .append(StringUtil.join(dependentTestAdapterParameters.keySet(), "\n  "))
              .append("\n")
              .append("in plugin: ")
              .append(config.getPluginId().getPluginId()).toString();
          if(TE_RESET_TA_ON_MODULEPAR_CHANGE) {
            throw new RuntimeException(message);
          } else {
            warn(message);
          }
        }
      }
    }
  }

}
