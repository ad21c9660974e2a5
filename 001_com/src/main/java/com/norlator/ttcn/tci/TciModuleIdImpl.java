/*
 * Factory for simple module ids that print as their base name and compare to any qualified name by
 * base name alone. The one-argument form has no module name: its getModuleName throws
 * UnsupportedOperationException, so callers that need a module name must use the two-argument
 * form.
 */
package com.norlator.ttcn.tci;

import org.etsi.ttcn.tci.QualifiedName;
import org.etsi.ttcn.tci.TciModuleId;

public abstract class TciModuleIdImpl implements TciModuleId {

  public static TciModuleId valueOf(final String moduleid) {
    return new TciModuleId() {
      public String getModuleName() {
        throw new UnsupportedOperationException();
      }

      public String baseName() {
        return moduleid;
      }

      public boolean equals(QualifiedName o) {
        return moduleid.equals(o.baseName());
      }

      public String toString() {
        return moduleid;
      }
    };

  }

  public static TciModuleId valueOf(final String baseName, final String moduleName) {
    return new TciModuleId() {
      public String getModuleName() {
        return moduleName;
      }

      public String baseName() {
        return baseName;
      }

      public boolean equals(QualifiedName o) {
        return baseName.equals(o.baseName());
      }

      public String toString() {
        return baseName;
      }
    };
  }

}
