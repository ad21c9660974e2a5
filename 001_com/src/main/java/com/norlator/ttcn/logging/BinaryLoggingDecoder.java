/*
 * Turns one binary log record into an XML fragment string. decodeAsXML reads an int event id, lets
 * tciTLStartLogTag consume the common header and open the TLI: element, then reads that event's
 * fields in stream order through the private create* helpers, and finally closes the element. The
 * helpers share one DecodingInputStream and one StringBuffer; most read a presence flag, count or
 * kind int before their payload, and some hand embedded values and templates to the BinaryXMLCodec
 * in binaryCodec, which reads from the same stream. Nothing in the stream marks field boundaries,
 * so each case must read exactly the fields the writer produced, in the same order, or every later
 * read is misaligned.
 */
package com.norlator.ttcn.logging;

import com.norlator.ttcn.tci.TciStatusImpl;
import com.norlator.ttcn.tri.TriComponentIdImpl;
import com.norlator.ttcn.tri.TriMessageImpl;
import com.norlator.ttcn.tri.TriParameterImpl;
import com.norlator.ttcn.tri.TriPortIdImpl;
import com.norlator.ttcn.tri.TriStatusImpl;
import com.norlator.util.xml.XMLUtil;
import com.norlator.xml.codec.BinaryXMLCodec;
import com.norlator.xml.codec.XMLCodecException;
import com.norlator.xml.codec.XMLCodecFactory;

import de.jaltalio.cs.uebb.tools.tdom.DecodingInputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;

/**
 * Holds no per-record state besides the shared codec; each call to decodeAsXML builds its own
 * buffer and its own DecodingInputStream around the given bytes.
 */
public class BinaryLoggingDecoder {

	/**
	 * Obtained once from XMLCodecFactory and reused for every embedded value and template; the
	 * decode code relies on it consuming exactly the value's bytes, because the next primitive
	 * read follows directly on the same stream.
	 */
	private BinaryXMLCodec binaryCodec = XMLCodecFactory.getBinaryXMLCodec();

