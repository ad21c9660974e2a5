/*
 * Mutable time point counted in ticks. equals takes a TriTimePoint, so it overloads Object.equals
 * rather than overriding it. It is true only for a non-null time point with the same tick count.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.continuous;

import org.etsi.ttcn.tri.TriTimePoint;

public class TriTimePointImpl implements TriTimePoint {

	private long timepoint;
	
	public TriTimePointImpl() {
		this(0L);
	}
	
	public TriTimePointImpl(long timepoint) {
		this.timepoint = timepoint;
	}

	@Override
	public boolean equals(TriTimePoint timepoint) {
		if(timepoint==null){
			return false;
		} else if(this.getTimePoint() == timepoint.getTimePoint()){
			return true;
		} else {
			return false;
		}
	}

	@Override
	public long getTimePoint() {
		return timepoint;
	}

	@Override
	public void setTimePoint(long timepoint) {
		this.timepoint = timepoint;
	}

}
