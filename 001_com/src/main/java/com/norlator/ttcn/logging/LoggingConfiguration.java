/*
 * Keeps an on/off flag for each kind of log event, every one true on construction, and changes
 * them either singly by numeric event ID or all together. disableLogEvent and enableLogEvent run
 * mirrored switches that turn one ID into the flag or flags it controls. enableAll and disableAll
 * both go through setAllEnabled, which gives every field the same value. All methods act only on
 * the instance's public fields, so no call order is needed: the last write to a flag wins. An ID
 * with no case is reported on standard output and changes nothing.
 */
package com.norlator.ttcn.logging;

/**
 * Object to configure the logging of test-states.
 */
public class LoggingConfiguration {

    /**
     * Every flag starts true, so a new instance has all event kinds on until an ID or disableAll
     * turns them off; ID 100 sets or clears this one.
     */
    public boolean tliPClearEnabled = true;

    /**
     * ID 101 sets or clears this flag.
     */
    public boolean tliSetVerdictEnabled = true;

    /**
     * ID 102 sets or clears this flag.
     */
    public boolean tliActionEnabled = true;

    /**
     * ID 103 sets or clears this flag together with tliMatchEnabled; no ID reaches one without the
     * other.
     */
    public boolean tliMatchMatchedEnabled = true;

    /**
     * ID 104 sets or clears this flag together with tliMatchMismatchEnabled; no ID reaches one
     * without the other.
     */
    public boolean tliMatchMismatchedEnabled = true;

    /**
     * Only ID 103, as the partner of tliMatchMatchedEnabled, or the all-flags methods change this
     * flag.
     */
    public boolean tliMatchEnabled = true;

    /**
     * Only ID 104, as the partner of tliMatchMismatchedEnabled, or the all-flags methods change
     * this flag.
     */
    public boolean tliMatchMismatchEnabled = true;

    /**
     * ID 105 sets or clears this flag.
     */
    public boolean tliPHaltEnabled = true;

    /**
     * ID 165 sets or clears this flag.
     */
    public boolean tliCStartEnabled = true;

    /**
     * ID 166 sets or clears this flag.
     */
    public boolean tliCRunningEnabled = true;

    /**
     * ID 167 sets or clears this flag.
     */
    public boolean tliCAliveEnabled = true;

    /**
     * ID 168 sets or clears this flag.
     */
    public boolean tliCStopEnabled = true;

    /**
     * ID 169 sets or clears this flag.
     */
    public boolean tliCKillEnabled = true;

    /**
     * ID 174 sets or clears this flag.
     */
    public boolean tliCTerminatedEnabled = true;

    /**
     * ID 107 sets or clears this flag.
     */
    public boolean tliTcStartEnabled = true;

    /**
     * ID 108 sets or clears this flag.
     */
    public boolean tliTcStopEnabled = true;

    /**
     * ID 109 sets or clears this flag.
     */
    public boolean tliTcStartedEnabled = true;

    /**
     * ID 110 sets or clears this flag.
     */
    public boolean tliTcTerminatedEnabled = true;

    /**
     * ID 111 sets or clears this flag.
     */
    public boolean tliCtrlStartEnabled = true;

    /**
     * ID 112 sets or clears this flag.
     */
    public boolean tliCtrlStopEnabled = true;

    /**
     * ID 113 sets or clears this flag.
     */
    public boolean tliCtrlTerminatedEnabled = true;

    /**
     * ID 170 sets or clears this flag.
     */
    public boolean tliCDoneMismatchEnabled = true;

    /**
     * ID 171 sets or clears this flag.
     */
    public boolean tliCDoneEnabled = true;

    /**
     * ID 172 sets or clears this flag.
     */
    public boolean tliCKilledMismatchEnabled = true;

    /**
     * ID 173 sets or clears this flag.
     */
    public boolean tliCKilledEnabled = true;

    /**
     * ID 184 sets or clears this flag.
     */
    public boolean tliTTimeoutMismatchEnabled = true;

    /**
     * ID 185 sets or clears this flag.
     */
    public boolean tliTTimeoutEnabled = true;

    /**
     * ID 195 sets or clears this flag.
     */
    public boolean tliLogEnabled = true;

    /**
     * ID 183 sets or clears this flag.
     */
    public boolean tliTTimeoutDetectedEnabled = true;

    /**
     * ID 186 sets or clears this flag.
     */
    public boolean tliTStartEnabled = true;

    /**
     * ID 187 sets or clears this flag.
     */
    public boolean tliTStopEnabled = true;

    /**
     * ID 188 sets or clears this flag.
     */
    public boolean tliTReadEnabled = true;

    /**
     * ID 189 sets or clears this flag.
     */
    public boolean tliTRunningEnabled = true;

    /**
     * ID 190 sets or clears this flag.
     */
    public boolean tliSEnterEnabled = true;

