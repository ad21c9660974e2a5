/*
 * Starts the console runner as a separate JVM on the built loopback example. Each test checks the
 * exit code, the console output and the zip log archive the run writes. All runs go through java,
 * which starts the process with stderr merged into stdout, waits up to 60 s and collects the
 * output. Tests that need altered campaign or adapter files write copies into OUT, which
 * cleanOutput empties once before the class runs.
 */
package com.norlator.ttcn.tools.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the ConsoleManager on the built loopback example as the README does: a child JVM with the
 * README's class path, started in the repository root, since the program ends with System.exit
 * and the clf names the adapter configuration relative to the working directory.
 */
public class ConsoleManagerLoopbackTest {

	/**
	 * Resolved against the test JVM's working directory; the paths below assume that directory is
	 * two levels under the repository root.
	 */
	private static final File ROOT = new File("../..").getAbsoluteFile();

	/**
	 * Relative to ROOT: the built jar plus every jar in lib, through the wildcard the java
	 * launcher expands.
	 */
	private static final String CLASS_PATH = "001_com/target/001_com-1.0-SNAPSHOT.jar" + File.pathSeparator
			+ "001_com/target/lib/*";

	/**
	 * Passed with -P; runs without it lack the port plugin that map and call need.
	 */
	private static final String PLUGINS = "examples/loopback/target/plugins";

	private static final String CLF = "examples/loopback/loopback.clf";

	/** Where the runs of this test put their logs, relative to the root. */
	private static final String OUT = "examples/loopback/target/e2e";

	/**
	 * Compared with the child's exit value: one code per overall verdict, and APPLICATION_ERROR
	 * for runs that stop on bad input or a module that cannot be loaded.
	 */
	private static final int PASS = 111, FAIL = 113, ERROR = 114, NONE = 110, APPLICATION_ERROR = 255;

	@BeforeClass
	public static void cleanOutput() throws IOException {
		File out = new File(ROOT, OUT);
		if (out.isDirectory()) {
			// listFiles gives only direct children, and File.delete does not remove a folder that
			// still has content, so such folders stay.
			for (File f : out.listFiles()) {
				f.delete();
			}
		}
		out.mkdirs();
	}

	@Test
	public void runsAllTestCasesOfTheClfAndLogsNextToIt() throws Exception {
		File tlz = new File(ROOT, "examples/loopback/loopback.tlz");
		// Without -l the archive lands next to the clf as loopback.tlz. Deleting it before and
		// after the run makes the checks read only this run's output.
		tlz.delete();
		try {
			Run run = consoleManager(null, "-P", PLUGINS, CLF);
			// FAIL, because tc_findCandidates_fail fails while the other two pass.
			assertEquals(run.out, FAIL, run.exitCode);
			run.assertContains("tc_findCandidates_pass -> pass", "tc_findCandidates_fail -> fail",
					"tc_features -> pass", "Total number of executed test cases: 3");
			List<String> entries = entries(tlz);
			assertTrue(entries.toString(), entries.containsAll(Arrays.asList("main.log", "logindex.xml",
					"loopback.clf", "manifest.auth")));
			assertEquals(entries.toString(), 3, count(entries, "tc_.*\\.log"));
			String index = read(tlz, "logindex.xml");
			assertTrue(index, index.contains("<id>tc_findCandidates_fail</id>")
					&& index.contains("<verdict>fail</verdict>") && index.contains("<verdict>pass</verdict>"));
			for (String entry : entries) {
				// Only tc_features uses the 0.2 s timer, so its start and timeout events are
				// looked for in that log.
				if (entry.startsWith("tc_features")) {
					// timer T := 0.2; T.start; T.timeout
					String log = read(tlz, entry);
					assertTrue(log, log.contains("<Events:dur>0.2</Events:dur></TLI:tliTStart>")
							&& log.contains("<TLI:tliTTimeoutDetected "));
				}
			}
		} finally {
			tlz.delete();
		}
	}

	@Test
	public void selectedTestCaseSeesTheModuleParameterOfTheCommandLine() throws Exception {
		// tc_features passes if PX_NAME matches pattern "lo?p*": the clf's "loopback" does.
		Run run = consoleManager(null, "-P", PLUGINS, "-t", "tc_features", "-m", "PX_NAME", "\"xyz\"", "-l",
				OUT + "/param.tlz", CLF);
		// The -m value overrides PX_NAME; "xyz" does not match the pattern, so the one selected
		// test case fails.
		assertEquals(run.out, FAIL, run.exitCode);
		run.assertContains("tc_features -> fail", "Total number of executed test cases: 1");
		// -t runs only the named test case, so the other names must not appear at all.
		assertFalse(run.out, run.out.contains("tc_findCandidates"));
		assertTrue(new File(ROOT, OUT + "/param.tlz").isFile());
	}

