/*
 * Records the reason text of the latest test case verdict from logging callbacks, clearing it when
 * a test case starts and setting it when one terminates. All three methods synchronize on the
 * instance, so readers see the latest value.
 */
package com.norlator.ttcn.tools.runtime;

import com.norlator.ttcn.logging.LoggingAdapter;
import com.norlator.util.xml.XMLUtil;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.VerdictValue;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriTimerDuration;

public class VerdictReasonCollector extends LoggingAdapter {

	private String verdictReason = null;
	
	@Override
	public synchronized void tliTcStart(String am, long ts,
			String src, int line, TriComponentId c, TciTestCaseId tcId, 
			TciParameterList pars, TriTimerDuration dur) {
		verdictReason = null;
	}
	
	@Override
	public synchronized void tliTcTerminated(String am, long ts,
			String src, int line, TriComponentId c, TciTestCaseId tcId, 
			TciParameterList pars, VerdictValue outcome) {
		// A null reason stays null instead of being passed to XMLUtil.unquoteIsoControl.
		verdictReason = am != null ? XMLUtil.unquoteIsoControl(am) : null;
	}

	public synchronized String getVerdictReason() {
		return verdictReason;
	}

}
