package com.norlator.ttcn.logging;

/** Executor logging constants. */
public interface ILoggingConstants {
	
	/** Name of the log index file in a written log */
	public static final String TT_LOG_INDEX_FILENAME = "logindex.xml";
	/** Name of the module parameters log file in a written log */
	public static final String TT_MODULE_PARAMETERS_LOG_FILENAME = "modpars.log";
	/** Name of the log meta log index file in a written log */
	public static final String TT_META_LOG_INDEX_FILENAME = "meta_logindex.xml";
	
	/** Log version number. */
	public static final String TT_LOG_VERSION_NUM = "321TT3";
	/** Used TLI logging version */
	public static final String TLI_LOG_VERSION_NUM = "3.2.1";
		
	/** Xml tag name. */
	public static final String SENDER_COMPONENT = "senderComponent";
	/** Xml tag name. */
	public static final String SENDER_COMPONENT_PORT = "senderPort";
	/** Xml tag name. */
	public static final String PORT_CONFIGURATION = "PortConfiguration";
	/** Xml tag name. */
	public static final String SENDER_COMPONENT_PORT_INDEX = "senderPortIndex";
	/** Xml tag name. */
	public static final String SOURCE = "source";
	/** Xml tag name. */
	public static final String RECEIVER_COMPONENT = "receiverComponent";
	/** Xml tag name. */
	public static final String RECEIVER_COMPONENT_PORT = "receiverPort";
	/** Xml tag name. */
	public static final String RECEIVER_COMPONENT_PORT_INDEX = "receiverPortIndex";
	/** Xml tag name. */
	public static final String PARAMETER = "parameter";
	/** Xml tag name. */
	public static final String TLI_PARAMETER = "tliParameter";
	/** Xml tag name. */
	public static final String TRI_PARAMETER = "triParameter";
	/** Xml tag name. */
	public static final String DATA = "data";
	/** Xml tag name. */
	public static final String ENCODED_DATA = "encodedData";
	/** Xml tag name. */
	public static final String DESCRIPTION = "description";
	/** Xml tag name. */
	public static final String MESSAGE = "message";
	/** Xml tag name. */
	public static final String MESSAGE_TYPE = "messageType";
	/** Xml tag name. */
	public static final String EXPECTED_VALUE = "expectedValue";
	/** Xml tag name. */
	public static final String PASS_VALUE = "passValue";
	/** Xml tag name. */
	public static final String EXPECTED_MESSAGE = "expectedMessage";
	/** Xml tag name. */
	public static final String RECEIVED_MESSAGE = "receivedMessage";

	/** Xml tag name. */
	public static final String EXPECTED_SIGNATURE = "expectedSignature";
	
	/** Xml tag name. */
	public static final String EXPECTED_PARAMETERS = "expectedParameters";
	/** Xml tag name. */
	public static final String RECEIVED_SIGNATURE = "receivedSignature";
	/** Xml tag name. */
	public static final String RECEIVED_PARAMETERS = "receivedParameters";

	/** Xml tag name. */
	public static final String RETURN_VALUE = "returnValue";
	/** Xml tag name. */
	public static final String EXPECTED_RETURN_VALUE = "expectedReturnValue";
	/** Xml tag name. */
	public static final String RECEIVED_RETURN_VALUE = "receivedReturnValue";

	/** Xml tag name. */
	public static final String EXCEPTION = "exception";
	/** Xml tag name. */
	public static final String EXPECTED_EXCEPTION = "expectedException";
	/** Xml tag name. */
	public static final String RECEIVED_EXCEPTION = "receivedException";

	/** Xml tag name. */
	public static final String COMPONENT_ID = "componentId";
	/** Xml tag name. */
	public static final String COMPONENT_TYPE = "componentType";
	/** Xml tag name. */
	public static final String ERROR_MESSAGE = "errorMessage";
	/** Xml tag name. */
	public static final String DURATION = "duration";

