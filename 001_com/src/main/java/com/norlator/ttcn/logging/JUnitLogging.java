package com.norlator.ttcn.logging;

import org.etsi.ttcn.tri.TriComponentId;

/**
 * Provides logging functionality for JUnit test cases.
 */

public class JUnitLogging extends LoggingAdapter {
	@Override
	public void tliInfo(String am, long ts, String src, int line, TriComponentId c, int level, String info){
		// The timestamp, source, line and component are not logged; only the level and the info
		// text are.
		log("TliInfo: Level=" + level + ", message=" + info);
	}
	
}
