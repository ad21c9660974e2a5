package com.norlator.ttcn.tci;

import de.jaltalio.cs.uebb.muttcn.runtime.ParameterList;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.util.Enumeration;
import java.util.Vector;

import org.etsi.ttcn.tci.TciParameter;
import org.etsi.ttcn.tci.TciParameterList;

public class TciParameterListImpl implements TciParameterList {
	private static final long serialVersionUID = 8783785351570349228L;

	/**
	 * Holds TciParameter elements in insertion order.
	 */
	private Vector tciParameterList;

	public TciParameterListImpl() {
		tciParameterList = new Vector();
	}

	/**
	 * @return int number of parameters, or zero if none.
	 */
	public int size() {
		return tciParameterList.size();
	}

	/**
	 * @return boolean true if no parameters are available.
	 */
	public boolean isEmpty() {
		if (tciParameterList.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Retrieves the list of available TciParameter. The returned <code>Enumerator</code> contains
	 * <code>TciParameter</code> elements.
	 * 
	 * @return Enumeration elements of type <code>TciParameter</code>.
	 * @see org.etsi.ttcn.tci.TciParameter
	 */
	public Enumeration getParameters() {
		return tciParameterList.elements();
	}

	/**
	 * Retrieves the <code>TciParameter</code> at index.
	 * 
	 * @param index <code>int</code> to retrieve requested element.
	 * @return TciParameter from the list at the requested index. Index starts with zero.
	 * @see org.etsi.ttcn.tci.TciParameter
	 */
	public TciParameter get(int index) {
		return (TciParameter) tciParameterList.elementAt(index);
	}

	public void clear() {
		tciParameterList.clear();
	}

	public void add(TciParameter parameter) {
		tciParameterList.add(parameter);
	}

	/**
	 * Appends to the current contents rather than replacing them, so call clear first for a fresh
	 * list. A null array throws NullPointerException.
	 */
	public void setParameters(TciParameter[] parameters) {
		for (int i = 0; i < parameters.length; i++) {
			tciParameterList.add(parameters[i]);
		}
	}

	/**
	 * Creates a <code>TciParameterList</code> from the data inside the given
	 * <code>ParameterList</code>.
	 * 
	 * @param parameters
	 *            <code>ParameterList</code> for import.
	 * @param copy
	 *            whether the parameter values are copied.
	 * @return new created <code>TciParameterList</code> instance.
	 */
	public static TciParameterList createTciParameterList(ParameterList parameters,
			boolean copy) {
		int numOfPars = parameters.getLength();
		TciParameterList tciParamList = new TciParameterListImpl();
		// Names are optional. Without a name array every parameter gets an empty name; with one,
		// it must have at least getLength entries.
		String[] parameterNames = parameters.getParameterNames();
		for (int i = 0; i < numOfPars; i++) {
			int mode = computeParameterPassingMode(parameters.isIn(i), parameters
					.isOut(i));
			ValueImpl dataItem = getParameterTemplate(parameters, i, copy);
			tciParamList.add(new TciParameterImpl(dataItem, mode,
					parameterNames != null ? parameterNames[i] : ""));
		}
		return tciParamList;
	}

	private static ValueImpl getParameterTemplate(ParameterList parameters, int i,
			boolean copy) {
		ValueImpl result = parameters.getDataItem(i);
		// When the whole list is an 'any' value, each parameter gets a new present instance of its
		// type instead of the stored item, and the copy flag has no effect.
		if (parameters instanceof ValueImpl && ((ValueImpl) parameters).isAny()) {
			return ((ValueImpl) result.getType().newInstance()).toPresent();
		} else if (copy) {
			result = ValueImpl.copyValue(result);
		}
		return result;
	}

	// 0 = in, 1 = inout, 2 = out
	private static int computeParameterPassingMode(boolean isIn, boolean isOut) {
		// In only gives 0, in and out gives 1, and out only gives 2. A parameter that is neither
		// in nor out is also reported as 2.
		return isIn ? isOut ? 1 : 0 : 2;
	}

	/**
	 * The array is sized before enumerating, so the list must not grow in the meantime. Every
	 * parameter value must be a ValueImpl.
	 */
	public static ValueImpl[] getValueArray(TciParameterListImpl parameterList) {
		ValueImpl[] valueArray = new ValueImpl[parameterList.size()];
		Enumeration parameters = parameterList.getParameters();
		int pos = 0;
		while (parameters.hasMoreElements()) {
			TciParameter parameter = (TciParameter) parameters.nextElement();
			valueArray[pos++] = (ValueImpl) parameter.getParameter();
		}
		return valueArray;
	}
}