    /**
     * ID 191 sets or clears this flag.
     */
    public boolean tliSLeaveEnabled = true;

    /**
     * ID 192 sets or clears this flag.
     */
    public boolean tliVarEnabled = true;

    /**
     * ID 193 sets or clears this flag.
     */
    public boolean tliModuleParEnabled = true;

    /**
     * ID 194 sets or clears this flag.
     */
    public boolean tliGetVerdictEnabled = true;

    /**
     * ID 175 sets or clears this flag.
     */
    public boolean tliPConnectEnabled = true;

    /**
     * ID 176 sets or clears this flag.
     */
    public boolean tliPDisconnectEnabled = true;

    /**
     * ID 177 sets or clears this flag; the separate param flag has its own ID, 210.
     */
    public boolean tliPMapEnabled = true;

    /**
     * ID 210 sets or clears this flag, independently of tliPMapEnabled.
     */
    public boolean tliPMapParamEnabled = true;

    /**
     * ID 178 sets or clears this flag; the separate param flag has its own ID, 211.
     */
    public boolean tliPUnmapEnabled = true;

    /**
     * ID 211 sets or clears this flag, independently of tliPUnmapEnabled.
     */
    public boolean tliPUnmapParamEnabled = true;

    /**
     * ID 179 sets or clears this flag.
     */
    public boolean tliPStartEnabled = true;

    /**
     * ID 180 sets or clears this flag.
     */
    public boolean tliPStopEnabled = true;

    /**
     * ID 181 sets or clears this flag.
     */
    public boolean tliEncodeEnabled = true;

    /**
     * ID 182 sets or clears this flag.
     */
    public boolean tliDecodeEnabled = true;

    /**
     * ID 164 sets or clears this flag.
     */
    public boolean tliCCreateEnabled = true;

    /**
     * ID 106 sets or clears this flag.
     */
    public boolean tliTcExecuteEnabled = true;

    /**
     * ID 120 sets or clears this flag.
     */
    public boolean tliMDetected_mEnabled = true;

    /**
     * ID 121 sets or clears this flag.
     */
    public boolean tliMDetected_cEnabled = true;

    /**
     * ID 126 sets or clears this flag.
     */
    public boolean tliPrCall_mEnabled = true;

    /**
     * ID 127 sets or clears this flag.
     */
    public boolean tliPrCall_m_BCEnabled = true;

    /**
     * ID 130 sets or clears this flag.
     */
    public boolean tliPrCall_c_BCEnabled = true;

    /**
     * ID 129 sets or clears this flag.
     */
    public boolean tliPrCall_cEnabled = true;

    /**
     * ID 132 sets or clears this flag; its name has no Enabled suffix, so search for it by its
     * exact name.
     */
    public boolean tliPrGetCallDetected_m = true;

    /**
     * ID 133 sets or clears this flag.
     */
    public boolean tliPrGetCallDetected_c = true;

    /**
     * ID 138 sets or clears this flag.
     */
    public boolean tliPrReply_mEnabled = true;

    /**
     * ID 141 sets or clears this flag.
     */
    public boolean tliPrReply_cEnabled = true;

    /**
     * ID 139 sets or clears this flag.
     */
    public boolean tliPrReply_m_BCEnabled = true;

    /**
     * ID 142 sets or clears this flag.
     */
    public boolean tliPrReply_c_BCEnabled = true;

    /**
     * ID 144 sets or clears this flag.
     */
    public boolean tliPrGetReplyDetected_m = true;

    /**
     * ID 145 sets or clears this flag.
     */
    public boolean tliPrGetReplyDetected_c = true;

    /**
     * ID 150 sets or clears this flag.
     */
    public boolean tliPrRaise_mEnabled = true;

    /**
     * ID 153 sets or clears this flag.
     */
    public boolean tliPrRaise_cEnabled = true;

    /**
     * ID 151 sets or clears this flag.
     */
    public boolean tliPrRaise_m_BCEnabled = true;

    /**
     * ID 154 sets or clears this flag.
     */
    public boolean tliPrRaise_c_BCEnabled = true;

    /**
     * ID 156 sets or clears this flag.
     */
    public boolean tliPrCatchDetected_m = true;

    /**
     * ID 157 sets or clears this flag.
     */
    public boolean tliPrCatchDetected_c = true;

    /**
     * Only ID 163, enableAll, disableAll or a direct assignment changes this flag.
     */
    public boolean tliPrCatchTimeout = true;

    /**
     * Only IDs 162 and 163, enableAll, disableAll or a direct assignment change this flag.
     */
    public boolean tliPrCatchTimeoutDetected = true;

    /**
     * ID 114 sets or clears this flag.
     */
    public boolean tliMSend_mEnabled = true;

    /**
     * ID 117 sets or clears this flag.
     */
    public boolean tliMSend_cEnabled = true;

