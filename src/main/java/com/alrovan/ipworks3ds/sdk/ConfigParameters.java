/*
 * Holds configuration values as (group, name, value) entries in one sorted set, and builds that
 * set from SDK settings. A null group marks an ungrouped entry. Names match case-insensitively
 * within a group, so adding a name that is already present replaces its value. Lookups by group
 * and name fall back to the ungrouped entry. Builder collects directory-server data and several
 * string lists, and build() turns them into entries in fixed groups and ungrouped names.
 */
package com.alrovan.ipworks3ds.sdk;

import android.text.TextUtils;

import com.alrovan.ipworks3ds.sdk.exception.InvalidInputException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import nts.StringDecoder;

public class ConfigParameters {

	/**
	 * Sorted by ParamEntry.compareTo, so iteration runs through ungrouped entries first, then
	 * groups in order, and names case-insensitively within each group.
	 */
	public final TreeSet<ParamEntry> entries = new TreeSet<ParamEntry>();

	public ConfigParameters() {
	}

	public void addParam(String group, String id, String value)
			throws InvalidInputException {
		ParamEntry e = new ParamEntry(group, id, value);
		if (id == null)
			throw new InvalidInputException(StringDecoder.decode("", 0, 20, 103));
		// TreeSet.add keeps an existing equal element, and equality ignores the value, so the old
		// entry is removed first to let the new value take its place.
		entries.remove(e);
		entries.add(e);
	}

	/**
	 * Matches the group exactly, with null selecting ungrouped entries, and does not fall back to
	 * the ungrouped entries; a null value is copied as null.
	 */
	public Map<String, String> getGroup(String group) {
		HashMap<String, String> params = new HashMap<String, String>();
		for (ParamEntry e : entries)
			if (e.group == null && group == null || group != null
					&& group.equals(e.group))
				params.put(e.name, e.value);
		return params;
	}

	public List<String> getParamNamesInGroup(String group) {
		ArrayList<String> names = new ArrayList<String>();
		for (ParamEntry e : entries)
			if (e.group == null && group == null || group != null
					&& group.equals(e.group))
				names.add(e.name);
		return names;
	}

	public synchronized String getParamValue(String group, String name)
			throws InvalidInputException {
		ParamEntry e = new ParamEntry(group, name, "");
		if (name == null)
			throw new InvalidInputException(StringDecoder.decode("", 20, 20, 82));
		// ceiling returns the least entry not below the probe, and a compareTo of 0 means it has
		// the same group and a case-insensitively equal name.
		ParamEntry ret = entries.ceiling(e);
		// Example: with only (null, "foo") stored, asking for ("g", "Foo") misses, then the
		// recursive call with a null group finds (null, "foo") and returns its value.
		if ((ret == null || ret.compareTo(e) != 0) && group != null)
			return getParamValue(null, name);
		// A miss returns an empty string, while a found entry stored with a null value returns
		// null.
		if (ret == null || ret.compareTo(e) != 0)
			return "";
		return ret.value;
	}

	public synchronized String removeParam(String group, String name)
			throws InvalidInputException {
		ParamEntry e = new ParamEntry(group, name, "");
		if (name == null)
			throw new InvalidInputException(StringDecoder.decode("", 40, 20, 74));
		ParamEntry ret = entries.ceiling(e);
		if (ret == null || ret.compareTo(e) != 0)
			return "";
		entries.remove(ret);
		// Returns the name as it was stored, whose letter case may differ from the requested name.
		return ret.name;
	}

	public static class ParamEntry implements Comparable<ParamEntry> {

		public final String group;
		public final String name;
		public final String value;

		public ParamEntry(String group, String name, String value) {
			this.group = group;
			this.name = name;
			this.value = value;
		}

		/**
		 * The value plays no part in ordering. A null name throws NullPointerException here, which
		 * addParam avoids by rejecting null ids.
		 */
		public int compareTo(ParamEntry other) {
			int out;
			if (group == null)
				if (other.group != null)
					out = -1;
				else
					out = 0;
			else if (other.group == null)
				out = 1;
			else
				out = group.compareTo(other.group);
			if (out == 0)
				out = name.compareToIgnoreCase(other.name);
			return out;
		}
	}

	public static final class DirectoryServerInfo {

		public final String rid;
		public final String kid;
		public final String publicKey;
		public final String ca;

		public DirectoryServerInfo(String rid, String kid, String publicKey,
				String ca) {
			this.rid = rid;
			this.kid = kid;
			this.publicKey = publicKey;
			this.ca = ca;
		}

		public DirectoryServerInfo(String rid, String publicKey, String ca) {
			// Without a key id the kid is an empty string rather than null.
			this(rid, "", publicKey, ca);
		}

		public DirectoryServerInfo(String rid, String kid, String publicKey,
				String[] ca) {
			this.rid = rid;
			this.kid = kid;
			this.publicKey = publicKey;
			// Multiple CA strings are stored as a single newline-separated string.
			this.ca = TextUtils.join("\n", ca);
		}

		public DirectoryServerInfo(String rid, String publicKey, String[] ca) {
			this(rid, "", publicKey, ca);
		}

