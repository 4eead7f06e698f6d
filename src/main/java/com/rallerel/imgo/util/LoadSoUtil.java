/*
 * Loads the P2P and player native libraries, preferring a downloaded copy whose relative path is
 * stored in preferences. An empty stored path sends each loader straight to its default loading
 * routine. When loading the downloaded copy throws UnsatisfiedLinkError, the method falls back to
 * that same default routine and then clears the stored path and its related preference flags.
 * After that reset, later calls take the empty-path branch.
 */
package com.rallerel.imgo.util;

import android.content.Context;

import com.rallerel.common.utils.ImgoPlayerLoader;
import com.rallerel.downloadsolibrary.ImgoPlayerLibManager;
import com.rallerel.imgo.p2p.ImgoP2pLoader;

public class LoadSoUtil {
	public static boolean loadP2pSo(final Context c, final int ver) {
		boolean result = false;
		String updateLibDir = c.getFilesDir().getParentFile().getAbsolutePath() + "/lib";
		ImgoPlayerLibManager imgoPlayerLibManager = ImgoPlayerLibManager.getInstance(c);
		String p2plibPath = PreferencesUtil.getString("p2plibpath", "");
		if ("".equals(p2plibPath)) {
			result = ImgoP2pLoader.loadLibrary(ver, updateLibDir);
		} else {
			try {
				
				// Downloaded libraries sit under the manager's so directory in a subfolder named
				// by the version code, giving soLibDir/versionCode/storedPath.
				p2plibPath = imgoPlayerLibManager.getSoLibDir() + "/"
						+ String.valueOf(ImgoPlayerLibManager.getVersionCode()) + "/" + p2plibPath;
				result = ImgoP2pLoader.load(ver, p2plibPath);
			} catch (UnsatisfiedLinkError e) {
				result = ImgoP2pLoader.loadLibrary(ver, updateLibDir);
				// The reset runs after the fallback load, so it happens whether or not that
				// fallback succeeds.
				initP2pSoConfig();
			}
		}
		return result;
	}

	private static void initP2pSoConfig() {
		PreferencesUtil.putString("p2plibpath", "");
		PreferencesUtil.putInt("yfP2P", 0);
		PreferencesUtil.putString("isSoExceptionTime", "");
	}

	public static void loadArcplaySo(final Context c) {
		ImgoPlayerLibManager imgoPlayerLibManager = ImgoPlayerLibManager.getInstance(c);
		String arclibPath = PreferencesUtil.getString("arcplayerlibpath", "");
		if ("".equals(arclibPath)) {
			try {
				// A link error here is caught and ignored, so the method returns normally even
				// when nothing was loaded.
				ImgoPlayerLoader.loadLibsDir(c);
			} catch (UnsatisfiedLinkError e) {

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			try {
				arclibPath = imgoPlayerLibManager.getSoLibDir()
						+ "/" + String.valueOf(ImgoPlayerLibManager.getVersionCode()) + "/" + arclibPath;

				ImgoPlayerLibManager mImgoPlayerLibManager = ImgoPlayerLibManager.getInstance(c);
				mImgoPlayerLibManager.initLib(arclibPath);
			} catch (UnsatisfiedLinkError e) {
				// Unlike the empty-path branch, an UnsatisfiedLinkError from this fallback is not
				// caught and reaches the caller.
				ImgoPlayerLoader.loadLibsDir(c);
				initArcplaySoConfig();
			}
		}
	}

	private static void initArcplaySoConfig() {
		PreferencesUtil.putString("arcplayerlibpath", "");
		PreferencesUtil.putInt("arcPlayer", 0);
		PreferencesUtil.putString("isSoExceptionTime", "");
	}
}
