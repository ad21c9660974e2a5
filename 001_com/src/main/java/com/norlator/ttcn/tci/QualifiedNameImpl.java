/*
 * Holds a TTCN-3 qualified name as a base name plus an optional module name. Equality, hashing and
 * ordering are based on those two parts, so equal names hash alike. The string form is
 * "module.base", or the base name alone when no module is set, and compareTo orders names by that
 * string.
 */
package com.norlator.ttcn.tci;

import java.util.StringTokenizer;

import org.etsi.ttcn.tci.QualifiedName;

public class QualifiedNameImpl implements QualifiedName, Comparable {

  private String moduleName = null;

  private String baseName;

  public QualifiedNameImpl(String baseName, String moduleName) {
    this.baseName = baseName;
    this.moduleName = moduleName;
  }

  /**
   * Expects "module.base". It splits on dots and keeps only the first two tokens, so "A.b.c" gives
   * module A and base b. A name with no dot throws NoSuchElementException.
   */
  public QualifiedNameImpl(String fullName) {
    StringTokenizer typeST = new StringTokenizer(fullName, ".");
    moduleName = typeST.nextToken();
    baseName = typeST.nextToken();
  }

  public String toString() {
    return moduleName != null ? moduleName + "." + baseName : baseName;
  }

  public String getModuleName() {
    return moduleName;
  }

  public String baseName() {
    return baseName;
  }

  public boolean equals(Object other) {
    boolean result = super.equals(other);
    if (!result && other instanceof QualifiedName) {
      result = equals((QualifiedName) other);
    }
    return result;
  }

  public boolean equals(QualifiedName other) {
    if (baseName.equals(other.baseName())
      && ((moduleName == null && other.getModuleName() == null) || (moduleName != null && moduleName
        .equals(other.getModuleName())))) {
      return true;
    }
    return false;
  }

  public int compareTo(Object o) {
    return toString().compareTo(o.toString());
  }

  public int hashCode() {
    return moduleName != null ? moduleName.hashCode() ^ baseName.hashCode() : baseName.hashCode();
  }

}
