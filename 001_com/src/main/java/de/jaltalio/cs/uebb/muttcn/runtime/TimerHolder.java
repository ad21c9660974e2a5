/*
 * Registry of timer entities keyed by their id string, owned by one RB object whose platform
 * adapter it uses to stop timers on clear. Lookups accept either a TimerEntity, resolved by id, or
 * any other timer id, resolved by its timer name.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.etsi.ttcn.tri.TriTimerId;

public class TimerHolder implements Serializable {

    private transient RB rb;

    public TimerHolder(RB rb) {
		super();
        this.rb = rb;
	}

	private final Map/* <String, TimerEntity> */timers = new HashMap();

    public void putTimer(String name, TimerEntity t) {
        this.timers.put(name, t);
    }

    public TimerEntity resolve(String id) {
        return (TimerEntity) this.timers.get(id);
    }

    public TimerEntity resolve(TriTimerId timer) {
        if (timer instanceof TimerEntity) {
            return resolve(((TimerEntity)timer).id);
        } else {
            return resolve(timer.getTimerName());
        }
    }
    
    /**
     * Avoids the map where possible: an entity is returned as is, a reference yields its entity,
     * and only other ids fall back to a lookup by name.
     */
    public TimerEntity valueOf(TriTimerId timer) {
        if (timer instanceof TimerEntity) {
            return (TimerEntity)timer;
        }
        if (timer instanceof TimerReference) {
            return ((TimerReference)timer).getEntity();
        }
        return resolve(timer);
    }

    /**
     * Each registered timer is stopped on the platform, status ignored, before the map is emptied.
     */
    public void clear() {
        for (Iterator iterator = timers.values().iterator(); iterator.hasNext(); ) {
            TriTimerId timer = (TriTimerId)iterator.next();
            rb.platformPA.triStopTimer(timer);
        }
        timers.clear();
    }

    public void remove(TriTimerId timer) {
        if (timer instanceof TimerEntity) {
            this.timers.remove(((TimerEntity)timer).id);
        } else {
            this.timers.remove(timer.getTimerName());
        }
    }

}
