package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriEmbeddedPA;

/**
 * Adds a conversion from test system milliseconds to the platform's timestamp resolution.
 */
public interface TriEmbeddedPATT extends TriEmbeddedPA {
	
	/**
	 * Returns the timestamp for the given test system time in the
	 * underlying platform's time resolution.
	 * @param sysMS the time segment
	 * @return the timestamp value for the underlying platform
	 */
	double getTimestamp(long sysMS);

}
