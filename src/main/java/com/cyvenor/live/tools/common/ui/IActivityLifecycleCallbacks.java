/*
 * Receives BaseActivity's lifecycle stages, one method per stage, each given the activity. Only
 * onCreate also receives the saved-state bundle.
 */
package com.cyvenor.live.tools.common.ui;

import android.app.Activity;
import android.os.Bundle;

public interface IActivityLifecycleCallbacks<T extends Activity> {
    void onCreate(T activity, Bundle savedInstanceState);
    void onRestart(T activity);
    void onStart(T activity);
    void onResume(T activity);
    void onPause(T activity);
    void onStop(T activity);
    void onDestroy(T activity);
}
