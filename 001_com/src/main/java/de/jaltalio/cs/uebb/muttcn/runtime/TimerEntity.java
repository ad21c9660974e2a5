/*
 * Runtime side of a test-language timer, tracking one timer instance and relaying start, stop,
 * read and running calls to the platform adapter held by the RB object. Each entity registers
 * itself in the RB's TimerHolder under its id when constructed. Every start is recorded in starts
 * under a fresh snapshot number, and addTimeout records expirations in timeouts. timeout() pairs
 * the latest of each up to a given snapshot to decide whether an observed expiry belongs to the
 * current run. Platform statuses go through wrapTri, which reports errors to the logging and
 * management interfaces.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.ttcn.logging.TimerStatusImpl;
import com.norlator.ttcn.tci.TciNonValueTemplateImpl;

import de.jaltalio.cs.uebb.tools.message.Locator;
import de.jaltalio.cs.uebb.ttcn.tri.TriBooleanImpl;
import de.jaltalio.cs.uebb.ttcn.tri.TriTimerDurationImpl;

import java.util.ArrayList;

import org.etsi.ttcn.tri.TriBoolean;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.TriTimerId;

/**
 * Equality and hashing go by getTimerName(), so a set name replaces the id for comparison.
 */
public class TimerEntity extends EventGenerator implements TriTimerId {
	public final String id;
	
	protected PortLocalEntity caller;
	
	private String name;

	protected transient RB rb;

	public TimerEntity(RB rb, String id) {
		this.rb = rb;
		this.id = id;
		// Registration happens in the constructor, so create() and TimerHolder lookups can find
		// this entity by id at once.
		this.rb.TimerHolder.putTimer(id, this);
	}
	
	public String toString() {
		return getTimerName();
	}

	void setName(String name) {
		this.name = name;
		// Re-registers under the same id key; only the name-based equality and hash change.
		rb.TimerHolder.putTimer(id, this);
	}

	/**
	 * A TRI_ERROR status is both logged and raised as a test-management error; other statuses are
	 * ignored.
	 */
	public void wrapTri(TriStatus status) {
		if (status.getStatus() == TriStatus.TRI_ERROR) {
			rb.getTciTLProvided_Latest().tliInfo(
					"",
					RB.currentTimeNanos(), 
					"", -1, null,
					3,
					status.toString());
			rb.getTciTMProvided().tciError(status.toString());
		}
	}

	public final String getTimerName() {
		if (name != null) {
			return name;
		} else {
			return id;
		}
	}
	
	public final boolean equals(TriTimerId o) {
		return getTimerName().equals(o.getTimerName());
	}
	
    public boolean equals(Object obj) {
        if (obj instanceof TimerEntity) {
            return equals((TimerEntity)obj);
        }
        return super.equals(obj);
    }

    public int hashCode() {
        return getTimerName().hashCode();
    }

    /**
     * NaN means no default; start() rejects NaN, so a timer without a default must be started with
     * an explicit duration.
     */
    private double defaultDuration = Double.NaN;

	protected double initialDuration;

    public double getDefaultDuration() {
        return defaultDuration;
    }

    public void setDefaultDuration(double defaultDuration) {
        this.defaultDuration = defaultDuration;
    }

	/**
	 * Returns the entity the holder has under this entity's id, which the constructor registered,
	 * and sets its default duration.
	 */
	TimerEntity create(double defaultDuration) {
	    TimerEntity entity = rb.TimerHolder.resolve(this);
	    entity.setDefaultDuration(defaultDuration);
	    return entity;
	}

	void setCaller(PortLocalEntity caller) {
		this.caller = caller;
	}
	
	PortLocalEntity getCaller() {
		return caller;
	}
	
	double getInitialDuration() {
		return initialDuration;
	}
	
