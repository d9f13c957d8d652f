/*
 * Holds one advertised offer as plain fields. Title, description and full-screen URL each have a
 * default plus per-language overrides keyed by lower-case language code. Each getter returns the
 * override for the device language captured at class load, or else the default. The id also serves
 * as the target of the click URL.
 */
package com.ixneren.ads.lib;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Offer {
	/**
	 * Read once when the class loads, so a language change while the process runs is not seen.
	 * Being static and transient keeps it out of serialized form.
	 */
	public static final transient String currentLanguage = Locale.getDefault().getLanguage().toLowerCase(Locale.US);
	private String id;
	private String title;
	private String description;
	private String imageUrl;
	private String fullScreenUrl;
	private Map<String, String> localizedTitle = new HashMap<String, String>();
	private Map<String, String> localizedDescription = new HashMap<String, String>();
	private Map<String, String> localizedFullScreenUrl = new HashMap<String, String>();
	private boolean isFree;
	private String[] anchorApps;
	private int minAndroidVersion;
	
	public Offer() {
		super();
		// Starts as an empty array rather than null, so callers can iterate anchor apps without a
		// null check unless a setter passes null.
		anchorApps = new String[0];
	}
	
	public Offer(String id) {
		this();
		this.id = id;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	Map<String, String> getLocalizedFullScreenUrls() {
		return localizedFullScreenUrl;
	}
	
	public String getFullScreenUrl() {
		String result = localizedFullScreenUrl.get(currentLanguage);
		if (result == null) {
			result = fullScreenUrl;
		}
		return result;
	}

	public void setFullScreenUrl(String fullScreenUrl) {
		this.fullScreenUrl = fullScreenUrl;
	}

	/**
	 * Language keys are lower-cased with Locale.US to match currentLanguage, so "EN" and "en" hit
	 * the same entry.
	 */
	void setFullScreenUrl(String lang, String url) {
		localizedFullScreenUrl.put(lang.toLowerCase(Locale.US), url);	
	}
	
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		String result = localizedTitle.get(currentLanguage);
		if (result == null) {
			result = title;
		}
		return result;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	void setTitle(String lang, String value) {
		localizedTitle.put(lang.toLowerCase(Locale.US), value);
	}

	public String getDescription() {
		String result = localizedDescription.get(currentLanguage);
		if (result == null) {
			result = description;
		}
		return result;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	void setDescription(String lang, String value) {
		localizedDescription.put(lang.toLowerCase(Locale.US), value);
	}

	public boolean isFree() {
		return isFree;
	}

	public void setFree(boolean isFree) {
		this.isFree = isFree;
	}
	
	/**
	 * Builds a store link from the id. A leading dot is expanded with the fixed package prefix,
	 * and any result not starting with "http:" gets the market details scheme. For example,
	 * ".game" gets both the prefix and the scheme, "pkg.app" gets only the scheme, and an http: id
	 * is returned unchanged.
	 */
	public String getClickUrl() {
		String url = id;
		if (url.charAt(0) == '.') {
			url = "com.ixneren"+url;
		}
		
		if (!url.startsWith("http:")) {
			url = "market://details?id=" + url;
		}
		return url;
	}

	public String[] getAnchorApps() {
		return anchorApps;
	}

	public void setAnchorApps(String[] anchorApps) {
		this.anchorApps = anchorApps;
	}

	public void setMinAndroidVersion(int minAndroidVersion) {
		this.minAndroidVersion = minAndroidVersion;
	}

	public int getMinAndroidVersion() {
		return minAndroidVersion;
	}
	
	/**
	 * Null string fields are left out, so the output stays short for sparse offers; the localized
	 * maps are not printed.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Offer [");
		if (id != null) {
			builder.append("id=").append(id).append(", ");
		}
		if (title != null) {
			builder.append("title=").append(title).append(", ");
		}
		if (description != null) {
			builder.append("description=").append(description).append(", ");
		}
		if (imageUrl != null) {
			builder.append("imageUrl=").append(imageUrl).append(", ");
		}
		if (fullScreenUrl != null) {
			builder.append("fullScreenUrl=").append(fullScreenUrl).append(", ");
		}
		builder.append("isFree=").append(isFree).append(", ");
		if (anchorApps != null) {
			builder.append("anchorApps=").append(Arrays.toString(anchorApps)).append(", ");
		}
		builder.append("minAndroidVersion=").append(minAndroidVersion).append("]");
		return builder.toString();
	}
	
}