    /**
     * ID 124 sets or clears this flag.
     */
    public boolean tliMReceive_mEnabled = true;

    /**
     * ID 125 sets or clears this flag.
     */
    public boolean tliMReceive_cEnabled = true;

    /**
     * ID 128 sets or clears this flag.
     */
    public boolean tliPrCall_m_MCEnabled = true;

    /**
     * ID 131 sets or clears this flag.
     */
    public boolean tliPrCall_c_MCEnabled = true;

    /**
     * ID 134 sets or clears this flag.
     */
    public boolean tliPrGetCallMismatch_mEnabled = true;

    /**
     * ID 135 sets or clears this flag.
     */
    public boolean tliPrGetCallMismatch_cEnabled = true;

    /**
     * ID 136 sets or clears this flag.
     */
    public boolean tliPrGetCall_mEnabled = true;

    /**
     * ID 137 sets or clears this flag.
     */
    public boolean tliPrGetCall_cEnabled = true;

    /**
     * ID 140 sets or clears this flag.
     */
    public boolean tliPrReply_m_MCEnabled = true;

    /**
     * ID 143 sets or clears this flag.
     */
    public boolean tliPrReply_c_MCEnabled = true;

    /**
     * ID 146 sets or clears this flag.
     */
    public boolean tliPrGetReplyMismatch_mEnabled = true;

    /**
     * ID 147 sets or clears this flag.
     */
    public boolean tliPrGetReplyMismatch_cEnabled = true;

    /**
     * ID 148 sets or clears this flag.
     */
    public boolean tliPrGetReply_mEnabled = true;

    /**
     * ID 149 sets or clears this flag.
     */
    public boolean tliPrGetReply_cEnabled = true;

    /**
     * ID 152 sets or clears this flag.
     */
    public boolean tliPrRaise_m_MCEnabled = true;

    /**
     * ID 155 sets or clears this flag.
     */
    public boolean tliPrRaise_c_MCEnabled = true;

    /**
     * ID 158 sets or clears this flag.
     */
    public boolean tliPrCatchMismatch_mEnabled = true;

    /**
     * ID 159 sets or clears this flag.
     */
    public boolean tliPrCatchMismatch_cEnabled = true;

    /**
     * ID 160 sets or clears this flag.
     */
    public boolean tliPrCatch_mEnabled = true;

    /**
     * ID 161 sets or clears this flag.
     */
    public boolean tliPrCatch_cEnabled = true;

    /**
     * ID 122 sets or clears this flag.
     */
    public boolean tliMMismatch_mEnabled = true;

    /**
     * ID 123 sets or clears this flag.
     */
    public boolean tliMMismatch_cEnabled = true;

    /**
     * ID 201 sets or clears this flag.
     */
    public boolean tliAActivateEnabled = true;

    /**
     * ID 202 sets or clears this flag.
     */
    public boolean tliADeactivateEnabled = true;

    /**
     * ID 196 sets or clears this flag.
     */
    public boolean tliAEnterEnabled = true;

    /**
     * ID 197 sets or clears this flag.
     */
    public boolean tliALeaveEnabled = true;

    /**
     * ID 203 sets or clears this flag.
     */
    public boolean tliAWaitEnabled = true;

    /**
     * ID 199 sets or clears this flag.
     */
    public boolean tliARepeatEnabled = true;

    /**
     * ID 198 sets or clears this flag.
     */
    public boolean tliANomatchEnabled = true;

    /**
     * ID 200 sets or clears this flag.
     */
    public boolean tliADefaultsEnabled = true;

    /**
     * ID 116 sets or clears this flag.
     */
    public boolean tliMSend_m_MCEnabled = true;

    /**
     * ID 115 sets or clears this flag.
     */
    public boolean tliMSend_m_BCEnabled = true;

    /**
     * ID 119 sets or clears this flag.
     */
    public boolean tliMSend_c_MCEnabled = true;

    /**
     * ID 118 sets or clears this flag.
     */
    public boolean tliMSend_c_BCEnabled = true;

    /**
     * ID 209 sets or clears this flag; the four level flags below are not touched by that ID.
     */
    public boolean tliInfoEnabled = true;

    /**
     * ID 212 sets or clears this flag.
     */
    public boolean tliInfoDebugEnabled = true;

    /**
     * ID 213 sets or clears this flag.
     */
    public boolean tliInfoInfoEnabled = true;

    /**
     * ID 214 sets or clears this flag.
     */
    public boolean tliInfoWarnEnabled = true;

    /**
     * ID 215 sets or clears this flag.
     */
    public boolean tliInfoErrorEnabled = true;

