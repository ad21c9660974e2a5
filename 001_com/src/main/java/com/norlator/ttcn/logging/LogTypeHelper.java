/*
 * Builds a two-way lookup between textual log event type names and integer codes, and publishes
 * those codes and names as public constants. A static initializer registers each pair through
 * addMapping, which writes a name-to-code map and a code-to-name map together. After that,
 * getLogTypeID and getLogType only read the maps. Codes fall into two blocks, 1 to 64 for the log
 * names and 100 to 215 for the tli names, plus a sentinel at Integer.MAX_VALUE registered as
 * "UNKNOWN". A few extra constants put "TLI:" in front of a tli name, and then "<", to form XML
 * tag text. No shown method writes either map after class initialization.
 */
package com.norlator.ttcn.logging;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps log type names to log type values and back.
 * UNKNOWN states that there is no logging type value for a log type.
 */
public class LogTypeHelper {

	/**
	 * Keyed by the exact name. HashMap compares String keys with equals, so the lookup is
	 * case-sensitive: "LogStartTestCase" with a capital L is not found, and getLogTypeID answers
	 * LOG_UNKOWN for it. Static initializers run in source order, so this field must stay above
	 * the static block; otherwise the block would call put on a null map and class initialization
	 * would fail.
	 */
	private static final Map<String, Integer> logIDMap = new HashMap<String, Integer>();

	/**
	 * Inverse of logIDMap, keyed by boxed code. Integer keys compare by value, so a lookup does
	 * not depend on the caller's Integer being the same object. There is no entry for unregistered
	 * codes such as 0, 65 to 99, or any negative number.
	 */
	private static final Map<Integer, String> logTypeMap = new HashMap<Integer, String>();

	/**
	 * Integer.MAX_VALUE lies far above the highest registered code, 215, so it cannot coincide
	 * with a real type. getLogTypeID returns it for any name missing from logIDMap. The static
	 * block registers it under "UNKNOWN", so getLogType(LOG_UNKOWN) yields "UNKNOWN" rather than
	 * null.
	 */
	public static final int LOG_UNKOWN = Integer.MAX_VALUE;

	/**
	 * The log codes run from 1 to 64 with no gap, and each is registered once in the first group
	 * of the static block. Like every int field here, these are compile-time constants, so the
	 * compiler copies the number into each class that reads them. Changing a number therefore
	 * means recompiling those classes too, or old and new values will disagree.
	 */
	public static final int LOG_START_TESTCASE = 1;
	public static final int LOG_STOP_TESTCASE = 2;
	public static final int LOG_START_CONTROL = 3;
	public static final int LOG_STOP_CONTROL = 4;
	public static final int LOG_TESTCASE_STARTED = 5;
	public static final int LOG_TESTCASE_TERMINATED = 6;
	public static final int LOG_CONTROL_TERMINATED = 7;
	public static final int LOG_TEST_COMPONENT_TERMINATED = 8;
	public static final int LOG_LOG_STATEMENT = 9;
	/**
	 * "logLogStatement" (9) and "logStatement" (10) are separate keys with separate codes. A
	 * lookup never treats one as a prefix or variant of the other.
	 */
	public static final int LOG_STATEMENT = 10;
	public static final int LOG_UNMATCHED_MSG = 11;
	public static final int LOG_MATCHED_MSG = 12;
	public static final int LOG_UNMATCHED_SENDER = 13;
	public static final int LOG_MATCHED_SENDER = 14;
	public static final int LOG_UNMATCHED_CALL = 15;
	public static final int LOG_MATCHED_CALL = 16;
	public static final int LOG_UNMATCHED_REPLY = 17;
	public static final int LOG_MATCHED_REPLY = 18;
	public static final int LOG_UNMATCHED_RAISE = 19;
	public static final int LOG_MATCHED_RAISE = 20;
	public static final int LOG_SEND_CONNECTED = 21;
	public static final int LOG_CALL_CONNECTED = 22;
	public static final int LOG_REPLY_CONNECTED = 23;
	public static final int LOG_RAISE_CONNECTED = 24;
	public static final int LOG_CREATE_TEST_COMPONENT_REQ = 25;
	public static final int LOG_START_TEST_COMPONENT_REQ = 26;
	public static final int LOG_STOP_TEST_COMPONENT_REQ = 27;
	public static final int LOG_CONNECT_REQ = 28;
	public static final int LOG_DISCONNECT_REQ = 29;
	public static final int LOG_MAP_REQ = 30;
	public static final int LOG_UNMAP_REQ = 31;
	public static final int LOG_EXECUTE_TESTCASE_REQ = 32;
	public static final int LOG_ENQUEUE_MSG_CONNECTED = 33;
	public static final int LOG_ENQUEUE_CALL_CONNECTED = 34;
	public static final int LOG_ENQUEUE_REPLY_CONNECTED = 35;
	public static final int LOG_ENQUEUE_RAISE_CONNECTED = 36;
	public static final int LOG_CREATE_TEST_COMPONENT = 37;
	public static final int LOG_START_TEST_COMPONENT = 38;
	public static final int LOG_STOP_TEST_COMPONENT = 39;
	public static final int LOG_CONNECT = 40;
	public static final int LOG_DISCONNECT = 41;
	public static final int LOG_MAP = 42;
	public static final int LOG_UNMAP = 43;
	public static final int LOG_RESET = 44;
	public static final int LOG_EXECUTE_TESTCASE = 45;
	public static final int LOG_SEND_MAPPED = 46;
	public static final int LOG_CALL_MAPPED = 47;
	public static final int LOG_REPLY_MAPPED = 48;
	public static final int LOG_RAISE_MAPPED = 49;
	public static final int LOG_START_TIMER = 50;
	public static final int LOG_STOP_TIMER = 51;
	public static final int LOG_TIMEOUT = 52;
	public static final int LOG_ENQUEUE_MSG = 53;
	public static final int LOG_ENQUEUE_CALL = 54;
	public static final int LOG_ENQUEUE_REPLY = 55;
	public static final int LOG_ENQUEUE_EXCEPTION = 56;
	public static final int LOG_EXTERNAL_FUNCTION = 57;
	public static final int LOG_TEST_ADAPTER = 58;
	public static final int LOG_ENCODE = 59;
	public static final int LOG_DECODE = 60;
	public static final int LOG_ERROR = 61;
	public static final int LOG_DEBUG = 62;
	public static final int LOG_EVENT = 63;
	/**
	 * 64 is the last log code, and 65 to 99 stay unassigned, so getLogType returns null for them.
	 * A new log type declared here also needs its own addMapping call, or neither lookup will know
	 * it.
	 */
	public static final int LOG_MATCHED_MSG_ANY = 64;

