/*
 * Per-port queue of incoming events with running counts of message, timeout and other procedure
 * events. snapshot picks the earliest event of each kind present, and consume(Snapshot, boolean)
 * removes either the message or the procedure and timeout events of that snapshot once one was
 * matched, returning what is left. Every public method is synchronized on the queue, so producers
 * enqueueing and components taking snapshots can run on different threads.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventQueue {
	private List queue = new LinkedList();
	/**
	 * Kept in step with the queue by enqueue, consume, clear and removeTimeouts; snapshot relies
	 * on them to know which kinds are present.
	 */
	private int messageCounter;
	private int timeoutCounter;
	private int procedureCounter;

	public synchronized Event[] getMessageQueueContent() {
		return (Event[]) queue.toArray(new Event[queue.size()]);
	}

	/**
	 * Returns events appended since the caller last saw formerSize events: with 5 queued and
	 * formerSize 3, the last 2; if formerSize is at least the size, an empty array.
	 */
	public synchronized Event[] getNewMessages(int formerSize) {
		if (formerSize >= queue.size())
			return new Event[] {};

		Event[] result = new Event[queue.size() - formerSize];
		for (int i = 0; i < result.length; i++) {
			result[i] = (Event) queue.get(formerSize + i);
		}
		return result;
	}

	/**
	 * newOrder lists the hash codes of the first newOrder.length events in their new order; with
	 * [A, B] and newOrder [hash(B), hash(A)], the queue starts B, A, and events past that prefix
	 * are untouched.
	 */
	public synchronized void changeMessageOrder(int[] newOrder) {
		Map currentContent = new HashMap();
		for (int i = 0; i < newOrder.length; i++) {
			Event event = (Event) queue.get(i);
			currentContent.put(new Integer(event.hashCode()), event);
		}
		for (int i = 0; i < newOrder.length; i++) {
			queue.set(i, currentContent.get(new Integer(newOrder[i])));
		}
	}

	public synchronized void enqueue(Event event) {
		queue.add(event);
		if (event.isMessage()) {
			messageCounter++;
		} else if (event.isProcedure()) {
			if (event.tag == Event.TIMEOUT) {
				timeoutCounter++;
			} else {
				procedureCounter++;
			}
		}
	}

	/**
	 * Not synchronized itself; it runs only from the synchronized consume(Snapshot, boolean),
	 * which holds the lock.
	 */
	private void consume(Event event) {
		queue.remove(event);
		if (event.isMessage()) {
			messageCounter--;
		} else if (event.isProcedure()) {
			if (event.tag == Event.TIMEOUT) {
				timeoutCounter--;
			} else {
				procedureCounter--;
			}
		}
	}

	/**
	 * The scan stops as soon as one event of every kind with a nonzero count has been found: for
	 * [C, M, C, T] with all counts positive the threshold is 3 and the picks are the first C, M
	 * and T.
	 */
	public synchronized Snapshot snapshot() {
		// first of every event type
		Event.Message messageSnapshot = null;
		Event.ProcedureEvent procedureSnapshot = null;
		Event.Timeout timeoutSnapshot = null;

		if (!queue.isEmpty()) {
			// threshold to detect if snapshot is complete
			int foundThreshhold = 0;
			if (messageCounter > 0)
				foundThreshhold += 1;
			if (procedureCounter > 0)
				foundThreshhold += 1;
			if (timeoutCounter > 0)
				foundThreshhold += 1;

			// found snapshots
			int found = 0;
			int size = queue.size();
			for (int i = 0; i < size && found < foundThreshhold; i++) {
				Event event = (Event) queue.get(i);
				if (messageCounter != 0 && messageSnapshot == null && event.isMessage()) {
					messageSnapshot = (Event.Message) event;
					found += 1;
				} else if (procedureCounter != 0 && procedureSnapshot == null && event.isProcedure() 
						&& event.tag != Event.TIMEOUT) {
					procedureSnapshot = (Event.ProcedureEvent) event;
					found += 1;
				} else if (timeoutCounter != 0 && timeoutSnapshot == null && event.tag == Event.TIMEOUT 
						&& timeoutSnapshot == null) {
					timeoutSnapshot = (Event.Timeout) event;
					found += 1;
				}
			}
		}
		return new Snapshot(messageSnapshot, procedureSnapshot, timeoutSnapshot);
	}

	/**
	 * A matched procedure removes both the procedure and the timeout events of the snapshot;
	 * otherwise only the message is removed, and the returned snapshot keeps the untouched
	 * entries.
	 */
	public synchronized Snapshot consume(Snapshot snapshot, boolean matchedProcedure) {
		Event.Message messageSnapshot = snapshot.getMessage();
		Event.ProcedureEvent procedureSnapshot = snapshot.getProcedure();
		Event.Timeout timeoutSnapshot = snapshot.getTimeout();

		if (matchedProcedure) {
			if (timeoutSnapshot != null) {
				consume(timeoutSnapshot);
				timeoutSnapshot = null;
			}
			if (procedureSnapshot != null) {
				consume(procedureSnapshot);
				procedureSnapshot = null;
			}
		} else {
			consume(messageSnapshot);
			messageSnapshot = null;
		}
		return new Snapshot(messageSnapshot, procedureSnapshot, timeoutSnapshot);
	}

	public synchronized int size() {
		return queue.size();
	}

	/**
	 * Counters are reset with the list so later snapshots see no kinds present.
	 */
	public synchronized void clear() {
		messageCounter = procedureCounter = timeoutCounter = 0;
		queue.clear();
	}

	/**
	 * Stops iterating once the counter reaches zero, so only as much of the queue is walked as
	 * needed to find every timeout.
	 */
	public synchronized void removeTimeouts() {
		if (timeoutCounter > 0) {
			for (Iterator events = queue.iterator(); events.hasNext()
					&& timeoutCounter > 0;) {
				Event event = (Event) events.next();
				if (event.tag == Event.TIMEOUT) {
					events.remove();
					timeoutCounter--;
				}
			}
		}
		assert timeoutCounter == 0;
	}
}
