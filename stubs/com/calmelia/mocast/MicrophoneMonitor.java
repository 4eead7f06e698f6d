// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// the microphone's level for the ad browser's pages: a device, not rebuilt; the stand-in's thread has no microphone
// to read and ends at once, reporting no level.
package com.calmelia.mocast;

import android.os.Handler;

class MicrophoneMonitor extends Thread {
    private final Handler handler;
    private volatile boolean stopped;

    MicrophoneMonitor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
    }

    void stopMonitoring() {
        stopped = true;
    }
}
