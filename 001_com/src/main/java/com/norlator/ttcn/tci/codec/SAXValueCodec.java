/*
 * Serializes TTCN-3 values as SAX events: one element per value, named after its type class, with
 * nested values written recursively inside it. Callers start at the encodeValue taking a mismatch
 * table, which stores that table and handles void. internalEncode then writes the type, name and
 * module attributes. After that it writes one of four things: a tag for omit, any or any-or-omit;
 * text content or child elements for a concrete value; or template text otherwise. Mismatch rows
 * that hold the value by identity add an annotation attribute. Subclasses can skip values through
 * preEncodeValue and change element names through nsprefix and getElementName.
 */
package com.norlator.ttcn.tci.codec;

import com.norlator.ttcn.logging.AbstractSAXLogging;
import com.norlator.ttcn.rmi.RMIAttributesImpl;
import com.norlator.ttcn.tci.util.ValueUtils;
import com.norlator.ttcn.tciext.ExtendedValue;
import com.norlator.util.xml.XMLUtil;

import de.jaltalio.cs.uebb.muttcn.runtime.Anytype;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.etsi.ttcn.tci.ObjidValue;
import org.etsi.ttcn.tci.RecordOfValue;
import org.etsi.ttcn.tci.RecordValue;
import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.TciObjId;
import org.etsi.ttcn.tci.TciObjIdElement;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.UnionValue;
import org.etsi.ttcn.tci.Value;
import org.xml.sax.ContentHandler;

public class SAXValueCodec {
	private DocumentBuilder builder;

