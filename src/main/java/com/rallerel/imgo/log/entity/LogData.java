package com.rallerel.imgo.log.entity;

import java.nio.charset.StandardCharsets;

/**
 * One line of the work-flow log as it travels to the log center: the module it belongs to (which
 * picks the log file), its level, its tag and its text. On the wire the fields are separated by
 * a unit separator (0x1F).
 */
public class LogData {

    private static final char SEPARATOR = '\u001f';

    private String moduleid;
    private byte level;
    private String tag;
    private String content;
    private long time;

    public LogData() {
    }

    public LogData(String moduleid, byte level, String tag, String content) {
        this.moduleid = moduleid;
        this.level = level;
        this.tag = tag;
        this.content = content;
        this.time = System.currentTimeMillis();
    }

    public String getModuleid() {
        return moduleid;
    }

    public byte getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public byte[] marshall() {
        String text = nz(moduleid) + SEPARATOR + level + SEPARATOR + time + SEPARATOR + nz(tag) + SEPARATOR + nz(content);
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** The line of the bytes, null when they are not one. */
    public static LogData unmarshall(byte[] data) {
        if (data == null) {
            return null;
        }
        String[] parts = new String(data, StandardCharsets.UTF_8).split(String.valueOf(SEPARATOR), 5);
        if (parts.length != 5) {
            return null;
        }
        LogData logData = new LogData();
        logData.moduleid = parts[0];
        try {
            logData.level = Byte.parseByte(parts[1]);
            logData.time = Long.parseLong(parts[2]);
        } catch (NumberFormatException e) {
            return null;
        }
        logData.tag = parts[3];
        logData.content = parts[4];
        return logData;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** The line as the log file holds it: "time|level|module|tag|content". */
    @Override
    public String toString() {
        return time + "|" + level + "|" + nz(moduleid) + "|" + nz(tag) + "|" + nz(content);
    }
}
