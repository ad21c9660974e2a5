/*
 * Holds one mutable boolean for the TRI interface; the no-argument constructor leaves it false,
 * the Java default for the field.
 */
package de.jaltalio.cs.uebb.ttcn.tri;

import org.etsi.ttcn.tri.TriBoolean;

public class TriBooleanImpl
	implements
		TriBoolean
{
	private boolean value;

	public TriBooleanImpl()
	{}

	public TriBooleanImpl( final boolean value )
	{
		setBooleanValue( value );
	}

	@Override
	public boolean getBooleanValue()
	{
		return this.value;
	}

	@Override
	public void setBooleanValue( final boolean value )
	{
		this.value = value;
	}

}
