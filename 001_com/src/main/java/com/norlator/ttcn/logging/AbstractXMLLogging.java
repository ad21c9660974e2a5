/*
 * Turns TTCN-3 test-logging callbacks into XML fragments and passes each finished fragment to the
 * abstract log method that subclasses implement. A writing event method creates a fresh
 * StringBuffer and opens a TLI: element through tciTLStartLogTag, which adds the timestamp,
 * source, line and calling component. It then appends child elements for its arguments in a fixed
 * order, closes the element with the same prefix and event name, and calls log(sb). Values and
 * templates are encoded by one static XMLNomatchCodec that the constructor creates and all
 * instances share. Mismatch events first ask the template for a match difference, which the codec
 * receives together with both the value and the template. Several overloads have empty bodies and
 * write nothing.
 */
package com.norlator.ttcn.logging;

import com.norlator.ttcn.tci.ExtendedTciTypeClass;
import com.norlator.ttcn.tci.TciStatusImpl;
import com.norlator.ttcn.tciext.ExtendedValue;
import com.norlator.ttcn.tri.TriComponentIdImpl;
import com.norlator.ttcn.tri.TriPortIdImpl;
import com.norlator.util.xml.XMLUtil;
import com.norlator.xml.codec.AbstractXMLCodec;
import com.norlator.xml.codec.XMLCodecException;
import com.norlator.xml.codec.XMLCodecFactory;
import com.norlator.xml.codec.XMLNomatchCodec;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.util.Enumeration;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.etsi.ttcn.tci.QualifiedName;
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
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.TriTimerId;

public abstract class AbstractXMLLogging extends LoggingAdapter implements LoggingHelperInterface, TciTLProvidedV441TT, ExtendedTciTypeClass {

    /**
     * Static, so it is shared by all instances, by the private value helper and by the static
     * createTciValueTemplateTag. Each constructor call replaces it with a codec built from that
     * instance's runtime bindings, so the most recently constructed logger decides how values are
     * encoded for every instance. The static template helper reads it directly, so at least one
     * instance must have been constructed before that helper is used.
     */
    private static XMLNomatchCodec xmlEncoder;

    public boolean portExists = true;

    /**
     * Constructor.
     * 
     * @param rb the runtime bindings
     */
    public AbstractXMLLogging(RB rb) {
        // Builds the nomatch codec from the given runtime bindings, passing false, and stores it
        // in the shared static field; earlier instances then also encode through this new codec.
        xmlEncoder = XMLCodecFactory.getXMLNomatchCodec(rb, false);

        // creates a document builder once; the result is discarded
        try {
            DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (ParserConfigurationException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public abstract void log(String msg);

    /**
     * This is where the finished fragments go. Each writing event method in this class hands its
     * buffer here after closing the outer TLI: element, so the subclass alone decides where and
     * how the XML is written. The String overload above belongs to the inherited contract; the
     * methods shown here only call this StringBuffer form.
     */
    public abstract void log(StringBuffer msg);

    /** {@inheritDoc} */
    @Override
    public void tliAction(String am, long ts, String src, int line, TriComponentId c, String action) {
        // Shows the pattern the other writing event methods follow: open with tciTLStartLogTag,
        // add the event-specific children, close with endNamespaceTag using the same TLI: prefix
        // and event name, then log. The start helper leaves the element open, so the close call
        // must name the same event or the fragment is unbalanced.
        StringBuffer sb = new StringBuffer();
        tciTLStartLogTag(sb, "tliAction", am, ts, src, line, c);

        XMLLoggingUtil.createActionTag(sb, action);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliAction");

        sb.append("");

        log(sb);
    }

    @Override
    public void tliMatchMismatch(String am, long ts, String src, int line, TriComponentId c, Value value, Value template, TciValueDifferenceList diffs) {
        // The template is cast to ValueImpl to compute the match difference, so a template of
        // another Value implementation throws ClassCastException before anything is written. The
        // one diff array is given to both value tags below, so the codec receives the same match
        // information for the expression and the template.
        Value[][] matchDiff = ((ValueImpl) template).diffTemplate(value);

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliMatchMismatch", am, ts, src, line, c);

        // Code 13 selects the expr tag and code 10 the tmpl tag. tmpl is the only tag name for
        // which createValueTag encodes through encodeStringAsTemplate, so the second argument is
        // written as a template rather than as a plain value.
        createValueTag(sb, value, 13, matchDiff);
        createValueTag(sb, template, 10, matchDiff);
        // The difference list comes after the two values. Each entry becomes a Templates:diff
        // element, which has a desc attribute when the difference carries a description.
        createTciValueDifferenceListTag(sb, diffs);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliMatchMismatch");

        sb.append("");

        log(sb);
    }

    @Override
    public void tliMatch(String am, long ts, String src, int line, TriComponentId c, Value expr, Value tmpl) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliMatch", am, ts, src, line, c);

        // Same layout as tliMatchMismatch. Where the mismatch variant passes the computed
        // difference, this method passes null, because a successful match has no difference to
        // compute.
        createValueTag(sb, expr, 13, null);
        createValueTag(sb, tmpl, 10, null);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliMatch");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliAActivate(String am, long ts, String src, int line, TriComponentId c, QualifiedName name, TciParameterList pars, Value ref) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliAActivate", am, ts, src, line, c);

        // The qualified name of the activated altstep comes first, then the parameter list, then
        // the activation reference under the ref tag (code 1). pars must not be null, because
        // createTciParameterListTag calls size on it without a check.
        XMLLoggingUtil.createQualifiedNameTag(sb, name, true);
        createTciParameterListTag(sb, pars, null);
        createValueTag(sb, ref, 1, null);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliAActivate");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliADeactivate(String am, long ts, String src, int line, TriComponentId c, Value ref) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliADeactivate", am, ts, src, line, c);

        // Deactivation logs only the reference under ref (code 1), matching the tag tliAActivate
        // uses, so a reader can pair the two events by this value.
        createValueTag(sb, ref, 1, null);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliADeactivate");

        sb.append("");

        log(sb);
    }

