/*
 * Exposes the library's TriStatusImpl under this package's name; the no-argument constructor
 * passes a status of 0 to it.
 */
package de.jaltalio.cs.uebb.ttcn.tri;

import org.etsi.ttcn.tri.TriStatus;

public class TriStatusImpl
	extends
		com.norlator.ttcn.tri.TriStatusImpl
	implements
		TriStatus
{
	public TriStatusImpl()
	{
		super( 0 );
	}

	public TriStatusImpl(int status)
	{
		super( status );
	}

	public TriStatusImpl(String message)
	{
		super( message );
	}
}
