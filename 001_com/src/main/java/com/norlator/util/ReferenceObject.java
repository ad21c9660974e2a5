package com.norlator.util;

/**
 * A mutable holder of one object, for passing a result out of an inner class or a called method.
 * 
 * @param <T> type of the held object
 */
public class ReferenceObject<T> {

	private volatile T object;

	/**
	 * Creates a holder that holds null.
	 */
	public ReferenceObject() {
		this(null);
	}

	public ReferenceObject(final T object) {
		this.object = object;
	}

	public T get() {
		return object;
	}

	public void set(final T object) {
		this.object = object;
	}

	@Override
	public String toString() {
		return String.valueOf(object);
	}
}
