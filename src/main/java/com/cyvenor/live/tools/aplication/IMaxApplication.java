/*
 * Declares an application-lifecycle contract: an Application accessor plus callbacks mirroring
 * Application's own hooks, each taking the app or a Context.
 */
package com.cyvenor.live.tools.aplication;

import android.app.Application;
import android.content.Context;

public interface IMaxApplication {
  public Application getApp();

  public void onCreate(Application app);

  public void onTerminate(Context context);

  public void onConfigurationChanged(Context context);

  public void onLowMemory(Context context);

  public void onTrimMemory(Context context);

  public void attachBaseContext(Context context);

}
