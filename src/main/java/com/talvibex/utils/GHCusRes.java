package com.talvibex.utils;

import android.content.Context;

/**
 * The old game hall's resources looked up by name in the app's package (layouts, view ids,
 * drawables).
 */
public class GHCusRes {

	private static GHCusRes instance;
	private final Context context;

	private GHCusRes(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	public static synchronized GHCusRes getInstance(Context context) {
		if (instance == null) {
			instance = new GHCusRes(context);
		}
		return instance;
	}

	public static GHCusRes getIns() {
		return instance;
	}

	private int getId(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public int getResLayoutId(String name) {
		return getId(name, "layout");
	}

	public int getResViewID(String name) {
		return getId(name, "id");
	}

	public int getResDrawableId(String name) {
		return getId(name, "drawable");
	}
}
