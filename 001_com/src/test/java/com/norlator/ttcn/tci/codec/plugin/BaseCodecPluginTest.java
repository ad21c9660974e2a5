/*
 * Checks the "BaseCodec" extension of the built-in codec plugin, obtained through a test adapter
 * as a run gets it: basic values survive a round trip, structured values are written as their
 * fields back to back with no tags, counts or variant names, and values it cannot code give null
 * and errors reported to the test management.
 */
package com.norlator.ttcn.tci.codec.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norlator.ttcn.tri.TriMessageImpl;

import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.ttcn.runtime.OctetString;

import java.io.IOException;

import org.etsi.ttcn.tci.TciCDProvided;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The base codec: plain octets without tags or lengths, so only the basic types decode.
 */
public class BaseCodecPluginTest {

	/**
	 * Gives each test an empty directory for the taconfig.xml that codec writes.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final CodecTestSupport s = new CodecTestSupport();

	@Test
	public void basicValuesRoundTrip() throws IOException {
		s.assertRoundTrips(s.codec(tmp.getRoot(), "BaseCodec"), s.basicValues());
	}

	@Test
	public void structuredValuesAreSentFieldByField() throws IOException {
		TciCDProvided codec = s.codec(tmp.getRoot(), "BaseCodec");
		// The integer 5 is four bytes, most significant first, and the charstring "ab" follows as
		// its bare bytes with no length before it.
		assertArrayEquals(new byte[] { 0, 0, 0, 5, 'a', 'b' }, codec.encode(s.module.rec(5, "ab")).getEncodedMessage());
		assertArrayEquals(new byte[] { 0, 0, 0, 1, 0, 0, 0, 2 }, codec.encode(s.module.ints(1, 2)).getEncodedMessage());
		// Only the octets of the present variant are written, so nothing tells "o" from "b".
		assertArrayEquals(new byte[] { (byte) 0xFF, 1 },
				codec.encode(s.module.choice("o", new OctetString(s.rb, "FF01"))).getEncodedMessage());
		// An enumerated value is sent as its index in Color, here blue = 2.
		assertArrayEquals(new byte[] { 0, 0, 0, 2 }, codec.encode(s.module.color("blue")).getEncodedMessage());
		// a field after a bitstring that ends inside an octet goes on at the next bit
		assertArrayEquals(new byte[] { (byte) 0xA0, 0, 0, 0, (byte) 0xA0 },
				codec.encode(s.module.flags("101", 5)).getEncodedMessage());
	}

	@Test
	public void rejectsWhatItCannotCode() throws IOException {
		TciCDProvided codec = s.codec(tmp.getRoot(), "BaseCodec");
		assertNull(codec.encode(new Int(s.rb).toAny()));
		assertNull(codec.decode(TriMessageImpl.valueOf(new byte[] { 1, 2 }), new Int(s.rb).getType()));
		assertNull(codec.decode(TriMessageImpl.valueOf(new byte[] { 0, 0, 0, 5 }), s.module.recType));
		// Exactly two errors are expected, from the wildcard encode and the record decode, so the
		// two-byte integer decode gives null without a report.
		assertTrue(s.errors.toString(), s.errors.size() == 2 && s.errors.get(0).contains("wildcard")
				&& s.errors.get(1).contains("Only basic types"));
	}
}
