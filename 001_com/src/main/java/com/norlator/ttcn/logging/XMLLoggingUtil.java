/*
 * Builds fragments of an XML test-execution log by appending elements to a caller-supplied
 * StringBuffer, drawing names from the Events:, Types:, Templates: and Values: namespaces. Small
 * byte and int code groups pick element names through switch statements. Methods taking TCI/TRI
 * objects pull out their fields and delegate to overloads taking plain strings, numbers or byte
 * arrays, which build the markup with startNamespaceTag and endNamespaceTag. Encoded bytes
 * (messages, addresses, parameters, exceptions) are written as hex through HexViewer, and some
 * free text is passed through XMLUtil.toValidXMLPCDATA. All members are static and the only thing
 * written is the given buffer; two further methods collect template match differences for
 * parameter lists instead of writing XML.
 */
package com.norlator.ttcn.logging;

import com.norlator.util.HexViewer;
import com.norlator.util.xml.XMLUtil;

import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.util.ArrayList;
import java.util.List;

import org.etsi.ttcn.tci.ComponentStatus;
import org.etsi.ttcn.tci.QualifiedName;
import org.etsi.ttcn.tci.RecordValue;
import org.etsi.ttcn.tci.TciNonValueTemplate;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciStatus;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.TciValueTemplate;
import org.etsi.ttcn.tci.TimerStatus;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;
import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriAddressList;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.TriTimerId;

/*  
 The util to generate the XML logging files
 */
public class XMLLoggingUtil {
	// String constants for the conversion to XML
	static final String NL = "";

	static final String SLASH = "/";
	/**
	 * Codes for createTriComponentIdTag's element name; COMP also selects the owning-component
	 * element in createTriPortIdTag, and FROM is accepted by createTciNonValueTemplateTag as well.
	 */
	public static final byte COMP = 0, TO = 2, C1 = 3, C2 = 4, FROM = 5,
			FROM_COMP = 6;
	/**
	 * Codes accepted by createStringTag, each mapped to an Events: element of the same lower-case
	 * name.
	 */
	public static final byte CODEC_STRING = 0, KIND_STRING = 1, NAME_STRING = 2, ACTION_STRING = 3, STATUS_STRING = 4, LOG_STRING = 5, REASON_STRING = 6;
	/**
	 * Codes accepted by createBooleanTag.
	 */
	public static final byte STATUS_BOOLEAN = 0, ALIVE_BOOLEAN = 1,
			DONE_BOOLEAN = 2;
	public static final byte PART_OF_COLLECTION = 0, REF = 1, VAL = 2,
			MSG_VALUE = 3,
			EXC_VALUE = 5, REPL_VALUE = 6, RETURN = 7, VALUE_TEMPLATE = 8,
			RECEIVED_MESSAGE = 9, TMPL = 10, VALUE = 11, ADDRESS = 12,
			EXPR = 13, ADDRESS_VALUE = 14;
	/**
	 * Codes for createTciStatusTag choosing between the encoder-failure and decoder-failure
	 * elements.
	 */
	public static final byte ENCODER_FAILURE = 0, DECODER_FAILURE = 1;
	/**
	 * Character codes ('a' is 97 up to 'f' at 102), so in createTriPortIdTag they cannot collide
	 * with COMP, which is 0.
	 */
	public static final byte PORT = 'a', PORT1 = 'b', PORT2 = 'c',
			AT_PORT = 'd', TO_PORT = 'e', FROM_PORT = 'f';
	public static final byte MSG_TMPL = 0, ADDRESS_TMPL = 1,
			EXCEPTION_TMPL = 2, SIGNATURE_TMPL = 3, PARS_TMPL = 4,
			REPL_TMPL = 5;
	/**
	 * Codes for createTciNonValueTemplateTag; with FROM at 5 all four accepted values differ, so
	 * one switch can tell them apart.
	 */
	public static final byte COMP_TMPL = 0, TIMER_TMPL = 1, FROM_TMPL = 2;

