/*
 * Extends TciTLProvided3 with parameterised port map and unmap callbacks.
 */
package com.norlator.ttcn.logging;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPortId;

public interface TciTLProvided4 extends TciTLProvided3 {
	/**
	 * Both methods take the same types as tliPMap and tliPUnmap in TciTLProvided, plus a trailing
	 * TciParameterList and TriParameterList.
	 */
	void tliPMapParam( String arg0, long arg1, String arg2, int arg3,
			TriComponentId arg4, TriPortId arg5, TriPortId arg6,
			TciParameterList arg7, TriParameterList arg8 );

	void tliPUnmapParam( String arg0, long arg1, String arg2, int arg3,
			TriComponentId arg4, TriPortId arg5, TriPortId arg6,
			TciParameterList arg7, TriParameterList arg8 );
}
