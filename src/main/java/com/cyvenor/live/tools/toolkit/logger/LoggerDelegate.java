package com.cyvenor.live.tools.toolkit.logger;

/**
 * Where Logger hands its lines; DefaultLoggerDelegate writes them to the Android log.
 */
public abstract class LoggerDelegate {

    protected String mDefaultTag;

    public void setDefaultTag(String tag) {
        mDefaultTag = tag;
    }

    public abstract void println(int priority, String tag, String msg);

    public abstract void println(int priority, String tag, String msg, Throwable tr);

    public abstract void writeLogger(String tag, String msg);
}
