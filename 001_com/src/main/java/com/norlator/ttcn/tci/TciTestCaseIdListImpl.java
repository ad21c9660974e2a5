package com.norlator.ttcn.tci;

import java.util.Enumeration;
import java.util.Vector;

import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.TciTestCaseIdList;

public class TciTestCaseIdListImpl implements TciTestCaseIdList {

	private Vector tciTestCaseIdList;

	public TciTestCaseIdListImpl() {
		tciTestCaseIdList = new Vector();
	}

	/**
	 * Uses the given vector directly, so the caller and this list share contents. A null vector
	 * makes every later call throw NullPointerException.
	 */
	public TciTestCaseIdListImpl(Vector tciTestCaseIdList) {
		this.tciTestCaseIdList = tciTestCaseIdList;
	}

	/**
	 * @return the number of <code>TciTestCaseId</code>s, or zero if none.
	 */
	public int size() {
		return tciTestCaseIdList.size();
	}

	/**
	 * @return boolean true if there is no <code>TciTestCaseId</code> in the list.
	 */
	public boolean isEmpty() {
		return tciTestCaseIdList.isEmpty();
	}

	/**
	 * Retrieves the <code>TciTestCaseId</code>s in the list. The returned
	 * <code>Enumerator</code> contains <code>TciTestCaseId</code>.
	 * 
	 * @return The list of <code>TciTestCaseId</code> s in an <code>Enumerator</code>.
	 * @see org.etsi.ttcn.tci.TciTestCaseId
	 */
	public Enumeration getTestCaseIds() {
		return tciTestCaseIdList.elements();
	}

	/**
	 * Retrieves the <code>TciTestCaseId</code>s in the list. The returned
	 * <code>Enumerator</code> contains <code>TciTestCaseId</code>.
	 * 
	 * @return The <code>TciTestCaseId</code> s in an <code>Enumerator</code>.
	 * @see org.etsi.ttcn.tci.TciTestCaseId
	 */
	public Enumeration tciGetTestCaseIds() {
		return getTestCaseIds();
	}

	/**
	 * Elements must be TciTestCaseId instances. An index outside 0..size-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public TciTestCaseId get(int index) {
		return (TciTestCaseId) tciTestCaseIdList.get(index);
	}

	/** Removes all the elements from this list. */
	public void clear() {
		tciTestCaseIdList.clear();
	}

	/**
	 * Adds the <code>TciTestCaseId</code> instance to the list.
	 * 
	 * @param tcName
	 *            The <code>TciTestCaseId</code> to add.
	 */
	public void add(TciTestCaseId tcName) {
		tciTestCaseIdList.addElement(tcName);
	}

	/**
	 * Adds all <code>TciTestCaseId</code> instances from the array.
	 * 
	 * @param tcNames
	 *            The <code>TciTestCaseId</code>s to add.
	 */
	public void setTestCaseIds(TciTestCaseId[] tcNames) {
		// Appends to the existing entries without clearing them. A null array throws
		// NullPointerException.
		for (int i = 0; i < tcNames.length; i++) {
			tciTestCaseIdList.addElement(tcNames[i]);
		}
	}
}
