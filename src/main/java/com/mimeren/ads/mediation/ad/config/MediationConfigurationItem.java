/*
 * Lazily built singleton over a JSON resource on the classpath. The constructor parses it once
 * with Gson into a two-level map, and getAdIdByPlatformAndAdunit looks up the ad unit first, then
 * the platform. getInstance is synchronized, so concurrent first calls build only one instance.
 */
package com.mimeren.ads.mediation.ad.config;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The ad ids configured per ad unit and platform, read once from mediation_config.json beside this
 * class: {"ad unit": {"platform": "id"}}.
 */
public class MediationConfigurationItem {
	private static MediationConfigurationItem sInstance;
	private final Map<String, Map<String, String>> mAdIds;

	private MediationConfigurationItem() {
		// Any IOException, including one on close, becomes an unchecked IllegalStateException, so
		// getInstance throws and sInstance stays null for a later call.
		try (Reader in = new InputStreamReader(MediationConfigurationItem.class.getResourceAsStream("mediation_config.json"), StandardCharsets.UTF_8)) {
			mAdIds = new Gson().fromJson(in, new TypeToken<Map<String, Map<String, String>>>() {}.getType());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized MediationConfigurationItem getInstance() {
		if (sInstance == null) {
			sInstance = new MediationConfigurationItem();
		}
		return sInstance;
	}

	/**
	 * The id configured for the platform ("facebook", "yeahmobi") in the ad unit, or "" where none
	 * is, so that the caller uses its own.
	 */
	public String getAdIdByPlatformAndAdunit(String platform, String adunit) {
		Map<String, String> ids = mAdIds.get(adunit);
		// A missing ad unit and a missing platform both give null here, e.g. asking for a unit
		// absent from the file, and the next line turns that into "".
		String id = ids == null ? null : ids.get(platform);
		return id == null ? "" : id;
	}
}
