/*
 * Adapts a raw Vector of module parameters to the TciModuleParameterList interface through a
 * static factory that returns an anonymous view. The view holds the caller's Vector itself, so
 * later changes to that Vector show through get, size, isEmpty and the enumeration.
 */
package com.norlator.ttcn.tci;

import java.util.Enumeration;
import java.util.Vector;

import org.etsi.ttcn.tci.TciModuleParameter;
import org.etsi.ttcn.tci.TciModuleParameterList;

public abstract class TciModuleParameterListImpl implements TciModuleParameterList {

	public static TciModuleParameterList valueOf(final Vector paramList) {
		return new TciModuleParameterList() {

			@Override
			public TciModuleParameter get(int index) {
				return (TciModuleParameter) paramList.get(index);
			}

			@Override
			public Enumeration getModuleParameters() {
				return new Enumeration() {

					// This cursor belongs to one enumeration, and each call to getModuleParameters
					// starts a new one at zero. Calling nextElement past the end passes an
					// out-of-range index to Vector.get, which throws.
					private int position = 0;

					@Override
					public boolean hasMoreElements() {
						if (position < paramList.size()) {
							return true;
						} else {
							return false;
						}
					}

					@Override
					public Object nextElement() {
						return paramList.get(position++);
					}

				};
			}

			@Override
			public boolean isEmpty() {
				if (paramList.size() > 0) {
					return false;
				} else {
					return true;
				}
			}

			@Override
			public int size() {
				return paramList.size();
			}

		};
	}

}
