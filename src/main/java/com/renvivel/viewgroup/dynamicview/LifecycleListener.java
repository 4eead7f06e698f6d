package com.renvivel.viewgroup.dynamicview;

import android.os.Bundle;

/**
 * Lifecycle callbacks of the Activity that a LifeView sits in, forwarded by its LifeListenerFragment.
 */
public interface LifecycleListener {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
