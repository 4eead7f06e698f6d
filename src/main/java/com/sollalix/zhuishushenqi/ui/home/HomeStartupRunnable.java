package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.util.DeviceInfo;

/**
 * The home screen's start work off the main thread: the device's details that the plug-in's
 * reports carry.
 */
final class HomeStartupRunnable implements Runnable {
    private final HomeActivity activity;

    HomeStartupRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DeviceInfo.load();
    }
}
