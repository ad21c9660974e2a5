/*
 * A TCI type that also exposes a constraint on its values.
 */
package com.norlator.ttcn.tciext;

import org.etsi.ttcn.tci.Type;

public interface ExtendedType extends Type {

	public abstract Constraint getConstraint();
}
