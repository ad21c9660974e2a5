package com.norlator.ttcn.tci.codec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.norlator.ttcn.plugin.TTthreePluginConstants;
import com.norlator.ttcn.tri.PluginTestAdapter;
import com.norlator.util.plugin.PluginRepository;

import de.jaltalio.cs.uebb.muttcn.runtime.ComponentInterface;
import de.jaltalio.cs.uebb.muttcn.runtime.ComponentLocalEntity;
import de.jaltalio.cs.uebb.muttcn.runtime.Float;
import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;
import de.jaltalio.cs.uebb.ttcn.runtime.BitString;
import de.jaltalio.cs.uebb.ttcn.runtime.Bool;
import de.jaltalio.cs.uebb.ttcn.runtime.CharString;
import de.jaltalio.cs.uebb.ttcn.runtime.HexString;
import de.jaltalio.cs.uebb.ttcn.runtime.OctetString;
import de.jaltalio.cs.uebb.ttcn.runtime.UniCharString;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.TciModuleParameterId;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTMProvided;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriMessage;

/**
 * A runtime as a test run has it when a component sends and receives: the plugins of the class path
 * installed, a test management that records the errors reported to it, and the MTC as the current
 * component. {@link #codec(File, String)} gets a codec the way a run does, from a test adapter
 * whose taconfig.xml names it.
 */
public class CodecTestSupport {

	public static final String PLUGIN_ID = "com.norlator.ttcn.codecs";

	public final RB rb;
	public final CodecTestModule module;
	public final ComponentLocalEntity mtc;
	public final List<String> errors = new ArrayList<String>();

	public CodecTestSupport() {
		PluginRepository.setPluginConstants(new TTthreePluginConstants());
		PluginRepository.getInstance().init();
		rb = new RB();
		rb.setTciTMProvided(new TciTMProvided() {
			public void tciTestCaseStarted(TciTestCaseId testCaseId, TciParameterList parameterList, java.lang.Float timer) {
			}

			public void tciTestCaseTerminated(VerdictValue verdict, TciParameterList parameterList) {
			}

			public void tciControlTerminated() {
			}

			public Value tciGetModulePar(TciModuleParameterId parameterId) {
				return null;
			}

			public void tciLog(TriComponentId testComponentId, String message) {
			}

			public void tciError(String message) {
				errors.add(message);
			}
		});
		mtc = new ComponentLocalEntity(rb, "mtc", 1, "MTC", new AbstractType(rb, "MTC", 6, ComponentInterface.class));
		rb.ComponentHolder.setSelf(mtc);
		module = new CodecTestModule(rb);
	}

	/**
	 * @return the codec that a test adapter set up with a taconfig.xml (written to dir) hands out
	 *         for the encoding "enc", where the taconfig.xml names the codec extension
	 *         <code>name</code> of the built-in codec plugin
	 */
	public TciCDProvided codec(File dir, String name) throws IOException {
		File taconfig = new File(dir, "taconfig.xml");
		Files.write(taconfig.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<testadapter><codec encode=\"enc\">"
				+ "<plugin id=\"" + PLUGIN_ID + "\"><parameter name=\"name\" value=\"" + name + "\"/></plugin>"
				+ "</codec></testadapter>").getBytes(StandardCharsets.UTF_8));
		PluginTestAdapter ta = new PluginTestAdapter();
		ta.setDescription(taconfig.getPath());
		ta.setRB(rb);
		TciCDProvided codec = ta.getCodec("enc");
		assertNotNull(name + " not set up by the test adapter", codec);
		return codec;
	}

	/**
	 * Sends each value through the codec and decodes what comes back as the value's type.
	 */
	public void assertRoundTrips(TciCDProvided codec, Value... values) {
		for (Value value : values) {
			TriMessage message = codec.encode(value);
			assertNotNull("encode " + value, message);
			assertEquals(value, codec.decode(message, value.getType()));
		}
	}

	/**
	 * integer, boolean, charstring, octetstring, bitstring and hexstring of whole octets, float and
	 * universal charstring; the strings are ASCII, since the text codecs use the platform charset
	 */
	public Value[] basicValues() {
		return new Value[] { new Int(rb, 258), new Int(rb, -7), new Bool(rb, true), new Bool(rb, false),
				new CharString(rb, "hello"), new OctetString(rb, "0A0BFF"), new BitString(rb, "10110011"),
				new HexString(rb, "AB12"), new Float(rb, 1.5f), new UniCharString(rb, "hi") };
	}

	/**
	 * bitstring and hexstring that end inside an octet, record, record of, union and enumerated
	 */
	public Value[] structuredValues() {
		return new Value[] { new BitString(rb, "10110"), new HexString(rb, "ABC"), module.rec(5, "ab"),
				module.ints(1, 2, 3), module.ints(), module.choice("b", new Bool(rb, true)),
				module.choice("o", new OctetString(rb, "FF01")), module.color("green") };
	}
}
