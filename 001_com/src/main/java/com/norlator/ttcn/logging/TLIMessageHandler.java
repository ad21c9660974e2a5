/*
 * Passes LogMessage reports on to a LoggingManager as TLI info events, mapping message levels 0 to
 * 4 onto TLI levels 0 to 3.
 */
package com.norlator.ttcn.logging;

import com.norlator.util.logging.LogMessage;
import com.norlator.util.logging.MessageHandler;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

public class TLIMessageHandler implements MessageHandler {

	private LoggingManager logging;

	public TLIMessageHandler(LoggingManager logging) {
		this.logging = logging;
	}

	public void initOptions() {
	}

	@Override
	public void report(LogMessage message) {
		// With no manager, reports are dropped.
		if (logging == null) {
			return;
		}

		// map the message level onto the TLI info level
		int level = 1;
		// Levels 1 and 2 both map to 1, 4 maps to 3, and any other value keeps the default 1.
		switch (message.getLevel()) {
		case 0:
			level = 0;
			break;
		case 1:
		case 2:
			level = 1;
			break;
		case 3:
			level = 2;
			break;
		case 4:
			level = 3;
			break;
		}
		// File and component are empty and the line is -1; the time is read when the report
		// arrives.
		logging.tliInfo("", RB.currentTimeNanos(), "", -1, null, level,
				message.getMessage());
	}
}
