/*
 * Tests the XML codec in two roles: as the codec plugin XMLValueCodec loaded through
 * CodecTestSupport, and as the codecs XMLCodecFactory hands out directly. Every basic and
 * structured value must come back equal in three ways. These are a DOM round trip, a nomatch round
 * trip, and a binary encoding turned back into XML text and read by the value codec.
 */
package com.norlator.xml.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.norlator.ttcn.tci.codec.plugin.CodecTestSupport;
import com.norlator.ttcn.tciext.ExtendedValue;
import com.norlator.ttcn.tri.TriMessageImpl;

import de.jaltalio.cs.uebb.muttcn.runtime.Int;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.Value;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The XML value codec as the test adapter uses it, and the XML codecs that logging and the RMI side
 * use for values.
 */
public class XMLValueCodecTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final CodecTestSupport s = new CodecTestSupport();

	@Test
	public void valuesRoundTrip() throws IOException {
		TciCDProvided codec = s.codec(tmp.getRoot(), "XMLValueCodec");
		s.assertRoundTrips(codec, s.basicValues());
		s.assertRoundTrips(codec, s.structuredValues());
	}

	@Test
	public void loggingAndRmiCodecsAgree() throws Exception {
		XMLValueCodec valueCodec = XMLCodecFactory.getXMLValueCodec(s.rb, false);
		XMLDOMCodec domCodec = XMLCodecFactory.getXMLDOMCodec(s.rb, false);
		XMLNomatchCodec nomatchCodec = XMLCodecFactory.getXMLNomatchCodec(s.rb, false);
		BinaryXMLCodec binaryCodec = XMLCodecFactory.getBinaryXMLCodec();
		for (Value[] group : new Value[][] { s.basicValues(), s.structuredValues() }) {
			for (Value value : group) {
				// The casts need every support value to be an ExtendedValue; otherwise the test
				// ends with a ClassCastException.
				assertEquals(value, domCodec.decode(domCodec.encode((ExtendedValue) value), value.getType()));
				assertEquals(value, nomatchCodec.decode(nomatchCodec.encode(value, null), value.getType()));
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				binaryCodec.encodeValue((ExtendedValue) value, null, out);
				// decodeAsXML gives XML text, so the binary form must carry everything the value
				// codec needs to rebuild an equal value.
				String xml = binaryCodec.decodeAsXML(new ByteArrayInputStream(out.toByteArray()));
				assertEquals(value, valueCodec.decode(xml, value.getType()));
			}
		}
	}

	@Test
	public void rejectsWhatItCannotDecode() throws IOException {
		TciCDProvided codec = s.codec(tmp.getRoot(), "XMLValueCodec");
		// Through the plugin, both malformed input and a type mismatch give null. The factory's
		// codec instead throws XMLCodecException for the same malformed text.
		assertNull(codec.decode(TriMessageImpl.valueOf("<Values:integer".getBytes()), new Int(s.rb).getType()));
		assertNull(codec.decode(codec.encode(new Int(s.rb, 1)), s.module.recType));
		try {
			XMLCodecFactory.getXMLValueCodec(s.rb, false).decode("<Values:integer");
			fail("malformed XML is not rejected");
		} catch (XMLCodecException e) {
			// expected
		}
	}
}
