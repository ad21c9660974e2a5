/*
 * Two shared long constants, both -1, for unknown message and scope ids.
 */
package com.norlator.ttcn.logging;

public interface AdditionalMessageConstants {

	long VAL_UNKNOWN_MESSAGE_ID = -1;
	long VAL_UNKNOWN_SCOPE_ID = -1;

}