	public static final byte DEFAULT_LOGGING = 0, TDOM_LOGGING = 1,
			STRING_BUFFER_LOGGING = 2;
	// kinds of non-value templates
	public static final int IS_TEMPLATE_DEF = 0, IS_ALL = 1, IS_ANY = 2;

	/**
	 * Create in the StringBuffer the beginning of the XML tag: "<", plus the
	 * namespace and the name, plus ">".
	 */
	public static void startNamespaceTag(StringBuffer sb, String nameSpace,
			String name) {
		sb.append("<").append(nameSpace).append(name).append(">");
	}

	/**
	 * Create in the StringBuffer the closing XML tag: "</", plus the namespace
	 * and the name, plus ">".
	 */
	public static void endNamespaceTag(StringBuffer sb, String nameSpace,
			String name) {
		// The closing marker is "<" followed by SLASH; for example ("Events:", "kind") yields
		// </Events:kind>.
		sb.append("<").append(SLASH).append(nameSpace).append(name).append(">");
	}

	/**
	 * Create in the StringBuffer the beginning of the XML tag: "<", plus the
	 * name parts, plus ">".
	 */
	public static void startTag(StringBuffer sb, String... nameParts) {
		sb.append("<");
		// Parts are joined with no separator, so any attribute part must bring its own leading
		// space.
		for (String namePart : nameParts) {
			sb.append(namePart);
		}
		sb.append(">");
	}

	public static void startTag(StringBuffer sb, String name) {
		sb.append("<").append(name).append(">");
	}

	public static void startTag(StringBuffer sb, StringBuffer name) {
		sb.append("<").append(name).append(">");
	}

	public static void endTag(StringBuffer sb, StringBuffer name) {
		sb.append("<").append(SLASH).append(name).append(">");
	}

	/**
	 * Create in the StringBuffer the beginning of the XML tag of a log event:
	 * "<", plus the event name, plus its time attribute.
	 */
	public static void startLogTag(StringBuffer log, String logEvent, long time) {
		// For example ("ev", 42) produces <ev time="42">, an open element the caller must close
		// with endTag.
		log.append("<");
		log.append(logEvent);
		log.append(" time=\"");
		log.append(time);
		log.append("\"");
		log.append(">");
	}

	/**
	 * Create in the StringBuffer the closing XML tag: "</", plus the name,
	 * plus ">".
	 */
	public static void endTag(StringBuffer sb, String name) {
		sb.append("<").append(SLASH).append(name).append(">");
	}

	/**
	 * Create a XML tag for Events:alive or Events:done
	 * 
	 * @param sb
	 * @param bool
	 * @param name
	 */
	public static void createBooleanTag(StringBuffer sb, boolean bool,
			byte name) {
		String s = null;
		switch (name) {
		case ALIVE_BOOLEAN:
			s = "alive";
			break;

		case DONE_BOOLEAN:
			s = "done";
			break;
		}
		startNamespaceTag(sb, "Events:", s);
		sb.append(bool);
		endNamespaceTag(sb, "Events:", s);
		sb.append(NL);
	}

	/**
	 * Create an empty XML element tag.
	 */
	public static void createEmptyElementTag(StringBuffer sb, String name) {
		sb.append("<").append(name).append(SLASH).append(">").append(NL);
	}

	/**
	 * Create a XML null tag of the namespace
	 */
	public static void createNullTag(StringBuffer sb, String nameSpacePrefix) {
		// For example "Types:" produces <Types:null/>.
		createEmptyElementTag(sb, nameSpacePrefix + "null");
	}

	/**
	 * Create a QualifiedName tag
	 * 
	 * @param sb
	 * @param qn
	 */
	public static void createQualifiedNameTag(StringBuffer sb,
			QualifiedName qn, boolean event) {
		createQualifiedNameTag(sb, qn.getModuleName(), qn.baseName(), event);
	}

