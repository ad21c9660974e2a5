/*
 * Gives access to a subtype's super type and its subtype name.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import org.etsi.ttcn.tci.Type;

public interface SubType {

  Type getSuperType();

  String getSubtypeName();
}
