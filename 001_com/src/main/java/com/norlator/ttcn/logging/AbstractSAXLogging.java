/*
 * Turns TTCN-3 logging callbacks into SAX events, writing each logged event as a separate XML
 * document to the ContentHandler that the subclass returns. Every tli* method follows the same
 * path. startLogEventTag opens the document and a TLI-prefixed root element named after the event,
 * carrying timestamp, source, line and component attributes plus an am element. The create*Tag
 * helpers then add the event's parts as Events:, Types:, Values: and Templates: elements, and
 * endLogEventTag closes the root and the document. Values and templates go through a static
 * SAXValueCodec, optionally with match-difference arrays from diffTemplate so that mismatching
 * parts can be marked. All attribute lists come from one static RMIAttributesImpl that is cleared
 * on every use, and SAX errors are printed rather than rethrown.
 */
package com.norlator.ttcn.logging;

import com.norlator.ttcn.rmi.RMIAttributesImpl;
import com.norlator.ttcn.tci.ExtendedTciTypeClass;
import com.norlator.ttcn.tci.codec.SAXValueCodec;
import com.norlator.ttcn.tciext.ExtendedValue;
import com.norlator.util.xml.XMLUtil;
import com.norlator.xml.codec.XMLCodecFactory;
import com.norlator.xml.codec.XMLNomatchCodec;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.etsi.ttcn.tci.QualifiedName;
import org.etsi.ttcn.tci.RecordValue;
import org.etsi.ttcn.tci.TciBehaviourId;
import org.etsi.ttcn.tci.TciNonValueTemplate;
import org.etsi.ttcn.tci.TciParameter;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciStatus;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.TciValueDifference;
import org.etsi.ttcn.tci.TciValueDifferenceList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.TciValueTemplate;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;
import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriAddressList;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriComponentIdList;
import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.TriTimerId;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Subclasses supply the ContentHandler for each event document and the test case index logged by
 * the test case start and termination events. The byte constants below are selector codes. The
 * same numeric value names a different element depending on which create*Tag helper receives it.
 */
public abstract class AbstractSAXLogging implements TciTLProvided, ExtendedTciTypeClass {

	/**
	 * Static and assigned in the constructor, so each newly constructed logger replaces it for
	 * every instance.
	 */
	private static XMLNomatchCodec xmlEncoder;

	/**
	 * Shared by all instances and used by both createValueTag and the static
	 * createTciValueTemplateTag. Each constructor call overwrites it, so the codec built from the
	 * most recently supplied RB is the one every logger uses.
	 */
	private static SAXValueCodec saxEncoder;
	/**
	 * Remains null if the parser configuration fails in the constructor.
	 */
	private transient DocumentBuilder builder;
	/**
	 * Digit lookup for dumpByteArray: an index from 0 to 15 selects one upper-case hex character.
	 */
	protected final static String hex = "0123456789ABCDEF";

	/**
	 * Runtime handle given to both codecs when the logger is constructed.
	 */
	private transient RB rb;

	// FOR Component
	private final static byte COMP = 0;

	/**
	 * Selector codes for createTriComponentIdTag. Each one picks the wrapper element name; for
	 * example, C1 and C2 give the c1 and c2 elements used by the connect, disconnect, map and
	 * unmap events.
	 */
	private final static byte TO = 2;

	private final static byte C1 = 3;

	private final static byte C2 = 4;

	private final static byte FROM = 5;

	// For createStringTag
	private final static byte CODEC = 0;

	/**
	 * createStringTag maps CODEC, KIND, NAME and ACTION to the element names codec, kind, name and
	 * action. A code outside these four leaves the element name empty.
	 */
	private final static byte KIND = 1;

	private final static byte NAME = 2;

	private final static byte ACTION = 3;

	/**
	 * Of this group, createBooleanTag recognises only ALIVE and DONE. Their values overlap with
	 * the string and component codes, so a code has meaning only for the helper it is meant for.
	 */
	private final static byte STATUS = 0;

	private final static byte ALIVE = 1;

	private final static byte DONE = 2;

	/**
	 * Codes for createValueTag. PART_OF_COLLECTION, value 0, switches the output from an
	 * Events:<name> wrapper to a Types:val element with name, type and module attributes. The
	 * other listed codes each select a wrapper name.
	 */
	private final static byte PART_OF_COLLECTION = 0;

	private final static byte REF = 1;

	private final static byte VAL = 2;

	private final static byte MSG_VALUE = 3;

	private final static byte EXC_VALUE = 5;

	private final static byte REPL_VALUE = 6;

	private final static byte RETURN = 7;

	private final static byte RECEIVED_MESSAGE = 9;

	private final static byte TEMPLATE = 10;

	private final static byte VALUE = 11;

	// FOR encoderFailure/decoderFailure
	private final static byte ENCODER_FAILURE = 0;

	/**
	 * createTciStatusTag turns these two codes into the encoder-failure and decoder-failure
	 * element names.
	 */
	private final static byte DECODER_FAILURE = 1;

	// FOR Port
	private final static byte PORT = 'a';

	/**
	 * Port selectors are the characters 'a' to 'f', which are 97 to 102. They therefore stay
	 * distinct from COMP, which is 0 and is also accepted by the switch in createTriPortIdTag.
	 */
	private final static byte PORT1 = 'b';

	private final static byte PORT2 = 'c';

	private final static byte AT_PORT = 'd';

	private final static byte TO_PORT = 'e';

	private final static byte FROM_PORT = 'f';

	// for TciValueTemplate
	private final static byte MSG_TMPL = 0;

	/**
	 * Codes for createTciValueTemplateTag, mapped to msgTmpl, addressTmpl, excTmpl, signatureTmpl,
	 * parsTmpl and replTmpl.
	 */
	private final static byte ADDRESS_TMPL = 1;

	private final static byte EXCEPTION_TMPL = 2;

	private final static byte SIGNATURE_TMPL = 3;

	private final static byte PARS_TMPL = 4;

	private final static byte REPL_TMPL = 5;

	// for TciNonValueTemplate
	private final static byte COMP_TMPL = 0;

	/**
	 * Codes for createTciNonValueTemplateTag: compTmpl for component templates and timerTmpl for
	 * timer templates.
	 */
	private final static byte TIMER_TMPL = 1;

	// static helping object
	private static RMIAttributesImpl attributes = new RMIAttributesImpl();

	/**
	 * Every tli* method calls this once at its start and uses the returned handler for the whole
	 * event. The subclass therefore decides per event where the document goes.
	 */
	public abstract ContentHandler getContentHandler();

	/**
	 * @return the test case index, logged as the action message of test case
	 *         start and termination events
	 */
	public abstract int getTestCaseIndex();

	/**
	 * Builds both codecs from the given RB and stores them in static fields, so constructing a
	 * second logger rebinds the codecs that every logger uses. A ParserConfigurationException is
	 * printed and leaves builder null; construction still completes.
	 */
	public AbstractSAXLogging(RB rb) {
		this.rb = rb;
		xmlEncoder = XMLCodecFactory.getXMLNomatchCodec(rb, false);
		saxEncoder = new SAXValueCodec(rb);
		try {
			builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		}
	}

	/**
	 * The action text passes through XMLUtil.toValidXMLPCDATA before it becomes the content of
	 * Events:action. The element is written even when the text is empty.
	 */
	public void tliAction(String am, long ts, String src, int line, TriComponentId c, String action) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliAction", am, ts, src, line, c);

		startNamespaceTag(ch, "Events", "action");
		elementContent(ch, XMLUtil.toValidXMLPCDATA(action));
		endNamespaceTag(ch, "Events", "action");

