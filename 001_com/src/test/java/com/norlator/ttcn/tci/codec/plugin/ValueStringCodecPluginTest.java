/*
 * Loads the codec plugin named ValueStringCodec through CodecTestSupport in a fresh temporary
 * folder per test. It checks that basic and structured values survive encode then decode, and that
 * a record encodes as its qualified type name and value text. Decode must give null for another
 * type or for text holding no value.
 */
package com.norlator.ttcn.tci.codec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norlator.ttcn.tri.TriMessageImpl;

import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.ttcn.runtime.CharString;

import java.io.IOException;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tri.TriMessage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The value string codec: it sends the type name and the text of a value and keeps a copy under
 * that text.
 */
public class ValueStringCodecPluginTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final CodecTestSupport s = new CodecTestSupport();

	@Test
	public void valuesRoundTrip() throws IOException {
		TciCDProvided codec = s.codec(tmp.getRoot(), "ValueStringCodec");
		s.assertRoundTrips(codec, s.basicValues());
		s.assertRoundTrips(codec, s.structuredValues());
		// The exact text pins the wire form, so any change in how values print breaks this line.
		assertEquals("CodecTestModule.Rec:{ n := 5, s := \"ab\" }",
				new String(codec.encode(s.module.rec(5, "ab")).getEncodedMessage()));
	}

	@Test
	public void rejectsWhatItCannotDecode() throws IOException {
		TciCDProvided codec = s.codec(tmp.getRoot(), "ValueStringCodec");
		TriMessage message = codec.encode(new Int(s.rb, 1));
		// An integer's message is asked back as a charstring, and null is the expected answer.
		assertNull(codec.decode(message, new CharString(s.rb).getType()));
		assertNull(codec.decode(TriMessageImpl.valueOf("integer".getBytes()), new Int(s.rb).getType()));
	}
}
