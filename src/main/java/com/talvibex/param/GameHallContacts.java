package com.talvibex.param;

import android.os.Environment;

/**
 * The game hall's shared settings: where game packages are downloaded, and whether the user has
 * allowed downloads without wifi in this run.
 */
public class GameHallContacts {

	/** folder of the downloaded packages, ending with a separator (files are md5(url) + ".apk") */
	public static final String APKPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/gamehall/apk/";

	/** a choiceness module's full list (its "more") */
	public static final String MAIN_MORE = "http://modules.example/f/module/data";

	/** set when the user agrees to download without wifi; asked again after a cancel */
	public static boolean isLoad = false;
}
