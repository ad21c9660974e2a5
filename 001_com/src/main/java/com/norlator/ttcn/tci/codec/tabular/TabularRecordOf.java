/*
 * Base for tabular record-of types. It collects element objects in order in a Vector that
 * subclasses fill through add and read through get, elements and size.
 */
package com.norlator.ttcn.tci.codec.tabular;

import java.util.Enumeration;
import java.util.Vector;

import org.etsi.ttcn.tci.Value;

public abstract class TabularRecordOf extends TabularObject {
	protected Vector elements = new Vector();
    /**
     * Reset to 0 on each getNumberOfElements call.
     */
    protected int counter = 0;

    public TabularRecordOf(Value theValue) {
    	super(theValue);
    }


    public void add(TabularObject toc){
        assert(elements!=null);
        assert(toc!=null);
        elements.add(toc);
    }

    public TabularObject get(int index){
        assert(elements!=null);
        assert(elements.get(index) instanceof TabularObject);
        return (TabularObject)elements.get(index);
    }

    public Enumeration elements() {
        return elements.elements();
    }

    public int size() {
        return elements.size();
    }
    
	public static boolean isNext(TabularDecoder dec) throws TabularException {
		return true;
	}
	
	/**
	 * Resets counter and returns Integer.MAX_VALUE, so no element limit is given here.
	 */
	public int getNumberOfElements() throws TabularException {
		counter = 0;
		return Integer.MAX_VALUE;
	}
}
