/*
 * Converts TTCN-3 runtime values and templates into a compact tagged binary stream, and turns that
 * stream back into XML text or SAX events. On the encoding side, encodeValue stores the caller's
 * matchDiff, writes a leading template flag, and then internalEncode walks the value tree. For
 * each node it writes a header (type class, optional type name, name, optional mismatch index,
 * optional module), a state tag and a payload chosen by type class; templates go through
 * internalEncodeTemplate. The XML and SAX decoders read exactly the same fields in the same order,
 * so every change to the writer must be mirrored in both readers.
 */
package com.norlator.xml.codec;

import com.norlator.ttcn.logging.AbstractSAXLogging;
import com.norlator.ttcn.logging.XMLLoggingUtil;
import com.norlator.ttcn.tci.util.ValueUtils;
import com.norlator.ttcn.tciext.ExtendedValue;
import com.norlator.ttcn.tools.runtime.TypeClass;
import com.norlator.util.SystemProperties;
import com.norlator.util.xml.XMLUtil;

import de.jaltalio.cs.uebb.muttcn.runtime.AbstractList;
import de.jaltalio.cs.uebb.muttcn.runtime.Anytype;
import de.jaltalio.cs.uebb.muttcn.runtime.Complement;
import de.jaltalio.cs.uebb.muttcn.runtime.ComponentReference;
import de.jaltalio.cs.uebb.muttcn.runtime.Default;
import de.jaltalio.cs.uebb.muttcn.runtime.ElementListConstraint;
import de.jaltalio.cs.uebb.muttcn.runtime.IfPresent;
import de.jaltalio.cs.uebb.muttcn.runtime.OfLength;
import de.jaltalio.cs.uebb.muttcn.runtime.Permutation;
import de.jaltalio.cs.uebb.muttcn.runtime.PortInterface;
import de.jaltalio.cs.uebb.muttcn.runtime.Range;
import de.jaltalio.cs.uebb.muttcn.runtime.Subset;
import de.jaltalio.cs.uebb.muttcn.runtime.Superset;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.muttcn.runtime.TimerEntity;
import de.jaltalio.cs.uebb.muttcn.runtime.TimerReference;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.muttcn.runtime.Variants;
import de.jaltalio.cs.uebb.tools.tdom.DecodingInputStream;
import de.jaltalio.cs.uebb.tools.tdom.EncodingOutputStream;
import de.jaltalio.cs.uebb.ttcn.runtime.BitString;
import de.jaltalio.cs.uebb.ttcn.runtime.CharString;
import de.jaltalio.cs.uebb.ttcn.runtime.HexString;
import de.jaltalio.cs.uebb.ttcn.runtime.OctetString;
import de.jaltalio.cs.uebb.ttcn.runtime.RawString;
import de.jaltalio.cs.uebb.ttcn.runtime.UniCharString;
import de.jaltalio.cs.uebb.ttcn.runtime.Verdict;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;