    /**
     * Disables the given log-event.
     *
     * @param logEventID the ID of the event which should be disabled
     */
    public void disableLogEvent(int logEventID) {
        // The switch maps one numeric ID to the flag or flags it controls. The case labels are not
        // in numeric order, so find an ID by searching for it. IDs 103 and 104 each clear two
        // flags, ID 163 clears two by falling through, and every other ID clears one. Repeating an
        // ID leaves its flags false. A later enableLogEvent with that ID, or enableAll, turns them
        // back on.
        switch (logEventID) {
            case 100:
                tliPClearEnabled = false;
                break;
            case 101:
                tliSetVerdictEnabled = false;
                break;
            case 102:
                tliActionEnabled = false;
                break;
            case 103:
                // Both match flags are cleared together, so after disableLogEvent(103)
                // tliMatchMatchedEnabled and tliMatchEnabled are both false.
                tliMatchMatchedEnabled = false;
                tliMatchEnabled = false;
                break;
            case 104:
                // Like ID 103, ID 104 pairs two flags, here tliMatchMismatchedEnabled with
                // tliMatchMismatchEnabled.
                tliMatchMismatchedEnabled = false;
                tliMatchMismatchEnabled = false;
                break;
            case 105:
                tliPHaltEnabled = false;
                break;
            case 106:
                tliTcExecuteEnabled = false;
                break;
            case 107:
                tliTcStartEnabled = false;
                break;
            case 108:
                tliTcStopEnabled = false;
                break;
            case 109:
                tliTcStartedEnabled = false;
                break;
            case 110:
                tliTcTerminatedEnabled = false;
                break;
            case 111:
                tliCtrlStartEnabled = false;
                break;
            case 112:
                tliCtrlStopEnabled = false;
                break;
            case 113:
                tliCtrlTerminatedEnabled = false;
                break;
            // Case 163 has no break and falls into case 162. So disableLogEvent(163) clears
            // tliPrCatchTimeout, then tliPrCatchTimeoutDetected, and only then breaks. These two
            // labels must stay adjacent: a break here, or a case inserted between them, would
            // leave the detected flag set for ID 163.
            case 163:
                tliPrCatchTimeout = false;
            // Reached directly by ID 162, which clears only tliPrCatchTimeoutDetected and leaves
            // tliPrCatchTimeout as it was.
            case 162:
                tliPrCatchTimeoutDetected = false;
                break;
            case 114:
                tliMSend_mEnabled = false;
                break;
            case 115:
                tliMSend_m_BCEnabled = false;
                break;
            case 116:
                tliMSend_m_MCEnabled = false;
                break;
            case 117:
                tliMSend_cEnabled = false;
                break;
            case 118:
                tliMSend_c_BCEnabled = false;
                break;
            case 119:
                tliMSend_c_MCEnabled = false;
                break;
            case 120:
                tliMDetected_mEnabled = false;
                break;
            case 121:
                tliMDetected_cEnabled = false;
                break;
            case 122:
                tliMMismatch_mEnabled = false;
                break;
            case 123:
                tliMMismatch_cEnabled = false;
                break;
            case 124:
                tliMReceive_mEnabled = false;
                break;
            case 125:
                tliMReceive_cEnabled = false;
                break;
            case 126:
                tliPrCall_mEnabled = false;
                break;
            case 127:
                tliPrCall_m_BCEnabled = false;
                break;
            case 128:
                tliPrCall_m_MCEnabled = false;
                break;
            case 129:
                tliPrCall_cEnabled = false;
                break;
            case 130:
                tliPrCall_c_BCEnabled = false;
                break;
            case 131:
                tliPrCall_c_MCEnabled = false;
                break;
            case 132:
                tliPrGetCallDetected_m = false;
                break;
            case 133:
                tliPrGetCallDetected_c = false;
                break;
            case 134:
                tliPrGetCallMismatch_mEnabled = false;
                break;
            case 135:
                tliPrGetCallMismatch_cEnabled = false;
                break;
            case 136:
                tliPrGetCall_mEnabled = false;
                break;
            case 137:
                tliPrGetCall_cEnabled = false;
                break;
            case 138:
                tliPrReply_mEnabled = false;
                break;
            case 139:
                tliPrReply_m_BCEnabled = false;
                break;
            case 140:
                tliPrReply_m_MCEnabled = false;
                break;
            case 141:
                tliPrReply_cEnabled = false;
                break;
            case 142:
                tliPrReply_c_BCEnabled = false;
                break;
            case 143:
                tliPrReply_c_MCEnabled = false;
                break;
            case 144:
                tliPrGetReplyDetected_m = false;
                break;
            case 145:
                tliPrGetReplyDetected_c = false;
                break;
            case 146:
                tliPrGetReplyMismatch_mEnabled = false;
                break;
            case 147:
                tliPrGetReplyMismatch_cEnabled = false;
                break;
            case 148:
                tliPrGetReply_mEnabled = false;
                break;
            case 149:
                tliPrGetReply_cEnabled = false;
                break;
            case 150:
                tliPrRaise_mEnabled = false;
                break;
            case 151:
                tliPrRaise_m_BCEnabled = false;
                break;
            case 152:
                tliPrRaise_m_MCEnabled = false;
                break;
            case 153:
                tliPrRaise_cEnabled = false;
                break;
            case 154:
                tliPrRaise_c_BCEnabled = false;
                break;
            case 155:
                tliPrRaise_c_MCEnabled = false;
                break;
            case 156:
                tliPrCatchDetected_m = false;
                break;
            case 157:
                tliPrCatchDetected_c = false;
                break;
            case 158:
                tliPrCatchMismatch_mEnabled = false;
                break;
            case 159:
                tliPrCatchMismatch_cEnabled = false;
                break;
            case 160:
                tliPrCatch_mEnabled = false;
                break;
            case 161:
                tliPrCatch_cEnabled = false;
                break;
            case 164:
                tliCCreateEnabled = false;
                break;
            case 165:
                tliCStartEnabled = false;
                break;
            case 166:
                tliCRunningEnabled = false;
                break;
            case 167:
                tliCAliveEnabled = false;
                break;
            case 168:
                tliCStopEnabled = false;
                break;
            case 169:
                tliCKillEnabled = false;
                break;
            case 170:
                tliCDoneMismatchEnabled = false;
                break;
            case 171:
                tliCDoneEnabled = false;
                break;
            case 172:
                tliCKilledMismatchEnabled = false;
                break;
            case 173:
                tliCKilledEnabled = false;
                break;
            case 174:
                tliCTerminatedEnabled = false;
                break;
            case 175:
                tliPConnectEnabled = false;
                break;
            case 176:
                tliPDisconnectEnabled = false;
                break;
            case 177:
                tliPMapEnabled = false;
                break;
            case 178:
                tliPUnmapEnabled = false;
                break;
            case 179:
                tliPStartEnabled = false;
                break;
            case 180:
                tliPStopEnabled = false;
                break;
            case 181:
                tliEncodeEnabled = false;
                break;
            case 182:
                tliDecodeEnabled = false;
                break;
            case 183:
                tliTTimeoutDetectedEnabled = false;
                break;
            case 184:
                tliTTimeoutMismatchEnabled = false;
                break;
            case 185:
                tliTTimeoutEnabled = false;
                break;
            case 186:
                tliTStartEnabled = false;
                break;
            case 187:
                tliTStopEnabled = false;
                break;
            case 188:
                tliTReadEnabled = false;
                break;
            case 189:
                tliTRunningEnabled = false;
                break;
            case 190:
                tliSEnterEnabled = false;
                break;
            case 191:
                tliSLeaveEnabled = false;
                break;
            case 192:
                tliVarEnabled = false;
                break;
            case 193:
                tliModuleParEnabled = false;
                break;
            case 194:
                tliGetVerdictEnabled = false;
                break;
            case 195:
                tliLogEnabled = false;
                break;
            case 196:
                tliAEnterEnabled = false;
                break;
            case 197:
                tliALeaveEnabled = false;
                break;
            case 198:
                tliANomatchEnabled = false;
                break;
            case 199:
                tliARepeatEnabled = false;
                break;
            case 200:
                tliADefaultsEnabled = false;
                break;
            case 201:
                tliAActivateEnabled = false;
                break;
            case 202:
                tliADeactivateEnabled = false;
                break;
            case 203:
                tliAWaitEnabled = false;
                break;
            // IDs 204 to 208 have no case, so they reach the default branch.
            case 209:
                tliInfoEnabled = false;
                break;
            case 210:
                tliPMapParamEnabled = false;
                break;
            case 211:
                tliPUnmapParamEnabled = false;
                break;
            case 212:
                tliInfoDebugEnabled = false;
                break;
            case 213:
                tliInfoInfoEnabled = false;
                break;
            case 214:
                tliInfoWarnEnabled = false;
                break;
            case 215:
                tliInfoErrorEnabled = false;
                break;
            // Any ID without a case, including anything below 100 or above 215, is printed to
            // standard output and no flag changes. Nothing is thrown or returned, so the caller
            // gets no signal that the ID was rejected.
            default:
                System.out
                        .println("disabling of given log event not possible:" + logEventID);
        }
    }

