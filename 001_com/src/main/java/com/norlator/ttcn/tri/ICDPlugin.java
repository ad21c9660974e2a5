package com.norlator.ttcn.tri;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.TciCDProvided;

/*
 * Structure of CD plugin -- different interaction strategies.
 *
 * Alternative One:
 * <ul>
 * <li>{@link ICDPlugin#setUp()}</li>
 * <ul>
 * <li>{@link ICDPlugin#getCodec(String)}</li>
 * </ul>
 * <li>[...]</li>
 * <li>{@link ICDPlugin#tearDown()}</li>
 * </ul>
 * 
 * Alternative Two:
 * <ul>
 * <li>{@link ICDPlugin#setUp()}</li>
 * <li>{@link ICDPlugin#getCodec(String)}</li>
 * <li>[session continues]...</li>
 * <li>{@link ICDPlugin#tearDown()}</li>
 * </ul>
 * 
 * Runtime Blackboard <b>{@link RB}</b> can be integrated in the following way:
 * <ul>
 * <li>{@link ICDPlugin#setRB(RB)}</li>
 * </ul>
 * 
 * Please, replace {@link RB} in order to use your own Runtime Blackboard
 * implementation.
 */
public interface ICDPlugin extends TciCDProvided {

	/**
	 * Is invoked only once in the beginning of the TTCN-3 session.
	 * 
	 * @return if the binary codecs is initialised correctly
	 */
	public boolean setUp();

	/**
	 * Is invoked only once at the end of the TTCN-3 session.
	 */
	public void tearDown();
	
	/**
	 * Sets the implementation of the new runtime backbone object.
	 * 
	 * @param rb
	 */
	public void setRB(RB rb);
}