	/** Xml tag name. */
	public static final String LOG = "log";
	/** Xml tag name. */
	public static final String BEHAVIOR = "behavior";
	/** Xml tag name. */
	public static final String TIMER_ID = "timerId";
	/** Xml tag name. */
	public static final String ERROR = "error";
	/** Xml tag name. */
	public static final String PORT_LIST = "portList";
	/** Xml tag name. */
	public static final String ACTION = "action";

	/** Xml tag delimiter. */
	public static final String START_TAG = "<";
	/** Xml tag delimiter. */
	public static final String START_END_TAG = "</";
	/** Xml tag delimiter. */
	public static final String CLOSE_TAG = ">";
	/** Xml tag delimiter. */
	public static final String EMPTY_CLOSE_TAG = "/>";

	/** Xml tag name. */
	public static final String TESTCASE_ID = "testCaseId";
	/** Xml tag name. */
	public static final String TESTCASE_INDEX = "testCaseIndex";
	/** Xml tag name. */
	public static final String MODULE_ID = "moduleId";

	/** Xml tag name. */
	public static final String TYPE = "type";
	/** Xml tag name. */
	public static final String SIGNATURE_TMPL = "signatureTmpl";
	/** Xml tag name. */
	public static final String CALL = "call";
	/** Xml tag name. */
	public static final String RETURN_VALUE_TEMPLATE = "returnValueTemplate";
	/** Xml tag name. */
	public static final String REPLY = "reply";
	/** Xml tag name. */
	public static final String RAISE = "raise";

	/** Xml tag name. */
	public static final String SOURCE_COMP = "sourceComp";
	/** Xml tag name. */
	public static final String DEST_COMP = "destComp";

	/** Match result text. */
	public static final String MATCH = " MATCHES";
	/** Match result text. */
	public static final String UNMATCH = " MISMATCHES";

	/** Xml tag name. */
	public static final String ENC_RETURN_VALUE = "encReturnValue";
	/** Xml tag name. */
	public static final String ENC_EXCEPTION = "encException";
	/** Xml tag name. */
	public static final String SUT_ADDRESS = "SUTaddress";
	/** Xml tag name. */
	public static final String TLI_COMPONENT_ID = "c";
	
	/** Xml namespace prefix. */
	public static final String TLI_NS_PREFIX = "TLI:";
	/** Xml namespace prefix. */
	public static final String EVENTS_NS_PREFIX = "Events:";
	/** Xml namespace prefix. */
	public static final String TYPES_NS_PREFIX = "Types:";
	/** Xml namespace prefix. */
	public static final String VALUES_NS_PREFIX = "Values:";
	/** Xml namespace prefix. */
	public static final String TEMPLATES_NS_PREFIX = "Templates:";
	
	/** Xml namespace prefix. */
	public static final String TLI_NS_PREFIX_SAX = "TLI";
	/** Xml namespace prefix. */
	public static final String EVENTS_NS_PREFIX_SAX = "Events";
	/** Xml namespace prefix. */
	public static final String TYPES_NS_PREFIX_SAX = "Types";
	/** Xml namespace prefix. */
	public static final String VALUES_NS_PREFIX_SAX = "Values";
	/** Xml namespace prefix. */
	public static final String TEMPLATES_NS_PREFIX_SAX = "Templates";
	
	// Events
	/** Xml tag name. */
	public static final String EVENT_ADDITIONAL_MESSAGE = "am";
	/** Xml tag name. */
	public static final String EVENT_MESSAGE = "m";
	/** Xml tag name. */
	public static final String TS = "ts";
	/** Xml tag name. */
	public static final String LINE = "line";
	/** Xml tag name. */
	public static final String C = "c";
	/** Xml tag name. */
	public static final String SRC = "src";

	/** Xml tag name. */
	public static final String SIGNATURE = "signature";
	/** Xml tag name. */
	public static final String PARS_VALUE = "parsValue";

	/** Xml tag name. */
	public static final String TRANSMISSION_FAILURE = "transmission-failure";

	/** Xml tag name. */
	public static final String ADDRESS = "address";
	/** Xml tag name. */
	public static final String ENCODER_FAILURE = "encoder-failure";
	/** Xml tag name. */
	public static final String DECODER_FAILURE = "decoder-failure";

	/** Xml tag name. */
	public static final String EXC_VALUE = "excValue";

