package com.sollalix.zhuishushenqi.db.helper;

import com.sollalix.zhuishushenqi.ZSPlugin;

/**
 * Sets up the plug-in's database (ActiveAndroid with the plug-in's tables) for a part that may run
 * before ZSPlugin did it; once set up, it stays as it is.
 */
public class DbInitializer {

	public static void init() {
		ZSPlugin.initActiveAndroid();
	}
}
