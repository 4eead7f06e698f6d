package com.rallerel.player.base;

/**
 * The host activity's lifecycle as a player presenter hears it.
 */
public interface IActivityLifecycle {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
