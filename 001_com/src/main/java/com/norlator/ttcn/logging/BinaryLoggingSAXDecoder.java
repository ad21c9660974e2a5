/*
 * Turns one binary-encoded logging record into SAX events for a ContentHandler. decodeAsSAX reads
 * an int record type and picks one layout. Each recognized type first writes a common header
 * element through tciTLStartLogTag, then reads its fields in a fixed order through the
 * stream-reading helpers. Those helpers pull their own presence flags, counts, strings and byte
 * blocks from the same DecodingInputStream and emit matching elements through AbstractSAXLogging
 * or the static tag builders. Encoded values and templates inside a record go to one shared
 * BinaryXMLCodec, which writes their events into the same handler. The format has no per-field
 * markers, so the number and order of reads in each case must match the producer exactly; one read
 * too many or too few shifts every later field.
 */
package com.norlator.ttcn.logging;

import com.norlator.ttcn.tci.TciStatusImpl;
import com.norlator.ttcn.tri.TriComponentIdImpl;
import com.norlator.ttcn.tri.TriMessageImpl;
import com.norlator.ttcn.tri.TriParameterImpl;
import com.norlator.ttcn.tri.TriPortIdImpl;
import com.norlator.ttcn.tri.TriStatusImpl;
import com.norlator.xml.codec.BinaryXMLCodec;
import com.norlator.xml.codec.XMLCodecException;
import com.norlator.xml.codec.XMLCodecFactory;

import de.jaltalio.cs.uebb.tools.tdom.DecodingInputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriPortId;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Holds no per-record state apart from the codec reference, so the same instance can decode record
 * after record; each decodeAsSAX call builds its own stream wrapper around the bytes it is given.
 */
public class BinaryLoggingSAXDecoder {

    /**
     * Fetched once when the instance is created and then shared by every value and template decode
     * in createValueTag and createTciValueTemplateTag.
     */
    private BinaryXMLCodec binaryCodec = XMLCodecFactory
            .getBinaryXMLCodec();

