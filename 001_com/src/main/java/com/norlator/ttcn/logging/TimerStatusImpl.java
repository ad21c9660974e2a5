/*
 * Mutable holder for a timer status code; the int is stored and returned unchanged, with no range
 * check.
 */
package com.norlator.ttcn.logging;

import org.etsi.ttcn.tci.TimerStatus;

public class TimerStatusImpl implements TimerStatus {
	private int status;

	public TimerStatusImpl(int state) {
		this.status = state;
	}

	@Override
	public void setTimerStatus(int timerStatus) {
		this.status = timerStatus;
	}

	@Override
	public int getTimerStatus() {
		return this.status;
	}
}
