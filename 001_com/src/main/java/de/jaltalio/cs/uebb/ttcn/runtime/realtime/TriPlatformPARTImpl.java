/*
 * Maps the realtime TRI platform clock and wait calls onto the tick clock and wait mechanism
 * inherited from BasePlatformPAImpl. It converts between TRI durations and ticks using the
 * ticksPerSecond that triStartClock sets. A TestCaseError raised while waiting is returned as a
 * TriStatus rather than thrown.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.realtime;

import com.norlator.ttcn.tri.TriStatusImpl;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;

import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.rt.TriPlatformPART;
import org.etsi.ttcn.tri.rt.TriPlatformTERT;

public class TriPlatformPARTImpl extends BasePlatformPAImpl implements TriPlatformPART {

    private final RB rb;

    public TriPlatformPARTImpl(RB rb, TriRealtimePA realtimePA, TriPlatformTERT platformTE) {
        super(realtimePA, platformTE);
        this.rb = rb;
    }

    public TriStatus triStartClock( long ticksPerSecond ) {
        startClock(ticksPerSecond);
        return TriStatusImpl.OK;
    }

    public TriStatus triReadClock( TriTimerDuration timestamp ) {
        long ticks = readClockInTicks();
        // Converts ticks to seconds by division: 2500 ticks at 1000 ticks per second give 2.5.
        timestamp.setDuration( Long.valueOf(ticks).doubleValue() / this.ticksPerSecond );
        return TriStatusImpl.OK;
    }

    public TriStatus triBeginWait( TriTimerDuration timestamp, TriComponentId componentId ) {
        // Converts seconds to ticks by multiplying and truncating: 1.5 at 1000 ticks per second
        // gives 1500.
        long ticks = (long) (timestamp.getDuration() * ticksPerSecond);
        try {
            beginWait( ticks, componentId );
        } catch (TestCaseError e) {
            return new TriStatusImpl(e);
        }
        return TriStatusImpl.OK;
    }

    public TriStatus triWaitUntil( TriTimerDuration timestamp, TriComponentId componentId ) {
        if (timestamp.getDuration() <= 0) {
            // non-positive timestamp -> just read the clock into it
            triReadClock(timestamp);
        } else {
            TriStatus status = triBeginWait( timestamp, componentId );
            if (status.getStatus() != TriStatus.TRI_OK)
                return status;
            try {
                // Once the wait is registered, this joins the wait of the component resolved from
                // componentId. A TestCaseError from either step becomes the returned status.
                rb.ComponentHolder.resolve(componentId).joinWait();
            } catch (TestCaseError e) {
                return new TriStatusImpl(e);
            }
        }
        return TriStatusImpl.OK;
    }
}