	/**
	 * Create a QualifiedName tag given direct module name and base name
	 * 
	 * @param sb
	 * @param moduleName
	 * @param baseName
	 */
	public static void createQualifiedNameTag(StringBuffer sb,
			String moduleName, String baseName, boolean event) {
		sb.append("<");
		// The event flag alone decides the prefix: true gives Events:name, false gives Types:name.
		sb.append(new StringBuffer(event ? "Events:" : "Types:").append("name"));
		// A null module name drops the moduleName attribute entirely, while baseName is always
		// written; the element is self-closing.
		if (moduleName != null) {
			sb.append(" moduleName=\"").append(moduleName).append("\"");
		}
		sb.append(" baseName=\"").append(baseName).append("\"/").append(">")
				.append(NL);

	}

	/**
	 * Create a string tag Events:codec, Events:kind, Events:name, Events:action,
	 * Events:status, Events:log or Events:reason
	 * 
	 * @param sb
	 * @param s
	 * @param name
	 */
	public static void createStringTag(StringBuffer sb, String s, byte name) {
		String myName = null;

		switch (name) {
		case CODEC_STRING:
			myName = "codec";
			break;

		case KIND_STRING:
			myName = "kind";
			break;

		case NAME_STRING:
			myName = "name";
			break;

		case ACTION_STRING:
			myName = "action";
			break;

		case STATUS_STRING:
			myName = "status";
			break;
		case LOG_STRING:
			myName = "log";
			break;
		case REASON_STRING:
			myName = "reason";
			break;

		}
		startNamespaceTag(sb, "Events:", myName);
		// The text is passed through XMLUtil.toValidXMLPCDATA before it goes between the tags.
		sb.append(XMLUtil.toValidXMLPCDATA(s));
		endNamespaceTag(sb, "Events:", myName);
		sb.append(NL);
	}

	/**
	 * Create Events:compTmpl, Events:timerTmpl or Events:fromTmpl
	 * 
	 * @param sb
	 * @param tnvt
	 * @param name
	 */
	public static void createTciNonValueTemplateTag(StringBuffer sb,
			TciNonValueTemplate tnvt, byte name) {
		// A null template writes nothing at all, not even an empty wrapper element.
		if (tnvt == null)
			return;
		int kind;
		// isAll is tested before isAny, so a template reporting both is logged as Templates:all.
		if (tnvt.isAll())
			kind = IS_ALL;
		else if (tnvt.isAny())
			kind = IS_ANY;
		else
			kind = IS_TEMPLATE_DEF;
		// The template definition string is fetched in every case and is only used when the kind
		// is IS_TEMPLATE_DEF.
		createTciNonValueTemplateTag(sb, name, kind, tnvt.getTemplateDef());
	}

	/**
	 * Create Events:compTmpl, Events:timerTmpl, Events:fromTmpl or Events:from
	 * from given params
	 * 
	 * @param sb
	 * @param name
	 * @param kind
	 * @param templateDef
	 */
	public static void createTciNonValueTemplateTag(StringBuffer sb,
			byte name, int kind, String templateDef) {
		String myName = null;

		switch (name) {
		case COMP_TMPL:
			myName = "compTmpl";
			break;

		case TIMER_TMPL:
			myName = "timerTmpl";
			break;

		case FROM_TMPL:
			myName = "fromTmpl";
			break;

		case FROM:
			myName = "from";
			break;

		}
		startNamespaceTag(sb, "Events:", myName);
		sb.append(NL);
		// A kind other than the three known values leaves the wrapper element empty.
		switch (kind) {

		case IS_TEMPLATE_DEF:
			startNamespaceTag(sb, "Templates:", "templateDef");
			// The definition text is appended unchanged, without the PCDATA conversion used by
			// createStringTag.
			sb.append(NL).append(templateDef).append(NL);
			endNamespaceTag(sb, "Templates:", "templateDef");
			sb.append(NL);
			break;

		case IS_ANY:
			createEmptyElementTag(sb, "Templates:any");
			sb.append(NL);
			break;

		case IS_ALL:
			createEmptyElementTag(sb, "Templates:all");
			sb.append(NL);
			break;

		}
		endNamespaceTag(sb, "Events:", myName);
		sb.append(NL);
	}