	/**
	 * Decodes exactly one record from bis and returns its XML; bis must be positioned at the
	 * record's leading int id, and bytes after the record are left unread. IOException from the
	 * stream or from checkLength propagates; codec failures surface as RuntimeException, and
	 * malformed numeric text as NumberFormatException.
	 */
	public String decodeAsXML(ByteArrayInputStream bis) throws IOException {
		StringBuffer sb = new StringBuffer();
		// Wrapped so that the primitive reads (readInt, readString, read) and the codec all
		// advance one shared position.
		DecodingInputStream input = new DecodingInputStream(bis,
				BinaryXMLCodec.DEBUG);

		// Selects the switch case; ids 100 to 203 and 209 to 211 are handled, and each handled
		// case calls tciTLStartLogTag first, so the header is always read right after this int.
		int logTypeID = input.readInt();

		switch (logTypeID) {

		// Port clear: header, then one port id tagged with byte 97, the same layout as tliPHalt
		// (105), tliPStart (179) and tliPStop (180).
		case 100: { // TliPClear
			// Reads the header and leaves the TLI:tliPClear element open; the matching
			// endNamespaceTag below closes it, so anything written in between becomes a child
			// element.
			tciTLStartLogTag(input, sb, "tliPClear");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 97);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPClear");
			sb.append("");
			break;
		}
		case 101: { // TliSetVerdict
			tciTLStartLogTag(input, sb, "tliSetVerdict");
			// The verdict int comes first and is formatted by createVerdictValueTag.
			XMLLoggingUtil.createVerdictValueTag(sb,
					input.readInt());
			String tmpStr = "";
			// This int only gates the optional reason string: zero means no string follows and no
			// string tag is written; it is not passed to readString.
			int _length = input.readInt();
			if (_length != 0) {
				tmpStr = input.readString();
				XMLLoggingUtil.createStringTag(sb, tmpStr,
						(byte) 6);
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliSetVerdict");
			sb.append("");
			break;
		}
		case 102: { // TliAction
			tciTLStartLogTag(input, sb, "tliAction");
			XMLLoggingUtil.createActionTag(sb, input.readString());
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliAction");
			sb.append("");
			break;
		}
		case 103: // TliMatch
		{
			// A match writes two values back to back: valueInfo 13 becomes the expr element and 10
			// the tmpl element, and each createValueTag call also asserts that the stream's own
			// valueInfo int matches the one passed here.
			tciTLStartLogTag(input, sb, "tliMatch");
			createValueTag(input, sb, 13, null);
			createValueTag(input, sb, 10, null);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliMatch");
			sb.append("");
			break;
		}
		case 104: {
			// Same two values as tliMatch, followed by a diffs block.
			tciTLStartLogTag(input, sb, "tliMatchMismatch");
			Value[][] matchDiff = null;
			createValueTag(input, sb, 13, matchDiff);
			createValueTag(input, sb, 10, matchDiff);
			// createTciValueDifferenceListTag reads nothing from input, so the next field after
			// the template is the end of this record.
			createTciValueDifferenceListTag(input, sb);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliMatchMismatch");
			sb.append("");
			break;
		}
		case 105: {
			tciTLStartLogTag(input, sb, "tliPHalt");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 97);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPHalt");
			sb.append("");
			break;
		}

		case 106: {
			// The test case id is two strings; then comes a TRI parameter list (flag, count,
			// entries), then a duration carried as text and parsed with Double.valueOf, so
			// non-numeric text throws NumberFormatException rather than IOException.
			tciTLStartLogTag(input, sb, "tliTcExecute");
			XMLLoggingUtil.createTciTestCaseIdTag(sb,
					input.readString(), input.readString());
			createTriParameterList(input, sb);
			XMLLoggingUtil.createTriTimerDurationTag(sb, Double
					.valueOf(input.readString()).doubleValue());
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliTcExecute");
			sb.append("");
			break;
		}
		case 107: {
			// Unlike tliTcExecute, start and started (109) carry TCI parameters, whose values go
			// through the codec; the duration is again read as a string.
			tciTLStartLogTag(input, sb, "tliTcStart");
			XMLLoggingUtil.createTciTestCaseIdTag(sb,
					input.readString(), input.readString());
			createTciParameterListTag(input, sb, null);
			XMLLoggingUtil.createTriTimerDurationTag(sb, Double
					.valueOf(input.readString()).doubleValue());
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliTcStart");
			sb.append("");
			break;
		}
		case 108: {
			// Stop carries nothing beyond the header, so only the opening and closing of the
			// element are written.
			tciTLStartLogTag(input, sb, "tliTcStop");
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliTcStop");
			sb.append("");
			break;
		}
		case 109: {
			tciTLStartLogTag(input, sb, "tliTcStarted");
			XMLLoggingUtil.createTciTestCaseIdTag(sb,
					input.readString(), input.readString());
			createTciParameterListTag(input, sb, null);
			XMLLoggingUtil.createTriTimerDurationTag(sb, Double
					.valueOf(input.readString()).doubleValue());
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliTcStarted");
			sb.append("");
			break;
		}
		case 110: {
			// Terminated has the same id and parameter list as start, but ends with a verdict int
			// instead of a duration.
			tciTLStartLogTag(input, sb, "tliTcTerminated");
			XMLLoggingUtil.createTciTestCaseIdTag(sb,
					input.readString(), input.readString());
			createTciParameterListTag(input, sb, null);
			XMLLoggingUtil.createVerdictValueTag(sb,
					input.readInt());
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliTcTerminated");
			sb.append("");
			break;
		}
		case 111: {
			// Control start, stop and terminated (111 to 113) have no payload after the header.
			tciTLStartLogTag(input, sb, "tliCtrlStart");
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliCtrlStart");
			sb.append("");
			break;
		}
		case 112: {
			tciTLStartLogTag(input, sb, "tliCtrlStop");
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliCtrlStop");
			sb.append("");
			break;
		}
		case 113: {
			tciTLStartLogTag(input, sb, "tliCtrlTerminated");
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliCtrlTerminated");
			sb.append("");
			break;
		}

		case 114: {
			tciTLStartLogTag(input, sb, "tliMSend_m");

			// The first port id is always present and tagged with 100; the int that follows is a
			// flag, and only the value 1 means a second port id follows, tagged with 101.
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 101);
			}
			// The message value uses valueInfo 3, which createValueTag writes as msgValue.
			createValueTag(input, sb, 3,
					null);
			// hasPort is reused as a generic presence flag: here 1 means an address value
			// (valueInfo 14, addressValue) follows.
			hasPort = input.readInt();
			if (hasPort == 1) {
				createValueTag(input, sb,
						14, null);
			}
			// createTriAddress reads its own flag, so an address tag is written even when no
			// address is present, with empty bytes.
			createTriAddress(input, sb);
			// -1 ends the record after a TCI status tag, skipping the encoded message and the TRI
			// status int; any other value is only a marker, after which the message bytes and a
			// TRI status int follow. Example: with -1 here, no further bytes of this record are
			// read.
			int tciStatus = input.readInt();
			if (tciStatus == -1) {
				XMLLoggingUtil.createTciStatusTag(sb,
						new TciStatusImpl(tciStatus), (byte) 0);
			} else {
				createTriMessage(input, sb);
				XMLLoggingUtil.createTriStatusTag(sb,
						new TriStatusImpl(input.readInt()));
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliMSend_m");
			sb.append("");
			break;
		}
		case 115: {
			// Same layout as case 114 without the optional address value and the SUT address: the
			// status marker follows the message value directly.
			tciTLStartLogTag(input, sb, "tliMSend_m_BC" /* TliMSend_mBC */);
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 101);
			}
			createValueTag(input, sb, 3,
					null);
			int tciStatus = input.readInt();
			if (tciStatus == -1) {
				XMLLoggingUtil.createTciStatusTag(sb,
						new TciStatusImpl(tciStatus), (byte) 0);
			} else {
				createTriMessage(input, sb);
				XMLLoggingUtil.createTriStatusTag(sb,
						new TriStatusImpl(input.readInt()));
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliMSend_m_BC");
			sb.append("");
			break;
		}
		case 116: {
			// Differs from case 114 by carrying lists: a flag gates an address value list of
			// Values:address entries, and createTriAddressList replaces the single address.
			tciTLStartLogTag(input, sb, "tliMSend_m_MC" /* TliMSend_mMC */);
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 101);
			}
			createValueTag(input, sb, 3,
					null);
			hasPort = input.readInt();
			if (hasPort == 1) {
				createTciValueListTag(input, sb);
			}
			createTriAddressList(input, sb);
			int tciStatus = input.readInt();
			if (tciStatus == -1) {
				XMLLoggingUtil.createTciStatusTag(sb,
						new TciStatusImpl(tciStatus), (byte) 0);
			} else {
				createTriMessage(input, sb);
				XMLLoggingUtil.createTriStatusTag(sb,
						new TriStatusImpl(input.readInt()));
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliMSend_m_MC");
			sb.append("");
			break;
		}
		case 117: {
			// This form has no address and no encoded message; after the value comes a TRI status
			// int read unconditionally.
			tciTLStartLogTag(input, sb, "tliMSend_c" /* TliMSend_c */);
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 101);
			}
			createValueTag(input, sb, 3,
					null);
			XMLLoggingUtil.createTriStatusTag(sb,
					new TriStatusImpl(input.readInt()));
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliMSend_c");
			sb.append("");
			break;
		}
		case 118: // TliMSend_cBC
		{
			// The second port is not optional here: createTriPortIdList writes a to element with a
			// counted list of ports, each tagged with byte 0.
			tciTLStartLogTag(input, sb, "tliMSend_c_BC");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			createTriPortIdList(input, sb);
			createValueTag(input, sb, 3,
					null);
			XMLLoggingUtil.createTriStatusTag(sb,
					new TriStatusImpl(input.readInt()));
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliMSend_c_BC");
			sb.append("");
			break;
		}
		case 119: {
			// Layout identical to case 118; only the element name differs.
			tciTLStartLogTag(input, sb, "tliMSend_c_MC");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			createTriPortIdList(input, sb);
			createValueTag(input, sb, 3,
					null);
			XMLLoggingUtil.createTriStatusTag(sb,
					new TriStatusImpl(input.readInt()));
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliMSend_c_MC");
			sb.append("");
			break;
		}
		case 120: {
			// Detected events tag the optional second port with 102 instead of 101, then read an
			// encoded TRI message under the element name msg and a SUT address; no TCI value is
			// present.
			tciTLStartLogTag(input, sb, "tliMDetected_m" /* TliMDetected_m */);
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 102);
			}
			createTriMessage(input,
					sb, "msg");
			createTriAddress(input,
					sb);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliMDetected_m");
			sb.append("");
			break;
		}
		case 121: {
			// This form carries a decoded TCI message value instead of the encoded message and
			// address.
			tciTLStartLogTag(input, sb, "tliMDetected_c");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 102);
			}
			createValueTag(input, sb, 3,
					null);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliMDetected_c");
			sb.append("");
			break;
		}
		case 122: {
			// Order is fixed: received value, message template (byte 0, msgTmpl), diffs, SUT
			// address, then two independent flags for an address value (valueInfo 14) and an
			// address template (byte 1, addressTmpl).
			tciTLStartLogTag(input, sb, "tliMMismatch_m");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			createValueTag(input, sb, 3,
					null);
			createTciValueTemplateTag(input, sb, (byte) 0,
					null);
			createTciValueDifferenceListTag(input, sb);
			createTriAddress(input,
					sb);
			// Both flags are read even when the first is not 1, so both ints must always be
			// present in the stream.
			int hasPort = input.readInt();
			if (hasPort == 1) {
				createValueTag(input, sb,
						14, null);
			}
			hasPort = input.readInt();
			if (hasPort == 1) {
				createTciValueTemplateTag(input, sb,
						(byte) 1, null);
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliMMismatch_m");
			sb.append("");
			break;
		}
		case 123: {
			// This form replaces the address part of case 122 with a component id tagged with byte
			// 5 and a non-value template whose name byte comes from the stream.
			tciTLStartLogTag(input, sb, "tliMMismatch_c");
			Value[][] matchDiff = null;
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			createValueTag(input, sb, 3,
					matchDiff);
			createTciValueTemplateTag(input, sb, (byte) 0,
					matchDiff);
			createTciValueDifferenceListTag(input, sb);
			createTriComponentId(input, sb,
					(byte) 5, true);
			createTciNonValueTemplateTag(input, sb, (byte) 2);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliMMismatch_c");
			sb.append("");
			break;
		}
		case 124: {
			// Receive has the mismatch layout without diffs, and its address value (valueInfo 14)
			// is read without a flag; only the address template keeps a presence flag.
			tciTLStartLogTag(input, sb, "tliMReceive_m");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			createValueTag(input, sb, 3,
					null);
			createTciValueTemplateTag(input, sb, (byte) 0,
					null);
			createTriAddress(input,
					sb);
			createValueTag(input, sb, 14,
					null);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				createTciValueTemplateTag(input, sb,
						(byte) 1, null);
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliMReceive_m");
			sb.append("");
			break;
		}
		case 125: {
			// Value, message template, a component id tagged with byte 5, then a non-value
			// template, as in case 123 without diffs.
			tciTLStartLogTag(input, sb, "tliMReceive_c");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			createValueTag(input, sb, 3,
					null);
			createTciValueTemplateTag(input, sb, (byte) 0,
					null);
			createTriComponentId(input, sb,
					(byte) 5, true);
			createTciNonValueTemplateTag(input, sb, (byte) 2);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliMReceive_c");
			sb.append("");
			break;
		}
		case 126: {
			// Procedure events add a signature id string after the ports, then a TCI parameter
			// list. With a status other than -1, an encoded TRI parameter list follows before the
			// TRI status int.
			tciTLStartLogTag(input, sb, "tliPrCall_m" /* TliPrCall_m */);
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 101);
			}
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createTriAddress(input,
					sb);
			hasPort = input.readInt();
			if (hasPort == 1) {
				createValueTag(input, sb,
						14, null);
			}
			int tciStatus = input.readInt();
			if (tciStatus == -1) {
				XMLLoggingUtil.createTciStatusTag(sb,
						new TciStatusImpl(tciStatus), (byte) 0);
			} else {
				createTriParameterList(input, sb);
				XMLLoggingUtil.createTriStatusTag(sb,
						new TriStatusImpl(input.readInt()));
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrCall_m");
			sb.append("");
			break;
		}
		case 127: {
			// Case 126 without the SUT address and the address value.
			tciTLStartLogTag(input, sb, "tliPrCall_m_BC" /* TliPrCall_mBC */);
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 101);
			}
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			int tciStatus = input.readInt();
			if (tciStatus == -1) {
				XMLLoggingUtil.createTciStatusTag(sb,
						new TciStatusImpl(tciStatus), (byte) 0);
			} else {
				createTriParameterList(input, sb);
				XMLLoggingUtil.createTriStatusTag(sb,
						new TriStatusImpl(input.readInt()));
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrCall_m_BC");
			sb.append("");
			break;
		}
		case 128: {
			tciTLStartLogTag(input, sb, "tliPrCall_m_MC" /* TliPrCall_mMC */);
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 101);
			}
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			// The int at this position is read and discarded, and the address value list is always
			// decoded, whereas case 116 treats the same position as a presence flag.
			input.readInt();
			createTciValueListTag(input, sb);
			createTriAddressList(input, sb);
			int tciStatus = input.readInt();
			if (tciStatus == -1) {
				XMLLoggingUtil.createTciStatusTag(sb,
						new TciStatusImpl(tciStatus), (byte) 0);
			} else {
				createTriParameterList(input, sb);
				XMLLoggingUtil.createTriStatusTag(sb,
						new TriStatusImpl(input.readInt()));
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrCall_m_MC");
			sb.append("");
			break;
		}
		case 129: {
			// Ports, signature, TCI parameters and a TRI status int; no address and no status
			// marker.
			tciTLStartLogTag(input, sb, "tliPrCall_c");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 101);
			}
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			XMLLoggingUtil.createTriStatusTag(sb,
					new TriStatusImpl(input.readInt()));
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrCall_c");
			sb.append("");
			break;
		}
		case 130: {
			// A port list replaces the optional second port, as in cases 118 and 119; case 131 has
			// the same layout.
			tciTLStartLogTag(input, sb, "tliPrCall_c_BC" /* TliPrCall_cBC */);
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			createTriPortIdList(input, sb);
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			XMLLoggingUtil.createTriStatusTag(sb,
					new TriStatusImpl(input.readInt()));
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrCall_c_BC");
			sb.append("");
			break;
		}
		case 131: {
			tciTLStartLogTag(input, sb, "tliPrCall_c_MC" /* TliPrCall_cMC */);
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			createTriPortIdList(input, sb);
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			XMLLoggingUtil.createTriStatusTag(sb,
					new TriStatusImpl(input.readInt()));
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrCall_c_MC");
			sb.append("");
			break;
		}
		case 132: {
			// Optional second port tagged 102, signature, then a TRI parameter list of encoded
			// bytes and a SUT address.
			tciTLStartLogTag(input, sb, "tliPrGetCallDetected_m");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 102);
			}
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTriParameterList(input, sb);
			createTriAddress(input,
					sb);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrGetCallDetected_m");
			sb.append("");
			break;
		}
		case 133: {
			// Uses a TCI parameter list instead of TRI parameters, and has no address.
			tciTLStartLogTag(input, sb, "tliPrGetCallDetected_c");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 102);
			}
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrGetCallDetected_c");
			sb.append("");
			break;
		}
		case 134: {
			// Signature, TCI parameters, parameter template (byte 4, parsTmpl), diffs, SUT
			// address, then the same two flagged fields as in case 122.
			tciTLStartLogTag(input, sb, "tliPrGetCallMismatch_m");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createTciValueTemplateTag(input, sb, (byte) 4, null);
			createTciValueDifferenceListTag(input, sb);
			createTriAddress(input,
					sb);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				createValueTag(input, sb,
						14, null);
			}
			hasPort = input.readInt();
			if (hasPort == 1) {
				createTciValueTemplateTag(input, sb,
						(byte) 1, null);
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrGetCallMismatch_m");
			sb.append("");
			break;
		}
		case 135: {
			// Mirrors case 123, with signature, TCI parameters and parameter template in place of
			// the message value and template.
			tciTLStartLogTag(input, sb, "tliPrGetCallMismatch_c");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createTciValueTemplateTag(input, sb, (byte) 4, null);
			createTciValueDifferenceListTag(input, sb);
			createTriComponentId(input, sb,
					(byte) 5, true);
			createTciNonValueTemplateTag(input, sb, (byte) 2);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrGetCallMismatch_c");
			sb.append("");
			break;
		}
		case 136: {
			// Like case 134 without diffs; here the address value keeps its flag, unlike receive
			// (124).
			tciTLStartLogTag(input, sb, "tliPrGetCall_m");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createTciValueTemplateTag(input, sb, (byte) 4, null);
			createTriAddress(input,
					sb);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				createValueTag(input, sb,
						14, null);
			}
			hasPort = input.readInt();
			if (hasPort == 1) {
				createTciValueTemplateTag(input, sb,
						(byte) 1, null);
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrGetCall_m");
			sb.append("");
			break;
		}
		case 137: {
			// Like case 135 without diffs: parameter template, component id tagged 5, non-value
			// template.
			tciTLStartLogTag(input, sb, "tliPrGetCall_c");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createTciValueTemplateTag(input, sb, (byte) 4, null);
			createTriComponentId(input, sb,
					(byte) 5, true);
			createTciNonValueTemplateTag(input, sb, (byte) 2);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrGetCall_c");
			sb.append("");
			break;
		}
		case 138: {
			// Reply adds a reply value (valueInfo 6, replValue) after the TCI parameters. With a
			// status other than -1, the TRI parameter list is followed by a single TRI parameter,
			// read through the same flag-guarded createTriParameter, before the TRI status int.
			tciTLStartLogTag(input, sb, "tliPrReply_m" /* TliPrReply_m */);
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 101);
			}
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createValueTag(input, sb, 6,
					null);
			hasPort = input.readInt();
			if (hasPort == 1) {
				createValueTag(input, sb,
						14, null);
			}
			createTriAddress(input,
					sb);
			int tciStatus = input.readInt();
			if (tciStatus == -1) {
				XMLLoggingUtil.createTciStatusTag(sb,
						new TciStatusImpl(tciStatus), (byte) 0);
			} else {
				createTriParameterList(input, sb);
				createTriParameter(input, sb);
				XMLLoggingUtil.createTriStatusTag(sb,
						new TriStatusImpl(input.readInt()));
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrReply_m");
			sb.append("");
			break;
		}
		case 139: {
			// Case 138 without the address value and the SUT address.
			tciTLStartLogTag(input, sb, "tliPrReply_m_BC" /* TliPrReply_mBC */);
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 101);
			}
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createValueTag(input, sb, 6,
					null);
			int tciStatus = input.readInt();
			if (tciStatus == -1) {
				XMLLoggingUtil.createTciStatusTag(sb,
						new TciStatusImpl(tciStatus), (byte) 0);
			} else {
				createTriParameterList(input, sb);
				createTriParameter(input, sb);
				XMLLoggingUtil.createTriStatusTag(sb,
						new TriStatusImpl(input.readInt()));
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrReply_m_BC");
			sb.append("");
			break;
		}
		case 140: {
			tciTLStartLogTag(input, sb, "tliPrReply_m_MC" /* TliPrReply_mMC */);
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 101);
			}
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createValueTag(input, sb, 6,
					null);
			// As in case 128, this int is discarded and the value list after it is always decoded.
			input.readInt();
			createTciValueListTag(input, sb);
			createTriAddressList(input, sb);
			int tciStatus = input.readInt();
			if (tciStatus == -1) {
				XMLLoggingUtil.createTciStatusTag(sb,
						new TciStatusImpl(tciStatus), (byte) 0);
			} else {
				createTriParameterList(input, sb);
				createTriParameter(input, sb);
				XMLLoggingUtil.createTriStatusTag(sb,
						new TriStatusImpl(input.readInt()));
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrReply_m_MC");
			sb.append("");
			break;
		}
		case 141: {
			// Ports, signature, TCI parameters, reply value and a TRI status int.
			tciTLStartLogTag(input, sb, "tliPrReply_c");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 101);
			}
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createValueTag(input, sb, 6,
					null);
			XMLLoggingUtil.createTriStatusTag(sb,
					new TriStatusImpl(input.readInt()));
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrReply_c");
			sb.append("");
			break;
		}
		case 142: {
			// Port list instead of the optional second port; case 143 has the same layout.
			tciTLStartLogTag(input, sb, "tliPrReply_c_BC" /* TliPrReply_cBC */);
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			createTriPortIdList(input, sb);
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createValueTag(input, sb, 6,
					null);
			XMLLoggingUtil.createTriStatusTag(sb,
					new TriStatusImpl(input.readInt()));
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrReply_c_BC");
			sb.append("");
			break;
		}
		case 143: {
			tciTLStartLogTag(input, sb, "tliPrReply_c_MC" /* TliPrReply_cMC */);
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			createTriPortIdList(input, sb);
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createValueTag(input, sb, 6,
					null);
			XMLLoggingUtil.createTriStatusTag(sb,
					new TriStatusImpl(input.readInt()));
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrReply_c_MC");
			sb.append("");
			break;
		}
		case 144: {
			// TRI parameter list, one TRI parameter, then a SUT address, all carried as encoded
			// bytes.
			tciTLStartLogTag(input, sb, "tliPrGetReplyDetected_m");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 102);
			}
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTriParameterList(input, sb);
			createTriParameter(input, sb);
			createTriAddress(input,
					sb);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrGetReplyDetected_m");
			sb.append("");
			break;
		}
		case 145: {
			// TCI parameters followed by the reply value.
			tciTLStartLogTag(input, sb, "tliPrGetReplyDetected_c");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 102);
			}
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createValueTag(input, sb, 6,
					null);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrGetReplyDetected_c");
			sb.append("");
			break;
		}
		case 146: {
			// The parameter template (byte 4) and the reply template (byte 5, replTmpl) surround
			// the reply value, followed by diffs, address and the two flagged address fields.
			tciTLStartLogTag(input, sb, "tliPrGetReplyMismatch_m");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createTciValueTemplateTag(input, sb, (byte) 4, null);
			createValueTag(input, sb, 6,
					null);
			createTciValueTemplateTag(input, sb, (byte) 5,
					null);
			createTciValueDifferenceListTag(input, sb);
			createTriAddress(input,
					sb);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				createValueTag(input, sb,
						14, null);
			}
			hasPort = input.readInt();
			if (hasPort == 1) {
				createTciValueTemplateTag(input, sb,
						(byte) 1, null);
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrGetReplyMismatch_m");
			sb.append("");
			break;
		}
		case 147: {
			// Like case 146, with a component id tagged 5 and a non-value template in place of the
			// address part.
			tciTLStartLogTag(input, sb, "tliPrGetReplyMismatch_c");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createTciValueTemplateTag(input, sb, (byte) 4, null);
			createValueTag(input, sb, 6,
					null);
			createTciValueTemplateTag(input, sb, (byte) 5,
					null);
			createTciValueDifferenceListTag(input, sb);
			createTriComponentId(input, sb,
					(byte) 5, true);
			createTciNonValueTemplateTag(input, sb, (byte) 2);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrGetReplyMismatch_c");
			sb.append("");
			break;
		}
		case 148: {
			// Case 146 without diffs.
			tciTLStartLogTag(input, sb, "tliPrGetReply_m");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createTciValueTemplateTag(input, sb, (byte) 4, null);
			createValueTag(input, sb, 6,
					null);
			createTciValueTemplateTag(input, sb, (byte) 5,
					null);
			createTriAddress(input,
					sb);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				createValueTag(input, sb,
						14, null);
			}
			hasPort = input.readInt();
			if (hasPort == 1) {
				createTciValueTemplateTag(input, sb,
						(byte) 1, null);
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrGetReply_m");
			sb.append("");
			break;
		}
		case 149: {
			// Case 147 without diffs.
			tciTLStartLogTag(input, sb, "tliPrGetReply_c");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createTciValueTemplateTag(input, sb, (byte) 4, null);
			createValueTag(input, sb, 6,
					null);
			createTciValueTemplateTag(input, sb, (byte) 5,
					null);
			createTriComponentId(input, sb,
					(byte) 5, true);
			createTciNonValueTemplateTag(input, sb, (byte) 2);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrGetReply_c");
			sb.append("");
			break;
		}
		case 150: {
			// Raise uses an exception value (valueInfo 5, excValue) where reply uses replValue;
			// with a status other than -1, an encoded TRI exception follows through
			// createTriException.
			tciTLStartLogTag(input, sb, "tliPrRaise_m" /* TliPrRaise_m */);
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 101);
			}
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createValueTag(input, sb, 5, null);
			hasPort = input.readInt();
			if (hasPort == 1) {
				createValueTag(input, sb,
						14, null);
			}
			createTriAddress(input,
					sb);
			int tciStatus = input.readInt();
			if (tciStatus == -1) {
				XMLLoggingUtil.createTciStatusTag(sb,
						new TciStatusImpl(tciStatus), (byte) 0);
			} else {
				createTriException(input, sb);
				XMLLoggingUtil.createTriStatusTag(sb,
						new TriStatusImpl(input.readInt()));
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrRaise_m");
			sb.append("");
			break;
		}
		case 151: {
			// Case 150 without the address value and the SUT address.
			tciTLStartLogTag(input, sb, "tliPrRaise_m_BC" /* TliPrRaise_mBC */);
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 101);
			}
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createValueTag(input, sb, 5, null);
			int tciStatus = input.readInt();
			if (tciStatus == -1) {
				XMLLoggingUtil.createTciStatusTag(sb,
						new TciStatusImpl(tciStatus), (byte) 0);
			} else {
				createTriException(input, sb);
				XMLLoggingUtil.createTriStatusTag(sb,
						new TriStatusImpl(input.readInt()));
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrRaise_m_BC");
			sb.append("");
			break;
		}
		case 152: {
			tciTLStartLogTag(input, sb, "tliPrRaise_m_MC" /* TliPrRaise_mMC */);
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 101);
			}
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createValueTag(input, sb, 5, null);
			// Unlike cases 128 and 140, this form treats the int before the value list as a
			// presence flag.
			hasPort = input.readInt();
			if (hasPort == 1) {
				createTciValueListTag(input, sb);
			}
			createTriAddressList(input, sb);
			int tciStatus = input.readInt();
			if (tciStatus == -1) {
				XMLLoggingUtil.createTciStatusTag(sb,
						new TciStatusImpl(tciStatus), (byte) 0);
			} else {
				createTriException(input, sb);
				XMLLoggingUtil.createTriStatusTag(sb,
						new TriStatusImpl(input.readInt()));
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrRaise_m_MC");
			sb.append("");
			break;
		}
		case 153: {
			// Ports, signature, TCI parameters, exception value and a TRI status int.
			tciTLStartLogTag(input, sb, "tliPrRaise_c");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 101);
			}
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createValueTag(input, sb, 5, null);
			XMLLoggingUtil.createTriStatusTag(sb,
					new TriStatusImpl(input.readInt()));
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrRaise_c");
			sb.append("");
			break;
		}
		case 154: {
			// Port list instead of the optional second port; case 155 has the same layout.
			tciTLStartLogTag(input, sb, "tliPrRaise_c_BC" /* TliPrRaise_cBC */);
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			createTriPortIdList(input, sb);
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createValueTag(input, sb, 5, null);
			XMLLoggingUtil.createTriStatusTag(sb,
					new TriStatusImpl(input.readInt()));
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrRaise_c_BC");
			sb.append("");
			break;
		}
		case 155: {
			tciTLStartLogTag(input, sb, "tliPrRaise_c_MC" /* TliPrRaise_cMC */);
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			createTriPortIdList(input, sb);
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTciParameterListTag(input, sb, null);
			createValueTag(input, sb, 5, null);
			XMLLoggingUtil.createTriStatusTag(sb,
					new TriStatusImpl(input.readInt()));
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrRaise_c_MC");
			sb.append("");
			break;
		}
		case 156: {
			// Optional second port tagged 102, signature, encoded exception bytes and a SUT
			// address; there is no parameter list.
			tciTLStartLogTag(input, sb, "tliPrCatchDetected_m");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 102);
			}
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createTriException(input, sb);
			createTriAddress(input,
					sb);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrCatchDetected_m");
			sb.append("");
			break;
		}
		case 157: {
			// Carries the exception as a decoded TCI value (valueInfo 5).
			tciTLStartLogTag(input, sb, "tliPrCatchDetected_c");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 102);
			}
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createValueTag(input, sb, 5, null);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrCatchDetected_c");
			sb.append("");
			break;
		}
		case 158: {
			// Exception value, exception template (byte 2, excTmpl), diffs, SUT address and the
			// two flagged address fields.
			tciTLStartLogTag(input, sb, "tliPrCatchMismatch_m");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createValueTag(input, sb, 5, null);
			createTciValueTemplateTag(input, sb, (byte) 2, null);
			createTciValueDifferenceListTag(input, sb);
			createTriAddress(input,
					sb);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				createValueTag(input, sb,
						14, null);
			}
			hasPort = input.readInt();
			if (hasPort == 1) {
				createTciValueTemplateTag(input, sb,
						(byte) 1, null);
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrCatchMismatch_m");
			sb.append("");
			break;
		}
		case 159: {
			// Like case 158, with a component id tagged 5 and a non-value template in place of the
			// address part.
			tciTLStartLogTag(input, sb, "tliPrCatchMismatch_c");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createValueTag(input, sb, 5, null);
			createTciValueTemplateTag(input, sb, (byte) 2, null);
			createTciValueDifferenceListTag(input, sb);
			createTriComponentId(input, sb,
					(byte) 5, true);
			createTciNonValueTemplateTag(input, sb, (byte) 2);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrCatchMismatch_c");
			sb.append("");
			break;
		}
		case 160: {
			// Case 158 without diffs.
			tciTLStartLogTag(input, sb, "tliPrCatch_m" /* TliPrCatch_m */);
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createValueTag(input, sb, 5, null);
			createTciValueTemplateTag(input, sb, (byte) 2, null);
			createTriAddress(input,
					sb);
			int hasPort = input.readInt();
			if (hasPort == 1) {
				createValueTag(input, sb,
						14, null);
			}
			hasPort = input.readInt();
			if (hasPort == 1) {
				createTciValueTemplateTag(input, sb,
						(byte) 1, null);
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrCatch_m");
			sb.append("");
			break;
		}
		case 161: {
			// Case 159 without diffs.
			tciTLStartLogTag(input, sb, "tliPrCatch_c");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			createValueTag(input, sb, 5, null);
			createTciValueTemplateTag(input, sb, (byte) 2, null);
			createTriComponentId(input, sb,
					(byte) 5, true);
			createTciNonValueTemplateTag(input, sb, (byte) 2);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrCatch_c");
			sb.append("");
			break;
		}
		case 162: {
			// Timeout events for a call carry only the port and the signature; case 163 has the
			// same layout.
			tciTLStartLogTag(input, sb, "tliPrCatchTimeoutDetected");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrCatchTimeoutDetected");
			sb.append("");
			break;
		}
		case 163: {
			tciTLStartLogTag(input, sb, "tliPrCatchTimeout");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 100);
			XMLLoggingUtil.createTriSignatureIdTag(sb,
					input.readString());
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPrCatchTimeout");
			sb.append("");
			break;
		}
		case 164: {
			// Component id through the two-argument overload (byte 0, event true), a string tagged
			// with byte 2, then a boolean.
			tciTLStartLogTag(input, sb, "tliCCreate");
			createTriComponentId(input, sb);
			XMLLoggingUtil.createStringTag(sb,
					input.readString(), (byte) 2);
			// Read with the readInt(0, 1) overload; any non-zero result becomes true.
			boolean alive = input.readInt(0, 1) != 0;
			XMLLoggingUtil.createBooleanTag(sb, alive,
					(byte) 1);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliCCreate");
			sb.append("");
			break;
		}
		case 165: {
			tciTLStartLogTag(input, sb, "tliCStart");
			// After the component id, a hand-built Events:name element wraps an empty Types:name
			// element whose moduleName and baseName attributes are the next two strings, copied as
			// read; then the TCI parameters follow.
			createTriComponentId(input, sb);

			XMLLoggingUtil.startNamespaceTag(sb,
					"Events:", "name");
			sb.append("");

			sb.append("<");
			sb.append(new StringBuffer("Types:")
					.append("name"));

			sb.append(" " + "moduleName" + "=\"" + input.readString() + "\"");
			sb.append(" " + "baseName" + "=\"" + input.readString() + "\"");
			sb.append("/");
			sb.append(">");

			sb.append("");

			XMLLoggingUtil.endNamespaceTag(sb,
					"Events:", "name");
			sb.append("");

			createTciParameterListTag(input, sb, null);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliCStart");
			sb.append("");
			break;
		}
		case 166: {
			// Component id and a status string tagged with byte 4; case 167 has the same layout,
			// while tliTRunning (189) reads its status inside the header instead.
			tciTLStartLogTag(input, sb, "tliCRunning");
			createTriComponentId(input, sb);
			String status = input.readString();
			XMLLoggingUtil.createStringTag(sb, status,
					(byte) 4);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliCRunning");
			sb.append("");
			break;
		}
		case 167: {
			tciTLStartLogTag(input, sb, "tliCAlive");
			createTriComponentId(input, sb);
			String status = input.readString();
			XMLLoggingUtil.createStringTag(sb, status,
					(byte) 4);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliCAlive");
			sb.append("");
			break;
		}
		case 168: {
			// Stop and kill (169) read only the component id.
			tciTLStartLogTag(input, sb, "tliCStop");
			createTriComponentId(input, sb);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliCStop");
			sb.append("");
			break;
		}
		case 169: {
			tciTLStartLogTag(input, sb, "tliCKill");
			createTriComponentId(input, sb);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliCKill");
			sb.append("");
			break;
		}
		case 170: {
			// Done and killed mismatch read a component id before the non-value template; done
			// (171) and killed (173) read only the template.
			tciTLStartLogTag(input, sb, "tliCDoneMismatch");
			createTriComponentId(input, sb);
			createTciNonValueTemplateTag(input, sb, (byte) 0);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliCDoneMismatch");
			sb.append("");
			break;
		}
		case 171: {
			tciTLStartLogTag(input, sb, "tliCDone");
			createTciNonValueTemplateTag(input, sb, (byte) 0);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliCDone");
			sb.append("");
			break;
		}
		case 172: {
			tciTLStartLogTag(input, sb, "tliCKilledMismatch");
			createTriComponentId(input, sb);
			createTciNonValueTemplateTag(input, sb, (byte) 0);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliCKilledMismatch");
			sb.append("");
			break;
		}
		case 173: {
			tciTLStartLogTag(input, sb, "tliCKilled");
			createTciNonValueTemplateTag(input, sb, (byte) 0);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliCKilled");
			sb.append("");
			break;
		}
		case 174: {
			// Only a verdict int after the header, the same as tliGetVerdict (194).
			tciTLStartLogTag(input, sb, "tliCTerminated");
			int verdict = input.readInt();
			XMLLoggingUtil.createVerdictValueTag(sb,
					verdict);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliCTerminated");
			sb.append("");
			break;
		}
		case 175: {
			// Two mandatory ports tagged 98 and 99; disconnect (176) and unmap (178) make each
			// port optional behind its own flag.
			tciTLStartLogTag(input, sb, "tliPConnect");
			TriPortId port1 = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port1, (byte) 98);
			TriPortId port2 = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port2, (byte) 99);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPConnect");
			sb.append("");
			break;
		}

		case 176: {
			tciTLStartLogTag(input, sb, "tliPDisconnect" /* TliPDisconnect */);
			// Each side has its own flag, so either port can be absent; only a flag of 1 reads a
			// port id.
			int hasPort = input.readInt();
			if (hasPort == 1) {
				TriPortId port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 98);
			}
			hasPort = input.readInt();
			if (hasPort == 1) {
				TriPortId port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 99);
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPDisconnect");
			sb.append("");
			break;
		}
		case 177: {
			// Same layout as tliPConnect.
			tciTLStartLogTag(input, sb, "tliPMap" /* TliPMap */);
			TriPortId port1 = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port1, (byte) 98);
			TriPortId port2 = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port2, (byte) 99);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPMap");
			sb.append("");
			break;
		}
		case 178: {
			tciTLStartLogTag(input, sb, "tliPUnmap" /* TliPUnmap */);

			int hasPort = input.readInt();
			if (hasPort == 1) {
				TriPortId port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 98);
			}
			hasPort = input.readInt();
			if (hasPort == 1) {
				TriPortId port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 99);
			}

			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPUnmap");

			sb.append("");
			break;
		}
		case 179: {
			// One port tagged with byte 97, as in tliPStop (180).
			tciTLStartLogTag(input, sb, "tliPStart");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 97);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPStart");
			sb.append("");
			break;
		}
		case 180: {
			tciTLStartLogTag(input, sb, "tliPStop");
			TriPortId port = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port, (byte) 97);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPStop");
			sb.append("");
			break;
		}
		case 181: {
			// The value to encode comes first (valueInfo 2, val). A status of -1 writes a TCI
			// status tag; otherwise the encoded message follows. In both cases a codec flag
			// follows, and only a positive value means a codec name string comes next.
			tciTLStartLogTag(input, sb, "tliEncode");
			createValueTag(input, sb, 2, null);
			int tciStatus = input.readInt();
			if (tciStatus == -1) {
				XMLLoggingUtil.createTciStatusTag(sb,
						new TciStatusImpl(tciStatus), (byte) 0);
			} else {
				createTriMessage(input, sb);
			}
			boolean codecPresent = input.readInt() > 0;
			if (codecPresent) {
				XMLLoggingUtil.createStringTag(sb, input
						.readString(), (byte) 0);
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliEncode");
			sb.append("");
			break;
		}
		case 182: {
			tciTLStartLogTag(input, sb, "tliDecode");

			// With -1 the status tag uses byte 1 and the decoded value is optional behind its own
			// int; otherwise the value is always present. The message and the codec string are
			// read in both cases, the codec with no presence flag.
			int tciStatus = input.readInt();
			if (tciStatus == -1) {
				XMLLoggingUtil.createTciStatusTag(sb,
						new TciStatusImpl(tciStatus), (byte) 1);
				if (input.readInt() != 0)
					createValueTag(input, sb, 2, null);
			} else {
				createValueTag(input, sb, 2, null);
			}
			createTriMessage(input, sb);
			String codec = input.readString();
			XMLLoggingUtil.createStringTag(sb, codec,
					(byte) 0);

			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliDecode");
			sb.append("");
			break;
		}
		case 183: {
			// The timer id is two strings.
			tciTLStartLogTag(input, sb, "tliTTimeoutDetected");
			XMLLoggingUtil.createTriTimerIdTag(sb,
					input.readString(), input.readString());
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliTTimeoutDetected");
			sb.append("");
			break;
		}
		case 184: {
			tciTLStartLogTag(input, sb, "tliTTimeoutMismatch");
			XMLLoggingUtil.createTriTimerIdTag(sb,
					input.readString(), input.readString());
			// An int of 1 means a non-value template follows, decoded inline like
			// createTciNonValueTemplateTag except that the definition stays null rather than the
			// empty string when kind is not 0.
			if (input.readInt() == 1) {
				byte compTmpl = (byte) input.readInt();
				int kind = input.readInt();
				String templateDef = null;
				if (kind == 0) {
					templateDef = input.readString();
				}
				XMLLoggingUtil.createTciNonValueTemplateTag(sb,
						compTmpl, kind, templateDef);
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliTTimeoutMismatch");
			sb.append("");
			break;
		}
		case 185: {
			tciTLStartLogTag(input, sb, "tliTTimeout");
			XMLLoggingUtil.createTriTimerIdTag(sb,
					input.readString(), input.readString());
			// Same inline template decoding as case 184.
			if (input.readInt() == 1) {
				byte compTmpl = (byte) input.readInt();
				int kind = input.readInt();
				String templateDef = null;
				if (kind == 0) {
					templateDef = input.readString();
				}
				XMLLoggingUtil.createTciNonValueTemplateTag(sb,
						compTmpl, kind, templateDef);
			}
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliTTimeout");
			sb.append("");
			break;
		}
		case 186: {
			// The duration is text parsed with Double.valueOf; tliTStop (187) has the same layout,
			// and tliTRead (188) passes true as an extra argument to the duration tag.
			tciTLStartLogTag(input, sb, "tliTStart");
			XMLLoggingUtil.createTriTimerIdTag(sb,
					input.readString(), input.readString());
			XMLLoggingUtil.createTriTimerDurationTag(sb, Double
					.valueOf(input.readString()).doubleValue());
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliTStart");
			sb.append("");
			break;
		}
		case 187: {
			tciTLStartLogTag(input, sb, "tliTStop");
			XMLLoggingUtil.createTriTimerIdTag(sb,
					input.readString(), input.readString());
			XMLLoggingUtil.createTriTimerDurationTag(sb, Double
					.valueOf(input.readString()).doubleValue());
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliTStop");
			sb.append("");
			break;
		}
		case 188: {
			tciTLStartLogTag(input, sb, "tliTRead");
			XMLLoggingUtil.createTriTimerIdTag(sb,
					input.readString(), input.readString());
			XMLLoggingUtil.createTriTimerDurationTag(sb, Double
					.valueOf(input.readString()).doubleValue(), true);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliTRead");
			sb.append("");
			break;
		}
		case 189: {
			// The running status is not read here: tciTLStartLogTag reads it right after the
			// header's component fields when the event name is tliTRunning.
			tciTLStartLogTag(input, sb, "tliTRunning");
			XMLLoggingUtil.createTriTimerIdTag(sb,
					input.readString(), input.readString());
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliTRunning");
			sb.append("");
			break;
		}
		case 190: {
			// Qualified name from two strings with flag true, TCI parameters, then a string tagged
			// with byte 1; tliSLeave (191) inserts a return value (valueInfo 7) before that
			// string.
			tciTLStartLogTag(input, sb, "tliSEnter");
			XMLLoggingUtil.createQualifiedNameTag(sb,
					input.readString(), input.readString(), true);
			createTciParameterListTag(input, sb, null);
			XMLLoggingUtil.createStringTag(sb,
					input.readString(), (byte) 1);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliSEnter");
			sb.append("");
			break;
		}
		case 191: {
			tciTLStartLogTag(input, sb, "tliSLeave");
			XMLLoggingUtil.createQualifiedNameTag(sb,
					input.readString(), input.readString(), true);
			createTciParameterListTag(input, sb, null);
			createValueTag(input, sb, 7,
					null);
			XMLLoggingUtil.createStringTag(sb,
					input.readString(), (byte) 1);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliSLeave");
			sb.append("");
			break;
		}
		case 192: {
			// Qualified name followed by a value with valueInfo 2; tliModulePar (193) has the same
			// layout.
			tciTLStartLogTag(input, sb, "tliVar");
			XMLLoggingUtil.createQualifiedNameTag(sb,
					input.readString(), input.readString(), true);
			createValueTag(input, sb, 2, null);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliVar");
			sb.append("");
			break;
		}
		case 193: {
			tciTLStartLogTag(input, sb, "tliModulePar");
			XMLLoggingUtil.createQualifiedNameTag(sb,
					input.readString(), input.readString(), true);
			createValueTag(input, sb, 2, null);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliModulePar");
			sb.append("");
			break;
		}
		case 194: {
			tciTLStartLogTag(input, sb, "tliGetVerdict");
			int verdict = input.readInt();
			XMLLoggingUtil.createVerdictValueTag(sb,
					verdict);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliGetVerdict");
			sb.append("");
			break;
		}
		case 195: {
			// A single string tagged with byte 5.
			tciTLStartLogTag(input, sb, "tliLog");
			XMLLoggingUtil.createStringTag(sb,
					input.readString(), (byte) 5);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliLog");
			sb.append("");
			break;
		}
		case 196: {
			// Cases 196 to 200 and 203 carry no payload after the header.
			tciTLStartLogTag(input, sb, "tliAEnter");
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliAEnter");
			sb.append("");
			break;
		}
		case 197: {
			tciTLStartLogTag(input, sb, "tliALeave");
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliALeave");
			sb.append("");
			break;
		}
		case 198: {
			tciTLStartLogTag(input, sb, "tliANomatch");
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliANomatch");
			sb.append("");
			break;
		}
		case 199: {
			tciTLStartLogTag(input, sb, "tliARepeat");
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliARepeat");
			sb.append("");
			break;
		}
		case 200: {
			tciTLStartLogTag(input, sb, "tliADefaults");
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliADefaults");
			sb.append("");
			break;
		}
		case 201: {
			// Qualified name, TCI parameters, then a value with valueInfo 1, written as ref;
			// tliADeactivate (202) carries only that value.
			tciTLStartLogTag(input, sb, "tliAActivate");
			XMLLoggingUtil.createQualifiedNameTag(sb,
					input.readString(), input.readString(), true);
			createTciParameterListTag(input, sb, null);
			createValueTag(input, sb, 1,
					null);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliAActivate");
			sb.append("");
			break;
		}
		case 202: {
			tciTLStartLogTag(input, sb, "tliADeactivate");
			createValueTag(input, sb, 1,
					null);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliADeactivate");
			sb.append("");
			break;
		}
		case 203: {
			tciTLStartLogTag(input, sb, "tliAWait");
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliAWait");
			sb.append("");
			break;
		}
		case 209: {
			// A level int and a message string, each formatted by XMLLoggingUtil.
			tciTLStartLogTag(input, sb, "tliInfo");
			int level = input.readInt();
			XMLLoggingUtil.createLevel(level, sb);
			String m = input.readString();
			XMLLoggingUtil.createMessage(m, sb);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliInfo");
			sb.append("");
			break;
		}
		case 210: {
			// Like tliPMap (177), followed by a TCI parameter list and then a TRI parameter list,
			// each behind its own list flag.
			tciTLStartLogTag(input, sb, "tliPMapParam");
			TriPortId port0 = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port0, (byte) 98);
			TriPortId port1 = createTriPortId(input);
			XMLLoggingUtil.createTriPortIdTag(sb,
					port1, (byte) 99);
			createTciParameterListTag(input, sb, null);
			createTriParameterList(input, sb);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPMapParam");
			sb.append("");
			break;
		}
		case 211: {
			// Like tliPUnmap (178), with both ports optional, plus the two parameter lists of case
			// 210.
			tciTLStartLogTag(input, sb, "tliPUnmapParam");

			int hasPort = input.readInt();
			if (hasPort == 1) {
				TriPortId port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 98);
			}
			hasPort = input.readInt();
			if (hasPort == 1) {
				TriPortId port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 99);
			}

			createTciParameterListTag(input, sb, null);
			createTriParameterList(input, sb);
			XMLLoggingUtil.endNamespaceTag(sb, "TLI:",
					"tliPUnmapParam");
			sb.append("");
			break;
		}
		// An id outside the handled cases throws AssertionError when assertions are enabled;
		// otherwise nothing is read or written and an empty string is returned.
		default:
			assert false : "Not all event covered!!!!!";
			break;
		}// end switch
		return sb.toString();
	}

	/**
	 * Wire form: a list flag, where 0 means no list and nothing at all is written; otherwise a
	 * count and that many entries inside Events:triPars. A count of 0 or less yields an empty
	 * element.
	 */
	private void createTriParameterList(DecodingInputStream input,
			StringBuffer sb) throws IOException {
		int hasList = input.readInt();
		if (hasList == 0)
			return;

		XMLLoggingUtil.startNamespaceTag(sb,
				"Events:", "triPars");
		sb.append("");

		int size = input.readInt();
		if (size != 0) {
			for (int i = 0; i < size; i++) {
				// Each entry carries its own presence flag, so an absent entry writes nothing and
				// the element can hold fewer tags than the count.
				createTriParameter(input, sb);
			}
		}

		XMLLoggingUtil.endNamespaceTag(sb,
				"Events:", "triPars");
		sb.append("");
	}

	/**
	 * Reads in order: a presence flag (0 stops here with no output), an event flag where only 1
	 * means true, the passing mode int, the parameter name, then a byte length and that many
	 * bytes. Example: 1, 1, 0, a name, length 3 and three bytes give a parameter tag over those 3
	 * bytes with mode 0 and event true.
	 */
	private void createTriParameter(DecodingInputStream input, StringBuffer sb)
			throws IOException {
		byte[] buffer;
		int hasInfo = input.readInt();
		if (hasInfo == 0)
			return;

		boolean event = input.readInt() == 1;
		int passingMode = input.readInt();
		String paramName = input.readString();
		int len = input.readInt();
		// Rejects a bad length before the array is allocated.
		checkLength(input, len);
		buffer = new byte[len];
		input.read(buffer);
		XMLLoggingUtil.createTriParameterTag(sb,
				new TriParameterImpl(buffer, passingMode,
						paramName), event);
	}

	/**
	 * Wire form: a presence flag (0 writes nothing), the name byte sent as an int, a kind int, and
	 * a definition string only when kind is 0; for other kinds the definition stays the empty
	 * string. Example: 1, 2, 3 reads no string and tags name 2, kind 3, empty definition.
	 */
	private void createTciNonValueTemplateTag(DecodingInputStream input,
			StringBuffer sb, byte compTmpl) throws IOException {
		int hasTemplate = input.readInt();
		if (hasTemplate == 0)
			return;
		// the template name is taken from the stream, not from the argument
		compTmpl = (byte) input.readInt();
		int kind = input.readInt();
		String templateDef = "";
		if (kind == 0) {
			templateDef = input.readString();
		}
		XMLLoggingUtil.createTciNonValueTemplateTag(sb,
				compTmpl, kind, templateDef);
	}

	/**
	 * Form used by the lifecycle events: name byte 0 and event true.
	 */
	private void createTriComponentId(DecodingInputStream input,
			StringBuffer sb) throws IOException {
		createTriComponentId(input, sb, (byte) 0, true);
	}

	/**
	 * A flag of exactly 1 means three strings follow, handed to createTriComponentIdTag in stream
	 * order; any other flag reads nothing more and passes nulls, with the flag value itself
	 * forwarded as well.
	 */
	private static void createTriComponentId(
			DecodingInputStream input, StringBuffer sb, byte compTmpl,
			boolean event) throws IOException {
		int hasComponent = input.readInt();
		if (hasComponent == 1) {
			XMLLoggingUtil.createTriComponentIdTag(sb,
					hasComponent, input.readString(), input.readString(),
					input.readString(), compTmpl, event);
		} else {
			XMLLoggingUtil.createTriComponentIdTag(sb,
					hasComponent, null, null, null, compTmpl, event);
		}
	}

	private static void createTriComponentIdList(
			DecodingInputStream input, StringBuffer sb) throws IOException {
		XMLLoggingUtil.startNamespaceTag(sb, "Events:",
				"to");
		sb.append("");
		int cl = input.readInt();
		if (cl != 0) {
			for (int i = 0; i < cl; i++) {
				createTriComponentId(input, sb, (byte) 0, false);
			}
		}
		XMLLoggingUtil.endNamespaceTag(sb, "Events:", "to");
		sb.append("");
	}

	/**
	 * Always writes an Events:to element, even when empty. The count int comes first; 0 or a
	 * negative count writes no ports, and entries have no presence flag of their own.
	 */
	private void createTriPortIdList(DecodingInputStream input,
			StringBuffer sb) throws IOException {
		XMLLoggingUtil.startNamespaceTag(sb, "Events:",
				"to");
		sb.append("");
		int cl = input.readInt();
		if (cl != 0) {
			for (int i = 0; i < cl; i++) {
				TriPortId port = createTriPortId(input);
				XMLLoggingUtil.createTriPortIdTag(sb,
						port, (byte) 0);
			}
		}
		XMLLoggingUtil.endNamespaceTag(sb, "Events:", "to");
		sb.append("");
	}

	/**
	 * Always writes Events:addresses. A leading flag of 1 means a count follows; each entry has
	 * its own flag, and absent entries are written as empty addresses so each counted slot gets
	 * one tag. Example: 1, 2, 0, 1, 2 and two bytes give two address tags, the first empty.
	 */
	private void createTriAddressList(DecodingInputStream input,
			StringBuffer sb) throws IOException {
		XMLLoggingUtil.startNamespaceTag(sb, "Events:",
				"addresses");
		sb.append("");
		byte[] buffer;
		int hasAddr = input.readInt();

		if (hasAddr == 1) {
			int size = input.readInt();
			for (int i = 0; i < size; i++) {
				// hasAddr is reused for the per-entry flag, since the outer flag is no longer
				// needed once the count is read.
				hasAddr = input.readInt();
				if (hasAddr == 1) {
					int len = input.readInt();
					checkLength(input, len);
					buffer = new byte[len];
					input.read(buffer);
					XMLLoggingUtil.createTriAddressTag(sb,
							buffer, false);
				} else {
					XMLLoggingUtil.createTriAddressTag(sb,
							new byte[0], false);
				}
			}
		}
		XMLLoggingUtil.endNamespaceTag(sb, "Events:",
				"addresses");
		sb.append("");
	}

	/**
	 * Flag 1 means a length and bytes follow; any other flag writes an empty address tag, so every
	 * event that calls this gets an address element. Passes true, where the list form passes
	 * false.
	 */
	private void createTriAddress(DecodingInputStream input, StringBuffer sb)
			throws IOException {
		byte[] buffer;
		int hasAddr = input.readInt();
		if (hasAddr == 1) {
			int len = input.readInt();
			checkLength(input, len);
			buffer = new byte[len];
			input.read(buffer);
			XMLLoggingUtil.createTriAddressTag(sb, buffer, true);
		} else {
			XMLLoggingUtil.createTriAddressTag(sb,
					new byte[0], true);
		}
	}

	/**
	 * Same layout as the single address: a flag, then length and bytes only when the flag is 1;
	 * otherwise an empty byte array is tagged.
	 */
	private void createTriException(DecodingInputStream input, StringBuffer sb)
			throws IOException {
		byte[] buffer;
		int hasExc = input.readInt();

		if (hasExc == 1) {
			int len = input.readInt();
			checkLength(input, len);

			buffer = new byte[len];
			input.read(buffer);
			XMLLoggingUtil.createTriExceptionTag(sb, buffer);
		} else
			XMLLoggingUtil.createTriExceptionTag(sb, new byte[0]);
	}

	/**
	 * Uses msg as the element name, the same constant case 120 passes explicitly.
	 */
	private void createTriMessage(DecodingInputStream input, StringBuffer sb)
			throws IOException {
		createTriMessage(input, sb, "msg");
	}

	/**
	 * Flag 1 means a length and the raw bytes follow, wrapped by TriMessageImpl.valueOf and tagged
	 * with loggingConstant; otherwise the two-argument createTriMessageTag gets null and
	 * loggingConstant is not used.
	 */
	private void createTriMessage(DecodingInputStream input, StringBuffer sb,
			String loggingConstant) throws IOException {
		byte[] buffer;
		int hasMsg = input.readInt();

		if (hasMsg == 1) {
			int len = input.readInt();
			checkLength(input, len);
			buffer = new byte[len];
			input.read(buffer);
			XMLLoggingUtil.createTriMessageTag(sb,
					TriMessageImpl.valueOf(buffer), loggingConstant);
		} else
			XMLLoggingUtil.createTriMessageTag(sb, null);
	}

	/**
	 * Guards each length-prefixed byte array read. Example: with 10 bytes reported by
	 * input.available(), len 10 passes, while len 11 or -1 throws IOException with the message
	 * Invalid length: 11 or Invalid length: -1.
	 */
	private static void checkLength(DecodingInputStream input, int len)
			throws IOException {
		if (len < 0 || len > input.available()) {
			throw new IOException("Invalid length: " + len);
		}
	}

	/**
	 * Builds a TriPortId from, in order: a component flag with id, name and type strings only when
	 * it is 1, the port name, one discarded string, the port type name and the index int. Nothing
	 * is written to the buffer here; callers choose the tag byte.
	 */
	private TriPortId createTriPortId(DecodingInputStream input)
			throws IOException {
		String compName = "";
		String compID = "";
		String compType = "";

		int isComponentFieldFilled = input.readInt();
		if (isComponentFieldFilled == 1) {
			compID = input.readString();
			compName = input.readString();
			compType = input.readString();
		}
		// The component is built even when the flag was not 1, from three empty strings.
		TriComponentId componentId = TriComponentIdImpl.valueOf(
				compID, compName, compType, null);
		String portName = input.readString();
		// the port id is not used
		input.readString();
		String typeName = input.readString();
		int index = input.readInt();
		TriPortId port = TriPortIdImpl.valueOf(portName,
				componentId, index, true, typeName);
		return port;
	}

	/**
	 * Reads the header shared by every event and writes the opening TLI: element plus an Events:am
	 * child; the element stays open, and the caller must close it with endNamespaceTag on the same
	 * name. Header order: am string, timestamp string, source string, line int, component flag
	 * and, when it is 1, id, name and type strings.
	 */
	private void tciTLStartLogTag(DecodingInputStream input, StringBuffer sb,
			String logEvent) throws IOException {
		// get the general params
		String am = input.readString(); // am is separately closed below
		// The timestamp is text; Long.valueOf throws NumberFormatException on non-numeric input,
		// which escapes as an unchecked exception.
		long ts = Long.valueOf(input.readString()).longValue();
		String src = input.readString();
		int line = input.readInt();
		String compName = "";
		String compID = "";
		String compType = "";

		int isComponentFieldFilled = input.readInt();
		if (isComponentFieldFilled == 1) {
			compID = input.readString();
			compName = input.readString();
			compType = input.readString();
		}
		// create the tag itself
		sb.append("<").append("TLI:").append(logEvent);

		sb.append(" " + "ts" + "=\"" + ts + "\"");
		// src may be null and is then written as an empty value; the component fields default to
		// empty strings when the flag was not 1.
		sb.append(" " + "src" + "=\"" + (src == null ? "" : src) + "\"");
		sb.append(" " + "line" + "=\"" + line + "\"");
		sb.append(" " + "name" + "=\"" + compName + "\"");
		sb.append(" " + "id" + "=\"" + compID + "\"");
		sb.append(" " + "type" + "=\"" + compType + "\"");
		// A reference comparison: it matches because decodeAsXML passes the same string literal
		// and Java interns literals. A name built at runtime would not match, the status string
		// would stay unread and every later read would be misaligned.
		if (logEvent == "tliTRunning") {
			sb.append(" " + "status" + "=\"" + input.readString() + "\"");
		}
		sb.append(">");
		sb.append("");

		// am is passed through XMLUtil.toValidXMLPCDATA and becomes the text of Events:am; a null
		// or empty am leaves the element empty.
		XMLLoggingUtil.startNamespaceTag(sb, "Events:",
				"am");
		if (am != null && !am.equals("")) {
			sb.append(XMLUtil.toValidXMLPCDATA(am));
		}
		XMLLoggingUtil.endNamespaceTag(sb, "Events:",
				"am");
		sb.append("");
	}

	/**
	 * Wire form: a list flag (0 writes nothing at all), a count, then for each parameter its name,
	 * a mode int, a value flag and, when that flag is 1, a value with valueInfo 0. Each parameter
	 * becomes a Types:par element; a value flag other than 1 writes a Values: null tag in place of
	 * the value.
	 */
	public void createTciParameterListTag(DecodingInputStream input,
			StringBuffer sb, List<Value[][]> matchDiffList)
			throws IOException {
		int hasList = input.readInt();
		if (hasList == 0)
			return;

		XMLLoggingUtil.startNamespaceTag(sb, "Events:",
				"tciPars");
		sb.append("");

		int size = input.readInt();
		if (size != 0) {
			for (int i = 0; i < size; i++) {
				String paramName = input.readString();
				int passingMode = input.readInt();
				String passingModeType = null;
				// Modes 0, 1 and 2 map to in, inout and out; any other number leaves
				// passingModeType null, and string concatenation then writes mode="null".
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

				// Name and mode are spliced into the tag text exactly as read.
				XMLLoggingUtil.startTag(sb,
						new StringBuffer("Types:")
								.append("par").append(
										" name=\"" + paramName + "\""
												+ " mode=\"" + passingModeType
												+ "\""));
				sb.append("");
				int hasValue = input.readInt();
				if (hasValue == 1) {
					// valueInfo 0 makes createValueTag expect the extra type header strings and
					// wrap the value in Types:val.
					createValueTag(input, sb, 0, null);
				} else {
					XMLLoggingUtil.createNullTag(sb, "Values:");
				}

				XMLLoggingUtil.endNamespaceTag(sb,
						"Types:", "par");
				sb.append("");
			}
		}
		XMLLoggingUtil.endNamespaceTag(sb, "Events:",
				"tciPars");
		sb.append("");
	}

	private void createTciValueDifferenceListTag(
			DecodingInputStream input, StringBuffer sb) {
		XMLLoggingUtil.startTag(sb, "Events:", "diffs");
		XMLLoggingUtil.startTag(sb, "Templates:",
				"diff");
		XMLLoggingUtil.startTag(sb, "Templates:", "val");
		sb.append("NOT IMPLEMENTED!");
		XMLLoggingUtil.endNamespaceTag(sb, "Templates:", "val");
		XMLLoggingUtil.startTag(sb, "Templates:",
				"tmpl");
		sb.append("NOT IMPLEMENTED!");
		XMLLoggingUtil.endNamespaceTag(sb, "Templates:",
				"tmpl");
		XMLLoggingUtil.endNamespaceTag(sb, "Templates:",
				"diff");
		XMLLoggingUtil.endNamespaceTag(sb, "Events:", "diffs");
	}

	/**
	 * Shortcut with no value name and the Events: prefix.
	 */
	public void createValueTag(DecodingInputStream input, StringBuffer sb,
			int valueInfo, Value[][] matchDiff) throws IOException {
		createValueTag(input, sb, valueInfo, matchDiff, null);
	}

	/**
	 * Adds an optional name attribute, used only when valueInfo is 0; the prefix stays Events:.
	 */
	public void createValueTag(DecodingInputStream input, StringBuffer sb,
			int valueInfo, Value[][] matchDiff, String valueName)
			throws IOException {
		createValueTag(input, sb, valueInfo, matchDiff, valueName,
				"Events:");
	}

	/**
	 * Wire form: a valueInfo int, which should equal the argument (checked only by assertion,
	 * while the switch uses the argument); for valueInfo 0 a discarded string plus type and module
	 * strings; then an availability int where only a positive value means the codec-encoded value
	 * follows. Example: argument 3 gives the wrapper Events:msgValue with the default prefix.
	 */
	public void createValueTag(DecodingInputStream input, StringBuffer sb,
			int valueInfo, Value[][] matchDiff, String valueName,
			String prefix) throws IOException {
		String eventName = "";
		int valueInfoFromIS = input.readInt();

		assert (valueInfoFromIS == valueInfo);

		// Values 4, 8 and anything above 14 or below 0 throw RuntimeException after only the
		// valueInfo int has been read.
		switch (valueInfo) {
		case 0: {
			break;
		}
		case 1: {
			eventName = "ref";
			break;
		}
		case 2: {
			eventName = "val";
			break;
		}
		case 3: {
			eventName = "msgValue";
			break;
		}
		case 5: {
			eventName = "excValue";
			break;
		}
		case 6: {
			eventName = "replValue";
			break;
		}
		case 7: {
			eventName = "returnValue";
			break;
		}
		case 9: {
			eventName = "receivedMessage";
			break;
		}
		case 10: {
			eventName = "tmpl";
			break;
		}
		case 11: {
			eventName = "value";
			break;
		}
		case 12: {
			eventName = "address";
			break;
		}
		case 13: {
			eventName = "expr";
			break;
		}
		case 14: {
			eventName = "addressValue";
			break;
		}
		default:
			throw new RuntimeException(
					"Internal error - valueInfo: " + valueInfo);
		}

		if (valueInfo == 0) {
			// skipped string that precedes type and module
			input.readString();
			XMLLoggingUtil
					.startTag(
							sb,
							new StringBuffer("Types:val")
									.append(
											(valueName == null ? "" : " "
													+ "name" + "=\""
													+ valueName + "\""))
									.append(" " + "type" + "=\""
											+ input.readString() + "\"").append(
											" " + "module" + "=\""
													+ input.readString() + "\"")
									.toString());

		}

		// Read after the optional type header, so the order is valueInfo, header strings,
		// availability, value bytes.
		boolean valueAvailable = input.readInt() > 0;
		// With valueInfo 0 the Types:val element already wraps the value, so no second wrapper is
		// opened.
		if (valueInfo != 0 && valueAvailable) {
			XMLLoggingUtil.startTag(sb, new StringBuffer(prefix
					+ eventName));
		}
		sb.append("");
		if (valueAvailable) {
			String decodedValue;
			try {
				// The codec reads the value directly from the shared stream; a codec error is
				// rethrown unchecked and ends the decoding of the whole record.
				decodedValue = binaryCodec.decodeAsXML(input);
			} catch (XMLCodecException e) {
				throw new RuntimeException(e);
			}
			sb.append(decodedValue);
		} else {
			// An absent value still gets its element, holding a Values: null tag, opened and
			// closed here, so the closing step below skips it.
			XMLLoggingUtil.startTag(sb, new StringBuffer(prefix
					+ eventName));
			XMLLoggingUtil.createNullTag(sb, "Values:");
			XMLLoggingUtil.endNamespaceTag(sb, prefix, eventName);
		}
		sb.append("");

		// Closes whichever wrapper was opened: Types:val for valueInfo 0, otherwise the prefix
		// element only when a value was present.
		if (valueInfo == 0) {
			XMLLoggingUtil.endNamespaceTag(sb, "Types:",
					"val");
		} else if (valueAvailable) {
			XMLLoggingUtil.endNamespaceTag(sb, prefix, eventName);
		}
		sb.append("");
	}

	/**
	 * Wire form: one int that is read and ignored, then a presence int where 0 writes a Templates:
	 * null tag and any other value lets the codec decode the template from the stream. The name
	 * byte picks the element, for example 4 gives Events:parsTmpl.
	 */
	public void createTciValueTemplateTag(DecodingInputStream input,
			StringBuffer sb, byte name, Value[][] matchDiff) throws IOException {
		String eventName = null;
		// Unlike the leading int in createValueTag, this one is not compared with the argument.
		input.readInt();

		switch (name) {
		case 0: {
			eventName = "msgTmpl";
			break;
		}
		case 1: {
			eventName = "addressTmpl";
			break;
		}
		case 2: {
			eventName = "excTmpl";
			break;
		}
		case 3: {
			eventName = "signatureTmpl";
			break;
		}
		case 4: {
			eventName = "parsTmpl";
			break;
		}
		case 5: {
			eventName = "replTmpl";
			break;
		}
		}
		// The wrapper element is written whether or not the template is present.
		XMLLoggingUtil.startNamespaceTag(sb, "Events:", eventName);
		sb.append("");

		try {
			if (input.readInt() == 0) {
				XMLLoggingUtil
						.createNullTag(sb, "Templates:");
			} else {
				sb.append(binaryCodec.decodeAsXML(input));
			}

		} catch (XMLCodecException e) {
			// As in createValueTag, a codec failure stops the record: the stream is misaligned.
			throw new RuntimeException(e);
		} catch (NullPointerException e) {
			sb.append("null");
		}

		sb.append("");
		XMLLoggingUtil.endNamespaceTag(sb, "Events:", eventName);
		sb.append("");
	}

	/**
	 * Writes Events:addressValues with one value per counted entry, each decoded with valueInfo 12
	 * and the Values: prefix, so entries appear as Values:address elements. A count of 0 or less
	 * leaves the element empty.
	 */
	public void createTciValueListTag(DecodingInputStream input,
			StringBuffer sb) throws IOException {
		XMLLoggingUtil.startNamespaceTag(sb, "Events:",
				"addressValues");
		sb.append("");
		int tvl = input.readInt();
		if (tvl != 0) {
			for (int i = 0; i < tvl; i++) {
				createValueTag(input, sb, 12, null, null,
						"Values:");
				sb.append("");
			}
		}
		XMLLoggingUtil.endNamespaceTag(sb, "Events:",
				"addressValues");
		sb.append("");
	}

}