    /**
     * Enables the given log-event.
     *
     * @param logEventID the ID of the event which should be enabled
     */
    public void enableLogEvent(int logEventID) {
        // Mirrors the switch in disableLogEvent case for case, assigning true instead of false. An
        // ID added to one switch needs the same flags in the other. Otherwise that event could be
        // turned off by ID but only brought back by enableAll.
        switch (logEventID) {
            case 100:
                tliPClearEnabled = true;
                break;
            case 101:
                tliSetVerdictEnabled = true;
                break;
            case 102:
                tliActionEnabled = true;
                break;
            case 103:
                // As on the disable side, ID 103 turns on both match flags together.
                tliMatchMatchedEnabled = true;
                tliMatchEnabled = true;
                break;
            case 104:
                // ID 104 likewise turns on its two mismatch flags together.
                tliMatchMismatchedEnabled = true;
                tliMatchMismatchEnabled = true;
                break;
            case 105:
                tliPHaltEnabled = true;
                break;
            case 106:
                tliTcExecuteEnabled = true;
                break;
            case 107:
                tliTcStartEnabled = true;
                break;
            case 108:
                tliTcStopEnabled = true;
                break;
            case 109:
                tliTcStartedEnabled = true;
                break;
            case 110:
                tliTcTerminatedEnabled = true;
                break;
            case 111:
                tliCtrlStartEnabled = true;
                break;
            case 112:
                tliCtrlStopEnabled = true;
                break;
            case 113:
                tliCtrlTerminatedEnabled = true;
                break;
            // Falls through to case 162 just as in disableLogEvent: enableLogEvent(163) sets both
            // tliPrCatchTimeout and tliPrCatchTimeoutDetected, while ID 162 alone sets only the
            // latter.
            case 163:
                tliPrCatchTimeout = true;
            case 162:
                tliPrCatchTimeoutDetected = true;
                break;
            case 114:
                tliMSend_mEnabled = true;
                break;
            case 115:
                tliMSend_m_BCEnabled = true;
                break;
            case 116:
                tliMSend_m_MCEnabled = true;
                break;
            case 117:
                tliMSend_cEnabled = true;
                break;
            case 118:
                tliMSend_c_BCEnabled = true;
                break;
            case 119:
                tliMSend_c_MCEnabled = true;
                break;
            case 120:
                tliMDetected_mEnabled = true;
                break;
            case 121:
                tliMDetected_cEnabled = true;
                break;
            case 122:
                tliMMismatch_mEnabled = true;
                break;
            case 123:
                tliMMismatch_cEnabled = true;
                break;
            case 124:
                tliMReceive_mEnabled = true;
                break;
            case 125:
                tliMReceive_cEnabled = true;
                break;
            case 126:
                tliPrCall_mEnabled = true;
                break;
            case 127:
                tliPrCall_m_BCEnabled = true;
                break;
            case 128:
                tliPrCall_m_MCEnabled = true;
                break;
            case 129:
                tliPrCall_cEnabled = true;
                break;
            case 130:
                tliPrCall_c_BCEnabled = true;
                break;
            case 131:
                tliPrCall_c_MCEnabled = true;
                break;
            case 132:
                tliPrGetCallDetected_m = true;
                break;
            case 133:
                tliPrGetCallDetected_c = true;
                break;
            case 134:
                tliPrGetCallMismatch_mEnabled = true;
                break;
            case 135:
                tliPrGetCallMismatch_cEnabled = true;
                break;
            case 136:
                tliPrGetCall_mEnabled = true;
                break;
            case 137:
                tliPrGetCall_cEnabled = true;
                break;
            case 138:
                tliPrReply_mEnabled = true;
                break;
            case 139:
                tliPrReply_m_BCEnabled = true;
                break;
            case 140:
                tliPrReply_m_MCEnabled = true;
                break;
            case 141:
                tliPrReply_cEnabled = true;
                break;
            case 142:
                tliPrReply_c_BCEnabled = true;
                break;
            case 143:
                tliPrReply_c_MCEnabled = true;
                break;
            case 144:
                tliPrGetReplyDetected_m = true;
                break;
            case 145:
                tliPrGetReplyDetected_c = true;
                break;
            case 146:
                tliPrGetReplyMismatch_mEnabled = true;
                break;
            case 147:
                tliPrGetReplyMismatch_cEnabled = true;
                break;
            case 148:
                tliPrGetReply_mEnabled = true;
                break;
            case 149:
                tliPrGetReply_cEnabled = true;
                break;
            case 150:
                tliPrRaise_mEnabled = true;
                break;
            case 151:
                tliPrRaise_m_BCEnabled = true;
                break;
            case 152:
                tliPrRaise_m_MCEnabled = true;
                break;
            case 153:
                tliPrRaise_cEnabled = true;
                break;
            case 154:
                tliPrRaise_c_BCEnabled = true;
                break;
            case 155:
                tliPrRaise_c_MCEnabled = true;
                break;
            case 156:
                tliPrCatchDetected_m = true;
                break;
            case 157:
                tliPrCatchDetected_c = true;
                break;
            case 158:
                tliPrCatchMismatch_mEnabled = true;
                break;
            case 159:
                tliPrCatchMismatch_cEnabled = true;
                break;
            case 160:
                tliPrCatch_mEnabled = true;
                break;
            case 161:
                tliPrCatch_cEnabled = true;
                break;
            case 164:
                tliCCreateEnabled = true;
                break;
            case 165:
                tliCStartEnabled = true;
                break;
            case 166:
                tliCRunningEnabled = true;
                break;
            case 167:
                tliCAliveEnabled = true;
                break;
            case 168:
                tliCStopEnabled = true;
                break;
            case 169:
                tliCKillEnabled = true;
                break;
            case 170:
                tliCDoneMismatchEnabled = true;
                break;
            case 171:
                tliCDoneEnabled = true;
                break;
            case 172:
                tliCKilledMismatchEnabled = true;
                break;
            case 173:
                tliCKilledEnabled = true;
                break;
            case 174:
                tliCTerminatedEnabled = true;
                break;
            case 175:
                tliPConnectEnabled = true;
                break;
            case 176:
                tliPDisconnectEnabled = true;
                break;
            case 177:
                tliPMapEnabled = true;
                break;
            case 178:
                tliPUnmapEnabled = true;
                break;
            case 179:
                tliPStartEnabled = true;
                break;
            case 180:
                tliPStopEnabled = true;
                break;
            case 181:
                tliEncodeEnabled = true;
                break;
            case 182:
                tliDecodeEnabled = true;
                break;
            case 183:
                tliTTimeoutDetectedEnabled = true;
                break;
            case 184:
                tliTTimeoutMismatchEnabled = true;
                break;
            case 185:
                tliTTimeoutEnabled = true;
                break;
            case 186:
                tliTStartEnabled = true;
                break;
            case 187:
                tliTStopEnabled = true;
                break;
            case 188:
                tliTReadEnabled = true;
                break;
            case 189:
                tliTRunningEnabled = true;
                break;
            case 190:
                tliSEnterEnabled = true;
                break;
            case 191:
                tliSLeaveEnabled = true;
                break;
            case 192:
                tliVarEnabled = true;
                break;
            case 193:
                tliModuleParEnabled = true;
                break;
            case 194:
                tliGetVerdictEnabled = true;
                break;
            case 195:
                tliLogEnabled = true;
                break;
            case 196:
                tliAEnterEnabled = true;
                break;
            case 197:
                tliALeaveEnabled = true;
                break;
            case 198:
                tliANomatchEnabled = true;
                break;
            case 199:
                tliARepeatEnabled = true;
                break;
            case 200:
                tliADefaultsEnabled = true;
                break;
            case 201:
                tliAActivateEnabled = true;
                break;
            case 202:
                tliADeactivateEnabled = true;
                break;
            case 203:
                tliAWaitEnabled = true;
                break;
            // The accepted IDs resume at 209 after the gap from 204 to 208, which reaches the
            // default branch here too.
            case 209:
                tliInfoEnabled = true;
                break;
            case 210:
                tliPMapParamEnabled = true;
                break;
            case 211:
                tliPUnmapParamEnabled = true;
                break;
            case 212:
                tliInfoDebugEnabled = true;
                break;
            case 213:
                tliInfoInfoEnabled = true;
                break;
            case 214:
                tliInfoWarnEnabled = true;
                break;
            case 215:
                tliInfoErrorEnabled = true;
                break;
            // An unmatched ID is printed to standard output and no flag changes, the same handling
            // as in disableLogEvent.
            default:
                System.out
                        .println("disabling of given log event not possible:" + logEventID);
        }

    }