	/**
	 * The tli codes start at 100 and run without gaps to 215. The two blocks do not overlap, so a
	 * code such as 107 belongs only to tliTcStart and can never be read as a log code.
	 */
	public static final int TLI_P_CLEAR = 100;
	public static final int TLI_SET_VERDICT = 101;
	public static final int TLI_ACTION = 102;
	public static final int TLI_MATCH = 103;
	public static final int TLI_MATCH_MISMATCH = 104;
	public static final int TLI_P_HALT = 105;
	public static final int TLI_TC_EXECUTE = 106;
	public static final int TLI_TC_START = 107;
	public static final int TLI_TC_STOP = 108;
	public static final int TLI_TC_STARTED = 109;
	public static final int TLI_TC_TERMINATED = 110;
	public static final int TLI_CTRL_START = 111;
	public static final int TLI_CTRL_STOP = 112;
	public static final int TLI_CTRL_TERMINATED = 113;
	/**
	 * The _m and _c forms, and their _BC and _MC variants, each get a code of their own. For
	 * example "tliMSend_m" gives 114 and "tliMSend_m_BC" gives 115. The suffix is simply part of
	 * the lookup key and is never parsed.
	 */
	public static final int TLI_M_SEND_M = 114;
	public static final int TLI_M_SEND_M_BC = 115;
	public static final int TLI_M_SEND_M_MC = 116;
	public static final int TLI_M_SEND_C = 117;
	public static final int TLI_M_SEND_C_BC = 118;
	public static final int TLI_M_SEND_C_MC = 119;
	public static final int TLI_M_DETECTED_M = 120;
	public static final int TLI_M_DETECTED_C = 121;
	public static final int TLI_M_MISMATCH_M = 122;
	public static final int TLI_M_MISMATCH_C = 123;
	public static final int TLI_M_RECEIVE_M = 124;
	public static final int TLI_M_RECEIVE_C = 125;
	public static final int TLI_PR_CALL_M = 126;
	public static final int TLI_PR_CALL_M_BC = 127;
	public static final int TLI_PR_CALL_M_MC = 128;
	public static final int TLI_PR_CALL_C = 129;
	public static final int TLI_PR_CALL_C_BC = 130;
	public static final int TLI_PR_CALL_C_MC = 131;
	public static final int TLI_PR_GET_CALL_DETECTED_M = 132;
	public static final int TLI_PR_GET_CALL_DETECTED_C = 133;
	public static final int TLI_PR_GET_CALL_MISMATCH_M = 134;
	public static final int TLI_PR_GET_CALL_MISMATCH_C = 135;
	public static final int TLI_PR_GET_CALL_M = 136;
	public static final int TLI_PR_GET_CALL_C = 137;
	public static final int TLI_PR_REPLY_M = 138;
	public static final int TLI_PR_REPLY_M_BC = 139;
	public static final int TLI_PR_REPLY_M_MC = 140;
	public static final int TLI_PR_REPLY_C = 141;
	public static final int TLI_PR_REPLY_C_BC = 142;
	public static final int TLI_PR_REPLY_C_MC = 143;
	public static final int TLI_PR_GET_REPLY_DETECTED_M = 144;
	public static final int TLI_PR_GET_REPLY_DETECTED_C = 145;
	public static final int TLI_PR_GET_REPLY_MISMATCH_M = 146;
	public static final int TLI_PR_GET_REPLY_MISMATCH_C = 147;
	public static final int TLI_PR_GET_REPLY_M = 148;
	public static final int TLI_PR_GET_REPLY_C = 149;
	public static final int TLI_PR_RAISE_M = 150;
	public static final int TLI_PR_RAISE_M_BC = 151;
	public static final int TLI_PR_RAISE_M_MC = 152;
	public static final int TLI_PR_RAISE_C = 153;
	public static final int TLI_PR_RAISE_C_BC = 154;
	public static final int TLI_PR_RAISE_C_MC = 155;
	public static final int TLI_PR_CATCH_DETECTED_M = 156;
	public static final int TLI_PR_CATCH_DETECTED_C = 157;
	public static final int TLI_PR_CATCH_MISMATCH_M = 158;
	public static final int TLI_PR_CATCH_MISMATCH_C = 159;
	public static final int TLI_PR_CATCH_M = 160;
	public static final int TLI_PR_CATCH_C = 161;
	/**
	 * The two catch-timeout types, 162 and 163, have no _m or _c variants, unlike the catch codes
	 * just above them. "tliPrCatchTimeout_m" is therefore not a registered name.
	 */
	public static final int TLI_PR_CATCH_TIMEOUT_DETECTED = 162;
	public static final int TLI_PR_CATCH_TIMEOUT = 163;
	public static final int TLI_C_CREATE = 164;
	public static final int TLI_C_START = 165;
	public static final int TLI_C_RUNNING = 166;
	public static final int TLI_C_ALIVE = 167;
	public static final int TLI_C_STOP = 168;
	public static final int TLI_C_KILL = 169;
	public static final int TLI_C_DONE_MISMATCH = 170;
	public static final int TLI_C_DONE = 171;
	public static final int TLI_C_KILLED_MISMATCH = 172;
	public static final int TLI_C_KILLED = 173;
	public static final int TLI_C_TERMINATED = 174;
	public static final int TLI_P_CONNECT = 175;
	public static final int TLI_P_DISCONNECT = 176;
	public static final int TLI_P_MAP = 177;
	public static final int TLI_P_UNMAP = 178;
	public static final int TLI_P_START = 179;
	public static final int TLI_P_STOP = 180;
	public static final int TLI_ENCODE = 181;
	public static final int TLI_DECODE = 182;
	public static final int TLI_T_TIMEOUT_DETECTED = 183;
	public static final int TLI_T_TIMEOUT_MISMATCH = 184;
	public static final int TLI_T_TIMEOUT = 185;
	public static final int TLI_T_START = 186;
	public static final int TLI_T_STOP = 187;
	public static final int TLI_T_READ = 188;
	public static final int TLI_T_RUNNING = 189;
	public static final int TLI_S_ENTER = 190;
	public static final int TLI_S_LEAVE = 191;
	public static final int TLI_VAR = 192;
	public static final int TLI_MODULE_PAR = 193;
	public static final int TLI_GET_VERDICT = 194;
	public static final int TLI_LOG = 195;
	public static final int TLI_A_ENTER = 196;
	public static final int TLI_A_LEAVE = 197;
	public static final int TLI_A_NOMATCH = 198;
	public static final int TLI_A_REPEAT = 199;
	public static final int TLI_A_DEFAULTS = 200;
	public static final int TLI_A_ACTIVATE = 201;
	public static final int TLI_A_DEACTIVATE = 202;
	public static final int TLI_A_WAIT = 203;
	public static final int TLI_RT = 204;
	public static final int TLI_RT_DEBUG = 205;
	public static final int TLI_RT_INFO = 206;
	public static final int TLI_RT_WARN = 207;
	public static final int TLI_RT_ERROR = 208;
	public static final int TLI_INFO = 209;
	public static final int TLI_P_MAP_PARAM = 210;
	public static final int TLI_P_UNMAP_PARAM = 211;

