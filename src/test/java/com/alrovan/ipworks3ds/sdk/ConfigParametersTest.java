/*
 * Robolectric tests of ConfigParameters. They check that names match case-insensitively and a
 * later add replaces the stored spelling, and that absent names read as an empty string. They also
 * check that a null group is the default group other groups fall back to and that null names raise
 * InvalidInputException. The builder test checks that directory-server data and lists go into
 * named groups, with the licence, signature and out-of-band flag in the default group.
 */
package com.alrovan.ipworks3ds.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.alrovan.ipworks3ds.sdk.ConfigParameters.Builder;
import com.alrovan.ipworks3ds.sdk.ConfigParameters.DirectoryServerInfo;
import com.alrovan.ipworks3ds.sdk.exception.InvalidInputException;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigParametersTest {

	@Test
	public void storesReplacesReadsAndRemovesParams() {
		ConfigParameters params = new ConfigParameters();
		params.addParam("g", "Alpha", "1");
		// Alpha and ALPHA are one name, so this add replaces both the value and the stored
		// spelling, leaving two entries in g.
		params.addParam("g", "ALPHA", "2");
		params.addParam("g", "beta", "3");
		params.addParam(null, "gamma", "4");

		Map<String, String> group = params.getGroup("g");
		assertEquals(2, group.size());
		assertEquals("2", group.get("ALPHA"));
		// The replaced entry keeps its first position, ahead of beta.
		assertEquals(Arrays.asList("ALPHA", "beta"), params.getParamNamesInGroup("g"));
		assertEquals(Collections.singletonList("gamma"), params.getParamNamesInGroup(null));
		assertEquals("2", params.getParamValue("g", "alpha"));
		assertEquals("4", params.getParamValue(null, "gamma"));
		// A missing name yields the empty string, not null.
		assertEquals("", params.getParamValue("g", "delta"));

		// Removal returns the stored spelling of the name, not its value; a second removal finds
		// nothing and returns "".
		assertEquals("beta", params.removeParam("g", "BETA"));
		assertEquals("", params.removeParam("g", "beta"));
		assertEquals("", params.getParamValue("g", "beta"));
	}

	@Test
	public void valueFallsBackToDefaultGroup() {
		ConfigParameters params = new ConfigParameters();
		params.addParam(null, "name", "default");
		// Group other lacks name, so the lookup falls back to the default group; the check is
		// repeated once other has its own entries.
		assertEquals("default", params.getParamValue("other", "name"));
		params.addParam("other", "zeta", "z");
		assertEquals("default", params.getParamValue("other", "name"));
	}

	@Test
	public void nullNameIsRejected() {
		ConfigParameters params = new ConfigParameters();
		// All three name-taking calls reject a null name.
		assertThrows(InvalidInputException.class, () -> params.addParam("g", null, "v"));
		assertThrows(InvalidInputException.class, () -> params.getParamValue("g", null));
		assertThrows(InvalidInputException.class, () -> params.removeParam("g", null));
	}

	@Test
	public void builderFilesServersListsAndDefaults() {
		Builder builder = new Builder(Arrays.asList(
				new DirectoryServerInfo("R1", "K1", "key1", "ca1"),
				new DirectoryServerInfo("R2", "key2", new String[] { "root", "sub" })),
				"licence")
				.appSignature("signature")
				.maliciousApps(Arrays.asList("bad.app"));
		ConfigParameters params = builder.build();

		assertEquals("K1", params.getParamValue(Builder.GROUP_DIRECTORY_SERVER_KEY_ID, "R1"));
		// R2 was built without a key ID, so its entry is absent from that group.
		assertEquals("", params.getParamValue(Builder.GROUP_DIRECTORY_SERVER_KEY_ID, "R2"));
		assertEquals("key2", params.getParamValue(Builder.GROUP_DIRECTORY_SERVER_KEY, "R2"));
		assertEquals("ca1", params.getParamValue(Builder.GROUP_DIRECTORY_SERVER_CA, "R1"));
		// Several CA entries are joined with newlines: {root, sub} becomes "root\nsub".
		assertEquals("root\nsub", params.getParamValue(Builder.GROUP_DIRECTORY_SERVER_CA, "R2"));
		// List entries are stored as names in their group, so they read back through
		// getParamNamesInGroup.
		assertEquals(Collections.singletonList("bad.app"),
				params.getParamNamesInGroup(Builder.GROUP_MALICIOUS_APPS));
		assertEquals("licence", params.getParamValue(null, Builder.RUNTIME_LICENSE));
		assertEquals("signature", params.getParamValue(null, Builder.APP_SIGNATURE));
		assertEquals("true", params.getParamValue(null, Builder.OOB_APP_URL_SUPPORTED));
		// The builder is reused, and a later build reflects the change from the default true to
		// false.
		assertEquals("false", builder.OOBAppURLSupported(false).build()
				.getParamValue(null, Builder.OOB_APP_URL_SUPPORTED));
	}
}