	@Test
	public void failingMapAndCallEndTheirTestCasesInError() throws Exception {
		// Without -P the port plugin of the adapter configuration is missing: map and call fail,
		// which cancels the test case while it waits for them.
		Run run = consoleManager(null, "-l", OUT + "/noport.tlz", CLF);
		assertEquals(run.out, ERROR, run.exitCode);
		run.assertContains("tc_findCandidates_pass -> error", "tc_findCandidates_fail -> error",
				"tc_features -> pass");

		// -e stops at the first error: no later test case starts and the log is closed once.
		Run stopped = consoleManager(null, "-e", "-l", OUT + "/stopped.tlz", CLF);
		assertEquals(stopped.out, ERROR, stopped.exitCode);
		stopped.assertContains("tc_findCandidates_pass -> error", "Test execution aborted.");
		assertFalse(stopped.out, stopped.out.contains("starting test case 'tc_findCandidates_fail'"));
		List<String> entries = entries(new File(ROOT, OUT + "/stopped.tlz"));
		assertTrue(entries.toString(), entries.containsAll(Arrays.asList("main.log", "logindex.xml")));
		// The test case that errored still gets exactly one log in the archive.
		assertEquals(entries.toString(), 1, count(entries, "tc_findCandidates_pass_.*\\.log"));
	}

	@Test
	public void unknownTestCaseOfTheClfIsReportedAndTheRunGoesOn() throws Exception {
		// The copy is written into OUT, so the module jar's relative path is replaced with an
		// absolute one that still resolves.
		String clf = Files.readString(new File(ROOT, CLF).toPath()).replace("\"target/LoopbackExample.jar\"",
				"\"" + new File(ROOT, "examples/loopback/target/LoopbackExample.jar") + "\"");
		Files.writeString(new File(ROOT, OUT + "/typo.clf").toPath(), clf.replace("\"tc_findCandidates_fail\"",
				"\"tc_typo\""));
		Run run = consoleManager(null, "-P", PLUGINS, OUT + "/typo.clf");
		// The unknown name is reported but sets no verdict, so the two passes give PASS, and the
		// count still says three.
		assertEquals(run.out, PASS, run.exitCode);
		run.assertContains("tc_findCandidates_pass -> pass", "ERROR: unknown test case: 'LoopbackExample.tc_typo'",
				"tc_features -> pass", "Total number of executed test cases: 3");
		// Without -l the archive takes the clf's base name and lands next to it.
		assertTrue(new File(ROOT, OUT + "/typo.tlz").isFile());
	}

	@Test
	public void controlPartRunsWithLoggingDisabled() throws Exception {
		// -c runs the control part and -d turns logging off. The console still reports each test
		// case, but the archive holds no per-test-case logs.
		Run run = consoleManager(null, "-P", PLUGINS, "-c", "-d", "-l", OUT + "/control.tlz", CLF);
		assertEquals(run.out, FAIL, run.exitCode);
		run.assertContains("starting control part", "started test case 'tc_features' -> 3",
				"control part terminated", "fail:     1 =  33%");
		List<String> entries = entries(new File(ROOT, OUT + "/control.tlz"));
		assertEquals(entries.toString(), 0, count(entries, "tc_.*\\.log"));
	}

