/*
 * Language-level timer value that wraps an optional TimerEntity, which is created on the first
 * start, on assigning a float default duration, or by create(). Operations on a reference without
 * an entity either throw TestCaseError or return a neutral result (false, NaN, nothing). Copying
 * from another reference shares its entity, so both refer to one running timer.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import de.jaltalio.cs.uebb.tools.message.Locator;
import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;

import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.TriTimerId;

public class TimerReference extends ValueImpl implements TriTimerId {
	
	/**
	 * Shared by all instances and set by the first constructor that runs.
	 */
	public static Type type;
	
	protected TimerEntity entity;

	public TimerReference(RB rb) {
		super(rb);
		if (type == null) {
			type = new AbstractType(rb, "timer", 22, TimerReference.class);
		}
		toValue();
	}

	public TimerReference(RB rb, double value) {
		super(rb);
		if (type ==  null) {
			type = new AbstractType(rb, "timer", 22, TimerReference.class);
		}
		// The duration is wrapped in a Float so it takes the same path as assigning a float value,
		// which creates the entity.
		setValue(new Float(rb, value));
	}
	
    public TimerReference(RB rb, Float value) {
        super(rb);
        if (type ==  null) {
            type = new AbstractType(rb, "timer", 22, TimerReference.class);
        }
        setValue(value);
    }

	protected void setValue(TimerReference t) {
		this.setEntity(t.getEntity());
	}
	
	public Type getType() {
		return type;
	}

    public TimerEntity getEntity() {
        lazyInit();
        return entity;
    }

    void setEntity(TimerEntity entity) {
		this.entity = entity;
	}
	

	protected void setValue(ValueImpl t) {
        if (t instanceof TimerReference) {
            setValue((TimerReference) t);
        }
        // A float either creates the entity with that default or, if one exists, only updates its
        // default without restarting it.
        if (t instanceof Float) {
            if (getEntity() == null) {
                create(((Float)t).getFloat());
            } else {
                entity.setDefaultDuration(((Float)t).getFloat());
            }
        }
        toValue();
	}

	public final String getTimerName() {
		TimerEntity _entity = getEntity();
		if (_entity != null) {
			return _entity.getTimerName();
		} else {
			return null;
		}
	}
	
	/**
	 * Without an entity only identity counts; with one, comparison goes by timer name.
	 */
	public final boolean equals(TriTimerId o) {
		TimerEntity _entity = getEntity();
		if (_entity == null) {
			return this == o;
		}
		return _entity.equals(o);
	}
		
	public boolean equals(Object obj) {
		if (obj instanceof TimerReference) {
			return equals((TimerReference)obj);
		}
		return super.equals(obj);
	}

	public int hashCode() {
		TimerEntity localEntity = getEntity();
		if (localEntity != null) {
			return localEntity.hashCode();
		} else {
			return super.hashCode();
		}
	}
	
    public void create() {
        // The NaN default is not validated here, so a later start() without a duration fails
        // checkDuration with "NaN is not a valid timer duration".
        _create(Double.NaN);
    }

    public void create(double defaultDuration) {
        checkDuration(defaultDuration);
        _create(defaultDuration);
    }
    
    
    private void checkDuration(double duration) throws TestCaseError {
        // The float checks also reject values finite as a double but too large for a float: 1e39
        // becomes infinity when narrowed.
        if (duration < 0 || java.lang.Float.isInfinite((float) duration) || java.lang.Float.isNaN((float) duration) || Double.isInfinite(duration) || Double.isNaN(duration)) {
            throw new TestCaseError(duration + " is not a valid timer duration");
        }
    }

    private void _create(double defaultDuration) { 
		entity = new TimerEntity(rb, rb.ComponentHolder.self().createNewTimerId()).create(defaultDuration);
	}

	void setCaller(PortLocalEntity caller) {
		getEntity().setCaller(caller);
	}
	
	PortLocalEntity getCaller() {
		return getEntity().getCaller();
	}

	public void start(double time) {
	    checkDuration(time);
		TimerEntity e = getEntity();
		if (e == null) {
			// The start duration becomes the default of a newly created entity.
			create(time);
		}
		getEntity().start(time);
	}

	public void start() {
		if (getEntity() == null) {
			throw new TestCaseError("'start' on uninitialized timer");
		} 
	    start(getEntity().getDefaultDuration());
	}
	
	public void stop() {
		if (getEntity() != null) {
			getEntity().stop();
		}
	}
	
	/**
	 * Returns the platform's reading in the same unit as the start duration, logging it with a
	 * source location only when a current component exists.
	 */
	public double read() {
		if (getEntity() == null) {
			throw new TestCaseError("'read' on uninitialized timer");
		}
		TriTimerDuration dur = getEntity().read();
		if (rb.loggingEnabled && rb.logConfig.tliTReadEnabled) {
			ComponentLocalEntity self = rb.ComponentHolder.self();
			long currentTimeNanos = RB.currentTimeNanos();
			if (self != null) {
				Locator locator = self.getTraceLocator();
				rb.getTciTLProvided_Latest().tliTRead(
						"", 
						currentTimeNanos, 
						locator.getSystemId(), 
						locator.getBeginLine(), 
						self, 
						this,
						dur);
			} else {
				rb.getTciTLProvided_Latest().tliTRead(
						"",
						currentTimeNanos,
						"",
						-1,
						self,
						this,
						dur);
			}
		}
		return dur.getDuration();
	}
	
	public double getRemainingDuration() {
		if (getEntity() == null) {
			throw new TestCaseError("'getRemainingDuration' on uninitialized timer");
		}
		return getEntity().getRemainingDuration();
	}
	
	public double getDefaultDuration() {
	    if (getEntity() == null) {
	        return Double.NaN;
	    }
	    return getEntity().getDefaultDuration();
	}
	
	public double getInitialDuration() {
		if (getEntity() == null) {
			throw new TestCaseError("'getInitialDuration' on uninitialized timer");
		}
		return getEntity().getInitialDuration();
	}
	
	public boolean running() {
		if (getEntity() == null) {
			return false;
		} else {
			return getEntity().running();
		}
	}
	
	public boolean timeout(long snapshot) {
		if (getEntity() == null) {
			return false;
		}
		// Delegates with the current component as the observer.
		return getEntity().timeout(rb.ComponentHolder.self(), snapshot);
	}
	
}
