/*
 * Creates lightweight behaviour ids from a base name and a module name. The returned ids print as
 * the base name and compare by base name only, so ids from different modules with the same base
 * name count as equal.
 */
package com.norlator.ttcn.tci;

import org.etsi.ttcn.tci.QualifiedName;
import org.etsi.ttcn.tci.TciBehaviourId;

public abstract class TciBehaviourIdImpl implements TciBehaviourId {
  public static TciBehaviourId valueOf(final String baseName, final String moduleName) {
    return new TciBehaviourId() {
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
