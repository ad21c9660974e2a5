package com.norlator.ttcn.rmi.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * RMIManager.main with a port that is not a number prints the NumberFormatException and ends the
 * process through exitOnError, with exit code 2.
 */
public class RMIManagerBadArgumentTest {

	@Test(timeout = 30000)
	public void portThatIsNoNumberEndsWithExitCode2() throws IOException, InterruptedException {
		final File err = File.createTempFile("rmimanager", ".err");
		err.deleteOnExit();
		final File policy = new File("../../001_com/src/main/resources/rmimanager.policy");
		final Process process = new ProcessBuilder(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-Djava.security.manager=allow", "-Djava.security.policy=" + policy.getAbsolutePath(),
				"-cp", System.getProperty("java.class.path"),
				"com.norlator.ttcn.rmi.RMIManager", "loopback.clf", "no-port", ".")
				.redirectErrorStream(true).redirectOutput(err).start();
		try {
			assertTrue("RMIManager did not end", process.waitFor(25, TimeUnit.SECONDS));
			final String output = new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8);
			assertEquals(output, 2, process.exitValue());
			assertTrue(output, output.contains("java.lang.NumberFormatException: For input string: \"no-port\""));
		} finally {
			process.destroyForcibly();
		}
	}
}