	/**
	 * Severity variants of tliInfo take 212 to 215 and map to names with an uppercase suffix such
	 * as "tliInfo_WARN". Because the lookup is case-sensitive, "tliInfo_warn" is not found.
	 */
	public static final int TLI_INFO_DEBUG = 212;
	public static final int TLI_INFO_INFO = 213;
	public static final int TLI_INFO_WARN = 214;
	public static final int TLI_INFO_ERROR = 215;

	/**
	 * Each literal in the static block equals the STR_ constant of the same type, so
	 * getLogTypeID(STR_LOG_MAP) gives 42. If a constant here and its literal below come to differ,
	 * looking up the constant's text yields LOG_UNKOWN.
	 */
	public static final String STR_UNKNOWN = "UNKNOWN";
	public static final String STR_LOG_START_TESTCASE = "logStartTestCase";
	public static final String STR_LOG_STOP_TESTCASE = "logStopTestCase";
	public static final String STR_LOG_START_CONTROL = "logStartControl";
	public static final String STR_LOG_STOP_CONTROL = "logStopControl";
	public static final String STR_LOG_TESTCASE_STARTED = "logTestCaseStarted";
	public static final String STR_LOG_TESTCASE_TERMINATED = "logTestCaseTerminated";
	public static final String STR_LOG_CONTROL_TERMINATED = "logControlTerminated";
	public static final String STR_LOG_TEST_COMPONENT_TERMINATED = "logTestComponentTerminated";
	public static final String STR_LOG_LOG_STATEMENT = "logLogStatement";
	public static final String STR_LOG_STATEMENT = "logStatement";
	public static final String STR_LOG_UNMATCHED_MSG = "logUnmatchedMsg";
	public static final String STR_LOG_MATCHED_MSG = "logMatchedMsg";
	public static final String STR_LOG_UNMATCHED_SENDER = "logUnmatchedSender";
	public static final String STR_LOG_MATCHED_SENDER = "logMatchedSender";
	public static final String STR_LOG_UNMATCHED_CALL = "logUnmatchedCall";
	public static final String STR_LOG_MATCHED_CALL = "logMatchedCall";
	public static final String STR_LOG_UNMATCHED_REPLY = "logUnmatchedReply";
	public static final String STR_LOG_MATCHED_REPLY = "logMatchedReply";
	public static final String STR_LOG_UNMATCHED_RAISE = "logUnmatchedRaise";
	public static final String STR_LOG_MATCHED_RAISE = "logMatchedRaise";
	public static final String STR_LOG_SEND_CONNECTED = "logSendConnected";
	public static final String STR_LOG_CALL_CONNECTED = "logCallConnected";
	public static final String STR_LOG_REPLY_CONNECTED = "logReplyConnected";
	public static final String STR_LOG_RAISE_CONNECTED = "logRaiseConnected";
	public static final String STR_LOG_CREATE_TEST_COMPONENT_REQ = "logCreateTestComponentReq";
	public static final String STR_LOG_START_TEST_COMPONENT_REQ = "logStartTestComponentReq";
	public static final String STR_LOG_STOP_TEST_COMPONENT_REQ = "logStopTestComponentReq";
	public static final String STR_LOG_CONNECT_REQ = "logConnectReq";
	public static final String STR_LOG_DISCONNECT_REQ = "logDisconnectReq";
	public static final String STR_LOG_MAP_REQ = "logMapReq";
	public static final String STR_LOG_UNMAP_REQ = "logUnmapReq";
	public static final String STR_LOG_EXECUTE_TESTCASE_REQ = "logExecuteTestCaseReq";
	public static final String STR_LOG_ENQUEUE_MSG_CONNECTED = "logEnqueueMsgConnected";
	public static final String STR_LOG_ENQUEUE_CALL_CONNECTED = "logEnqueueCallConnected";
	public static final String STR_LOG_ENQUEUE_REPLY_CONNECTED = "logEnqueueReplyConnected";
	public static final String STR_LOG_ENQUEUE_RAISE_CONNECTED = "logEnqueueRaiseConnected";
	public static final String STR_LOG_CREATE_TEST_COMPONENT = "logCreateTestComponent";
	public static final String STR_LOG_START_TEST_COMPONENT = "logStartTestComponent";
	public static final String STR_LOG_STOP_TEST_COMPONENT = "logStopTestComponent";
	public static final String STR_LOG_CONNECT = "logConnect";
	public static final String STR_LOG_DISCONNECT = "logDisconnect";
	public static final String STR_LOG_MAP = "logMap";
	public static final String STR_LOG_UNMAP = "logUnmap";
	public static final String STR_LOG_RESET = "logReset";
	public static final String STR_LOG_EXECUTE_TESTCASE = "logExecuteTestCase";
	public static final String STR_LOG_SEND_MAPPED = "logSendMapped";
	public static final String STR_LOG_CALL_MAPPED = "logCallMapped";
	public static final String STR_LOG_REPLY_MAPPED = "logReplyMapped";
	public static final String STR_LOG_RAISE_MAPPED = "logRaiseMapped";
	public static final String STR_LOG_START_TIMER = "logStartTimer";
	public static final String STR_LOG_STOP_TIMER = "logStopTimer";
	public static final String STR_LOG_TIMEOUT = "logTimeout";
	public static final String STR_LOG_ENQUEUE_MSG = "logEnqueueMsg";
	public static final String STR_LOG_ENQUEUE_CALL = "logEnqueueCall";
	public static final String STR_LOG_ENQUEUE_REPLY = "logEnqueueReply";
	public static final String STR_LOG_ENQUEUE_EXCEPTION = "logEnqueueException";
	public static final String STR_LOG_EXTERNAL_FUNCTION = "logExternalFunction";
	public static final String STR_LOG_TEST_ADAPTER = "logTestAdapter";
	public static final String STR_LOG_ENCODE = "logEncode";
	public static final String STR_LOG_DECODE = "logDecode";
	public static final String STR_LOG_ERROR = "logError";
	public static final String STR_LOG_DEBUG = "logDebug";
	public static final String STR_LOG_EVENT = "logEvent";
	public static final String STR_LOG_MATCHED_MSG_ANY = "logMatchedMsgAny";