    /**
     * disables all log events.
     */
    public void disableAll() {
        // This clears every flag.
        setAllEnabled(false);
    }

    /**
     * enables all log events.
     */
    public void enableAll() {
        // This sets every flag.
        setAllEnabled(true);
    }

    /**
     * sets all enable-values to the given values.
     *
     * @param enable the values to set to true or false.
     */
    private void setAllEnabled(boolean enable) {
        // This assigns every field of the class. Each assignment is independent, so their order
        // does not matter. A new flag must be added here as well as to both switches, or enableAll and
        // disableAll will skip it.
        tliPClearEnabled = enable;
        tliSetVerdictEnabled = enable;
        tliActionEnabled = enable;
        tliMatchMatchedEnabled = enable;
        tliMatchMismatchedEnabled = enable;
        // tliMatchEnabled and tliMatchMismatchEnabled are assigned apart from their partners, but
        // all take the same value here, so each pair stays equal.
        tliMatchEnabled = enable;
        tliMatchMismatchEnabled = enable;
        tliPHaltEnabled = enable;
        tliCStartEnabled = enable;
        tliCRunningEnabled = enable;
        tliCAliveEnabled = enable;
        tliCStopEnabled = enable;
        tliCKillEnabled = enable;
        tliCTerminatedEnabled = enable;
        tliTcStartEnabled = enable;
        tliTcStopEnabled = enable;
        tliTcStartedEnabled = enable;
        tliTcTerminatedEnabled = enable;
        tliCtrlStartEnabled = enable;
        tliCtrlStopEnabled = enable;
        tliCtrlTerminatedEnabled = enable;
        tliCDoneMismatchEnabled = enable;
        tliCDoneEnabled = enable;
        tliCKilledMismatchEnabled = enable;
        tliCKilledEnabled = enable;
        tliTTimeoutMismatchEnabled = enable;
        tliTTimeoutEnabled = enable;
        tliLogEnabled = enable;
        tliTTimeoutDetectedEnabled = enable;
        tliTStartEnabled = enable;
        tliTStopEnabled = enable;
        tliTReadEnabled = enable;
        tliTRunningEnabled = enable;
        tliSEnterEnabled = enable;
        tliSLeaveEnabled = enable;
        tliVarEnabled = enable;
        tliModuleParEnabled = enable;
        tliGetVerdictEnabled = enable;
        tliPConnectEnabled = enable;
        tliPDisconnectEnabled = enable;
        tliPMapEnabled = enable;
        tliPMapParamEnabled = enable;
        tliPUnmapEnabled = enable;
        tliPUnmapParamEnabled = enable;
        tliCCreateEnabled = enable;
        tliTcExecuteEnabled = enable;
        tliPStartEnabled = enable;
        tliPStopEnabled = enable;
        tliEncodeEnabled = enable;
        tliDecodeEnabled = enable;
        tliMDetected_mEnabled = enable;
        tliMDetected_cEnabled = enable;
        tliPrCall_mEnabled = enable;
        tliPrCall_m_BCEnabled = enable;
        tliPrCall_c_BCEnabled = enable;
        tliPrCall_cEnabled = enable;
        tliPrGetCallDetected_m = enable;
        tliPrGetCallDetected_c = enable;
        tliPrReply_mEnabled = enable;
        tliPrReply_cEnabled = enable;
        tliPrReply_m_BCEnabled = enable;
        tliPrReply_c_BCEnabled = enable;
        tliPrGetReplyDetected_m = enable;
        tliPrGetReplyDetected_c = enable;
        tliPrRaise_mEnabled = enable;
        tliPrRaise_cEnabled = enable;
        tliPrRaise_m_BCEnabled = enable;
        tliPrRaise_c_BCEnabled = enable;
        tliPrCatchDetected_m = enable;
        tliPrCatchDetected_c = enable;
        // This reaches both catch-timeout flags directly. After disableAll, enableLogEvent(162)
        // makes only tliPrCatchTimeoutDetected true, while enableLogEvent(163) makes both true.
        tliPrCatchTimeout = enable;
        tliPrCatchTimeoutDetected = enable;
        tliMSend_mEnabled = enable;
        tliMSend_cEnabled = enable;
        tliMReceive_mEnabled = enable;
        tliMReceive_cEnabled = enable;
        tliPrCall_m_MCEnabled = enable;
        tliPrCall_c_MCEnabled = enable;
        tliPrGetCallMismatch_mEnabled = enable;
        tliPrGetCallMismatch_cEnabled = enable;
        tliPrGetCall_mEnabled = enable;
        tliPrGetCall_cEnabled = enable;
        tliPrReply_m_MCEnabled = enable;
        tliPrReply_c_MCEnabled = enable;
        tliPrGetReplyMismatch_mEnabled = enable;
        tliPrGetReplyMismatch_cEnabled = enable;
        tliPrGetReply_mEnabled = enable;
        tliPrGetReply_cEnabled = enable;
        tliPrRaise_m_MCEnabled = enable;
        tliPrRaise_c_MCEnabled = enable;
        tliPrCatchMismatch_mEnabled = enable;
        tliPrCatchMismatch_cEnabled = enable;
        tliPrCatch_mEnabled = enable;
        tliPrCatch_cEnabled = enable;
        tliMMismatch_mEnabled = enable;
        tliMMismatch_cEnabled = enable;
        tliAActivateEnabled = enable;
        tliADeactivateEnabled = enable;
        tliAEnterEnabled = enable;
        tliALeaveEnabled = enable;
        tliAWaitEnabled = enable;
        tliARepeatEnabled = enable;
        tliANomatchEnabled = enable;
        tliADefaultsEnabled = enable;
        tliMSend_m_MCEnabled = enable;
        tliMSend_m_BCEnabled = enable;
        tliMSend_c_MCEnabled = enable;
        tliMSend_c_BCEnabled = enable;
        // Since all info flags are cleared together, after disableAll enableLogEvent(209) turns on
        // tliInfoEnabled but leaves the debug, info, warn and error flags off until IDs 212 to 215
        // are enabled as well.
        tliInfoEnabled = enable;
        tliInfoDebugEnabled = enable;
        tliInfoInfoEnabled = enable;
        tliInfoWarnEnabled = enable;
        tliInfoErrorEnabled = enable;
    }


}
