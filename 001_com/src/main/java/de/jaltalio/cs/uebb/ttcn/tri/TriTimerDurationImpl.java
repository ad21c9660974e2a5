/*
 * Creates TriTimerDuration objects in two forms. valueOf fixes the given duration and refuses
 * setDuration, while newInstance starts at 0.0 and accepts changes.
 */
package de.jaltalio.cs.uebb.ttcn.tri;

import org.etsi.ttcn.tri.TriTimerDuration;

public abstract class TriTimerDurationImpl implements TriTimerDuration {
	public static TriTimerDuration valueOf(final double duration) {
		return new TriTimerDurationImpl() {

			@Override
			public double getDuration() {
				return duration;
			}

			@Override
			public void setDuration(final double d) {
				throw new UnsupportedOperationException();
			}

			@Override
			public boolean equals(final TriTimerDuration o) {
				// Exact double comparison: durations must be bit-for-bit equal in value, and a NaN
				// duration never matches, not even itself.
				if (duration == o.getDuration()) {
					return true;
				}
				return false;
			}
		};
	}

	public static TriTimerDuration newInstance() {
		return new TriTimerDurationImpl() {
			double duration;

			@Override
			public double getDuration() {
				return duration;
			}

			@Override
			public void setDuration(final double d) {
				duration = d;
			}

			@Override
			public boolean equals(final TriTimerDuration o) {
				if (duration == o.getDuration()) {
					return true;
				}
				return false;
			}
		};
	}

}