		endLogEventTag(ch, "TLI", "tliAction");
	}

	/**
	 * The template must be a ValueImpl because of the cast. The cast and diffTemplate run before
	 * startLogEventTag, so a ClassCastException here means no part of the event document is
	 * started.
	 */
	public void tliMatchMismatch(String am, long ts, String src, int line, TriComponentId c, Value value,
			Value template, TciValueDifferenceList diffs) {

		Value[][] matchDiff = ((ValueImpl) template).diffTemplate(value);
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliMatchMismatch", am, ts, src, line, c);

		// The same diff array goes to both the value and the template tag, so the codec can mark
		// the same differing parts on each side.
		createValueTag(ch, value, VALUE, matchDiff);
		createValueTag(ch, template, TEMPLATE, matchDiff);

		// The caller's difference list follows the two payloads, as one Templates:diff per entry
		// under Events:diffs.
		createTciValueDifferenceListTag(ch, diffs);
		endLogEventTag(ch, "TLI", "tliMatchMismatch");
	}

	/**
	 * Uses the same layout as tliMatchMismatch, value then tmpl, but with no difference marking
	 * and no diffs element.
	 */
	public void tliMatch(String am, long ts, String src, int line, TriComponentId c, Value value, Value template) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliMatch", am, ts, src, line, c);

		createValueTag(ch, value, VALUE);
		// TEMPLATE selects the tmpl element name. createValueTag treats only this name as a
		// template, both when encoding and when choosing the Templates namespace for a null
		// placeholder.
		createValueTag(ch, template, TEMPLATE);

		endLogEventTag(ch, "TLI", "tliMatch");
	}

	/**
	 * Writes the qualified name as an empty Events:name element with moduleName and baseName
	 * attributes, then the parameter list, then the reference value under ref.
	 */
	public void tliAActivate(String am, long ts, String src, int line, TriComponentId c, QualifiedName name,
			TciParameterList pars, Value ref) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliAActivate", am, ts, src, line, c);

		createQualifiedNameTag(ch, name, true);
		createTciParameterListTag(ch, pars);
		createValueTag(ch, ref, REF);

		endLogEventTag(ch, "TLI", "tliAActivate");
	}

	public void tliADeactivate(String am, long ts, String src, int line, TriComponentId c, Value ref) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliADeactivate", am, ts, src, line, c);

		createValueTag(ch, ref, REF);

		endLogEventTag(ch, "TLI", "tliADeactivate");
	}

	/**
	 * Carries no payload: the document holds only the TLI root with its attributes and the am
	 * element. tliAEnter, tliALeave, tliANomatch, tliARepeat and tliAWait have the same shape.
	 */
	public void tliADefaults(String am, long ts, String src, int line, TriComponentId c) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliADefaults", am, ts, src, line, c);

		endLogEventTag(ch, "TLI", "tliADefaults");
	}

	public void tliAEnter(String am, long ts, String src, int line, TriComponentId c) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliAEnter", am, ts, src, line, c);

		endLogEventTag(ch, "TLI", "tliAEnter");
	}

	public void tliALeave(String am, long ts, String src, int line, TriComponentId c) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliALeave", am, ts, src, line, c);

		endLogEventTag(ch, "TLI", "tliALeave");
	}

	public void tliANomatch(String am, long ts, String src, int line, TriComponentId c) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliANomatch", am, ts, src, line, c);

		endLogEventTag(ch, "TLI", "tliANomatch");
	}

	public void tliARepeat(String am, long ts, String src, int line, TriComponentId c) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliARepeat", am, ts, src, line, c);

		endLogEventTag(ch, "TLI", "tliARepeat");
	}

	public void tliAWait(String am, long ts, String src, int line, TriComponentId c) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliAWait", am, ts, src, line, c);

		endLogEventTag(ch, "TLI", "tliAWait");
	}

	/**
	 * This method and tliCRunning both pass ALIVE, so both write the boolean under an Events:alive
	 * element.
	 */
	public void tliCAlive(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp,
			boolean alive) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliCAlive", am, ts, src, line, c);

		createTriComponentIdTag(ch, comp, COMP, true);
		createBooleanTag(ch, alive, ALIVE);
		endLogEventTag(ch, "TLI", "tliCAlive");
	}

	public void tliCCreate(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp, String name,
			int kind) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliCCreate", am, ts, src, line, c);

		createTriComponentIdTag(ch, comp, COMP, true);

		createStringTag(ch, name, NAME);

		String kindStr = ""; // produce a string that is not the empty string
								// in any case
		kindStr = componentKind2String(kind);

		createStringTag(ch, kindStr, KIND);

		endLogEventTag(ch, "TLI", "tliCCreate");
	}

	/**
	 * A null compTmpl leaves out the compTmpl element entirely, because
	 * createTciNonValueTemplateTag returns before writing its wrapper. The same applies to the
	 * other done and killed events.
	 */
	public void tliCDone(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp,
			TciNonValueTemplate compTmpl) {

		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliCDone", am, ts, src, line, c);

		// The component is written under Events:comp; a null component still gets the wrapper with
		// Types:null inside.
		createTriComponentIdTag(ch, comp, COMP, true);
		createTciNonValueTemplateTag(ch, compTmpl, COMP_TMPL);

		endLogEventTag(ch, "TLI", "tliCDone");
	}

	public void tliCDoneMismatch(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp,
			TciNonValueTemplate compTmpl) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliCDoneMismatch", am, ts, src, line, c);

		createTriComponentIdTag(ch, comp, COMP, true);
		createTciNonValueTemplateTag(ch, compTmpl, COMP_TMPL);

		endLogEventTag(ch, "TLI", "tliCDoneMismatch");
	}

	public void tliCKill(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliCKill", am, ts, src, line, c);

		createTriComponentIdTag(ch, comp, COMP, true);

		endLogEventTag(ch, "TLI", "tliCKill");
	}

	public void tliCKilled(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp,
			TciNonValueTemplate compTmpl) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliCKilled", am, ts, src, line, c);

		createTriComponentIdTag(ch, comp, COMP, true);
		createTciNonValueTemplateTag(ch, compTmpl, COMP_TMPL);

		endLogEventTag(ch, "TLI", "tliCKilled");
	}

	public void tliCKilledMismatch(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp,
			TciNonValueTemplate compTmpl) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliCKilledMismatch", am, ts, src, line, c);

		createTriComponentIdTag(ch, comp, COMP, true);
		createTciNonValueTemplateTag(ch, compTmpl, COMP_TMPL);

		endLogEventTag(ch, "TLI", "tliCKilledMismatch");
	}

	public void tliCRunning(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp,
			boolean alive) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliCRunning", am, ts, src, line, c);

		createTriComponentIdTag(ch, comp, COMP, true);
		createBooleanTag(ch, alive, ALIVE);
		endLogEventTag(ch, "TLI", "tliCRunning");
	}

	public void tliCStart(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp,
			TciBehaviourId beh, TciParameterList pars) {
		ContentHandler ch = getContentHandler();

		startLogEventTag(ch, "tliCStart", am, ts, src, line, c);
		createTriComponentIdTag(ch, comp, COMP, true);
		startNamespaceTag(ch, "Events", "name");
		// The attribute list is fetched only after the Events:name start tag. Starting an element
		// without attributes clears the shared attribute object, so if these lines came first, the
		// Types:name element would carry no attributes.
		RMIAttributesImpl attributes = createRMIAttributesImpl();
		addAttribute(attributes, "", "moduleName", beh.getModuleName());
		addAttribute(attributes, "", "baseName", beh.baseName());
		createEmptyElementTag(ch, "Types", "name", attributes);
		endNamespaceTag(ch, "Events", "name");
		// tciPars follows the Events:name wrapper, which holds the behaviour's module and base
		// names.
		createTciParameterListTag(ch, pars);

		endLogEventTag(ch, "TLI", "tliCStart");
	}

	public void tliCStop(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp) {
		ContentHandler ch = getContentHandler();

		startLogEventTag(ch, "tliCStop", am, ts, src, line, c);
		createTriComponentIdTag(ch, comp, COMP, true);

		endLogEventTag(ch, "TLI", "tliCStop");
	}

	public void tliCTerminated(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp,
			VerdictValue verdict) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliCTerminated", am, ts, src, line, c);

		createTriComponentIdTag(ch, comp, COMP, true);
		// The verdict is written as a Values:value text, as Values:omit when not present, or as
		// Values:null when the verdict is null.
		createVerdictValueTag(ch, verdict);
		endLogEventTag(ch, "TLI", "tliCTerminated");
	}

	public void tliCtrlStart(String am, long ts, String src, int line, TriComponentId c) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliCtrlStart", am, ts, src, line, c);

		endLogEventTag(ch, "TLI", "tliCtrlStart");
	}

	public void tliCtrlStop(String am, long ts, String src, int line, TriComponentId c) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliCtrlStop", am, ts, src, line, c);

		endLogEventTag(ch, "TLI", "tliCtrlStop");
	}

	public void tliCtrlTerminated(String am, long ts, String src, int line, TriComponentId c) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliCtrlTerminated", am, ts, src, line, c);

		endLogEventTag(ch, "TLI", "tliCtrlTerminated");
	}

	public void tliDecode(String am, long ts, String src, int line, TriComponentId c, Value val,
			TciStatus decoderFailure, TriMessage msg, String codec) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliDecode", am, ts, src, line, c);

		// A status of -1 means decoding failed, and the decoder-failure element is written in
		// place of the decoded value. Any other status logs the value under val. The encoded
		// message and the codec name follow in both cases.
		if (decoderFailure.getStatus() == -1) {
			createTciStatusTag(ch, decoderFailure, DECODER_FAILURE);

		} else {
			createValueTag(ch, val, VAL);
		}
		createTriMessageTag(ch, msg);
		createStringTag(ch, codec, CODEC);
		endLogEventTag(ch, "TLI", "tliDecode");
	}

	public void tliEncode(String am, long ts, String src, int line, TriComponentId c, Value val,
			TciStatus encoderFailure, TriMessage msg, String codec) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliEncode", am, ts, src, line, c);

		// The input value is logged before the status check, so it appears even when encoding
		// failed.
		createValueTag(ch, val, VAL);

		// On -1 the encoder-failure element replaces the encoded message. Otherwise the message
		// bytes are written as a hex string in the val attribute of Events:msg.
		if (encoderFailure.getStatus() == -1) {
			createTciStatusTag(ch, encoderFailure, ENCODER_FAILURE);

		} else {
			createTriMessageTag(ch, msg);
		}
		createStringTag(ch, codec, CODEC);
		endLogEventTag(ch, "TLI", "tliEncode");
	}

	public void tliGetVerdict(String am, long ts, String src, int line, TriComponentId c, VerdictValue verdict) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliGetVerdict", am, ts, src, line, c);

		createVerdictValueTag(ch, verdict);
		endLogEventTag(ch, "TLI", "tliGetVerdict");
	}

	public void tliLog(String am, long ts, String src, int line, TriComponentId c, TciValueList log) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliLog", am, ts, src, line, c);
		startNamespaceTag(ch, "Events", "log");

		// An empty list leaves Events:log empty. Otherwise all entries are joined with comma and
		// space into one charstring value; for example, entries whose toString gives x and 5
		// produce the text x, 5.
		if (log.size() > 0) {
			RMIAttributesImpl attributes = createRMIAttributesImpl();
			addAttribute(attributes, "", "type", "charstring");
			// The two-argument addAttribute stores the attribute's own qualified name as its
			// value, so this yields name="name".
			addAttribute(attributes, "", "name");
			startElement(ch, "Values", "charstring", attributes);
			startElement(ch, "Values", "value");
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < log.size(); i++) {
				if (i != 0) {
					sb.append(", ");
				}
				sb.append(log.get(i).toString());
			}
			// The joined text is escaped as a whole, after joining, by XMLUtil.toValidXMLPCDATA.
			elementContent(ch, XMLUtil.toValidXMLPCDATA(sb.toString()));
			endElement(ch, "Values", "value");
			endElement(ch, "Values", "charstring");
		}
		endNamespaceTag(ch, "Events", "log");
		endLogEventTag(ch, "TLI", "tliLog");

	}

	public void tliMDetected_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, Value msgValue) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliMDetected_c", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);
		// port2 is optional. When it is null the port2 element is omitted instead of being written
		// as a null tag; the other detected, send, call, raise and reply events follow the same
		// rule.
		if (port2 != null) {
			createTriPortIdTag(ch, port2, PORT2);
		}
		createValueTag(ch, msgValue, MSG_VALUE);
		endLogEventTag(ch, "TLI", "tliMDetected_c");
	}

	public void tliMDetected_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, TriMessage msg, TriAddress address) {

		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliMDetected_m", am, ts, src, line, c);
		createTriPortIdTag(ch, port1, PORT1);
		if (port2 != null) {
			createTriPortIdTag(ch, port2, PORT2);
		}
		createTriMessageTag(ch, msg);
		// The address is hex-dumped into the val attribute of an Events:address element.
		createTriAddressTag(ch, address, true);

		endLogEventTag(ch, "TLI", "tliMDetected_m");
	}

	public void tliMMismatch_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			Value msgValue, TciValueTemplate msgTmpl, TciValueDifferenceList diffs, TriComponentId from,
			TciNonValueTemplate fromTmpl) {
		// msgTmpl must be a ValueImpl. The diff is computed before the document starts and then
		// shared by the value and template tags below.
		Value[][] matchDiff = ((ValueImpl) msgTmpl).diffTemplate(msgValue);
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliMMismatch_c", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createValueTag(ch, msgValue, MSG_VALUE, matchDiff);
		createTciValueTemplateTag(ch, msgTmpl, MSG_TMPL, matchDiff);
		createTciValueDifferenceListTag(ch, diffs);
		// The sender is logged under Events:comp, with its own template following under compTmpl
		// when that template is present.
		createTriComponentIdTag(ch, from, COMP, true);
		createTciNonValueTemplateTag(ch, fromTmpl, COMP_TMPL);

		endLogEventTag(ch, "TLI", "tliMMismatch_c");
	}

	public void tliMMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			Value msgValue, TciValueTemplate msgTmpl, TciValueDifferenceList diffs, TriAddress address,
			TciValueTemplate addressTmpl) {
		Value[][] matchDiff = ((ValueImpl) msgTmpl).diffTemplate(msgValue);
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliMMismatch_m", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createValueTag(ch, msgValue, MSG_VALUE, matchDiff);
		createTciValueTemplateTag(ch, msgTmpl, MSG_TMPL, matchDiff);
		createTciValueDifferenceListTag(ch, diffs);
		// The address is written as Events:address, followed by its template under addressTmpl.
		createTriAddressTag(ch, address, true);
		createTciValueTemplateTag(ch, addressTmpl, ADDRESS_TMPL);
		endLogEventTag(ch, "TLI", "tliMMismatch_m");
	}

	public void tliMMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			Value msgValue, TciValueTemplate msgTmpl, TciValueDifferenceList diffs, Value addrValue,
			TciValueTemplate addressTmpl) {
	}

	public void tliModulePar(String am, long ts, String src, int line, TriComponentId c, QualifiedName name,
			Value parValue) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliModulePar", am, ts, src, line, c);

		// A module parameter is logged as its qualified name followed by its value under val.
		createQualifiedNameTag(ch, name, true);
		createValueTag(ch, parValue, VAL);

		endLogEventTag(ch, "TLI", "tliModulePar");
	}

	public void tliMReceive_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port, Value msgValue,
			TciValueTemplate msgTmpl, TriComponentId from, TciNonValueTemplate fromTmpl) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliMReceive_c", am, ts, src, line, c);

		// The port tag embeds the owning component as Types:comp before the Types:port details.
		createTriPortIdTag(ch, port, PORT);
		createValueTag(ch, msgValue, MSG_VALUE);
		createTciValueTemplateTag(ch, msgTmpl, MSG_TMPL);
		createTriComponentIdTag(ch, from, COMP, true);
		createTciNonValueTemplateTag(ch, fromTmpl, COMP_TMPL);

		endLogEventTag(ch, "TLI", "tliMReceive_c");
	}

	public void tliMReceive_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, Value msgValue,
			TciValueTemplate msgTmpl, TriAddress address, TciValueTemplate addressTmpl) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliMReceive_m", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createValueTag(ch, msgValue, MSG_VALUE);
		createTciValueTemplateTag(ch, msgTmpl, MSG_TMPL);
		// The address and the address template are each optional and are omitted when null.
		if (address != null) {
			createTriAddressTag(ch, address, true);
		}
		if (addressTmpl != null) {
			createTciValueTemplateTag(ch, addressTmpl, ADDRESS_TMPL);
		}

		endLogEventTag(ch, "TLI", "tliMReceive_m");
	}

	public void tliMReceive_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, Value msgValue,
			TciValueTemplate msgTmpl, Value address, TciValueTemplate addressTmpl) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliMReceive_m", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createValueTag(ch, msgValue, MSG_VALUE);
		createTciValueTemplateTag(ch, msgTmpl, MSG_TMPL);
		if (address != null) {
			// Code 0 is PART_OF_COLLECTION, so this address value becomes a Types:val element with
			// name, type and module attributes instead of an Events wrapper. Its type and module
			// are read from the value itself.
			createValueTag(ch, address, 0);
		}
		if (addressTmpl != null) {
			createTciValueTemplateTag(ch, addressTmpl, ADDRESS_TMPL);
		}

		endLogEventTag(ch, "TLI", "tliMReceive_m");

	}

	public void tliMSend_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, Value msgValue, TriComponentId to, TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliMSend_c", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);
		if (port2 != null) {
			createTriPortIdTag(ch, port2, PORT2);
		}
		createValueTag(ch, msgValue, MSG_VALUE);
		createTriComponentIdTag(ch, to, COMP, true);
		// createTriStatusTag reads getStatus without a null check, so transmissionFailure must be
		// non-null.
		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliMSend_c");
	}

	public void tliMSend_c_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			Value msgValue, TriComponentIdList toList, TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliMSend_c_BC", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createValueTag(ch, msgValue, MSG_VALUE);
		// All recipients go under one Events:to element, each as a Types:comp entry, in list
		// order.
		createTriComponentIdListTag(ch, toList);

		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliMSend_c_BC");
	}

	public void tliMSend_c_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port, Value msgValue,
			TriComponentIdList toList, TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliMSend_c_MC", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createValueTag(ch, msgValue, MSG_VALUE);
		// Multicast recipients are logged exactly as broadcast ones, under a single Events:to.
		createTriComponentIdListTag(ch, toList);

		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliMSend_c_MC");
	}

	public void tliMSend_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, Value msgValue, TriAddress address, TciStatus encoderFailure, TriMessage msg,
			TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliMSend_m", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);
		if (port2 != null) {
			createTriPortIdTag(ch, port2, PORT2);
		}
		createValueTag(ch, msgValue, MSG_VALUE);
		createTriAddressTag(ch, address, true);
		// Unlike in tliEncode, the encoder status is always written here, and the encoded message
		// follows whether or not encoding failed.
		createTciStatusTag(ch, encoderFailure, ENCODER_FAILURE);
		createTriMessageTag(ch, msg);
		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliMSend_m");
	}

	public void tliMSend_m_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, Value msgValue, TciStatus encoderFailure, TriMessage msg,
			TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliMSend_m_BC", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);
		if (port2 != null) {
			createTriPortIdTag(ch, port2, PORT2);
		}
		createValueTag(ch, msgValue, MSG_VALUE);
		createTciStatusTag(ch, encoderFailure, ENCODER_FAILURE);
		createTriMessageTag(ch, msg);
		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliMSend_m_BC");
	}

	public void tliMSend_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, Value msgValue, TriAddressList addresses, TciStatus encoderFailure, TriMessage msg,
			TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliMSend_m_MC", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);
		if (port2 != null) {
			createTriPortIdTag(ch, port2, PORT2);
		}
		createValueTag(ch, msgValue, MSG_VALUE);
		// Each address of the list is written as a Types:addr element under Events:addresses.
		createTriAddressListTag(ch, addresses);
		createTciStatusTag(ch, encoderFailure, ENCODER_FAILURE);
		createTriMessageTag(ch, msg);
		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliMSend_m_MC");
	}

	public void tliPClear(String am, long ts, String src, int line, TriComponentId c, TriPortId port) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPClear", am, ts, src, line, c);

		// Clear, halt, start and stop events each carry only the affected port.
		createTriPortIdTag(ch, port, PORT);

		endLogEventTag(ch, "TLI", "tliPClear");
	}

	public void tliPConnect(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPConnect", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);
		// port1 and port2 must both be non-null, because their owning components are read
		// directly. Each component is logged twice: inside the port tag and again as c1 or c2.
		createTriComponentIdTag(ch, port1.getComponent(), C1, true);
		createTriPortIdTag(ch, port2, PORT2);
		createTriComponentIdTag(ch, port2.getComponent(), C2, true);

		endLogEventTag(ch, "TLI", "tliPConnect");
	}

	public void tliPDisconnect(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPDisconnect", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);
		createTriComponentIdTag(ch, port1.getComponent(), C1, true);
		createTriPortIdTag(ch, port2, PORT2);
		createTriComponentIdTag(ch, port2.getComponent(), C2, true);

		endLogEventTag(ch, "TLI", "tliPDisconnect");
	}

	public void tliPHalt(String am, long ts, String src, int line, TriComponentId c, TriPortId port) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPHalt", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);

		endLogEventTag(ch, "TLI", "tliPHalt");
	}

	public void tliPMap(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPMap", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);
		createTriComponentIdTag(ch, port1.getComponent(), C1, true);
		createTriPortIdTag(ch, port2, PORT2);
		createTriComponentIdTag(ch, port2.getComponent(), C2, true);

		endLogEventTag(ch, "TLI", "tliPMap");
	}

	public void tliPrCall_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TciParameterList parsValue, TriComponentId to,
			TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrCall_c", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);
		if (port2 != null) {
			createTriPortIdTag(ch, port2, PORT2);
		}
		// The signature name is written as the val attribute of an empty Events:signature element.
		createTriSignatureIdTag(ch, signature);
		// The TCI parameter list is logged as decoded values; the TRI parameter list in the
		// message-based calls holds hex-dumped encoded parameters.
		createTciParameterListTag(ch, parsValue);
		createTriComponentIdTag(ch, to, COMP, true);

		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliPrCall_c");
	}

	public void tliPrCall_c_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TriComponentIdList toList,
			TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();

		startLogEventTag(ch, "tliPrCall_c_BC", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createTriComponentIdListTag(ch, toList);

		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliPrCall_c_BC");
	}

	public void tliPrCall_c_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TriComponentIdList toList,
			TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrCall_c_MC", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createTriComponentIdListTag(ch, toList);
		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliPrCall_c_MC");
	}

	public void tliPrCall_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TciParameterList parsValue, TriAddress address,
			TciStatus encoderFailure, TriParameterList pars, TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrCall_m", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);
		if (port2 != null) {
			createTriPortIdTag(ch, port2, PORT2);
		}
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		// In this message-based call the encoded parameters come before the address and the
		// encoder status.
		createTriParameterListTag(ch, pars);
		createTriAddressTag(ch, address, true);
		createTciStatusTag(ch, encoderFailure, ENCODER_FAILURE);
		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliPrCall_m");
	}

	public void tliPrCall_m_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciStatus encoderFailure, TriParameterList pars,
			TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrCall_m_BC", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createTciStatusTag(ch, encoderFailure, ENCODER_FAILURE);
		// In broadcast calls the encoder status is written before the encoded parameters, which is
		// the reverse of tliPrCall_m.
		createTriParameterListTag(ch, pars);

		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliPrCall_m_BC");
	}

	public void tliPrCall_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TriAddressList addresses, TciStatus encoderFailure,
			TriParameterList pars, TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrCall_m_MC", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createTriParameterListTag(ch, pars);
		createTriAddressListTag(ch, addresses);
		createTciStatusTag(ch, encoderFailure, ENCODER_FAILURE);
		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliPrCall_m_MC");
	}

	public void tliPrCatch_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, Value excValue, TciValueTemplate excTmpl, TriComponentId from,
			TciNonValueTemplate fromTmpl) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrCatch_c", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createValueTag(ch, excValue, EXC_VALUE);
		// The exception template is written under excTmpl using the template flag of the codec.
		createTciValueTemplateTag(ch, excTmpl, EXCEPTION_TMPL);
		createTriComponentIdTag(ch, from, COMP, true);
		createTciNonValueTemplateTag(ch, fromTmpl, COMP_TMPL);

		endLogEventTag(ch, "TLI", "tliPrCatch_c");
	}

	public void tliPrCatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, Value excValue, TciValueTemplate excTmpl, TriAddress address,
			TciValueTemplate addressTmpl) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrCatch_m", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createValueTag(ch, excValue, EXC_VALUE);
		createTciValueTemplateTag(ch, excTmpl, EXCEPTION_TMPL);
		createTriAddressTag(ch, address, true);
		createTciValueTemplateTag(ch, addressTmpl, ADDRESS_TMPL);

		endLogEventTag(ch, "TLI", "tliPrCatch_m");
	}

	public void tliPrCatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, Value excValue, TciValueTemplate excTmpl, Value addressValue,
			TciValueTemplate addressTmpl) {
	}

	public void tliPrCatchDetected_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, TriSignatureId signature, Value excValue, TriComponentId from) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrCatchDetected_c", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);

		if (port2 != null) {
			createTriPortIdTag(ch, port2, PORT2);
		}
		createTriSignatureIdTag(ch, signature);
		createValueTag(ch, excValue, EXC_VALUE);
		createTriComponentIdTag(ch, from, COMP, true);

		endLogEventTag(ch, "TLI", "tliPrCatchDetected_c");
	}

	public void tliPrCatchDetected_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TriException exc, TriAddress address) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrCatchDetected_m", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);

		if (port2 != null) {
			createTriPortIdTag(ch, port2, PORT2);
		}
		createTriSignatureIdTag(ch, signature);
		// The exception bytes are hex-dumped into the val attribute of Events:exc.
		createTriExceptionTag(ch, exc);
		createTriAddressTag(ch, address, true);

		endLogEventTag(ch, "TLI", "tliPrCatchDetected_m");
	}

	public void tliPrCatchMismatch_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value excValue, TciValueTemplate excTmpl,
			TciValueDifferenceList diffs, TriComponentId from, TciNonValueTemplate fromTmpl) {
		// excTmpl must be a ValueImpl. Its diff against excValue is shared by the exception value
		// and its template.
		Value[][] matchDiff = ((ValueImpl) excTmpl).diffTemplate(excValue);
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrCatchMismatch_c", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createValueTag(ch, excValue, EXC_VALUE, matchDiff);
		createTciValueTemplateTag(ch, excTmpl, EXCEPTION_TMPL, matchDiff);
		createTciValueDifferenceListTag(ch, diffs);
		createTriComponentIdTag(ch, from, COMP, true);
		createTciNonValueTemplateTag(ch, fromTmpl, COMP_TMPL);

		endLogEventTag(ch, "TLI", "tliPrCatchMismatch_c");
	}

	public void tliPrCatchMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value excValue, TciValueTemplate excTmpl,
			TciValueDifferenceList diffs, TriAddress address, TciValueTemplate addressTmpl) {
		Value[][] matchDiff = ((ValueImpl) excTmpl).diffTemplate(excValue);
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrCatchMismatch_m", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createValueTag(ch, excValue, EXC_VALUE, matchDiff);
		createTciValueTemplateTag(ch, excTmpl, EXCEPTION_TMPL, matchDiff);
		createTciValueDifferenceListTag(ch, diffs);
		createTriAddressTag(ch, address, true);
		createTciValueTemplateTag(ch, addressTmpl, ADDRESS_TMPL);

		endLogEventTag(ch, "TLI", "tliPrCatchMismatch_m");
	}

	public void tliPrCatchMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value excValue, TciValueTemplate excTmpl,
			TciValueDifferenceList diffs, Value addressValue, TciValueTemplate addressTmpl) {
	}

	public void tliPrCatchTimeout(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrCatchTimeout", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		// Both timeout events record only the port and the signature.
		createTriSignatureIdTag(ch, signature);

		endLogEventTag(ch, "TLI", "tliPrCatchTimeout");
	}

	public void tliPrCatchTimeoutDetected(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrCatchTimeoutDetected", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);

		endLogEventTag(ch, "TLI", "tliPrCatchTimeoutDetected");

	}

	public void tliPrGetCall_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, TriComponentId from,
			TciNonValueTemplate fromTmpl) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrGetCall_c", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		// The parameter template is written under parsTmpl; no difference marking is applied in
		// the matching case.
		createTciValueTemplateTag(ch, parsTmpl, PARS_TMPL);
		createTriComponentIdTag(ch, from, COMP, true);
		createTciNonValueTemplateTag(ch, fromTmpl, COMP_TMPL);

		endLogEventTag(ch, "TLI", "tliPrGetCall_c");
	}

	public void tliPrGetCall_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, TriAddress address,
			TciValueTemplate addressTmpl) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrGetCall_m", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createTciValueTemplateTag(ch, parsTmpl, PARS_TMPL);
		createTriAddressTag(ch, address, true);
		createTciValueTemplateTag(ch, addressTmpl, ADDRESS_TMPL);

		endLogEventTag(ch, "TLI", "tliPrGetCall_m");

	}

	public void tliPrGetCall_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, Value addressValue,
			TciValueTemplate addressTmpl) {
	}

	public void tliPrGetCallDetected_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TciParameterList parsValue, TriComponentId from) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrGetCallDetected_c", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);
		if (port2 != null) {
			createTriPortIdTag(ch, port2, PORT2);
		}
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		// Here a null sender is written as a bare Types:null, without the Events:comp wrapper that
		// createTriComponentIdTag would add around it.
		if (from == null) {
			createNullTag(ch, "Types");
		} else {
			createTriComponentIdTag(ch, from, COMP, true);
		}

		endLogEventTag(ch, "TLI", "tliPrGetCallDetected_c");
	}

	public void tliPrGetCallDetected_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TriParameterList pars, TriAddress address) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrGetCallDetected_m", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);
		if (port2 != null) {
			createTriPortIdTag(ch, port2, PORT2);
		}
		createTriSignatureIdTag(ch, signature);
		createTriParameterListTag(ch, pars);
		createTriAddressTag(ch, address, true);

		endLogEventTag(ch, "TLI", "tliPrGetCallDetected_m");
	}

	public void tliPrGetCallMismatch_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl,
			TciValueDifferenceList diffs, TriComponentId from, TciNonValueTemplate fromTmpl) {
		ContentHandler ch = getContentHandler();
		// Produces one diff array for each parameter whose value differs from the same-position
		// field of parsTmpl. parsTmpl must be a RecordValue whose fields line up with the
		// parameter order.
		List matchDiffList = calculateMatchDiffs(parsValue, parsTmpl);

		// Flattens the rows of all per-parameter diffs into one array for the template side. For
		// example, diffs with 2 and 1 rows give 3 rows.
		Value[][] templateMatchDiffArray = calculateTemplateMatchDiffs(matchDiffList);

		startLogEventTag(ch, "tliPrGetCallMismatch_c", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		// Each parameter finds its own diff array inside the list by object identity, not by
		// position.
		createTciParameterListTag(ch, parsValue, matchDiffList);
		createTciValueTemplateTag(ch, parsTmpl, PARS_TMPL, templateMatchDiffArray);
		createTciValueDifferenceListTag(ch, diffs);
		createTriComponentIdTag(ch, from, COMP, true);
		createTciNonValueTemplateTag(ch, fromTmpl, COMP_TMPL);

		endLogEventTag(ch, "TLI", "tliPrGetCallMismatch_c");
	}

	public void tliPrGetCallMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, TciValueDifferenceList diff,
			TriAddress address, TciValueTemplate addressTmpl) {
		ContentHandler ch = getContentHandler();
		List matchDiffList = calculateMatchDiffs(parsValue, parsTmpl);

		Value[][] templateMatchDiffArray = calculateTemplateMatchDiffs(matchDiffList);

		startLogEventTag(ch, "tliPrGetCallMismatch_m", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue, matchDiffList);
		createTciValueTemplateTag(ch, parsTmpl, PARS_TMPL, templateMatchDiffArray);
		createTciValueDifferenceListTag(ch, diff);
		createTriAddressTag(ch, address, true);
		createTciValueTemplateTag(ch, addressTmpl, ADDRESS_TMPL);

		endLogEventTag(ch, "TLI", "tliPrGetCallMismatch_m");
	}

	public void tliPrGetCallMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, TciValueDifferenceList diff,
			Value addressValue, TciValueTemplate addressTmpl) {
	}

	public void tliPrGetReply_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, Value replValue,
			TciValueTemplate replyTmpl, TriComponentId from, TciNonValueTemplate fromTmpl) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrGetReply_c", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createTciValueTemplateTag(ch, parsTmpl, PARS_TMPL);

		// The reply value and its template follow the parameter pair, with no difference marking
		// in the matching case.
		createValueTag(ch, replValue, REPL_VALUE);
		createTciValueTemplateTag(ch, replyTmpl, REPL_TMPL);
		createTriComponentIdTag(ch, from, COMP, true);
		createTciNonValueTemplateTag(ch, fromTmpl, COMP_TMPL);

		endLogEventTag(ch, "TLI", "tliPrGetReply_c");
	}

	public void tliPrGetReply_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, Value replValue,
			TciValueTemplate replyTmpl, TriAddress address, TciValueTemplate addressTmpl) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrGetReply_m", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createTciValueTemplateTag(ch, parsTmpl, PARS_TMPL);

		createValueTag(ch, replValue, REPL_VALUE);
		createTciValueTemplateTag(ch, replyTmpl, REPL_TMPL);
		createTriAddressTag(ch, address, true);
		createTciValueTemplateTag(ch, addressTmpl, ADDRESS_TMPL);

		endLogEventTag(ch, "TLI", "tliPrGetReply_m");
	}

	public void tliPrGetReply_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, Value replValue,
			TciValueTemplate replyTmpl, Value addressValue, TciValueTemplate addressTmpl) {
	}

	public void tliPrGetReplyDetected_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TciParameterList parsValue, Value replValue,
			TriComponentId from) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrGetReplyDetected_c", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);
		if (port2 != null) {
			createTriPortIdTag(ch, port2, PORT2);
		}
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createValueTag(ch, replValue, REPL_VALUE);
		createTriComponentIdTag(ch, from, COMP, true);

		endLogEventTag(ch, "TLI", "tliPrGetReplyDetected_c");
	}

	public void tliPrGetReplyDetected_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TriParameterList pars, TriParameter repl, TriAddress address) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrGetReplyDetected_m", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);
		if (port2 != null) {
			createTriPortIdTag(ch, port2, PORT2);
		}
		createTriSignatureIdTag(ch, signature);
		createTriParameterListTag(ch, pars);
		// The encoded reply is written as Events:repl with name and mode attributes and a
		// hex-dumped Types:val.
		createTriParameterTag(ch, repl, true);
		createTriAddressTag(ch, address, true);

		endLogEventTag(ch, "TLI", "tliPrGetReplyDetected_m");
	}

	public void tliPrGetReplyMismatch_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, Value replValue,
			TciValueTemplate replyTmpl, TciValueDifferenceList diffs, TriComponentId from,
			TciNonValueTemplate fromTmpl) {

		List matchDiffList = calculateMatchDiffs(parsValue, parsTmpl);

		Value[][] templateMatchDiffArray = calculateTemplateMatchDiffs(matchDiffList);

		// The reply diff is kept separate from the parameter diffs. replValue and replyTmpl share
		// this array, while the parameters use the list and parsTmpl uses the flattened array.
		Value[][] matchDiff = ((ValueImpl) replyTmpl).diffTemplate(replValue);
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrGetReplyMismatch_c", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue, matchDiffList);
		createTciValueTemplateTag(ch, parsTmpl, PARS_TMPL, templateMatchDiffArray);
		createValueTag(ch, replValue, REPL_VALUE, matchDiff);
		createTciValueTemplateTag(ch, replyTmpl, REPL_TMPL, matchDiff);
		createTciValueDifferenceListTag(ch, diffs);
		createTriComponentIdTag(ch, from, COMP, true);
		createTciNonValueTemplateTag(ch, fromTmpl, COMP_TMPL);

		endLogEventTag(ch, "TLI", "tliPrGetReplyMismatch_c");
	}

	public void tliPrGetReplyMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, Value replValue,
			TciValueTemplate replyTmpl, TciValueDifferenceList diffs, TriAddress address, TciValueTemplate addressTmpl) {
		// Same preparation as the component variant: the parameter diffs first, then the flattened
		// array, then the reply diff.
		List matchDiffList = calculateMatchDiffs(parsValue, parsTmpl);

		Value[][] templateMatchDiffArray = calculateTemplateMatchDiffs(matchDiffList);

		Value[][] matchDiff = ((ValueImpl) replyTmpl).diffTemplate(replValue);
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrGetReplyMismatch_m", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue, matchDiffList);
		createTciValueTemplateTag(ch, parsTmpl, PARS_TMPL, templateMatchDiffArray);
		createValueTag(ch, replValue, REPL_VALUE, matchDiff);

		createTciValueTemplateTag(ch, replyTmpl, REPL_TMPL, matchDiff);

		createTciValueDifferenceListTag(ch, diffs);
		createTriAddressTag(ch, address, true);
		createTciValueTemplateTag(ch, addressTmpl, ADDRESS_TMPL);

		endLogEventTag(ch, "TLI", "tliPrGetReplyMismatch_m");
	}

	public void tliPrGetReplyMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, TciValueTemplate parsTmpl, Value replValue,
			TciValueTemplate replyTmpl, TciValueDifferenceList diffs, Value addressValue, TciValueTemplate addressTmpl) {
	}

	public void tliPrRaise_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TciParameterList parsValue, Value excValue, TriComponentId to,
			TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrRaise_c", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);
		if (port2 != null) {
			createTriPortIdTag(ch, port2, PORT2);
		}
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createValueTag(ch, excValue, EXC_VALUE);
		createTriComponentIdTag(ch, to, COMP, true);

		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliPrRaise_c");
	}

	public void tliPrRaise_c_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value excValue, TriComponentIdList toList,
			TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrRaise_c_BC", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createValueTag(ch, excValue, EXC_VALUE);
		createTriComponentIdListTag(ch, toList);
		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliPrRaise_c_BC");
	}

	public void tliPrRaise_c_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value excValue, TriComponentIdList toList,
			TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrRaise_c_MC", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createValueTag(ch, excValue, EXC_VALUE);
		createTriComponentIdListTag(ch, toList);
		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliPrRaise_c_MC");
	}

	public void tliPrRaise_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TciParameterList parsValue, Value excValue, TriAddress address,
			TciStatus encoderFailure, TriException exc, TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrRaise_m", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);
		if (port2 != null) {
			createTriPortIdTag(ch, port2, PORT2);
		}
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createValueTag(ch, excValue, EXC_VALUE);
		createTriAddressTag(ch, address, true);
		createTciStatusTag(ch, encoderFailure, ENCODER_FAILURE);
		// The encoded exception follows the encoder status, and the transmission status comes
		// last.
		createTriExceptionTag(ch, exc);
		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliPrRaise_m");
	}

	public void tliPrRaise_m_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value excValue, TciStatus encoderFailure,
			TriException exc, TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrRaise_m_BC", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createValueTag(ch, excValue, EXC_VALUE);
		createTciStatusTag(ch, encoderFailure, ENCODER_FAILURE);
		createTriExceptionTag(ch, exc);

		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliPrRaise_m_BC");
	}

	public void tliPrRaise_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value excValue, TriAddressList addresses,
			TciStatus encoderFailure, TriException exc, TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrRaise_m_MC", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createValueTag(ch, excValue, EXC_VALUE);
		createTriAddressListTag(ch, addresses);
		createTciStatusTag(ch, encoderFailure, ENCODER_FAILURE);
		createTriExceptionTag(ch, exc);

		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliPrRaise_m_MC");
	}

	public void tliPrReply_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TciParameterList parsValue, Value replValue, TriComponentId to,
			TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrReply_c", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);
		if (port2 != null) {
			createTriPortIdTag(ch, port2, PORT2);
		}
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createValueTag(ch, replValue, REPL_VALUE);

		createTriComponentIdTag(ch, to, COMP, true);

		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliPrReply_c");
	}

	public void tliPrReply_c_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value replValue, TriComponentIdList toList,
			TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrReply_c_BC", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createValueTag(ch, replValue, REPL_VALUE);
		createTriComponentIdListTag(ch, toList);
		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliPrReply_c_BC");
	}

	public void tliPrReply_c_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value replValue, TriComponentIdList toList,
			TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrReply_c_MC", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createValueTag(ch, replValue, REPL_VALUE);
		createTriComponentIdListTag(ch, toList);
		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliPrReply_c_MC");
	}

	public void tliPrReply_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TciParameterList parsValue, Value replValue, TriAddress address,
			TciStatus encoderFailure, TriParameterList pars, TriParameter repl, TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrReply_m", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);
		if (port2 != null) {
			createTriPortIdTag(ch, port2, PORT2);
		}
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createValueTag(ch, replValue, REPL_VALUE);
		createTriAddressTag(ch, address, true);
		createTciStatusTag(ch, encoderFailure, ENCODER_FAILURE);
		createTriParameterListTag(ch, pars);
		// The encoded out parameters are followed by the encoded reply as Events:repl.
		createTriParameterTag(ch, repl, true);
		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliPrReply_m");
	}

	public void tliPrReply_m_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value replValue, TciStatus encoderFailure,
			TriParameter repl, TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrReply_m_BC", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createValueTag(ch, replValue, REPL_VALUE);
		createTciStatusTag(ch, encoderFailure, ENCODER_FAILURE);
		createTriParameterTag(ch, repl, true);
		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliPrReply_m_BC");
	}

	public void tliPrReply_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port,
			TriSignatureId signature, TciParameterList parsValue, Value replValue, TriAddressList addresses,
			TciStatus encoderFailure, TriParameter repl, TriStatus transmissionFailure) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPrReply_m_MC", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);
		createTriSignatureIdTag(ch, signature);
		createTciParameterListTag(ch, parsValue);
		createValueTag(ch, replValue, REPL_VALUE);
		createTriAddressListTag(ch, addresses);
		createTciStatusTag(ch, encoderFailure, ENCODER_FAILURE);
		createTriParameterTag(ch, repl, true);
		createTriStatusTag(ch, transmissionFailure);

		endLogEventTag(ch, "TLI", "tliPrReply_m_MC");
	}

	public void tliPStart(String am, long ts, String src, int line, TriComponentId c, TriPortId port) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPStart", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);

		endLogEventTag(ch, "TLI", "tliPStart");
	}

	public void tliPStop(String am, long ts, String src, int line, TriComponentId c, TriPortId port) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPStop", am, ts, src, line, c);

		createTriPortIdTag(ch, port, PORT);

		endLogEventTag(ch, "TLI", "tliPStop");

	}

	public void tliPUnmap(String am, long ts, String src, int line, TriComponentId c, TriPortId port1,
			TriPortId port2) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliPUnmap", am, ts, src, line, c);

		createTriPortIdTag(ch, port1, PORT1);
		createTriComponentIdTag(ch, port1.getComponent(), C1, true);

		// Unlike connect, disconnect and map, port2 may be null here; then neither port2 nor c2 is
		// written.
		if (port2 != null) {
			createTriPortIdTag(ch, port2, PORT2);
			createTriComponentIdTag(ch, port2.getComponent(), C2, true);
		}

		endLogEventTag(ch, "TLI", "tliPUnmap");
	}

	public void tliSEnter(String am, long ts, String src, int line, TriComponentId c, QualifiedName name,
			TciParameterList parsValue, String kind) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliSEnter", am, ts, src, line, c);

		createQualifiedNameTag(ch, name, true);
		// The parameter list is optional. When it is null the tciPars element is left out rather
		// than written empty.
		if (parsValue != null) {
			createTciParameterListTag(ch, parsValue);
		}
		// A null kind becomes an empty kind element, because elementContent turns null into empty
		// text.
		createStringTag(ch, kind, KIND);

		endLogEventTag(ch, "TLI", "tliSEnter");
	}

	public void tliSetVerdict(String am, long ts, String src, int line, TriComponentId c, VerdictValue verdict) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliSetVerdict", am, ts, src, line, c);

		createVerdictValueTag(ch, verdict);

		endLogEventTag(ch, "TLI", "tliSetVerdict");
	}

	public void tliSLeave(String am, long ts, String src, int line, TriComponentId c, QualifiedName name, Value val,
			String kind) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliSLeave", am, ts, src, line, c);

		createQualifiedNameTag(ch, name, true);
		// RETURN selects the returnValue element; a null value becomes Values:null inside it.
		createValueTag(ch, val, RETURN);
		createStringTag(ch, kind, KIND);

		endLogEventTag(ch, "TLI", "tliSLeave");
	}

	public void tliTcExecute(String am, long ts, String src, int line, TriComponentId c, TciTestCaseId tcId,
			TriParameterList pars, TriTimerDuration dur) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliTcExecute", am, ts, src, line, c);

		createTciTestCaseIdTag(ch, tcId);
		// Uses TRI parameters, which are hex-dumped, unlike tliTcStart and tliTcStarted, which log
		// decoded TCI parameters.
		createTriParameterListTag(ch, pars);
		createTriTimerDurationTag(ch, dur);

		endLogEventTag(ch, "TLI", "tliTcExecute");
	}

	public void tliTcStart(String am, long ts, String src, int line, TriComponentId c, TciTestCaseId tcId,
			TciParameterList pars, TriTimerDuration dur) {
		ContentHandler ch = getContentHandler();
		// The caller's am is ignored, and the subclass's test case index is logged instead; for
		// example, index 3 gives an am element containing 3. tliTcTerminated does the same.
		startLogEventTag(ch, "tliTcStart", String.valueOf(getTestCaseIndex()), ts, src, line, c);

		createTciTestCaseIdTag(ch, tcId);
		createTciParameterListTag(ch, pars);
		createTriTimerDurationTag(ch, dur);

		endLogEventTag(ch, "TLI", "tliTcStart");
	}

	public void tliTcStarted(String am, long ts, String src, int line, TriComponentId c, TciTestCaseId tcId,
			TciParameterList pars, TriTimerDuration dur) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliTcStarted", am, ts, src, line, c);

		createTciTestCaseIdTag(ch, tcId);
		createTciParameterListTag(ch, pars);
		createTriTimerDurationTag(ch, dur);

		endLogEventTag(ch, "TLI", "tliTcStarted");
	}

	public void tliTcStop(String am, long ts, String src, int line, TriComponentId c) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliTcStop", am, ts, src, line, c);

		endLogEventTag(ch, "TLI", "tliTcStop");
	}

	public void tliTcTerminated(String am, long ts, String src, int line, TriComponentId c, TciTestCaseId tcId,
			TciParameterList pars, VerdictValue outcome) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliTcTerminated", String.valueOf(getTestCaseIndex()), ts, src, line, c);

		createTciTestCaseIdTag(ch, tcId);
		createTciParameterListTag(ch, pars);
		// The outcome is written through the same verdict helper as tliSetVerdict and
		// tliGetVerdict.
		createVerdictValueTag(ch, outcome);

		endLogEventTag(ch, "TLI", "tliTcTerminated");
	}

	public void tliTRead(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer,
			TriTimerDuration elapsed) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliTRead", am, ts, src, line, c);

		createTriTimerIdTag(ch, timer);
		// The elapsed time is written with Double.toString, for example 2.5 or 10.0.
		createTriTimerDurationTag(ch, elapsed);

		endLogEventTag(ch, "TLI", "tliTRead");
	}

	public void tliTRunning(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer, boolean alive) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliTRunning", am, ts, src, line, c);

		createTriTimerIdTag(ch, timer);
		// A timer's running flag is logged under the same alive element as the component events.
		createBooleanTag(ch, alive, ALIVE);

		endLogEventTag(ch, "TLI", "tliTRunning");
	}

	public void tliTStart(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer,
			TriTimerDuration dur) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliTStart", am, ts, src, line, c);

		createTriTimerIdTag(ch, timer);
		createTriTimerDurationTag(ch, dur);

		endLogEventTag(ch, "TLI", "tliTStart");
	}

	public void tliTStop(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer,
			TriTimerDuration dur) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliTStop", am, ts, src, line, c);

		createTriTimerIdTag(ch, timer);
		createTriTimerDurationTag(ch, dur);

		endLogEventTag(ch, "TLI", "tliTStop");
	}

	public void tliTTimeout(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer,
			TciNonValueTemplate timerTmpl) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliTTimeout", am, ts, src, line, c);

		createTriTimerIdTag(ch, timer);
		// A null timerTmpl omits the timerTmpl element entirely.
		createTciNonValueTemplateTag(ch, timerTmpl, TIMER_TMPL);

		endLogEventTag(ch, "TLI", "tliTTimeout");
	}

	public void tliTTimeoutDetected(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliTTimeoutDetected", am, ts, src, line, c);

		createTriTimerIdTag(ch, timer);

		endLogEventTag(ch, "TLI", "tliTTimeoutDetected");
	}

	public void tliTTimeoutMismatch(String am, long ts, String src, int line, TriComponentId c,
			TciNonValueTemplate timerTmpl) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliTTimeoutMismatch", am, ts, src, line, c);

		createTciNonValueTemplateTag(ch, timerTmpl, TIMER_TMPL);

		endLogEventTag(ch, "TLI", "tliTTimeoutMismatch");
	}

	public void tliVar(String am, long ts, String src, int line, TriComponentId c, QualifiedName name, Value varValue) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliVar", am, ts, src, line, c);

		createQualifiedNameTag(ch, name, true);
		createValueTag(ch, varValue, VAL);

		endLogEventTag(ch, "TLI", "tliVar");
	}

	public void tliRT(String am, long ts, String src, int line, TriComponentId c, int level, String m) {
	}

	public void tliInfo(String am, long ts, String src, int line, TriComponentId c, int level, String info) {
		ContentHandler ch = getContentHandler();
		startLogEventTag(ch, "tliInfo", am, ts, src, line, c);

		startNamespaceTag(ch, "Events", "level");
		// The level is written as a decimal number. The message text is escaped before it is
		// written under Events:m.
		elementContent(ch, Integer.toString(level));
		endNamespaceTag(ch, "Events", "level");
		startNamespaceTag(ch, "Events", "m");
		elementContent(ch, XMLUtil.toValidXMLPCDATA(info));
		endNamespaceTag(ch, "Events", "m");

		endLogEventTag(ch, "TLI", "tliInfo");
	}

	public void startLogEventTag(ContentHandler ch, String logEvent, String am, long ts, String src, int line,
			TriComponentId c) {
		RMIAttributesImpl startElementAttributes = createRMIAttributesImpl();

		addAttribute(startElementAttributes, "", "ts", Long.toString(ts));
		addAttribute(startElementAttributes, "", "src", src);
		addAttribute(startElementAttributes, "", "line", Integer.toString(line));

		// With no component, the name, id and type attributes still appear, each holding its own
		// name through the two-argument addAttribute.
		if (c == null) {
			addAttribute(startElementAttributes, "", "name");
			addAttribute(startElementAttributes, "", "id");
			addAttribute(startElementAttributes, "", "type");
		} else {
			addAttribute(startElementAttributes, "", "name", c.getComponentName());
			addAttribute(startElementAttributes, "", "id", c.getComponentId());
			addAttribute(startElementAttributes, "", "type", c.getComponentTypeName());
		}
		// Only ch.startDocument can throw into this catch, because the element helpers catch their
		// own SAX errors. If it fails, the root and am elements are skipped, but the calling tli*
		// method still goes on to write the event body.
		try {
			ch.startDocument();
			// The shared attribute list is passed here and then cleared by the next startElement.
			// The handler must therefore read it during this call, as SAX already requires.
			startElement(ch, "TLI", logEvent, startElementAttributes);
			startElement(ch, "Events", "am");
			// A null or empty am gives an empty Events:am element; the element is never left out.
			if (am != null && !am.equals("")) {
				elementContent(ch, XMLUtil.toValidXMLPCDATA(am));
			}
			endElement(ch, "Events", "am");
		} catch (SAXException e) {
			System.out.println("Sax Exception :" + e.getMessage());
		}
	}

	/**
	 * Must be called with the same event name that startLogEventTag used, because it closes the
	 * TLI root by that name before ending the document.
	 */
	public static void endLogEventTag(ContentHandler ch, String nameSpace, String name) {

		endNamespaceTag(ch, nameSpace, name);
		try {
			ch.endDocument();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	} // end endLogEventTag

	// NAMESPACE
	/** Start NAMESPACE */
	public static void startNamespaceTag(ContentHandler ch, String nameSpace, String name) {
		startElement(ch, nameSpace, name);
	}

	public static void startNamespaceTag(ContentHandler ch, String nameSpace, String name, Attributes attributes) {
		startElement(ch, nameSpace, name, attributes);
	}

	public static void endNamespaceTag(ContentHandler ch, String nameSpace, String name) {
		endElement(ch, nameSpace, name);
	}
	/** End NAMESPACE */

	// STATUS
	public static void createBooleanTag(ContentHandler ch, boolean bool, byte name) {
		// The boolean is written as the text true or false. Any code other than ALIVE or DONE
		// leaves the element name empty.
		String s = "";
		switch (name) {
		case ALIVE:
			s = "alive";
			break;
		case DONE:
			s = "done";
			break;
		}

		startNamespaceTag(ch, "Events", s);
		elementContent(ch, Boolean.toString(bool));
		endNamespaceTag(ch, "Events", s);
	}

	// XMLSCHEMA
	/** Start XMLSCHEMA */
	public static void createEmptyElementTag(ContentHandler ch, String namespace, String name) {
		startElement(ch, namespace, name);
		endElement(ch, namespace, name);
	}

	/**
	 * The attribute list is handed over during startElement, before any other element can clear
	 * the shared object.
	 */
	public static void createEmptyElementTag(ContentHandler ch, String namespace, String name,
			AttributesImpl attributes) {
		startElement(ch, namespace, name, attributes);
		endElement(ch, namespace, name);
	}
	/** End XMLSCHEMA */

	public static void createNullTag(ContentHandler ch, String nameSpacePrefix) {
		// The prefix chooses which namespace the null marker belongs to; callers pass Types,
		// Values or Templates as needed.
		createEmptyElementTag(ch, nameSpacePrefix, "null");
	}

	public static void createQualifiedNameTag(ContentHandler ch, QualifiedName qn, boolean event) {
		RMIAttributesImpl attributes = createRMIAttributesImpl();
		// event picks Events:name for a top-level event field and Types:name when nested, as
		// inside tcId.
		addAttribute(attributes, "", "moduleName", qn.getModuleName());
		addAttribute(attributes, "", "baseName", qn.baseName());
		createEmptyElementTag(ch, event ? "Events" : "Types", "name", attributes);
	}

	public static void createStringTag(ContentHandler ch, String s, byte name) {
		String myName = "";

		switch (name) {
		case CODEC:
			myName = "codec";
			break;
		case KIND:
			myName = "kind";
			break;
		case NAME:
			myName = "name";
			break;
		case ACTION:
			myName = "action";
			break;
		}

		startNamespaceTag(ch, "Events", myName);
		// A null string is written as empty content, because elementContent turns null into empty
		// text.
		elementContent(ch, s);
		endNamespaceTag(ch, "Events", myName);
	}

	public static void createTciNonValueTemplateTag(ContentHandler ch, TciNonValueTemplate tnvt, byte name) {
		// A null template produces no output at all, not even the wrapper element.
		if (tnvt == null) {
			return;
		}

		String myName = "";
		switch (name) {
		case COMP_TMPL:
			myName = "compTmpl";
			break;
		case TIMER_TMPL:
			myName = "timerTmpl";
			break;
		}

		startNamespaceTag(ch, "Events", myName);

		// templateDef takes precedence over all and any. When none of the three holds, the wrapper
		// is written empty.
		if (tnvt.getTemplateDef() != null) {
			startNamespaceTag(ch, "Templates", "templateDef");
			elementContent(ch, tnvt.getTemplateDef());
			endNamespaceTag(ch, "Templates", "templateDef");
		} else if (tnvt.isAll()) {
			createEmptyElementTag(ch, "Templates", "all");
		} else if (tnvt.isAny()) {
			createEmptyElementTag(ch, "Templates", "any");
		} // end else if

		endNamespaceTag(ch, "Events", myName);
	}

	public void createTciParameterListTag(ContentHandler ch, TciParameterList tpl, List matchDiffList) {
		startNamespaceTag(ch, "Events", "tciPars");

		// An empty list yields an empty tciPars element.
		if (tpl.size() == 0) {
		} else {
			Enumeration e = tpl.getParameters();

			while (e.hasMoreElements()) {
				TciParameter tp = (TciParameter) e.nextElement();

				String passingModeType = null;
				// Passing modes 0, 1 and 2 map to in, inout and out. Any other mode leaves
				// passingModeType null for the mode attribute.
				switch (tp.getParameterPassingMode()) {
				case 0:
					passingModeType = "in";
					break;
				case 1:
					passingModeType = "inout";
					break;
				case 2:
					passingModeType = "out";
					break;
				} // end switch

				RMIAttributesImpl attributes = createRMIAttributesImpl();

				addAttribute(attributes, "", "name", tp.getParameterName());
				addAttribute(attributes, "", "mode", passingModeType);

				startElement(ch, "Types", "par", attributes);
				if (tp.getParameter() != null) {
					Value[][] matchDiff = (Value[][]) null;
					if (matchDiffList != null) {

						// The scan does not stop at the first hit, so a later array whose first
						// row holds this same parameter object, on either side, replaces an
						// earlier one. Matching is by reference, so a parameter that is equal in
						// content but a distinct object picks up no diff.
						for (int i = 0; i < matchDiffList.size(); i++) {
							Value[][] diffFromList = (Value[][]) matchDiffList.get(i);
							if (diffFromList.length > 0) {
								if (diffFromList[0][0] == tp.getParameter()) {
									matchDiff = diffFromList;
								} // end if
								else if (diffFromList[0][1] == tp.getParameter()) {
									matchDiff = diffFromList;
								}
							}
						} // end for
					} // end if matchDiffList

					// PART_OF_COLLECTION turns the parameter into a Types:val element. With no
					// valueName given, its name attribute holds the text name.
					createValueTag(ch, tp.getParameter(), PART_OF_COLLECTION, matchDiff);
				} else {
					// A parameter without a value is written as Values:null inside its Types:par.
					createNullTag(ch, "Values");
				}
				endNamespaceTag(ch, "Types", "par");
			} // end while
		} // end else

		endNamespaceTag(ch, "Events", "tciPars");
	}

	public void createTciParameterListTag(ContentHandler ch, TciParameterList tpl) {
		// Without a diff list, no parameter value is marked.
		createTciParameterListTag(ch, tpl, null);
	} // end *createTciParameterListTag*

	public static void createTciTestCaseIdTag(ContentHandler ch, TciTestCaseId ttci) {
		startNamespaceTag(ch, "Events", "tcId");
		// The test case id is passed where a QualifiedName is expected, so it is written as a
		// Types:name element with moduleName and baseName inside tcId.
		createQualifiedNameTag(ch, ttci, false);
		endNamespaceTag(ch, "Events", "tcId");
	} // end *createTciTestCaseIdTag*

	public static void createTciValueDifferenceListTag(ContentHandler ch, TciValueDifferenceList tvdl) {

		startNamespaceTag(ch, "Events", "diffs");

		// A null list gives an empty diffs element.
		if (tvdl == null) {
		} else {
			for (int i = 0; i < tvdl.size(); i++) {
				TciValueDifference tvd = tvdl.get(i);
				if (tvd.getDescription() != null) {
					RMIAttributesImpl diffAttribute = createRMIAttributesImpl();
					addAttribute(diffAttribute, "", "desc", tvd.getDescription());
					startElement(ch, "Templates", "diff", diffAttribute);
				} else {
					startElement(ch, "Templates", "diff");
				} // end else
				// The val and tmpl children are always written empty, so the only data taken from
				// each difference is its description, when present.
				startNamespaceTag(ch, "Templates", "val");
				endNamespaceTag(ch, "Templates", "val");
				startNamespaceTag(ch, "Templates", "tmpl");
				endNamespaceTag(ch, "Templates", "tmpl");

				endNamespaceTag(ch, "Templates", "diff");
			}
		} // end else

		endNamespaceTag(ch, "Events", "diffs");

	} // end *createTciValueDifferenceList*

	public static void createTciValueTemplateTag(ContentHandler ch, TciValueTemplate tvt, byte name, Value[][] matchDiff) {

		String eventName = "";
		switch (name) {
		case MSG_TMPL:
			eventName = "msgTmpl";
			break;
		case ADDRESS_TMPL:
			eventName = "addressTmpl";
			break;
		case EXCEPTION_TMPL:
			eventName = "excTmpl";
			break;
		case SIGNATURE_TMPL:
			eventName = "signatureTmpl";
			break;
		case PARS_TMPL:
			eventName = "parsTmpl";
			break;
		case REPL_TMPL:
			eventName = "replTmpl";
			break;
		}

		startNamespaceTag(ch, "Events", eventName);
		if (tvt == null) {
			// None of the names chosen above is tmpl, so a null template here is written as
			// Values:null.
			createNullTag(ch, eventName.equals("tmpl") ? "Templates" : "Values");
		} else {
			// A non-null template is always encoded with the template flag set, and it must be an
			// ExtendedValue for the cast.
			saxEncoder.encodeValue(ch, (ExtendedValue) tvt, matchDiff, true);
		}
		endNamespaceTag(ch, "Events", eventName);
	}

	public static void createTciValueTemplateTag(ContentHandler ch, TciValueTemplate tvt, byte name) {
		createTciValueTemplateTag(ch, tvt, name, null);
	} // end createTciValueTemplateTag

	public static void createTriAddressTag(ContentHandler ch, TriAddress ta, boolean event) {
		String triAddress = "";
		try {
			// dumpByteArray accepts a null byte array, so the NullPointerException caught here
			// comes from ta being null. In that case the message becomes text inside the enclosing
			// element, and the address element still follows with an empty val.
			triAddress = dumpByteArray(ta.getEncodedAddress()).toString();
		} catch (NullPointerException npe) {
			elementContent(ch, "caught null pointer exception: " + npe.getMessage());
		}

		RMIAttributesImpl attributes = createRMIAttributesImpl();
		addAttribute(attributes, "", "val", triAddress);
		// event chooses Events:address for a single event address and Types:addr for the entries
		// of an address list.
		if (event) {
			createEmptyElementTag(ch, "Events", "address", attributes);
		} else {
			createEmptyElementTag(ch, "Types", "addr", attributes);
		}
	} // end createTriAddressTag

	public static void createTriAddressListTag(ContentHandler ch, TriAddressList tal) {
		startNamespaceTag(ch, "Events", "addresses");
		// An empty list leaves Events:addresses empty.
		if (tal.size() == 0) {
		} else {
			for (int i = 0; i < tal.size(); i++) {
				tal.get(i);
				createTriAddressTag(ch, tal.get(i), false);
			}
		} // end else
		endNamespaceTag(ch, "Events", "addresses");
	}

	public static void createTriComponentIdTag(ContentHandler ch, TriComponentId tci, byte name, boolean event) {
		String myName = "";

		switch (name) {
		case COMP:
			myName = "comp";
			break;
		case TO:
			myName = "to";
			break;
		case C1:
			myName = "c1";
			break;
		case C2:
			myName = "c2";
			break;
		case FROM:
			myName = "from";
			break;
		}

		// event picks the wrapper namespace: Events for top-level event fields, and Types inside
		// lists and port tags.
		startNamespaceTag(ch, event ? "Events" : "Types", myName);

		if (tci == null) {
			createNullTag(ch, "Types");
		} else {

			// The name, id and type children sit inside an outer Types:id element.
			startNamespaceTag(ch, "Types", "id");
			startNamespaceTag(ch, "Types", "name");
			// A component without a name shows its id as the name; for example, a null name and id
			// 7 give 7 in both name and id.
			elementContent(ch, tci.getComponentName() == null ? tci.getComponentId() : tci.getComponentName());
			endNamespaceTag(ch, "Types", "name");
			startNamespaceTag(ch, "Types", "id");
			elementContent(ch, tci.getComponentId());
			endNamespaceTag(ch, "Types", "id");
			startNamespaceTag(ch, "Types", "type");
			elementContent(ch, tci.getComponentTypeName());
			endNamespaceTag(ch, "Types", "type");
			endNamespaceTag(ch, "Types", "id");
		}
		endNamespaceTag(ch, event ? "Events" : "Types", myName);
	}

	public static void createTriComponentIdListTag(ContentHandler ch, TriComponentIdList tcil) {
		startNamespaceTag(ch, "Events", "to");
		// An empty list still writes an empty Events:to element.
		if (tcil.size() == 0) {
		} else {
			for (int i = 0; i < tcil.size(); i++) {
				TriComponentId tci = tcil.get(i);
				createTriComponentIdTag(ch, tci, COMP, false);
			}
		}
		endNamespaceTag(ch, "Events", "to");
	}

	public static void createTriComponentStatusTag(ContentHandler ch, int status) {
		String statusName = "";
		// Statuses 0 to 3 map to inactive, running, stopped and killed. Any other status gives an
		// empty status element.
		switch (status) {
		case 0:
			statusName = "inactive";
			break;
		case 1:
			statusName = "running";
			break;
		case 2:
			statusName = "stopped";
			break;
		case 3:
			statusName = "killed";
			break;
		}

		startNamespaceTag(ch, "Events", "status");
		elementContent(ch, statusName);
		endNamespaceTag(ch, "Events", "status");
	}

	public static void createTriExceptionTag(ContentHandler ch, TriException te) {
		String exv = "";
		RMIAttributesImpl exceptionValue = createRMIAttributesImpl();

		try {
			exv = dumpByteArray(te.getEncodedException()).toString();
		} catch (NullPointerException npe) {
			// Unlike createTriAddressTag, a null exception puts the NullPointerException message
			// into the val attribute itself.
			exv = "caught null pointer exception: " + npe.getMessage();
		}
		addAttribute(exceptionValue, "", "val", exv);
		createEmptyElementTag(ch, "Events", "exc", exceptionValue);
	}

	public static void createTriMessageTag(ContentHandler ch, TriMessage tm) {

		String message = "";
		RMIAttributesImpl attributes = createRMIAttributesImpl();
		try {
			// A null message puts the exception text into val, while a message with a null byte
			// array gives an empty val.
			message = dumpByteArray(tm.getEncodedMessage()).toString();
		} catch (NullPointerException npe) {
			message = "caught null pointer exception: " + npe.getMessage();
		}
		addAttribute(attributes, "", "val", message);
		createEmptyElementTag(ch, "Events", "msg", attributes);
	}

	public static void createTriParameterTag(ContentHandler ch, TriParameter tp, boolean event) {

		String passingModeType = "";
		// tp must be non-null, because its passing mode is read before the try block. An unknown
		// mode gives an empty mode attribute.
		switch (tp.getParameterPassingMode()) {
		case 0:
			passingModeType = "in";
			break;
		case 1:
			passingModeType = "inout";
			break;
		case 2:
			passingModeType = "out";
			break;
		} // end switch

		RMIAttributesImpl attributes = createRMIAttributesImpl();

		addAttribute(attributes, "", "name", tp.getParameterName());
		addAttribute(attributes, "", "mode", passingModeType);
		// event picks Events:repl for a reply parameter and Types:par for a list entry; the
		// matching end tag below uses the same choice.
		if (event) {
			startElement(ch, "Events", "repl", attributes);
		} else {
			startElement(ch, "Types", "par", attributes);
		}
		startNamespaceTag(ch, "Types", "val");
		try {
			// The encoded parameter bytes become the hex text of Types:val.
			elementContent(ch, dumpByteArray(tp.getEncodedParameter()).toString());
		} catch (NullPointerException npe) {
			elementContent(ch, new StringBuilder("caught null pointer exception: ").append(npe.getMessage()).toString());
		}
		endNamespaceTag(ch, "Types", "val");
		if (event) {
			endElement(ch, "Events", "repl");
		} else {
			endElement(ch, "Types", "par");
		}
	}

	public static void createTriParameterListTag(ContentHandler ch, TriParameterList tpl) {
		startNamespaceTag(ch, "Events", "triPars");
		// An empty list leaves Events:triPars empty.
		if (tpl.size() == 0) {
		} else {
			for (int i = 0; i < tpl.size(); i++) {
				TriParameter tp = tpl.get(i);
				createTriParameterTag(ch, tp, false);
			}
		}
		endNamespaceTag(ch, "Events", "triPars");
	}

	public static void createTriPortIdTag(ContentHandler ch, TriPortId tpi, byte name) {
		String myName = "";

		switch (name) {
		case PORT:
			myName = "port";
			break;
		case PORT1:
			myName = "port1";
			break;
		case PORT2:
			myName = "port2";
			break;
		case AT_PORT:
			myName = "at";
			break;
		case TO_PORT:
			myName = "to";
			break;
		case FROM_PORT:
			myName = "from";
			break;
		case COMP:
			myName = "comp";
			break;
		}

		startNamespaceTag(ch, "Events", myName);
		// The owning component is written first as Types:comp; when getComponent returns null,
		// Types:null appears there.
		createTriComponentIdTag(ch, tpi.getComponent(), COMP, false);
		startNamespaceTag(ch, "Types", "port");
		startNamespaceTag(ch, "Types", "id");
		startNamespaceTag(ch, "Types", "name");
		// The port name is written as both the name and the id. The index follows as a decimal
		// number in Types:index.
		elementContent(ch, tpi.getPortName());
		endNamespaceTag(ch, "Types", "name");
		startNamespaceTag(ch, "Types", "id");
		elementContent(ch, tpi.getPortName());
		endNamespaceTag(ch, "Types", "id");
		startNamespaceTag(ch, "Types", "type");
		elementContent(ch, tpi.getPortTypeName());
		endNamespaceTag(ch, "Types", "type");
		endNamespaceTag(ch, "Types", "id");
		startNamespaceTag(ch, "Types", "index");
		elementContent(ch, Integer.toString(tpi.getPortIndex()));
		endNamespaceTag(ch, "Types", "index");
		endNamespaceTag(ch, "Types", "port");
		endNamespaceTag(ch, "Events", myName);
	}

	public static void createTriPortStatusTag(ContentHandler ch, int status) {
		String statusName = null;
		// Statuses 0 to 2 map to started, stopped and halted. For any other status the null name
		// reaches elementContent and is written as empty text.
		switch (status) {
		case 0:
			statusName = "started";
			break;
		case 1:
			statusName = "stopped";
			break;
		case 2:
			statusName = "halted";
			break;
		}

		startNamespaceTag(ch, "Events", "status");
		elementContent(ch, statusName);
		endNamespaceTag(ch, "Events", "status");
	}

	public static void createTriSignatureIdTag(ContentHandler ch, TriSignatureId tsi) {
		RMIAttributesImpl attributes = createRMIAttributesImpl();
		// Only the signature name is logged, as the val attribute of Events:signature.
		addAttribute(attributes, "", "val", tsi.getSignatureName());
		createEmptyElementTag(ch, "Events", "signature", attributes);
	}

	public static void createTriStatusTag(ContentHandler ch, TriStatus ts) {

		startNamespaceTag(ch, "Events", "transmission-failure");

		// 0 gives TRI_Ok and -1 gives TRI_Error; any other status leaves the transmission-failure
		// element empty.
		if (ts.getStatus() == 0) {
			elementContent(ch, "TRI_Ok");
		} else if (ts.getStatus() == -1) {
			elementContent(ch, "TRI_Error");
		}

		endNamespaceTag(ch, "Events", "transmission-failure");
	}

	public static void createTciStatusTag(ContentHandler ch, TciStatus ts, byte name) {
		String myName = null;
		// The code picks the element name. The status text follows the same rule as
		// createTriStatusTag, but with TCI_Ok and TCI_Error.
		if (name == ENCODER_FAILURE) {
			myName = "encoder-failure";
		} else if (name == DECODER_FAILURE) {
			myName = "decoder-failure";
		}
		startNamespaceTag(ch, "Events", myName);

		if (ts.getStatus() == 0) {
			elementContent(ch, "TCI_Ok");
		} else if (ts.getStatus() == -1) {
			elementContent(ch, "TCI_Error");
		}
		endNamespaceTag(ch, "Events", myName);
	}

	public static void createTriTimerDurationTag(ContentHandler ch, TriTimerDuration ttd) {
		startNamespaceTag(ch, "Events", "dur");
		// The duration is written with Double.toString, so 1.5 is written as 1.5 and 10 as 10.0.
		elementContent(ch, Double.toString(ttd.getDuration()));
		endNamespaceTag(ch, "Events", "dur");

	}

	public static void createTriTimerIdTag(ContentHandler ch, TriTimerId timer) {
		startNamespaceTag(ch, "Events", "timer");
		startNamespaceTag(ch, "Types", "id");
		startNamespaceTag(ch, "Types", "name");
		// The timer name is written as both the name and the id, and the type text is always the
		// literal timer.
		elementContent(ch, timer.getTimerName());
		endNamespaceTag(ch, "Types", "name");
		startNamespaceTag(ch, "Types", "id");
		elementContent(ch, timer.getTimerName());
		endNamespaceTag(ch, "Types", "id");
		startNamespaceTag(ch, "Types", "type");
		elementContent(ch, "timer");
		endNamespaceTag(ch, "Types", "type");
		endNamespaceTag(ch, "Types", "id");
		endNamespaceTag(ch, "Events", "timer");

	}

	public static void createTriTimerStatusTag(ContentHandler ch, int status) {
		String statusName = null;
		// Statuses 0 to 2 map to running, inactive and expired; any other status is written as
		// empty text.
		switch (status) {
		case 0:
			statusName = "running";
			break;
		case 1:
			statusName = "inactive";
			break;
		case 2:
			statusName = "expired";
			break;
		} // end switch

		startNamespaceTag(ch, "Events", "status");
		elementContent(ch, statusName);
		endNamespaceTag(ch, "Events", "status");

	}

	public void createValueTag(ContentHandler ch, Value v, int valueInfo, Value[][] matchDiff) {
		// Callers that have a diff array but no value name come through here.
		createValueTag(ch, v, valueInfo, matchDiff, null);
	}

	public void createValueTag(ContentHandler ch, Value v, int valueInfo) {
		createValueTag(ch, v, valueInfo, null, null);
	}

	/**
	 * Central value writer. The code picks the wrapper, the value goes through the shared SAX
	 * codec, and matchDiff, which may be null, marks differing parts.
	 */
	public void createValueTag(ContentHandler ch, Value v, int valueInfo, Value[][] matchDiff, String valueName) {

		String eventName = "";
		switch (valueInfo) {
		case REF:
			eventName = "ref";
			break;
		case VAL:
			eventName = "val";
			break;
		case MSG_VALUE:
			eventName = "msgValue";
			break;
		case EXC_VALUE:
			eventName = "excValue";
			break;
		case REPL_VALUE:
			eventName = "replValue";
			break;
		case RETURN:
			eventName = "returnValue";
			break;
		case RECEIVED_MESSAGE:
			eventName = "receivedMessage";
			break;
		case TEMPLATE:
			eventName = "tmpl";
			break;
		case VALUE:
			eventName = "value";
			break;
		}

		// For PART_OF_COLLECTION, v must be non-null, because its type and module are read here
		// before the null check further down. A type without a defining module gets the text null
		// as its module.
		if (valueInfo == PART_OF_COLLECTION) {

			RMIAttributesImpl attributes = createRMIAttributesImpl();
			if (valueName == null) {
				addAttribute(attributes, "", "name");
			} else {
				addAttribute(attributes, "", "name", valueName);
			}
			addAttribute(attributes, "", "type", v.getType().getName());
			addAttribute(attributes, "", "module",
					v.getType().getDefiningModule() == null ? "null" : v.getType().getDefiningModule().getModuleName());
			startElement(ch, "Types", "val", attributes);

		} else {
			// A code outside the switch leaves the element name empty.
			startElement(ch, "Events", eventName);
		}

		if (v == null) {
			// Only tmpl uses Templates:null; every other value name, including the collection
			// case, uses Values:null.
			createNullTag(ch, eventName.equals("tmpl") ? "Templates" : "Values");

		} else {
			// The template flag is true only for tmpl. The collection case has an empty event
			// name, so it is always encoded as a plain value.
			saxEncoder.encodeValue(ch, (ExtendedValue) v, matchDiff, eventName.equals("tmpl"));

		} // end else

		// The closing tag must mirror the opening choice above, or the SAX stream would nest
		// incorrectly.
		if (valueInfo == PART_OF_COLLECTION) {
			endNamespaceTag(ch, "Types", "val");
		} else {
			endNamespaceTag(ch, "Events", eventName);
		}
	} // end createValueTag

	public static void createVerdictValueTag(ContentHandler ch, VerdictValue vv) {

		startNamespaceTag(ch, "Events", "verdict");

		if (vv == null) {
			createNullTag(ch, "Values");
		} else {
			// notPresent marks an omitted verdict, which is written as Values:omit instead of a
			// value.
			if (vv.notPresent()) {
				createEmptyElementTag(ch, "Values", "omit");
			} else {
				startNamespaceTag(ch, "Values", "value");
				// Verdicts 0 to 5 map to none, pass, inconc, fail, error and user_error. Any other
				// verdict leaves Values:value empty.
				switch (vv.getVerdict()) {
				case 0:
					elementContent(ch, "none");
					break;
				case 1:
					elementContent(ch, "pass");
					break;
				case 2:
					elementContent(ch, "inconc");
					break;
				case 3:
					elementContent(ch, "fail");
					break;
				case 4:
					elementContent(ch, "error");
					break;
				case 5:
					elementContent(ch, "user_error");
					break;
				}

				endNamespaceTag(ch, "Values", "value");
			} // end else
		} // end else
		endNamespaceTag(ch, "Events", "verdict");
	}

	/**
	 * Builds markup text directly into sb, not through SAX, and inserts portName and portIndex as
	 * given, so they must already be valid inside a double-quoted attribute. For example, p and 2
	 * give <portId name="p" index="2"/>.
	 */
	public static void createPortTag(StringBuffer sb, String portName, int portIndex) {
		sb.append("<portId name=\"");
		sb.append(portName);
		sb.append("\" index=\"");
		sb.append(portIndex);
		sb.append("\"/>");
	}

	/**
	 * Same output as the int overload, but the index text is inserted as given.
	 */
	public static void createPortTag(StringBuffer sb, String portName, String portIndex) {
		sb.append("<portId name=\"");
		sb.append(portName);
		sb.append("\" index=\"");
		sb.append(portIndex);
		sb.append("\"/>");
	}

	/**
	 * Same pattern with a sourcePort element; createSenderPortTag and createDestPortTag differ
	 * only in the element name.
	 */
	public static void createSourcePortTag(StringBuffer sb, String portName, int portIndex) {
		sb.append("<sourcePort name=\"");
		sb.append(portName);
		sb.append("\" index=\"");
		sb.append(portIndex);
		sb.append("\"/>");
	}

	public static void createSenderPortTag(StringBuffer sb, String portName, int portIndex) {
		sb.append("<senderPort name=\"");
		sb.append(portName);
		sb.append("\" index=\"");
		sb.append(portIndex);
		sb.append("\"/>");
	}

	public static void createDestPortTag(StringBuffer sb, String portName, int portIndex) {
		sb.append("<destPort name=\"");
		sb.append(portName);
		sb.append("\" index=\"");
		sb.append(portIndex);
		sb.append("\"/>");
	} // end createDestPortTag

	/**
	 * Each byte becomes two upper-case hex digits, high nibble first. Masking with 0xf after the
	 * shift drops the sign bits, so byte -1 gives FF, and bytes 10 and -61 give 0AC3. A null array
	 * yields an empty buffer.
	 */
	public static StringBuffer dumpByteArray(byte[] vb) {
		StringBuffer sb = new StringBuffer();
		if (vb != null) {
			for (int j = 0; j < vb.length; j++) {
				sb.append(hex.charAt(((vb[j] >> 4) & 0xf)));
				sb.append(hex.charAt((vb[j] & 0xf)));
			}
			return sb;
		} // end if
		return sb;
	}

	private List calculateMatchDiffs(TciParameterList parsValue, TciValueTemplate parsTmpl) {
		ArrayList matchDiffList = new ArrayList();
		for (int i = 0; i < parsValue.size(); i++) {

			Value tciPar = parsValue.get(i).getParameter();
			// Field i of parsTmpl is paired with parameter i by its position in getFieldNames, so
			// the template needs at least as many fields as parsValue has parameters.
			Value templ = ((RecordValue) parsTmpl).getField(((RecordValue) parsTmpl).getFieldNames()[i]);
			Value[][] matchDiff = ((ValueImpl) templ).diffTemplate(tciPar);

			// Parameters without differences add nothing, so list positions do not line up with
			// parameter positions; createTciParameterListTag therefore matches arrays by object
			// identity.
			if (matchDiff.length > 0) {
				matchDiffList.add(matchDiff);
			}
		} // end for
		return matchDiffList;
	}

	private Value[][] calculateTemplateMatchDiffs(List matchDiffList) {
		Value[][] matchDiffArray = (Value[][]) null;

		List newMatchDiffList = new ArrayList();

		// The rows are copied in list order, so the rows of the first parameter's diff come first
		// in the flattened array.
		for (int i = 0; i < matchDiffList.size(); i++) {
			Value[][] m = (Value[][]) matchDiffList.get(i);
			for (int k = 0; k < m.length; k++) {
				newMatchDiffList.add(m[k]);
			}
		}
		// An empty list gives a zero-length array, not null.
		matchDiffArray = (Value[][]) newMatchDiffList.toArray(new Value[newMatchDiffList.size()][]);
		return matchDiffArray;
	}

	// Utility to return String equivalent of component kind
	private String componentKind2String(int componentKind) {
		switch (componentKind) {
		case 0:
			return "control";
		case 1:
			return "mtc";
		case 2:
			return "ptc";
		case 3:
			return "system";
		default:
			return "unknown";
		}
	}

	public static void addAttribute(AttributesImpl attributes, String namespace, String name, String value) {
		String qname = getQName(namespace, name);

		// The namespace URI and the attribute type are always empty; the local name is name, and
		// the qualified name comes from getQName.
		attributes.addAttribute("", name, qname, "", value);
	}

	public static void addAttribute(AttributesImpl attributes, String namespace, String name) {
		// The computed qualified name is used as the value, so with the empty prefix used
		// throughout, the value equals the attribute name; for example, name gives name="name".
		String qname = getQName(namespace, name);
		addAttribute(attributes, "", name, qname);
	}

	public static void startElement(ContentHandler ch, String namespace, String name, Attributes attributes) {
		String qname = getQName(namespace, name);

		// SAX errors are printed, not rethrown, so a failing handler leaves the event partly
		// written while the later calls continue.
		try {
			ch.startElement("", name, qname, attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	private static String getQName(String namespace, String name) {
		String qname;
		// For example, Events and am give Events:am. An empty prefix gives just the name, and a
		// prefix that already ends in a colon is used as is.
		if (namespace.length() == 0 || namespace.endsWith(":")) {
			qname = namespace + name;
		} else {
			qname = namespace + ":" + name;
		}
		return qname;
	}

	public static void startElement(ContentHandler ch, String namespace, String name) {
		String qname = getQName(namespace, name);

		try {
			// Passes the freshly cleared shared attribute object, which also empties any list a
			// caller has built but not yet passed on.
			ch.startElement("", name, qname, createRMIAttributesImpl());
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	// returns the shared static instance, cleared
	private static RMIAttributesImpl createRMIAttributesImpl() {
		// Every caller, across all loggers, gets this same static instance. Clearing it
		// invalidates whatever list was filled before, so each list must be built and passed to
		// startElement before the next call here or to the attribute-less startElement, and events
		// must not be written from several threads at once.
		attributes.clear();
		return attributes;
	}

	public static void endElement(ContentHandler ch, String namespace, String name) {
		String qname;
		// Builds the qualified name without getQName: a prefix ending in a colon is used as is,
		// and any other prefix gets a colon appended, for example Events and am give Events:am.
		if (!namespace.endsWith(":")) {
			qname = namespace + ":" + name;
		} else {
			qname = namespace + name;
		}
		try {
			ch.endElement("", name, qname);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	public static void elementContent(ContentHandler ch, String content) {
		// A null content becomes empty text, so the handler still receives a characters call of
		// length 0.
		if (content == null) {
			content = "";
		}
		char[] charArray = content.toCharArray();
		try {
			ch.characters(charArray, 0, charArray.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	} // end elementContent

	public static void elementCDataContent(ContentHandler ch, String content) {

		try {
			// Sends a TLI processing instruction with the data quoting false just before the text,
			// so the handler sees the two back to back; the text then goes through elementContent,
			// so null becomes empty.
			ch.processingInstruction("TLI", "quoting false");
		} catch (SAXException e) {
			e.printStackTrace();
		}
		String cDataContent = content;

		elementContent(ch, cDataContent);

	}
}