	public SAXValueCodec(RB rb ) {
		this.RB = rb;
		try {
			// If parser creation fails, the error is printed and builder stays null, but the
			// constructor still completes.
			this.builder = DocumentBuilderFactory.newInstance()
			.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (FactoryConfigurationError e) {
			e.printStackTrace();
		}
	}

	protected static final String MISMATCH = "annotation";

	/**
	 * Set by each top-level encodeValue call and read for every nested value, so one table applies
	 * to the whole tree being written.
	 */
	private Value[][] matchDiff;

    /**
     * The namespace of the current codec.
     */
	protected String namespace = null;
	protected String nsprefix = "";

	protected static final String NUMBER="number";
    protected static final String NAME = "name";
    protected static final String TYPE = "type";
	protected static final String MODULE = "module";

	protected static final String TEMPLATE = "tmpl";
    
    // SpecialValues tags
    protected static final String ANY = "any";
    protected static final String OMIT = "omit";
	protected static final String ANY_OR_OMIT = "anyoromit";
	protected RB RB;
    
	// Element names, indexed by type class
	private static final String[] ELEMENT_NAMES = {
		"address",
		"anytype",
		"bitstring",
		"boolean",
		"char",
		"charstring",
		"component",
		"enumerated",
		"float",
		"hexstring",
		"integer",
		"objid",
		"octetstring",
		"record",
		"record_of",
		"array",
		"set",
		"set_of",
		"union",
		"universal_char",
		"universal_charstring",
		"verdicttype",
	};

	public void encodeValue( ContentHandler ch, ExtendedValue src, Value[][] mismatch) {
		encodeValue(ch, src, mismatch, false);
	}
	
	/**
	 * Serializes a value to the specified content handler.
	 * 
	 * @throws NullPointerException
	 *                in case the specified value is null.
	 */
	public void encodeValue(ContentHandler ch, ExtendedValue src, Value[][] mismatch, boolean forceTemplate){
        
		// Stored before the null check, so even a null value replaces the previous table.
		matchDiff = mismatch;

		if (src == null) {
			throw new NullPointerException("SAXValueCodec: The value is null.");
		}

        // Add void element if the value is an instance of void
        if (src instanceof de.jaltalio.cs.uebb.ttcn.runtime.Void) {
            String voidElement = new StringBuilder().append('<').append(nsprefix).append("void/>")
                    .toString();
            AbstractSAXLogging.elementContent(ch, voidElement);
            return;
        }
				
        if(forceTemplate)
        	encodeValue(ch, src, "", true);
        else
        	encodeValue(ch, src, "");
	}

    // Convenience method.
	public boolean encodeValue(ContentHandler ch, ExtendedValue value,
			String name, boolean forceTemplate) {

		// A false from preEncodeValue, or a null value, skips the value and returns false, so a
		// nested null field produces no element.
		if (preEncodeValue(ch, value, name) && value != null) {
			boolean res = internalEncode(ch, value, name, forceTemplate);
			return res;
		} else {
			return false;
		}
	}
    // Convenience method.
	public boolean encodeValue(ContentHandler cho, ExtendedValue value, String name) {
		return encodeValue(cho, value, name, false);
	}

	protected boolean internalEncode(ContentHandler cho,
			ExtendedValue valueToEncode, String name, boolean forceTemplate) {
		if (name == null)
			name = "";

		// Add void element if the value is an instance of void
		if (valueToEncode instanceof de.jaltalio.cs.uebb.ttcn.runtime.Void) {
			String voidElement = new StringBuilder().append('<').append(nsprefix)
					.append("void/>").toString();
			AbstractSAXLogging.elementContent(cho, voidElement);
			return true;
		}

        Type type = valueToEncode.getType();
		
        int typeClass = type.getTypeClass();

        String valueName = valueToEncode.getClass().getName();
        // True unless the runtime class name contains "$Type_". Only such values get the type name
        // as the type attribute, and only they get the module attribute.
        boolean isTTCN3Type = valueName.indexOf("$Type_") < 0 ?true:false;

		String elementName = getElementName(typeClass);

	    RMIAttributesImpl res = new RMIAttributesImpl();
        
        // type attribute
		if ((typeClass == 1) || (typeClass == -1)) {
            AbstractSAXLogging.addAttribute(res, "", TYPE, name);
         } else {
        	 if (isTTCN3Type) {
        		 AbstractSAXLogging.addAttribute(res, "", TYPE, type.getName());
        	 }
        }
        // name attribute
        AbstractSAXLogging.addAttribute(res, "", NAME, name);

        // Add additional attributes
        addExternalAttributes(valueToEncode, name, res);

		// No element is written for the "any" type class.
		if (typeClass == -1) {
			return true;
		}

        TciModuleId definingModule = type.getDefiningModule();
        if (definingModule != null && isTTCN3Type) {
            AbstractSAXLogging.addAttribute(res, "", MODULE, definingModule.getModuleName());
        }

    	AbstractSAXLogging.startElement(cho, forceTemplate?"Templates":"Values", elementName, res);

		// Only ValueImpl values can reach the any, any-or-omit and concrete-value branches; any
		// other value that is present ends in the templateDef branch.
		boolean isTTValue = valueToEncode instanceof ValueImpl;
		
		// Omit is tested first, so an omitted value writes only the omit tag even when it is a
		// ValueImpl.
		if (valueToEncode.notPresent()) {
			// Handle TTCN-3 omit value
			
	    	AbstractSAXLogging.createEmptyElementTag(cho, forceTemplate?"Templates":"Values", OMIT);
			AbstractSAXLogging.endNamespaceTag(cho, forceTemplate?"Templates":"Values", elementName);
			return true;
		}

		if (isTTValue && ((ValueImpl)valueToEncode).isAnyOrOmit()) {

			AbstractSAXLogging.createEmptyElementTag(cho, forceTemplate?"Templates":"Values", ANY_OR_OMIT);

	    	AbstractSAXLogging.endNamespaceTag(cho, forceTemplate?"Templates":"Values", elementName);
	    	
			return true;
		}
		if (isTTValue && ((ValueImpl)valueToEncode).isAny()) {
			AbstractSAXLogging.createEmptyElementTag(cho, forceTemplate?"Templates":"Values", ANY);
			AbstractSAXLogging.endNamespaceTag(cho, forceTemplate?"Templates":"Values", elementName);
			return true;
		}
		if (isTTValue && ((ValueImpl)valueToEncode).isValue()) {

			// structured values get no "value" wrapper element
			if ((typeClass != 13) && (typeClass != 14)
					&& (typeClass != 16)
					&& (typeClass != 17)
					&& (typeClass != 18)) {
                AbstractSAXLogging.startNamespaceTag(cho, forceTemplate?"Templates":"Values", "value");
			}

			switch (typeClass) {
                    // Anytype: determine embedded type first
				case 1: {
					Anytype anytype = (Anytype) valueToEncode;
					Type field = anytype.getPresentFieldName();
					// found the alternative name we are interested in
					TciModuleId definingFieldModule = field.getDefiningModule();
					String typename = "";
					// When the chosen field type has a module, the name passed down is qualified
					// with the outer anytype's module and type name, such as M.T. That case
					// requires the outer type to have a defining module.
					if (definingFieldModule != null) {
						// If a fully qualified name is required it has to be
						// put into typename.
						// These information are needed, if the Anytype is
						// inserted into another Anytype.
						if (definingModule == null)
							throw new NullPointerException();
						typename = definingModule.getModuleName() + "."
								+ type.getName();
					} else
						typename = type.getName();

					ExtendedValue fieldvalue = (ExtendedValue) anytype
							.getVariant(field);
					encodeValue(cho, fieldvalue, typename, forceTemplate);
				}
					break;
				// Per the element table these are bitstring, boolean, char, enumerated, float,
				// hexstring, integer, octetstring and verdicttype, each written as text made valid
				// for XML character data.
				case 2:
				case 3:
				case 4:
				case 7:
				case 8:
				case 9:
				case 10:
				case 12:
				case 21:
				{
					String stringValue = ValueUtils.getStringValue(valueToEncode);

					AbstractSAXLogging.elementContent(cho, XMLUtil.toValidXMLPCDATA(stringValue));
				}
				break;
				// charstring and universal_charstring take the same text path as the group above.
				case 5:
				case 20: {
					String stringValue = ValueUtils.getStringValue(valueToEncode);

					AbstractSAXLogging.elementContent(cho, XMLUtil.toValidXMLPCDATA(stringValue));
				}

					break;

                case 11:
                    ObjidValue objid = (ObjidValue) valueToEncode;
                    TciObjId tciObjId = objid.getObjid();
                    int size = tciObjId.size();
                    for(int i = 0; i < size; i++) {
					TciObjIdElement elem = tciObjId.getObjElement(i);
					// res has already been passed to startElement for the enclosing element, so it
					// is cleared and reused to carry only this element's attributes. The name
					// attribute appears only when a non-empty text form exists.
					res.clear();
					// check if named format is available
					String elementAsAscii = elem.getElementAsAscii();
					if (elementAsAscii != null && elementAsAscii.length() > 0) {
						AbstractSAXLogging.addAttribute(res, "", NAME, elementAsAscii);
					}
			        AbstractSAXLogging.addAttribute(res, "", NUMBER, Integer.toString(elem.getElementAsNumber()));
			        AbstractSAXLogging.createEmptyElementTag(cho, nsprefix, "objid_element", res);

                    }
                break;
                    // Values with named fields
                case 13:
                case 16:
					RecordValue r = (RecordValue) valueToEncode;

					java.lang.String[] fields = r.getFieldNames();
					// Each field becomes a child element named after the field, in the order
					// getFieldNames returns.
					for (int i = 0; i < fields.length; i++) {
						encodeValue(cho, (ExtendedValue) r.getField(fields[i]),
								fields[i], forceTemplate);
					}
				break;
                    // Values with indexed elements
				case 14:
				case 17: {
					RecordOfValue ro = (RecordOfValue) valueToEncode;
                    String name2;
					// Elements are named by their index, so a list of length 3 yields children
					// named 0, 1 and 2.
					for (int i = 0; i < ro.getLength(); i++ ) {
					    name2 = String.valueOf(i);
						encodeValue(cho, (ExtendedValue) ro.getField(i), name2, forceTemplate);
					}
                }
                break;

				case 18: {
					UnionValue uv = (UnionValue) valueToEncode;
					// Only the present variant is written, under its variant name.
					String field = uv.getPresentVariantName();
					ExtendedValue fieldValue = (ExtendedValue) uv
							.getVariant(field);
					encodeValue(cho, fieldValue, field, forceTemplate);
				}
				break;
					// Classes with no case, such as 0, 6, 15 and 19, get an empty value wrapper.
					default:
					// don't do anything.
					break;
			}

		}
		else {

	    	// Template text always goes in the Templates namespace, while the outer element is
	    	// closed in the namespace chosen by forceTemplate.
	    	AbstractSAXLogging.startNamespaceTag(cho, "Templates", "templateDef");
			AbstractSAXLogging.elementContent(cho, valueToEncode.toString());
			AbstractSAXLogging.endNamespaceTag(cho, "Templates", "templateDef");
			AbstractSAXLogging.endNamespaceTag(cho, forceTemplate?"Templates":"Values", elementName);
	    	

			return true;
		}
		
		if ((typeClass != 13) && (typeClass != 14)
				&& (typeClass != 16)
				&& (typeClass != 17)
				&& (typeClass != 18)) {
	    	AbstractSAXLogging.endNamespaceTag(cho, forceTemplate?"Templates":"Values" ,"value");
        }        	    	
    	AbstractSAXLogging.endNamespaceTag(cho, forceTemplate?"Templates":"Values", elementName);
        return true;
    }

    protected boolean addExternalAttributes(ExtendedValue value, String name,
                    RMIAttributesImpl res) {

    	if (value == null) {
            return false;
        }
		int noMatchIndex = getNoMatchIndex(value, matchDiff);

		if (noMatchIndex != -1) {
            AbstractSAXLogging.addAttribute(res, "", MISMATCH, Integer.toString(noMatchIndex));
        }

        return true;
    }

	/**
	 * Compares by identity against both columns of each row and returns the first matching row, or
	 * -1 when nothing matches or there is no table. For example, rows [a,b],[c,d] with value d
	 * give 1. Every row needs at least two entries.
	 */
	private int getNoMatchIndex(ExtendedValue value, Value[][] matchDiff) {
		int noMatchIndex = -1;
		if (matchDiff != null) {
			for (int i = 0; i < matchDiff.length; i++) {
				// one of the noMatches is the current value
				if (matchDiff[i][0] == value || matchDiff[i][1] == value) {
					noMatchIndex = i;
					break;
				}
			}
		}
		return noMatchIndex;
	}

    /**
     * Returning false skips the value and everything nested in it.
     */
    protected boolean preEncodeValue(ContentHandler ch, ExtendedValue value,
                    String name) {
        // Hook for subclasses to add elements before a value is encoded
        return true;
    }

    /**
     * -1 maps to any and 0 to 21 map to the table entry, both with nsprefix prepended; anything
     * else gives null.
     */
    protected String getElementName(int arg) {
        if (arg == -1) {
            return nsprefix + "any";
        }
        if (arg >= 0 && arg < ELEMENT_NAMES.length) {
            return nsprefix + ELEMENT_NAMES[arg];
        }
        return null;
    }
}
