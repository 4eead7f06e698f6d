package com.rallerel.imgo;

import android.content.Context;

import com.rallerel.imgo.log.server.LogService;

/**
 * The log center's start that LogApplication runs off the main thread: it reads the log config and
 * opens the local service that LogClient sends its packets to.
 */
public class InitTask implements Runnable {

    public InitTask(Context context) {
    }

    @Override
    public void run() {
        LogService.getInstance().start();
    }
}