		public String getCA() {
			return ca;
		}

		public String getKID() {
			return kid;
		}

		public String getPublicKey() {
			return publicKey;
		}

		public String getRID() {
			return rid;
		}
	}

	public static final class Builder {

		public static final String GROUP_DIRECTORY_SERVER_KEY = StringDecoder.decode(
				"", 60, 6, 75);
		public static final String GROUP_DIRECTORY_SERVER_KEY_ID = StringDecoder.decode(
				"", 66, 16, 78);
		public static final String GROUP_DIRECTORY_SERVER_CA = StringDecoder.decode(
				"", 82, 5, 25);
		public static final String GROUP_TRUSTED_APP_STORES = StringDecoder.decode(
				"", 87, 16, 24);
		public static final String GROUP_DEVICE_PARAMETER_BLACK_LIST = StringDecoder.decode(
				"", 103, 24, 34);
		public static final String GROUP_MALICIOUS_APPS = StringDecoder.decode(
				"", 127, 13, 14);
		public static final String GROUP_CLIENT_CONFIG = StringDecoder.decode(
				"", 140, 12, 103);
		public static final String APP_SIGNATURE = StringDecoder.decode(
				"", 152, 12, 19);
		public static final String APP_SHA256_HASH_VALUE = StringDecoder.decode(
				"", 164, 18, 17);
		public static final String RUNTIME_LICENSE = StringDecoder.decode(
				"", 182, 14, 76);
		public static final String OOB_APP_URL_SUPPORTED = StringDecoder.decode(
				"", 196, 18, 60);

		public final List<DirectoryServerInfo> directoryServers;
		public List<String> deviceParameterBlacklist;
		public List<String> maliciousApps;
		public List<String> clientConfig;
		public List<String> trustedAppStores;
		public String appSignature;
		public String runtimeLicense;
		public boolean oobAppUrlSupported;

		/**
		 * A null list adds nothing and null items are skipped. Each item becomes a name with a
		 * null value, so case-insensitive duplicates collapse into one entry.
		 */
		public static void addGroupParams(ConfigParameters params, String group, List<String> list) {
			if (list == null)
				return;
			for (String s : list)
				if (s != null)
					params.addParam(group, s, null);
		}

		public Builder(List<DirectoryServerInfo> directoryServers,
				String runtimeLicense) {
			// Out-of-band app URL support is on unless turned off through OOBAppURLSupported.
			this.oobAppUrlSupported = true;
			this.directoryServers = directoryServers;
			this.runtimeLicense = runtimeLicense;
		}

		public Builder OOBAppURLSupported(boolean oobAppUrlSupported) {
			this.oobAppUrlSupported = oobAppUrlSupported;
			return this;
		}

		public Builder appSignature(String appSignature) {
			this.appSignature = appSignature;
			return this;
		}

		public Builder clientConfig(List<String> clientConfig) {
			this.clientConfig = clientConfig;
			return this;
		}

		public ConfigParameters build() {
			ConfigParameters p = new ConfigParameters();

			// Each server with a non-null RID gets one entry in each of three groups, keyed by its
			// RID. A later server with the same RID, ignoring case, overwrites the earlier one's
			// key id, key and CA.
			if (directoryServers != null)
				for (DirectoryServerInfo dsi : directoryServers) {
					if (dsi.getRID() != null)
						p.addParam(GROUP_DIRECTORY_SERVER_KEY_ID, dsi.getRID(), dsi.getKID());
					if (dsi.getRID() != null)
						p.addParam(GROUP_DIRECTORY_SERVER_KEY, dsi.getRID(), dsi.getPublicKey());
					if (dsi.getRID() != null)
						p.addParam(GROUP_DIRECTORY_SERVER_CA, dsi.getRID(), dsi.getCA());
				}

			addGroupParams(p, GROUP_DEVICE_PARAMETER_BLACK_LIST, deviceParameterBlacklist);
			addGroupParams(p, GROUP_TRUSTED_APP_STORES, trustedAppStores);
			addGroupParams(p, GROUP_MALICIOUS_APPS, maliciousApps);
			if (APP_SIGNATURE != null)
				p.addParam(null, APP_SIGNATURE, appSignature);
			if (APP_SHA256_HASH_VALUE != null)
				p.addParam(null, APP_SHA256_HASH_VALUE, null);
			addGroupParams(p, GROUP_CLIENT_CONFIG, clientConfig);
			if (RUNTIME_LICENSE != null)
				p.addParam(null, RUNTIME_LICENSE, runtimeLicense);
			if (OOB_APP_URL_SUPPORTED != null)
				p.addParam(null, OOB_APP_URL_SUPPORTED, oobAppUrlSupported ? "true"
						: "false");
			return p;
		}

		public Builder deviceParameterBlacklist(List<String> deviceParameterBlacklist) {
			this.deviceParameterBlacklist = deviceParameterBlacklist;
			return this;
		}

		public Builder maliciousApps(List<String> maliciousApps) {
			this.maliciousApps = maliciousApps;
			return this;
		}

		public Builder trustedAppStores(List<String> trustedAppStores) {
			this.trustedAppStores = trustedAppStores;
			return this;
		}
	}
}