	/**
	 * Create a portId tag Types:comp, Events:port, Events:port1, Events:port2,
	 * Events:from, Events:to, Events:at
	 * 
	 * @param sb
	 * @param tpi
	 * @param name
	 */
	public static void createTriPortIdTag(StringBuffer sb, TriPortId tpi,
			byte name) {
		String myName = null;

		switch (name) {
		case COMP:
			myName = "comp";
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

		case PORT:
			myName = "port";
			break;

		case PORT1:
			myName = "port1";
			break;

		case PORT2:
			myName = "port2";
			break;

		}
		String tagNameSpace;
		// Only COMP places the wrapper in the Types: namespace; every port code uses Events:.
		if (name == COMP) {
			tagNameSpace = "Types:";
		} else {
			tagNameSpace = "Events:";
		}
		startNamespaceTag(sb, tagNameSpace, myName);
		sb.append(NL);
		// The port's owning component is always nested first as a Types:comp element, passed as
		// non-event so its prefix is Types:.
		createTriComponentIdTag(sb, tpi.getComponent(), COMP, false);
		sb.append(NL);
		startNamespaceTag(sb, "Types:", "port");
		sb.append(NL);
		startNamespaceTag(sb, "Types:", "id");
		sb.append(NL);
		startNamespaceTag(sb, "Types:", "name");
		sb.append(tpi.getPortName());
		endNamespaceTag(sb, "Types:", "name");
		sb.append(NL);
		startNamespaceTag(sb, "Types:", "id");
		sb.append(tpi.getPortName());
		endNamespaceTag(sb, "Types:", "id");
		sb.append(NL);
		startNamespaceTag(sb, "Types:", "type");
		sb.append(tpi.getPortTypeName());
		endNamespaceTag(sb, "Types:", "type");
		sb.append(NL);
		endNamespaceTag(sb, "Types:", "id");
		sb.append(NL);
		startNamespaceTag(sb, "Types:", "index");
		// After the nested id block closes, the port index is written as its own Types:index
		// element inside Types:port.
		sb.append(tpi.getPortIndex());
		endNamespaceTag(sb, "Types:", "index");
		sb.append(NL);
		endNamespaceTag(sb, "Types:", "port");
		sb.append(NL);

		endNamespaceTag(sb, tagNameSpace, myName);
		sb.append(NL);
	}

	/**
	 * Create these kind of tags: Events:comp, Events:c1, Events:c2, Events:to,
	 * Events:from, Types:comp
	 * 
	 * @param sb
	 * @param tci
	 * @param name
	 */
	public static void createTriComponentIdTag(StringBuffer sb,
			TriComponentId tci, byte name, boolean event) {
		// A null component is passed on with availability flag 0, which makes the other overload
		// write Types:null in place of the id block.
		if (tci == null) {
			createTriComponentIdTag(sb, 0, null, null, null, name, event);
		} else {
			createTriComponentIdTag(sb, 1, tci.getComponentId(),
					tci.getComponentName(), tci.getComponentTypeName(), name,
					event);
		}
	}

	public static void createTriComponentIdTag(StringBuffer sb,
			int componentAvailable, String componentId, String componentName,
			String componentTypeName, byte name, boolean event) {
		String myName = null;

		switch (name) {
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

		case COMP:
			myName = "comp";
			break;

		}
		startNamespaceTag(sb, (event ? "Events:" : "Types:"), myName);
		sb.append(NL);
		// Only the value 0 means absent; any other value writes the full id block.
		if (componentAvailable == 0) {
			createNullTag(sb, "Types:");
		} else {
			startNamespaceTag(sb, "Types:", "id");
			sb.append(NL);
			startNamespaceTag(sb, "Types:", "name");
			// When the component has no name, its id is written into the name element instead.
			sb.append(componentName == null ? componentId : componentName);
			endNamespaceTag(sb, "Types:", "name");
			sb.append(NL);
			startNamespaceTag(sb, "Types:", "id");
			sb.append(componentId);
			endNamespaceTag(sb, "Types:", "id");
			sb.append(NL);
			startNamespaceTag(sb, "Types:", "type");
			sb.append(componentTypeName);
			endNamespaceTag(sb, "Types:", "type");
			sb.append(NL);
			endNamespaceTag(sb, "Types:", "id");
			sb.append(NL);
		}
		endNamespaceTag(sb, (event ? "Events:" : "Types:"), myName);
		sb.append(NL);

	}

