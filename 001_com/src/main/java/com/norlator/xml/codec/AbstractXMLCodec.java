/*
 * Converts TTCN-3 TCI values and templates to XML and back. Encoding has two paths:
 * internalEncodeString drives the recursive internalEncode to build XML text, with "Values:" or
 * "Templates:" tag prefixes and a templateDef block for templates that are not plain values, while
 * internalEncodeAsElement builds a DOM tree. Decoding parses text into a DOM, lets createInstance
 * resolve a TCI type from the module and type attributes through rb's type server, then fills the
 * new value recursively by type class in the private internalDecodeNode. The namespace prefix from
 * setNamespace and the matchDiff table set by internalEncodeString are instance state read by both
 * encoders. The DOM encoder reads matchDiff but never sets it, so it sees whatever table the last
 * string encode left.
 */
package com.norlator.xml.codec;

import com.norlator.ttcn.logging.XMLLoggingUtil;
import com.norlator.ttcn.tci.util.TciObjIdElementImpl;
import com.norlator.ttcn.tci.util.TciObjIdImpl;
import com.norlator.ttcn.tci.util.ValueUtils;
import com.norlator.ttcn.tciext.ExtendedValue;
import com.norlator.ttcn.tools.runtime.TypeClass;
import com.norlator.util.SystemProperties;
import com.norlator.util.xml.XMLException;
import com.norlator.util.xml.XMLUtil;
import com.norlator.xml.ContentPrinter;

import de.jaltalio.cs.uebb.muttcn.runtime.AbstractList;
import de.jaltalio.cs.uebb.muttcn.runtime.Anytype;
import de.jaltalio.cs.uebb.muttcn.runtime.Complement;
import de.jaltalio.cs.uebb.muttcn.runtime.ElementListConstraint;
import de.jaltalio.cs.uebb.muttcn.runtime.Function;
import de.jaltalio.cs.uebb.muttcn.runtime.IfPresent;
import de.jaltalio.cs.uebb.muttcn.runtime.Module;
import de.jaltalio.cs.uebb.muttcn.runtime.OfLength;
import de.jaltalio.cs.uebb.muttcn.runtime.Permutation;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.Range;
import de.jaltalio.cs.uebb.muttcn.runtime.Subset;
import de.jaltalio.cs.uebb.muttcn.runtime.Superset;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.muttcn.runtime.Variants;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.etsi.ttcn.tci.ObjidValue;
import org.etsi.ttcn.tci.RecordOfValue;
import org.etsi.ttcn.tci.RecordValue;
import org.etsi.ttcn.tci.TciCDRequired;
import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.TciObjId;
import org.etsi.ttcn.tci.TciObjIdElement;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.UnionValue;
import org.etsi.ttcn.tci.Value;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Provides common functionality for XML codecs.
 * 
 *         Values are encoded and decoded either as String texts containing
 *         XML or as DOM {@link Element}s.
 * 
 */
public abstract class AbstractXMLCodec {
	
	/**
	 * Read once when the class loads; it selects whether text is escaped and unescaped with the
	 * ISO control-character helpers or with plain PCDATA quoting, for every instance.
	 */
	private static final boolean isoEncodeInvalidCharacters = (Boolean)SystemProperties.xmlCodec_isoEncode.get();
	private static final String NULL_MESSAGE = "The given value is null!";
	protected static final String OBJID_ELEMENT = "objid_element";
	protected static final String NUMBER = "number";
	protected static final String NAME = "name";
	protected static final String TYPE = "type";
	protected static final String MODULE = "module";
	protected static final String TEMPLATE = "template";
	protected static final String NULL = "null";
	protected static final String MISMATCH = "annotation";
	protected static final String NOMATCH = "nomatch";
	private boolean debugging = false;
	
	/**
	 * Stays null when no namespace is configured; setNamespace keeps it and nsprefix consistent
	 * with each other.
	 */
	protected String namespace = null;
	/**
	 * Either empty or a prefix ending in ':', so it can be put directly in front of an element
	 * name, as getTypeName does.
	 */
	protected String nsprefix = "";
	protected RB rb;
	protected String indentation= "";
	/**
	 * Rows are value pairs compared by identity; a row's index becomes the annotation or nomatch
	 * attribute of any element whose value is one of that row's two values.
	 */
	protected StringBuffer encodingBuffer = null;
	/**
	 * table containing value pairs, each value pair is associated to one nomatch
	 * annotation. The field is set when encoding a value/template tree.
	 */
	protected Value[][] matchDiff = null;
	
	
	/**
	 * With schema validation on, the namespace prefix becomes "value:", which getTypeName then
	 * puts in front of every type element name.
	 */
	protected AbstractXMLCodec( RB rb, boolean useSchemaValidation ){
		this.rb = rb;
		if( useSchemaValidation ){
			setNamespace("value","http://schemas.example/xsd/value");
		}
		// The debugging field is still false during construction, so this version line is printed
		// only if the field's initial value is changed.
		if (debugging) {
			System.out.println(new StringBuilder( "VERSION " ).append( getClass().getSimpleName() )
					.append(": ").append(getVersion()).toString());
		}
	}
	
	public abstract String getVersion();
	
	/**
	 * When the XML messages should contain namespaces then this method should be
	 * called
	 * 
	 * @param nsprefix
	 *          the prefix used for the namespace
	 * @param namespace
	 *          the uri defined as namespace
	 */
	public void setNamespace(String nsprefix, String namespace) {
		if (namespace == null || namespace.trim().length()== 0) {
			this.namespace = null;
			this.nsprefix = "";
		} else {
			this.namespace = namespace.trim();
			this.nsprefix = (nsprefix == null)?"":(nsprefix.trim()+":");
		}
	}
	
