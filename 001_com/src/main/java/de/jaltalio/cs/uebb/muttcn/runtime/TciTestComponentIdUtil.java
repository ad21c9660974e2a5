/*
 * Maps a component kind and a running counter to a numeric component id and its "component" string
 * form; control, MTC and system get fixed ids, and every other kind is numbered from 3 upward.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

public class TciTestComponentIdUtil {
	public static final int DEFAULT_CTRL_ID = 0;
	public static final int DEFAULT_SYSTEM_ID = 1;
	public static final int DEFAULT_MTC_ID = 2;
	public static final int DEFAULT_MIN_PTC_ID = 3;
	
	public static final String COMPONENT_ID_PREFIX = "component";

	/** 
	 * Used as id for TTCN-3 Control Component Entity
	 */
	public static final String TCI_CTRL_COMP_ID = generateComponentIdString(0, 0);
	
	/**
	 * Kind 0 gives 0, kind 1 gives 2 and kind 3 gives 1; any other kind adds the counter to 3, so
	 * kind 2 with counter 4 gives 7.
	 */
	public static int generateComponentId(int kind, int runningCounter) {
		switch (kind) {
			case 0 : {
				// control component
				return DEFAULT_CTRL_ID;
			}
			case 1 : {
				// MTC
				return DEFAULT_MTC_ID;
			}
			case 3 : {
				// system component
				return DEFAULT_SYSTEM_ID;
			}
			default : {
				return DEFAULT_MIN_PTC_ID + runningCounter;
			}
		}
	}

	/**
	 * Kind 0 gives "component0", which is the value of TCI_CTRL_COMP_ID.
	 */
	public static String generateComponentIdString(int kind, int runningCounter) {
		return COMPONENT_ID_PREFIX + generateComponentId(kind, runningCounter);
	}
}