	public static void createTriComponentStatusTag(StringBuffer sb, int status) {
		String statusName = null;
		// Status 0 to 3 map to inactive, running, stopped and killed; any other value leaves
		// statusName null, which StringBuffer appends as the text "null".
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
		startNamespaceTag(sb, "Events:", "status");
		sb.append(statusName);
		endNamespaceTag(sb, "Events:", "status");
		sb.append(NL);
	}

	public static void createTciTestCaseIdTag(StringBuffer sb, TciTestCaseId ttci) {
		// Delegates with the test case's module and base name, so the id is logged as a nested
		// Types:name element.
		createTciTestCaseIdTag(sb, ttci.getModuleName(), ttci.baseName());
	}

	public static void createTciTestCaseIdTag(StringBuffer sb,
			String moduleName, String baseName) {
		startNamespaceTag(sb, "Events:", "tcId");
		sb.append(NL);
		createQualifiedNameTag(sb, moduleName, baseName, false);
		sb.append(NL);
		endNamespaceTag(sb, "Events:", "tcId");
		sb.append(NL);
	}

	public static void createTriTimerDurationTag(StringBuffer sb,
			TriTimerDuration ttd) {
		// The overloads taking a TriTimerDuration read getDuration and funnel into the double
		// version, defaulting elapsed to false.
		createTriTimerDurationTag(sb, ttd, false);
	}

	public static void createTriTimerDurationTag(StringBuffer sb,
			TriTimerDuration ttd, boolean elapsed) {
		createTriTimerDurationTag(sb, ttd.getDuration(), elapsed);
	}

	public static void createTriTimerDurationTag(StringBuffer sb,
			double ttd) {
		createTriTimerDurationTag(sb, ttd, false);
	}

	public static void createTriTimerDurationTag(StringBuffer sb,
			double ttd, boolean elapsed) {
		// The flag picks the element name, Events:elapsed or Events:dur; the double is appended as
		// Java renders it, so 1.5 becomes "1.5".
		String tag = elapsed ? "elapsed" : "dur";
		startNamespaceTag(sb, "Events:", tag);
		sb.append(NL);
		sb.append(ttd);
		sb.append(NL);
		endNamespaceTag(sb, "Events:", tag);
		sb.append(NL);
	}

	public static String componentKind2String(int componentKind) {
		// Kinds 0 to 3 give control, mtc, ptc and system; anything else, negatives included, gives
		// "unknown".
		switch (componentKind) {
		default:
			return "unknown";

		case 0:
			return "control";

		case 1:
			return "mtc";

		case 2:
			return "ptc";

		case 3:
			return "system";
		}
	}

	public static void createVerdictValueTag(StringBuffer sb, VerdictValue vv) {
		// A null verdict is encoded as -2 and an absent one as -1 before delegating, so the int
		// overload can tell both apart from real verdicts.
		if (vv == null)
			createVerdictValueTag(sb, -2);
		else if (vv.notPresent())
			createVerdictValueTag(sb, -1);
		else
			createVerdictValueTag(sb, vv.getVerdict());
	}

	public static void createVerdictValueTag(StringBuffer sb, int vv) {
		startNamespaceTag(sb, "Events:", "verdict");
		sb.append(NL);

		// The sentinels -2 and -1 give Values:null and Values:omit instead of a Values:value
		// element.
		if (vv == -2)
			createNullTag(sb, "Values:");
		else if (vv == -1) {
			createEmptyElementTag(sb, "Values:omit");
		} else {

			startNamespaceTag(sb, "Values:", "value");
			// Verdicts 0 to 5 map to none, pass, inconc, fail, error and user_error; any other
			// number leaves the Values:value element empty.
			switch (vv) {
			case 0:
				sb.append("none").append(NL);
				break;

			case 1:
				sb.append("pass").append(NL);
				break;

			case 2:
				sb.append("inconc").append(NL);
				break;

			case 3:
				sb.append("fail").append(NL);
				break;

			case 4:
				sb.append("error").append(NL);
				break;

			case 5:
				sb.append("user_error").append(NL);
				break;
			}
			endNamespaceTag(sb, "Values:", "value");
			sb.append(NL);
		}
		endNamespaceTag(sb, "Events:", "verdict");
		sb.append(NL);
	}

