/*
 * Writes small campaign loader files into a temporary folder and parses them with CLFModel. The
 * checks cover what the model reports: campaign name, test adapter class, file and description,
 * modules, module parameters, test cases, and whether a control part is present. Every file
 * written through write carries the public doctype from HEAD.
 */
package com.norlator.ttcn.tools.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The campaign loader file rules: modules, test adapter, module parameters (also in groups), test
 * cases (also in groups) and the control flag.
 */
public class CLFModelTest {

	/**
	 * Prepended by write; without this doctype the parser rejects the file, as the last test
	 * shows.
	 */
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<!DOCTYPE campaignloader PUBLIC \"-//norlator//DTD campaignloader 2.0//EN\" \"campaignloader.dtd\">\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * TemporaryFolder.newFile fails on an existing name, so write can be called only once per
	 * test.
	 */
	private File write(String body) throws IOException {
		File f = tmp.newFile("c.clf");
		Files.write(f.toPath(), (HEAD + body).getBytes(StandardCharsets.UTF_8));
		return f;
	}

	@Test
	public void readsCampaignWithGroups() throws IOException {
		CLFModel model = new CLFModel();
		model.parseXLF(write("<campaignloader><campaign Name=\"C\" Control=\"false\">"
				+ "<testadapter Name=\"com.x.TA\" File=\"taconfig.xml\"><description>d</description></testadapter>"
				+ "<module Name=\"M\" File=\"m.jar\" Package=\"\"/>"
				+ "<parameter Name=\"G\"><parameter Name=\"P\" Module=\"M\"><type>charstring</type>"
				+ "<value><![CDATA[<x/>]]></value></parameter></parameter>"
				+ "<parameter Name=\"Q\"><type>integer</type><value>1</value></parameter>"
				+ "<testcase Name=\"a\" Module=\"M\"/>"
				+ "<testcase Name=\"g\"><testcase Name=\"b\" Module=\"M\" Runs=\"2\"/></testcase>"
				+ "</campaign></campaignloader>"));
		assertEquals("C", model.getCampaignName());
		assertEquals("com.x.TA", model.getTestAdapterName());
		assertEquals("taconfig.xml", model.getTestAdapterFileName());
		assertEquals("d", model.getTestAdapterDescription());
		assertEquals(1, model.getModules().size());
		// An empty Package attribute is read as generated_ttcn, the package of the example module
		// class.
		assertEquals("generated_ttcn", model.getModules().get(0).getPackageName());
		// A parameter nested in group G is keyed as Module.Name, here M.P. The top-level Q has no
		// Module attribute and is keyed by its name alone.
		assertTrue(model.getModuleParameters().containsKey("M.P"));
		assertTrue(model.getModuleParameters().containsKey("Q"));
		// Group g is flattened, so its inner test case b follows a; the groups themselves are not
		// counted.
		assertEquals(2, model.getTestcases().size());
		assertEquals("a", model.getTestcases().get(0).getId().baseName());
		assertEquals("b", model.getTestcases().get(1).getId().baseName());
		assertFalse(model.hasControlPart());
	}

	@Test
	public void controlLeafMarksControlPart() throws IOException {
		CLFModel model = new CLFModel();
		model.parseXLF(write("<campaignloader><campaign Name=\"C\" Control=\"false\">"
				+ "<testcase Name=\"Control\" Module=\"M\"/></campaign></campaignloader>"));
		// A test case named Control counts as the control part, not as a test case, even though
		// the campaign's Control attribute is false.
		assertTrue(model.hasControlPart());
		assertEquals(0, model.getTestcases().size());
	}

	@Test
	public void rejectsFileWithoutPublicDoctype() throws IOException {
		File f = tmp.newFile("plain.clf");
		Files.write(f.toPath(), "<campaignloader><campaign Name=\"C\"/></campaignloader>".getBytes(StandardCharsets.UTF_8));
		try {
			new CLFModel().parseXLF(f);
			fail("a loader file without a public doctype must be rejected");
		} catch (IOException expected) {
			assertTrue(expected.getMessage().contains("Unsupported"));
		}
	}
}