	public static final String STR_TLI_P_CLEAR = "tliPClear";
	public static final String STR_TLI_SET_VERDICT = "tliSetVerdict";
	public static final String STR_TLI_ACTION = "tliAction";
	public static final String STR_TLI_MATCH = "tliMatch";
	public static final String STR_TLI_MATCH_MISMATCH = "tliMatchMismatch";
	public static final String STR_TLI_P_HALT = "tliPHalt";
	public static final String STR_TLI_TC_EXECUTE = "tliTcExecute";
	public static final String STR_TLI_TC_START = "tliTcStart";
	public static final String STR_TLI_TC_STOP = "tliTcStop";
	public static final String STR_TLI_TC_STARTED = "tliTcStarted";
	public static final String STR_TLI_TC_TERMINATED = "tliTcTerminated";
	public static final String STR_TLI_CTRL_START = "tliCtrlStart";
	public static final String STR_TLI_CTRL_STOP = "tliCtrlStop";
	public static final String STR_TLI_CTRL_TERMINATED = "tliCtrlTerminated";
	/**
	 * Names with underscores keep their exact mixed case, for example "tliMSend_m" and
	 * "tliRT_DEBUG". Any change of case or separator here must be made to the matching literal in
	 * the static block as well.
	 */
	public static final String STR_TLI_M_SEND_M = "tliMSend_m";
	public static final String STR_TLI_M_SEND_M_BC = "tliMSend_m_BC";
	public static final String STR_TLI_M_SEND_M_MC = "tliMSend_m_MC";
	public static final String STR_TLI_M_SEND_C = "tliMSend_c";
	public static final String STR_TLI_M_SEND_C_BC = "tliMSend_c_BC";
	public static final String STR_TLI_M_SEND_C_MC = "tliMSend_c_MC";
	public static final String STR_TLI_M_DETECTED_M = "tliMDetected_m";
	public static final String STR_TLI_M_DETECTED_C = "tliMDetected_c";
	public static final String STR_TLI_M_MISMATCH_M = "tliMMismatch_m";
	public static final String STR_TLI_M_MISMATCH_C = "tliMMismatch_c";
	public static final String STR_TLI_M_RECEIVE_M = "tliMReceive_m";
	public static final String STR_TLI_M_RECEIVE_C = "tliMReceive_c";
	public static final String STR_TLI_PR_CALL_M = "tliPrCall_m";
	public static final String STR_TLI_PR_CALL_M_BC = "tliPrCall_m_BC";
	public static final String STR_TLI_PR_CALL_M_MC = "tliPrCall_m_MC";
	public static final String STR_TLI_PR_CALL_C = "tliPrCall_c";
	public static final String STR_TLI_PR_CALL_C_BC = "tliPrCall_c_BC";
	public static final String STR_TLI_PR_CALL_C_MC = "tliPrCall_c_MC";
	public static final String STR_TLI_PR_GET_CALL_DETECTED_M = "tliPrGetCallDetected_m";
	public static final String STR_TLI_PR_GET_CALL_DETECTED_C = "tliPrGetCallDetected_c";
	public static final String STR_TLI_PR_GET_CALL_MISMATCH_M = "tliPrGetCallMismatch_m";
	public static final String STR_TLI_PR_GET_CALL_MISMATCH_C = "tliPrGetCallMismatch_c";
	public static final String STR_TLI_PR_GET_CALL_M = "tliPrGetCall_m";
	public static final String STR_TLI_PR_GET_CALL_C = "tliPrGetCall_c";
	public static final String STR_TLI_PR_REPLY_M = "tliPrReply_m";
	public static final String STR_TLI_PR_REPLY_M_BC = "tliPrReply_m_BC";
	public static final String STR_TLI_PR_REPLY_M_MC = "tliPrReply_m_MC";
	public static final String STR_TLI_PR_REPLY_C = "tliPrReply_c";
	public static final String STR_TLI_PR_REPLY_C_BC = "tliPrReply_c_BC";
	public static final String STR_TLI_PR_REPLY_C_MC = "tliPrReply_c_MC";
	public static final String STR_TLI_PR_GET_REPLY_DETECTED_M = "tliPrGetReplyDetected_m";
	public static final String STR_TLI_PR_GET_REPLY_DETECTED_C = "tliPrGetReplyDetected_c";
	public static final String STR_TLI_PR_GET_REPLY_MISMATCH_M = "tliPrGetReplyMismatch_m";
	public static final String STR_TLI_PR_GET_REPLY_MISMATCH_C = "tliPrGetReplyMismatch_c";
	public static final String STR_TLI_PR_GET_REPLY_M = "tliPrGetReply_m";
	public static final String STR_TLI_PR_GET_REPLY_C = "tliPrGetReply_c";
	public static final String STR_TLI_PR_RAISE_M = "tliPrRaise_m";
	public static final String STR_TLI_PR_RAISE_M_BC = "tliPrRaise_m_BC";
	public static final String STR_TLI_PR_RAISE_M_MC = "tliPrRaise_m_MC";
	public static final String STR_TLI_PR_RAISE_C = "tliPrRaise_c";
	public static final String STR_TLI_PR_RAISE_C_BC = "tliPrRaise_c_BC";
	public static final String STR_TLI_PR_RAISE_C_MC = "tliPrRaise_c_MC";
	public static final String STR_TLI_PR_CATCH_DETECTED_M = "tliPrCatchDetected_m";
	public static final String STR_TLI_PR_CATCH_DETECTED_C = "tliPrCatchDetected_c";
	public static final String STR_TLI_PR_CATCH_MISMATCH_M = "tliPrCatchMismatch_m";
	public static final String STR_TLI_PR_CATCH_MISMATCH_C = "tliPrCatchMismatch_c";
	public static final String STR_TLI_PR_CATCH_M = "tliPrCatch_m";
	public static final String STR_TLI_PR_CATCH_C = "tliPrCatch_c";
	public static final String STR_TLI_PR_CATCH_TIMEOUT_DETECTED = "tliPrCatchTimeoutDetected";
	public static final String STR_TLI_PR_CATCH_TIMEOUT = "tliPrCatchTimeout";
	public static final String STR_TLI_C_CREATE = "tliCCreate";
	public static final String STR_TLI_C_START = "tliCStart";
	public static final String STR_TLI_C_RUNNING = "tliCRunning";
	public static final String STR_TLI_C_ALIVE = "tliCAlive";
	public static final String STR_TLI_C_STOP = "tliCStop";
	public static final String STR_TLI_C_KILL = "tliCKill";
	public static final String STR_TLI_C_DONE_MISMATCH = "tliCDoneMismatch";
	public static final String STR_TLI_C_DONE = "tliCDone";
	public static final String STR_TLI_C_KILLED_MISMATCH = "tliCKilledMismatch";
	public static final String STR_TLI_C_KILLED = "tliCKilled";
	public static final String STR_TLI_C_TERMINATED = "tliCTerminated";
	public static final String STR_TLI_P_CONNECT = "tliPConnect";
	public static final String STR_TLI_P_DISCONNECT = "tliPDisconnect";
	public static final String STR_TLI_P_MAP = "tliPMap";
	public static final String STR_TLI_P_UNMAP = "tliPUnmap";
	public static final String STR_TLI_P_START = "tliPStart";
	public static final String STR_TLI_P_STOP = "tliPStop";
	public static final String STR_TLI_ENCODE = "tliEncode";
	public static final String STR_TLI_DECODE = "tliDecode";
	public static final String STR_TLI_T_TIMEOUT_DETECTED = "tliTTimeoutDetected";
	public static final String STR_TLI_T_TIMEOUT_MISMATCH = "tliTTimeoutMismatch";
	public static final String STR_TLI_T_TIMEOUT = "tliTTimeout";
	public static final String STR_TLI_T_START = "tliTStart";
	public static final String STR_TLI_T_STOP = "tliTStop";
	public static final String STR_TLI_T_READ = "tliTRead";
	public static final String STR_TLI_T_RUNNING = "tliTRunning";
	public static final String STR_TLI_S_ENTER = "tliSEnter";
	public static final String STR_TLI_S_LEAVE = "tliSLeave";
	public static final String STR_TLI_VAR = "tliVar";
	public static final String STR_TLI_MODULE_PAR = "tliModulePar";
	public static final String STR_TLI_GET_VERDICT = "tliGetVerdict";
	public static final String STR_TLI_LOG = "tliLog";
	public static final String STR_TLI_A_ENTER = "tliAEnter";
	public static final String STR_TLI_A_LEAVE = "tliALeave";
	public static final String STR_TLI_A_NOMATCH = "tliANomatch";
	public static final String STR_TLI_A_REPEAT = "tliARepeat";
	public static final String STR_TLI_A_DEFAULTS = "tliADefaults";
	public static final String STR_TLI_A_ACTIVATE = "tliAActivate";
	public static final String STR_TLI_A_DEACTIVATE = "tliADeactivate";
	public static final String STR_TLI_A_WAIT = "tliAWait";
	/**
	 * "tliRT" and its four suffixed forms are five separate keys with codes 204 to 208.
	 * getLogTypeID does no prefix matching, so "tliRT_TRACE" gives LOG_UNKOWN rather than 204.
	 */
	public static final String STR_TLI_RT = "tliRT";
	public static final String STR_TLI_RT_DEBUG = "tliRT_DEBUG";
	public static final String STR_TLI_RT_INFO = "tliRT_INFO";
	public static final String STR_TLI_RT_WARN = "tliRT_WARN";
	public static final String STR_TLI_RT_ERROR = "tliRT_ERROR";
	public static final String STR_TLI_INFO = "tliInfo";
	public static final String STR_TLI_P_MAP_PARAM = "tliPMapParam";
	public static final String STR_TLI_P_UNMAP_PARAM = "tliPUnmapParam";

