/*
 * Implements the lifecycle contract by keeping the Application passed to onCreate and initializing
 * the card types at that point, while every other hook is left empty.
 */
package com.cyvenor.live.tools.aplication;

import android.app.Application;
import android.content.Context;

import com.cyvenor.live.liveplay.cardModle.PlayCardTypes;

public class InnerPlayApplication implements IMaxApplication {
  private Application mApp;

  @Override
  public Application getApp() {
    // Null until onCreate has run.
    return mApp;
  }

  @Override
  public void onCreate(Application app) {
    this.mApp = app;
    PlayCardTypes.init();
  }

  @Override
  public void onTerminate(Context context) {

  }

  @Override
  public void onConfigurationChanged(Context context) {

  }

  @Override
  public void onLowMemory(Context context) {

  }

  @Override
  public void onTrimMemory(Context context) {

  }

  @Override
  public void attachBaseContext(Context context) {

  }
}