	void start(double duration) {
		if (duration < 0) {
			throw new TestCaseError("timer `" + this + "' started with duration `" + duration + "'");
		}
		// Only NaN differs from itself, so this catches a missing default duration.
		if (duration != duration) {
			throw new TestCaseError("timer `" + this + "' started without duration");
		}
		initialDuration = duration;
		if (rb.loggingEnabled && rb.logConfig.tliTStartEnabled) {
			ComponentLocalEntity self = rb.ComponentHolder.self();
			Locator locator = self.getTraceLocator();
			rb.getTciTLProvided().tliTStart(
					"", 
					RB.currentTimeNanos(), 
					locator.getSystemId(), 
					locator.getBeginLine(), 
					self, 
					this,
					TriTimerDurationImpl.valueOf(duration));
		}
		// The start is recorded under a fresh snapshot number before the platform call; timeout()
		// compares these numbers with timeout snapshots to tell which run an expiry belongs to.
		addStart(++rb.snapshot);
		wrapTri(rb.platformPA.triStartTimer(this, TriTimerDurationImpl.valueOf(duration)));
	}
	
	void stop() {
		if (rb.loggingEnabled && rb.logConfig.tliTStopEnabled) {
			ComponentLocalEntity self = rb.ComponentHolder.self();
			// running(false) asks the platform without emitting a running log event of its own.
			if (running(false)) {
				if (self != null) {
					Locator locator = self.getTraceLocator();
					rb.getTciTLProvided().tliTStop(
							"", 
							RB.currentTimeNanos(), 
							locator.getSystemId(), 
							locator.getBeginLine(), 
							self, 
							this, 
							read());				
				} else {
					rb.getTciTLProvided().tliTStop("", RB.currentTimeNanos(), "", -1, self, this, read());	
				}
			}
		}
		wrapTri(rb.platformPA.triStopTimer(this));
		// Both histories are dropped, so an expiry recorded before the stop can no longer match a
		// later timeout() call.
		synchronized(timeouts) {
			timeouts.clear();
			starts.clear();
		}
	}
	
	TriTimerDuration read() {
		TriTimerDuration time = TriTimerDurationImpl.newInstance();
		wrapTri(rb.platformPA.triReadTimer(this, time));
		return time;
	}
	
	double getRemainingDuration() {
		if (!running()) {
			return Double.NaN;
		}
		TriTimerDuration time = TriTimerDurationImpl.newInstance();
		wrapTri(rb.platformPA.triReadTimer(this, time));
		// The platform read is subtracted from the start duration; for example, started with 5.0
		// and read as 2.0 gives 3.0. A stopped timer yields NaN.
		return initialDuration-time.getDuration();
	}
	
	boolean running() {
		return running(true);
	}
	
	private ArrayList<Long> timeouts = new ArrayList<Long>();
	private ArrayList<Long> starts = new ArrayList<Long>();
	
	void addTimeout(long snapshot, long timestamp) {
		synchronized (timeouts) {
			timeouts.add(new Long(snapshot));
		}
		happen();
	}
	
	public void addStart(long snapshot) {
		synchronized (starts) {
			starts.add(new Long(snapshot));
		}
	}
	
