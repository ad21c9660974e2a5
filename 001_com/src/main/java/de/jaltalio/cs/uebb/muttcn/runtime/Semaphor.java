/*
 * A fair single-permit Semaphore used as a lock; getLock may throw InterruptedException while
 * waiting.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import java.util.concurrent.Semaphore;

public class Semaphor extends Semaphore {

    public Semaphor() {
        super(1, true);
    }

    public void getLock() throws InterruptedException {
        acquire();
    }

    public void releaseLock() {
        release();
    }

}
// vim: et ts=4 sw=4
