/*
 * Checks "BitBaseCodec", where values go through the tabular coders: basic and structured values
 * round-trip, a decode takes from a message only the bytes of one value, malformed input yields
 * null and a decoding error, and a union counts as its present variant.
 */
package com.norlator.ttcn.tci.codec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norlator.ttcn.tci.codec.tabular.TabularDecoder;
import com.norlator.ttcn.tci.codec.tabular.TabularEncoder;
import com.norlator.ttcn.tci.codec.tabular.TabularException;
import com.norlator.ttcn.tci.codec.tabular.TabularObject;
import com.norlator.ttcn.tci.codec.tabular.TabularUnion;
import com.norlator.ttcn.tri.TriMessageImpl;

import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.ttcn.runtime.CharString;
import de.jaltalio.cs.uebb.ttcn.runtime.OctetString;

import java.io.IOException;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The bit level codec with the tabular coders: strings carry their length, unions the name of
 * their variant.
 */
public class BitBaseCodecPluginTest {

	/**
	 * A fresh directory per test, for the taconfig.xml that codec writes.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final CodecTestSupport s = new CodecTestSupport();

	@Test
	public void valuesRoundTrip() throws IOException {
		TciCDProvided codec = s.codec(tmp.getRoot(), "BitBaseCodec");
		s.assertRoundTrips(codec, s.basicValues());
		s.assertRoundTrips(codec, s.structuredValues());
	}

	@Test
	public void decodingLeavesTheRestInTheMessage() throws IOException {
		TciCDProvided codec = s.codec(tmp.getRoot(), "BitBaseCodec");
		// The charstring takes its length 0,0,0,1 and the byte 'a'; the integer 7 is the four
		// bytes after it.
		TriMessage message = TriMessageImpl.valueOf(new byte[] { 0, 0, 0, 1, 'a', 0, 0, 0, 7 });
		assertEquals(new CharString(s.rb, "a"), codec.decode(message, new CharString(s.rb).getType()));
		// This decode reads from where the first one stopped in the same message, so the two
		// decodes must run in this order.
		assertEquals(new Int(s.rb, 7), codec.decode(message, new Int(s.rb).getType()));
	}

	@Test
	public void rejectsWhatItCannotCode() throws IOException {
		TciCDProvided codec = s.codec(tmp.getRoot(), "BitBaseCodec");
		// The returned message is not checked; only the error reported to the test management is.
		codec.encode(new Int(s.rb).toAny());
		assertTrue(s.errors.toString(), s.errors.get(0).contains("Can't send wildcard integer"));
		// a length of 9 characters with only one left
		assertNull(codec.decode(TriMessageImpl.valueOf(new byte[] { 0, 0, 0, 9, 'a' }), new CharString(s.rb).getType()));
		// The failed decode leaves its error on the current component, the MTC that
		// CodecTestSupport sets.
		assertNotNull(s.mtc.getDecodingError());
		// a variant name the union does not have
		assertNull(codec.decode(TriMessageImpl.valueOf(new byte[] { 0, 0, 0, 1, 'x', 1 }), s.module.choiceType));
	}

	@Test
	public void aUnionCountsAsItsPresentVariant() throws TabularException {
		// Only valueOf is exercised, so the coding methods do nothing.
		TabularUnion union = new TabularUnion(s.module.choice("o", new OctetString(s.rb, "0102"))) {
			public TabularObject decode(TabularDecoder dec) {
				return this;
			}

			public TabularObject decode(TabularDecoder dec, int proceedingByteNumber) {
				return this;
			}

			public void encode(TabularEncoder enc) {
			}

			public void encode(TabularEncoder enc, int proceedingByteNumber) {
			}

			public Value toValue() {
				return tciValue;
			}
		};
		// The variant "o" holds the octets 01 02, read as the number 0x0102 = 258.
		assertEquals(0x0102, TabularObject.valueOf(union));
	}
}
