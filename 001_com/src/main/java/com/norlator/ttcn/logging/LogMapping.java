/*
 * Translates event names of the form logXxx into the matching tliXxx names, using a fixed chain of
 * string comparisons. It has no instances or state and is used only through the static method.
 */
package com.norlator.ttcn.logging;

/**
 * This mapping class contains easy access methods for converting the TCI log
 * elements into TLI log elements.
 * 
 */
public class LogMapping {
    private LogMapping() {
    }

    /**
     * Compares the given name against each known name in turn and returns the first match. A name
     * not in the table gives the empty string, for example "logFoo" gives "". A null argument
     * throws NullPointerException at the first equals call.
     */
    public static final String getTliLogName(String oldLogName) {
        String tli = "";
        if (oldLogName.equals("logStartTestCase")) {
            tli = "tliTcStart";
        } else if (oldLogName.equals("logTestCaseStarted")) {
            tli = "tliTcStarted";
        } else if (oldLogName.equals("logTestCaseTerminated")) {
            tli = "tliTcTerminated";
        } else if (oldLogName.equals("logStopTestCase")) {
            tli = "tliTcStop";
        } else if (oldLogName.equals("logCreateTestComponent")) {
            tli = "tliCCreate";
        } else if (oldLogName.equals("logStartTestComponent")) {
            tli = "tliCStart";
        } else if (oldLogName.equals("logStopTestComponent")) {
            tli = "tliCStop";
        } else if (oldLogName.equals("logTestComponentTerminated")) {
            tli = "tliCTerminated";
        } else if (oldLogName.equals("logStartControl")) {
            tli = "tliCtrlStart";
        } else if (oldLogName.equals("logStopControl")) {
            tli = "tliCtrlStop";
        } else if (oldLogName.equals("logControlTerminated")) {
            tli = "tliCtrlTerminated";
        } else if (oldLogName.equals("logStartTimer")) {
            tli = "tliTStart";
        } else if (oldLogName.equals("logStopTimer")) {
            tli = "tliTStop";
        } else if (oldLogName.equals("logTimeout")) {
            tli = "tliTTimeout";
        } else if (oldLogName.equals("logSendConnected")) {
            // The Connected and Mapped variants of the same event differ only in their suffix:
            // logSendConnected gives tliMSend_c and logSendMapped gives tliMSend_m. The pairs for
            // call, reply and raise below follow the same pattern.
            tli = "tliMSend_c";
        } else if (oldLogName.equals("logSendMapped")) {
            tli = "tliMSend_m";
        } else if (oldLogName.equals("logEnqueueMsg")) {
            tli = "tliMDetected_m";
        } else if (oldLogName.equals("logEnqueueMsgConnected")) {
            tli = "tliMDetected_c";
        } else if (oldLogName.equals("logMatchedMsg")) {
            tli = "tliMReceive_m";
        } else if (oldLogName.equals("logUnmatchedMsg")) {
            tli = "tliMMismatch_m";
        } else if (oldLogName.equals("logCallConnected")) {
            tli = "tliPrCall_c";
        } else if (oldLogName.equals("logCallMapped")) {
            tli = "tliPrCall_m";
        } else if (oldLogName.equals("logEnqueueCall")) {
            tli = "tliPrGetCallDetected_m";
        } else if (oldLogName.equals("logEnqueueCallConnected")) {
            tli = "tliPrGetCallDetected_c";
        } else if (oldLogName.equals("logMatchedCall")) {
            tli = "tliPrGetCall_m";
        } else if (oldLogName.equals("logUnmatchedCall")) {
            tli = "tliPrGetCallMismatch_m";
        } else if (oldLogName.equals("logReplyConnected")) {
            tli = "tliPrReply_c";
        } else if (oldLogName.equals("logReplyMapped")) {
            tli = "tliPrReply_m";
        } else if (oldLogName.equals("logEnqueueReply")) {
            tli = "tliPrGetReplyDetected_m";
        } else if (oldLogName.equals("logEnqueueReplyConnected")) {
            tli = "tliPrGetReplyDetected_c";
        } else if (oldLogName.equals("logMatchedReply")) {
            tli = "tliPrGetReply_m";
        } else if (oldLogName.equals("logUnmatchedReply")) {
            tli = "tliPrGetReplyMismatch_m";
        } else if (oldLogName.equals("logRaiseConnected")) {
            tli = "tliPrRaise_c";
        } else if (oldLogName.equals("logRaiseMapped")) {
            tli = "tliPrRaise_m";
        } else if (oldLogName.equals("logEnqueueException")) {
            tli = "tliPrCatchDetected_m";
        } else if (oldLogName.equals("logEnqueueRaiseConnected")) {
            tli = "tliPrCatchDetected_c";
        } else if (oldLogName.equals("logMatchedRaise")) {
            tli = "tliPrCatch_m";
        } else if (oldLogName.equals("logUnmatchedRaise")) {
            tli = "tliPrCatchMismatch_m";
        } else if (oldLogName.equals("logTestAdapter")
                || oldLogName.equals("logDebug")
                || oldLogName.equals("logDecode")
                || oldLogName.equals("logEncode")
                || oldLogName.equals("logError")
                || oldLogName.equals("logEvent")) {
            tli = "tliInfo";
        } else if (oldLogName.equals("logLogStatement")) {
            tli = "tliLog";
        } else if (oldLogName.equals("logConnect")) {
            tli = "tliPConnect";
        } else if (oldLogName.equals("logMap")) {
            tli = "tliPMap";
        } else if (oldLogName.equals("logDisconnect")) {
            tli = "tliPDisconnect";
        } else if (oldLogName.equals("logUnmap")) {
            tli = "tliPUnmap";
        } else if (oldLogName.equals("tliMatchMatched")) {
            tli = "tliMatch";
        } else if (oldLogName.equals("tliMatchUnmatched")) {
            tli = "tliMatchMismatch";
        }
        // Returns the empty string rather than null when nothing matches, so callers have to check
        // for "" to see that no mapping was found.
        return tli;
    }

}
