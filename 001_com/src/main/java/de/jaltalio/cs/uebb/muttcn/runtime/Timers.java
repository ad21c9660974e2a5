/*
 * Keeps the timers started by the test engine and reports each expiry through triTimeout. Every
 * started timer sits in the running map and also in one of two queues sorted by stop time in
 * milliseconds: diff holds active runs and suspended holds runs paused by the debugger. A daemon
 * thread waits on this object's monitor until the head of diff is due, then removes the expired
 * runs and reports them. Methods that change state take the semaphor lock, and they call notifyAll
 * when the head of diff changes so the daemon recomputes its wait. The debugger methods move runs
 * between the queues, advance suspended runs, or force timeouts.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.ttcn.debugging.DebuggerWrapper;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.etsi.ttcn.tri.TriPlatformTE;
import org.etsi.ttcn.tri.TriTimerId;

public class Timers implements Runnable, Serializable {

  /**
   * The semaphor lock guards running, diff and suspended; the monitor of this is used only to make
   * the daemon wait and to wake it.
   */
  private Semaphor semaphor = new Semaphor();
  private TriPlatformTE te;
  private final Thread daemon;
  /**
   * A timer stays here from start until it expires, is stopped or is forced to time out; read()
   * and running() consult only this map.
   */
  private final Map<TriTimerId, TimerRun> running = new HashMap<TriTimerId, TimerRun>();
  /**
   * Sorted by ascending stop, so the head is the next run to expire and the only deadline the
   * daemon waits for.
   */
  private final TimerQueue diff = new TimerQueue();
  private DebuggerWrapper debugger;
  /**
   * Paused runs, kept in stop order by TimerQueue.insert.
   */
  private TimerQueue suspended = new TimerQueue();

  public Timers(TriPlatformTE te, RB rb) {
    this.te = te;
    this.debugger = rb.getDebuggerWrapper();
    this.daemon = new Thread(this);
    // As a daemon thread it does not keep the JVM alive once the engine threads finish.
    daemon.setDaemon(true);
    daemon.setPriority(Thread.MAX_PRIORITY);
    // idle daemon thread that sleeps until stop() interrupts it
    fastTimersThread = startFastTimersThread();
    daemon.start();
  }

  private Thread startFastTimersThread() {
    // The instance initializer marks the thread as a daemon and starts it, so the returned thread
    // is already running.
    return new Thread() {
      {
        setDaemon(true);
        start();
      }

      @Override
      public void run() {
        try {
          while (true)
            Thread.sleep(Long.MAX_VALUE);
        }
        catch (InterruptedException e) { // NOPMD allowed
        }
      }
    };
  }


  /**
   * Read by the daemon at the top of its loop and in its wait condition; it is set before
   * notifyAll so that a waiting daemon wakes up and returns.
   */
  private boolean stop = false;
  private Thread fastTimersThread;

  /**
   * The daemon checks stop at the top of its loop and while it waits for a timer. The queues are
   * cleared under the lock before te is set to null.
   */
  public void stop() throws InterruptedException {
    stop = true;
    synchronized(this) {
      notifyAll();
    }
    semaphor.getLock();
    try {
      running.clear();
      diff.clear();
      suspended.clear();
      synchronized(this) {
        notifyAll();
      }
    }
    finally {
      semaphor.releaseLock();
    }
    te = null;
    // The interrupt ends the idle thread's endless sleep.
    fastTimersThread.interrupt();
  }

  /**
   * Drops every timer without reporting any timeout; the daemon is woken, finds diff empty and
   * goes back to an untimed wait, so it stays usable.
   */
  void reset() throws InterruptedException {
    semaphor.getLock();
    try {
      running.clear();
      diff.clear();
      suspended.clear();
      synchronized(this) {
        notifyAll();
      }
    }
    finally {
      semaphor.releaseLock();
    }
  }

  void start(TriTimerId timer, double value) throws InterruptedException {
    // Restarting a timer replaces its old run instead of queueing a second one.
    stop(timer);
    semaphor.getLock();
    try {
      // value is in seconds and both times are in milliseconds: value 1.5 started at 10000 gives
      // stop 11500.
      long start = RB.currentTimeNanos() / 1000000;
      long stop = start + Math.round(value * 1000);
      TimerRun run = new TimerRun(timer, start, stop);
      running.put(timer, run);
      if (debugger.useDebugger()) {
        // A timer the debugger wants paused goes straight to suspended, so the daemon never sees
        // it and is not woken.
        if (debugger.startSuspended(timer)) {
          run.suspend(start);
          suspended.insert(run);
          return;
        }
      }
      // Linear search for the first run with a later stop; runs with equal stops stay ahead of the
      // new one. With stops [100, 200], a stop of 150 goes to index 1, and a stop of 50 goes to
      // index 0 and wakes the daemon.
      int n = diff.size();
      for (int i = 0; i < n; i++) {
        TimerRun next = diff.get(i);
        if (stop < next.stop) {
          diff.add(i, run);
          if (i == 0) {
            synchronized(this) {
              notifyAll();
            }
          }
          return;
        }
      }
      diff.add(run);
      // Appending changes the head only if the queue was empty, and that is the case where the
      // daemon sits in an untimed wait.
      if (diff.size() == 1) {
        synchronized(this) {
          notifyAll();
        }
      }
    }
    finally {
      semaphor.releaseLock();
    }
  }

  /**
   * Does nothing for a timer not in running. The suspended queue is searched only while the
   * debugger is in use; otherwise the run is looked for in diff, and the daemon is woken if the
   * head was removed so it does not wait for a deadline that is gone.
   */
  public void stop(TriTimerId timer) throws InterruptedException {
    semaphor.getLock();
    try {
      if (running.remove(timer) != null) {
        boolean removed = false;
        if (debugger.useDebugger()) {
          removed = suspended.remove(timer) != null;
        }
        if (!removed) {
          int n = diff.size();
          for (int i = 0; i < n; i++) {
            TimerRun next = diff.get(i);
            if (next.timer.equals(timer)) {
              diff.remove(i);
              if (i == 0) {
                synchronized(this) {
                  notifyAll();
                }
              }
              return;
            }
          }
        }
      }
    }
    finally {
      semaphor.releaseLock();
    }
  }

  public double read(TriTimerId timer) throws InterruptedException {
    TimerRun run = null;
    semaphor.getLock();
    try {
      // Only the lookup is done under the lock; the run is read after the lock is released, and an
      // unknown or expired timer reads as 0.
      run = running.get(timer);
    }
    finally {
      semaphor.releaseLock();
    }
    if (run == null) {
      return 0;
    }
    return run.read();
  }

  public boolean running(TriTimerId timer) throws InterruptedException {
    boolean result = false;
    semaphor.getLock();
    try {
      result = running.containsKey(timer);
    }
    finally {
      semaphor.releaseLock();
    }
    return result;
  }

  @Override
  public void run() {
    while (true) {
      if (stop)
        return;
      try {
        synchronized(this) {
          // With nothing queued the wait has no timeout; start, resume or stop must notify.
          while (diff.isEmpty() && !stop)
            wait();
        }
        // now is sampled once, so every run whose stop is at or before it fires in this pass, in
        // stop order.
        long now = RB.currentTimeNanos() / 1000000;
        TimerRun next = null;
        semaphor.getLock();
        try {
          while (true) {
            if (diff.isEmpty())
              break;
            next = diff.get(0);
            if (next.stop > now)
              break;
            diff.remove(0);
            running.remove(next.timer);
            // The timeout is reported while the semaphor lock is still held.
            te.triTimeout(next.timer);
            next = null;
            if (!diff.isEmpty())
              continue;
            break;
          }
        }
        finally {
          // A non-null next means the head is not yet due. The semaphor is released inside
          // synchronized(this), so a thread that inserts a new head and then tries to notify
          // cannot enter the monitor until the daemon is actually waiting. The wakeup is therefore
          // not lost. With head stop 5000 and now 4800 the wait lasts 200 ms and is always
          // positive, because next.stop > now.
          if (next != null)
            synchronized(this) {
              semaphor.releaseLock();
              wait(next.stop - now);
            }
          else
            semaphor.releaseLock();
        }
      }
      catch (InterruptedException e) {
        // Interruption ends the daemon thread by throwing ThreadDeath out of run().
        throw new ThreadDeath();
      }
    }
  }

  public void suspend(TriTimerId[] timers) throws InterruptedException {
    semaphor.getLock();
    try {
      long suspendTime = RB.currentTimeNanos() / 1000000;
      for (TriTimerId timer : timers) {
        // Only runs currently in diff are paused; ids that are already suspended or unknown are
        // skipped, and all paused runs share one timestamp.
        TimerRun toBeSuspended = diff.remove(timer);
        if (toBeSuspended != null) {
          toBeSuspended.suspend(suspendTime);
          suspended.insert(toBeSuspended);
        }
      }
    } finally {
      semaphor.releaseLock();
    }
  }

  public void resume(TriTimerId[] timers) throws InterruptedException {
    boolean atLeastOneResumed = false;
    semaphor.getLock();
    try {
      long resumeTime = RB.currentTimeNanos() / 1000000;
      for (TriTimerId timer : timers) {
        TimerRun toBeResumed = suspended.remove(timer);
        if (toBeResumed != null) {
          toBeResumed.resume(resumeTime);
          // insert returns true when the run became the head of diff, and only then is the daemon
          // notified, after the lock is released.
          atLeastOneResumed |= diff.insert(toBeResumed);
        }
      }
    } finally {
      semaphor.releaseLock();
    }
    if (atLeastOneResumed) {
      synchronized(this) {
        notifyAll();
      }
    }
  }

  public void enforceTimeout(TriTimerId[] timers) throws InterruptedException {
    semaphor.getLock();
    try {
      for (TriTimerId timer : timers) {
        // Timers that are not running are ignored; a running one is taken from whichever queue
        // holds it and reported at once, under the lock.
        if (running.containsKey(timer)) {
          TimerRun run = diff.remove(timer);
          if (run == null)
            run = suspended.remove(timer);
          running.remove(timer);
          te.triTimeout(timer);
        }
      }
    } finally {
      semaphor.releaseLock();
    }
  }

  public void step(TriTimerId[] timers, long stepWidth)
      throws InterruptedException {
    semaphor.getLock();
    try {
      for (TriTimerId timer : timers) {
        TimerRun run = running.get(timer);
        // Only suspended runs are stepped; LinkedList.remove(Object) reports whether the run was
        // there. A run that has not timed out is reinserted by its stop value.
        if (run != null && suspended.remove(run)) {
          if (run.step(stepWidth)) { // if timeout
            running.remove(timer);
            te.triTimeout(timer);
          } else {
            suspended.insert(run);
          }
        }
      }
    } finally {
      semaphor.releaseLock();
    }
  }

  public void suspendAll() throws InterruptedException {
    debugger.log("Suspending Timers");
    semaphor.getLock();
    try {
      if (diff.size() > 0) {
        long suspendTime = RB.currentTimeNanos() / 1000000;
        // All active runs get the same suspend time; merging them moves every entry out of diff,
        // leaving it empty.
        for (TimerRun diffRun : diff) {
          diffRun.suspend(suspendTime);
        }
        suspended.insert(diff);
      }
    } finally {
      semaphor.releaseLock();
    }
  }

  public void resumeAll() throws InterruptedException {
    debugger.log("Resuming Timers");
    semaphor.getLock();
    try {
      if (suspended.size() > 0) {
        long resumeTime = RB.currentTimeNanos() / 1000000;
        for (TimerRun suspendRun : suspended) {
          suspendRun.resume(resumeTime);
        }
        // The merge empties suspended; the daemon is notified only when the merge reports that a
        // run was placed ahead of an existing entry.
        if (diff.insert(suspended)) {
          synchronized(this) {
            notifyAll();
          }
        }
      }
    } finally {
      semaphor.releaseLock();
    }
  }

  public void enforceAllTimeouts() throws InterruptedException {
    // Ids are collected under the lock and reported after it is released; the set reports each id
    // once, in no defined order.
    HashSet<TriTimerId> timeouts = new HashSet<TriTimerId>();
    semaphor.getLock();
    try {
      for (TimerRun run : suspended) {
        running.remove(run.timer);
        timeouts.add(run.timer);
      }
      for (TimerRun run : diff) {
        running.remove(run.timer);
        timeouts.add(run.timer);
      }
      suspended.clear();
      diff.clear();
    } finally {
      semaphor.releaseLock();
    }
    for (TriTimerId timer : timeouts) {
      te.triTimeout(timer);
    }
  }

  public void stepAll(long stepWidth) throws InterruptedException {
    HashSet<TriTimerId> timeouts = new HashSet<TriTimerId>();
    semaphor.getLock();
    try {
      for (ListIterator<TimerRun> it = suspended.listIterator();
           it.hasNext();) {
        TimerRun run = it.next();
        if (run.step(stepWidth)) {
          it.remove();
          running.remove(run.timer);
          timeouts.add(run.timer);
        }
      }
    } finally {
      semaphor.releaseLock();
    }
    for (TriTimerId timer : timeouts) {
      te.triTimeout(timer);
    }
  }

  public Map<TriTimerId, TimerRun> getRunning() {
    // A read-only view backed by the live map, returned without taking the semaphor lock.
    return Collections.unmodifiableMap(running);
  }

  @SuppressWarnings("serial")
  private static class TimerQueue extends LinkedList<TimerRun> {

    /**
     * Places the run after every run whose stop is equal or smaller and returns true only when it
     * lands at index 0: inserting 100 into [100, 200] gives index 1 and false.
     */
    public boolean insert(TimerRun run) {
      int counter = 0;
      for (TimerRun currentRun : this) {
        if (run.stop < currentRun.stop)
          break;
        ++counter;
      }
      add(counter, run);
      if (counter == 0) {
        return true;
      }
      return false;
    }

    /**
     * Merges source into this queue with one forward walk of each list, which relies on source
     * being in ascending stop order, and leaves source empty. With this [100, 300] and source
     * [200]: the walk skips 100 and stops at 300, which is replaced by 200 and re-added after it,
     * giving [100, 200, 300]. On equal stops the source run goes first. The result turns true once
     * a source run is placed before an existing entry.
     */
    public boolean insert(List<TimerRun> source) {
      if (size() > 0) {
        ListIterator<TimerRun> myIt = listIterator();
        ListIterator<TimerRun> sourceIt = source.listIterator();
        TimerRun myRun = myIt.next();
        int counter = 0;
        boolean result = false;
        sourceLoop: while (sourceIt.hasNext()) {
          TimerRun sourceRun = sourceIt.next();
          while (myRun.stop < sourceRun.stop) {
            if (myIt.hasNext()) {
              myRun = myIt.next();
            }
            else {
              break sourceLoop; // all remaining elements go to the end
            }
          }
          if (counter == 0) {
            result = true;
          }
          myIt.set(sourceRun); // replace current element with sourceRun
          myIt.add(myRun); // and add back the replaced run afterwards
          myRun = myIt.previous(); // then step back onto the re-added run
          sourceIt.remove();
          ++counter;
        }
        // The runs left over are later than every existing run, so they go at the end.
        if (source.size() > 0) {
          addAll(source); // all remaining elements add at the end
          source.clear();
        }
        return result;
      }
      else {
        // An empty queue takes the whole source, and its first element becomes the head.
        addAll(source);
        source.clear();
        return true;
      }
    }

    /**
     * Removes the first run with this id by index and returns it, or null if there is none;
     * returning right away ends the for-each loop before the list change can upset the iterator.
     */
    public TimerRun remove(TriTimerId timer) {
      int counter = 0;
      for (TimerRun run : this) {
        if (run.timer.equals(timer)) {
          remove(counter);
          return run;
        }
        ++counter;
      }
      return null;
    }

  }
}
