package com.rallerel.media.source;

/**
 * A clip's playlist kept on the device: the folder that holds it (ending with a separator), the
 * playlist's file name and its segments' file names.
 */
public class M3u8CacheTask {

    private final String fullPath;
    private final String m3u8Name;
    private final String[] tsNames;

    public M3u8CacheTask(String fullPath, String m3u8Name, String[] tsNames) {
        this.fullPath = fullPath;
        this.m3u8Name = m3u8Name;
        this.tsNames = tsNames;
    }

    public String getFullPath() {
        return fullPath;
    }

    public String getM3u8Name() {
        return m3u8Name;
    }

    public String[] getTsNames() {
        return tsNames;
    }
}