	/**
	 * For debugging
	 * @param debugging
	 */
	public void setDebugging(boolean debugging) {
		this.debugging = debugging;
	}
	
	/**
	 * Reports through the test logging interface of rb at level 2, with the message built as
	 * SimpleClassName.signature followed by the fixed null message.
	 */
	protected void logNullValue( String signature ){
		String message = new StringBuilder(getClass().getSimpleName()).append('.')
				.append(signature).append(": ").append(NULL_MESSAGE).toString();
		rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 2, message);
	}
	
	/**
	 * Sends the full stack trace text, not only the message, through the same logging call used
	 * for null values.
	 */
	protected void logCodingException( Exception e ){
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		e.printStackTrace(printWriter);
		rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 2, stringWriter.toString());
	}
	
	/**
	 * -1 is treated as the wildcard "any" element. An Array type class reuses the RecordOf element
	 * name, so arrays and record-ofs look the same in XML. A class that TypeClass cannot decode
	 * gives null.
	 */
	private String getTypeName( int typeClass ){
		if (typeClass == -1 ){
			return nsprefix+"any";
		}
		TypeClass tc = TypeClass.decode(typeClass);
		if (tc == TypeClass.Array){
			tc = TypeClass.RecordOf;
		}
		if( tc != null ){
			return nsprefix+tc.elementName;
		}
		return null;
	}
	
	/**
	 * Appends a space, the name, an equals sign and the value between double quotes. For example
	 * ("number", 3) appends  number="3".
	 */
	protected void writeAttr( String name, int value, StringBuffer sb ){
		sb.append(' ');
		sb.append(name);
		sb.append("=\"");
		sb.append(value);
		sb.append('"');
	}
	
	/**
	 * The string value is appended as it is, with no escaping applied here.
	 */
	protected void writeAttr( String name, String value, StringBuffer sb ){
		sb.append(' ');
		sb.append(name);
		sb.append("=\"");
		sb.append(value);
		sb.append('"');
	}
	
	/**
	 * Writes the index of the mismatching value pair as annotation attribute.
	 */
	protected void setNomatchAttribute(Value value, StringBuffer sb) {
		// Used by the text encoder. The attribute is written only when a pair matches, so an
		// unmatched element carries no annotation attribute at all.
		if (value == null) {
			return;
		}
		int noMatchIndex = getNoMatchIndex(value, matchDiff);
		if (noMatchIndex != -1) {
			writeAttr(MISMATCH, noMatchIndex, sb);
		}
	}
	
	/**
	 * Sets the nomatch attribute to the index of the mismatching value pair, or -1.
	 */
	protected void setNomatchAttribute( ExtendedValue value, Element currentElement ) throws XMLCodecException {
		// Used by the DOM encoder. Unlike the text variant, this one always writes the nomatch
		// attribute, and writes "-1" when no pair matches.
		if( value == null || currentElement == null ){
			return;
		}
		int noMatchIndex = getNoMatchIndex(value, matchDiff);
		currentElement.setAttribute(NOMATCH,""+noMatchIndex);
	}
	
	/**
	 * Returns the first row whose left or right entry is the very same object as value (compared
	 * with ==, not equals), or -1. With {{a,b},{c,d}} and value d, the result is 1.
	 */
	protected int getNoMatchIndex(Value value, Value[][] matchDiff){
		int noMatchIndex = -1;
		if(matchDiff != null){
			for( int i=0; i<matchDiff.length; i++ ){
				if( matchDiff[i][0] == value || matchDiff[i][1] == value ){
					noMatchIndex = i;
					break;
				}
			}
		}
		return noMatchIndex;
	}
	
	
	/**
	 * Encodes a value into a String containing XML text.
	 */
	protected String internalEncodeString(Value value, Value[][] matchDiff, boolean isTemplate) throws XMLCodecException {
		// Stored in the instance before encoding starts because setNomatchAttribute reads the
		// field during recursion, and it stays set after this call returns.
		this.matchDiff = matchDiff;
		StringBuffer sb = new StringBuffer();
		try {
			internalEncode(value, "", sb, isTemplate);
		} catch (XMLException e) {
			throw new XMLCodecException(e);
		}
		return sb.toString();
	}
	
	/**
	 * Encodes a value into a Stringbuffer containing the xml element of the
	 * value.
	 *
	 * Template values which are not plain values are encoded in the 
	 * templateDef tag
	 *
	 */
	private void internalEncode(Value value, String name, StringBuffer sb, boolean isTemplate) throws XMLCodecException {
		// A null value or null child writes nothing, so an omitted record field simply has no
		// element.
		if (value == null) {
			return;
		}
		// This local prefix hides the nsprefix field for the tags written here, but getTypeName
		// still uses the field. With a "value:" namespace, a record becomes "<Values:value:record
		// ...>".
		String nsprefix = isTemplate ? "Templates:" : "Values:";
		if(value instanceof de.jaltalio.cs.uebb.ttcn.runtime.Void) {
			sb.append("<").append(nsprefix).append("void").append("/>");
			return ;
		}
		Type type = value.getType();
		int typeClass = getTypeClass(type);
		String valueName = value.getClass().getName();
		// A runtime class whose name contains "$Type_" counts as not a TTCN-3 type, so it gets
		// neither the type nor the module attribute.
		boolean isTTCN3Type = valueName.indexOf("$Type_")<0;
		String elementName = getTypeName(typeClass);
		sb.append("<").append(nsprefix).append(elementName);
		// Type class 1 is handled as Anytype and always carries its type name. The wildcard -1
		// puts the element's own name into the type attribute, since it has no real type name.
		if (typeClass == 1 ) {
			writeAttr( "type" , type.getName(), sb );
		}else if (typeClass == -1 ){
			writeAttr( "type", name, sb );
		}else if(isTTCN3Type){
			writeAttr( "type", type.getName(), sb );
		}
		writeAttr( "name", name, sb );
		if (matchDiff != null) {
			setNomatchAttribute(value, sb);
		}
		if (debugging) {
			System.out.println(new StringBuilder( "AbstractXMLCodec.encodeValue name=" ).append(name)
					.append(" type=").append( type.getName() ).append( " typeClass=" )
					.append( typeClass == -1 ? "any" : ValueUtils.TYPE_CLASSES[ typeClass ] ).toString() );
		}
		// The wildcard element is closed at once, with no content.
		if(typeClass == -1){
			sb.append("/>");
			return;
		}
		TciModuleId definingModule = type.getDefiningModule();
		if(definingModule != null && isTTCN3Type){
			writeAttr( MODULE, definingModule.getModuleName(), sb );
		}
		boolean isTTValue = value instanceof ValueImpl;
		sb.append( ">" );
		// The presence states are tested in a fixed order and the first match wins: omitted,
		// any-or-omit, any without a template, null, then a concrete value. Anything else is
		// treated as a template and written inside templateDef.
		if( value.notPresent() ){
			XMLLoggingUtil.createEmptyElementTag(sb, new StringBuilder(nsprefix).append("omit").toString());
		}else if( isTTValue && ((ValueImpl)value).isAnyOrOmit() ){
			XMLLoggingUtil.createEmptyElementTag(sb, new StringBuilder(nsprefix).append("anyoromit").toString());
		}else if( isTTValue && ((ValueImpl)value).isAny() && ((ValueImpl)value).getTemplate() == null ){
			XMLLoggingUtil.createEmptyElementTag(sb, new StringBuilder(nsprefix).append("any").toString());
		}else if( isTTValue && ((ValueImpl)value).isNull() ){
			XMLLoggingUtil.createEmptyElementTag(sb, new StringBuilder(nsprefix).append("null").toString());
		}else if( isTTValue && ((ValueImpl)value).isValue() ){
			// The structured classes (1, 13, 14, 16, 17, 18) get no value wrapper because their
			// children are full typed elements. This list must stay the same as the one that
			// closes the wrapper below, or the tags would not balance.
			if (typeClass != 13 && typeClass != 14
					&& typeClass != 16 && typeClass != 17
					&& typeClass != 18
					&& typeClass != 1 ) {
				XMLLoggingUtil.startNamespaceTag(sb, nsprefix, "value");
			}
			switch( typeClass ){
			case 1: {
				// The chosen variant is encoded with isTemplate false, so its tags take the
				// "Values:" prefix even inside a template. The field's type name becomes the
				// element name.
				Anytype anyType = (Anytype)value;
				Type field = anyType.getPresentFieldName();
				String typename = type.getName();
				if( definingModule != null ){
					typename = new StringBuilder(definingModule
							.getModuleName()).append(".").append(typename).toString();
				}
				internalEncode( anyType.getVariant(field), field.getName(), sb, false );
				break;
			}
			case 2:
			case 3:
			case 4:
			case 7:
			case 8:
			case 9:
			case 10:
			case 12:
			case 21:{
				// These classes are written as the raw string form with no escaping, unlike
				// classes 5, 20 and 28, which go through getPCDATAString.
				String stringValue = ValueUtils.getStringValue(value);
				if (debugging) {
					System.out.println(new StringBuilder(ValueUtils.TYPE_CLASSES[ typeClass ])
							.append(" ").append(stringValue).toString() );
				}
				sb.append(stringValue);
				break;
			}
			case 5:
			case 20: {
				String stringValue = ValueUtils.getStringValue(value);
				if (debugging) {
					System.out.println(new StringBuilder(ValueUtils.TYPE_CLASSES[ typeClass ])
							.append(" ").append(stringValue).toString() );
				}
				String xmlString = getPCDATAString(value);
				sb.append(xmlString);
				break;
			}
			case 11:{
				if (debugging) {
					String stringValue = ValueUtils.getStringValue(value);
					System.out.println(new StringBuilder(ValueUtils.TYPE_CLASSES[ typeClass ])
							.append(" ").append(stringValue).toString() );
				}
				ObjidValue objid = (ObjidValue)value;
				TciObjId tciObjId = objid.getObjid();
				int size = tciObjId.size();
				TciObjIdElement elem;
				// Each object identifier component becomes one empty objid_element. The name
				// attribute is written only when the component has non-empty ASCII text, while
				// number is always written.
				for (int i = 0; i < size; i++) {
					elem = tciObjId.getObjElement(i);
					sb.append("<");
					sb.append(nsprefix).append(OBJID_ELEMENT);
					String elementAsAscii = elem.getElementAsAscii();
					if (elementAsAscii != null && elementAsAscii.length() > 0) {
						writeAttr(NAME, elementAsAscii, sb);
					}
					writeAttr(NUMBER, elem.getElementAsNumber(), sb);
					sb.append("/>");
				}
				break;
			}
			case 13:
			case 16:{
				RecordValue r = (RecordValue)value;
				String[] fields = r.getFieldNames();
				// Fields are written in getFieldNames order, each named by its field name, so the
				// decoder can match them by the name attribute.
				for(int i=0; i<fields.length; i++){
					internalEncode((ExtendedValue)r.getField(fields[i]), fields[i], sb, isTemplate);
				}
				break;
			}
			case 14:
			case 17: {
				// Runtime lists are read through toArray, and other record-of values through
				// indexed getField. Either way the items are named "0", "1", and so on by
				// position.
				if(value instanceof AbstractList){
					ValueImpl[] items = ((AbstractList)value).toArray();
					for (int i = 0; i < items.length; i++) {
						internalEncode(items[i], ""+i, sb, isTemplate);
					}
				}else{
					RecordOfValue ro = (RecordOfValue)value;
					for (int i = 0; i < ro.getLength(); i++) {
						internalEncode((ExtendedValue)ro.getField(i), ""+i, sb, isTemplate);
					}
				}
				break;
			}
			case 18: {
				UnionValue uv = (UnionValue)value;
				// Only the present variant is written, named by its variant name.
				String field = uv.getPresentVariantName();
				internalEncode( (ExtendedValue)uv.getVariant(field), field, sb, isTemplate );
				break;
			}
			case 28: {
				String stringValue = ValueUtils.getStringValue(value);
				if (debugging) {
					System.out.println(new StringBuilder("behavior ").append(stringValue).toString() );
				}
				String xmlString = getPCDATAString(value);
				sb.append(xmlString);
				break;
			}
			default:
				break;
			}
			if (typeClass != 13 && typeClass != 14
					&& typeClass != 16 && typeClass != 17
					&& typeClass != 18
					&& typeClass != 1 ) {
				XMLLoggingUtil.endNamespaceTag(sb, nsprefix, "value");
			}
		}else{
			// The template body is built in its own buffer and then escaped as a whole, so its
			// Templates: markup ends up as text inside templateDef rather than as child elements.
			XMLLoggingUtil.startNamespaceTag(sb, nsprefix, "templateDef");
			StringBuffer toBeQuoted = new StringBuffer();
			internalEncodeTemplate( value , toBeQuoted );
			sb.append(quoteAsPCDATA(toBeQuoted));
			XMLLoggingUtil.endNamespaceTag(sb, nsprefix, "templateDef");
		}
		XMLLoggingUtil.endNamespaceTag(sb, nsprefix, elementName);
	}
	
	/**
	 * Type class 15 is folded into 14 so that both take the same encode and decode branches.
	 */
	private int getTypeClass(Type type) {
		int typeClass = type.getTypeClass();
		if (typeClass == 15) {
			typeClass = 14;
		}
		return typeClass;
	}
	
	/**
	 * Passes the characters through ContentPrinter into a byte stream and reads the bytes back as
	 * UTF-8, so the result is the escaped text.
	 */
	private String quoteAsPCDATA(StringBuffer toBeQuoted) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		ContentPrinter printer = new ContentPrinter(new PrintStream(stream) );
		char[] chars = toBeQuoted.toString().toCharArray();
		printer.characters(chars, 0, chars.length);
		printer.endDocument();
		try {
			return new String( stream.toByteArray(), "UTF-8" );
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException( e ); //this should never happen, as UTF-8 encoding is inherently supported
		}
	}
	
	/**
	 * encodes a parameterised template -> XML Pattern
	 */
	protected void internalEncodeTemplate(Value value, StringBuffer sb) throws XMLCodecException {
		// Values that are not ValueImpl write nothing. A ValueImpl with a template part is
		// described by that part; without one, the value itself is matched against the template
		// classes.
		if (value instanceof ValueImpl) {
			ValueImpl v = (ValueImpl) value;
			ValueImpl temp = v.getTemplate();
			if (temp == null) { //no template code in the valueimpl
				temp = v; //maybe this template was no parameterised, so use the valueimpl for encoding a plain template
			}
			// The instanceof checks run in this order and the first match wins. Element-list
			// constraints write each element, and the others write their operands as nested
			// template elements.
			if (temp instanceof Variants) { //oneof
				Variants variants = (Variants) temp;
				XMLLoggingUtil.startNamespaceTag(sb, "Templates:", "oneof");
				internalEncodeTemplateElements(sb, variants);
				XMLLoggingUtil.endNamespaceTag(sb, "Templates:", "oneof");
			} else if (temp instanceof Complement) {//complement
				Complement complement = (Complement) temp;
				XMLLoggingUtil.startNamespaceTag(sb, "Templates:", "complement");
				internalEncodeTemplateElements(sb, complement);
				XMLLoggingUtil.endNamespaceTag(sb, "Templates:", "complement");
			} else if (temp instanceof IfPresent) {//ifpresent
				IfPresent ifpresent = (IfPresent) temp;
				XMLLoggingUtil.startNamespaceTag(sb, "Templates:", "ifpresent");
				internalEncode(ifpresent.getConstrainedTemplate(), "", sb, true);
				XMLLoggingUtil.endNamespaceTag(sb, "Templates:", "ifpresent");
			} else if (temp instanceof OfLength) { //oflength
				OfLength oflength = (OfLength) temp;
				XMLLoggingUtil.startNamespaceTag(sb, "Templates:", "oflength");
				// The constrained template comes first and the length restriction second, both
				// unnamed; range likewise writes from before to.
				internalEncode(oflength.getConstrainedTemplate(), "", sb, true);
				internalEncode(oflength.getLengthRestriction(), "", sb, true);
				XMLLoggingUtil.endNamespaceTag(sb, "Templates:", "oflength");
			} else if (temp instanceof Permutation) {//permutation
				Permutation permutation = (Permutation) temp;
				XMLLoggingUtil.startNamespaceTag(sb, "Templates:", "permutation");
				internalEncodeTemplateElements(sb, permutation);
				XMLLoggingUtil.endNamespaceTag(sb, "Templates:", "permutation");
			} else if (temp instanceof Range) {//pattern : range
				Range range = (Range) temp;
				XMLLoggingUtil.startNamespaceTag(sb, "Templates:", "range");
				internalEncode(range.getFrom(), "", sb, true);
				internalEncode(range.getTo(), "", sb, true);
				XMLLoggingUtil.endNamespaceTag(sb, "Templates:", "range");
			} else if (temp instanceof Subset) {//subset
				Subset subset = (Subset) temp;
				XMLLoggingUtil.startNamespaceTag(sb, "Templates:", "subset");
				internalEncodeTemplateElements(sb, subset);
				XMLLoggingUtil.endNamespaceTag(sb, "Templates:", "subset");
			} else if (temp instanceof Superset) {//superset
				Superset superset = (Superset) temp;
				XMLLoggingUtil.startNamespaceTag(sb, "Templates:", "superset");
				internalEncodeTemplateElements(sb, superset);
				XMLLoggingUtil.endNamespaceTag(sb, "Templates:", "superset");
			} else {
				// Fallback for any other template: the string form of the original value, not of
				// its template part, escaped as PCDATA.
				XMLLoggingUtil.startNamespaceTag(sb, "Templates:", "pattern");
				String xmlString = getPCDATAString(value);
				sb.append(xmlString);
				XMLLoggingUtil.endNamespaceTag(sb, "Templates:", "pattern");
			}
		}
	}
	
	private void internalEncodeTemplateElements(StringBuffer sb, ElementListConstraint elementListConstraint) throws XMLCodecException {
		// Each element is encoded as an unnamed template element, in the order the constraint
		// returns them.
		for (ValueImpl element: elementListConstraint.getElements()) {
			internalEncode(element, "", sb, true);
		}
	}
	
	private String getPCDATAString(Value value) throws XMLCodecException {
		String stringValue = ValueUtils.getStringValue(value);
		return getPCDATAString(stringValue);
	}

    /**
     * Public and static so other code can share the same escaping choice, which the system
     * property read at class load decides.
     */
    public static String getPCDATAString(String stringValue) {
        if( isoEncodeInvalidCharacters ){
        	return XMLUtil.toValidXMLPCDATA(stringValue);
        }else{
        	return XMLUtil.quoteAsPCDATA(stringValue);
        }
    }
	
	/**
	 * Decodes a value from a String containing XML text.
	 */
	protected Value internalDecodeString(String xmlString, Type type) throws XMLCodecException {
		// Parses without validation and decodes the first element. If parsing gives no root,
		// internalDecodeNode returns null rather than throwing; a debugging run prints a note in
		// that case.
		try {
			Document doc = XMLUtil.xml2doc(xmlString, false);
			Element root = XMLUtil.getFirstElement(doc);
			if (debugging) {
				if(root == null || doc == null) {
					System.out.println( "xmlUtil.xml2doc failed to parse xml" );
				}
			}
			return internalDecodeNode(root, type);
		} catch (XMLException e) {
			throw new XMLCodecException(e);
		}
	}
	
	/**
	 * Encodes the given TCI value into a new DOM {@link Element}.
	 */
	protected Element internalEncodeAsElement( ExtendedValue value ) throws XMLCodecException {
		try {
			// Each call uses a fresh Document, and the encoded element becomes that document's
			// root, so the returned element is owned by it.
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = builder.newDocument();
 			Element encodedValue = internalEncodeAsElement( value, "", null, doc );
  			doc.appendChild( encodedValue );
			return encodedValue;
		} catch (ParserConfigurationException e) {
			throw new XMLCodecException(e);
		}
	}
	
	/**
	 * Encodes the given TCI value into a new DOM {@link Element} and appends
	 * it to the parent, if any.
	 */
	private Element internalEncodeAsElement( ExtendedValue value, String name, Element parent, Document doc ) throws XMLCodecException {
		// Unlike the text encoder, elements are created with createElement, with no namespace URI.
		// State children such as omit and the value wrapper carry no prefix, while the type
		// element and objid_element use the nsprefix field.
		if( value == null ){
			return null;
		}
		Type type = value.getType();
		int typeClass = getTypeClass(type);
		String valueName = value.getClass().getName();
		boolean isTTCN3Type = valueName.indexOf("$Type_")<0;
		Element currentElement = doc.createElement( getTypeName(typeClass) );
		// For the wildcard and Anytype classes the type attribute receives the passed name. For
		// Anytype variants, case 1 below passes a module-qualified type name as that name.
		if (typeClass == -1 || typeClass == 1 ) {
			currentElement.setAttribute( TYPE,name );
		}else if(isTTCN3Type){
			currentElement.setAttribute( TYPE, type.getName() );
		}
		currentElement.setAttribute( NAME, name );
		if (debugging) {
			System.out.println(new StringBuilder( "AbstractXMLCodec.encodeValue name=" ).append(name)
					.append(" type=").append( type.getName() ).append( " typeClass=" )
					.append( typeClass == -1 ? "any" : ValueUtils.TYPE_CLASSES[ typeClass ] ).toString() );
		}
		// The wildcard returns early but is still attached to its parent and annotated, just like
		// the normal path at the end.
		if(typeClass == -1){
			if (parent != null) {
				parent.appendChild(currentElement);
			}
			if (matchDiff != null) {
				setNomatchAttribute(value, currentElement);
			}
			return currentElement;
		}
		TciModuleId definingModule = type.getDefiningModule();
		if(definingModule != null && isTTCN3Type){
			currentElement.setAttribute( MODULE, definingModule.getModuleName() );
		}
		boolean isTTValue = value instanceof ValueImpl;
		if( value.notPresent() ){
			currentElement.appendChild(doc.createElement("omit"));
		}else if( isTTValue && ((ValueImpl)value).isAnyOrOmit() ){
			currentElement.appendChild(doc.createElement("anyoromit"));
		}else if( isTTValue && ((ValueImpl)value).isAny() && ((ValueImpl)value).getTemplate() == null ){
			currentElement.appendChild(doc.createElement("any"));
		}else if( isTTValue && ((ValueImpl)value).isNull() ){
			currentElement.appendChild(doc.createElement("null"));
		}else{
			switch( typeClass ){
			case 1: {
				Anytype anytype = (Anytype)value;
				Type field = anytype.getPresentFieldName();
				// The name is qualified with the outer module only when the variant's type has a
				// defining module. If the outer type then has no module, a NullPointerException is
				// thrown on purpose. For example an outer type T in module M gives the variant the
				// name "M.T".
				TciModuleId definingFieldModule = field.getDefiningModule();
				String typename = type.getName();
				if(definingFieldModule != null){
					if (definingModule == null) throw new NullPointerException();
					typename = new StringBuilder( definingModule.getModuleName() )
							.append( "." ).append( typename ).toString();
				}
				internalEncodeAsElement( anytype.getVariant(field), typename, currentElement, doc );
				break;
			}
			case 2:
			case 3:
			case 4:
			case 5:
			case 7:
			case 8:
			case 9:
			case 10:
			case 12:
			case 20:
			case 21:{
				// Unlike the text encoder, every scalar class here, including 5 and 20, is stored
				// as a DOM text node, so escaping is left to whoever serializes the document.
				String stringValue = ValueUtils.getStringValue(value);
				Text textNode = doc.createTextNode(stringValue);
				if (debugging) {
					System.out.println(new StringBuilder(ValueUtils.TYPE_CLASSES[ typeClass ])
							.append(" ").append(stringValue).toString() );
				}
				// The text goes into a value element, where the decoder reads it (see getTextContent).
				currentElement.appendChild( doc.createElement( "value" ) ).appendChild( textNode );
				break;
			}
			case 11:{
				if (debugging) {
					String stringValue = ValueUtils.getStringValue(value);
					System.out.println(new StringBuilder(ValueUtils.TYPE_CLASSES[ typeClass ])
							.append(" ").append(stringValue).toString() );
				}
				ObjidValue objid = (ObjidValue)value;
				TciObjId tciObjId = objid.getObjid();
				int size = tciObjId.size();
				TciObjIdElement elem;
				Element field;
				String elementAsAscii;
				for (int i = 0; i < size; i++) {
					elem = tciObjId.getObjElement(i);
					field = doc.createElement(new StringBuilder(nsprefix).append(OBJID_ELEMENT).toString());
					elementAsAscii = elem.getElementAsAscii();
					if (elementAsAscii != null && elementAsAscii.length() > 0) {
						field.setAttribute(NAME, elementAsAscii);
						
					}
					field.setAttribute(NUMBER,""+elem.getElementAsNumber());
					currentElement.appendChild( field );
				}
				break;
			}
			case 13:
			case 16:{
				RecordValue r = (RecordValue)value;
				String[] fields = r.getFieldNames();
				for(int i=0; i<fields.length; i++){
					internalEncodeAsElement((ExtendedValue)r.getField(fields[i]), fields[i], currentElement, doc );
				}
				break;
			}
			case 14:
			case 17: {
				// Unlike the text encoder, no AbstractList branch exists here; every list is read
				// through RecordOfValue.
				RecordOfValue ro = (RecordOfValue)value;
				for (int i = 0; i < ro.getLength(); i++) {
					internalEncodeAsElement((ExtendedValue)ro.getField(i), ""+i, currentElement, doc );
				}
				break;
			}
			case 18: {
				UnionValue uv = (UnionValue)value;
				String field = uv.getPresentVariantName();
				internalEncodeAsElement( (ExtendedValue)uv.getVariant(field), field, currentElement, doc );
				break;
			}
			// Type class 28 has no case here, so it falls to default, and its element gets only
			// attributes.
			default:
				break;
			}
		}
		// The element is attached after its children are built and annotated after attaching.
		// Callers with a null parent, such as the public overload, attach the element themselves.
		if (parent != null) {
			parent.appendChild(currentElement);
		}
		if (matchDiff != null) {
			setNomatchAttribute(value, currentElement);
		}
		return currentElement;
	}
	
	/**
	 * Finds the corresponding {@link ExtendedValue} class for the given
	 * {@link Element}.
	 * Based on the {@link Element} node we find its {@link Type} to be able to
	 * instantiate the corresponding {@link ExtendedValue} class.
	 */
	protected Value internalDecodeNode(Element element, Type type) throws XMLCodecException {
		// Returns null when the element's type cannot be resolved, or when an expected type is
		// given and does not equal the resolved one according to Type.equals.
		if(element == null) {
			return null;
		}
		ExtendedValue result = createInstance(element);
		if(result == null) {
			return null;
		}
		if( type!= null && !type.equals(result.getType()) ) {
			return null;
		}
		return internalDecodeNode(element, result);
	}
	
	/**
	 * Instantiate the class corresponding to the given {@link Element} node.
	 *
	 */
	private ExtendedValue createInstance(Element element) {
		if(element == null) {
			return null;
		}
		// getAttribute returns an empty string for a missing attribute, so trim never sees null. A
		// missing module attribute leads to a lookup by the bare type name.
		String moduleName = element.getAttribute(MODULE).trim();
		String typeName = element.getAttribute(TYPE).trim();
		// "anytype" is matched in any letter case and builds a fresh Anytype instance without
		// asking the type server.
		if(typeName.toUpperCase(Locale.ENGLISH).equals("ANYTYPE")){
			return (ExtendedValue)new Anytype(rb).type.newInstance();
		}
		String finalTypeName;
		if(moduleName.length()==0){
			finalTypeName = typeName;
		}else{
			// For example module "M" and type "T" are looked up as "M.T".
			finalTypeName = new StringBuilder(moduleName).append(".").append(typeName).toString();
		}
		TciCDRequired typeServer = rb.getTciCDRequired();
		Type type = typeServer.getTypeForName(finalTypeName);
		// Unknown type names give null, and that null propagates up through the decoders without
		// an exception.
		if(type == null){
			return null;
		}
		return (ExtendedValue)type.newInstance();
	}
	
	/**
	 * fills up the TCI value from the given node. 
	 */
	private Value internalDecodeNode(final Element element, final ExtendedValue tciObject) throws XMLCodecException {
		if (tciObject == null || element == null) {
			return null;
		}
		Type type = tciObject.getType();
		// With no template attribute, a lone state child decides the result. With one, only the
		// attribute is checked and any children are ignored for that decision.
		String template = element.getAttribute(TEMPLATE);
		if(template == null || template.equals("")){
			//If contains <any>, <anyoromit>, <omit> or <null> tag only 
			if (XMLUtil.getElements(element).size()== 1) {
				Node child = XMLUtil.getFirstElement(element);
				String nodeName = child.getLocalName();
				if (nodeName == null) {
					// Elements parsed without namespace awareness have no local name, so any
					// prefix up to the first colon is stripped. For example "Values:omit" becomes
					// "omit".
					nodeName = child.getNodeName().replaceAll("^[^:]*:", "");
				}
				// The markers map to runtime states as follows: "any" calls toPresent, "anyoromit"
				// calls toAny, and "null" calls toNull. These three need a ValueImpl and otherwise
				// throw; omit works on any ExtendedValue.
				if (nodeName.equals("any")) {
					if(tciObject instanceof ValueImpl ){
						ValueImpl val = (ValueImpl)tciObject;
						val.toPresent();
						return tciObject;
					}else{
						//The given tci value should have the implementation type ValueImpl!
						String moduleName = element.getAttribute(MODULE).trim();
						String typeName = element.getAttribute(TYPE).trim();
						throw new XMLCodecException(new StringBuilder(
								"AbstractXMLCodec.decodeNode (can't decode any) name=")
								.append(element.getNodeName()).append(" type=").append(typeName)
								.append(" module=").append(moduleName).toString());
					}
				} else if (nodeName.equals("anyoromit")) {
					if(tciObject instanceof ValueImpl ){
						ValueImpl val = (ValueImpl)tciObject;
						val.toAny();
						return tciObject;
					}else{
						//The given tci value should have the implementation type ValueImpl!
						String moduleName = element.getAttribute(MODULE).trim();
						String typeName = element.getAttribute(TYPE).trim();
						throw new XMLCodecException(new StringBuilder(
								"AbstractXMLCodec.decodeNode (can't decode any_or_omit) name=")
								.append(element.getNodeName()).append(" type=").append(typeName)
								.append(" module=").append(moduleName).toString());
					}
				} else if (nodeName.equals("omit")) {
					tciObject.setOmit();
					return tciObject;
				} else if (nodeName.equals("null")) {
					if(tciObject instanceof ValueImpl ){
						ValueImpl val = (ValueImpl)tciObject;
						val.toNull();
						return tciObject;
					}else{
						//The given tci value should have the implementation type ValueImpl!
						String moduleName = element.getAttribute(MODULE).trim();
						String typeName = element.getAttribute(TYPE).trim();
						throw new XMLCodecException(new StringBuilder(
								"AbstractXMLCodec.decodeNode (can't decode null) name=")
								.append(element.getNodeName()).append(" type=").append(typeName)
								.append(" module=").append(moduleName).toString());
					}
				}
			}
		}else{
			template = template.trim();
			// A template attribute of any or anyoromit is rejected outright. Only "omit"
			// short-circuits; other attribute values fall through to normal decoding.
			if (template.equals("any") || template.equals("anyoromit") ) {
				String moduleName = element.getAttribute(MODULE).trim();
				String typeName = element.getAttribute(TYPE).trim();
				throw new XMLCodecException(new StringBuilder(
						"AbstractXMLCodec.decodeNode (can't decode any or any_or_omit values) name=")
						.append(element.getNodeName()).append(" type=").append(typeName)
						.append(" module=").append(moduleName).append(" template=")
						.append(template).toString());
			}
			if (template.equals("omit")) {
				tciObject.setOmit();
				return tciObject;
			}
		}
		if (debugging) {
			System.out.println(new StringBuilder( "XMLValueCodec.internalDecode: type=" )
					.append( type.getName() ).append( " typeClass=" )
					.append( ValueUtils.TYPE_CLASSES[ getTypeClass(type) ] ).toString() );
		}
		switch( getTypeClass(type) ){
		case 1: {
			Anytype anyType = (Anytype)tciObject;
			Element firstElement = XMLUtil.getFirstElement(element);
			// The variant's type comes from the child element's own module and type attributes,
			// not from the Anytype. A child that cannot be resolved leaves the Anytype unchanged.
			Value decodedValue = internalDecodeNode( firstElement, createInstance(firstElement) );
			if(decodedValue != null){
				anyType.setVariant( decodedValue.getType(), (ValueImpl)decodedValue);
			}
			break;
		}
		case 2:
		case 3:
		case 4:
		case 5:
		case 7:
		case 8:
		case 9:
		case 10:
		case 12:
		case 20:
		case 21: {
			// The text is gathered from the child elements (the value wrapper), and large-integer
			// handling follows the rb setting. Any text that setStringValue refuses is reported as
			// an exception.
			String string = getTextContent(element);
			boolean setStringValue = ValueUtils.setStringValue(tciObject, string,rb.isUseBigInt());
			if(!setStringValue){
				throw new XMLCodecException(new StringBuilder(
						"XMLValueCodec.internalDecode: problem while filling TCI value of type=")
						.append( tciObject.getType().getName() )
						.append( " with value=" ).append( string ).toString());
			}
			break;
		}
		case 11:{
			// This tag search covers all descendants, not only direct children. The tag name is
			// tried with the field prefix first, then with the local Values/Templates prefixes.
			NodeList objidElements = element.getElementsByTagName(new StringBuilder(nsprefix)
					.append(OBJID_ELEMENT).toString());
			if (objidElements.getLength() == 0) {
				objidElements = element.getElementsByTagName("Values:" + OBJID_ELEMENT);
			}
			if (objidElements.getLength() == 0) {
				objidElements = element.getElementsByTagName("Templates:" + OBJID_ELEMENT);
			}
			int len = objidElements.getLength();
			TciObjIdElement[] fields = new TciObjIdElement[len];
			Element item;
			String name = null;
			Integer number;
			// Integer.decode accepts hex and octal forms, so number="0x1F" gives 31. An empty or
			// malformed number leaves the component number null rather than failing. The name is
			// read before the number, so it is still kept for that component.
			for(int i=0; i<len; i++){
				item = (Element)objidElements.item(i);
				try{
					name = item.getAttribute("name");
					number = Integer.decode(item.getAttribute("number"));
				}catch(Exception e){
					number = null;
				}
				fields[i] = new TciObjIdElementImpl(name,number);
			}
			((ObjidValue)tciObject).setObjid(new TciObjIdImpl(fields));
			break;
		}
		case 13:
		case 16: {
			RecordValue r = (RecordValue)tciObject;
			((ValueImpl)r).toValue();
			Vector childElements = XMLUtil.getElements(element);
			for(Iterator iterator = childElements.iterator(); iterator.hasNext();){
				Element elem = (Element)iterator.next();
				String fieldName = elem.getAttribute("name");
				ExtendedValue field = (ExtendedValue)r.getField(fieldName);
				Value decodedValue = internalDecodeNode(elem, field);
				if(decodedValue != null){
					r.setField(fieldName, decodedValue);
				}
			}
			break;
		}
		case 14:
		case 17: {
			RecordOfValue recordOf = (RecordOfValue)tciObject;
			((ValueImpl)recordOf).toValue();
			Vector childElements = XMLUtil.getElements(element);
			// The length is set from the child count before filling. Items are then placed by
			// document order, and any name attributes are ignored.
			recordOf.setLength(childElements.size());
			int pos = 0;
			for(Iterator iterator = childElements.iterator(); iterator.hasNext(); pos++){
				Element fieldElem = (Element)iterator.next();
				ExtendedValue item = (ExtendedValue)recordOf.getField(pos);
				Value decodedValue = internalDecodeNode(fieldElem, item);
				if(decodedValue != null){
					recordOf.setField(pos, decodedValue);
				}
			}
			break;
		}
		case 18: {
			UnionValue union = (UnionValue)tciObject;
			Element firstElement = XMLUtil.getFirstElement(element);
			// Only the first child element is read, and its name attribute selects the variant to
			// decode into.
			String variantName = firstElement.getAttribute(NAME);
			Value decodedValue = internalDecodeNode(firstElement, (ExtendedValue)union.getVariant(variantName));
			if(decodedValue != null){
				union.setVariant( variantName, (ValueImpl)decodedValue);
			}
			break;
		}
		case 28: {
			String string = getTextContent(element);
			try {
				// The text splits at the first dot into a module name and a behavior name. For
				// "Mod.f", the public field "TTCN3_f" of module Mod is read by reflection. Text
				// with no dot fails on the missing second part. That failure, a missing module or
				// a missing field are all wrapped in an XMLCodecException.
				String[] nameParts = string.split("\\.", 2);
				String moduleName = nameParts[0];
				Module module = rb.ModuleHolder.findModule(moduleName);

				if (module != null) {
					String behaviorName = nameParts[1];
					Field modField = module.getClass().getField("TTCN3_" + behaviorName);
					Function function = (Function)modField.get(module);
					((Function)tciObject).set(function);
				} else {
					throw new RuntimeException("module " + moduleName + " not found");
				}
			} catch (Exception e) {
				throw new XMLCodecException(new StringBuilder(
						"XMLValueCodec.internalDecode: problem while filling TCI value of type=")
						.append( tciObject.getType().getName() )
						.append( " with value=" ).append( string ).toString(), e);
			}
			break;
		}
		default:
			break;
		}
		return tciObject;
	}
	
	/**
	 * Concatenates the first child node's value of every child element in order, so
	 * <value>ab</value> gives "ab". An empty child element adds nothing. The result is unescaped
	 * when the ISO property is on.
	 */
	protected String getTextContent(Element element) {
		Vector childElements = XMLUtil.getElements(element);
		StringBuffer buf = new StringBuffer();
		for (Iterator iterator = childElements.iterator(); iterator.hasNext();) {
			Node node = (Node) iterator.next();
			if (node.getFirstChild() == null) {
				buf.append("");
			} else {
				String nodeValue = node.getFirstChild().getNodeValue();
				buf.append(nodeValue);
			}
		}
		String string = isoDecode(buf.toString());
		return string;
	}

    /**
     * Undoes the ISO control-character escaping only when the same class-load property that chose
     * it during encoding is on.
     */
    private String isoDecode(String string)
	{
    	if( !isoEncodeInvalidCharacters )
    	{
    		return string;
    	}
        return XMLUtil.unquoteIsoControl(string);
	}
}