	@Test
	public void loopWaitLoggingPropertiesAndKeyRepository() throws Exception {
		// an event name the runtime does not know is passed over
		Files.writeString(new File(ROOT, OUT + "/logging.properties").toPath(), Files.readString(new File(ROOT,
				"examples/loopback/logging.properties").toPath()) + "tliNoSuchEvent=false\n");
		// The key repository password comes only through this map, since java strips any inherited
		// one. The options run tc_features twice with a 400 ms wait between runs, use the extended
		// properties, sign the archive with -k, and write it into OUT.
		Run run = consoleManager(Collections.singletonMap("TTTHREE_KEYREPOSITORY_PASSWORD", "loopback"), "-P",
				PLUGINS, "-t", "tc_features", "--loop", "2", "-w", "400", "-p", OUT + "/logging.properties",
				"-k", "examples/loopback/keys.p12", "-l", OUT, CLF);
		assertEquals(run.out, PASS, run.exitCode);
		run.assertContains("Total number of executed test cases: 2");
		List<Long> starts = new ArrayList<Long>();
		// Console lines carry a time of day to the millisecond. For example, starts at
		// 10:00:00.100 and 10:00:00.600 are 500 ms apart, which passes the 400 ms check.
		Matcher m = Pattern.compile("(\\d\\d:\\d\\d:\\d\\d\\.\\d\\d\\d): starting test case 'tc_features'").matcher(
				run.out);
		while (m.find()) {
			starts.add(new SimpleDateFormat("HH:mm:ss.SSS").parse(m.group(1)).getTime());
		}
		assertEquals(2, starts.size());
		assertTrue("waited " + (starts.get(1) - starts.get(0)), starts.get(1) - starts.get(0) >= 400);

		File tlz = new File(ROOT, OUT + "/loopback.tlz");
		for (String entry : entries(tlz)) {
			if (entry.startsWith("tc_features")) {
				String log = read(tlz, entry);
				assertTrue(log.contains("<TLI:tliTcStart ") && log.contains("<TLI:tliCStart "));
				// The properties switch timer events off, while test case and component start
				// events remain.
				assertFalse("timer events are switched off", log.contains("<TLI:tliTStart "));
			}
		}
		// -k makes the archive carry a signed manifest listing the certificate, the index entry
		// and the signature algorithm.
		String manifest = read(tlz, "manifest.auth");
		assertTrue(manifest, manifest.contains("Certificate: ") && manifest.contains("Name: logindex.xml")
				&& manifest.contains("Signature-Algorithm: SHA256withRSA"));
	}

	@Test
	public void metaCampaignRunsBothCampaignsIntoOneArchive() throws Exception {
		// The meta campaign runs two campaigns. Each campaign's archive is stored inside suite.tlz
		// under its clf name plus a numeric suffix, with meta_logindex.xml beside them.
		Run run = consoleManager(null, "-P", PLUGINS, "-l", OUT, "examples/loopback/suite.mcf");
		assertEquals(run.out, 0, run.exitCode);
		run.assertContains("Total number of executed test cases: 3", "Total number of executed test cases: 2",
				"smoke.clf");
		List<String> entries = entries(new File(ROOT, OUT + "/suite.tlz"));
		assertTrue(entries.toString(), entries.containsAll(Arrays.asList("meta_logindex.xml", "suite.mcf")));
		assertEquals(1, count(entries, "loopback_\\d+\\.tlz"));
		assertEquals(1, count(entries, "smoke_\\d+\\.tlz"));
	}

	@Test
	public void modulePathFindsTheModuleTheClfDoesNotLocate() throws Exception {
		String clf = new String(Files.readAllBytes(new File(ROOT, CLF).toPath()), StandardCharsets.UTF_8);
		File noModule = new File(ROOT, OUT + "/nomodule.clf");
		// The clf alone can no longer locate the jar.
		Files.write(noModule.toPath(), clf.replace("File=\"target/LoopbackExample.jar\"",
				"File=\"missing/LoopbackExample.jar\"").getBytes(StandardCharsets.UTF_8));

		Run missing = consoleManager(null, "-P", PLUGINS, OUT + "/nomodule.clf");
		assertEquals(missing.out, APPLICATION_ERROR, missing.exitCode);
		missing.assertContains("Could not load TTCN-3 module", "missing/LoopbackExample.jar");

		// -e stops on an error verdict only, so the failing test case does not stop the run.
		Run found = consoleManager(null, "-P", PLUGINS, "-e", "--modulepath",
				"no/such/dir" + File.pathSeparator + "examples/loopback/target", OUT + "/nomodule.clf");
		// The missing first folder of --modulepath is passed over and the second holds the jar;
		// FAIL comes from tc_findCandidates_fail.
		assertEquals(found.out, FAIL, found.exitCode);
		found.assertContains("tc_findCandidates_fail -> fail", "tc_features -> pass");
	}