	public static final String STR_TLI_INFO_DEBUG = "tliInfo_DEBUG";
	public static final String STR_TLI_INFO_INFO = "tliInfo_INFO";
	public static final String STR_TLI_INFO_WARN = "tliInfo_WARN";
	public static final String STR_TLI_INFO_ERROR = "tliInfo_ERROR";

	// Fully qualified strings
	public static final String STR_FQ_TLI_TC_EXECUTE = "TLI:" + STR_TLI_TC_EXECUTE;

	/**
	 * Each fully qualified string is "TLI:" followed by the short name, for example
	 * "TLI:tliTcStart", and only five tli types have such a form. These strings are not registered
	 * in the maps, so getLogTypeID("TLI:tliTcStart") returns LOG_UNKOWN. Dropping the
	 * four-character prefix first gives 107.
	 */
	public static final String STR_FQ_TLI_TC_START = "TLI:" + STR_TLI_TC_START;

	public static final String STR_FQ_TLI_TC_TERMINATED = "TLI:" + STR_TLI_TC_TERMINATED;

	public static final String STR_FQ_TLI_CTRL_TERMINATED = "TLI:" + STR_TLI_CTRL_TERMINATED;

	public static final String STR_FQ_TLI_INFO = "TLI:" + STR_TLI_INFO;
	// XML strings
	public static final String XML_TLI_TC_EXECUTE = "<" + STR_FQ_TLI_TC_EXECUTE;

