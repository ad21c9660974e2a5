/*
 * Groups several timers so that stop, timeout and running act on all of them: stop stops each one,
 * while timeout and running return true as soon as any timer, scanned from the last index down,
 * reports it. start and read cannot act on a group and throw TestCaseError.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

class SharedTimerReference extends TimerReference {

    private TimerReference[] timers;

    SharedTimerReference(final RB rb, final TimerReference[] timers) {
        super(rb);
        this.timers = timers;
    }

    @Override
    public void start(final double time) {
        throw new TestCaseError("all/any timer.start not supported");
    }

    @Override
    public void start() {
        throw new TestCaseError("all/any timer.start not supported");
    }

    @Override
    public void stop() {
        for (int i = timers.length; i-- > 0; ) {
            timers[i].stop();
        }
    }

    @Override
    public double read() {
        throw new TestCaseError("all/any timer.read not supported");
    }

    @Override
    public boolean timeout(final long snapshot) {
        // The same snapshot value is passed to each timer; an empty array yields false.
        for (int i = timers.length; i-- > 0; ) {
            if (timers[i].timeout(snapshot)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean running() {
        for (int i = timers.length; i-- > 0; ) {
            if (timers[i].running()) {
                return true;
            }
        }
        return false;
    }

}
// vim: et ts=4 sw=4