	@Test
	public void eachBuiltInCodecNamedAsDefaultEncodesTheCallAndDecodesTheReply() throws Exception {
		// Per codec: its provider, the call's in parameter PX_NAME "loopback" as the codec encodes
		// it, and what the log shows of decoding the reply "123446" as charstring. Only BaseCodec
		// takes raw bytes. BitBaseCodec reads "1234" as a length beyond the bytes left,
		// ParameterCodec 123446 as a slot beyond its 256, ValueStringCodec finds no "charstring:"
		// key and XMLValueCodec no XML: their decode gives null, the reply matches nothing and the
		// call times out, so the verdict is fail.
		String failed = "<Events:decoder-failure>TCI_Error</Events:decoder-failure>"
				+ "<Events:msg val=\"313233343436\"/>";
		// Each row holds the codec name as the adapter configuration names it, its provider class,
		// the expected encoded in parameter, and a fragment the decode leaves in the log. Row 0 is
		// the codec the example configuration already uses, so its name and provider are what the
		// replaces below swap out.
		String[][] codecs = {
				{ "BaseCodec", "com.norlator.ttcn.tci.codec.plugin.BaseCodecPluginProvider", "loopback",
						"<Values:value>123446</Values:value></Values:charstring></Events:val>" },
				{ "BitBaseCodec", "com.norlator.ttcn.tci.codec.plugin.BitBaseCodecPluginProvider",
						"\0\0\0\bloopback", failed },
				{ "ParameterCodec", "com.norlator.ttcn.tci.codec.plugin.ParameterCodecPluginProvider", "0", failed },
				{ "ValueStringCodec", "com.norlator.ttcn.tci.codec.plugin.ValueStringCodecPluginProvider",
						"charstring:\"loopback\"", failed },
				{ "XMLValueCodec", "com.norlator.xml.codec.XMLCodecFactory", "<Values:charstring type=\"charstring\" "
						+ "name=\"\"><Values:value>loopback</Values:value></Values:charstring>",
						"XMLCodecException: com.norlator.util.xml.XMLException: Content is not allowed in prolog." } };
		String taconfig = Files.readString(new File(ROOT, "examples/loopback/taconfig.xml").toPath());
		String clf = Files.readString(new File(ROOT, CLF).toPath()).replace("\"target/LoopbackExample.jar\"",
				"\"" + new File(ROOT, "examples/loopback/target/LoopbackExample.jar") + "\"");
		// in parallel, since all but BaseCodec wait for the call's timeout of 5 s
		ExecutorService pool = Executors.newFixedThreadPool(codecs.length);
		List<Future<Run>> runs = new ArrayList<Future<Run>>();
		for (String[] codec : codecs) {
			String name = OUT + "/codec_" + codec[0];
			// Each codec gets its own adapter configuration and its own clf pointing at it, so the
			// parallel runs share no written file.
			Files.writeString(new File(ROOT, name + ".xml").toPath(), taconfig.replace("\"BaseCodec\"",
					"\"" + codec[0] + "\"").replace(codecs[0][1], codec[1]));
			Files.writeString(new File(ROOT, name + ".clf").toPath(), clf.replace("examples/loopback/taconfig.xml",
					name + ".xml"));
			// name is declared inside the loop, so each lambda captures its own pass's file names.
			runs.add(pool.submit(() -> consoleManager(null, "-P", PLUGINS, "-t", "tc_findCandidates_pass", "-l",
					name + ".tlz", name + ".clf")));
		}
		pool.shutdown();
		for (int i = 0; i < codecs.length; i++) {
			Run run = runs.get(i).get();
			// Only row 0, BaseCodec, decodes the reply; every other row expects fail.
			boolean pass = i == 0;
			assertEquals(codecs[i][0] + ": " + run.out, pass ? PASS : FAIL, run.exitCode);
			run.assertContains("loading codec plugin com.norlator.ttcn.codecs",
					"tc_findCandidates_pass -> " + (pass ? "pass" : "fail"));
			File tlz = new File(ROOT, OUT + "/codec_" + codecs[i][0] + ".tlz");
			// The only per-test-case log, found by its tc_ prefix.
			String log = read(tlz, entries(tlz).stream().filter(e -> e.startsWith("tc_")).findFirst().get());
			// The log shows a sent message as upper-case hex of its bytes, so the expected text is
			// turned into hex the same way.
			String encoded = "<Events:msg val=\"" + HexFormat.of().withUpperCase().formatHex(
					codecs[i][2].getBytes(StandardCharsets.UTF_8)) + "\"/>";
			// For BaseCodec, the decoder failure and the catch timeout must both be absent; for
			// every other codec both must be present.
			assertTrue(codecs[i][0] + ": " + log, log.contains(encoded) && log.contains(codecs[i][3])
					&& log.contains(failed) != pass && log.contains("<TLI:tliPrCatchTimeout ") != pass);
		}
	}

