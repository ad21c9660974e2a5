/*
 * Keeps the test run's component entities in a map keyed by component id, together with the
 * control component and a thread group for component threads. A single read-write lock guards the
 * map. The any/all queries and the port and timer sweeps iterate it under the read lock, while
 * putComponent takes the write lock. Locks are normally taken through acquire and always given
 * back through release. When rb.debug is set, acquire logs stack traces and remembers where the
 * lock was last taken, so a failed interruptible wait can report the holder. The current thread's
 * component is found through its thread-group chain, falling back to a ThreadLocal.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.ttcn.debugging.DebuggerWrapper;
import com.norlator.util.SystemProperties;
import com.norlator.util.logging.LoggingUtils;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriTimerId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public class ComponentHolder implements Serializable {
	private static final long				serialVersionUID				= 284293947362150913L;
	/**
	 * Lock tracing in acquire and release is written only when debug logging is enabled for this
	 * marker.
	 */
	private static final Marker				LOCK_MARKER						= MarkerFactory.getMarker("lock_marker");

	private Logger							logger							= LoggerFactory.getLogger(ComponentHolder.class);
	/**
	 * Read once at class load; terminatePTCs treats it as one millisecond budget shared by all
	 * PTCs, not a per-component wait.
	 */
	public static final int					PTC_TERMINATE_TIMEOUT			= SystemProperties.PTC_TERMINATE_TIMEOUT.get();

	// TODO remove rb and extract entity creation and deletion from ComponentReference
	private transient RB					rb;

	/**
	 * Queries share the read lock, so several threads may iterate at once; only changes to the map
	 * itself need the write lock.
	 */
	private final ReadWriteLock				lock							= new ReentrantReadWriteLock();
	
	/**
	 * HashMap is not thread-safe, so every access goes through the lock; iteration order is
	 * unspecified.
	 */
	private Map<String, ComponentEntity>	components						= new HashMap<String, ComponentEntity>();
	public ThreadGroup						allGroup						= new ThreadGroup("all component");

	/**
	 * Held outside the map; resolve and resolveComponentByName fall back to it only when the map
	 * has no match.
	 */
	public ComponentEntity					control;

	/**
	 * One field shared by all lock holders, so any release clears it even while other readers
	 * still hold the read lock.
	 */
	private RuntimeException acquireTrace;

	public ComponentHolder(RB rb) {
		this.rb = rb;
	}

	/**
	 * An existing entry with the same id is replaced; cType is only logged.
	 */
	public void putComponent(String id, Type cType, ComponentEntity ce) {
		assert ce != null : "null ComponentEntity";
		logger.debug("putComponent \"{}\" type: {}", id, cType);
		acquire(lock.writeLock());
		try {
			components.put(id, ce);
		} finally {
			release(lock.writeLock());
		}
	}

	/**
	 * Only the read lock is needed because entity state changes but the map does not; MTC and PTC
	 * entries are marked not alive before being cancelled, other entries are left as they are.
	 */
	public void cancelAll(boolean control) {
		acquire(lock.readLock());
		try {
			for (Iterator<ComponentEntity> iter = components.values().iterator(); iter.hasNext();) {
				ComponentEntity ce = iter.next();
				if (ce.isMTC || ce.isPTC()) {
					ce.setAlive(false);
					ce.cancel();
				}
			}
			{
				// Runs after every matching entity has been cancelled.
				DebuggerWrapper debuggerWrapper = rb.getDebuggerWrapper();
				if (debuggerWrapper.useDebugger()) {
					debuggerWrapper.resumeForTermination();
				}
			}
			if (control) {
				rb.RuntimeEnvironment.setControl(null);
			}
		} finally {
			release(lock.readLock());
		}
	}
	
	/**
	 * Unlocking sits in try so acquireTrace is cleared even if unlock throws, for example when the
	 * calling thread does not hold the lock.
	 */
	private void release(Lock lock) {
		if(logger.isDebugEnabled(LOCK_MARKER)) {
			// The parameter shadows the field, so this.lock is used to tell which lock is being
			// released.
			String whichLock = lock.equals(this.lock.writeLock()) ? "write" : "read";
			RuntimeException runtimeException = new RuntimeException();
			String stackTrace = LoggingUtils.getStackTrace(runtimeException);
			logger.debug(LOCK_MARKER, "release {} trace: {}", whichLock, stackTrace);
		}
		try {
			lock.unlock();
		} finally {
			acquireTrace = null;
		}
	}
	
	/**
	 * Callers invoke this before their try block, so when it throws, release is skipped, which is
	 * correct since the lock was never taken.
	 */
	private void acquire(Lock lock) {
		if(!rb.debug) {
			try {
				lock.lockInterruptibly();
			} catch (InterruptedException e) {
				logger.debug("acquire", e);
				// An interrupted wait becomes ThreadDeath, an Error, so it passes handlers that
				// catch only Exception.
				throw new ThreadDeath();
			}
		} else {
			debugAcquire(lock, true);
		}
	}

	/**
	 * Interruptible and plain waits differ only in how an interrupt is handled; both record
	 * acquireTrace once the lock is held.
	 */
	private void debugAcquire(Lock lock, boolean lockInterruptibly) throws ThreadDeath {
		String stackTrace = null;
		String interruptible = null;
		String whichLock = null;
		// The strings stay null when the marker is disabled; the later debug calls use the same
		// marker, so the nulls are not printed.
		if(logger.isDebugEnabled(LOCK_MARKER)) {
			whichLock = lock.equals(this.lock.writeLock()) ? "write" : "read";
			RuntimeException runtimeException = new RuntimeException();
			stackTrace = LoggingUtils.getStackTrace(runtimeException);
			interruptible = lockInterruptibly ? "interruptibly" : "uninterruptibly";
			logger.debug(LOCK_MARKER, "acquire {} {} trace: {}", interruptible, whichLock, stackTrace);
		}
		if (lockInterruptibly) {
			try {
				lock.lockInterruptibly();
				logger.debug(LOCK_MARKER, "acquire {} {} trace: {} - acquired", interruptible, whichLock, stackTrace);
			} catch (InterruptedException e) {
				logger.debug(LOCK_MARKER, "acquire", e);
				// Copied to a local because another thread's release may null the field at any
				// moment.
				RuntimeException acquireTrace = this.acquireTrace;
				if (acquireTrace != null && rb.debug && rb.loggingEnabled && rb.logConfig.tliInfoDebugEnabled) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					sw.write("ComponentHolder.acquire failed. Lock was acquired by:\n");
					acquireTrace.printStackTrace(pw);
					rb.getLoggingManager().tliInfo("", RB.currentTimeNanos(), "", -1, null, 0, sw.toString());
				}
				throw new ThreadDeath();
			}
		} else {
			lock.lock();
			logger.debug(LOCK_MARKER, "acquire {} {} trace: {} - acquired", interruptible, whichLock, stackTrace);
		}
		// A fresh exception captures the current stack; each later acquire overwrites it.
		acquireTrace = new RuntimeException();
	}
	
	/**
	 * @return true, if any active ptc is finished
	 */
	public boolean anyDone(final ComponentLocalEntity self, final long r) {
		acquire(lock.readLock());
		try {
			for (Iterator<ComponentEntity> iter = components.values().iterator(); iter.hasNext();) {
				ComponentEntity ce = iter.next();
				if (ce.isPTC()) {
					if (ce.done(self, r)) {
						return true;
					}
				}
			}
			return false;
		} finally {
			release(lock.readLock());
		}
	}

	/**
	 * @return true, if any active ptc was killed
	 */
	public boolean anyKilled(final ComponentLocalEntity self, final long r) {
		acquire(lock.readLock());
		try {
			for (Iterator<ComponentEntity> iter = components.values().iterator(); iter.hasNext();) {
				ComponentEntity ce = iter.next();
				if (ce.isPTC()) {
					if (ce.killed(self, r)) {
						return true;
					}
				}
			}
			return false;
		} finally {
			release(lock.readLock());
		}
	}

	/**
	 * @return true, if any ptc is running
	 */
	public boolean anyRunning() {
		acquire(lock.readLock());
		try {
			for (Iterator<ComponentEntity> iter = components.values().iterator(); iter.hasNext();) {
				ComponentEntity ce = iter.next();
				if (ce.isPTC()) {
					if (ce.running()) {
						return true;
					}
				}
			}
			return false;
		} finally {
			release(lock.readLock());
		}
	}
	
	/**
	 * @return true, if any ptc is alive
	 */
	public boolean anyAlive() {
		acquire(lock.readLock());
		try {
			for (Iterator<ComponentEntity> iter = components.values().iterator(); iter.hasNext();) {
				ComponentEntity entity = iter.next();
				if (entity.isPTC()) {
					if (entity.alive()) {
						return true;
					}
				}
			}
			return false;
		} finally {
			release(lock.readLock());
		}
	}

	/**
	 * @return true, if all ptcs are running
	 */
	public boolean allRunning() {
		acquire(lock.readLock());
		try {
			for (Iterator<ComponentEntity> iter = components.values().iterator(); iter.hasNext();) {
				ComponentEntity ce = iter.next();
				if (ce.isPTC() && !ce.running()) {
					return false;
				}
			}
			return true;
		} finally {
			release(lock.readLock());
		}
	}

	/**
	 * @return true, if all ptcs are alive
	 */
	public boolean allAlive() {
		acquire(lock.readLock());
		try {
			for (Iterator<ComponentEntity> iter = components.values().iterator(); iter.hasNext();) {
				ComponentEntity entity = iter.next();
				if (entity.isPTC() && !entity.alive()) {
					return false;
				}
			}
			return true;
		} finally {
			release(lock.readLock());
		}
	}
	
	//
	// TODO refactor methods into one, to be called with all(), any() and all Groups
	// TODO check if complexity can be decreased
	//

	public ComponentEntity resolve(String entityId) {
		if (entityId == null) {
			return null;
		}
		acquire(lock.readLock());
		try {
			if (!components.containsKey(entityId)) {
				if (control != null && TciTestComponentIdUtil.TCI_CTRL_COMP_ID.equals(entityId)) {
					return control;
				}
				throw new TestCaseError("unknown component `" + entityId + "'");
			}
			return components.get(entityId);
		} finally {
			release(lock.readLock());
		}
	}

	public ComponentEntity resolve(TriComponentId cid) {
		if (cid == null) {
			return null;
		}
		return resolve(cid.getComponentId());
	}

	/**
	 * If several components share a name, the one found first in the map's unspecified order is
	 * returned; the control component is checked only afterwards.
	 */
	public ComponentEntity resolveComponentByName(String componentName) {
		acquire(lock.readLock());
		try {
			for (Iterator<ComponentEntity> iter = components.values().iterator(); iter.hasNext();) {
				ComponentEntity ce = iter.next();
				if (ce.getComponentName().equals(componentName)) {
					return ce;
				}
			}
			if(control != null && control.getComponentName().equals(componentName)) {
				return control;
			}
			throw new TestCaseError("no component found with name `" + componentName + "'");
		} finally {
			release(lock.readLock());
		}
	}

	/**
	 * References and entities are unwrapped without locking; any other id goes through resolve,
	 * which throws TestCaseError for an unknown id.
	 */
	public ComponentReference valueOf(TriComponentId cid) {
		if (cid == null) {
			return null;
		}
		if (cid instanceof ComponentReference) {
			return (ComponentReference) cid;
		}
		if (cid instanceof ComponentEntity) {
			return ((ComponentEntity) cid).init;
		}
		return resolve(cid).init;
	}

	/**
	 * @return true, if all active ptcs are finished
	 */
	public boolean allDone(final ComponentLocalEntity self, final long r) {
		acquire(lock.readLock());
		try {
			for (Iterator<ComponentEntity> iter = components.values().iterator(); iter.hasNext();) {
				ComponentEntity ce = iter.next();
				if (ce.isPTC()) {
					if (!ce.done(self, r)) {
						return false;
					}
				}
			}
			return true;
		} finally {
			release(lock.readLock());
		}
	}

	/**
	 * @return true, if all active ptcs are killed
	 */
	public boolean allKilled(final ComponentLocalEntity self, final long r) {
		acquire(lock.readLock());
		try {
			for (Iterator<ComponentEntity> iter = components.values().iterator(); iter.hasNext();) {
				ComponentEntity ce = iter.next();
				if (ce.isPTC()) {
					if (!ce.killed(self, r)) {
						return false;
					}
				}
			}
			return true;
		} finally {
			release(lock.readLock());
		}
	}

	/**
	 * Takes the read lock uninterruptibly, unlike acquire, but still frees it through release. It
	 * runs two passes: the first cancels every PTC so they stop in parallel, and the second waits
	 * on each one.
	 */
	void terminatePTCs() {
		Lock readLock = lock.readLock();
        readLock.lock();
		try {
			final Collection<ComponentEntity> runningComponents = components.values();
			for(Iterator<ComponentEntity> iter = runningComponents.iterator(); iter.hasNext();) {
				ComponentEntity componentEntity = iter.next();
				if(componentEntity.isPTC()) {
					if(rb.debug && rb.loggingEnabled && rb.logConfig.tliInfoDebugEnabled) {
						rb.getLoggingManager().tliInfo("", RB.currentTimeNanos(), "", -1, null, 0, "terminating " + componentEntity.getDisplayName());
					}
					componentEntity.cancel();
				}
			}
			// The deadline is shared: with a timeout of 5000 ms and 3000 ms spent waiting on the
			// first PTC, the next one gets 2000 ms.
			final long t0 = System.currentTimeMillis();
			for(Iterator<ComponentEntity> iter = runningComponents.iterator(); iter.hasNext();) {
				ComponentEntity componentEntity = iter.next();
				if(componentEntity.isPTC()) {
					// Once the budget is used up, Math.max still gives each remaining PTC 1 ms
					// instead of zero or a negative value.
					componentEntity.waitOrKill(Math.max(1, PTC_TERMINATE_TIMEOUT - (System.currentTimeMillis() - t0)));
					if(rb.debug && rb.loggingEnabled && rb.logConfig.tliInfoDebugEnabled) {
						rb.getLoggingManager().tliInfo("", RB.currentTimeNanos(), "", -1, null, 0, "terminated " + componentEntity.getDisplayName());
					}
				}
			}
		} finally {
			release(readLock);
		}
	}

	/**
	 * Calls terminateK on every PTC in one pass, with no wait between them.
	 */
	void killPTCs() {
		acquire(lock.readLock());
		try {
			for (Iterator<ComponentEntity> iter = components.values().iterator(); iter.hasNext();) {
				ComponentEntity ce = iter.next();
				if (ce.isPTC()) {
					ce.terminateK();
				}
			}
		} finally {
			release(lock.readLock());
		}
	}

	/**
	 * Takes the write lock uninterruptibly, so the map is emptied even if the thread is
	 * interrupted.
	 */
	public void clearComponents() {
		lock.writeLock().lock();
		try {
			components.clear();
		} finally {
			release(lock.writeLock());
		}
	}

	/**
	 * Fallback for threads whose thread group does not identify a component.
	 */
	private ThreadLocal<ComponentLocalEntity> self = new ThreadLocal<ComponentLocalEntity>();

	public void setSelf(ComponentLocalEntity componentLocalEntity) {
		if (componentLocalEntity != null)
			self.set(componentLocalEntity);
		else
			self.remove();
	}

	/**
	 * Walks up through interleave groups until it reaches a behavior group. Any other kind of
	 * group ends the walk, and the ThreadLocal is used, which gives null if it was never set.
	 */
	public ComponentLocalEntity self() {
		ThreadGroup tg = Thread.currentThread().getThreadGroup();
		while (tg != null) {
			if (tg instanceof ComponentLocalEntity.BehaviorGroup) {
				return ((ComponentLocalEntity.BehaviorGroup) tg).self();
			}
			if (!(tg instanceof ComponentLocalEntity.InterleaveGroup)) {
				break;
			}
			tg = tg.getParent();
		}
		return self.get();
	}

	/**
	 * The active count is only an estimate, so the loop counts again after each round of joins
	 * until it reaches zero; enumerate may fill fewer slots than counted, hence the null check.
	 */
	public void clear() {
		int activeGroups = 0;
		boolean interrupted = false;
		while ((activeGroups = allGroup.activeCount()) > 0) {
			if (rb.debug) {
				System.out.println(">>>>>>>>>>>>> active groups: " + allGroup.activeCount());
			}
			try {
				final Thread tmp[] = new Thread[activeGroups];
				allGroup.enumerate(tmp);
				for (int i = 0; i < activeGroups; i++) {
					if (tmp[i] != null) {
						tmp[i].join();
					}
				}
			} catch (InterruptedException e) {
				// Waiting goes on, so no component thread outlives clear; the interrupt is
				// restored below.
				interrupted = true;
			}
		}
		// The interrupt is re-raised only after every thread has been joined, so callers still see
		// it.
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
		try {
			// destroy throws IllegalThreadStateException if the group still holds threads or
			// subgroups; the group is replaced either way.
			allGroup.destroy();
		} catch (IllegalThreadStateException e) {
			e.printStackTrace();
		}
		// Threads created after this call go into the new group.
		allGroup = new ThreadGroup("all component");
	}

	/**
	 * Each map value is a ComponentEntity, so valueOf returns its init reference without taking
	 * the lock again.
	 */
	public void disconnectAllPorts() {
		acquire(lock.readLock());
		try {
			for (Iterator<ComponentEntity> iter = components.values().iterator(); iter.hasNext();) {
				ComponentReference component = valueOf(iter.next());
				component.getAllPort().disconnect(null);
			}
		} finally {
			release(lock.readLock());
		}
	}

	public void unmapAllPorts() {
		acquire(lock.readLock());
		try {
			for (Iterator<ComponentEntity> iter = components.values().iterator(); iter.hasNext();) {
				ComponentReference component = valueOf(iter.next());
				component.getAllPort().unmap(null);
			}
		} finally {
			release(lock.readLock());
		}
	}

	/**
	 * Returns the first component whose local entity owns the timer; a missing reference or entity
	 * ends the search with null instead of skipping that component.
	 */
	public TriComponentId resolveTimerOwner(TriTimerId timerId) {
		acquire(lock.readLock());
		try {
			for (Iterator<ComponentEntity> iter = components.values().iterator(); iter.hasNext();) {
				TriComponentId componentId = iter.next();
				ComponentReference cr = valueOf(componentId);
				if (cr == null) {
					if(rb.debug) {
						System.err.println("no component reference for  " + componentId.getComponentId() + " found");
					}
					return null;
				}
				ComponentLocalEntity entity = (ComponentLocalEntity)cr.getEntity();
				if(entity == null) {
					if(rb.debug) {
						System.err.println("no entity for  " + componentId.getComponentId() + " found");
					}
					return null;
				}
				if(entity.hasTimer(timerId)) {
					return cr;
				}
			}
			return null;
		} finally {
			release(lock.readLock());
		}
	}
}
