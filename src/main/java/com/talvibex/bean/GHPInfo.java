package com.talvibex.bean;

/**
 * An installed package as the game hall sees it: its name and version.
 */
public class GHPInfo {

	private final String packageName;
	private final int versionCode;

	public GHPInfo(String packageName, int versionCode) {
		this.packageName = packageName;
		this.versionCode = versionCode;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getVersionCode() {
		return versionCode;
	}
}
