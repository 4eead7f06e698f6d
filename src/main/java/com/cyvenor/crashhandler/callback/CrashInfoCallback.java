package com.cyvenor.crashhandler.callback;

/**
 * Told of every crash a handler catches, before it is reported.
 */
public interface CrashInfoCallback {

    void record(String tag, Throwable throwable);
}
