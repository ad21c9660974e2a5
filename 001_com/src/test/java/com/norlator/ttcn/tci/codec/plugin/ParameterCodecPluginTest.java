package com.norlator.ttcn.tci.codec.plugin;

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
 * The parameter codec: it keeps a copy of each value and sends its slot number.
 */
public class ParameterCodecPluginTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final CodecTestSupport s = new CodecTestSupport();

	@Test
	public void valuesRoundTrip() throws IOException {
		TciCDProvided codec = s.codec(tmp.getRoot(), "ParameterCodec");
		s.assertRoundTrips(codec, s.basicValues());
		s.assertRoundTrips(codec, s.structuredValues());
	}

	@Test
	public void rejectsWhatItCannotDecode() throws IOException {
		TciCDProvided codec = s.codec(tmp.getRoot(), "ParameterCodec");
		assertNull(codec.decode(TriMessageImpl.valueOf("x".getBytes()), new Int(s.rb).getType()));
		assertNull(codec.decode(TriMessageImpl.valueOf("300".getBytes()), new Int(s.rb).getType()));
		// typing is strong: a stored integer does not decode as a charstring
		TriMessage message = codec.encode(new Int(s.rb, 1));
		assertNull(codec.decode(message, new CharString(s.rb).getType()));
	}
}
