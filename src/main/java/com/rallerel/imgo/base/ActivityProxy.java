/*
 * Lets an object receive the same lifecycle, key, activity-result and configuration calls as an
 * activity, plus finish and an update check given a path.
 */
package com.rallerel.imgo.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

public interface ActivityProxy {
    /**
     * savedInstanceState may be null, as on a first creation.
     */
    void onCreate(@Nullable Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void finish();

    void checkUpdate(String path);
}