	public static void createTriTimerIdTag(StringBuffer sb, TriTimerId timer) {
		createTriTimerIdTag(sb, timer.getTimerName(), timer.getTimerName());
	}

	public static void createTriTimerIdTag(StringBuffer sb, String timerName,
			String timerId) {
		startNamespaceTag(sb, "Events:", "timer");
		sb.append(NL);
		{
			startNamespaceTag(sb, "Types:", "id");
			sb.append(NL);
			{
				startNamespaceTag(sb, "Types:", "name");
				sb.append(NL);
				{
					sb.append(timerName);

				}
				sb.append(NL);
				endNamespaceTag(sb, "Types:", "name");
				startNamespaceTag(sb, "Types:", "id");
				sb.append(NL);
				{
					sb.append(timerId);

				}
				sb.append(NL);
				endNamespaceTag(sb, "Types:", "id");
				startNamespaceTag(sb, "Types:", "type");
				sb.append(NL);
				{
					sb.append("timer");

				}
				sb.append(NL);
				endNamespaceTag(sb, "Types:", "type");
			}
			endNamespaceTag(sb, "Types:", "id");
			sb.append(NL);

		}
		endNamespaceTag(sb, "Events:", "timer");
		sb.append(NL);
	}

	public static void createMessage(String m, StringBuffer sb) {
		startNamespaceTag(sb, "Events:", "m");
		// A null message still produces the element pair, just with no content.
		if (m != null) {
			sb.append(XMLUtil.toValidXMLPCDATA(m));
		}
		endNamespaceTag(sb, "Events:", "m");
		sb.append(NL);
	}

	public static void createLevel(int level, StringBuffer sb) {
		startNamespaceTag(sb, "Events:", "level");
		sb.append(NL);
		sb.append(level);
		sb.append(NL);
		endNamespaceTag(sb, "Events:", "level");
		sb.append(NL);
	}

	public static void createTriAddressTag(StringBuffer sb, TriAddress ta,
			boolean event) {
		// A null address is passed on as a null byte array and handled by the byte-array overload.
		byte[] encodedMessage = ta == null ? null : ta.getEncodedAddress();
		createTriAddressTag(sb, encodedMessage, event);

	}

	public static void createTriAddressTag(StringBuffer sb, byte[] ta,
			boolean event) {
		sb.append("<").append((event ? "Events:address" : "Types:addr"));
		sb.append(" val=\"");
		// If the hex dump throws NullPointerException, the text null is appended in its place;
		// anything already dumped before the exception stays in the buffer.
		try {
			HexViewer.dumpByteArray(sb, ta);
		} catch (NullPointerException e) {
			sb.append("null");
		}
		sb.append("\"/").append(">");
		sb.append(NL);
	}

	public static void createTciStatusTag(StringBuffer sb, TciStatus ts,
			byte name) {
		String myName = null;
		if (name == ENCODER_FAILURE) {
			myName = "encoder-failure";
		} else if (name == DECODER_FAILURE) {
			myName = "decoder-failure";
		}
		startNamespaceTag(sb, "Events:", myName);

		// Only status 0 (TCI_Ok) and -1 (TCI_Error) are named; any other status leaves the element
		// empty.
		if (ts.getStatus() == 0) {
			sb.append("TCI_Ok");
		} else if (ts.getStatus() == -1) {
			sb.append("TCI_Error");
		}
		endNamespaceTag(sb, "Events:", myName);
		sb.append(NL);
	}