	/** Xml tag name. */
	public static final String REPL_VALUE = "replValue";
	/** Xml tag name. */
	public static final String FROM = "from";
	/** Xml tag name. */
	public static final String MSG_VALUE = "msgValue";

	/** Xml tag name. */
	public static final String ADDRESS_VALUE = "addressValue";
	/** Xml tag name. */
	public static final String ADDRESS_VALUES = "addressValues";

	/** Xml tag name. */
	public static final String PARS = "pars";
	/** Xml tag name. */
	public static final String COMP = "comp";
	/** Xml tag name. */
	public static final String FROM_COMP = "fromComp";
	/** Xml tag name. */
	public static final String ELEMENT = "element";
	/** Xml tag name. */
	public static final String ADDRESS_TMPL = "addressTmpl";
	/** Xml tag name. */
	public static final String FROM_TMPL = "fromTmpl";
	/** Xml tag name. */
	public static final String DIFFS = "diffs";
	
	 // Templates
	/** Xml tag name. */
	public static final String MSG = "msg";
	/** Xml tag name. */
	public static final String NAME = "name";
	/** Xml tag name. */
	public static final String TIMER = "timer";
	/** Xml tag name. */
	public static final String ADDRESSES = "addresses";
	/** Xml tag name. */
	public static final String MSG_TMPL = "msgTmpl";

	/** Xml tag name. */
	public static final String C2 = "c2";
	/** Xml tag name. */
	public static final String PARS_TMPL = "parsTmpl";

	/** Xml tag name. */
	public static final String EXC = "exc";

	/** Xml tag name. */
	public static final String TC_ID = "tcId";

	/** Xml tag name. */
	public static final String DUR = "dur";
	/** Xml tag name. */
	public static final String ELAPSED = "elapsed";

	/** Xml tag name. */
	public static final String REPLY_TMPL = "replTmpl";

	/** Xml tag name. */
	public static final String C1 = "c1";
	/** Xml tag name. */
	public static final String REPL = "repl";

	/** Xml tag name. */
	public static final String COMP_TMPL = "compTmpl";
	/** Xml tag name. */
	public static final String TO_LIST = "to";
	

	/** Xml tag name. */
	public static final String EXC_TMPL = "excTmpl";

	/** Xml tag name. */
	public static final String PORT = "port";
	/** Xml tag name. */
	public static final String PORT1 = "port1";
	/** Xml tag name. */
	public static final String PORT2 = "port2";
	/** Xml tag name. */
	public static final String AT_PORT = "at";
	/** Xml tag name. */
	public static final String TO_PORT = "to";
	/** Xml tag name. */
	public static final String FROM_PORT = "from";

	/** Xml tag name. */
	public static final String VAL = "val";
	/** Xml tag name. */
	public static final String VALUE = "value";
	/** Xml tag name. */
	public static final String EXPR = "expr";

	/** Xml tag name. */
	public static final String VERDICT = "verdict";

	/** Xml tag name. */
	public static final String STATUS = "status";
	/** Xml tag name. */
	public static final String KIND = "kind";
	/** Xml tag name. */
	public static final String CODEC = "codec";

	/** Xml tag name. */
	public static final String TIMER_TMPL = "timerTmpl";

	/** Xml tag name. */
	public static final String REF = "ref";
	/** Xml tag name. */
	public static final String ID = "id";
	
 	 // Verdict values
	/** Verdict value. */
	public static final String VV_PASS = "pass";
	/** Verdict value. */
	public static final String VV_FAIL = "fail";
	/** Verdict value. */
	public static final String VV_INCONC = "inconc";
	/** Verdict value. */
	public static final String VV_ERROR = "error";
	/** Verdict value. */
	public static final String VV_USER_ERROR = "user_error";
	/** Verdict value. */
	public static final String VV_NONE = "none";
	
	/**
	 * These are plain keyword strings for template matching; the constant names match their values
	 * apart from case and underscores.
	 */
	public static final String ANY = "any";
	public static final String ALL = "all";
	public static final String ANY_OR_OMIT = "anyoromit";
	public static final String OMIT = "omit";
	/**
	 * This is the four-letter text null, not a Java null reference.
	 */
	public static final String NULL = "null";
	
