/*
 * Declares callbacks that mirror the activity lifecycle, each receiving the activity typed as T;
 * onCreate also receives the saved-state bundle.
 */
package com.rallerel.mglive.common.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * 提供给外部做声明周期处理方法
 */
public interface IActivityLifecycleCallbacks <T extends Activity>{
    void onCreate(T activity, Bundle savedInstanceState);
    void onRestart(T activity);
    void onStart(T activity);
    void onResume(T activity);
    void onPause(T activity);
    void onStop(T activity);
    void onDestroy(T activity);
}