	/**
	 * Each XML string adds a leading "<", for example "<TLI:tliTcStart". There is no ">" or space
	 * after it, so the text stops right after the element name. These are constant expressions
	 * built from the constants above, so they are also copied into reading classes at compile
	 * time.
	 */
	public static final String XML_TLI_TC_START = "<" + STR_FQ_TLI_TC_START;

	public static final String XML_TLI_TC_TERMINATED = "<" + STR_FQ_TLI_TC_TERMINATED;

	public static final String XML_TLI_CTRL_TERMINATED = "<" + STR_FQ_TLI_CTRL_TERMINATED;

	/**
	 * "<TLI:tliInfo" is also the leading text of "<TLI:tliInfo_DEBUG" and the other info-level
	 * names, because nothing follows the name in this string.
	 */
	public static final String XML_TLI_INFO = "<" + STR_FQ_TLI_INFO;

	/**
	 * Looks the name up in logIDMap and unboxes the hit; for example "tliTcStart" yields 107 and
	 * "logMap" yields 42. A HashMap lookup takes constant time on average and does not throw for
	 * any String argument, including null.
	 */
	public static int getLogTypeID(String logType) {

		// An unregistered name, or null, makes get return null. Such a name comes back as
		// LOG_UNKOWN, the same value that the exact string "UNKNOWN" yields.
		Integer logID = logIDMap.get(logType);
		// The null check must come before intValue, because unboxing a missed lookup would throw
		// NullPointerException.
		return logID == null ? LOG_UNKOWN : logID.intValue();
	}

	/**
	 * Reverse lookup that returns the registered name, or null for a code with no entry; unlike
	 * getLogTypeID it has no fallback to "UNKNOWN". For example, getLogType(42) gives "logMap",
	 * getLogType(65) gives null and getLogType(Integer.MAX_VALUE) gives "UNKNOWN". All registered
	 * codes are distinct, so getLogType(getLogTypeID(s)) returns s for a registered name and
	 * "UNKNOWN" for any other.
	 */
	public static String getLogType(int logType) {
		// Integer.valueOf boxes the argument, so the lookup matches the keys that addMapping
		// stored, compared by value.
		return logTypeMap.get(Integer.valueOf(logType));
	}