	/**
	 * Scans from the newest entry for the latest timeout with snapshot at or below the given one;
	 * -1 means none.
	 */
	boolean timeout(ComponentLocalEntity observer, long snapshot) {
		long recentTimeout;
		synchronized (timeouts) {
			recentTimeout = -1;
			for (int i = timeouts.size(); i-->0; ) {
				long index = ((Long)timeouts.get(i)).longValue();
				if (index <= snapshot) {
					recentTimeout = index;
					break;
				}
			}
		}
		if (recentTimeout == -1) {
			// With no recorded timeout, the observation is made with false.
			boolean timeoutMatch = observe(observer, false);
			ComponentLocalEntity self = rb.ComponentHolder.self();
			Locator locator = self.getTraceLocator();
			if (timeoutMatch) {
				if (rb.loggingEnabled && rb.logConfig.tliTTimeoutEnabled) {
					rb.getTciTLProvided().tliTTimeout(
							"", 
							RB.currentTimeNanos(), 
							locator.getSystemId(), 
							locator.getBeginLine(), 
							self, 
							this,
							null);
				}
			} else {
				if (rb.loggingEnabled && rb.logConfig.tliTTimeoutMismatchEnabled) {
					long currentTimeNanos = RB.currentTimeNanos();
					rb.getTciTLProvidedDeprecated().tliTTimeoutMismatch(
							"", 
							currentTimeNanos, 
							locator.getSystemId(), 
							locator.getBeginLine(), 
							self, 
							TciNonValueTemplateImpl.valueOf(this));
					rb.getTciTLProvidedV321TT().tliTTimeoutMismatch(
							"",
							currentTimeNanos,
							locator.getSystemId(),
							locator.getBeginLine(),
							self,
							this,
							TciNonValueTemplateImpl.valueOf(this));
				}
			}
			return timeoutMatch;
		} else {
			// The latest start at or below the snapshot is paired with the timeout found, and both
			// are removed so each expiry is consumed once. z is true only when the timeout came
			// after that start: with starts [3, 7], timeouts [5] and snapshot 8, 5 > 7 fails, so
			// an expiry of a run restarted at 7 is not reported.
			long recentStart = -1;
			boolean z;
			synchronized (starts) {
				for (int i = starts.size(); i-->0;) {
					long index = ((Long)starts.get(i)).longValue();
					if (index <= snapshot) {
						recentStart = index;
						break;					
					}
				}
				synchronized (timeouts) {
					timeouts.remove(new Long(recentTimeout));
				}
				starts.remove(new Long(recentStart));
				z = recentTimeout > recentStart;
			}
			boolean timeoutMatch = observe(observer, z);
			ComponentLocalEntity self = rb.ComponentHolder.self();
			Locator locator = self.getTraceLocator();
			
			if (timeoutMatch) {
				if (rb.loggingEnabled && rb.logConfig.tliTTimeoutEnabled) {
					rb.getTciTLProvided().tliTTimeout(
							"", 
							RB.currentTimeNanos(), 
							locator.getSystemId(), 
							locator.getBeginLine(), 
							self, 
							this, 
							null);
				}
			} else {
				if (rb.loggingEnabled && rb.logConfig.tliTTimeoutMismatchEnabled) {
					long currentTimeNanos = RB.currentTimeNanos();
					rb.getTciTLProvidedDeprecated().tliTTimeoutMismatch(
							"", 
							currentTimeNanos, 
							locator.getSystemId(), 
							locator.getBeginLine(), 
							self, 
							TciNonValueTemplateImpl.valueOf(this));
					rb.getTciTLProvidedV321TT().tliTTimeoutMismatch(
							"",
							currentTimeNanos,
							locator.getSystemId(),
							locator.getBeginLine(),
							self,
							this,
							TciNonValueTemplateImpl.valueOf(this));
				}
			}
			return timeoutMatch;			
		}
	}
	
	/**
	 * The status is always read from the platform; log selects whether it is also traced.
	 */
	private boolean running(boolean log) {
		TriBoolean result = new TriBooleanImpl();
		wrapTri(rb.platformPA.triTimerRunning(this, result));
		boolean running = result.getBooleanValue();
		if (log && rb.loggingEnabled && rb.logConfig.tliTRunningEnabled) {
			ComponentLocalEntity self = rb.ComponentHolder.self();
			long currentTimeNanos = RB.currentTimeNanos();
			Locator locator = self.getTraceLocator();
			String systemId = locator.getSystemId();
			int beginLine = locator.getBeginLine();
			rb.getTciTLProvidedDeprecated().tliTRunning(
					"", 
					currentTimeNanos, 
					systemId, 
					beginLine,
					self,
					this,
					running);
			rb.getTciTLProvidedV321TT().tliTRunning(
					"", 
					currentTimeNanos, 
					systemId, 
					beginLine,
					self,
					this,
					running ? "runningT" : (starts.isEmpty() ? "inactiveT" : "expiredT"));
			// 0 = running, 1 = inactive, 2 = expired
			TimerStatusImpl status = new TimerStatusImpl(running ? 
					0 : (starts.isEmpty() ? 1 : 2));
			rb.getTciTLProvided_Latest().tliTRunning(
					"", 
					currentTimeNanos, 
					systemId, 
					beginLine,
					self,
					this,
					status);
		}
		return running;		
	}

}
