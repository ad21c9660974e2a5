/*
 * Marker type that adds nothing to the TCI Value interface.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import org.etsi.ttcn.tci.Value;

public interface TTCNObject extends Value {

}