	public static void createTriMessageTag(StringBuffer sb, TriMessage tm,
			String msgTag) {
		sb.append("<");
		sb.append(new StringBuffer("Events:").append(msgTag));
		sb.append(" val=\"");
		byte[] encodedMessage;
		// A null message is replaced by an empty array, so the val attribute is written empty
		// instead of going down a null path.
		if (tm != null) {
			encodedMessage = tm.getEncodedMessage();
		} else {
			encodedMessage = new byte[0];
		}
		HexViewer.dumpByteArray(sb, encodedMessage);
		sb.append("\"/").append(">").append(NL);
	}

	/**
	 * Creates an Events:msg tag holding the encoded message
	 * 
	 * @param sb
	 * @param tm
	 */
	public static void createTriMessageTag(StringBuffer sb, TriMessage tm) {
		createTriMessageTag(sb, tm, "msg");

	}

	public static void createTriStatusTag(StringBuffer sb, TriStatus ts) {
		startNamespaceTag(sb, "Events:", "transmission-failure");
		if (ts.getStatus() == 0) {
			sb.append("TRI_Ok");
		} else if (ts.getStatus() == -1) {
			sb.append("TRI_Error");
		}
		endNamespaceTag(sb, "Events:", "transmission-failure");
		sb.append(NL);
	}

	public static List<Value[][]> calculateMatchDiffs(
			final TciParameterList parsValue, final TciValueTemplate parsTmpl) {
		final List<Value[][]> matchDiffList = new ArrayList<Value[][]>();
		// Parameters are paired with template fields by position: the i-th parameter is compared
		// with the i-th field name of the template. The template must be a RecordValue with at
		// least as many fields as there are parameters, and each field must be a ValueImpl, or the
		// casts and indexing fail.
		for (int i = 0; i < parsValue.size(); i++) {
			final Value tciPar = parsValue.get(i).getParameter();
			final Value templ = ((RecordValue) parsTmpl).getField(((RecordValue) parsTmpl).getFieldNames()[i]);
			Value[][] matchDiff = ((ValueImpl) templ).diffTemplate(tciPar);
			// Only non-null, non-empty diffs are kept, so a parameter that fully matches adds no
			// entry, and the list index no longer equals the parameter index.
			if (matchDiff != null && matchDiff.length > 0) {
				matchDiffList.add(matchDiff);
			}
		}
		return matchDiffList;
	}

	public static Value[][] calculateTemplateMatchDiffs(
			final List<Value[][]> matchDiffList) {
		Value[][] matchDiffArray = null;
		final List<Value[]> newMatchDiffList = new ArrayList<Value[]>();
		// The per-parameter arrays are flattened in order; for example lists holding 2 and 3 rows
		// give one array of 5 rows, the first two coming from the first entry.
		for (int i = 0; i < matchDiffList.size(); i++) {
			final Value[][] m = matchDiffList.get(i);
			for (int k = 0; k < m.length; k++) {
				newMatchDiffList.add(m[k]);
			}
		}
		// An empty list yields a zero-length array, never null.
		matchDiffArray = newMatchDiffList.toArray(new Value[newMatchDiffList.size()][]);
		return matchDiffArray;
	}

	public static void createActionTag(StringBuffer sb, String action) {
		startNamespaceTag(sb, "Events:", "action");
		sb.append(XMLUtil.toValidXMLPCDATA(action));
		endNamespaceTag(sb, "Events:", "action");
		sb.append(NL);
	}

	public static void createTriAddressListTag(StringBuffer sb,
			TriAddressList tal) {
		startNamespaceTag(sb, "Events:", "addresses");
		sb.append(NL);

		// An empty list writes just the opening and closing Events:addresses tags; each address is
		// written as a self-closing Types:addr element.
		if (tal.size() != 0) {
			for (int i = 0; i < tal.size(); i++) {
				createTriAddressTag(sb, tal.get(i), false);
			}
		}

		endNamespaceTag(sb, "Events:", "addresses");
		sb.append(NL);

	}

	public static void createTriSignatureIdTag(StringBuffer sb,
			TriSignatureId tsi) {
		createTriSignatureIdTag(sb, tsi.getSignatureName());
	}