	@Test
	public void versionHelpAndCommandLineErrors() throws Exception {
		Run version = consoleManager(null, "-v");
		assertEquals(0, version.exitCode);
		version.assertContains("ConsoleManager v1.0");

		Run help = consoleManager(null, "--help");
		assertEquals(0, help.exitCode);
		help.assertContains("-k, --key-repository", "--modulepath", "-P, --tt3PluginDir");

		Run noLoader = consoleManager(null);
		assertEquals(noLoader.out, APPLICATION_ERROR, noLoader.exitCode);
		noLoader.assertContains("Missing loader file.");

		Run notCampaign = consoleManager(null, "examples/loopback/taconfig.xml");
		assertEquals(notCampaign.out, APPLICATION_ERROR, notCampaign.exitCode);
		notCampaign.assertContains("is not a test campaign (*.clf)");

		Run unknownTestCase = consoleManager(null, "-P", PLUGINS, "-t", "tc_none", "-l", OUT + "/none.tlz", CLF);
		assertEquals(unknownTestCase.out, NONE, unknownTestCase.exitCode);
		unknownTestCase.assertContains("Total number of executed test cases: 0");

		Run noProperties = consoleManager(null, "-P", PLUGINS, "-p", OUT + "/none.properties", CLF);
		assertEquals(noProperties.out, APPLICATION_ERROR, noProperties.exitCode);
		noProperties.assertContains("does not exist");

		Run noLogFolder = consoleManager(null, "-P", PLUGINS, "-l", OUT + "/no/folder/x.tlz", CLF);
		assertEquals(noLogFolder.out, APPLICATION_ERROR, noLogFolder.exitCode);
		noLogFolder.assertContains("Non existing directory for the log file");
	}

	@Test
	public void pluginAdapterConfigurationPrintsTheExampleConfiguration() throws Exception {
		// main reads taconfig.xml of the working directory
		Run run = java(new File(ROOT, "examples/loopback"), null, "../../" + CLASS_PATH.replace(File.pathSeparator,
				File.pathSeparator + "../../"), "com.norlator.ttcn.tri.PluginAdapterConfiguration");
		assertEquals(run.out, 0, run.exitCode);
		run.assertContains("Codec: encoding=BaseCodec\ncom.norlator.ttcn.codecs\n  default=true\nloopback\n",
				"portType=LoopbackExample.PT");
	}

	// =====================================================================

	private static final class Run {
		final int exitCode;

		final String out;

		Run(int exitCode, String out) {
			this.exitCode = exitCode;
			this.out = out;
		}

		void assertContains(String... parts) {
			for (String part : parts) {
				assertTrue("no '" + part + "' in:\n" + out, out.contains(part));
			}
		}
	}

	private static Run consoleManager(Map<String, String> env, String... args) throws Exception {
		return java(ROOT, env, CLASS_PATH, ConsoleManager.class.getName(), args);
	}

	private static Run java(File dir, Map<String, String> env, String classPath, String main, String... args)
			throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", classPath, main));
		command.addAll(Arrays.asList(args));
		// Merging stderr into stdout lets a single reader collect everything.
		ProcessBuilder builder = new ProcessBuilder(command).directory(dir).redirectErrorStream(true);
		// This keeps a password from the caller's environment out of every run; env adds it back
		// where a test needs it.
		builder.environment().remove("TTTHREE_KEYREPOSITORY_PASSWORD");
		if (env != null) {
			builder.environment().putAll(env);
		}
		final Process process = builder.start();
		// Closing stdin gives the child end of input at once, so a console read cannot block it.
		process.getOutputStream().close();
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Draining on its own thread while waitFor runs keeps a full pipe buffer from stalling the
		// child.
		Thread reader = new Thread() {
			@Override
			public void run() {
				try (InputStream in = process.getInputStream()) {
					in.transferTo(out);
				} catch (IOException e) {
					// the output read so far is reported
				}
			}
		};
		reader.start();
		// A hung child is killed after 60 s; a short join lets the output read so far go into the
		// error.
		if (!process.waitFor(60, TimeUnit.SECONDS)) {
			process.destroyForcibly();
			reader.join(5000);
			throw new AssertionError("no end within 60 s: " + command + "\n" + out);
		}
		reader.join();
		// \r\n becomes \n, so the expected strings hold on any platform.
		return new Run(process.exitValue(), out.toString(StandardCharsets.UTF_8.name()).replace("\r\n", "\n"));
	}

	private static List<String> entries(File zip) throws IOException {
		List<String> names = new ArrayList<String>();
		try (ZipFile file = new ZipFile(zip)) {
			for (ZipEntry entry : Collections.list(file.entries())) {
				names.add(entry.getName());
			}
		}
		return names;
	}

	/**
	 * String.matches needs the whole name to match; tc_.*\.log counts names that start with tc_
	 * and end in .log.
	 */
	private static int count(List<String> names, String regex) {
		int n = 0;
		for (String name : names) {
			if (name.matches(regex)) {
				n++;
			}
		}
		return n;
	}

	private static String read(File zip, String entry) throws IOException {
		try (ZipFile file = new ZipFile(zip); InputStream in = file.getInputStream(file.getEntry(entry))) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
