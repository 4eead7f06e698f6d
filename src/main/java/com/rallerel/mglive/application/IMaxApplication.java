/*
 * Lifecycle hooks that a module implements to follow the host application: attaching the base
 * context, creation, configuration changes, memory pressure and termination, plus access to its
 * Application.
 */
package com.rallerel.mglive.application;

import android.app.Application;
import android.content.Context;

/**
 * 模块化系统的模块
 */
public interface IMaxApplication {

	void attachBaseContext(Context context);
	
	Application getApp();
	

    void onConfigurationChanged(Context newConfig);

    void onCreate(Application app);

    void onLowMemory(Context newConfig);

    void onTerminate(Context newConfig);

    void onTrimMemory(Context newConfig);
}
