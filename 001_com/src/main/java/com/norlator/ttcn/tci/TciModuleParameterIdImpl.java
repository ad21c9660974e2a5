package com.norlator.ttcn.tci;

import org.etsi.ttcn.tci.QualifiedName;
import org.etsi.ttcn.tci.TciModuleParameterId;

public abstract class TciModuleParameterIdImpl implements TciModuleParameterId {
  
  /**
   * Creating a TciModuleParameterId without having to name its module.
   * 
   * @param parameter
   *          The parameter for this id to set.
   */
  public static TciModuleParameterId valueOf(final String parameter) {
    // getModuleName returns "" rather than null.
    return new TciModuleParameterId() {
      public String getModuleName() {
        return "";
      }

      public String baseName() {
        return parameter;
      }

      // Only base names are compared, so equal parameter names from different modules match.
      public boolean equals(QualifiedName o) {
        return parameter.equals(o.baseName());
      }

      public String toString() {
        return parameter;
      }
    };
  }

  /**
   * Creating a TciModuleParameterId with this id's moduleName set.
   * 
   * @param parameter
   *          The parameter for this id to set.
   * @param moduleName
   *          The module name of the parameter.
   */
  public static TciModuleParameterId valueOf(final String parameter, final String moduleName) {
    return new TciModuleParameterId() {
      public String getModuleName() {
        // A null module name becomes "", so neither factory returns a null module name.
        return (moduleName != null ? moduleName : "");
      }

      public String baseName() {
        return parameter;
      }

      // The module name does not affect equality or toString.
      public boolean equals(QualifiedName o) {
        return parameter.equals(o.baseName());
      }

      public String toString() {
        return parameter;
      }
    };
  }
}