	// matching rules
	public static final String TEMPLATE_DEF = "templateDef";
	/**
	 * Each matching rule value is its keyword in lower case without spaces; for example IF_PRESENT
	 * is ifpresent and ONE_OF is oneof.
	 */
	public static final String RANGE = "range";
	public static final String IF_PRESENT = "ifpresent";
	public static final String OF_LENGTH = "oflength";
	public static final String ONE_OF = "oneof";
	public static final String COMPLEMENT = "complement";
	public static final String SUBSET = "subset";
	public static final String SUPERSET = "superset";
	public static final String PERMUTATION = "permutation";
	public static final String PATTERN = "pattern";
	/**
	 * ILoggingConstantsV0 uses TEMPLATE with the value template in this place, so code that refers
	 * to TMPL compiles only against this interface.
	 */
	public static final String TMPL = "tmpl";
	
	// Values for the 'status' attribute:
	public static final String TCI_OK = "TCI_Ok";
	/**
	 * The values use mixed case, TCI_Ok and TRI_Ok, even though the constant names are upper case.
	 */
	public static final String TRI_OK = "TRI_Ok";
	public static final String TCI_ERROR = "TCI_Error";
	public static final String TRI_ERROR = "TRI_Error";
	
	// Values for the 'kind' attribute:
	public static final String INDEX = "index";
	/**
	 * These are the remaining values for the kind attribute, alongside INDEX; IN_OUT is the single
	 * word inout.
	 */
	public static final String PAR = "par";
	public static final String IN = "in";
	public static final String OUT = "out";
	public static final String IN_OUT = "inout";
	
	/**
	 * The values from here on are written exactly as they are compared, in lower case except where
	 * shown otherwise.
	 */
	public static final String ALIVE = "alive";

	/**
	 * MODE and DONE are separate strings; neither value is a prefix of the other.
	 */
	public static final String MODE = "mode";
	public static final String DONE = "done";
	
	public static final String ADDR = "addr";
	
	/**
	 * TCI_PARS and TRI_PARS differ only in their second letter, so a single character decides
	 * which parameter set is meant.
	 */
	public static final String TCI_PARS = "tciPars";

	public static final String TRI_PARS = "triPars";
	
	/**
	 * LEVEL is the bare text level.
	 */
	public static final String LEVEL = "level";
	
	/**
	 * START_CDATA is 9 characters and END_CDATA is 3; DOMContentHandler strips exactly 9 and 12
	 * characters, so it must stay in step with these values.
	 */
	public static final String START_CDATA = "<![CDATA[";
	public static final String END_CDATA = "]]>";	
	
	/**
	 * NUMBER is the bare text number.
	 */
	public static final String NUMBER = "number";
	
	/**
	 * MODULE differs from the module identifier tag MODULE_ID, whose value is moduleId.
	 */
	public static final String MODULE = "module";
	/**
	 * OBJID_ELEMENT keeps an underscore in its value, unlike the camel-case tag names.
	 */
	public static final String OBJID_ELEMENT = "objid_element";
	/**
	 * BODY is the bare text body.
	 */
	public static final String BODY = "body";
	
	// Timer states
	public static final String RUNNING_T = "runningT";
	/**
	 * Timer state values end in T and component state values end in C, so NULL_T, NULL_C and NULL
	 * are three distinct strings.
	 */
	public static final String INACTIVE_T = "inactiveT";
	public static final String EXPIRED_T = "expiredT";
	public static final String NULL_T = "nullT";
	/**
	 * REASON sits among the timer states, but its value is not a timer state.
	 */
	public static final String REASON = "reason";
	
	// Component states
	public static final String INACTIVE_C = "inactiveC";
	/**
	 * These are the component state values, which are distinguished from the timer states by their
	 * trailing C.
	 */
	public static final String RUNNING_C = "runningC";
	public static final String STOPPED_C = "stoppedC";
	public static final String KILLED_C = "killedC";
	public static final String NULL_C = "nullC";
}
