/*
 * Receives the player host activity's lifecycle, finish and back-press events.
 */
package com.rallerel.player.interfaces;

/**
 * Description: 播放器宿主 Activity 生命周期监听回调
 */

public interface ActivityCallback {
    void onCreate();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void finish();

    void onBackPressed();
}
