package com.norlator.ttcn.rmi.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Runs the stand-in and RMIManager against each other on a free local port with the loopback
 * example, and checks the verdicts that come back over RMI.
 */
public class ManagerStubTest {

	/** The example, relative to this module's folder. */
	private static final File EXAMPLE = new File("../../examples/loopback");

	@Test(timeout = 30000)
	public void verdictsOfTwoTestCasesComeBackOverRMI() throws Exception {
		final ManagerStub stub = new ManagerStub(freePort(), new File(EXAMPLE, "loopback.clf").getAbsoluteFile(),
				Arrays.asList("tc_findCandidates_pass", "tc_findCandidates_fail"));
		stub.addPluginDir(new File(EXAMPLE, "target/plugins").getAbsolutePath());
		stub.setPolicy(new File("../../001_com/src/main/resources/rmimanager.policy").getAbsolutePath());
		stub.setTimeoutMillis(10000);
		// the example names its adapter configuration relative to the repository root
		stub.setWorkingDir(new File("../.."));
		final ByteArrayOutputStream output = new ByteArrayOutputStream();
		stub.setOut(new PrintStream(output, true, "UTF-8"));

		final Map<String, String> verdicts = stub.run();

		final String printed = output.toString("UTF-8");
		final Map<String, String> expected = new LinkedHashMap<String, String>();
		expected.put("tc_findCandidates_pass", "pass");
		expected.put("tc_findCandidates_fail", "fail");
		assertEquals(printed, expected, verdicts);
		assertTrue(printed, printed.contains("verdict tc_findCandidates_fail: fail"));
		assertTrue(printed, stub.getLogEvents().size() > 0);
		System.out.write(output.toByteArray());
	}

	private static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}
}
