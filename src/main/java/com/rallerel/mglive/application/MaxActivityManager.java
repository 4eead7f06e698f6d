/*
 * Process-wide singleton that owns one MaxActivityLifecycleCallbacks. Once initActivityLifecycle
 * registers it with the Application, getCurrentActivity reports the last accepted resumed
 * activity; before that it returns null.
 */
package com.rallerel.mglive.application;

import android.app.Activity;
import android.app.Application;

/**
 * 单例模式的Activity管理工具类
 */
public class MaxActivityManager {

	private final MaxActivityLifecycleCallbacks mLifecycleCallbacks;
	
	private static volatile MaxActivityManager  sInstance;

	private MaxActivityManager() {
		super();
		mLifecycleCallbacks = new MaxActivityLifecycleCallbacks();
	}
	
	
	/**
	 * 获取实例
	 */
	public static MaxActivityManager getInstance() {
		// Double-checked locking; because sInstance is volatile, other threads see the instance
		// only after it is fully constructed.
		if (sInstance == null) {
			synchronized (MaxActivityManager.class) {
				if (sInstance == null) {
					sInstance = new MaxActivityManager();
				}
			}
		}
		return sInstance;
	}

	/**
	 * 初始化
	 */
	public void initActivityLifecycle(Application app) {
		app.registerActivityLifecycleCallbacks(mLifecycleCallbacks);
	}
	
	public MaxActivityLifecycleCallbacks getLifecycleCallBacks() {
		return mLifecycleCallbacks;
	}
	
	/**
	 * 获取当前的Activity
	 */
	public Activity getCurrentActivity() {
		return mLifecycleCallbacks.getCurrentActivity();
	}
}
