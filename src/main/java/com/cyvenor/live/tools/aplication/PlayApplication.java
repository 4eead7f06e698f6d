/*
 * Static facade that forwards getApp and onCreate to one shared lifecycle implementation; getApp
 * returns null until onCreate has been called.
 */
package com.cyvenor.live.tools.aplication;

import android.app.Application;
import android.content.Context;

public class PlayApplication {
  /**
   * Built at class load, so onCreate and getApp always reach the same instance.
   */
  private final static InnerPlayApplication PLAY_APPLICATION = new InnerPlayApplication();

  public static Application getApp() {
    return PLAY_APPLICATION.getApp();
  }

  public static void onCreate(Application app) {
    PLAY_APPLICATION.onCreate(app);
  }

  public void onTerminate(Context context) {

  }

  public void onConfigurationChanged(Context context) {

  }

  public void onLowMemory(Context context) {

  }

  public void onTrimMemory(Context context) {

  }

  public void attachBaseContext(Context context) {

  }


}
