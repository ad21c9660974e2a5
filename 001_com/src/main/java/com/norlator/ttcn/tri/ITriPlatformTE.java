/*
 * Empty marker type for the TE platform side; implementors must be Serializable.
 */
package com.norlator.ttcn.tri;

import java.io.Serializable;

public interface ITriPlatformTE extends Serializable {
}
