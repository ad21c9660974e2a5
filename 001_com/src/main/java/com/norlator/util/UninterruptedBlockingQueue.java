package com.norlator.util;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * A bounded blocking queue whose put and take wait through interrupts. An interrupt received
 * while waiting is restored on the thread once the operation has completed.
 * 
 * @param <E> type of the elements
 */
public class UninterruptedBlockingQueue<E> extends ArrayBlockingQueue<E> {

	private static final long serialVersionUID = 1L;

	public UninterruptedBlockingQueue(final int capacity) {
		super(capacity);
	}

	/**
	 * Inserts the element, waiting for space if necessary.
	 */
	public void putUninterruptedly(final E element) {
		boolean interrupted = false;
		try {
			while (true) {
				try {
					put(element);
					return;
				} catch (final InterruptedException e) {
					interrupted = true;
				}
			}
		} finally {
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Removes the head of the queue, waiting for an element if necessary.
	 */
	public E takeUninterruptedly() {
		boolean interrupted = false;
		try {
			while (true) {
				try {
					return take();
				} catch (final InterruptedException e) {
					interrupted = true;
				}
			}
		} finally {
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