import org.etsi.ttcn.tci.BooleanValue;
import org.etsi.ttcn.tci.FloatValue;
import org.etsi.ttcn.tci.IntegerValue;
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
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class BinaryXMLCodec {

  /**
   * Read once when the class loads, and handed to every EncodingOutputStream that
   * toEncodingOutputStream creates.
   */
  public static final boolean DEBUG = (Boolean) SystemProperties.debug_binary_logging
      .get();

  protected static final String OBJID_ELEMENT = "objid_element";

  protected static final String NUMBER = "number";

  protected static final String NAME = "name";

  protected static final String TYPE = "type";

  protected static final String MODULE = "module";

  protected static final String ANY = "any";

  protected static final String OMIT = "omit";

  /**
   * Attribute name under which the decoders emit a value's index in matchDiff; the attribute text
   * is "annotation", not "mismatch".
   */
  protected static final String MISMATCH = "annotation";

  /**
   * First-level state tags (0 to 5). Each one is written right after a node's header, and the
   * decoders switch on it to choose between null, omit, any-or-omit, any, a plain value or a
   * template.
   */
  private static final int TAG_OMIT = 0;

  private static final int TAG_ANY_OR_OMIT = 1;

  private static final int TAG_ANY = 2;

  private static final int TAG_NULL = 3;

  private static final int TAG_VALUE = 4;

  private static final int TAG_TEMPLATE = 5;

  /**
   * Second-level tags (0 to 8) follow TAG_TEMPLATE and select the template kind. They reuse the
   * numbers of the first-level tags, but they are read at a different position in the stream.
   */
  private static final int TAG_ONE_OF = 0;

  private static final int TAG_COMPLEMENT = 1;

  private static final int TAG_IF_PRESENT = 2;

  private static final int TAG_OF_LENGTH = 3;

  private static final int TAG_PERMUTATION = 4;

  private static final int TAG_RANGE = 5;

  private static final int TAG_SUBSET = 6;

  private static final int TAG_SUPERSET = 7;

  private static final int TAG_PATTERN = 8;

  /**
   * When true, internalEncode prints each node's name, type and type class to standard output.
   */
  private boolean debugging = false;

  /**
   * Pairs of values compared by identity; a node's mismatch index is the first row that holds it
   * in either column. Each encode call overwrites this field, and the recursion of that call reads
   * it. When it is null, no mismatch index is written for any node.
   */
  protected Value[][] matchDiff = null;

  /**
   * When true, getBinaryStringContent wraps decoded bit, hex and octet strings in quotes with a B,
   * H or O suffix.
   */
  private boolean oldValueDumping = false;

  /**
   * Defaults to plain string rendering, without the quoted suffix form.
   */
  public BinaryXMLCodec() {
    this(false);
  }

  public BinaryXMLCodec(final boolean oldValueDumping) {
    this.oldValueDumping = oldValueDumping;
  }

  public void setDebugging(final boolean debugging) {
    this.debugging = debugging;
  }

  /**
   * Maps a type class to the XML element name. -1 maps to "any", 15 reuses the name of 14, and 22,
   * 23, 24 and 28 have fixed names. Every other class takes elementName from TypeClass.decode, or
   * null when decode returns null.
   */
  private String getTypeName(final int typeClass) {
    String name;
    switch (typeClass){
      case -1: // any
        name = ANY;
        break;
      case 15: // named like type class 14
        name=getTypeName(14);
        break;
      case 22:
        name="timer";
        break;
      case 23:
        name="port";
        break;
      case 24:
        name="default";
        break;
      case 28:
        name="behavior";
        break;
      default:
        final TypeClass tc = TypeClass.decode(typeClass);
        if (tc != null) {
          name = tc.elementName;
        } else {
          name = null;
        }
        break;
    }
    return name;
  }

  /**
   * Writes exactly one int: -1 for a null value, otherwise the row index found by getNoMatchIndex.
   */
  protected void setNomatchAttribute(final ExtendedValue value, final EncodingOutputStream sb)
      throws IOException {
    if (value == null) {
      sb.writeInt(-1);
    } else {
      final int noMatchIndex = getNoMatchIndex(value, matchDiff);
      sb.writeInt(noMatchIndex);
    }
  }

  /**
   * Linear scan that compares references, not equality; the first row wins, and each row must have
   * at least two entries. Example: with rows {a,b} and {c,d}, value d gives 1 and an unrelated
   * value gives -1. A null table also gives -1.
   */
  protected int getNoMatchIndex(final ExtendedValue value, final Value[][] matchDiff) {
    int noMatchIndex = -1;
    if (matchDiff != null) {
      for (int i = 0; i < matchDiff.length; i++) {
        if (matchDiff[i][0] == value || matchDiff[i][1] == value) {
          noMatchIndex = i;
          break;
        }
      }
    }
    return noMatchIndex;
  }

  /**
   * The caller supplies the template flag, which skips the full tree walk that isTemplate would
   * need.
   */
  public void encodeValue(final ExtendedValue value, final Value[][] matchDiff,
      final boolean isTemplate,
      final OutputStream out) throws IOException {
    internalEncodeString(value, matchDiff, isTemplate, out);
  }

  public void encodeValue(final ExtendedValue value, final Value[][] matchDiff,
      final OutputStream out) throws IOException {
    // isTemplate walks the entire value tree once before encoding starts, so this overload
    // traverses the tree twice.
    internalEncodeString(value, matchDiff, isTemplate(value), out);
  }

  /**
   * The leading int (1 for a template, 0 for a value) is the first thing the decoders read, and it
   * picks their namespace. The root node is encoded with an empty name.
   */
  protected void internalEncodeString(final ExtendedValue value, final Value[][] matchDiff,
      final boolean isTemplate,
      final OutputStream out) throws IOException {
    // Must be set before the recursion, because setNomatchAttribute reads the field rather than a
    // parameter.
    this.matchDiff = matchDiff;
    final EncodingOutputStream sb = toEncodingOutputStream(out);
    sb.writeInt(isTemplate ? 1 : 0);
    internalEncode(value, "", sb, isTemplate);
    // Flushing pushes the buffered encoding into the caller's stream. Without it, the bytes could
    // stay in the wrapper.
    sb.flush();
  }

  /**
   * Reuses a stream that is already an EncodingOutputStream instead of wrapping it a second time,
   * so nested encoders share one buffer.
   */
  private EncodingOutputStream toEncodingOutputStream(final OutputStream out) {
    final EncodingOutputStream sb;
    if (out instanceof EncodingOutputStream){
      sb = (EncodingOutputStream) out;
    } else {
      sb = new EncodingOutputStream(out, DEBUG);
    }
    return sb;
  }

  /**
   * Uses an exception as an early exit: the first template-like node anywhere in the tree ends the
   * whole recursive walk.
   */
  protected boolean isTemplate(final ExtendedValue value) {
    try {
      checkForTemplate(value);
      return false;
    } catch ( final IsTemplateException e){
      return true;
    }
  }

  /**
   * A null value, Void, type class -1, an omitted value and a null value all count as
   * non-templates. So does any value that is not a ValueImpl. Composite values recurse into their
   * children, and the first template found throws.
   */
  @SuppressWarnings("unchecked")
  protected void checkForTemplate(final ExtendedValue value) throws IsTemplateException {
    if (value==null || value instanceof de.jaltalio.cs.uebb.ttcn.runtime.Void) {
      return;
    }
    final Type type = value.getType();
    final int typeClass = getTypeClass(type);
    if (typeClass == -1) {
      return;
    } else if (value instanceof ValueImpl) {
      final ValueImpl v = (ValueImpl) value;
      if (v.notPresent()) {
        return;
      } else if (((ValueImpl) value).isAnyOrOmit()
          || (((ValueImpl) value).isAny() && ((ValueImpl) value).getTemplate() == null)) {
        throw new IsTemplateException();
      } else if (((ValueImpl) value).isNull()) {
        return;
      } else if (!((ValueImpl) value).isValue()) {
        throw new IsTemplateException();
      }
      // Reached only for concrete values. Classes outside this switch have no children to inspect.
      switch (typeClass) {
        case 1: { // anytype
          final Anytype anytype = (Anytype) value;
          final Type field = anytype.getPresentFieldName();
          checkForTemplate(anytype.getVariant(field));
          break;
        }
        case 13:
        case 16: { // record / set
          final RecordValue r = (RecordValue) value;
          final String[] fields = r.getFieldNames();
          for (int i = 0; i < fields.length; i++) {
            checkForTemplate((ExtendedValue) r.getField(fields[i]));
          }
          break;
        }
        // Covers 15 as well, because getTypeClass folds 15 into 14.
        case 14:
        case 17: { // record of / set of
          final RecordOfValue ro = (RecordOfValue) value;
          for (int i = 0; i < ro.getLength(); i++) {
            checkForTemplate((ExtendedValue) ro.getField(i));
          }
          break;
        }
        case 18: { // union
          final UnionValue uv = (UnionValue) value;
          final String field = uv.getPresentVariantName();
          checkForTemplate((ExtendedValue) uv.getVariant(field));
          break;
        }
      }
    }
  }

  /**
   * Folds type class 15 into 14, so internalEncode never writes 15 and the decoders never have to
   * handle it for values.
   */
  private int getTypeClass(final Type type) {
    int typeClass = type.getTypeClass();
    if (typeClass == 15) {
      typeClass = 14;
    }
    return typeClass;
  }

  /**
   * Writes one node, in this order: type class; a flag plus type name; name; a flag plus mismatch
   * index; and, for classes other than -1, a flag plus module, a state tag and a payload. A null
   * value writes nothing at all.
   */
  @SuppressWarnings("unchecked")
  protected void internalEncode(final ExtendedValue value, final String name,
      final EncodingOutputStream sb,
      final boolean isTemplate) throws IOException {

    if (value == null) {
      return;
    } else if (value instanceof de.jaltalio.cs.uebb.ttcn.runtime.Void) {
      // Void is only the int 26. Both decoders check for 26 before they read any other header
      // field.
      sb.writeInt(26);
      return;
    }
    final Type type = value.getType();
    final int typeClass = getTypeClass(type);

    sb.writeInt(typeClass);
    final String valueName = value.getClass().getName();
    // True unless the runtime class name contains "$Type_". When false, neither the type name nor
    // the defining module is written, and a flag of 0 is written in their place.
    final boolean isTTCN3Type = valueName.indexOf("$Type_") < 0;
    // Anytype always carries its type name. Class -1 puts the node's name where the type name
    // would go.
    if (typeClass == 1) {
      sb.writeInt(1);
      sb.writeString(type.getName());
    } else if(typeClass == -1) {
      sb.writeInt(1);
      sb.writeString(name);
    } else if(isTTCN3Type) {
      sb.writeInt(1);
      sb.writeString(type.getName());
    } else {
      sb.writeInt(0);
    }

    // The name is always written. It is empty for the root and for template elements, a field or
    // variant name inside records and unions, and a decimal index inside lists.
    sb.writeString(name);
    // This flag depends only on whether matchDiff is set. When it is set, every node writes an
    // index, even -1, and the decoders drop -1.
    if (matchDiff != null) {
      sb.writeInt(1);
      setNomatchAttribute(value, sb);
    } else {
      sb.writeInt(0);
    }
    if (debugging) {
      System.out.println("AbstractBinaryCodec.encodeValue name=" + name + " type="
          + type.getName() + " typeClass="
          + (typeClass == -1 ? ANY : ValueUtils.TYPE_CLASSES[typeClass]));
    }
    // For class -1 nothing follows the name; the decoders close the element there.
    if (typeClass != -1) {
      final TciModuleId definingModule = type.getDefiningModule();
      if(definingModule != null && isTTCN3Type) {
        sb.writeInt(1);
        sb.writeString(definingModule.getModuleName());
      } else {
        sb.writeInt(0);
      }
      final boolean isTTValue = value instanceof ValueImpl;
      // Checks run in the order null, omit, any-or-omit, any, template. A node that would match
      // more than one gets the first tag. A present value that is not a ValueImpl always goes to
      // the template branch.
      if (isTTValue && ((ValueImpl) value).isNull()) {
        sb.writeInt(TAG_NULL);
        return;
      }else if (value.notPresent()) {
        sb.writeInt(TAG_OMIT);
        return;
      } else if (isTTValue && ((ValueImpl) value).isAnyOrOmit()) {
        sb.writeInt(TAG_ANY_OR_OMIT);
        return;
      } else if (isTTValue && ((ValueImpl) value).isAny()
          && ((ValueImpl) value).getTemplate() == null) {
        sb.writeInt(TAG_ANY);
        return;
      } else if (!isTTValue || !((ValueImpl) value).isValue()) { // template
        sb.writeInt(TAG_TEMPLATE);
        internalEncodeTemplate(value, sb);
        return;
      }
      // Only concrete values reach this tag. The payload below must match the case of the same
      // class in both decoders.
      sb.writeInt(TAG_VALUE);
      switch (typeClass) {
        case 1: { // anytype
          // Exactly one child is written with no count, named after the present field's type name.
          // isTemplate is forced to false for that child, and the decoders read exactly one child
          // for classes 1 and 18.
          final Anytype anytype = (Anytype) value;
          final Type field = anytype.getPresentFieldName();
          internalEncode(anytype.getVariant(field), field.getName(), sb, false);
          break;
        }
        case 13:
        // A field count comes first, then each field as a child named by its field name. The
        // decoders loop over the count.
        case 16: { // record / set
          final RecordValue r = (RecordValue) value;
          final String[] fields = r.getFieldNames();
          sb.writeInt(fields.length);
          for (int i = 0; i < fields.length; i++) {
            internalEncode((ExtendedValue) r.getField(fields[i]),
                fields[i], sb, isTemplate);
          }
          break;
        }
        case 14:
        case 17: { // record of / set of
          // AbstractList is read through a toArray snapshot; other lists go through RecordOfValue.
          // In both paths the count is written first, and the children are named "0", "1" and so
          // on.
          if (value instanceof AbstractList) {
            final AbstractList list = (AbstractList) value;
            final ValueImpl[] items = list.toArray();
            sb.writeInt(items.length);
            for (int i = 0; i < items.length; i++) {
              internalEncode(items[i], "" + i, sb, isTemplate);
            }
          } else {
            final RecordOfValue ro = (RecordOfValue) value;
            sb.writeInt(ro.getLength());
            for (int i = 0; i < ro.getLength(); i++) {
              internalEncode((ExtendedValue) ro.getField(i), "" + i, sb, isTemplate);
            }
          }
          break;
        }
        case 18: { // union
          // A single child, named by the present variant, with no count, which matches the
          // decoders' single read.
          final UnionValue uv = (UnionValue) value;
          final String field = uv.getPresentVariantName();
          internalEncode((ExtendedValue) uv.getVariant(field), field, sb, isTemplate);
          break;
        }
        case 3: { // boolean
          // Ranged int limited to 0..1; the decoders read it back with the same bounds, readInt(0,
          // 1).
          sb.writeInt(((BooleanValue) value).getBoolean() ? 1 : 0, 0, 1);
          break;
        }
        // Writes a character count, then a byte length, then the raw bytes. For octetstrings the
        // length is shifted left by one to give hex digits, so 3 octets give 6. The decoders use
        // this count to trim or pad the rendered digits.
        case 2:
        case 9:
        case 12: { // bitstring / hexstring / octetstring
          final byte[] byteArray = ((RawString) value).toByteArray();
          int numberOfCharacters = ((RawString) value).getLength();
          if (typeClass == 12) {
            numberOfCharacters <<= 1;
          }
          sb.writeInt(numberOfCharacters);
          sb.writeInt(byteArray.length);
          sb.write(byteArray);
          break;
        }
        case 10: { // integer
          // Two's-complement, big-endian bytes with a length prefix; the decoders rebuild them
          // with new BigInteger(bytes). Example: 255 becomes the two bytes 0x00 0xFF, so the
          // length is 2.
          final byte[] byteArray = ((IntegerValue) value).getBigInt().toByteArray();
          sb.writeInt(byteArray.length);
          sb.write(byteArray);
          break;
        }
        // Writes an element count. Each element then has a flag, its ASCII name only when that
        // name is non-empty, and its number.
        case 11: { // object identifier
          if (debugging) {
            final String stringValue = ValueUtils.getStringValue(value);
            System.out.println(ValueUtils.TYPE_CLASSES[typeClass] + " " + stringValue);
          }
          final ObjidValue objid = (ObjidValue) value;
          final TciObjId tciObjId = objid.getObjid();
          final int size = tciObjId.size();
          sb.writeInt(size);
          for (int i = 0; i < size; i++) {
            final TciObjIdElement elem = tciObjId.getObjElement(i);
            final String elementAsAscii = elem.getElementAsAscii();
            if (elementAsAscii != null && elementAsAscii.length() > 0) {
              sb.writeInt(1);
              sb.writeString(elementAsAscii);
            } else {
              sb.writeInt(0);
            }
            sb.writeInt(elem.getElementAsNumber());
          }
          break;
        }
        // Written in string form. The XML decoder passes classes 4, 5 and 20 through
        // toValidXMLPCDATA but appends class 7 unchanged.
        case 4:
        case 5:
        case 7:
        case 20:
          // values written as their string form
          final String stringValue = ValueUtils.getStringValue(value);
          sb.writeString(stringValue);
          break;
        case 8: { // float
          // Raw IEEE 754 single-precision bits; the decoders rebuild the value with
          // Float.intBitsToFloat.
          sb.writeInt(Float.floatToRawIntBits(((FloatValue) value).getFloat()));
          break;
        }
        // If reading the component name throws TestCaseError, the literal text "<uninitialized/>"
        // is written instead. The XML decoder appends it as markup, and the SAX decoder sends it
        // as character content.
        case 6: // component reference
            {
              try {
                sb.writeString(((ComponentReference) value).getComponentName());
              } catch (final TestCaseError e) {
                sb.writeString("<uninitialized/>");
              }
              break;
            }
        case 21: { // verdict
          // The verdict's int code. The decoders use it as an index into Verdict.STRINGS.
          sb.writeInt(((Verdict) value).getVerdict());
          break;
        }
        case 22: { // timer
          final TimerEntity entity = ((TimerReference)value).getEntity();
          // A timer reference without an entity writes the same placeholder text that the
          // component branch uses.
          if (entity == null) {
              sb.writeString("<uninitialized/>");
          } else {
              final String timerName = entity.getTimerName();
              sb.writeString(timerName);
          }
          break;
        }
        case 23: { // port
          final PortInterface port = (PortInterface) value;
          sb.writeString(port.getPortName());
          break;
        }
        case 24: { // default
          final Default def = (Default)value;
          sb.writeString(def.name);
          break;
        }
        case 28: { // behavior
          // Behaviors have no structured payload, only their toString text.
          sb.writeString(value.toString());
          break;
        }
        // Other classes write no payload after TAG_VALUE. The decoders' default branches likewise
        // read nothing.
        default:
          break;
      }
    }
  }

  /**
   * Uses the value's attached template, or the value itself when none is attached. The instanceof
   * checks run in a fixed order, and the first kind that matches decides the tag. Values that are
   * not a ValueImpl write nothing here.
   */
  @SuppressWarnings("unchecked")
  protected void internalEncodeTemplate(final ExtendedValue value, final EncodingOutputStream sb)
      throws IOException {
    if (value instanceof ValueImpl) {
      final ValueImpl v = (ValueImpl) value;
      ValueImpl temp = v.getTemplate();
      if (temp == null){
        temp = v;
      }
      // List-shaped template kinds write a count and then their elements. The decoders read that
      // count before they recurse.
      if (temp instanceof Variants) {
        sb.writeInt(TAG_ONE_OF);
        final Variants variants = (Variants) temp;
        internalEncodeTemplateElements(sb, variants);
      } else if (temp instanceof Complement) {
        sb.writeInt(TAG_COMPLEMENT);
        final Complement complement = (Complement) temp;
        internalEncodeTemplateElements(sb, complement);
      } else if (temp instanceof IfPresent) {
        // Exactly one child and no count; the decoders pass a fixed size of 1.
        sb.writeInt(TAG_IF_PRESENT);
        final IfPresent ifpresent = (IfPresent) temp;
        internalEncode(ifpresent.getConstrainedTemplate(), "", sb, true);
      } else if (temp instanceof OfLength) {
          // Two children with no count, first the constrained template and then the length
          // restriction; the decoders pass a fixed size of 2.
          sb.writeInt(TAG_OF_LENGTH);
        final OfLength oflength = (OfLength) temp;
        internalEncode(oflength.getConstrainedTemplate(), "", sb, true);
        internalEncode(oflength.getLengthRestriction(), "", sb, true);
      } else if (temp instanceof Permutation) {
        sb.writeInt(TAG_PERMUTATION);
        final Permutation permutation = (Permutation) temp;
        internalEncodeTemplateElements(sb, permutation);
      } else if (temp instanceof Range) {
        sb.writeInt(TAG_RANGE);
        final Range range = (Range) temp;
        // A bound-exclusion flag goes before each bound. The decoders read and discard both flags,
        // so the XML output does not say whether a bound is open or closed.
        sb.writeInt(range.isExcludeFrom() ? 1 : 0, 0, 1);
        internalEncode(range.getFrom(), "", sb, true);
        sb.writeInt(range.isExcludeTo() ? 1 : 0, 0, 1);
        internalEncode(range.getTo(), "", sb, true);
      } else if (temp instanceof Subset) {
        sb.writeInt(TAG_SUBSET);
        final Subset subset = (Subset) temp;
        internalEncodeTemplateElements(sb, subset);
      } else if (temp instanceof Superset) {
        sb.writeInt(TAG_SUPERSET);
        final Superset superset = (Superset) temp;
        internalEncodeTemplateElements(sb, superset);
      } else {
        // Catch-all for pattern-like templates. The string comes from value, not from temp:
        // getPattern for char and universal char strings, and getString for octet, hex and bit
        // strings.
        sb.writeInt(TAG_PATTERN);
        if (value instanceof CharString) {
          sb.writeString(((CharString)value).getPattern());
        } else if (value instanceof OctetString) {
          sb.writeString(((OctetString)value).getString());
        } else if (value instanceof HexString) {
          sb.writeString(((HexString)value).getString());
        } else if (value instanceof BitString) {
          sb.writeString(((BitString)value).getString());
        } else if (value instanceof UniCharString) {
          sb.writeString(((UniCharString)value).getPattern());
        }
      }
    }
  }

  /**
   * Writes the element count, then each element with an empty name and isTemplate set to true.
   */
  private void internalEncodeTemplateElements(final EncodingOutputStream sb,
      final ElementListConstraint elementListConstraint) throws IOException {
    final ValueImpl[] elements = elementListConstraint.getElements();
    sb.writeInt(elements.length);
    for (final ValueImpl element : elements) {
      internalEncode(element, "", sb, true);
    }
  }

  /**
   * Appends name="value" with a leading space. The value is appended as given.
   */
  protected void writeAttr(final String name, final int value, final StringBuffer sb) {
    sb.append(' ').append(name).append("=\"").append(value).append('"');
  }

  protected void writeAttr(final String name, final String value, final StringBuffer sb) {
    sb.append(' ').append(name).append("=\"").append(value).append('"');
  }

  /**
   * Mirrors internalEncode read for read, appending one element named by getTypeName with nsprefix
   * in front. The attributes are type, name, annotation and module. The read order must match the
   * writer exactly, or every later field is misread.
   */
  void internalDecodeBinaryToXML(final DecodingInputStream input, final StringBuffer sb,
      final String nsprefix) throws IOException,
      XMLCodecException {
    final int typeClass = input.readInt();
    if (typeClass == 26) { // void
      XMLLoggingUtil.createEmptyElementTag(sb, nsprefix + "void");
      return;
    }
    sb.append("<").append(nsprefix);
    final String elementName = getTypeName(typeClass);
    sb.append(elementName);
    if (input.readInt() == 1) { // type attribute
      final String type = input.readString();
      writeAttr(TYPE, type, sb);
    }
    final String name = input.readString();
    writeAttr(NAME, name, sb);
    // An index of -1 produces no attribute, so only nodes found in matchDiff carry one.
    if (input.readInt() == 1) { // noMatch
      final int index = input.readInt();
      if (index != -1) {
        writeAttr(BinaryXMLCodec.MISMATCH, index, sb);
      }
    }
    // For class -1 the element is self-closing, and no module, tag or payload is read.
    if (typeClass == -1) {
      sb.append("/>");
      return;
    }
    if (input.readInt() == 1) { // definingModule
      final String definingModuleName = input.readString();
      writeAttr(MODULE, definingModuleName, sb);
    }
    sb.append(">");

    // Unknown state tags produce an element with no content.
    switch (input.readInt()) {
      case TAG_NULL: {
        XMLLoggingUtil.createEmptyElementTag(sb, nsprefix + "null");
        break;
      }
      case TAG_OMIT: {
        XMLLoggingUtil.createEmptyElementTag(sb, nsprefix + OMIT);
        break;
      }
      case TAG_ANY_OR_OMIT: {
        XMLLoggingUtil.createEmptyElementTag(sb, nsprefix + "anyoromit");
        break;
      }
      case TAG_ANY: {
        XMLLoggingUtil.createEmptyElementTag(sb, nsprefix + ANY);
        break;
      }
      case TAG_VALUE: {
        // Records, sets, lists, unions and anytype emit their child elements directly. Every other
        // class wraps its text in a value element.
        final boolean isBasic = !(typeClass == 13 || typeClass == 14
            || typeClass == 16 || typeClass == 17 || typeClass == 18
            || typeClass == 1);
        if (isBasic) {
          XMLLoggingUtil.startNamespaceTag(sb, nsprefix, "value");
        }

        switch (typeClass) {
          // Exactly one nested node, matching the encoder's single child with no count.
          case 1:
          case 18:
            internalDecodeBinaryToXML(input, sb, nsprefix);
            break;
          case 14:
          case 17:
          case 13:
          case 16: {
            // The count written by the encoder controls how many child nodes are read.
            final int size = input.readInt();
            for (int i = 0; i < size; i++) {
              internalDecodeBinaryToXML(input, sb, nsprefix);
            }
            break;
          }
          case 3: {
            sb.append(input.readInt(0, 1) == 1 ? "true" : "false");
            break;
          }
          case 20:
          case 4:
          case 5: {
            // Strings of classes 20, 4 and 5 are converted by toValidXMLPCDATA before being
            // appended.
            final String xmlString = getPCDATAString(input);
            sb.append(xmlString);
            break;
          }
          case 21: {
            final int v = input.readInt();
            // The verdict code is used directly as an index into Verdict.STRINGS.
            sb.append(Verdict.STRINGS[v]);
            break;
          }
          case 22:
          case 23:
          case 24:
          case 28: {
              sb.append(input.readString());
              break;
          }
          case 6: {
            sb.append(input.readString());
            break;
          }
          case 7: {
            final String xmlString = input.readString();
            sb.append(xmlString);
            break;
          }
          case 2:
          case 9:
          case 12: {
            // The character count comes before the byte length, matching the write order in
            // internalEncode.
            final int numberOfCharacters = input.readInt();
            final int len = input.readInt();
            byte[] bytes = new byte[len];
            input.read(bytes);
            String stringValue = getBinaryStringContent(typeClass, numberOfCharacters, bytes);
            sb.append(stringValue);
            break;
          }
          case 10: {
            final int len = input.readInt();
            byte[] bytes = new byte[len];
            input.read(bytes);
            // Rebuilds the two's-complement bytes and prints the integer in decimal.
            String stringValue = new BigInteger(bytes).toString();
            sb.append(stringValue);
            break;
          }
          case 8: {
            // Turns the raw bits back into a float. String.valueOf gives the same text as
            // Float.toString in the SAX path.
            final String stringValue = String.valueOf(Float.intBitsToFloat(input.readInt()));
            sb.append(stringValue);
            break;
          }
          case 11: {
            final int size = input.readInt();
            for (int i = 0; i < size; i++) {
              // Each object identifier element becomes an empty element with an optional name
              // attribute and a number attribute.
              sb.append("<").append(nsprefix).append(OBJID_ELEMENT);
              if (input.readInt() == 1) {
                final String elementAsAscii = input.readString();
                writeAttr(NAME, elementAsAscii, sb);
              }
              writeAttr(NUMBER, input.readInt(), sb);
              sb.append("/>");
            }
            break;
          }
          default:
            break;
        }

        if (isBasic) {
          XMLLoggingUtil.endNamespaceTag(sb, nsprefix, "value");
        }
        break;
      }
      case TAG_TEMPLATE: {
        // Every template kind is wrapped in a templateDef element, and a second-level tag selects
        // the inner element.
        XMLLoggingUtil.startNamespaceTag(sb, nsprefix, "templateDef");
        switch (input.readInt()) {
          case TAG_ONE_OF: {
            // The count is read inside the argument list, so it is consumed before the helper
            // reads any child.
            internalDecodeBinaryToXMLList(input, sb, nsprefix, "oneof", input.readInt());
            break;
          }
          case TAG_COMPLEMENT: {
            internalDecodeBinaryToXMLList(input, sb, nsprefix, "complement", input.readInt());
            break;
          }
          case TAG_IF_PRESENT: {
            internalDecodeBinaryToXMLList(input, sb, nsprefix, "ifpresent", 1);
            break;
          }
          case TAG_OF_LENGTH: {
            internalDecodeBinaryToXMLList(input, sb, nsprefix, "oflength", 2);
            break;
          }
          case TAG_PERMUTATION: {
            internalDecodeBinaryToXMLList(input, sb, nsprefix, "permutation", input.readInt());
            break;
          }
          case TAG_RANGE: {
            XMLLoggingUtil.startNamespaceTag(sb, nsprefix, "range");
            // The exclusion flags are read only to stay aligned with the stream; their values are
            // dropped.
            input.readInt(0, 1);
            internalDecodeBinaryToXML(input, sb, nsprefix);
            input.readInt(0, 1);
            internalDecodeBinaryToXML(input, sb, nsprefix);
            XMLLoggingUtil.endNamespaceTag(sb, nsprefix, "range");
            break;
          }
          case TAG_SUBSET: {
            internalDecodeBinaryToXMLList(input, sb, nsprefix, "subset", input.readInt());
            break;
          }
          case TAG_SUPERSET: {
            internalDecodeBinaryToXMLList(input, sb, nsprefix, "superset", input.readInt());
            break;
          }
          case TAG_PATTERN: {
            XMLLoggingUtil.startNamespaceTag(sb, nsprefix, "pattern");
            // Pattern text goes through the same PCDATA conversion as the string values.
            final String xmlString = getPCDATAString(input);
            sb.append(xmlString);
            XMLLoggingUtil.endNamespaceTag(sb, nsprefix, "pattern");
            break;
          }
          default:
            break;
        }
        XMLLoggingUtil.endNamespaceTag(sb, nsprefix, "templateDef");
        break;
      }
      default:
        break;
    }
    // Closes the element opened at the start, using the same nsprefix and element name.
    XMLLoggingUtil.endNamespaceTag(sb, nsprefix, elementName);
  }

  /**
   * Renders the bytes in radix 2 or 16 through ValueUtils.getString and then adjusts the result to
   * numberOfCharacters. If the rendering has 4 characters and the count is 3, the first character
   * is dropped; if it has 2 and the count is 5, three zeros are prepended.
   */
  private String getBinaryStringContent(final int typeClass, final int numberOfCharacters, byte[] bytes) {
    String stringValue = "";
    switch (typeClass) {
      case 2:
        stringValue = ValueUtils.getString(bytes, 2);
        break;
      case 9:
        stringValue = ValueUtils.getString(bytes, 16);
        break;
      case 12:
        stringValue = ValueUtils.getString(bytes, 16);
        break;
      default:
        break;
    }
    // Difference between the wanted length and the rendered length: negative means trim, positive
    // means pad.
    int slen = numberOfCharacters - stringValue.length();
    // length of bitstring is 0 and length of string is not 0
    if (numberOfCharacters == 0){
      stringValue = "";
      slen = 0;
    }
    if (slen < 0) {
      // drop the surplus leading characters
      stringValue = stringValue.substring(-slen);
    } else if (slen > 0) {
      // pad with leading zeroes
      StringBuffer s = new StringBuffer();
      // Appends one zero per pass. On the last pass it also appends the rendering. With slen 2:
      // the first pass leaves slen at 1 and adds "0"; the second leaves slen at 0, adds "0" and
      // the value, giving "00" plus the value.
      while(slen-- > 0){
        s.append("0");
        if (slen == 0){
          s.append(stringValue);
          stringValue = s.toString();
        }
      }
    }
    // Example: the octet digits "0A" become "'0A'O". Any other type class keeps only the opening
    // and closing quotes.
    if (oldValueDumping) {
      StringBuffer sb = new StringBuffer();
      sb.append("'");
      sb.append(stringValue);
      switch (typeClass) {
        case 2:
          sb.append("'B");
          break;
        case 9:
          sb.append("'H");
          break;
        case 12:
          sb.append("'O");
          break;
        default:
          break;
      }
      stringValue = sb.toString();
    }
    return stringValue;
  }

  /**
   * Delegates to XMLUtil.toValidXMLPCDATA, whose XMLCodecException passes through to the decode
   * callers.
   */
  private String getPCDATAString(final String stringValue) throws XMLCodecException {
    final String xmlString = XMLUtil.toValidXMLPCDATA(stringValue);
    return xmlString;
  }

  /**
   * Emits a wrapper element holding exactly size child nodes, read one after another.
   */
  private void internalDecodeBinaryToXMLList(final DecodingInputStream input, final StringBuffer sb,
      final String nsprefix, final String tagName, final int size) throws XMLCodecException,
      IOException {
    XMLLoggingUtil.startNamespaceTag(sb, nsprefix, tagName);
    for (int i = 0; i < size; i++) {
      internalDecodeBinaryToXML(input, sb, nsprefix);
    }
    XMLLoggingUtil.endNamespaceTag(sb, nsprefix, tagName);
  }

  /**
   * SAX counterpart of internalDecodeBinaryToXML, with the same read order and element names.
   * Attributes are collected in one AttributesImpl before startElement. String values and patterns
   * are sent as character content without PCDATA conversion.
   */
  protected void internalDecodeBinaryToSAX(final DecodingInputStream input, final ContentHandler ch,
      final String namespace) throws IOException, XMLCodecException {
    final int typeClass = input.readInt();
    if (typeClass == 26) { // void
      AbstractSAXLogging.createEmptyElementTag(ch, namespace, "void");
      return;
    }
    final String elementName = getTypeName(typeClass);

    AttributesImpl atts = new AttributesImpl();
    if (input.readInt() == 1) { // type attribute
      final String type = input.readString();
      AbstractSAXLogging.addAttribute(atts, "", TYPE, type);
    }
    {
      // The name is always present in the stream, so it is always added, even when it is empty.
      final String name = input.readString();
      AbstractSAXLogging.addAttribute(atts, "", NAME, name);
    }
    if (input.readInt() == 1) {
      final int index = input.readInt();
      if (index != -1) {
        AbstractSAXLogging.addAttribute(atts, "", MISMATCH, String.valueOf(index));
      }
    }
    // Type class -1 ends here as an empty element that still carries its attributes.
    if (typeClass == -1) {
      AbstractSAXLogging.createEmptyElementTag(ch, namespace, elementName, atts);
      return;
    }
    if (input.readInt() == 1) {
      final String definingModuleName = input.readString();
      AbstractSAXLogging.addAttribute(atts, "", MODULE, definingModuleName);
    }
    // The module attribute must be added before this call, because the attributes are handed over
    // at element start.
    AbstractSAXLogging.startElement(ch, namespace, elementName, atts);

    switch (input.readInt()) {
      case TAG_NULL: {
        AbstractSAXLogging.createEmptyElementTag(ch, namespace, "null");
        break;
      }
      case TAG_OMIT: {
        AbstractSAXLogging.createEmptyElementTag(ch, namespace, OMIT);
        break;
      }
      case TAG_ANY_OR_OMIT: {
        AbstractSAXLogging.createEmptyElementTag(ch, namespace, "anyoromit");
        break;
      }
      case TAG_ANY: {
        AbstractSAXLogging.createEmptyElementTag(ch, namespace, ANY);
        break;
      }
      case TAG_VALUE: {
        final boolean isBasic = !(typeClass == 13 || typeClass == 14
            || typeClass == 16 || typeClass == 17 || typeClass == 18
            || typeClass == 1);
        if (isBasic) {
          AbstractSAXLogging.startElement(ch, namespace, "value");
        }

        switch (typeClass) {
          case 1:
          case 18:
            internalDecodeBinaryToSAX(input, ch, namespace);
            break;
          case 14:
          case 17:
          case 13:
          case 16: {
            final int size = input.readInt();
            for (int i = 0; i < size; i++) {
              internalDecodeBinaryToSAX(input, ch, namespace);
            }
            break;
          }
          case 3: {
            AbstractSAXLogging.elementContent(ch, input.readInt(0, 1) == 1 ? "true" : "false");
            break;
          }
          case 20:
          case 4:
          case 5:{
            final String str = input.readString();
            AbstractSAXLogging.elementContent(ch, str);
            break;
          }
          case 21:{
            final int v = input.readInt();
            // Same indexing of Verdict.STRINGS as the XML path; the cast is redundant on an int.
            final String stringValue = Verdict.STRINGS[(int) v];
            AbstractSAXLogging.elementContent(ch, stringValue);
            break;
          }
          case 22:
          case 23:
          case 24:
          case 28:{
              AbstractSAXLogging.elementContent(ch, input.readString());
              break;
          }
          case 6: {
            AbstractSAXLogging.elementContent(ch, input.readString());
            break;
          }
          case 7: {
            AbstractSAXLogging.elementContent(ch, input.readString());
            break;
          }
          case 2:
          case 9:
          case 12: {
            final int numberOfCharacters = input.readInt();
            final int len = input.readInt();
            byte[] bytes = new byte[len];
            input.read(bytes);
            String stringValue = getBinaryStringContent(typeClass, numberOfCharacters, bytes);
            AbstractSAXLogging.elementContent(ch, stringValue);
            break;
          }
          case 10: {
            final int len = input.readInt();
            byte[] bytes = new byte[len];
            input.read(bytes);
            String stringValue = new BigInteger(bytes).toString();
            AbstractSAXLogging.elementContent(ch, stringValue);
            break;
          }
          case 8: {
            final String stringValue = Float.toString(Float.intBitsToFloat(input.readInt()));
            AbstractSAXLogging.elementContent(ch, stringValue);
            break;
          }
          case 11: {
            final int size = input.readInt();
            for (int i = 0; i < size; i++) {
              // Reuses the parent's AttributesImpl, clearing it for each object identifier
              // element; the parent's attributes were already passed to startElement above.
              atts.clear();
              if (input.readInt() == 1) {
                final String elementAsAscii = input.readString();
                AbstractSAXLogging.addAttribute(atts, "", NAME, elementAsAscii);
              }
              AbstractSAXLogging.addAttribute(atts, "", NUMBER, String.valueOf(input.readInt()));
              AbstractSAXLogging.createEmptyElementTag(ch, namespace, OBJID_ELEMENT, atts);
            }
            break;
          }
          default:
            break;
        }

        if (isBasic) {
          AbstractSAXLogging.endElement(ch, namespace, "value");
        }
        break;
      }
      case TAG_TEMPLATE: {
        AbstractSAXLogging.startElement(ch, namespace, "templateDef");
        switch (input.readInt()) {
          case TAG_ONE_OF: {
            internalDecodeBinaryToSAXList(input, ch, namespace, "oneof", input.readInt());
            break;
          }
          case TAG_COMPLEMENT: {
            internalDecodeBinaryToSAXList(input, ch, namespace, "complement", input.readInt());
            break;
          }
          case TAG_IF_PRESENT: {
            internalDecodeBinaryToSAXList(input, ch, namespace, "ifpresent", 1);
            break;
          }
          case TAG_OF_LENGTH: {
            internalDecodeBinaryToSAXList(input, ch, namespace, "oflength", 2);
            break;
          }
          case TAG_PERMUTATION: {
            internalDecodeBinaryToSAXList(input, ch, namespace, "permutation", input.readInt());
            break;
          }
          case TAG_RANGE: {
            AbstractSAXLogging.startElement(ch, namespace, "range");
            input.readInt(0, 1);
            internalDecodeBinaryToSAX(input, ch, namespace);
            input.readInt(0, 1);
            internalDecodeBinaryToSAX(input, ch, namespace);
            AbstractSAXLogging.endElement(ch, namespace, "range");
            break;
          }
          case TAG_SUBSET: {
            internalDecodeBinaryToSAXList(input, ch, namespace, "subset", input.readInt());
            break;
          }
          case TAG_SUPERSET: {
            internalDecodeBinaryToSAXList(input, ch, namespace, "superset", input.readInt());
            break;
          }
          case TAG_PATTERN: {
            AbstractSAXLogging.startElement(ch, namespace, "pattern");
            // Unlike the XML path, the pattern text is sent as read, without PCDATA conversion.
            AbstractSAXLogging.elementContent(ch, input.readString());
            AbstractSAXLogging.endElement(ch, namespace, "pattern");
            break;
          }
          default:
            break;
        }
        AbstractSAXLogging.endElement(ch, namespace, "templateDef");
        break;
      }
      default:
        break;
    }
    AbstractSAXLogging.endElement(ch, namespace, elementName);
  }

  /**
   * Reads one length-prefixed string and converts it with toValidXMLPCDATA.
   */
  private String getPCDATAString(final DecodingInputStream input) throws IOException,
      XMLCodecException {
    final String stringValue = input.readString();
    final String xmlString = getPCDATAString(stringValue);
    return xmlString;
  }

  private void internalDecodeBinaryToSAXList(final DecodingInputStream input,
      final ContentHandler ch, final String namespace, final String tagName, final int size)
      throws XMLCodecException, IOException {
    AbstractSAXLogging.startElement(ch, namespace, tagName);
    for (int i = 0; i < size; i++) {
      internalDecodeBinaryToSAX(input, ch, namespace);
    }
    AbstractSAXLogging.endElement(ch, namespace, tagName);
  }

  /**
   * Wraps the byte stream for the typed reads, then decodes through the DecodingInputStream
   * overload.
   */
  public String decodeAsXML(final ByteArrayInputStream input) throws XMLCodecException,
      IOException {
    final DecodingInputStream in = new DecodingInputStream(input);
    return decodeAsXML(in);
  }

  public String decodeAsXML(final DecodingInputStream input) throws IOException, XMLCodecException {
    final StringBuffer sb = new StringBuffer();
    // The leading flag written by internalEncodeString picks the prefix. The prefix includes its
    // colon, so it is simply glued in front of each tag name.
    final boolean isTemplate = input.readInt() == 1;
    internalDecodeBinaryToXML(input, sb, isTemplate ? "Templates:" : "Values:");
    return sb.toString();
  }

  public void decodeAsSAX(final ByteArrayInputStream input, final ContentHandler ch)
      throws XMLCodecException, IOException {
    final DecodingInputStream in = new DecodingInputStream(input);
    // SAX receives a namespace name, "Templates" or "Values", without a colon, and
    // AbstractSAXLogging handles it.
    final boolean isTemplate = in.readInt() == 1;
    internalDecodeBinaryToSAX(in, ch, isTemplate ? "Templates" : "Values");
  }

  public void decodeAsSAX(final DecodingInputStream input, final ContentHandler ch)
      throws XMLCodecException, IOException {
    final boolean isTemplate = input.readInt() == 1;
    internalDecodeBinaryToSAX(input, ch, isTemplate ? "Templates" : "Values");
  }

  /**
   * Surrounds the decode with startDocument and endDocument. A SAXException from either call is
   * rethrown as XMLCodecException.
   */
  public void decodeAsSAXDocument(final ByteArrayInputStream input, final ContentHandler ch)
      throws XMLCodecException, IOException {
    try {
      ch.startDocument();
      decodeAsSAX(input, ch);
      ch.endDocument();
    } catch (final SAXException e) {
      throw new XMLCodecException(e);
    }
  }

  /**
   * Control-flow signal only: in this class checkForTemplate throws it and isTemplate catches it.
   */
  class IsTemplateException extends Exception {
	private static final long serialVersionUID = -86356329716025705L;
  }
}