	static {
		// The registration order here differs from the order of the constants above. That does not
		// change any result, because a put on one key never disturbs another key's entry. A
		// constant declared above but left out of this block is invisible to both lookups. This
		// block runs after the static field initializers written above it, so both maps already
		// exist.
		addMapping("logStartTestCase", LOG_START_TESTCASE);
		addMapping("logStopTestCase", LOG_STOP_TESTCASE);
		addMapping("logTestCaseStarted", LOG_TESTCASE_STARTED);
		addMapping("logStartControl", LOG_START_CONTROL);
		addMapping("logStopControl", LOG_STOP_CONTROL);
		addMapping("logControlTerminated", LOG_CONTROL_TERMINATED);
		addMapping("logTestCaseTerminated", LOG_TESTCASE_TERMINATED);
		addMapping("logSendMapped", LOG_SEND_MAPPED);
		addMapping("logSendConnected", LOG_SEND_CONNECTED);
		addMapping("logEnqueueMsg", LOG_ENQUEUE_MSG);
		addMapping("logEnqueueMsgConnected", LOG_ENQUEUE_MSG_CONNECTED);
		addMapping("logMatchedMsg", LOG_MATCHED_MSG);
		addMapping("logUnmatchedMsg", LOG_UNMATCHED_MSG);
		addMapping("logMatchedSender", LOG_MATCHED_SENDER);
		addMapping("logUnmatchedSender", LOG_UNMATCHED_SENDER);
		addMapping("logCallMapped", LOG_CALL_MAPPED);
		addMapping("logCallConnected", LOG_CALL_CONNECTED);
		addMapping("logEnqueueCall", LOG_ENQUEUE_CALL);
		addMapping("logEnqueueCallConnected", LOG_ENQUEUE_CALL_CONNECTED);
		addMapping("logMatchedCall", LOG_MATCHED_CALL);
		addMapping("logUnmatchedCall", LOG_UNMATCHED_CALL);
		addMapping("logReplyMapped", LOG_REPLY_MAPPED);
		addMapping("logReplyConnected", LOG_REPLY_CONNECTED);
		addMapping("logEnqueueReply", LOG_ENQUEUE_REPLY);
		addMapping("logEnqueueReplyConnected", LOG_ENQUEUE_REPLY_CONNECTED);
		addMapping("logMatchedReply", LOG_MATCHED_REPLY);
		addMapping("logUnmatchedReply", LOG_UNMATCHED_REPLY);
		addMapping("logRaiseMapped", LOG_RAISE_MAPPED);
		addMapping("logRaiseConnected", LOG_RAISE_CONNECTED);
		addMapping("logEnqueueException", LOG_ENQUEUE_EXCEPTION);
		addMapping("logEnqueueRaiseConnected", LOG_ENQUEUE_RAISE_CONNECTED);
		addMapping("logMatchedRaise", LOG_MATCHED_RAISE);
		addMapping("logUnmatchedRaise", LOG_UNMATCHED_RAISE);
		addMapping("logStatement", LOG_STATEMENT);
		addMapping("logStartTestComponentReq", LOG_START_TEST_COMPONENT_REQ);
		addMapping("logStartTestComponent", LOG_START_TEST_COMPONENT);
		addMapping("logStopTestComponent", LOG_STOP_TEST_COMPONENT);
		addMapping("logStopTestComponentReq", LOG_STOP_TEST_COMPONENT_REQ);
		addMapping("logTestComponentTerminated", LOG_TEST_COMPONENT_TERMINATED);
		addMapping("logCreateTestComponentReq", LOG_CREATE_TEST_COMPONENT_REQ);
		addMapping("logCreateTestComponent", LOG_CREATE_TEST_COMPONENT);
		addMapping("logStartTimer", LOG_START_TIMER);
		addMapping("logStopTimer", LOG_STOP_TIMER);
		addMapping("logTimeout", LOG_TIMEOUT);
		addMapping("logMap", LOG_MAP);
		addMapping("logMapReq", LOG_MAP_REQ);
		addMapping("logConnect", LOG_CONNECT);
		addMapping("logConnectReq", LOG_CONNECT_REQ);
		addMapping("logUnmap", LOG_UNMAP);
		addMapping("logUnmapReq", LOG_UNMAP_REQ);
		addMapping("logDisconnectReq", LOG_DISCONNECT_REQ);
		addMapping("logDisconnect", LOG_DISCONNECT);
		addMapping("logExternalFunction", LOG_EXTERNAL_FUNCTION);
		addMapping("logTestAdapter", LOG_TEST_ADAPTER);
		addMapping("logLogStatement", LOG_LOG_STATEMENT);
		addMapping("logError", LOG_ERROR);
		addMapping("logEvent", LOG_EVENT);
		addMapping("logDebug", LOG_DEBUG);
		addMapping("logDecode", LOG_DECODE);
		addMapping("logEncode", LOG_ENCODE);
		addMapping("logExecuteTestCaseReq", LOG_EXECUTE_TESTCASE_REQ);
		addMapping("logExecuteTestCase", LOG_EXECUTE_TESTCASE);
		addMapping("logReset", LOG_RESET);
		addMapping("logMatchedMsgAny", LOG_MATCHED_MSG_ANY);

		// This tli group, together with the info-level and map-param lines further down, registers
		// each code from 100 to 215 exactly once.
		addMapping("tliPClear", TLI_P_CLEAR);
		addMapping("tliSetVerdict", TLI_SET_VERDICT);
		addMapping("tliAction", TLI_ACTION);
		addMapping("tliMatch", TLI_MATCH);
		addMapping("tliMatchMismatch", TLI_MATCH_MISMATCH);
		addMapping("tliPHalt", TLI_P_HALT);
		addMapping("tliTcExecute", TLI_TC_EXECUTE);
		addMapping("tliTcStart", TLI_TC_START);
		addMapping("tliTcStop", TLI_TC_STOP);
		addMapping("tliTcStarted", TLI_TC_STARTED);
		addMapping("tliTcTerminated", TLI_TC_TERMINATED);
		addMapping("tliCtrlStart", TLI_CTRL_START);
		addMapping("tliCtrlStop", TLI_CTRL_STOP);
		addMapping("tliCtrlTerminated", TLI_CTRL_TERMINATED);
		addMapping("tliMSend_m", TLI_M_SEND_M);
		addMapping("tliMSend_m_BC", TLI_M_SEND_M_BC);
		addMapping("tliMSend_m_MC", TLI_M_SEND_M_MC);
		addMapping("tliMSend_c", TLI_M_SEND_C);
		addMapping("tliMSend_c_BC", TLI_M_SEND_C_BC);
		addMapping("tliMSend_c_MC", TLI_M_SEND_C_MC);
		addMapping("tliMDetected_m", TLI_M_DETECTED_M);
		addMapping("tliMDetected_c", TLI_M_DETECTED_C);
		addMapping("tliMMismatch_m", TLI_M_MISMATCH_M);
		addMapping("tliMMismatch_c", TLI_M_MISMATCH_C);
		addMapping("tliMReceive_m", TLI_M_RECEIVE_M);
		addMapping("tliMReceive_c", TLI_M_RECEIVE_C);
		addMapping("tliPrCall_m", TLI_PR_CALL_M);
		addMapping("tliPrCall_m_BC", TLI_PR_CALL_M_BC);
		addMapping("tliPrCall_m_MC", TLI_PR_CALL_M_MC);
		addMapping("tliPrCall_c", TLI_PR_CALL_C);
		addMapping("tliPrCall_c_BC", TLI_PR_CALL_C_BC);
		addMapping("tliPrCall_c_MC", TLI_PR_CALL_C_MC);
		addMapping("tliPrGetCallDetected_m", TLI_PR_GET_CALL_DETECTED_M);
		addMapping("tliPrGetCallDetected_c", TLI_PR_GET_CALL_DETECTED_C);
		addMapping("tliPrGetCallMismatch_m", TLI_PR_GET_CALL_MISMATCH_M);
		addMapping("tliPrGetCallMismatch_c", TLI_PR_GET_CALL_MISMATCH_C);
		addMapping("tliPrGetCall_m", TLI_PR_GET_CALL_M);
		addMapping("tliPrGetCall_c", TLI_PR_GET_CALL_C);
		addMapping("tliPrReply_m", TLI_PR_REPLY_M);
		addMapping("tliPrReply_m_BC", TLI_PR_REPLY_M_BC);
		addMapping("tliPrReply_m_MC", TLI_PR_REPLY_M_MC);
		addMapping("tliPrReply_c", TLI_PR_REPLY_C);
		addMapping("tliPrReply_c_BC", TLI_PR_REPLY_C_BC);
		addMapping("tliPrReply_c_MC", TLI_PR_REPLY_C_MC);
		addMapping("tliPrGetReplyDetected_m", TLI_PR_GET_REPLY_DETECTED_M);
		addMapping("tliPrGetReplyDetected_c", TLI_PR_GET_REPLY_DETECTED_C);
		addMapping("tliPrGetReplyMismatch_m", TLI_PR_GET_REPLY_MISMATCH_M);
		addMapping("tliPrGetReplyMismatch_c", TLI_PR_GET_REPLY_MISMATCH_C);
		addMapping("tliPrGetReply_m", TLI_PR_GET_REPLY_M);
		addMapping("tliPrGetReply_c", TLI_PR_GET_REPLY_C);
		addMapping("tliPrRaise_m", TLI_PR_RAISE_M);
		addMapping("tliPrRaise_m_BC", TLI_PR_RAISE_M_BC);
		addMapping("tliPrRaise_m_MC", TLI_PR_RAISE_M_MC);
		addMapping("tliPrRaise_c", TLI_PR_RAISE_C);
		addMapping("tliPrRaise_c_BC", TLI_PR_RAISE_C_BC);
		addMapping("tliPrRaise_c_MC", TLI_PR_RAISE_C_MC);
		addMapping("tliPrCatchDetected_m", TLI_PR_CATCH_DETECTED_M);
		addMapping("tliPrCatchDetected_c", TLI_PR_CATCH_DETECTED_C);
		addMapping("tliPrCatchMismatch_m", TLI_PR_CATCH_MISMATCH_M);
		addMapping("tliPrCatchMismatch_c", TLI_PR_CATCH_MISMATCH_C);
		addMapping("tliPrCatch_m", TLI_PR_CATCH_M);
		addMapping("tliPrCatch_c", TLI_PR_CATCH_C);
		addMapping("tliPrCatchTimeoutDetected", TLI_PR_CATCH_TIMEOUT_DETECTED);
		addMapping("tliPrCatchTimeout", TLI_PR_CATCH_TIMEOUT);
		addMapping("tliCCreate", TLI_C_CREATE);
		addMapping("tliCStart", TLI_C_START);
		addMapping("tliCRunning", TLI_C_RUNNING);
		addMapping("tliCAlive", TLI_C_ALIVE);
		addMapping("tliCStop", TLI_C_STOP);
		addMapping("tliCKill", TLI_C_KILL);
		addMapping("tliCDoneMismatch", TLI_C_DONE_MISMATCH);
		addMapping("tliCDone", TLI_C_DONE);
		addMapping("tliCKilledMismatch", TLI_C_KILLED_MISMATCH);
		addMapping("tliCKilled", TLI_C_KILLED);
		addMapping("tliCTerminated", TLI_C_TERMINATED);
		addMapping("tliPConnect", TLI_P_CONNECT);
		addMapping("tliPDisconnect", TLI_P_DISCONNECT);
		addMapping("tliPMap", TLI_P_MAP);
		addMapping("tliPUnmap", TLI_P_UNMAP);
		addMapping("tliPStart", TLI_P_START);
		addMapping("tliPStop", TLI_P_STOP);
		addMapping("tliEncode", TLI_ENCODE);
		addMapping("tliDecode", TLI_DECODE);
		addMapping("tliTTimeoutDetected", TLI_T_TIMEOUT_DETECTED);
		addMapping("tliTTimeoutMismatch", TLI_T_TIMEOUT_MISMATCH);
		addMapping("tliTTimeout", TLI_T_TIMEOUT);
		addMapping("tliTStart", TLI_T_START);
		addMapping("tliTStop", TLI_T_STOP);
		addMapping("tliTRead", TLI_T_READ);
		addMapping("tliTRunning", TLI_T_RUNNING);
		addMapping("tliSEnter", TLI_S_ENTER);
		addMapping("tliSLeave", TLI_S_LEAVE);
		addMapping("tliVar", TLI_VAR);
		addMapping("tliModulePar", TLI_MODULE_PAR);
		addMapping("tliGetVerdict", TLI_GET_VERDICT);
		addMapping("tliLog", TLI_LOG);
		addMapping("tliAEnter", TLI_A_ENTER);
		addMapping("tliALeave", TLI_A_LEAVE);
		addMapping("tliANomatch", TLI_A_NOMATCH);
		addMapping("tliARepeat", TLI_A_REPEAT);
		addMapping("tliADefaults", TLI_A_DEFAULTS);
		addMapping("tliAActivate", TLI_A_ACTIVATE);
		addMapping("tliADeactivate", TLI_A_DEACTIVATE);
		addMapping("tliAWait", TLI_A_WAIT);
		addMapping("tliRT", TLI_RT);
		addMapping("tliRT_DEBUG", TLI_RT_DEBUG);
		addMapping("tliRT_INFO", TLI_RT_INFO);
		addMapping("tliRT_WARN", TLI_RT_WARN);
		addMapping("tliRT_ERROR", TLI_RT_ERROR);
		addMapping("tliInfo", TLI_INFO);

		// The info-level names get codes 212 to 215 and behave in both lookups like any other tli
		// name.
		addMapping("tliInfo_DEBUG", TLI_INFO_DEBUG);
		addMapping("tliInfo_INFO", TLI_INFO_INFO);
		addMapping("tliInfo_WARN", TLI_INFO_WARN);
		addMapping("tliInfo_ERROR", TLI_INFO_ERROR);

		// The map-param pair is registered after the info levels, although its codes, 210 and 211,
		// are lower. Lookups do not depend on this order, because every put here uses a new key.
		addMapping("tliPMapParam", TLI_P_MAP_PARAM);
		addMapping("tliPUnmapParam", TLI_P_UNMAP_PARAM);

		// Registered last, so after the block each map holds 181 entries: 64 log codes, 116 tli
		// codes and this sentinel. Without this line getLogType(LOG_UNKOWN) would return null
		// instead of "UNKNOWN".
		addMapping(STR_UNKNOWN, LOG_UNKOWN);
	}

	/**
	 * Writes one pair into both maps, keeping them inverse to each other. Because put replaces an
	 * existing entry, a name registered twice keeps only its later code in logIDMap, while
	 * logTypeMap keeps an entry for each code. A code registered twice keeps only its later name.
	 * The maps are exact inverses only while every name and code is used once, as in the block
	 * above. This method is private and called only from the static initializer. The JVM's class
	 * initialization makes these writes visible to every thread that later uses the class.
	 */
	private static void addMapping(String logType, int logID) {
		logIDMap.put(logType, Integer.valueOf(logID));
		// Both puts run on every call, so one addMapping line makes a new code reachable from
		// getLogTypeID and getLogType alike.
		logTypeMap.put(Integer.valueOf(logID), logType);
	}

}
