package com.norlator.ttcn.tci;

import org.etsi.ttcn.tci.TciModuleParameter;
import org.etsi.ttcn.tci.TciModuleParameterId;
import org.etsi.ttcn.tci.Value;

/**
 * Fixed pairing of a parameter id and its default value, both taken at creation.
 */
public abstract class TciModuleParameterImpl implements TciModuleParameter {

  /**
   * Creating a new Module Parameter
   * 
   * @param moduleParameterName
   *          The Name of the new Module Parameter
   * @param defaultValue
   *          The default value
   */
  public static TciModuleParameter valueOf(
    final TciModuleParameterId moduleParameterName, final Value defaultValue) {

    // Neither argument is checked, so a null default value is returned as it is.
    return new TciModuleParameter() {
      public TciModuleParameterId getModuleParameterName() {
        return moduleParameterName;
      }

      public Value getDefaultValue() {
        return defaultValue;
      }
    };
  }

}