    @Override
    public void tliADefaults(String am, long ts, String src, int line, TriComponentId c) {
        StringBuffer sb = new StringBuffer();

        // Events with no arguments beyond the common header produce only the TLI: element and its
        // Events:am child. tliAEnter, tliALeave, tliANomatch, tliARepeat, tliAWait, the control
        // start, stop and terminated events, and tliTcStop share this shape.
        tciTLStartLogTag(sb, "tliADefaults", am, ts, src, line, c);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliADefaults");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliAEnter(String am, long ts, String src, int line, TriComponentId c) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliAEnter", am, ts, src, line, c);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliAEnter");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    public void tliALeave(String am, long ts, String src, int line, TriComponentId c) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliALeave", am, ts, src, line, c);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliALeave");

        sb.append("");

        log(sb);
    }

    @Override
    public void tliANomatch(String am, long ts, String src, int line, TriComponentId c) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliANomatch", am, ts, src, line, c);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliANomatch");

        sb.append("");

        log(sb);
    }

    @Override
    public void tliARepeat(String am, long ts, String src, int line, TriComponentId c) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliARepeat", am, ts, src, line, c);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliARepeat");

        sb.append("");

        log(sb);
    }

    @Override
    public void tliAWait(String am, long ts, String src, int line, TriComponentId c) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliAWait", am, ts, src, line, c);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliAWait");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    public void tliCAlive(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp, boolean alive) {

    }

    /** {@inheritDoc} */
    @Override
    public void tliCAlive(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp, String status) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliCAlive", am, ts, src, line, c);

        // The status string goes into a string tag selected by code 4. tliCRunning uses the same
        // code for its status, while the overload of this event that takes a boolean writes
        // nothing.
        XMLLoggingUtil.createTriComponentIdTag(sb, comp, (byte) 0, true);
        XMLLoggingUtil.createStringTag(sb, status, (byte) 4);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliCAlive");

        sb.append("");

        log(sb);
    }

    /**
     * Writes nothing; tliCCreate entries come from the overload that takes a boolean alive flag.
     */
    @Override
    public void tliCCreate(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp, String name, int kind) {
        // do nothing
    }

    @Override
    public void tliCCreate(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp, String name, boolean alive) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliCCreate", am, ts, src, line, c);

        // Children follow the order component id, component name (string code 2), alive flag
        // (boolean code 1). The component id tag passes true as its last flag, as the other single
        // component ids in this class do.
        XMLLoggingUtil.createTriComponentIdTag(sb, comp, (byte) 0, true);
        XMLLoggingUtil.createStringTag(sb, name, (byte) 2);
        XMLLoggingUtil.createBooleanTag(sb, alive, (byte) 1);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliCCreate");

        sb.append("");

        log(sb);
    }

    /**
     * Writes nothing; tliCDone is logged by the overload without the comp argument, which records
     * only the component template.
     */
    @Override
    public void tliCDone(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp, TciNonValueTemplate compTmpl) {
        // do nothing
    }

    @Override
    public void tliCDone(String am, long ts, String src, int line, TriComponentId c, TciNonValueTemplate compTmpl) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliCDone", am, ts, src, line, c);

        // Only the component template is written, with template code 0. This overload has no comp
        // argument, so the element names no specific component.
        XMLLoggingUtil.createTciNonValueTemplateTag(sb, compTmpl, (byte) 0);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliCDone");

        sb.append("");

        log(sb);
    }

    @Override
    public void tliCDoneMismatch(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp, TciNonValueTemplate compTmpl) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliCDoneMismatch", am, ts, src, line, c);

        // Unlike tliCDone, the mismatch variant writes the checked component before the template
        // it failed to match, so the reader sees which component was tested.
        XMLLoggingUtil.createTriComponentIdTag(sb, comp, (byte) 0, true);
        XMLLoggingUtil.createTciNonValueTemplateTag(sb, compTmpl, (byte) 0);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliCDoneMismatch");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliCKill(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliCKill", am, ts, src, line, c);

        XMLLoggingUtil.createTriComponentIdTag(sb, comp, (byte) 0, true);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliCKill");

        sb.append("");

        log(sb);
    }

    /**
     * Empty body; tliCKilled entries come from the overload without comp.
     */
    @Override
    public void tliCKilled(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp, TciNonValueTemplate compTmpl) {
    }

    @Override
    public void tliCKilled(String am, long ts, String src, int line, TriComponentId c, TciNonValueTemplate compTmpl) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliCKilled", am, ts, src, line, c);

        XMLLoggingUtil.createTciNonValueTemplateTag(sb, compTmpl, (byte) 0);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliCKilled");

        sb.append("");

        log(sb);
    }

    @Override
    public void tliCKilledMismatch(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp, TciNonValueTemplate compTmpl) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliCKilledMismatch", am, ts, src, line, c);

        // Same two children as tliCDoneMismatch, the component id followed by the non-value
        // template, under the killed event name.
        XMLLoggingUtil.createTriComponentIdTag(sb, comp, (byte) 0, true);
        XMLLoggingUtil.createTciNonValueTemplateTag(sb, compTmpl, (byte) 0);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliCKilledMismatch");

        sb.append("");

        log(sb);
    }

    /**
     * Writes nothing; running checks are logged by the overload that takes a status string.
     */
    @Override
    public void tliCRunning(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp, boolean alive) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliCRunning(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp, String status) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliCRunning", am, ts, src, line, c);

        XMLLoggingUtil.createTriComponentIdTag(sb, comp, (byte) 0, true);
        XMLLoggingUtil.createStringTag(sb, status, (byte) 4);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliCRunning");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliCStart(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp, TciBehaviourId beh, TciParameterList pars) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliCStart", am, ts, src, line, c);

        XMLLoggingUtil.createTriComponentIdTag(sb, comp, (byte) 0, true);

        XMLLoggingUtil.startNamespaceTag(sb, "Events:", "name");
        sb.append("");

        // Writes a self-closing Types:name element inside Events:name, with moduleName and
        // baseName read from the behaviour id. These two values are inserted as returned, without
        // the PCDATA conversion applied to am or to the verdict reason.
        sb.append("<").append("Types:").append("name").append(" moduleName=\"").append(beh.getModuleName()).append("\"")
                .append(" baseName=\"").append(beh.baseName()).append("\"/").append(">").append("");

        XMLLoggingUtil.endNamespaceTag(sb, "Events:", "name");
        sb.append("");

        // The behaviour's parameters follow its name; pars must be non-null here, since the list
        // helper reads its size directly.
        createTciParameterListTag(sb, pars, null);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliCStart");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliCStop(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliCStop", am, ts, src, line, c);

        XMLLoggingUtil.createTriComponentIdTag(sb, comp, (byte) 0, true);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliCStop");

        sb.append("");

        log(sb);

    }

    /**
     * Writes nothing; the overload without comp logs the component's final verdict.
     */
    @Override
    public void tliCTerminated(String am, long ts, String src, int line, TriComponentId c, TriComponentId comp, VerdictValue verdict) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliCTerminated(String am, long ts, String src, int line, TriComponentId c, VerdictValue verdict) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliCTerminated", am, ts, src, line, c);

        // Only the verdict is recorded. The terminating component is identified by the header's
        // name, id and type attributes, which come from c.
        XMLLoggingUtil.createVerdictValueTag(sb, verdict);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliCTerminated");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliCtrlStart(String am, long ts, String src, int line, TriComponentId c) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliCtrlStart", am, ts, src, line, c);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliCtrlStart");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliCtrlStop(String am, long ts, String src, int line, TriComponentId c) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliCtrlStop", am, ts, src, line, c);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliCtrlStop");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliCtrlTerminated(String am, long ts, String src, int line, TriComponentId c) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliCtrlTerminated", am, ts, src, line, c);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliCtrlTerminated");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliDecode(String am, long ts, String src, int line, TriComponentId c, Value val, TciStatus decoderFailure, TriMessage msg,
            String codec) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliDecode", am, ts, src, line, c);

        // A status of -1 marks a failed decode. In that case the status tag (code 1) replaces the
        // decoded value, because there is no value to show. Any other status writes the value
        // under val (code 2). The raw message and the codec name follow in both cases, and codec
        // is written without the null check tliEncode makes.
        if (decoderFailure.getStatus() == -1) {
            XMLLoggingUtil.createTciStatusTag(sb, decoderFailure, (byte) 1);
        } else {
            createValueTag(sb, val, 2, null);
        }

        XMLLoggingUtil.createTriMessageTag(sb, msg);

        XMLLoggingUtil.createStringTag(sb, codec, (byte) 0);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliDecode");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliEncode(String am, long ts, String src, int line, TriComponentId c, Value val, TciStatus encoderFailure, TriMessage msg,
            String codec) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliEncode", am, ts, src, line, c);

        // The value is written first in both branches, because it is the input of the encode.
        createValueTag(sb, val, 2, null);

        // A status of -1 replaces the encoded message with the status tag (code 0). This test
        // compares getStatus with -1, whereas the send, call, raise and reply methods use
        // hasEncoderFailure, which counts any status not equal to TciStatusImpl(0) as a failure.
        if (encoderFailure.getStatus() == -1) {
            XMLLoggingUtil.createTciStatusTag(sb, encoderFailure, (byte) 0);

        } else {

            XMLLoggingUtil.createTriMessageTag(sb, msg);

        }

        // The codec tag is left out when no codec name was given, so the element may end right
        // after the message or status.
        if (codec != null) {
            XMLLoggingUtil.createStringTag(sb, codec, (byte) 0);
        }

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliEncode");

        sb.append("");

        log(sb);
    }

    @Override
    public void tliGetVerdict(String am, long ts, String src, int line, TriComponentId c, VerdictValue verdict) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliGetVerdict", am, ts, src, line, c);

        // Same single child as tliCTerminated: the verdict the component read back is written
        // through the shared verdict helper.
        XMLLoggingUtil.createVerdictValueTag(sb, verdict);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliGetVerdict");

        sb.append("");

        log(sb);
    }

    /**
     * @deprecated use {@link #tliLog(String, long, String, int, TriComponentId, String)}.
     */
    @Override
    @Deprecated
    public void tliLog(String am, long ts, String src, int line, TriComponentId c, TciValueList log) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliLog(String am, long ts, String src, int line, TriComponentId c, String log) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliLog", am, ts, src, line, c);

        XMLLoggingUtil.startNamespaceTag(sb, "Events:", "log");

        // The free-text message is converted with AbstractXMLCodec.getPCDATAString before it is
        // placed inside Events:log. The verdict reason uses XMLUtil.toValidXMLPCDATA instead.
        sb.append(AbstractXMLCodec.getPCDATAString(log));

        XMLLoggingUtil.endNamespaceTag(sb, "Events:", "log");

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliLog");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliMDetected_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId from, Value msgValue) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliMDetected_c", am, ts, src, line, c);

        // The port where the message was detected is tagged with code 100, and the optional sender
        // port with code 102. A null sender is skipped, so the element can hold one port or two.
        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        if (from != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, from, (byte) 102);
        }

        createValueTag(sb, msgValue, 3, null);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliMDetected_c");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliMDetected_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId from, TriMessage msg,
            TriAddress address) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliMDetected_m", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        if (from != null) {

            XMLLoggingUtil.createTriPortIdTag(sb, from, (byte) 102);

        }

        // The raw TriMessage is written under the explicit name msg. The address tag follows with
        // no null check, so a null address is passed on to XMLLoggingUtil.
        XMLLoggingUtil.createTriMessageTag(sb, msg, "msg");

        XMLLoggingUtil.createTriAddressTag(sb, address, true);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliMDetected_m");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliMMismatch_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, Value msgValue, TciValueTemplate msgTmpl,
            TciValueDifferenceList diffs, TriComponentId from, TciNonValueTemplate fromTmpl) {
        // The message template is cast to ValueImpl and compared against the received value. The
        // resulting diff is shared by the value tag and the template tag below.
        Value[][] matchDiff = ((ValueImpl) msgTmpl).diffTemplate(msgValue);

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliMMismatch_c", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        createValueTag(sb, msgValue, 3, matchDiff);
        // Template code 0 gives the msgTmpl element. It receives the same diff as the msgValue
        // tag, so the codec sees the match information for both.
        createTciValueTemplateTag(sb, msgTmpl, (byte) 0, matchDiff);

        createTciValueDifferenceListTag(sb, diffs);

        // The sender component (component code 5) and its template (template code 2) come after
        // the difference list. The successful receive and catch events use the same codes for the
        // sender.
        XMLLoggingUtil.createTriComponentIdTag(sb, from, (byte) 5, true);

        XMLLoggingUtil.createTciNonValueTemplateTag(sb, fromTmpl, (byte) 2);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliMMismatch_c");

        sb.append("");

        log(sb);

    }

    /**
     * Writes nothing; tliMMismatch_m is logged only by the overload that takes both a TriAddress
     * and an address value.
     */
    @Override
    @Deprecated
    public void tliMMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, Value msgValue, TciValueTemplate msgTmpl,
            TciValueDifferenceList diffs, Value addressValue, TciValueTemplate addressTmpl) {
        // do nothing

    }

    /** {@inheritDoc} */
    @Override
    public void tliMMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, Value msgValue, TciValueTemplate msgTmpl,
            TciValueDifferenceList diffs, TriAddress address, TciValueTemplate addressTmpl) {
        // do nothing

    }

    /** {@inheritDoc} */
    @Override
    public void tliMMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, Value msgValue, TciValueTemplate msgTmpl,
            TciValueDifferenceList diffs, TriAddress address, Value addressValue, TciValueTemplate addressTmpl) {

        // The message diff is computed unconditionally, so msgTmpl must be a ValueImpl. The
        // address diff is computed only when an address template exists; otherwise matchDiffAddr
        // stays null and is passed as null to the address tags.
        Value[][] matchDiff = ((ValueImpl) msgTmpl).diffTemplate(msgValue);

        Value[][] matchDiffAddr = null;

        if (addressTmpl != null) {
            matchDiffAddr = ((ValueImpl) addressTmpl).diffTemplate(addressValue);
        }

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliMMismatch_m", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, port, (byte) 100);

        createValueTag(sb, msgValue, 3, matchDiff);

        createTciValueTemplateTag(sb, msgTmpl, (byte) 0, matchDiff);

        createTciValueDifferenceListTag(sb, diffs);

        // Each address part is optional and written only when present, in this order: the
        // TriAddress, the address value (code 14, addressValue) and the address template (template
        // code 1, addressTmpl).
        if (address != null) {

            XMLLoggingUtil.createTriAddressTag(sb, address, true);

        }

        if (addressValue != null) {
            createValueTag(sb, addressValue, 14, matchDiffAddr);
        }

        if (addressTmpl != null) {
            createTciValueTemplateTag(sb, addressTmpl, (byte) 1, matchDiffAddr);
        }
        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliMMismatch_m");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliModulePar(String am, long ts, String src, int line, TriComponentId c, QualifiedName name, Value parValue) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliModulePar", am, ts, src, line, c);

        // A module parameter is logged as its qualified name followed by its value under the
        // generic val tag (code 2). tliVar uses the same layout for variables.
        XMLLoggingUtil.createQualifiedNameTag(sb, name, true);

        createValueTag(sb, parValue, 2, null);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliModulePar");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliMReceive_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, Value msgValue, TciValueTemplate msgTmpl,
            TriComponentId fromComp, TciNonValueTemplate compTmpl) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliMReceive_c", am, ts, src, line, c);

        // Same order as tliMMismatch_c without the difference list. Both the value and the
        // template are encoded with a null diff.
        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        createValueTag(sb, msgValue, 3, null);

        createTciValueTemplateTag(sb, msgTmpl, (byte) 0, null);

        XMLLoggingUtil.createTriComponentIdTag(sb, fromComp, (byte) 5, true);

        XMLLoggingUtil.createTciNonValueTemplateTag(sb, compTmpl, (byte) 2);
        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliMReceive_c");

        sb.append("");

        log(sb);

    }

    /**
     * Writes nothing; the receive with separate TriAddress and address value is the overload that
     * logs.
     */
    @Override
    @Deprecated
    public void tliMReceive_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at, Value msgValue, TciValueTemplate msgTmpl,
            Value address, TciValueTemplate addressTmpl) {
        // do nothing

    }

    /** {@inheritDoc} */
    @Override
    public void tliMReceive_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, Value msgValue, TciValueTemplate msgTmpl,
            TriAddress address, TciValueTemplate addressTmpl) {
        // do nothing

    }

    /** {@inheritDoc} */
    @Override
    public void tliMReceive_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at, Value msgValue, TciValueTemplate msgTmpl,
            TriAddress address, Value addressValue, TciValueTemplate addressTmpl) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliMReceive_m", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        createValueTag(sb, msgValue, 3, null);

        createTciValueTemplateTag(sb, msgTmpl, (byte) 0, null);

        // The three address parts are independent and optional, as in tliMMismatch_m. Here they
        // are written without match information.
        if (address != null) {

            XMLLoggingUtil.createTriAddressTag(sb, address, true);

        }

        if (addressValue != null) {
            createValueTag(sb, addressValue, 14, null);

        }

        if (addressTmpl != null) {
            createTciValueTemplateTag(sb, addressTmpl, (byte) 1, null);

        }

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliMReceive_m");

        sb.append("");

        log(sb);
    }

    /**
     * Writes nothing; tliMSend_c is logged by the overload that takes a destination port instead
     * of a component.
     */
    @Override
    @Deprecated
    public void tliMSend_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2, Value msgValue, TriComponentId to,
            TriStatus transmissionFailure) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliMSend_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to, Value msgValue, TriStatus transmissionFailure) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliMSend_c", am, ts, src, line, c);

        // The source port is written unconditionally with code 100. The destination port (code
        // 101) is optional. The transmission status closes the element in every case.
        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        if (to != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, to, (byte) 101);
        }

        createValueTag(sb, msgValue, 3, null);

        XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliMSend_c");

        sb.append("");

        log(sb);

    }

    /**
     * @deprecated use
     *             {@link #tliMSend_c_BC(String, long, String, int, TriComponentId, TriPortId, TriPortIdList, Value, TriStatus)}.
     */
    @Override
    @Deprecated
    public void tliMSend_c_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, Value msgValue, TriComponentIdList toList, TriStatus transmissionFailure) {
        // do nothing
    }

    @Override
    public void tliMSend_c_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortIdList to, Value msgValue, TriStatus transmissionFailure) {

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliMSend_c_BC", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        // A broadcast has a list of target ports. createTriPortIdListTag writes them all inside a
        // single Events:to element. tliMSend_c_MC below has the same layout under its own event
        // name.
        createTriPortIdListTag(sb, to);

        createValueTag(sb, msgValue, 3, null);

        XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliMSend_c_BC");

        sb.append("");

        log(sb);

    }

    /**
     * @deprecated use
     *             {@link #tliMSend_c_MC(String, long, String, int, TriComponentId, TriPortId, TriPortIdList, Value, TriStatus)}.
     */
    @Override
    @Deprecated
    public void tliMSend_c_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, Value msgValue, TriComponentIdList to, TriStatus transmissionFailure) {
        // do nothing
    }

    @Override
    public void tliMSend_c_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortIdList to, Value msgValue, TriStatus transmissionFailure) {

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliMSend_c_MC", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        createTriPortIdListTag(sb, to);

        createValueTag(sb, msgValue, 3, null);

        XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliMSend_c_MC");

        sb.append("");

        log(sb);

    }

    /**
     * Writes nothing; the overload with an extra address value argument logs tliMSend_m.
     */
    @Override
    public void tliMSend_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2, Value msgValue, TriAddress address,
            TciStatus encoderFailure, TriMessage msg, TriStatus transmissionFailure) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliMSend_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to, Value msgValue, Value addressValue,
            TriAddress address, TciStatus encoderFailure, TriMessage msg, TriStatus transmissionFailure) {

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliMSend_m", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        if (to != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, to, (byte) 101);
        }

        createValueTag(sb, msgValue, 3, null);

        // The address value is optional, but the TriAddress is passed to its helper
        // unconditionally, so both address forms can appear side by side.
        if (addressValue != null) {
            createValueTag(sb, addressValue, 14, null);
        }

        XMLLoggingUtil.createTriAddressTag(sb, address, true);

        // When encoding failed, the encoder status replaces both the encoded message and the
        // transmission status. Otherwise the message and the transmission status are written. The
        // same either-or pattern recurs in the other message-based send, call, raise and reply
        // methods.
        if (hasEncoderFailure(encoderFailure)) {
            XMLLoggingUtil.createTciStatusTag(sb, encoderFailure, (byte) 0);

        } else {
            XMLLoggingUtil.createTriMessageTag(sb, msg);

            XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);

        }

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliMSend_m");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    public void tliMSend_m_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to, Value msgValue, TciStatus encoderFailure,
            TriMessage msg, TriStatus transmissionFailure) {

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliMSend_m_BC", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        if (to != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, to, (byte) 101);
        }

        createValueTag(sb, msgValue, 3, null);

        // Broadcast through a message port uses the same failure split as tliMSend_m. It has no
        // address part, because a broadcast has no single destination address.
        if (hasEncoderFailure(encoderFailure)) {
            XMLLoggingUtil.createTciStatusTag(sb, encoderFailure, (byte) 0);

        } else {
            XMLLoggingUtil.createTriMessageTag(sb, msg);

            XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);

        }

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliMSend_m_BC");

        sb.append("");

        log(sb);

    }

    /**
     * Writes nothing; the multicast overload that also takes address values logs this event.
     */
    @Override
    public void tliMSend_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2, Value msgValue,
            TriAddressList addresses, TciStatus encoderFailure, TriMessage msg, TriStatus transmissionFailure) {
        // do nothing

    }

    /** {@inheritDoc} */
    @Override
    public void tliMSend_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to, Value msgValue, TciValueList addressValues,
            TriAddressList addresses, TciStatus encoderFailure, TriMessage msg, TriStatus transmissionFailure) {

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliMSend_m_MC", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        if (to != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, to, (byte) 101);
        }

        createValueTag(sb, msgValue, 3, null);

        // A multicast may carry a list of address values. When present they are written as a list
        // by createTciAddressValueListTag, before the TriAddressList, which is written
        // unconditionally.
        if (addressValues != null) {
            createTciAddressValueListTag(sb, addressValues);
        }

        XMLLoggingUtil.createTriAddressListTag(sb, addresses);

        if (hasEncoderFailure(encoderFailure)) {
            XMLLoggingUtil.createTciStatusTag(sb, encoderFailure, (byte) 0);

        } else {
            XMLLoggingUtil.createTriMessageTag(sb, msg);

            XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);
        }

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliMSend_m_MC");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    public void tliPClear(String am, long ts, String src, int line, TriComponentId c, TriPortId port) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPClear", am, ts, src, line, c);

        // Port operations on a single port tag it with code 97. tliPHalt, tliPStart and tliPStop
        // use the same code, so they differ only in the event name.
        XMLLoggingUtil.createTriPortIdTag(sb, port, (byte) 97);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPClear");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliPConnect(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPConnect", am, ts, src, line, c);

        // Connect and map pass their ports directly to the tag helper with codes 98 and 99.
        // Disconnect and unmap go through createPortConfig, which substitutes placeholders for
        // missing ports.
        XMLLoggingUtil.createTriPortIdTag(sb, port1, (byte) 98);
        XMLLoggingUtil.createTriPortIdTag(sb, port2, (byte) 99);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPConnect");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    public void tliPDisconnect(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPDisconnect", am, ts, src, line, c);

        // A null port in a disconnect is replaced by a placeholder in createPortConfig, so the
        // element still has both port children.
        createPortConfig(c, port1, port2, sb);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPDisconnect");

        sb.append("");

        log(sb);

    }

    /**
     * Appends the tags of both ports; a missing port is logged as "all port".
     * 
     * @param c the component owning a missing first port
     * @param port1 the first port, may be <code>null</code>
     * @param port2 the second port, may be <code>null</code>
     * @param sb the buffer to append to
     */
    public static void createPortConfig(TriComponentId c, TriPortId port1, TriPortId port2, StringBuffer sb) {
        if (port1 != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, port1, (byte) 98);
        } else {
            // Example: port1 null and c naming component A gives a port named "all port" owned by
            // A with -1 as its third argument, tagged 98. The first placeholder reuses the calling
            // component, so the log shows whose ports were affected.
            TriPortIdImpl allPort = new TriPortIdImpl("all port", c, -1);
            XMLLoggingUtil.createTriPortIdTag(sb, allPort, (byte) 98);
        }

        if (port2 != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, port2, (byte) 99);
        } else {
            // The second placeholder is not tied to c. It gets its own component id, built from
            // the strings "all component" and "component", so a null far end is logged as "all
            // port" on that synthetic component, tagged 99.
            TriComponentIdImpl allComponent = new TriComponentIdImpl("all component", "component");
            TriPortIdImpl allPort2 = new TriPortIdImpl("all port", allComponent, -1);
            XMLLoggingUtil.createTriPortIdTag(sb, allPort2, (byte) 99);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void tliPHalt(String am, long ts, String src, int line, TriComponentId c, TriPortId port) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPHalt", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, port, (byte) 97);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPHalt");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliPMap(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPMap", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, port1, (byte) 98);
        XMLLoggingUtil.createTriPortIdTag(sb, port2, (byte) 99);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPMap");

        sb.append("");

        log(sb);

    }

    @Override
    public void tliPMapParam(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2, TciParameterList tciParamList,
            TriParameterList paramList) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPMapParam", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, port1, (byte) 98);

        XMLLoggingUtil.createTriPortIdTag(sb, port2, (byte) 99);

        // Mapping with parameters writes the TCI-level parameter list and then the TRI-level list.
        // tliPUnmapParam has the same order but routes its ports through createPortConfig.
        createTciParameterListTag(sb, tciParamList, null);

        createTriParameterListTag(sb, paramList);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPMapParam");

        sb.append("");

        log(sb);

    }

    /**
     * @deprecated use
     *             {@link #tliPrCall_c(String, long, String, int, TriComponentId, TriPortId, TriPortId, TriSignatureId, TciParameterList, TriStatus)}.
     */
    @Override
    @Deprecated
    public void tliPrCall_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2, TriSignatureId signature,
            TciParameterList parsValue, TriComponentId to, TriStatus transmissionFailure) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrCall_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to, TriSignatureId signature,
            TciParameterList parsValue, TriStatus transmissionFailure) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrCall_c", am, ts, src, line, c);

        // A procedure call writes the source port (code 100), the optional target port (code 101),
        // the signature, the in and inout parameters, and the transmission status, in that order.
        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        if (to != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, to, (byte) 101);
        }

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, parsValue, null);

        XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrCall_c");

        sb.append("");

        log(sb);

    }

    /**
     * @deprecated use
     *             {@link #tliPrCall_c_BC(String, long, String, int, TriComponentId, TriPortId, TriPortIdList, TriSignatureId, TciParameterList, TriStatus)}.
     */
    @Override
    @Deprecated
    public void tliPrCall_c_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature, TciParameterList parsValue, TriComponentIdList to, TriStatus transmissionFailure) {
        // do nothing
    }

    @Override
    public void tliPrCall_c_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortIdList to, TriSignatureId signature,
            TciParameterList parsValue, TriStatus transmissionFailure) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrCall_c_BC", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        // The broadcast call writes its target ports as a list inside Events:to. The call
        // parameters follow the signature, as in the unicast variant.
        createTriPortIdListTag(sb, to);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, parsValue, null);

        XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrCall_c_BC");

        sb.append("");

        log(sb);

    }

    /**
     * @deprecated use
     *             {@link #tliPrCall_c_MC(String, long, String, int, TriComponentId, TriPortId, TriPortIdList, TriSignatureId, TciParameterList, TriStatus)}.
     */
    @Override
    @Deprecated
    public void tliPrCall_c_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature, TciParameterList parsValue, TriComponentIdList to, TriStatus transmissionFailure) {
        // do nothing
    }

    @Override
    public void tliPrCall_c_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortIdList to, TriSignatureId signature,
            TciParameterList parsValue, TriStatus transmissionFailure) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrCall_c_MC", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        createTriPortIdListTag(sb, to);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, parsValue, null);

        XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrCall_c_MC");

        sb.append("");

        log(sb);
    }

    /**
     * Writes nothing; tliPrCall_m is logged by the overload that also takes an address value.
     */
    @Override
    public void tliPrCall_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2, TriSignatureId signature,
            TciParameterList parsValue, TriAddress address, TciStatus encoderFailure, TriParameterList pars, TriStatus transmissionFailure) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrCall_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to, TriSignatureId signature,
            TciParameterList parsValue, Value addressValue, TriAddress address, TciStatus encoderFailure, TriParameterList pars, TriStatus transmissionFailure) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrCall_m", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        if (to != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, to, (byte) 101);
        }

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, parsValue, null);

        XMLLoggingUtil.createTriAddressTag(sb, address, true);

        if (addressValue != null) {
            createValueTag(sb, addressValue, 14, null);
        }

        // On an encoder failure the status tag replaces both the encoded TRI parameter list and
        // the transmission status. Otherwise both are written.
        if (hasEncoderFailure(encoderFailure)) {
            XMLLoggingUtil.createTciStatusTag(sb, encoderFailure, (byte) 0);
        } else {
            createTriParameterListTag(sb, pars);

            XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);

        }
        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrCall_m");

        sb.append("");

        log(sb);

    }

    @Override
    @Deprecated
    public void tliPrCall_m_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature,
            TciParameterList parsValue, TciStatus encoderFailure, TriParameterList pars, TriStatus transmissionFailure) {
        // do nothing

    }

    @Override
    public void tliPrCall_m_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to, TriSignatureId signature,
            TciParameterList tciPars, TciStatus encoderFailure, TriParameterList triPars, TriStatus transmissionFailure) {

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrCall_m_BC", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        XMLLoggingUtil.createTriPortIdTag(sb, to, (byte) 101);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, tciPars, null);

        // Same failure split as tliPrCall_m. This broadcast variant writes the to port with code
        // 101, as the unicast variants do, and has no address part.
        if (hasEncoderFailure(encoderFailure)) {
            XMLLoggingUtil.createTciStatusTag(sb, encoderFailure, (byte) 0);
        } else {
            createTriParameterListTag(sb, triPars);

            XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);
        }

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrCall_m_BC");

        sb.append("");

        log(sb);

    }

    /**
     * Writes nothing; the multicast call with address values is the one that logs.
     */
    @Override
    public void tliPrCall_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature,
            TciParameterList parsValue, TriAddressList addresses, TciStatus encoderFailure, TriParameterList pars, TriStatus transmissionFailure) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrCall_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to, TriSignatureId signature,
            TciParameterList tciPars, TciValueList addressValues, TriAddressList addresses, TciStatus encoderFailure, TriParameterList triPars,
            TriStatus transmissionFailure) {

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrCall_m_MC", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        if (to != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, to, (byte) 101);
        }

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, tciPars, null);

        // The address values are optional and written as a list. The TriAddressList follows
        // unconditionally, then the failure-dependent part.
        if (addressValues != null) {
            createTciAddressValueListTag(sb, addressValues);
        }

        XMLLoggingUtil.createTriAddressListTag(sb, addresses);

        if (hasEncoderFailure(encoderFailure)) {
            XMLLoggingUtil.createTciStatusTag(sb, encoderFailure, (byte) 0);
        } else {
            createTriParameterListTag(sb, triPars);

            XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);
        }

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrCall_m_MC");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    public void tliPrCatch_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriSignatureId signature, Value excValue,
            TciValueTemplate excTmpl, TriComponentId from, TciNonValueTemplate fromTmpl) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrCatch_c", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        // The exception value uses code 5 (excValue) and its template uses template code 2
        // (excTmpl). All catch variants in this class use these two codes.
        createValueTag(sb, excValue, 5, null);

        createTciValueTemplateTag(sb, excTmpl, (byte) 2, null);

        XMLLoggingUtil.createTriComponentIdTag(sb, from, (byte) 5, true);
        XMLLoggingUtil.createTciNonValueTemplateTag(sb, fromTmpl, (byte) 2);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrCatch_c");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    @Deprecated
    public void tliPrCatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature, Value excValue,
            TciValueTemplate excTmpl, Value addressValue, TciValueTemplate addressTmpl) {
        // do nothing

    }

    /** {@inheritDoc} */
    @Override
    public void tliPrCatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature, Value excValue,
            TciValueTemplate excTmpl, TriAddress address, TciValueTemplate addressTmpl) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrCatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriSignatureId signature, Value excValue,
            TciValueTemplate excTmpl, TriAddress address, Value addressValue, TciValueTemplate addressTmpl) {

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrCatch_m", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createValueTag(sb, excValue, 5, null);

        createTciValueTemplateTag(sb, excTmpl, (byte) 2, null);

        // The TriAddress is written unconditionally. The address value and address template are
        // optional, as in the message receive events.
        XMLLoggingUtil.createTriAddressTag(sb, address, true);

        if (addressValue != null) {
            createValueTag(sb, addressValue, 14, null);

        }

        if (addressTmpl != null) {
            createTciValueTemplateTag(sb, addressTmpl, (byte) 1, null);

        }

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrCatch_m");

        sb.append("");

        log(sb);

    }

    /**
     * Writes nothing; the overload with a from port logs tliPrCatchDetected_c.
     */
    @Override
    @Deprecated
    public void tliPrCatchDetected_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2, TriSignatureId signature,
            Value excValue, TriComponentId from) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrCatchDetected_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId from, TriSignatureId signature,
            Value excValue) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrCatchDetected_c", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        // Detection events list the detecting port (code 100) and the optional origin port (code
        // 102), then the signature and the caught exception value.
        if (from != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, from, (byte) 102);
        }

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createValueTag(sb, excValue, 5, null);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrCatchDetected_c");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    public void tliPrCatchDetected_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2, TriSignatureId signature,
            TriException exc, TriAddress address) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrCatchDetected_m", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, port1, (byte) 100);

        if (port2 != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, port2, (byte) 102);
        }

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        // The message-based detection logs the raw TriException rather than a decoded value,
        // followed by the address.
        XMLLoggingUtil.createTriExceptionTag(sb, exc);

        XMLLoggingUtil.createTriAddressTag(sb, address, true);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrCatchDetected_m");

        sb.append("");

        log(sb);

    }

    /**
     * Writes nothing; the overload without a parameter list logs tliPrCatchMismatch_c.
     */
    @Override
    @Deprecated
    public void tliPrCatchMismatch_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature,
            TciParameterList parsValue, Value excValue, TciValueTemplate excTmpl, TciValueDifferenceList diffs, TriComponentId from, TciNonValueTemplate fromTmpl) {
        // do nothing

    }

    /** {@inheritDoc} */
    @Override
    public void tliPrCatchMismatch_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriSignatureId signature, Value excValue,
            TciValueTemplate excTmpl, TciValueDifferenceList diffs, TriComponentId from, TciNonValueTemplate fromTmpl) {

        // The exception template is cast to ValueImpl and compared with the caught value. The one
        // diff array feeds both the excValue tag and the excTmpl tag.
        Value[][] matchDiff = ((ValueImpl) excTmpl).diffTemplate(excValue);

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrCatchMismatch_c", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createValueTag(sb, excValue, 5, matchDiff);

        createTciValueTemplateTag(sb, excTmpl, (byte) 2, matchDiff);

        createTciValueDifferenceListTag(sb, diffs);

        XMLLoggingUtil.createTriComponentIdTag(sb, from, (byte) 5, true);
        XMLLoggingUtil.createTciNonValueTemplateTag(sb, fromTmpl, (byte) 2);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrCatchMismatch_c");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    @Deprecated
    public void tliPrCatchMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature,
            TciParameterList parsValue, Value excValue, TciValueTemplate excTmpl, TciValueDifferenceList diffs, Value addressValue, TciValueTemplate addressTmpl) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrCatchMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature,
            TciParameterList parsValue, Value excValue, TciValueTemplate excTmpl, TciValueDifferenceList diffs, TriAddress address, TciValueTemplate addressTmpl) {

        // do nothing

    }

    /** {@inheritDoc} */
    @Override
    public void tliPrCatchMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriSignatureId signature, Value excValue,
            TciValueTemplate excTmpl, TciValueDifferenceList diffs, TriAddress address, Value addressValue, TciValueTemplate addressTmpl) {

        // As in tliMMismatch_m, the exception diff is computed unconditionally, while the address
        // diff is computed only when an address template is given and stays null otherwise.
        Value[][] matchDiff = ((ValueImpl) excTmpl).diffTemplate(excValue);

        Value[][] matchDiffAddr = null;

        if (addressTmpl != null) {
            matchDiffAddr = ((ValueImpl) addressTmpl).diffTemplate(addressValue);
        }

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrCatchMismatch_m", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createValueTag(sb, excValue, 5, matchDiff);

        createTciValueTemplateTag(sb, excTmpl, (byte) 2, matchDiff);

        createTciValueDifferenceListTag(sb, diffs);

        XMLLoggingUtil.createTriAddressTag(sb, address, true);

        if (addressValue != null) {
            createValueTag(sb, addressValue, 14, matchDiffAddr);
        }

        if (addressTmpl != null) {
            createTciValueTemplateTag(sb, addressTmpl, (byte) 1, matchDiffAddr);

        }

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrCatchMismatch_m");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrCatchTimeout(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriSignatureId signature) {
        StringBuffer sb = new StringBuffer();

        // A catch timeout records only the port and the signature whose reply or exception did not
        // arrive in time. The detected variant below has the same children.
        tciTLStartLogTag(sb, "tliPrCatchTimeout", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrCatchTimeout");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrCatchTimeoutDetected(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriSignatureId signature) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrCatchTimeoutDetected", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrCatchTimeoutDetected");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    public void tliPrGetCall_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriSignatureId signature,
            TciParameterList tciPars, TciValueTemplate parsTmpl, TriComponentId from, TciNonValueTemplate fromTmpl) {

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrGetCall_c", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, tciPars, null);

        // Template code 4 writes the parameter template as parsTmpl after the received parameter
        // list.
        createTciValueTemplateTag(sb, parsTmpl, (byte) 4, null);

        XMLLoggingUtil.createTriComponentIdTag(sb, from, (byte) 5, true);

        XMLLoggingUtil.createTciNonValueTemplateTag(sb, fromTmpl, (byte) 2);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrGetCall_c");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    @Deprecated
    public void tliPrGetCall_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature,
            TciParameterList parsValue, TciValueTemplate parsTmpl, Value addressValue, TciValueTemplate addressTmpl) {

        // nothing to do

    }

    /** {@inheritDoc} */
    @Override
    public void tliPrGetCall_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature,
            TciParameterList parsValue, TciValueTemplate parsTmpl, TriAddress address, TciValueTemplate addressTmpl) {
        // nothing to do
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrGetCall_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriSignatureId signature,
            TciParameterList tciPars, TciValueTemplate parsTmpl, TriAddress address, Value addressValue, TciValueTemplate addressTmpl) {

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrGetCall_m", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, tciPars, null);

        // Same parameter part as tliPrGetCall_c. It is followed by the unconditional TriAddress
        // and the optional address value and template.
        createTciValueTemplateTag(sb, parsTmpl, (byte) 4, null);

        XMLLoggingUtil.createTriAddressTag(sb, address, true);

        if (addressValue != null) {
            createValueTag(sb, addressValue, 14, null);
        }

        if (addressTmpl != null) {
            createTciValueTemplateTag(sb, addressTmpl, (byte) 1, null);
        }

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrGetCall_m");

        sb.append("");

        log(sb);

    }

    /**
     * Writes nothing; the overload with a from port logs this detection.
     */
    @Override
    @Deprecated
    public void tliPrGetCallDetected_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2, TriSignatureId signature,
            TciParameterList parsValue, TriComponentId from) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrGetCallDetected_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId from, TriSignatureId signature,
            TciParameterList tciPars) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrGetCallDetected_c", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        if (from != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, from, (byte) 102);
        }

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        // The detected call lists its parameters with no match information, since no template is
        // involved.
        createTciParameterListTag(sb, tciPars, null);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrGetCallDetected_c");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    public void tliPrGetCallDetected_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2, TriSignatureId signature,
            TriParameterList pars, TriAddress address) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrGetCallDetected_m", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, port1, (byte) 100);

        if (port2 != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, port2, (byte) 102);
        }

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        // The message-based detection writes the raw TRI parameter list, followed by the address.
        createTriParameterListTag(sb, pars);

        XMLLoggingUtil.createTriAddressTag(sb, address, true);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrGetCallDetected_m");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    public void tliPrGetCallMismatch_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriSignatureId signature,
            TciParameterList tciPars, TciValueTemplate parsTmpl, TciValueDifferenceList diffs, TriComponentId from, TciNonValueTemplate fromTmpl) {

        StringBuffer sb = new StringBuffer();

        // A call carries several parameters, so the helper computes one difference array per
        // parameter against the template, and calculateTemplateMatchDiffs combines them into the
        // single array for the template tag. The list itself goes to createTciParameterListTag,
        // which picks, for each parameter, the array whose first row refers to it.
        List<Value[][]> matchDiffList = XMLLoggingUtil.calculateMatchDiffs(tciPars, parsTmpl);
        Value[][] templateMatchDiffArray = XMLLoggingUtil.calculateTemplateMatchDiffs(matchDiffList);

        tciTLStartLogTag(sb, "tliPrGetCallMismatch_c", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, tciPars, matchDiffList);

        createTciValueTemplateTag(sb, parsTmpl, (byte) 4, templateMatchDiffArray);

        createTciValueDifferenceListTag(sb, diffs);

        XMLLoggingUtil.createTriComponentIdTag(sb, from, (byte) 5, true);

        XMLLoggingUtil.createTciNonValueTemplateTag(sb, fromTmpl, (byte) 2);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrGetCallMismatch_c");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    @Deprecated
    public void tliPrGetCallMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature,
            TciParameterList parsValue, TciValueTemplate parsTmpl, TciValueDifferenceList diff, Value addressValue, TciValueTemplate addressTmpl) {

        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrGetCallMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature,
            TciParameterList parsValue, TciValueTemplate parsTmpl, TciValueDifferenceList diff, TriAddress address, TciValueTemplate addressTmpl) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrGetCallMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriSignatureId signature,
            TciParameterList tciPars, TciValueTemplate parsTmpl, TciValueDifferenceList diff, TriAddress address, Value addressValue, TciValueTemplate addressTmpl) {
        StringBuffer sb = new StringBuffer();

        // Same parameter diffs as tliPrGetCallMismatch_c. An address diff is added only when an
        // address template exists, and it is passed to the optional address value and template
        // tags.
        List<Value[][]> matchDiffList = XMLLoggingUtil.calculateMatchDiffs(tciPars, parsTmpl);
        Value[][] templateMatchDiffArray = XMLLoggingUtil.calculateTemplateMatchDiffs(matchDiffList);

        Value[][] matchDiffAddr = null;

        if (addressTmpl != null) {
            matchDiffAddr = ((ValueImpl) addressTmpl).diffTemplate(addressValue);
        }

        tciTLStartLogTag(sb, "tliPrGetCallMismatch_m", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, tciPars, matchDiffList);

        createTciValueTemplateTag(sb, parsTmpl, (byte) 4, templateMatchDiffArray);

        createTciValueDifferenceListTag(sb, diff);

        XMLLoggingUtil.createTriAddressTag(sb, address, true);

        if (addressValue != null) {
            createValueTag(sb, addressValue, 14, matchDiffAddr);
        }

        if (addressTmpl != null) {
            createTciValueTemplateTag(sb, addressTmpl, (byte) 1, matchDiffAddr);
        }

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrGetCallMismatch_m");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    public void tliPrGetReply_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriSignatureId signature,
            TciParameterList tciPars, TciValueTemplate parsTmpl, Value replValue, TciValueTemplate replyTmpl, TriComponentId from, TciNonValueTemplate fromTmpl) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrGetReply_c", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        // A received reply writes the parameters with parsTmpl (template code 4), then the reply
        // value (code 6, replValue) with its template (template code 5, replTmpl).
        createTciParameterListTag(sb, tciPars, null);

        createTciValueTemplateTag(sb, parsTmpl, (byte) 4, null);

        createValueTag(sb, replValue, 6, null);

        createTciValueTemplateTag(sb, replyTmpl, (byte) 5, null);

        XMLLoggingUtil.createTriComponentIdTag(sb, from, (byte) 5, true);

        XMLLoggingUtil.createTciNonValueTemplateTag(sb, fromTmpl, (byte) 2);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrGetReply_c");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    @Deprecated
    public void tliPrGetReply_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature,
            TciParameterList parsValue, TciValueTemplate parsTmpl, Value replValue, TciValueTemplate replyTmpl, Value addressValue, TciValueTemplate addressTmpl) {
    // do nothing
    }

    /**
     * Empty body; the reply with a separate address value is the overload that logs.
     */
    @Override
    public void tliPrGetReply_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature,
            TciParameterList parsValue, TciValueTemplate parsTmpl, Value replValue, TciValueTemplate replyTmpl, TriAddress address,
            TciValueTemplate addressTmpl) {

    }

    /** {@inheritDoc} */
    @Override
    public void tliPrGetReply_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriSignatureId signature,
            TciParameterList tciPars, TciValueTemplate parsTmpl, Value replValue, TciValueTemplate replyTmpl, TriAddress address, Value addressValue,
            TciValueTemplate addressTmpl) {

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrGetReply_m", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, tciPars, null);

        createTciValueTemplateTag(sb, parsTmpl, (byte) 4, null);

        createValueTag(sb, replValue, 6, null);

        createTciValueTemplateTag(sb, replyTmpl, (byte) 5, null);

        XMLLoggingUtil.createTriAddressTag(sb, address, true);

        if (addressValue != null) {

            createValueTag(sb, addressValue, 14, null);

        }

        if (addressTmpl != null) {
            createTciValueTemplateTag(sb, addressTmpl, (byte) 1, null);

        }

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrGetReply_m");

        sb.append("");

        log(sb);

    }

    /**
     * Writes nothing; the overload with a from port logs the detected reply.
     */
    @Override
    @Deprecated
    public void tliPrGetReplyDetected_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2, TriSignatureId signature,
            TciParameterList parsValue, Value replValue, TriComponentId from) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrGetReplyDetected_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId from, TriSignatureId signature,
            TciParameterList parsValue, Value replValue) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrGetReplyDetected_c", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        if (from != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, from, (byte) 102);
        }

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, parsValue, null);

        createValueTag(sb, replValue, 6, null);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrGetReplyDetected_c");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    public void tliPrGetReplyDetected_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId from, TriSignatureId signature,
            TriParameterList pars, TriParameter repl, TriAddress address) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrGetReplyDetected_m", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        if (from != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, from, (byte) 102);
        }

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTriParameterListTag(sb, pars);

        // The reply parameter is written with the true flag, while the entries of the surrounding
        // TRI parameter list are written with false.
        XMLLoggingUtil.createTriParameterTag(sb, repl, true);

        XMLLoggingUtil.createTriAddressTag(sb, address, true);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrGetReplyDetected_m");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    public void tliPrGetReplyMismatch_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriSignatureId signature,
            TciParameterList tciPars, TciValueTemplate parsTmpl, Value replValue, TciValueTemplate replyTmpl, TciValueDifferenceList diffs, TriComponentId from,
            TciNonValueTemplate fromTmpl) {

        // Two separate difference sets are needed here: per-parameter diffs for the parameter list
        // and its template, and a single diff of the reply value against the reply template.
        List<Value[][]> matchDiffList = XMLLoggingUtil.calculateMatchDiffs(tciPars, parsTmpl);
        Value[][] templateMatchDiffArray = XMLLoggingUtil.calculateTemplateMatchDiffs(matchDiffList);

        Value[][] matchDiff = ((ValueImpl) replyTmpl).diffTemplate(replValue);

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrGetReplyMismatch_c", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, tciPars, matchDiffList);

        createTciValueTemplateTag(sb, parsTmpl, (byte) 4, templateMatchDiffArray);

        createValueTag(sb, replValue, 6, matchDiff);

        createTciValueTemplateTag(sb, replyTmpl, (byte) 5, matchDiff);

        createTciValueDifferenceListTag(sb, diffs);

        XMLLoggingUtil.createTriComponentIdTag(sb, from, (byte) 5, true);

        XMLLoggingUtil.createTciNonValueTemplateTag(sb, fromTmpl, (byte) 2);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrGetReplyMismatch_c");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    @Deprecated
    public void tliPrGetReplyMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature,
            TciParameterList parsValue, TciValueTemplate parsTmpl, Value replValue, TciValueTemplate replyTmpl, TciValueDifferenceList diffs, Value addressValue,
            TciValueTemplate addressTmpl) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrGetReplyMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature,
            TciParameterList parsValue, TciValueTemplate parsTmpl, Value replValue, TciValueTemplate replyTmpl, TciValueDifferenceList diffs, TriAddress address,
            TciValueTemplate addressTmpl) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrGetReplyMismatch_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriSignatureId signature,
            TciParameterList parsValue, TciValueTemplate parsTmpl, Value replValue, TciValueTemplate replyTmpl, TciValueDifferenceList diffs, TriAddress address,
            Value addressValue, TciValueTemplate addressTmpl) {
        // The parameter, address and reply diffs are all computed before the buffer is started. An
        // exception from any of the ValueImpl casts therefore leaves nothing logged.
        List<Value[][]> matchDiffList = XMLLoggingUtil.calculateMatchDiffs(parsValue, parsTmpl);
        Value[][] templateMatchDiffArray = XMLLoggingUtil.calculateTemplateMatchDiffs(matchDiffList);

        Value[][] matchDiffAddr = null;

        if (addressTmpl != null) {
            matchDiffAddr = ((ValueImpl) addressTmpl).diffTemplate(addressValue);
        }

        Value[][] matchDiff = ((ValueImpl) replyTmpl).diffTemplate(replValue);

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrGetReplyMismatch_m", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, parsValue, matchDiffList);

        createTciValueTemplateTag(sb, parsTmpl, (byte) 4, templateMatchDiffArray);

        createValueTag(sb, replValue, 6, matchDiff);

        createTciValueTemplateTag(sb, replyTmpl, (byte) 5, matchDiff);

        createTciValueDifferenceListTag(sb, diffs);

        XMLLoggingUtil.createTriAddressTag(sb, address, true);

        if (addressValue != null) {

            createValueTag(sb, addressValue, 14, matchDiffAddr);

        }

        if (addressTmpl != null) {
            createTciValueTemplateTag(sb, addressTmpl, (byte) 1, matchDiffAddr);

        }

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrGetReplyMismatch_m");

        sb.append("");

        log(sb);
    }

    /**
     * @deprecated use
     *             {@link #tliPrRaise_c(String, long, String, int, TriComponentId, TriPortId, TriPortId, TriSignatureId, TciParameterList, Value, TriStatus)}.
     */
    @Deprecated
    @Override
    public void tliPrRaise_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2, TriSignatureId signature,
            TciParameterList parsValue, Value excValue, TriComponentId to, TriStatus transmissionFailure) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrRaise_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to, TriSignatureId signature,
            TciParameterList tciPars, Value excValue, TriStatus transmissionFailure) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrRaise_c", am, ts, src, line, c);

        // A raise in the component variant writes the ports, the signature, the parameters, the
        // exception value (code 5) and the transmission status; unlike the message variants, it
        // has no encoder branch.
        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        if (to != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, to, (byte) 101);
        }

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, tciPars, null);

        createValueTag(sb, excValue, 5, null);

        XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrRaise_c");

        sb.append("");

        log(sb);
    }

    /**
     * @deprecated use
     *             {@link #tliPrRaise_c_BC(String, long, String, int, TriComponentId, TriPortId, TriPortIdList, TriSignatureId, TciParameterList, Value, TriStatus)}.
     */
    @Override
    @Deprecated
    public void tliPrRaise_c_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature, TciParameterList parsValue, Value excValue, TriComponentIdList to, TriStatus transmissionFailure) {
        // do nothing
    }

    @Override
    public void tliPrRaise_c_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortIdList to, TriSignatureId signature,
            TciParameterList tciPars, Value excValue, TriStatus transmissionFailure) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrRaise_c_BC", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        // Same as tliPrRaise_c except that the targets are written as a port list inside
        // Events:to. The multicast variant below shares this layout.
        createTriPortIdListTag(sb, to);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, tciPars, null);

        createValueTag(sb, excValue, 5, null);

        XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrRaise_c_BC");

        sb.append("");

        log(sb);

    }

    /**
     * @deprecated use
     *             {@link #tliPrRaise_c_MC(String, long, String, int, TriComponentId, TriPortId, TriPortIdList, TriSignatureId, TciParameterList, Value, TriStatus)}.
     */
    @Override
    @Deprecated
    public void tliPrRaise_c_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature, TciParameterList parsValue, Value excValue, TriComponentIdList to, TriStatus transmissionFailure) {
        // do nothing
    }

    @Override
    public void tliPrRaise_c_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortIdList to, TriSignatureId signature,
            TciParameterList tciPars, Value excValue, TriStatus transmissionFailure) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrRaise_c_MC", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        createTriPortIdListTag(sb, to);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, tciPars, null);

        createValueTag(sb, excValue, 5, null);

        XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrRaise_c_MC");

        sb.append("");

        log(sb);

    }

    /**
     * Writes nothing; tliPrRaise_m is logged by the overload with an address value.
     */
    @Override
    public void tliPrRaise_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2, TriSignatureId signature,
            TciParameterList parsValue, Value excValue, TriAddress address, TciStatus encoderFailure, TriException exc, TriStatus transmissionFailure) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrRaise_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to, TriSignatureId signature,
            TciParameterList tciPars, Value excValue, Value addressValue, TriAddress address, TciStatus encoderFailure, TriException exc,
            TriStatus transmissionFailure) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrRaise_m", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        if (to != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, to, (byte) 101);
        }

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, tciPars, null);

        createValueTag(sb, excValue, 5, null);

        if (addressValue != null) {
            createValueTag(sb, addressValue, 14, null);
        }

        XMLLoggingUtil.createTriAddressTag(sb, address, true);

        // On an encoder failure the status replaces the raw TriException and the transmission
        // status. Otherwise both are written, as in the call and reply methods.
        if (hasEncoderFailure(encoderFailure)) {
            XMLLoggingUtil.createTciStatusTag(sb, encoderFailure, (byte) 0);
        } else {
            XMLLoggingUtil.createTriExceptionTag(sb, exc);

            XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);

        }
        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrRaise_m");

        sb.append("");

        log(sb);

    }

    @Override
    @Deprecated
    public void tliPrRaise_m_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature,
            TciParameterList parsValue, Value excValue, TciStatus encoderFailure, TriException exc, TriStatus transmissionFailure) {
        // do nothing
    }

    @Override
    public void tliPrRaise_m_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to, TriSignatureId signature,
            TciParameterList tciPars, Value excValue, TciStatus encoderFailure, TriException exc, TriStatus transmissionFailure) {

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrRaise_m_BC", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        XMLLoggingUtil.createTriPortIdTag(sb, to, (byte) 101);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, tciPars, null);

        createValueTag(sb, excValue, 5, null);

        // The broadcast raise writes the to port without the null check the unicast raise makes,
        // then applies the same encoder failure split.
        if (hasEncoderFailure(encoderFailure)) {
            XMLLoggingUtil.createTciStatusTag(sb, encoderFailure, (byte) 0);
        } else {
            XMLLoggingUtil.createTriExceptionTag(sb, exc);

            XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);

        }

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrRaise_m_BC");

        sb.append("");

        log(sb);

    }

    @Override
    public void tliPrRaise_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature,
            TciParameterList parsValue, Value excValue, TriAddressList addresses, TciStatus encoderFailure, TriException exc, TriStatus transmissionFailure) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrRaise_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to, TriSignatureId signature,
            TciParameterList tciPars, Value excValue, TciValueList addressValues, TriAddressList addresses, TciStatus encoderFailure, TriException exc,
            TriStatus transmissionFailure) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrRaise_m_MC", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        if (to != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, to, (byte) 101);
        }

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, tciPars, null);

        createValueTag(sb, excValue, 5, null);

        if (addressValues != null) {
            createTciAddressValueListTag(sb, addressValues);
        }

        // The TriAddressList is written unconditionally after the optional address value list.
        XMLLoggingUtil.createTriAddressListTag(sb, addresses);

        if (hasEncoderFailure(encoderFailure)) {
            XMLLoggingUtil.createTciStatusTag(sb, encoderFailure, (byte) 0);
        } else {
            XMLLoggingUtil.createTriExceptionTag(sb, exc);

            XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);
        }

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrRaise_m_MC");

        // The element is already closed here, so the buffer is handed to log immediately.
        log(sb);

    }

    /**
     * @deprecated use
     *             {@link #tliPrReply_c(String, long, String, int, TriComponentId, TriPortId, TriPortId, TriSignatureId, TciParameterList, Value, TriStatus)}.
     */
    @Override
    @Deprecated
    public void tliPrReply_c(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2, TriSignatureId signature,
            TciParameterList parsValue, Value replValue, TriComponentId to, TriStatus transmissionFailure) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrReply_c(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to, TriSignatureId signature,
            TciParameterList tciPars, Value replValue, TriStatus transmissionFailure) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrReply_c", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        if (to != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, to, (byte) 101);
        }

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, tciPars, null);

        // A reply writes the reply value under replValue (code 6) after the parameters, then the
        // transmission status.
        createValueTag(sb, replValue, 6, null);

        XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrReply_c");

        sb.append("");

        log(sb);

    }

    /**
     * @deprecated use
     *             {@link #tliPrReply_c_BC(String, long, String, int, TriComponentId, TriPortId, TriPortIdList, TriSignatureId, TciParameterList, Value, TriStatus)}.
     */
    @Override
    @Deprecated
    public void tliPrReply_c_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature, TciParameterList parsValue, Value replValue, TriComponentIdList to, TriStatus transmissionFailure) {
        // do nothing
    }

    @Override
    public void tliPrReply_c_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortIdList to, TriSignatureId signature,
            TciParameterList tciPars, Value replValue, TriStatus transmissionFailure) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrReply_c_BC", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        // The broadcast reply lists its target ports inside Events:to. The multicast reply below
        // uses the same layout.
        createTriPortIdListTag(sb, to);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, tciPars, null);

        createValueTag(sb, replValue, 6, null);

        XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrReply_c_BC");

        sb.append("");

        log(sb);

    }

    /**
     * @deprecated use
     *             {@link #tliPrReply_c_MC(String, long, String, int, TriComponentId, TriPortId, TriPortIdList, TriSignatureId, TciParameterList, Value, TriStatus)}.
     */
    @Override
    @Deprecated
    public void tliPrReply_c_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature, TciParameterList parsValue, Value replValue, TriComponentIdList to, TriStatus transmissionFailure) {
        // do nothing
    }

    @Override
    public void tliPrReply_c_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortIdList to, TriSignatureId signature,
            TciParameterList tciPars, Value replValue, TriStatus transmissionFailure) {

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrReply_c_MC", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        createTriPortIdListTag(sb, to);

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, tciPars, null);

        createValueTag(sb, replValue, 6, null);

        XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrReply_c_MC");

        log(sb);
    }

    /**
     * Writes nothing; the overload that takes an address value logs tliPrReply_m.
     */
    @Override
    public void tliPrReply_m(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2, TriSignatureId signature,
            TciParameterList parsValue, Value replValue, TriAddress address, TciStatus encoderFailure, TriParameterList pars, TriParameter repl,
            TriStatus transmissionFailure) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrReply_m(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to, TriSignatureId signature,
            TciParameterList tciPars, Value replValue, Value addressValue, TriAddress address, TciStatus encoderFailure, TriParameterList triPars,
            TriParameter repl, TriStatus transmissionFailure) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrReply_m", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        if (to != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, to, (byte) 101);
        }

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, tciPars, null);

        createValueTag(sb, replValue, 6, null);

        if (addressValue != null) {
            createValueTag(sb, addressValue, 14, null);
        }

        XMLLoggingUtil.createTriAddressTag(sb, address, true);

        // On an encoder failure the status replaces three children: the TRI parameters, the
        // encoded reply parameter and the transmission status.
        if (hasEncoderFailure(encoderFailure)) {
            XMLLoggingUtil.createTciStatusTag(sb, encoderFailure, (byte) 0);

        } else {

            createTriParameterListTag(sb, triPars);

            XMLLoggingUtil.createTriParameterTag(sb, repl, true);

            XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);

        }

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrReply_m");

        sb.append("");

        log(sb);

    }

    /**
     * Writes nothing; the overload that takes both to and a TRI parameter list is the one that
     * logs.
     */
    @Override
    @Deprecated
    public void tliPrReply_m_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature,
            TciParameterList parsValue, Value replValue, TciStatus encoderFailure, TriParameter repl, TriStatus transmissionFailure) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrReply_m_BC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to, TriSignatureId signature,
            TciParameterList tciPars, Value replValue, TciStatus encoderFailure, TriParameterList triPars, TriParameter repl, TriStatus transmissionFailure) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrReply_m_BC", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        if (to != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, to, (byte) 101);
        }

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, tciPars, null);

        createValueTag(sb, replValue, 6, null);

        if (hasEncoderFailure(encoderFailure)) {
            XMLLoggingUtil.createTciStatusTag(sb, encoderFailure, (byte) 0);
        } else {
            createTriParameterListTag(sb, triPars);

            XMLLoggingUtil.createTriParameterTag(sb, repl, true);

            XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);
        }
        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrReply_m_BC");

        sb.append("");

        log(sb);

    }

    /**
     * Writes nothing; only the overload that takes a TRI parameter list logs the multicast reply.
     */
    @Override
    public void tliPrReply_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port, TriSignatureId signature,
            TciParameterList parsValue, Value replValue, TriAddressList addresses, TciStatus encoderFailure, TriParameter repl, TriStatus transmissionFailure) {
        // do nothing
    }

    /**
     * @deprecated use
     *             {@link #tliPrReply_m_MC(String, long, String, int, TriComponentId, TriPortId, TriPortId, TriSignatureId, TciParameterList, Value, TciValueList, TriAddressList, TciStatus, TriParameterList, TriParameter, TriStatus)}.
     */
    @Override
    @Deprecated
    public void tliPrReply_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2, TriSignatureId signature,
            TciParameterList parsValue, Value replValue, TciValueList addressValues, TriAddressList addresses,
            TciStatus encoderFailure, TriParameter repl, TriStatus transmissionFailure) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliPrReply_m_MC(String am, long ts, String src, int line, TriComponentId c, TriPortId at, TriPortId to, TriSignatureId signature,
            TciParameterList tciPars, Value replValue, TciValueList addressValues, TriAddressList addresses, TciStatus encoderFailure,
            TriParameterList triPars, TriParameter repl, TriStatus transmissionFailure) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPrReply_m_MC", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, at, (byte) 100);

        if (to != null) {
            XMLLoggingUtil.createTriPortIdTag(sb, to, (byte) 101);
        }

        XMLLoggingUtil.createTriSignatureIdTag(sb, signature);

        createTciParameterListTag(sb, tciPars, null);

        createValueTag(sb, replValue, 6, null);

        // Optional address values come first, then the unconditional address list and the
        // failure-dependent part, as in tliPrReply_m.
        if (addressValues != null) {
            createTciAddressValueListTag(sb, addressValues);
        }

        XMLLoggingUtil.createTriAddressListTag(sb, addresses);

        if (hasEncoderFailure(encoderFailure)) {
            XMLLoggingUtil.createTciStatusTag(sb, encoderFailure, (byte) 0);
        } else {
            createTriParameterListTag(sb, triPars);

            XMLLoggingUtil.createTriParameterTag(sb, repl, true);

            XMLLoggingUtil.createTriStatusTag(sb, transmissionFailure);
        }

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPrReply_m_MC");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliPStart(String am, long ts, String src, int line, TriComponentId c, TriPortId port) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPStart", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, port, (byte) 97);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPStart");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliPStop(String am, long ts, String src, int line, TriComponentId c, TriPortId port) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPStop", am, ts, src, line, c);

        XMLLoggingUtil.createTriPortIdTag(sb, port, (byte) 97);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPStop");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliPUnmap(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPUnmap", am, ts, src, line, c);

        // Unmap goes through createPortConfig, so a null port becomes an "all port" placeholder,
        // as in tliPDisconnect.
        createPortConfig(c, port1, port2, sb);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPUnmap");

        sb.append("");

        log(sb);

    }

    @Override
    public void tliPUnmapParam(String am, long ts, String src, int line, TriComponentId c, TriPortId port1, TriPortId port2, TciParameterList tciParamList,
            TriParameterList paramList) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliPUnmapParam", am, ts, src, line, c);

        createPortConfig(c, port1, port2, sb);

        createTciParameterListTag(sb, tciParamList, null);

        createTriParameterListTag(sb, paramList);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliPUnmapParam");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliSEnter(String am, long ts, String src, int line, TriComponentId c, QualifiedName name, TciParameterList parsValue, String kind) {

        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliSEnter", am, ts, src, line, c);

        XMLLoggingUtil.createQualifiedNameTag(sb, name, true);

        // Parameters are optional on function entry and exit, so a null list is skipped here
        // rather than passed to createTciParameterListTag, which reads its size directly. The kind
        // string uses string code 1.
        if (parsValue != null) {
            createTciParameterListTag(sb, parsValue, null);
        }

        XMLLoggingUtil.createStringTag(sb, kind, (byte) 1);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliSEnter");

        sb.append("");

        log(sb);
    }

    /**
     * @deprecated use {@link #tliSetVerdict(String, long, String, int, TriComponentId, VerdictValue, String)}.
     */
    @Override
    @Deprecated
    public void tliSetVerdict(String am, long ts, String src, int line, TriComponentId c, VerdictValue verdict) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliSetVerdict(String am, long ts, String src, int line, TriComponentId c, VerdictValue verdict, String reason) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliSetVerdict", am, ts, src, line, c);

        XMLLoggingUtil.createVerdictValueTag(sb, verdict);

        // The reason is optional. When given, it is converted by XMLUtil.toValidXMLPCDATA and
        // placed inside Events:reason after the verdict.
        if (reason != null) {
            XMLLoggingUtil.startNamespaceTag(sb, "Events:", "reason");
            sb.append(XMLUtil.toValidXMLPCDATA(reason));
            XMLLoggingUtil.endNamespaceTag(sb, "Events:", "reason");
        }

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliSetVerdict");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    public void tliSLeave(String am, long ts, String src, int line, TriComponentId c, QualifiedName name, TciParameterList tciPars, Value returnValue,
            String kind) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliSLeave", am, ts, src, line, c);

        XMLLoggingUtil.createQualifiedNameTag(sb, name, true);

        if (tciPars != null) {
            createTciParameterListTag(sb, tciPars, null);
        }

        // The return value uses code 7 (returnValue) and is written even when null, in which case
        // createValueTag writes a Values: null tag.
        createValueTag(sb, returnValue, 7, null);

        XMLLoggingUtil.createStringTag(sb, kind, (byte) 1);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliSLeave");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliTcExecute(String am, long ts, String src, int line, TriComponentId c, TciTestCaseId tcId, TriParameterList pars,
            TriTimerDuration dur) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliTcExecute", am, ts, src, line, c);

        XMLLoggingUtil.createTciTestCaseIdTag(sb, tcId);

        // Test case execution logs the TRI-level parameter list and then the timer duration.
        // tliTcStart and tliTcStarted log the TCI-level list instead.
        createTriParameterListTag(sb, pars);

        XMLLoggingUtil.createTriTimerDurationTag(sb, dur);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliTcExecute");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliTcStart(String am, long ts, String src, int line, TriComponentId c, TciTestCaseId tcId, TciParameterList pars,
            TriTimerDuration dur) {
        StringBuffer sb = new StringBuffer();

        // The am argument is not used here: the header's am child holds getTestCaseIndex() as text
        // instead. With the implementation in this class that text is "0", unless a subclass
        // overrides the method.
        tciTLStartLogTag(sb, "tliTcStart", String.valueOf(getTestCaseIndex()), ts, src, line, c);

        XMLLoggingUtil.createTciTestCaseIdTag(sb, tcId);

        createTciParameterListTag(sb, pars, null);

        XMLLoggingUtil.createTriTimerDurationTag(sb, dur);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliTcStart");

        sb.append("");

        log(sb);

    }

    /** {@inheritDoc} */
    @Override
    public void tliTcStarted(String am, long ts, String src, int line, TriComponentId c, TciTestCaseId tcId, TciParameterList pars,
            TriTimerDuration dur) {
        StringBuffer sb = new StringBuffer();

        // Unlike tliTcStart, this event keeps the caller's am text in the header.
        tciTLStartLogTag(sb, "tliTcStarted", am, ts, src, line, c);

        XMLLoggingUtil.createTciTestCaseIdTag(sb, tcId);

        createTciParameterListTag(sb, pars, null);

        XMLLoggingUtil.createTriTimerDurationTag(sb, dur);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliTcStarted");

        sb.append("");

        log(sb);

    }

    @Override
    public void tliTcStop(String am, long ts, String src, int line, TriComponentId c) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliTcStop", am, ts, src, line, c);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliTcStop");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliTcTerminated(String am, long ts, String src, int line, TriComponentId c, TciTestCaseId tcId, TciParameterList pars,
            VerdictValue outcome) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliTcTerminated", am, ts, src, line, c);

        XMLLoggingUtil.createTciTestCaseIdTag(sb, tcId);

        createTciParameterListTag(sb, pars, null);

        // The outcome verdict closes the element after the test case id and its parameters.
        XMLLoggingUtil.createVerdictValueTag(sb, outcome);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliTcTerminated");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliTRead(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer, TriTimerDuration elapsed) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliTRead", am, ts, src, line, c);

        XMLLoggingUtil.createTriTimerIdTag(sb, timer);

        // The elapsed time goes through the overload of createTriTimerDurationTag that takes a
        // true flag, while tliTStart and tliTStop use the two-argument form.
        XMLLoggingUtil.createTriTimerDurationTag(sb, elapsed, true);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliTRead");

        sb.append("");

        log(sb);
    }

    /**
     * Writes nothing; the overload that takes a status string logs tliTRunning.
     */
    @Override
    @Deprecated
    public void tliTRunning(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer, boolean alive) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliTRunning(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer, String status) {
        StringBuffer sb = new StringBuffer();

        // The timer status is not a child element here. It is passed to the eight-argument header
        // method and becomes a status attribute on the opening TLI:tliTRunning tag, placed just
        // before its closing bracket.
        tciTLStartLogTag(sb, "tliTRunning", am, ts, src, line, c, status);

        XMLLoggingUtil.createTriTimerIdTag(sb, timer);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliTRunning");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliTStart(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer, TriTimerDuration dur) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliTStart", am, ts, src, line, c);

        XMLLoggingUtil.createTriTimerIdTag(sb, timer);

        XMLLoggingUtil.createTriTimerDurationTag(sb, dur);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliTStart");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliTStop(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer, TriTimerDuration dur) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliTStop", am, ts, src, line, c);

        XMLLoggingUtil.createTriTimerIdTag(sb, timer);

        XMLLoggingUtil.createTriTimerDurationTag(sb, dur);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliTStop");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliTTimeout(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer, TciNonValueTemplate timerTmpl) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliTTimeout", am, ts, src, line, c);

        XMLLoggingUtil.createTriTimerIdTag(sb, timer);

        // A timeout writes the timer id and then the timer template with non-value template code
        // 1. tliTTimeoutMismatch uses the same code.
        XMLLoggingUtil.createTciNonValueTemplateTag(sb, timerTmpl, (byte) 1);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliTTimeout");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliTTimeoutDetected(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliTTimeoutDetected", am, ts, src, line, c);

        XMLLoggingUtil.createTriTimerIdTag(sb, timer);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliTTimeoutDetected");

        sb.append("");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    @Deprecated
    public void tliTTimeoutMismatch(String am, long ts, String src, int line, TriComponentId c, TciNonValueTemplate timerTmpl) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void tliTTimeoutMismatch(String am, long ts, String src, int line, TriComponentId c, TriTimerId timer, TciNonValueTemplate timerTmpl) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliTTimeoutMismatch", am, ts, src, line, c);

        XMLLoggingUtil.createTriTimerIdTag(sb, timer);

        XMLLoggingUtil.createTciNonValueTemplateTag(sb, timerTmpl, (byte) 1);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliTTimeoutMismatch");

        log(sb);
    }

    /** {@inheritDoc} */
    @Override
    public void tliVar(String am, long ts, String src, int line, TriComponentId c, QualifiedName name, Value varValue) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliVar", am, ts, src, line, c);

        XMLLoggingUtil.createQualifiedNameTag(sb, name, true);

        // A variable is logged like a module parameter: its qualified name, then its value under
        // val (code 2).
        createValueTag(sb, varValue, 2, null);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliVar");

        sb.append("");

        log(sb);
    }

    /**
     * Writes nothing; runtime-level messages produce no XML entry.
     */
    @Override
    public void tliRT(String am, long ts, String src, int line, TriComponentId c, int level, String m) {

    }

    /** {@inheritDoc} */
    @Override
    public void tliInfo(String am, long ts, String src, int line, TriComponentId c, int level, String m) {
        StringBuffer sb = new StringBuffer();

        tciTLStartLogTag(sb, "tliInfo", am, ts, src, line, c);

        // The level and the message text are written by dedicated helpers, in that order, inside
        // the tliInfo element.
        XMLLoggingUtil.createLevel(level, sb);

        XMLLoggingUtil.createMessage(m, sb);

        XMLLoggingUtil.endNamespaceTag(sb, "TLI:", "tliInfo");

        sb.append("");

        log(sb);
    }

    private void tciTLStartLogTag(StringBuffer sb, String logEvent, String am, long ts, String src, int line, TriComponentId c) {
        // Header without a status attribute. Every writing event method except tliTRunning opens
        // its element through this overload.
        tciTLStartLogTag(sb, logEvent, am, ts, src, line, c, null);
    }

    private void tciTLStartLogTag(final StringBuffer sb, final String logEvent, final String am, final long ts, final String src, final int line,
            final TriComponentId c, final String status) {
        sb.append(String.format("%s%s%s %s=\"%s\" %s=\"%s\" %s=\"%s\" %s=\"%s\" %s=\"%s\" %s=\"%s\"%s%s%s",
                "<", "TLI:", logEvent, // event name
                "ts", ts, // time stamp
                "src", src == null ? "" : src, // source
                "line", line, // line
                "name", c == null ? "" : c.getComponentName(), // component name
                "id", c == null ? "" : c.getComponentId(), // component id
                "type", c == null ? "" : c.getComponentTypeName(), // component type
                status == null ? "" : new StringBuilder(" status=\"").append(status).append("\"").toString(), // status
                ">",
                ""));

        // An Events:am child is written in every header, even when am is null or empty; text is
        // added only for a non-empty am, after conversion with toValidXMLPCDATA. The outer TLI:
        // element stays open for the caller's children.
        XMLLoggingUtil.startNamespaceTag(sb, "Events:", "am");

        if (am != null && !am.equals("")) {
            sb.append(XMLUtil.toValidXMLPCDATA(am));
        }

        XMLLoggingUtil.endNamespaceTag(sb, "Events:", "am");

        sb.append("");
    }

    /**
     * Appends the parameter list; a parameter uses the match difference from the list whose first entry refers to it.
     */
    public void createTciParameterListTag(StringBuffer sb, TciParameterList tpl, List<Value[][]> matchDiffList) {

        // The Events:tciPars wrapper is written even for an empty list, so the element appears
        // with no par children. tpl itself must be non-null, because size is called on it.
        XMLLoggingUtil.startNamespaceTag(sb, "Events:", "tciPars");
        sb.append("");

        if (tpl.size() != 0) {
            Enumeration e = tpl.getParameters();

            while (e.hasMoreElements()) {
                TciParameter tp = (TciParameter) e.nextElement();

                String passingModeType = null;

                // Passing modes 0, 1 and 2 map to in, inout and out. Any other mode leaves
                // passingModeType null, and StringBuffer.append then writes the attribute as
                // mode="null".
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
                    default:
                        break;
                }
                // Each parameter becomes a Types:par element whose name attribute is taken
                // unescaped from getParameterName.
                XMLLoggingUtil.startTag(sb, new StringBuffer("Types:").append("par").append(" name=\"").append(tp.getParameterName())
                        .append("\" mode=\"").append(passingModeType).append("\""));

                sb.append("");

                if (tp.getParameter() != null) {
                    Value[][] matchDiff = null;

                    // Scans the whole list, checking by reference whether the parameter object is
                    // the first or second entry of an array's first row. A later match overwrites
                    // an earlier one. Example: for the list [d1, d2], where only d2[0][1] is this
                    // parameter, matchDiff becomes d2. Empty arrays are skipped so their first row
                    // is never read.
                    if (matchDiffList != null) {
                        for (int i = 0; i < matchDiffList.size(); i++) {
                            Value[][] diffFromList = matchDiffList.get(i);

                            if (diffFromList.length > 0) {
                                if (diffFromList[0][0] == tp.getParameter()) {
                                    matchDiff = diffFromList;
                                } else if (diffFromList[0][1] == tp.getParameter()) {
                                    matchDiff = diffFromList;
                                }
                            }
                        }
                    }

                    // Code 0 makes createValueTag write a Types:val tag carrying the parameter's
                    // type name and defining module, instead of a named Events: tag.
                    createValueTag(sb, tp.getParameter(), 0, matchDiff);
                } else {
                    // A parameter without a value still gets its par element, containing a null
                    // tag in the Values: namespace.
                    XMLLoggingUtil.createNullTag(sb, "Values:");
                }
                XMLLoggingUtil.endNamespaceTag(sb, "Types:", "par");
                sb.append("");
            }
        }
        XMLLoggingUtil.endNamespaceTag(sb, "Events:", "tciPars");
        sb.append("");

    }

    /**
     * Each value is written with code 12 and the Values: prefix, so the items appear as
     * Values:address elements inside Events:addressValues. tvl is not null-checked here; the
     * callers test addressValues before calling.
     */
    private void createTciAddressValueListTag(StringBuffer sb, TciValueList tvl) {

        XMLLoggingUtil.startNamespaceTag(sb, "Events:", "addressValues");
        sb.append("");

        if (tvl.size() != 0) {
            for (int i = 0; i < tvl.size(); i++) {
                Value v = tvl.get(i);

                createValueTag(sb, v, 12, null, null, "Values:");
                sb.append("");
            }
        }

        XMLLoggingUtil.endNamespaceTag(sb, "Events:", "addressValues");
        sb.append("");
    }

    /**
     * A null list gives an empty Events:diffs element. For each difference the Templates:diff
     * start tag is built by hand, and it gets a desc attribute only when a description exists. The
     * description is not escaped, and the space after the tag name is written even when there is
     * no attribute.
     */
    public static void createTciValueDifferenceListTag(StringBuffer sb, TciValueDifferenceList tvdl) {
        XMLLoggingUtil.startNamespaceTag(sb, "Events:", "diffs");

        if (tvdl != null) {
            for (int i = 0; i < tvdl.size(); i++) {
                TciValueDifference tvd = tvdl.get(i);

                sb.append("<").append("Templates:").append("diff").append(" ");

                if (tvd.getDescription() != null) {
                    sb.append(new StringBuilder("desc=\"").append(tvd.getDescription()).append("\"").toString());
                }
                sb.append(">");

                sb.append("");
                XMLLoggingUtil.startNamespaceTag(sb, "Templates:", "val");
                XMLLoggingUtil.endNamespaceTag(sb, "Templates:", "val");
                sb.append("");
                XMLLoggingUtil.startNamespaceTag(sb, "Templates:", "tmpl");
                XMLLoggingUtil.endNamespaceTag(sb, "Templates:", "tmpl");
                sb.append("");

                XMLLoggingUtil.endNamespaceTag(sb, "Templates:", "diff");
                sb.append("");
            }
        }
        XMLLoggingUtil.endNamespaceTag(sb, "Events:", "diffs");

        sb.append("");
    }

    /**
     * Codes 0 to 5 map to msgTmpl, addressTmpl, excTmpl, signatureTmpl, parsTmpl and replTmpl. For
     * example, tliPrGetReply_c passes 4 for the parameter template and 5 for the reply template.
     * Any other code leaves eventName null.
     */
    public static void createTciValueTemplateTag(StringBuffer sb, TciValueTemplate tvt, byte name, Value[][] matchDiff) {

        String eventName = null;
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
            default:
                break;
        }

        XMLLoggingUtil.startNamespaceTag(sb, "Events:", eventName);
        sb.append("");

        // A null template becomes a null tag in the Templates: namespace. Otherwise the shared
        // codec encodes it as a template together with the diff. A codec error is printed and
        // leaves the element empty, and a NullPointerException during encoding leaves the text
        // null inside it. A template that is not an ExtendedValue throws ClassCastException, which
        // is not caught.
        try {
            if (tvt == null) {
                XMLLoggingUtil.createNullTag(sb, "Templates:");
            } else {
                sb.append(xmlEncoder.encodeStringAsTemplate((ExtendedValue) tvt, matchDiff));
            }
        } catch (XMLCodecException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            sb.append("null");
        }
        sb.append("");

        XMLLoggingUtil.endNamespaceTag(sb, "Events:", eventName);
        sb.append("");
    }

    /**
     * Appends the tag for a list of component ids.
     */
    public static void createTriComponentIdListTag(StringBuffer sb, TriComponentIdList tcil) {

        // Wraps the component ids in Events:to and writes each with false as the last flag,
        // whereas the single component ids in the event methods pass true. An empty list gives an
        // empty wrapper; tcil must be non-null.
        XMLLoggingUtil.startNamespaceTag(sb, "Events:", "to");
        sb.append("");

        if (tcil.size() != 0) {
            for (int i = 0; i < tcil.size(); i++) {
                TriComponentId tci = tcil.get(i);
                XMLLoggingUtil.createTriComponentIdTag(sb, tci, (byte) 0, false);
            }
        }

        XMLLoggingUtil.endNamespaceTag(sb, "Events:", "to");
        sb.append("");
    }

    public static void createTriPortIdListTag(StringBuffer sb, TriPortIdList tpil) {

        // Used by the broadcast and multicast send, call, raise and reply methods. Each port is
        // tagged with code 0, where the unicast methods use 101 for the destination. An empty list
        // gives an empty Events:to.
        XMLLoggingUtil.startNamespaceTag(sb, "Events:", "to");
        sb.append("");

        if (tpil.size() != 0) {
            for (int i = 0; i < tpil.size(); i++) {
                TriPortId tci = tpil.get(i);
                XMLLoggingUtil.createTriPortIdTag(sb, tci, (byte) 0);
            }
        }

        XMLLoggingUtil.endNamespaceTag(sb, "Events:", "to");
        sb.append("");
    }

    /**
     * Appends the tag for a parameter list.
     */
    public static void createTriParameterListTag(StringBuffer sb, TriParameterList tpl) {

        // The triPars wrapper is written even for an empty list, and tpl must be non-null. Entries
        // are written with false as the flag, while single reply parameters in the event methods
        // pass true.
        XMLLoggingUtil.startNamespaceTag(sb, "Events:", "triPars");
        sb.append("");
        if (tpl.size() != 0) {
            for (int i = 0; i < tpl.size(); i++) {
                TriParameter tp = tpl.get(i);

                XMLLoggingUtil.createTriParameterTag(sb, tp, false);
            }
        }

        XMLLoggingUtil.endNamespaceTag(sb, "Events:", "triPars");
        sb.append("");

    }

    /**
     * Appends the tag for a port status.
     */
    public static void createTriPortStatusTag(StringBuffer sb, int status) {
        String statusName = null;

        // Codes 0, 1 and 2 map to started, stopped and halted. Any other code leaves statusName
        // null, which StringBuffer.append writes as the text null.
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
            default:
                break;
        }

        XMLLoggingUtil.startNamespaceTag(sb, "Events:", "status");
        sb.append(statusName);
        XMLLoggingUtil.endNamespaceTag(sb, "Events:", "status");
        sb.append("");
    }

    /**
     * Appends the tag for a timer status.
     */
    public static void createTriTimerStatusTag(StringBuffer sb, int status) {
        String statusName = null;

        // Codes 0, 1 and 2 map to running, inactive and expired. As in the port status helper, any
        // other code produces the text null inside Events:status.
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
            default:
                break;
        }

        XMLLoggingUtil.startNamespaceTag(sb, "Events:", "status");
        sb.append(statusName);
        XMLLoggingUtil.endNamespaceTag(sb, "Events:", "status");
        sb.append("");
    }

    /**
     * Appends a value tag with the encoded value inside.
     * 
     * @param valueInfo
     *            selects the tag name; 0 writes a typed parameter value tag
     */
    private void createValueTag(StringBuffer sb, Value v, int valueInfo, Value[][] matchDiff) {
        // Delegates with no value name and a null prefix, so the tag is written in the default
        // Events: namespace.
        createValueTag(sb, v, valueInfo, matchDiff, null, null);
    }

    private void createValueTag(StringBuffer sb, Value v, int valueInfo, Value[][] matchDiff, String valueName, String prefix) {
        if (prefix == null) {
            prefix = "Events:";
        }

        String tagName = "";
        // Maps the value code to a tag name. Codes with no case, such as 0, 4 and 8, leave it
        // empty. For code 0 this does not matter, because a Types:val tag is used instead. For the
        // other unmapped codes the tag name is the prefix alone.
        switch (valueInfo) {
            case 1:
                tagName = "ref";
                break;
            case 2:
                tagName = "val";
                break;
            case 3:
                tagName = "msgValue";
                break;
            case 5:
                tagName = "excValue";
                break;
            case 6:
                tagName = "replValue";
                break;
            case 7:
                tagName = "returnValue";
                break;
            case 9:
                tagName = "receivedMessage";
                break;
            case 10:
                tagName = "tmpl";
                break;
            case 11:
                tagName = "value";
                break;
            case 12:
                tagName = "address";
                break;
            case 13:
                tagName = "expr";
                break;
            case 14:
                tagName = "addressValue";
                break;
            default:
                break;
        }

        // For code 0 the tag text comes from String.format. Without a name, the pattern skips the
        // null name through the explicit indices %4$s and %5$s. Example: type INTEGER in module M
        // gives Types:val type="INTEGER" module="M"; with the name p it gives Types:val name="p"
        // type="INTEGER" module="M". Other codes give prefix plus tag name, such as
        // Events:msgValue for code 3. For code 0 the type is read before the null check below, so
        // the value must be non-null.
        XMLLoggingUtil.startTag(
                sb,
                valueInfo == 0 ? String.format(valueName == null ? "%s%s type=\"%4$s\" module=\"%5$s\"" : "%s%s name=\"%s\" type=\"%s\" module=\"%s\"",
                        "Types:", "val",
                        valueName, v.getType().getName(), v.getType().getDefiningModule())
                        : new StringBuilder(String.valueOf(prefix)).append(tagName).toString()
                );
        sb.append("");

        try {
            if (v == null) {
                // A null value becomes a null tag, in the Templates: namespace for the tmpl tag
                // and in Values: otherwise. Only tmpl goes through encodeStringAsTemplate; all
                // other values use encodeString, and both receive the diff. A codec error is
                // printed and leaves the element empty, while a NullPointerException leaves the
                // text null!!! in it.
                XMLLoggingUtil.createNullTag(sb, tagName.equals("tmpl") ? "Templates:" : "Values:");
            } else if (tagName.equals("tmpl")) {
                sb.append(xmlEncoder.encodeStringAsTemplate((ExtendedValue) v, matchDiff));
            } else {
                sb.append(xmlEncoder.encodeString((ExtendedValue) v, matchDiff));
            }
        } catch (XMLCodecException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            sb.append("null!!!");
        }
        sb.append("");

        // Closes with the namespace and name that opened the tag: Types:val for code 0, otherwise
        // the prefix and tag name chosen above.
        if (valueInfo == 0) {
            XMLLoggingUtil.endNamespaceTag(sb, "Types:", "val");
        } else {
            XMLLoggingUtil.endNamespaceTag(sb, prefix, tagName);
        }
        sb.append("");
    }

    private boolean hasEncoderFailure(TciStatus encoderFailure) {
        // A failure is any status that is not equal to a fresh TciStatusImpl(0), so only a status
        // equal to 0 selects the message branch in the send, call, raise and reply methods. This
        // depends on TciStatusImpl.equals comparing status values; with identity comparison every
        // call would report a failure.
        return !new TciStatusImpl(0).equals(encoderFailure);
    }

    @Override
    public int getTestCaseIndex() {
        // Returns 0. tliTcStart writes this number as the text of its am child, and a subclass can
        // override the method to change that text.
        return 0;
    }

}
