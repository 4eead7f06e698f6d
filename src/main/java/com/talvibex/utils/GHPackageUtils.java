package com.talvibex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ixvonor.gamecenter.download.MGGPackageManager;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.bean.GHPInfo;
import com.talvibex.param.GameHallContacts;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The installed packages (read once, until clear()), and installing and starting a game. The
 * installer and the start go through the game centre's MGGPackageManager.
 */
public class GHPackageUtils {

	private static Map<String, Integer> sPackages;

	/** package name to version code of every installed package */
	public static synchronized Map<String, Integer> getPackageInfos(Context context) {
		if (sPackages == null) {
			Map<String, Integer> packages = new LinkedHashMap<>();
			try {
				for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
					packages.put(info.packageName, info.versionCode);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
				return packages;
			}
			sPackages = packages;
		}
		return sPackages;
	}

	public static List<String> getPackagesName(Context context) {
		return new ArrayList<>(getPackageInfos(context).keySet());
	}

	public static List<GHPInfo> getPackages(Context context) {
		List<GHPInfo> list = new ArrayList<>();
		for (Map.Entry<String, Integer> e : getPackageInfos(context).entrySet()) {
			list.add(new GHPInfo(e.getKey(), e.getValue()));
		}
		return list;
	}

	/** forgets the installed packages, so that they are read again (after an install) */
	public static synchronized void clear() {
		sPackages = null;
	}

	/**
	 * Opens the installer on the game's downloaded package.
	 *
	 * @return 0 when the installer opened, -1 when it could not, -2 when the package is missing or
	 * not of the game's size (its record and file are to be cleared)
	 */
	public static int doInstall(Context context, GHGameInfo gameInfo) {
		if (gameInfo == null) {
			return -1;
		}
		File apk = new File(GameHallContacts.APKPATH + GHMd5Utils.md5(gameInfo.getAppUrl()) + ".apk");
		if (!apk.isFile() || (gameInfo.getGameSize() > 0 && apk.length() != gameInfo.getGameSize())) {
			return -2;
		}
		clear();
		return MGGPackageManager.getService().startInstaller(apk) == MGGPackageManager.InstallErrorCode.INSTALL_SUCCESS
				? 0 : -1;
	}

	public static void doStartApplicationWithPackageName(Context context, String packageName) {
		MGGPackageManager.getService().startAppWithPackageName(packageName);
	}
}