    /**
     * Expects bis to be positioned at the start of one record and decodes exactly that record,
     * leaving the stream after its last field. The returned string is whatever the handler's
     * toString gives, so the real output is the events sent to ch. IOException comes from short or
     * broken input and SAXException from the handler.
     */
    public String decodeAsSAX(ByteArrayInputStream bis, ContentHandler ch)
            throws IOException, SAXException {
        // The wrapper is the only reader used below; every helper receives this same object, so
        // reads happen strictly in call order.
        DecodingInputStream input = new DecodingInputStream(bis, BinaryXMLCodec.DEBUG);

        // Selects the record layout; the value is consumed before the header, so the header fields
        // always follow this int.
        int logTypeID = input.readInt();

        // Each case opens with tciTLStartLogTag, which consumes the shared header, reads its own
        // fields, and closes the element under the TLI prefix with the same event name it opened.
        switch (logTypeID) {
        // Component-terminated record: after the header only one verdict int follows.
        case 174:
            tciTLStartLogTag(input, ch, "tliCTerminated");
            // The verdict int is mapped to text in createVerdictValueTag, for example 1 becomes
            // pass and 3 becomes fail.
            createVerdictValueTag(ch, input.readInt());
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliCTerminated");
            break;
        // Action record: a single string after the header, written as the action element's text.
        case 102:
            tciTLStartLogTag(input, ch, "tliAction");
            createActionTag(ch, input.readString());
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliAction");
            break;
        // Catch-mismatch record with a mismatching address. Reads port, signature string,
        // exception value (kind 5, excValue), exception template (excTmpl), the difference list, a
        // raw address block, then two separately flagged optional parts.
        case 158:
            tciTLStartLogTag(input, ch, "tliPrCatchMismatch_m");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createTriSignatureIdTag(ch, input.readString());
            createValueTag(input, ch, 5, null); // exception value
            createTciValueTemplateTag(input, ch, (byte) 2, null);
            // Emits a fixed structure and reads nothing from input, so the address block that
            // follows starts right after the template bytes.
            createTciValueDifferenceListTag(input, ch);
            createTriAddress(input, ch);
            // Only an int equal to 1 means an address value (kind 14, addressValue) follows; any
            // other value leaves the stream where it is.
            if (input.readInt() == 1) {
                createValueTag(input, ch, 14, null); // address value
            }
            // Second optional part, flagged the same way: an address template with name 1, which
            // becomes addressTmpl.
            if (input.readInt() == 1) {
                createTciValueTemplateTag(input, ch, (byte) 1, null);
            }
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrCatchMismatch_m");
            break;
        // Component variant of the catch mismatch: the same fields as the mismatch above up to the
        // difference list, then a sender component under the element name from and a non-value
        // template whose element name byte comes from the stream.
        case 159:
            tciTLStartLogTag(input, ch, "tliPrCatchMismatch_c");
            Value[][] matchDiff = null;
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createTriSignatureIdTag(ch, input.readString());
            createValueTag(input, ch, 5, matchDiff); // exception value
            createTciValueTemplateTag(input, ch, (byte) 2, matchDiff);
            createTciValueDifferenceListTag(input, ch);
            // Name byte 5 maps to from in createTriComponentIdTag, and true puts the element under
            // the Events prefix.
            createTriComponentId(input, ch, (byte) 5,
                    true);
            createTciNonValueTemplate(input, ch,
                    (byte) 2);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrCatchMismatch_c");
            break;
        // Multicast raise: the sending port, then a counted list of target ports under to,
        // signature, parameter list, exception value and a trailing status int.
        case 155:
            tciTLStartLogTag(input, ch, "tliPrRaise_c_MC");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createTriPortIdList(input, ch);
            createTriSignatureIdTag(ch, input.readString());
            // par list
            createTciParameterListTag(input, ch, null);
            // exception value
            createValueTag(input, ch, 5, null);
            // The last int of the record is kept as a TRI status and written through
            // createTriStatusTag.
            AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrRaise_c_MC");
            break;
        // Port-clear record: a single port id, tagged with name byte 97 like the other single-port
        // operations (start, stop, halt).
        case 100:
            tciTLStartLogTag(input, ch, "tliPClear");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 97);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPClear");
            break;
        // Set-verdict record: a verdict int followed by an optional reason string.
        case 101:
            tciTLStartLogTag(input, ch, "tliSetVerdict");
            createVerdictValueTag(ch, input.readInt());
            // check if a reason string follows
            if (input.readInt() != 0) {
                AbstractSAXLogging.createStringTag(ch, input.readString(), (byte) 6);
            }
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliSetVerdict");
            break;

        // Match record: an expression value (kind 13, expr) followed by a template value (kind 10,
        // tmpl), each decoded by the shared codec.
        case 103:
            tciTLStartLogTag(input, ch, "tliMatch");
            createValueTag(input, ch, 13, null);
            createValueTag(input, ch, 10, null);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliMatch");
            break;
        // Match-mismatch record: the same two values as the match record, then the difference
        // list, which consumes no input.
        case 104:
            tciTLStartLogTag(input, ch, "tliMatchMismatch");
            matchDiff = null;

            createValueTag(input, ch, 13, matchDiff);

            createValueTag(input, ch, 10, matchDiff);

            createTciValueDifferenceListTag(input, ch); 

            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliMatchMismatch");
            break;
        // Get-call mismatch with an address: port, signature, parameter list, parameters template
        // (name 4, parsTmpl), difference list, raw address, then the two flagged address parts.
        case 134:
            tciTLStartLogTag(input, ch, "tliPrGetCallMismatch_m");
            Value[][] matchDiff2 = null;

            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            // The kind int read first inside createTciValueTemplateTag is discarded; the element
            // name comes only from this byte.
            createTciValueTemplateTag(input, ch, (byte) 4,
                    matchDiff2);

            createTciValueDifferenceListTag(input, ch);

            createTriAddress(input, ch);
            if (input.readInt() == 1) {
                // address given
                createValueTag(input, ch, 14, matchDiff2);
            }
            if (input.readInt() == 1) {
                // address template given
                createTciValueTemplateTag(input, ch, (byte) 1,
                        matchDiff2);
            }

            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrGetCallMismatch_m");
            break;
        // Get-call match record: same fields as the mismatch above but without the difference
        // list.
        case 136:
            tciTLStartLogTag(input, ch, "tliPrGetCall_m");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            createTciValueTemplateTag(input, ch, (byte) 4,
                    null);
            createTriAddress(input, ch);
            if (input.readInt() == 1) {
                // address given
                createValueTag(input, ch, 14, null);
            }
            if (input.readInt() == 1) {
                // address template given
                createTciValueTemplateTag(input, ch, (byte) 1,
                        null);
            }

            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrGetCall_m");
            break;

        // Component-create record: component id, a string written with name byte 2, and an alive
        // flag.
        case 164:
            tciTLStartLogTag(input, ch, "tliCCreate");
            createTriComponentId(input, ch);
            AbstractSAXLogging.createStringTag(ch, input.readString(), (byte) 2);
            // Any non-zero result becomes true; 0 becomes false before it is written as a boolean
            // element.
            boolean aliveFlag1 = input.readInt(0, 1) != 0;
            AbstractSAXLogging.createBooleanTag(ch, aliveFlag1, (byte) 1);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliCCreate");
            break;
        // Component-stop record: only the component id follows the header.
        case 168:
            tciTLStartLogTag(input, ch, "tliCStop");
            createTriComponentId(input, ch);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliCStop");
            break;

        // Records that carry nothing beyond the header close their element right after opening it.
        case 200:
            tciTLStartLogTag(input, ch, "tliADefaults");
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliADefaults");
            break;

        // Encode record: the value that was encoded (kind 2, val), then either a status or the
        // produced message, then an optional codec name.
        case 181: // 0xb5
            tciTLStartLogTag(input, ch, "tliEncode");
            createValueTag(input, ch,
                    2, null);
            // An int of -1 writes a TCI status tag holding -1; any other value is not written and
            // instead means a message block follows, which has its own presence flag.
            int tstatus = input.readInt();
            if (tstatus == -1) {
                // status given
                AbstractSAXLogging.createTciStatusTag(ch, new TciStatusImpl(tstatus), (byte) 0);
            } else {
                createTriMessage(input, ch);
            }
            // codecname
            boolean usedefault = input.readInt() > 0;
            if (usedefault) {
                AbstractSAXLogging.createStringTag(ch, input.readString(), (byte) 0);
            }

            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliEncode");
            break;
        // Decode record: the order differs from encode. First status or decoded value, then the
        // message block, then the codec name string, which is always present here.
        case 182: // 0xb6
            tciTLStartLogTag(input, ch, "tliDecode");
            // Reuses the local declared in the encode case; only the value read here matters, with
            // -1 again meaning a status instead of a value.
            tstatus = input.readInt();
            if (tstatus == -1) {
                // status given
                AbstractSAXLogging.createTciStatusTag(ch, new TciStatusImpl(tstatus), (byte) 1);
            } else {
                createValueTag(input, ch, 2, null);
            }
            createTriMessage(input, ch);
            AbstractSAXLogging.createStringTag(ch, input.readString(), (byte) 0);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliDecode");
            break;
        // Timer records pass two readString calls as arguments; Java evaluates them left to right,
        // so the first string on the stream is the timer name and the second its id.
        case 183: // 0xb7
            tciTLStartLogTag(input, ch, "tliTTimeoutDetected");
            createTriTimerIdTag(ch, input.readString(), input.readString());
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliTTimeoutDetected");
            break;
        // Timeout record: timer id, then an optional inline non-value template whose element name
        // byte, kind and optional definition are read here rather than in
        // createTciNonValueTemplate.
        case 185: // 0xb9
            tciTLStartLogTag(input, ch, "tliTTimeout");
            createTriTimerIdTag(ch, input.readString(), input.readString());
            if (input.readInt() == 1) {
                // we got a tci non value parameter
                byte compTmpl = (byte) input.readInt();
                int templateType = input.readInt();
                String templateDef = null;
                // Only kind 0 carries a definition string; for other kinds templateDef stays null,
                // which the tag builder never reads for kinds 1 and 2.
                if (templateType == 0) {
                    templateDef = input.readString();
                }
                createTciNonValueTemplateTag(ch, compTmpl, templateType, templateDef);
            }
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliTTimeout");
            break;
        // Timeout-mismatch record uses exactly the same layout as the timeout record.
        case 184: // 0xb8
            tciTLStartLogTag(input, ch, "tliTTimeoutMismatch");
            createTriTimerIdTag(ch, input.readString(), input.readString());
            if (input.readInt() == 1) {
                // we got a tci non value parameter
                byte compTmpl = (byte) input.readInt();
                int templateType = input.readInt();
                String templateDef = null;
                if (templateType == 0) {
                    templateDef = input.readString();
                }
                createTciNonValueTemplateTag(ch, compTmpl, templateType, templateDef);
            }
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliTTimeoutMismatch");
            break;
        // Timer-start record: timer id plus a duration sent as a string; Double.valueOf turns
        // "2.5" into 2.5, written back as 2.5, and a non-numeric string throws
        // NumberFormatException.
        case 186: // 0xba
            tciTLStartLogTag(input, ch, "tliTStart");
            createTriTimerIdTag(ch, input.readString(), input.readString());
            createTriTimerDurationTag(ch, Double.valueOf(input.readString()));
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliTStart");
            break;
        // Timer-stop record has the same layout as timer start.
        case 187: // 0xbb=187
            tciTLStartLogTag(input, ch, "tliTStop");
            createTriTimerIdTag(ch, input.readString(), input.readString());
            createTriTimerDurationTag(ch, Double.valueOf(input.readString()));
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliTStop");
            break;
        // Timer-read record: the trailing number is written as an elapsed element instead of dur.
        case 188: // 0xbc
            tciTLStartLogTag(input, ch, "tliTRead");
            createTriTimerIdTag(ch, input.readString(), input.readString());
            createTriTimerDurationTag(ch, Double.valueOf(input.readString()), true);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliTRead");
            break;
        // Timer-running record: its status string is read inside tciTLStartLogTag, which checks
        // for this event name, so nothing besides the timer id is read here.
        case 189: // 0xbd
            tciTLStartLogTag(input, ch, "tliTRunning");
            createTriTimerIdTag(ch, input.readString(), input.readString());
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliTRunning");
            break;
        // Connect record: two port ids in fixed order, the first tagged with name byte 98 and the
        // second with 99.
        case 175: // 0xaf
            tciTLStartLogTag(input, ch, "tliPConnect");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 98);
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 99);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPConnect");
            break;
        // Disconnect record: each of the two ports has its own flag, so either side may be missing
        // independently.
        case 176: // 0xb0
            tciTLStartLogTag(input, ch, "tliPDisconnect");
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 98);
            }
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 99);
            }
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPDisconnect");
            break;
        // Map record: same two-port layout as connect.
        case 177: // 0xb1
            tciTLStartLogTag(input, ch, "tliPMap");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 98);
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 99);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPMap");
            break;
        // Unmap record: same flagged two-port layout as disconnect.
        case 178: // 0xb2
            tciTLStartLogTag(input, ch, "tliPUnmap");
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 98);
            }
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 99);
            }
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPUnmap");
            break;
        // Port-start record: one port id.
        case 179: // 0xb3
            tciTLStartLogTag(input, ch, "tliPStart");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 97);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPStart");
            break;
        // Port-stop record: one port id.
        case 180: // 0xb4
            tciTLStartLogTag(input, ch, "tliPStop");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 97);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPStop");
            break;

        // Component-start record: component id, then the started behaviour's module and base name
        // inside an Events name wrapper, then the parameter list.
        case 165: // 0xa5
            tciTLStartLogTag(input, ch, "tliCStart");
            createTriComponentId(input, ch);
            AbstractSAXLogging.startNamespaceTag(ch, "Events", "name");
            // Varargs arguments are evaluated left to right, so the module name string is read
            // before the base name string.
            AttributesImpl attributes = createAttributes("moduleName", input.readString(), "baseName",
                    input.readString());
            AbstractSAXLogging.createEmptyElementTag(ch, "Types", "name", attributes);
            AbstractSAXLogging.endNamespaceTag(ch, "Events", "name");
            createTciParameterListTag(input, ch, null);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliCStart");
            break;
        // Component-running record: component id and a status string written with name byte 4.
        case 166: // 0xa6
            tciTLStartLogTag(input, ch, "tliCRunning");
            createTriComponentId(input, ch);
            String runningStatus = input.readString();
            AbstractSAXLogging.createStringTag(ch, runningStatus, (byte) 4);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliCRunning");
            break;
        // Component-alive record: same layout as the running record.
        case 167: // 0xa7
            tciTLStartLogTag(input, ch, "tliCAlive");
            createTriComponentId(input, ch);
            String statusBuf = input.readString();
            AbstractSAXLogging.createStringTag(ch, statusBuf, (byte) 4);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliCAlive");
            break;

        // Component-kill record: only the component id.
        case 169: // 0xa9
            tciTLStartLogTag(input, ch, "tliCKill");
            createTriComponentId(input, ch);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliCKill");
            break;

        // Done-mismatch record: component id followed by a non-value template; the template's
        // element name byte is taken from the stream.
        case 170: // 0xaa
            tciTLStartLogTag(input, ch, "tliCDoneMismatch");
            createTriComponentId(input, ch);
            createTciNonValueTemplate(input, ch, (byte) 0 );
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliCDoneMismatch");
            break;

        // Done record: unlike the mismatch, no component id precedes the non-value template.
        case 171: // 0xab
            tciTLStartLogTag(input, ch, "tliCDone");
            createTciNonValueTemplate(input, ch, (byte) 0);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliCDone");
            break;

        // Killed-mismatch record: component id and non-value template, like done-mismatch.
        case 172: // 0xac
            tciTLStartLogTag(input, ch, "tliCKilledMismatch");
            createTriComponentId(input, ch);
            createTciNonValueTemplate(input, ch, (byte) 0 );
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliCKilledMismatch");
            break;

        // Killed record: only the non-value template.
        case 173: // 0xad
            tciTLStartLogTag(input, ch, "tliCKilled");
            createTciNonValueTemplate(input, ch, (byte) 0 );
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliCKilled");
            break;

        // Catch-timeout record: port and signature only.
        case 163: // 0xa3
            tciTLStartLogTag(input, ch, "tliPrCatchTimeout");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createTriSignatureIdTag(ch, input.readString());
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrCatchTimeout");
            break;
        // Catch-timeout-detected record: same layout as catch timeout.
        case 162: // 0xa2
            tciTLStartLogTag(input, ch, "tliPrCatchTimeoutDetected");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createTriSignatureIdTag(ch, input.readString());
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrCatchTimeoutDetected");
            break;
        // Catch record with an address: port, signature, exception value and template, raw
        // address, then two flagged optional address parts; no difference list here.
        case 160: // 0xa0
            tciTLStartLogTag(input, ch, "tliPrCatch_m");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createTriSignatureIdTag(ch, input.readString());
            createValueTag(input, ch, 5, null); // exception value
            createTciValueTemplateTag(input, ch, (byte) 2, null);

            createTriAddress(input, ch);
            if (input.readInt() == 1) {
                // address given
                createValueTag(input, ch, 14, null);
            }
            if (input.readInt() == 1) {
                // address template given
                createTciValueTemplateTag(input, ch, (byte) 1, null);
            }
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrCatch_m");
            break;

        // Catch record with a component sender: exception value and template, then from component
        // and non-value template.
        case 161: // 0xa1
            tciTLStartLogTag(input, ch, "tliPrCatch_c");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createTriSignatureIdTag(ch, input.readString());
            createValueTag(input, ch, 5, null); // exception value
            createTciValueTemplateTag(input, ch, (byte) 2, null);
            createTriComponentId(input, ch, (byte) 5, true);
            createTciNonValueTemplate(input, ch, (byte) 2 );
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrCatch_c");
            break;

        // Catch-detected record from a component: port, an optional second port tagged 102 behind
        // a flag equal to 1, signature and exception value.
        case 157: // 0x9d
            tciTLStartLogTag(input, ch, "tliPrCatchDetected_c");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 102);
            }
            createTriSignatureIdTag(ch, input.readString());
            createValueTag(input, ch, 5, null);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrCatchDetected_c");
            break;

        // Catch-detected record with an address: the exception arrives as a raw byte block and is
        // dumped, not decoded by the codec, followed by a raw address.
        case 156: // 0x9c
            tciTLStartLogTag(input, ch, "tliPrCatchDetected_m");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 102);
            }
            createTriSignatureIdTag(ch, input.readString());
            createTriException(input, ch);
            createTriAddress(input, ch);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrCatchDetected_m");
            break;

        // Broadcast raise: port, target port list, signature, parameters, exception value and a
        // TRI status int.
        case 154: // 0x9a
            tciTLStartLogTag(input, ch, "tliPrRaise_c_BC");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createTriPortIdList(input, ch);

            // signature, parameter list, exception value 
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            createValueTag(input, ch, 5, null);

            AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));

            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrRaise_c_BC");
            break;

        // Unicast raise to a component: optional target port tagged 101 behind a flag, then
        // signature, parameters, exception value and status.
        case 153: // 0x99
            tciTLStartLogTag(input, ch, "tliPrRaise_c");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 101);
            }
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            // exception value
            createValueTag(input, ch, 5, null);

            AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));

            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrRaise_c");
            break;

        // Multicast raise with addresses: optional address value list behind a flag, the raw
        // address list, then either a status or an exception plus status.
        case 152: // 0x98
            tciTLStartLogTag(input, ch, "tliPrRaise_m_MC");

            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 101);
            }
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            createValueTag(input, ch, 5, null);
            if (input.readInt() == 1) {
                createTciValueListTag(input, ch);
            }
            createTriAddressList(input, ch);
            // Example: if this int is -1 only a TCI status follows and the record ends; if it is 0
            // an exception block is read and then another int becomes the TRI status.
            int status = input.readInt();
            if (status == -1) {
                // status
                AbstractSAXLogging.createTciStatusTag(ch, new TciStatusImpl(status), (byte) 0);
            } else {
                // Exception
                createTriException(input, ch);
                AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            }

            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrRaise_m_MC");
            break;

        // Broadcast raise with addresses: same as the multicast form but without any address list.
        case 151: // 0x97
            tciTLStartLogTag(input, ch, "tliPrRaise_m_BC");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 101);
            }
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            createValueTag(input, ch, 5, null);

            status = input.readInt();
            if (status == -1) {
                // status
                AbstractSAXLogging.createTciStatusTag(ch, new TciStatusImpl(status), (byte) 0);
            } else {
                // Exception
                createTriException(input, ch);
                AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            }

            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrRaise_m_BC");
            break;

        // Raise with one address: the flagged address value comes before the raw address block, so
        // these two reads must not be swapped.
        case 150: // 0x96
            tciTLStartLogTag(input, ch, "tliPrRaise_m");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 101);
            }
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            createValueTag(input, ch, 5, null); // exception value
            if (input.readInt() == 1) {
                // address given
                createValueTag(input, ch, 14, null);
            }
            createTriAddress(input, ch);
            status = input.readInt();
            if (status == -1) {
                // status
                AbstractSAXLogging.createTciStatusTag(ch, new TciStatusImpl(status), (byte) 0);
            } else {
                // Exception
                createTriException(input, ch);
                AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            }

            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrRaise_m");
            break;

        // Get-reply from a component: parameters, parameters template, reply value (kind 6,
        // replValue), reply template (name 5, replTmpl), sender component and non-value template.
        case 149: // 0x95
            tciTLStartLogTag(input, ch, "tliPrGetReply_c");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            createTciValueTemplateTag(input, ch, (byte) 4, null);
            createValueTag(input, ch, 6, null);
            createTciValueTemplateTag(input, ch, (byte) 5, null);
            createTriComponentId(input, ch, (byte) 5, true);
            createTciNonValueTemplate(input, ch, (byte) 2);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrGetReply_c");
            break;
        // Get-reply with an address: reply fields as above, then a raw address and the two flagged
        // address parts.
        case 148: // 0x94
            tciTLStartLogTag(input, ch, "tliPrGetReply_m");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            createTciValueTemplateTag(input, ch, (byte) 4, null);
            createValueTag(input, ch, 6, null);
            createTciValueTemplateTag(input, ch, (byte) 5, null);
            createTriAddress(input, ch);
            if (input.readInt() == 1) {
                // address given
                createValueTag(input, ch, 14, null);
            }
            if (input.readInt() == 1) {
                // address template given
                createTciValueTemplateTag(input, ch, (byte) 1, null);
            }
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrGetReply_m");
            break;

        // Get-reply mismatch from a component: adds the difference list between the reply template
        // and the sender component.
        case 147: // 0x93
            tciTLStartLogTag(input, ch, "tliPrGetReplyMismatch_c");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            createTciValueTemplateTag(input, ch, (byte) 4, null);
            createValueTag(input, ch, 6, null);
            createTciValueTemplateTag(input, ch, (byte) 5, null);
            createTciValueDifferenceListTag(input, ch);
            createTriComponentId(input, ch, (byte) 5, true);
            createTciNonValueTemplate(input, ch, (byte) 2);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrGetReplyMismatch_c");
            break;

        // Get-reply mismatch with an address: reply fields, difference list, raw address and the
        // two flagged address parts.
        case 146: // 0x92
            tciTLStartLogTag(input, ch, "tliPrGetReplyMismatch_m");
            matchDiff = null;
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            createTciValueTemplateTag(input, ch, (byte) 4, matchDiff);
            createValueTag(input, ch, 6, matchDiff);
            createTciValueTemplateTag(input, ch, (byte) 5, matchDiff);
            createTciValueDifferenceListTag(input, ch);
            // address stuff!
            createTriAddress(input, ch);
            if (input.readInt() == 1) {
                // address given
                createValueTag(input, ch, 14, matchDiff);
            }
            if (input.readInt() == 1) {
                // address template given
                createTciValueTemplateTag(input, ch, (byte) 1, matchDiff);
            }
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrGetReplyMismatch_m");
            break;

        // Get-reply detected from a component: optional second port behind a flag, signature,
        // parameters and reply value.
        case 145: // 0x91
            tciTLStartLogTag(input, ch, "tliPrGetReplyDetected_c");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 102);
            }
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            createValueTag(input, ch, 6, null);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrGetReplyDetected_c");
            break;

        // Get-reply detected with an address: parameters and return value arrive as raw TRI
        // parameter blocks, followed by a raw address.
        case 144: // 0x90
            tciTLStartLogTag(input, ch, "tliPrGetReplyDetected_m");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 102);
            }
            createTriSignatureIdTag(ch, input.readString());
            createTriParameterList(input, ch);
            createTriParameter(input, ch);
            createTriAddress(input, ch);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrGetReplyDetected_m");
            break;


        // Multicast reply: port, target port list, signature, parameters, reply value and TRI
        // status int.
        case 143: // 0x8f
            tciTLStartLogTag(input, ch, "tliPrReply_c_MC");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createTriPortIdList(input, ch);
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            createValueTag(input, ch, 6, null);
            AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrReply_c_MC");
            break;
        // Broadcast reply: same layout as the multicast reply.
        case 142: // 0x8e
            tciTLStartLogTag(input, ch, "tliPrReply_c_BC");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createTriPortIdList(input, ch);
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            createValueTag(input, ch, 6, null);
            AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrReply_c_BC");
            break;

        // Unicast reply: an optional target port behind a flag instead of a port list.
        case 141: // 0x8d
            tciTLStartLogTag(input, ch, "tliPrReply_c");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 101);
            }
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            createValueTag(input, ch, 6, null);
            AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrReply_c");
            break;

        // Multicast reply with addresses: reply value, address value list, address list, then
        // status or TRI parameters plus return value plus status.
        case 140: // 0x8c
            tciTLStartLogTag(input, ch, "tliPrReply_m_MC");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 101);
            }
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            createValueTag(input, ch, 6, null);
            // This int is consumed but not tested, so the address value list that follows is
            // always read in this layout.
            input.readInt();
            createTciValueListTag(input, ch);
            createTriAddressList(input, ch);
            status = input.readInt();
            // The non-status branch reads a raw parameter list, a single raw return parameter and
            // a final TRI status int, in that order.
            if (status == -1) {
                // status
                AbstractSAXLogging.createTciStatusTag(ch, new TciStatusImpl(status), (byte) 0);
            } else {
                // parameter list, return value, status
                createTriParameterList(input, ch);
                createTriParameter(input, ch);
                AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            }

            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrReply_m_MC");
            break;
        // Broadcast reply with addresses: no address fields, just the status-or-parameters tail.
        case 139: // 0x8b
            tciTLStartLogTag(input, ch, "tliPrReply_m_BC");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 101);
            }
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            createValueTag(input, ch, 6, null);

            status = input.readInt();
            if (status == -1) {
                // status
                AbstractSAXLogging.createTciStatusTag(ch, new TciStatusImpl(status), (byte) 0);
            } else {
                // parameter list, return value, status
                createTriParameterList(input, ch);
                createTriParameter(input, ch);
                AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            }

            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrReply_m_BC");
            break;

        // Reply with one address: the flagged address value precedes the raw address block.
        case 138: // 0x8a
            tciTLStartLogTag(input, ch, "tliPrReply_m");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 101);
            }
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            createValueTag(input, ch, 6, null);

            if (input.readInt() == 1) {
                // address given
                createValueTag(input, ch, 14, null);
            }
            createTriAddress(input, ch);
            status = input.readInt();
            if (status == -1) {
                // status
                AbstractSAXLogging.createTciStatusTag(ch, new TciStatusImpl(status), (byte) 0);
            } else {
                // parameter list, return value, status
                createTriParameterList(input, ch);
                createTriParameter(input, ch);
                AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            }

            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrReply_m");
            break;

        // Multicast call: port, target port list, signature, parameters and TRI status.
        case 131: // 0x83
            tciTLStartLogTag(input, ch, "tliPrCall_c_MC");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createTriPortIdList(input, ch);
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrCall_c_MC");
            break;

        // Broadcast call: same layout as the multicast call.
        case 130: // 0x82
            tciTLStartLogTag(input, ch, "tliPrCall_c_BC");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createTriPortIdList(input, ch);
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrCall_c_BC");
            break;

        // Unicast call: optional target port behind a flag.
        case 129: // 0x81
            tciTLStartLogTag(input, ch, "tliPrCall_c");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 101);
            }
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrCall_c");
            break;

        // Multicast call with addresses: parameters, an ignored int, the address value list, the
        // address list, then status or raw parameters plus status.
        case 128: // 0x80
            tciTLStartLogTag(input, ch, "tliPrCall_m_MC");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 101);
            }
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            // Read only to advance past it; the address value list is read unconditionally.
            input.readInt();
            createTciValueListTag(input, ch);
            createTriAddressList(input, ch);
            status = input.readInt();
            if (status == -1) {
                // status
                AbstractSAXLogging.createTciStatusTag(ch, new TciStatusImpl(status), (byte) 0);
            } else {
                // parameter list, status
                createTriParameterList(input, ch);
                AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            }

            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrCall_m_MC");
            break;
        // Broadcast call with addresses: no address fields, only the status-or-parameters tail,
        // which has no return parameter.
        case 127: // 0x7f
            tciTLStartLogTag(input, ch, "tliPrCall_m_BC");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 101);
            }
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);

            status = input.readInt();
            if (status == -1) {
                // status
                AbstractSAXLogging.createTciStatusTag(ch, new TciStatusImpl(status), (byte) 0);
            } else {
                // parameter list, status
                createTriParameterList(input, ch);
                AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            }

            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrCall_m_BC");
            break;

        // Call with one address: here the raw address block comes first and the flagged address
        // value second, the reverse of the reply and raise layouts.
        case 126: // 0x7e
            tciTLStartLogTag(input, ch, "tliPrCall_m");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 101);
            }
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);

            createTriAddress(input, ch);
            if (input.readInt() == 1) {
                // address given
                createValueTag(input, ch, 14, null);
            }
            status = input.readInt();
            if (status == -1) {
                // status
                AbstractSAXLogging.createTciStatusTag(ch, new TciStatusImpl(status), (byte) 0);
            } else {
                // parameter list, status
                createTriParameterList(input, ch);
                AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            }

            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrCall_m");
            break;

        // Get-call detected with an address: optional second port, signature, raw parameter list
        // and raw address.
        case 132: // 0x84
            tciTLStartLogTag(input, ch, "tliPrGetCallDetected_m");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 102);
            }
            createTriSignatureIdTag(ch, input.readString());
            createTriParameterList(input, ch);
            createTriAddress(input, ch);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrGetCallDetected_m");
            break;

        // Get-call detected from a component: optional second port, signature and TCI parameter
        // list.
        case 133: // 0x85
            tciTLStartLogTag(input, ch, "tliPrGetCallDetected_c");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 102);
            }
            createTriSignatureIdTag(ch, input.readString());
            createTciParameterListTag(input, ch, null);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPrGetCallDetected_c");
            break;

        // Receive from a component: message value (kind 3, msgValue), message template (name 0,
        // msgTmpl), sender component and non-value template.
        case 125: // 0x7d
            tciTLStartLogTag(input, ch, "tliMReceive_c");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createValueTag(input, ch, 3, null);
            createTciValueTemplateTag(input, ch, (byte) 0, null);
            createTriComponentId(input, ch, (byte) 5,
                    true);
            createTciNonValueTemplate(input, ch,
                    (byte) 2);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliMReceive_c");
            break;

        // Receive with an address: raw address, then an address value with no preceding flag, then
        // a flagged address template.
        case 124: // 0x7c
            tciTLStartLogTag(input, ch, "tliMReceive_m");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createValueTag(input, ch, 3, null);
            createTciValueTemplateTag(input, ch, (byte) 0, null);
            createTriAddress(input, ch);
            // No presence flag is read before this value, unlike the mismatch and catch layouts.
            createValueTag(input, ch, 14, null);
            if (input.readInt() == 1) {
                // address template given
                createTciValueTemplateTag(input, ch, (byte) 1, null);
            }

            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliMReceive_m");
            break;

        // Message mismatch from a component: message value, message template, difference list,
        // sender component and non-value template.
        case 123: // 0x7b
            tciTLStartLogTag(input, ch, "tliMMismatch_c");
            matchDiff = null;
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            // first the message value
            createValueTag(input, ch,
                    3, matchDiff);
            // and second the template body
            createTciValueTemplateTag(input, ch,
                    (byte) 0, matchDiff);
            createTciValueDifferenceListTag(input, ch);
            createTriComponentId(input, ch, (byte) 5,
                    true);
            createTciNonValueTemplate(input, ch,
                    (byte) 2);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliMMismatch_c");
            break;

        // Message mismatch with an address: message value, template, difference list, raw address
        // and the two flagged address parts.
        case 122: // 0x7a
            tciTLStartLogTag(input, ch, "tliMMismatch_m");
            matchDiff = null;
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            // first the message value
            createValueTag(input, ch,
                    3, matchDiff);
            createTciValueTemplateTag(input, ch,
                    (byte) 0, matchDiff);
            createTciValueDifferenceListTag(input, ch);
            createTriAddress(input, ch);
            if (input.readInt() == 1) {
                // address given
                createValueTag(input, ch, 14, matchDiff);
            }
            if (input.readInt() == 1) {
                // address template given
                createTciValueTemplateTag(input, ch, (byte) 1, matchDiff);
            }
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliMMismatch_m");
            break;

        // Message detected from a component: optional second port behind a flag and the message
        // value.
        case 121: // 0x79
            tciTLStartLogTag(input, ch, "tliMDetected_c");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 102);
            }
            createValueTag(input, ch, 3, null);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliMDetected_c");
            break;

        // Message detected with an address: raw message block and raw address.
        case 120: // 0x78
            tciTLStartLogTag(input, ch, "tliMDetected_m");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 102);
            }
            createTriMessage(input, ch);
            createTriAddress(input, ch);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliMDetected_m");
            break;

        // Both IDs share one layout and differ only in the element name: 118 gives the broadcast
        // name, 119 the multicast name.
        case 118: // 0x76
        case 119: // 0x77
            String sendOperationConstant = "tliMSend_c_MC";
            if (logTypeID == 118) {
                sendOperationConstant = "tliMSend_c_BC";
            }
            tciTLStartLogTag(input, ch, sendOperationConstant);
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            createTriPortIdList(input, ch);
            createValueTag(input, ch, 3, null);
            AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", sendOperationConstant);
            break;

        // Unicast send: optional target port, message value and TRI status.
        case 117: // 0x75
            tciTLStartLogTag(input, ch, "tliMSend_c");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 101);
            }
            createValueTag(input, ch, 3, null);
            AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliMSend_c");
            break;

        // Multicast send with addresses: message value, flagged address value list, address list,
        // then status or raw message plus TRI status.
        case 116: // 0x74
            tciTLStartLogTag(input, ch, "tliMSend_m_MC");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 101);
            }
            createValueTag(input, ch, 3, null);
            if (input.readInt() == 1) {
                // an address value list is given
                createTciValueListTag(input, ch);
            }
            createTriAddressList(input, ch);
            status = input.readInt();
            if (status == -1) {
                // status
                AbstractSAXLogging.createTciStatusTag(ch, new TciStatusImpl(status), (byte) 0);
            } else {
                // message, status
                createTriMessage(input, ch);
                AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            }
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliMSend_m_MC");
            break;

        // Broadcast send with addresses: message value followed by the status-or-message tail.
        case 115: // 0x73
            tciTLStartLogTag(input, ch, "tliMSend_m_BC");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 101);
            }
            createValueTag(input, ch, 3, null);

            status = input.readInt();
            if (status == -1) {
                // status
                AbstractSAXLogging.createTciStatusTag(ch, new TciStatusImpl(status), (byte) 0);
            } else {
                // message, status
                createTriMessage(input, ch);
                AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            }
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliMSend_m_BC");
            break;

        // Send with one address: flagged address value, raw address, then the status-or-message
        // tail.
        case 114: // 0x72
            tciTLStartLogTag(input, ch, "tliMSend_m");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 100);
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 101);
            }
            createValueTag(input, ch, 3, null);
            // address value
            if (input.readInt() == 1) {
                createValueTag(input, ch,
                        14, null);
            }
            createTriAddress(input, ch);
            status = input.readInt();
            if (status == -1) {
                // status
                AbstractSAXLogging.createTciStatusTag(ch, new TciStatusImpl(status), (byte) 0);
            } else {
                // message, status
                createTriMessage(input, ch);
                AbstractSAXLogging.createTriStatusTag(ch, new TriStatusImpl(input.readInt()));
            }

            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliMSend_m");
            break;

        // Control start, stop and terminated records carry only the header.
        case 111: // 0x6f
            tciTLStartLogTag(input, ch, "tliCtrlStart");
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliCtrlStart");
            break;
        case 112: // 0x70
            tciTLStartLogTag(input, ch, "tliCtrlStop");
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliCtrlStop");
            break;
        case 113: // 0x71
            tciTLStartLogTag(input, ch, "tliCtrlTerminated");
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliCtrlTerminated");
            break;

        // Port-halt record: one port id.
        case 105: // 0x69
            tciTLStartLogTag(input, ch, "tliPHalt");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 97);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPHalt");
            break;
        // Test-case execute record: module and base name of the test case, raw TRI parameter list
        // and a duration string parsed as a double.
        case 106: // 0x6a
            tciTLStartLogTag(input, ch, "tliTcExecute");
            createTciTestCaseIdTag(ch, input.readString(), input.readString());
            createTriParameterList(input, ch);
            createTriTimerDurationTag(ch, Double.valueOf(input.readString()));
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliTcExecute");
            break;
        // Test-case start record: like execute but with a TCI parameter list instead of raw
        // parameters.
        case 107: // 0x6b
            tciTLStartLogTag(input, ch, "tliTcStart");
            createTciTestCaseIdTag(ch, input.readString(), input.readString());
            createTciParameterListTag(input, ch, null);
            createTriTimerDurationTag(ch, Double.valueOf(input.readString()));
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliTcStart");
            break;
        // Test-case stop record: header only.
        case 108: // 0x6c
            tciTLStartLogTag(input, ch, "tliTcStop");
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliTcStop");
            break;
        // Test-case started record: same layout as test-case start.
        case 109: // 0x6d
            tciTLStartLogTag(input, ch, "tliTcStarted");
            createTciTestCaseIdTag(ch, input.readString(), input.readString());
            createTciParameterListTag(input, ch, null);
            createTriTimerDurationTag(ch, Double.valueOf(input.readString()));
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliTcStarted");
            break;
        // Test-case terminated record: test case id, parameters and a final verdict int.
        case 110: // 0x6e
            tciTLStartLogTag(input, ch, "tliTcTerminated");
            createTciTestCaseIdTag(ch, input.readString(), input.readString());
            createTciParameterListTag(input, ch, null);
            createVerdictValueTag(ch, input.readInt());
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliTcTerminated");
            break;

        // Info record: a level int and a message string, each written as its own element.
        case 209: // 0xd1
            tciTLStartLogTag(input, ch, "tliInfo");
            int level = input.readInt();
            createLevel(level, ch);
            String m = input.readString();
            createMessage(m, ch);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliInfo");
            break;


        // Function-enter record: qualified name, parameter list and a string written with name
        // byte 1.
        case 190: // 0xbe
            tciTLStartLogTag(input, ch, "tliSEnter");
            createQualifiedNameTag(ch, input.readString(), input.readString(), true);
            createTciParameterListTag(input, ch, null);
            AbstractSAXLogging.createStringTag(ch, input.readString(), (byte) 1);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliSEnter");
            break;
        // Function-leave record: like enter plus a return value (kind 7, returnValue) before the
        // trailing string.
        case 191: // 0xbf
            tciTLStartLogTag(input, ch, "tliSLeave");
            createQualifiedNameTag(ch, input.readString(), input.readString(), true);
            createTciParameterListTag(input, ch, null);
            createValueTag(input, ch, 7, null);
            AbstractSAXLogging.createStringTag(ch, input.readString(), (byte) 1);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliSLeave");
            break;
        // Variable record: qualified name and a value of kind 2 (val).
        case 192: // 0xc0
            tciTLStartLogTag(input, ch, "tliVar");
            createQualifiedNameTag(ch, input.readString(), input.readString(), true);
            createValueTag(input, ch, 2, null);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliVar");
            break;
        // Module-parameter record: same layout as the variable record.
        case 193: // 0xc1
            tciTLStartLogTag(input, ch, "tliModulePar");
            createQualifiedNameTag(ch, input.readString(), input.readString(), true);
            createValueTag(input, ch, 2, null);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliModulePar");
            break;
        // Get-verdict record: one verdict int.
        case 194: // 0xc2
            tciTLStartLogTag(input, ch, "tliGetVerdict");
            createVerdictValueTag(ch, input.readInt());
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliGetVerdict");
            break;
        // Log record: the logged string becomes the text of a log element nested inside the event
        // element.
        case 195: // 0xc3
            tciTLStartLogTag(input, ch, "tliLog");
            AbstractSAXLogging.startNamespaceTag(ch, "Events", "log");
            AbstractSAXLogging.elementContent(ch, input.readString());
            AbstractSAXLogging.endNamespaceTag(ch, "Events", "log");
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliLog");
            break;
        // Altstep enter, leave, no-match, repeat and wait records carry only the header.
        case 196: // 0xc4
            tciTLStartLogTag(input, ch, "tliAEnter");
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliAEnter");
            break;
        case 197: // 0xc5
            tciTLStartLogTag(input, ch, "tliALeave");
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliALeave");
            break;
        case 198: // 0xc6
            tciTLStartLogTag(input, ch, "tliANomatch");
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliANomatch");
            break;
        case 199: // 0xc7
            tciTLStartLogTag(input, ch, "tliARepeat");
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliARepeat");
            break;
        case 203: // 0xcb
            tciTLStartLogTag(input, ch, "tliAWait");
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliAWait");
            break;
        // Deactivate record: a single value of kind 1 (ref).
        case 202: // 0xca
            tciTLStartLogTag(input, ch, "tliADeactivate");
            createValueTag(input, ch, 1, null);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliADeactivate");
            break;
        // Activate record: qualified name, parameter list and the resulting value of kind 1.
        case 201: // 0xc9
            tciTLStartLogTag(input, ch, "tliAActivate");
            createQualifiedNameTag(ch, input.readString(), input.readString(), true);
            createTciParameterListTag(input, ch, null);
            createValueTag(input, ch, 1, null);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliAActivate");
            break;
        // Map with parameters: two port ids, then a TCI parameter list and a raw TRI parameter
        // list.
        case 210: // 0xd2
            tciTLStartLogTag(input, ch, "tliPMapParam");
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 98);
            AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 99);
            createTciParameterListTag(input, ch, null);
            createTriParameterList(input, ch);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPMapParam");
            break;
        // Unmap with parameters: flagged ports as in unmap, then both parameter lists.
        case 211: // 0xd3
            tciTLStartLogTag(input, ch, "tliPUnmapParam");
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 98);
            }
            if (input.readInt() == 1) {
                AbstractSAXLogging.createTriPortIdTag(ch, createTriPortId(input), (byte) 99);
            }
            createTciParameterListTag(input, ch, null);
            createTriParameterList(input, ch);
            AbstractSAXLogging.endNamespaceTag(ch, "TLI", "tliPUnmapParam");
            break;
        // With assertions disabled an unknown ID emits nothing and reads nothing past the type
        // int, so the header bytes of that record stay unread.
        default:
            assert false : "Not all event covered!!!!!";
        }
        return ch.toString();
    }

    /**
     * Reads a presence flag; 0 means no element at all. Otherwise writes triPars holding size
     * parameters, and each parameter block starts with its own presence flag, so an absent entry
     * adds nothing inside the list.
     */
    private void createTriParameterList(DecodingInputStream input, ContentHandler ch)
            throws IOException, SAXException {
        if (input.readInt() == 0) {
            return;
        }
        AbstractSAXLogging.startNamespaceTag(ch, "Events", "triPars");
        int size = input.readInt();
        // A zero or negative size yields an empty triPars element.
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                createTriParameter(input, ch);
            }
        }
        AbstractSAXLogging.endNamespaceTag(ch, "Events", "triPars");
    }

    /**
     * Layout: presence flag, event flag (exactly 1 means true), passing mode int, name string,
     * byte length and the raw bytes. A presence flag of 0 consumes only that int.
     */
    private void createTriParameter(DecodingInputStream input, ContentHandler ch)
            throws IOException, SAXException {
        if (input.readInt() == 0) {
            return;
        }
        boolean event = input.readInt() == 1;
        int passingMode = input.readInt();
        String paramName = input.readString();
        int paramLength = input.readInt();
        // A negative length makes the array allocation throw NegativeArraySizeException before any
        // bytes are read.
        byte[] encodedParam = new byte[paramLength];
        input.read(encodedParam);
        AbstractSAXLogging.createTriParameterTag(ch, new TriParameterImpl(encodedParam, passingMode,
                paramName), event);
    }

    /**
     * A presence flag of 0 emits nothing. Otherwise the element name byte and kind come from the
     * stream, and only kind 0 carries a definition string; other kinds keep the empty default.
     */
    private void createTciNonValueTemplate(DecodingInputStream input, ContentHandler ch,
            byte compTmpl) throws IOException, SAXException {
        if (input.readInt() == 0) {
            return;
        }
        byte name = (byte) input.readInt();
        int kind = input.readInt();
        String templateDef = "";
        if (kind == 0) {
            templateDef = input.readString();
        }
        createTciNonValueTemplateTag(ch, name, kind, templateDef);

    }

    /**
     * Defaults to the element name comp (byte 0) under the Events prefix.
     */
    private void createTriComponentId(DecodingInputStream input, ContentHandler ch)
            throws IOException, SAXException {
        createTriComponentId(input, ch, (byte) 0, true);
    }

    /**
     * The flag must be exactly 1 for the id, name and type strings to be read, in that order. Any
     * other flag reads nothing more; 0 then gives a null tag, while other values reach the
     * non-null branch of the tag builder with null strings.
     */
    private static void createTriComponentId(DecodingInputStream input, ContentHandler ch,
            byte name, boolean event) throws IOException, SAXException {
        int componentAvailable = input.readInt();
        if (componentAvailable == 1) {
            createTriComponentIdTag(ch, componentAvailable, input.readString(),
                    input.readString(), input.readString(), name, event);
        } else {
            createTriComponentIdTag(ch, componentAvailable, null, null, null, name,
                    event);
        }
    }

    /**
     * Writes a to element holding a counted list of components, each under the Types prefix with
     * element name comp.
     */
    private static void createTriComponentIdList(DecodingInputStream input, ContentHandler ch)
            throws IOException, SAXException {
        AbstractSAXLogging.startNamespaceTag(ch, "Events", "to");
        int cl = input.readInt();
        if (cl != 0) {
            for (int i = 0; i < cl; i++) {
                createTriComponentId(input, ch, (byte) 0, false);
            }
        }
        AbstractSAXLogging.endNamespaceTag(ch, "Events", "to");
    }

    /**
     * Reads a count and that many port ids, all tagged with name byte 0 inside a single to
     * element; a count of 0 leaves the element empty.
     */
    private void createTriPortIdList(DecodingInputStream input, ContentHandler ch)
            throws IOException, SAXException {
        AbstractSAXLogging.startNamespaceTag(ch, "Events", "to");
        int cl = input.readInt();
        if (cl != 0) {
            for (int i = 0; i < cl; i++) {
                TriPortId port = createTriPortId(input);
                AbstractSAXLogging.createTriPortIdTag(ch, port, (byte) 0);
            }
        }
        AbstractSAXLogging.endNamespaceTag(ch, "Events", "to");
    }

    /**
     * The addresses element is always written. An outer flag of 1 enables a counted list, and each
     * entry has its own flag, so only entries flagged 1 read a length and bytes and produce an
     * addr element.
     */
    private void createTriAddressList(DecodingInputStream input, ContentHandler ch)
            throws IOException, SAXException {
        AbstractSAXLogging.startNamespaceTag(ch, "Events", "addresses");
        if (input.readInt() == 1) {
            int size = input.readInt();
            for (int i = 0; i < size; i++) {
                if (input.readInt() == 1) {
                    // an address value is given
                    int addressLength = input.readInt();
                    byte[] address = new byte[addressLength];
                    input.read(address);
                    createTriAddressTag(ch, address, false);
                }
            }
        }
        AbstractSAXLogging.endNamespaceTag(ch, "Events", "addresses");
    }

    /**
     * Only a flag of exactly 1 reads a length and that many bytes, written as an Events address
     * element with the bytes dumped into a val attribute.
     */
    private void createTriAddress(DecodingInputStream input, ContentHandler ch)
            throws IOException, SAXException {
        if (input.readInt() == 1) {
            // an address value is given
            int addressLength = input.readInt();
            byte[] address = new byte[addressLength];
            input.read(address);
            createTriAddressTag(ch, address, true);
        }
    }

    /**
     * Same flag-length-bytes layout as the address; the bytes are dumped, not decoded.
     */
    private void createTriException(DecodingInputStream input, ContentHandler ch)
            throws IOException, SAXException {
        if (input.readInt() == 1) {
            // an exception is given
            int excLength = input.readInt();
            byte[] exc = new byte[excLength];
            input.read(exc);
            createTriExceptionTag(ch, exc);
        }
    }

    /**
     * Uses msg as the element name.
     */
    private void createTriMessage(DecodingInputStream input, ContentHandler ch)
            throws IOException, SAXException {
        createTriMessage(input, ch, "msg");
    }

    /**
     * Flag 1 reads a length and the message bytes, wraps them with TriMessageImpl.valueOf and
     * writes them through createTriMessageTag; any other flag emits nothing.
     */
    private void createTriMessage(DecodingInputStream input, ContentHandler ch,
            String loggingConstant) throws IOException, SAXException {
        if (input.readInt() == 1) {
            // a message is given
            int msgLength = input.readInt();
            byte[] msg = new byte[msgLength];
            input.read(msg);
            TriMessage tm = TriMessageImpl.valueOf(msg);
            createTriMessageTag(ch, tm, loggingConstant);
        }
    }

    /**
     * Layout: component flag, then id, name and type strings when the flag is 1, then port name,
     * one string that is read and dropped, port type name and port index int. Without a component
     * the id is built from three empty strings.
     */
    private TriPortId createTriPortId(DecodingInputStream input)
            throws IOException, SAXException {
        // Start with component id
        String name = "";
        String id = "";
        String typeName = "";
        if (input.readInt() == 1) {
            id = input.readString();
            name = input.readString();
            typeName = input.readString();
        }

        TriComponentId componentId = TriComponentIdImpl.valueOf(id, name, typeName,
                null);
        // Now the port name
        String portName = input.readString();
        // Must still be read so the following type name and index line up.
        input.readString();// dismiss port id
        String portTypeName = input.readString();
        int portIndex = input.readInt();
        TriPortId port1 = TriPortIdImpl.valueOf(portName, componentId,
                portIndex, true, portTypeName);
        return port1;
    }

    /**
     * Header layout shared by every record: am string, timestamp string, source string, line int,
     * component flag with id, name and type strings, and for the timer-running event a trailing
     * status string.
     */
    private void tciTLStartLogTag(DecodingInputStream input, ContentHandler ch, String logEvent)
            throws IOException, SAXException {
        String am = input.readString();

        // The timestamp is parsed and later printed again, so "007" is written as 7; a non-numeric
        // or null string throws NumberFormatException.
        long ts = Long.valueOf(input.readString());

        String src = input.readString();

        int line = input.readInt();
        String name = "";
        String id = "";
        String typeName = "";
        if (input.readInt() == 1) {
            id = input.readString();
            name = input.readString();
            typeName = input.readString();
        }

        // The status argument is evaluated last, so its string is read only after the component
        // fields; for other events it is null and createAttributes leaves the status attribute
        // out. A null source becomes an empty attribute.
        AttributesImpl attributes = createAttributes("ts", String.valueOf(ts), "src",
                src == null ? "" : src, "line", String.valueOf(line), "name", name,
                "id", id, "type", typeName, "status",
                logEvent.equals("tliTRunning") ? input.readString() : null);

        // This element stays open; the calling case closes it after writing its fields.
        AbstractSAXLogging.startNamespaceTag(ch, "Events", logEvent, attributes);
        AbstractSAXLogging.startNamespaceTag(ch, "Events", "am");
        // The am element is always written, but gets text only when the string is non-null and
        // non-empty.
        if (am != null && !am.equals("")) {
            AbstractSAXLogging.elementContent(ch, am);
        }
        AbstractSAXLogging.endNamespaceTag(ch, "Events", "am");
    }

    /**
     * A presence flag of 0 emits nothing. Otherwise tciPars holds size entries, each with name,
     * passing mode, a value flag and, when flagged 1, a parameter value; matchDiffList is not
     * read.
     */
    public void createTciParameterListTag(DecodingInputStream input, ContentHandler ch,
            List<Value[][]> matchDiffList) throws IOException, SAXException {

        if (input.readInt() == 0) {
            return;
        }
        AbstractSAXLogging.startNamespaceTag(ch, "Events", "tciPars");
        {
            int size = input.readInt();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    String paramName = input.readString();
                    int passingMode = input.readInt();
                    String passingModeType = null;
                    // 0, 1 and 2 map to in, inout and out; any other mode leaves the type null, so
                    // createAttributes omits the mode attribute.
                    switch (passingMode) {
                        case 0:
                            passingModeType = "in";
                            break;
                        case 1:
                            passingModeType = "inout";
                            break;
                        case 2:
                            passingModeType = "out";
                            break;
                    }
                    AttributesImpl attributes = createAttributes("name", paramName,
                            "mode", passingModeType);
                    AbstractSAXLogging.startElement(ch, "Types", "par", attributes);

                    // check if value is present
                    if (input.readInt() == 1) {
                        // Kind 0 reads the extra type header, and with no name given the inner val
                        // element carries only type and module attributes.
                        createValueTag(input, ch, 0, null);
                    } else {
                        // A value flag other than 1 writes a null marker under the Values prefix
                        // instead of a value.
                        AbstractSAXLogging.createNullTag(ch, "Values");
                    }
                    AbstractSAXLogging.endNamespaceTag(ch, "Types", "par");
                }
            }
        }
        AbstractSAXLogging.endNamespaceTag(ch, "Events", "tciPars");
    }

    /**
     * Writes a fixed diffs element with constant text; input is not read, so the stream position
     * is the same after the call.
     */
    private void createTciValueDifferenceListTag(DecodingInputStream input, ContentHandler ch) {
        AbstractSAXLogging.startElement(ch, "Events", "diffs");
        AbstractSAXLogging.startElement(ch, "Templates", "diff");
        AbstractSAXLogging.startElement(ch, "Templates", "val");
        AbstractSAXLogging.elementContent(ch, "NOT IMPLEMENTED!");
        AbstractSAXLogging.endNamespaceTag(ch, "Templates", "val");
        AbstractSAXLogging.startElement(ch, "Templates", "tmpl");
        AbstractSAXLogging.elementContent(ch, "NOT IMPLEMENTED!");
        AbstractSAXLogging.endNamespaceTag(ch, "Templates", "tmpl");
        AbstractSAXLogging.endNamespaceTag(ch, "Templates", "diff");
        AbstractSAXLogging.endNamespaceTag(ch, "Events", "diffs");
    }

    /**
     * Delegates with no value name, which only matters for kind 0.
     */
    public void createValueTag(DecodingInputStream input, ContentHandler ch, int valueInfo,
            Value[][] matchDiff) throws IOException, SAXException {
        createValueTag(input, ch, valueInfo, matchDiff, null);
    }

    /**
     * Delegates with the Events prefix for the wrapper element.
     */
    public void createValueTag(DecodingInputStream input, ContentHandler ch, int valueInfo,
            Value[][] matchDiff, String valueName) throws IOException, SAXException {
        createValueTag(input, ch, valueInfo, matchDiff, valueName, "Events");
    }

    /**
     * Reads a kind int, picks the wrapper name from the caller's kind, reads an availability int
     * and, if positive, lets the codec decode the value into the handler. Kind 0 instead writes a
     * Types val element with name, type and module attributes that is opened and closed even when
     * no value follows.
     */
    public void createValueTag(DecodingInputStream input, ContentHandler ch, int valueInfo,
            Value[][] matchDiff, String valueName, String prefix) throws IOException, SAXException {
        String eventName = "";
        int valueInfoFromIS = input.readInt();
        // With assertions disabled the caller's kind wins even when the stream disagrees.
        assert valueInfoFromIS == valueInfo;
        switch (valueInfo) {
            case 0:
                break;
            case 1:
                eventName = "ref";
                break;
            case 2:
                eventName = "val";
                break;
            case 3:
                eventName = "msgValue";
                break;
            case 5:
                eventName = "excValue";
                break;
            case 6:
                eventName = "replValue";
                break;
            case 7:
                eventName = "returnValue";
                break;
            case 9:
                eventName = "receivedMessage";
                break;
            case 10:
                eventName = "tmpl";
                break;
            case 11:
                eventName = "value";
                break;
            case 12:
                eventName = "address";
                break;
            case 13:
            	eventName = "expr";
            	break;
            case 14:
                eventName = "addressValue";
                break;
            // Kinds 4 and 8, negatives and anything above 14 throw after the kind int has already
            // been consumed.
            default:
                throw new RuntimeException("Internal error - valueInfo: "
                        + valueInfo);
        }
        if (valueInfo == 0) {
            // parameter values carry name, type and module information
            input.readString();
            AttributesImpl attributes = createAttributes("name", valueName, "type", input.readString(), "module", input.readString());
            AbstractSAXLogging.startElement(ch, "Types", "val", attributes);
        }
        // Any positive int means a value follows; zero or negative means the wrapper is skipped
        // for non-zero kinds.
        boolean valueAvailable = input.readInt() > 0;
        if (valueInfo != 0 && valueAvailable) {
            AbstractSAXLogging.startElement(ch, prefix, eventName);
        }
        if (valueAvailable) {
            try {
                // Gets the same stream as the surrounding reads, so the decoded value's events
                // land between the wrapper's start and end.
                binaryCodec
                        .decodeAsSAX(input, ch);
            } catch (XMLCodecException e) {
                // Codec failures surface as unchecked exceptions, so callers only declare
                // IOException and SAXException.
                throw new RuntimeException(e);
            }
        }
        if (valueInfo == 0) {
            AbstractSAXLogging.endNamespaceTag(ch, "Types", "val");
        } else if (valueAvailable) {
            AbstractSAXLogging.endNamespaceTag(ch, prefix, eventName);
        }

    }

    /**
     * Reads one int that is not used, then a presence int: 0 writes a null marker under Templates,
     * anything else hands the stream to the codec. The element name comes from the byte argument.
     */
    public void createTciValueTemplateTag(DecodingInputStream input, ContentHandler ch, byte name,
            Value[][] matchDiff) throws IOException, SAXException {

        String eventName = null;

        input.readInt();

        // Names outside 0 to 5 leave eventName null and are passed on as such.
        switch (name) {
            case 0:
                eventName = "msgTmpl";
                break;
            case 1:
                eventName = "addressTmpl";
                break;
            case 2:
                eventName = "excTmpl";
                break;
            case 3:
                eventName = "signatureTmpl";
                break;
            case 4:
                eventName = "parsTmpl";
                break;
            case 5:
                eventName = "replTmpl";
                break;
        }        
        AbstractSAXLogging.startNamespaceTag(ch, "Events", eventName);
        try {
            if (input.readInt() == 0) {
                AbstractSAXLogging.createNullTag(ch, "Templates");
            } else {
                binaryCodec.decodeAsSAX(input, ch);
            }
        } catch (XMLCodecException e) {
            throw new RuntimeException(e);
        } catch (NullPointerException e) {
            AbstractSAXLogging.elementContent(ch, "null");
        }
        AbstractSAXLogging.endNamespaceTag(ch, "Events", eventName);
    }

    /**
     * Reads a count and that many values of kind 12, each wrapped as address under the Values
     * prefix, all inside one addressValues element.
     */
    public void createTciValueListTag(DecodingInputStream input, ContentHandler ch)
            throws IOException, SAXException {
        AbstractSAXLogging.startNamespaceTag(ch, "Events", "addressValues");
        int tvl = input.readInt();
        if (tvl != 0) {
            for (int i = 0; i < tvl; i++) {
                createValueTag(input, ch,
                            12, null, null, "Values");
            }
        }
        AbstractSAXLogging.endNamespaceTag(ch, "Events", "addressValues");
    }

    /**
     * Wraps the test case's module and base name in a tcId element, using the Types prefix for the
     * inner name.
     */
    public static void createTciTestCaseIdTag(ContentHandler ch, String moduleName,
            String baseName) {
        AbstractSAXLogging.startNamespaceTag(ch, "Events", "tcId");
        createQualifiedNameTag(ch, moduleName, baseName, false);
        AbstractSAXLogging.endNamespaceTag(ch, "Events", "tcId");
    }   
    
    /**
     * The byte picks the element name: 0 comp, 2 to, 3 c1, 4 c2, 5 from; other values leave it
     * null. A flag of 0 writes a null marker, any other value writes the nested id element with
     * name, id and type.
     */
    public static void createTriComponentIdTag(ContentHandler ch,
            int componentAvailable, String componentId, String componentName,
            String componentTypeName, byte name, boolean event) {
        String myName = null;
        switch (name) {
            case 0:
                myName = "comp";
                break;
            case 2:
                myName = "to";
                break;
            case 3:
                myName = "c1";
                break;
            case 4:
                myName = "c2";
                break;
            case 5:
                myName = "from";
                break;
        }

        AbstractSAXLogging.startNamespaceTag(ch, event ? "Events" : "Types", myName);
        if (componentAvailable == 0) {
            AbstractSAXLogging.createNullTag(ch, "Types");
        } else {
            AbstractSAXLogging.startNamespaceTag(ch, "Types", "id");
            AbstractSAXLogging.startNamespaceTag(ch, "Types", "name");
            // Falls back to the id as display name when no name is known.
            AbstractSAXLogging.elementContent(ch, componentName == null ? componentId
                    : componentName);
            AbstractSAXLogging.endNamespaceTag(ch, "Types", "name");
            AbstractSAXLogging.startNamespaceTag(ch, "Types", "id");
            AbstractSAXLogging.elementContent(ch, componentId);
            AbstractSAXLogging.endNamespaceTag(ch, "Types", "id");
            AbstractSAXLogging.startNamespaceTag(ch, "Types", "type");
            AbstractSAXLogging.elementContent(ch, componentTypeName);
            AbstractSAXLogging.endNamespaceTag(ch, "Types", "type");
            AbstractSAXLogging.endNamespaceTag(ch, "Types", "id");
        }
        AbstractSAXLogging.endNamespaceTag(ch, event ? "Events" : "Types", myName);
    }

    /**
     * Kind 0 writes the definition text, 1 an empty all element and 2 an empty any element; any
     * other kind leaves the outer element empty.
     */
    public static void createTciNonValueTemplateTag(ContentHandler ch, byte name,
            int kind, String templateDef) {
        String myName = null;
        switch (name) {
            case 0:
                myName = "compTmpl";
                break;
            case 1:
                myName = "timerTmpl";
                break;
            case 2:
                myName = "fromTmpl";
                break;
            case 5:
                myName = "from";
                break;
        }

        AbstractSAXLogging.startNamespaceTag(ch, "Events", myName);
        switch (kind) {
            case 0:
                AbstractSAXLogging.startNamespaceTag(ch, "Templates", "templateDef");
                AbstractSAXLogging.elementContent(ch, templateDef);
                AbstractSAXLogging.endNamespaceTag(ch, "Templates", "templateDef");
                break;
            case 1:
                AbstractSAXLogging.createEmptyElementTag(ch, "Templates", "all");
                break;
            case 2:
                AbstractSAXLogging.createEmptyElementTag(ch, "Templates", "any");
                break;
        }
        AbstractSAXLogging.endNamespaceTag(ch, "Events", myName);
    }

    /**
     * Takes alternating name and value strings and skips pairs whose value is null. For example
     * ("a", "1", "b", null) yields just a=1; an odd number of arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    public static AttributesImpl createAttributes(String... attributes) {
        AttributesImpl result = new AttributesImpl();
        for (int i = 0; i < attributes.length; i+=2) {
            String value = attributes[i+1];
            if (value != null) {
                String name = attributes[i];
                result.addAttribute("", name , name, 
                        "CDATA", value);
            }
        }
        return result;
    }

    /**
     * A null byte array drops the val attribute; event true writes Events address, false writes
     * Types addr.
     */
    public static void createTriAddressTag(ContentHandler ch, byte[] ta, boolean event) {
        AttributesImpl attributes = createAttributes("val",
                ta != null ? AbstractSAXLogging.dumpByteArray(ta).toString() : null);
        AbstractSAXLogging.createEmptyElementTag(ch, event ? "Events" : "Types", event ? "address" : "addr", attributes);
    }

    /**
     * The exception bytes are dumped into a val attribute of an empty exc element; null bytes drop
     * the attribute.
     */
    public static void createTriExceptionTag(ContentHandler ch, byte[] encodedException) {
        AttributesImpl attributes = createAttributes("val",
                encodedException != null ? AbstractSAXLogging.dumpByteArray(encodedException).toString() : null);
        AbstractSAXLogging.createEmptyElementTag(ch, "Events:", "exc", attributes);
    }

    /**
     * A null message is dumped as an empty byte array, so the val attribute is always present.
     */
    public static void createTriMessageTag(ContentHandler ch, TriMessage tm, String msgTag) {
        byte[] encodedMessage;
        if (tm != null) {
            encodedMessage = tm.getEncodedMessage();
        } else {
            encodedMessage = new byte[0];
        }
        AttributesImpl attributes = createAttributes("val", AbstractSAXLogging.dumpByteArray(encodedMessage).toString());
        AbstractSAXLogging.createEmptyElementTag(ch, "Events", msgTag, attributes);
    }

    public static void createActionTag(ContentHandler ch, String action) {
        AbstractSAXLogging.startNamespaceTag(ch, "Events:", "action");
        AbstractSAXLogging.elementContent(ch, action);
        AbstractSAXLogging.endNamespaceTag(ch, "Events:", "action");
    }

    public static void createTriTimerDurationTag(ContentHandler ch, double ttd) {
        createTriTimerDurationTag(ch, ttd, false);
    }

    /**
     * elapsed selects the element name; the double is printed with String.valueOf, so 5 becomes
     * 5.0.
     */
    public static void createTriTimerDurationTag(ContentHandler ch, double ttd, boolean elapsed) {
        String tag = elapsed ? "elapsed" : "dur";
        AbstractSAXLogging.startNamespaceTag(ch, "Events:", tag);
        AbstractSAXLogging.elementContent(ch, String.valueOf(ttd));
        AbstractSAXLogging.endNamespaceTag(ch, "Events:", tag);
    }

    /**
     * -2 writes a null marker and -1 an omit element. 0 to 5 give none, pass, inconc, fail, error
     * and user_error; any other value writes an empty value element.
     */
    public static void createVerdictValueTag(ContentHandler ch, int vv) {
        AbstractSAXLogging.startNamespaceTag(ch, "Events", "verdict");
        if (vv == -2) {
            AbstractSAXLogging.createNullTag(ch, "Values");
        } else if (vv == -1) {
            AbstractSAXLogging.createEmptyElementTag(ch, "Values", "omit");
        } else {
            AbstractSAXLogging.startNamespaceTag(ch, "Values", "value");
            switch (vv) {
                case 0:
                    AbstractSAXLogging.elementContent(ch, "none");
                    break;
                case 1:
                    AbstractSAXLogging.elementContent(ch, "pass");
                    break;
                case 2:
                    AbstractSAXLogging.elementContent(ch, "inconc");
                    break;
                case 3:
                    AbstractSAXLogging.elementContent(ch, "fail");
                    break;
                case 4:
                    AbstractSAXLogging.elementContent(ch, "error");
                    break;
                case 5:
                    AbstractSAXLogging.elementContent(ch, "user_error");
                    break;
            }
            AbstractSAXLogging.endNamespaceTag(ch, "Values", "value");
        }
        AbstractSAXLogging.endNamespaceTag(ch, "Events", "verdict");
    }

    /**
     * A null signature leaves the empty element without its val attribute.
     */
    public static void createTriSignatureIdTag(ContentHandler ch, String tsi) {
        AttributesImpl attributes = createAttributes("val", tsi);
        AbstractSAXLogging.createEmptyElementTag(ch, "Events", "signature", attributes);
    }

    /**
     * Builds the same nested id shape as a component id, with the type text fixed to timer.
     */
    public static void createTriTimerIdTag(ContentHandler ch, String timerName, String timerId) {
        AbstractSAXLogging.startNamespaceTag(ch, "Events", "timer");
        AbstractSAXLogging.startNamespaceTag(ch, "Types", "id");
        AbstractSAXLogging.startNamespaceTag(ch, "Types", "name");
        AbstractSAXLogging.elementContent(ch, timerName);
        AbstractSAXLogging.endNamespaceTag(ch, "Types", "name");
        AbstractSAXLogging.startNamespaceTag(ch, "Types", "id");
        AbstractSAXLogging.elementContent(ch, timerId);
        AbstractSAXLogging.endNamespaceTag(ch, "Types", "id");
        AbstractSAXLogging.startNamespaceTag(ch, "Types", "type");
        AbstractSAXLogging.elementContent(ch, "timer");
        AbstractSAXLogging.endNamespaceTag(ch, "Types", "type");
        AbstractSAXLogging.endNamespaceTag(ch, "Types", "id");
        AbstractSAXLogging.endNamespaceTag(ch, "Events", "timer");
    }

    /**
     * Either part that is null is left out of the attributes; event chooses the Events or Types
     * prefix.
     */
    public static void createQualifiedNameTag(ContentHandler ch, String moduleName, String baseName, boolean event) {
        AttributesImpl attributes = createAttributes("moduleName", moduleName, "baseName", baseName);
        AbstractSAXLogging.createEmptyElementTag(ch, event ? "Events" : "Types", "name", attributes);
    }

    /**
     * A null message still writes an empty m element.
     */
    public static void createMessage(String m, ContentHandler ch) {
        AbstractSAXLogging.startNamespaceTag(ch, "Events", "m");
        if (m != null) {
            AbstractSAXLogging.elementContent(ch, m);
        }
        AbstractSAXLogging.endNamespaceTag(ch, "Events", "m");
    }

    /**
     * The level is written as its decimal text, so 3 becomes 3.
     */
    public static void createLevel(int level, ContentHandler ch) {
        AbstractSAXLogging.startNamespaceTag(ch, "Events", "level");
        AbstractSAXLogging.elementContent(ch, String.valueOf(level));
        AbstractSAXLogging.endNamespaceTag(ch, "Events", "level");
    }
}
