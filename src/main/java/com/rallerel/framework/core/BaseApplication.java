/*
 * At startup, initResources sets both resource ids to 0, the application stores itself in
 * ResourcesCache, and then the framework starts; subclasses override initResources to supply real
 * ids first.
 */
package com.rallerel.framework.core;

import android.app.Application;

import com.rallerel.framework.utils.cache.ResourcesCache;

public class BaseApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		this.initResources();
		ResourcesCache.application = this;
		FrameworkLauncher.launch();
	}
	
	protected void initResources() {
		ResourcesCache.configResourceId = 0;
		ResourcesCache.interceptorsResourceId = 0;
	}
}