	public static void createTriSignatureIdTag(StringBuffer sb, String tsi) {
		// Writes one self-closing Events:signature element with the signature name in its val
		// attribute.
		sb.append("<").append(("Events:")).append("signature").append(" ").append("val").append("=\"").append(tsi)
				.append("\"").append("/").append(">");

		sb.append(NL);
	}

	public static void createTriParameterTag(StringBuffer sb, TriParameter tp,
			boolean event) {
		byte[] encodedParam;

		// A null parameter is logged with an empty byte array, the name "value" and the mode
		// "out".
		if (tp == null) {
			encodedParam = new byte[0];
		} else {
			encodedParam = tp.getEncodedParameter();
		}
		String elementName = null;
		if (event) {
			elementName = "Events:repl";
		} else {
			elementName = "Types:par";
		}
		String passingModeType = null;
		if (tp != null) {
			// Passing modes 0, 1 and 2 map to in, inout and out; any other mode leaves the mode
			// null, which is appended as the text "null".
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

			}
		} else {
			passingModeType = "out";
		}
		String parameterName;
		if (tp != null) {
			parameterName = tp.getParameterName();
		} else {
			parameterName = "value";
		}
		// The element name and its name and mode attributes are built into one StringBuffer,
		// because startTag wraps its argument in angle brackets as a single unit.
		startTag(sb, new StringBuffer(elementName).append(" name=\"")
				.append(parameterName).append("\" mode=\"")
				.append(passingModeType).append("\""));
		sb.append(NL);
		startNamespaceTag(sb, "Types:", "val");
		sb.append(NL);
		HexViewer.dumpByteArray(sb, encodedParam);
		sb.append(NL);
		endNamespaceTag(sb, "Types:", "val");
		sb.append(NL);
		endTag(sb, elementName);
		sb.append(NL);
	}

	public static void createTriExceptionTag(StringBuffer sb, TriException te) {
		// Delegates the exception's encoded bytes to the byte-array overload, which writes them as
		// hex in the val attribute of Events:exc.
		createTriExceptionTag(sb, te.getEncodedException());
	}

	public static void createTriExceptionTag(StringBuffer sb,
			byte[] encodedException) {
		sb.append("<");
		sb.append(new StringBuffer("Events:").append("exc"));
		sb.append(" val=\"");
		// As in createTriAddressTag, a NullPointerException during the dump is replaced by the
		// text null.
		try {
			HexViewer.dumpByteArray(sb, encodedException);
		} catch (NullPointerException e) {
			sb.append("null");
		}
		sb.append("\"/").append(">").append(NL);
	}

	public static void createComponentStatusTag(StringBuffer sb,
			ComponentStatus cs) {
		startNamespaceTag(sb, "Events:", "transmission-failure");
		// Component statuses 0 to 4 are written as inactiveC, runningC, stoppedC, killedC and
		// nullC; other values leave the element empty.
		switch (cs.getComponentStatus()) {
		case 0:
			sb.append("inactiveC");
			break;

		case 1:
			sb.append("runningC");
			break;

		case 2:
			sb.append("stoppedC");
			break;

		case 3:
			sb.append("killedC");
			break;
		case 4:
			sb.append("nullC");
			break;
		}
		endNamespaceTag(sb, "Events:", "transmission-failure");
		sb.append(NL);
	}

	public static void createTimerStatusTag(StringBuffer sb, TimerStatus ts) {
		startNamespaceTag(sb, "Events:", "transmission-failure");
		// Timer statuses 0 to 3 are written as runningT, inactiveT, expiredT and nullT; other
		// values leave the element empty.
		switch (ts.getTimerStatus()) {
		case 0:
			sb.append("runningT");
			break;

		case 1:
			sb.append("inactiveT");
			break;

		case 2:
			sb.append("expiredT");
			break;

		case 3:
			sb.append("nullT");
			break;
		}
		endNamespaceTag(sb, "Events:", "transmission-failure");
		sb.append(NL);
	}

}
