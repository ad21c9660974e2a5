/*
 * Lets components wait on event sources that have not yet produced a matching event. A component
 * that fails an observation is recorded in the pending set and told of this failed source, and
 * each later happen call wakes every component still pending until it cancels through
 * cancelSnapshot. The pending set is guarded by its own lock, so observe, happen and
 * cancelSnapshot can run from different threads.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import java.util.HashSet;
import java.util.Set;

abstract class EventGenerator {
	private final Set pendingSnapshots = new HashSet();

	protected void happen() {
		ComponentLocalEntity[] copy;
		synchronized (pendingSnapshots) {
			copy = (ComponentLocalEntity[]) pendingSnapshots
					.toArray(new ComponentLocalEntity[pendingSnapshots.size()]);
		}
		// Observers are woken from a copy taken under the lock, so wakeup runs without holding it
		// and a woken observer can call cancelSnapshot on this generator.
		for (ComponentLocalEntity component : copy) {
			component.wakeup();
		}
	}

	/**
	 * Returns flag unchanged, so callers can wrap a match test in observe and still branch on its
	 * result.
	 */
	protected boolean observe(ComponentLocalEntity observer, boolean flag) {
		if (!flag) {
			observer.addFailedEvent(this);
			synchronized (pendingSnapshots) {
				pendingSnapshots.add(observer);
			}
		}
		return flag;
	}

	void cancelSnapshot(ComponentLocalEntity observer) {
		synchronized (pendingSnapshots) {
			pendingSnapshots.remove(observer);
		}
	}
}
