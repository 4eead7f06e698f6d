package com.rallerel.imgo.log;

import java.nio.charset.StandardCharsets;

/**
 * The limits of the log center that the server configuration sets: the size of a log file (in
 * KB, as the server sends it), how often a failed upload is retried and the least time between
 * two uploads (in seconds). Kept in the config file as "key=value" lines.
 */
public class LogConfig {

    public long maxLogFileSize;
    public long feedbackRetryTimes;
    public long minFeedbackRetryInteval;

    /** The file size in bytes. */
    public long getMaxLogFileSize() {
        return maxLogFileSize * 1024L;
    }

    public int getFeedbackRetryTimes() {
        return (int) feedbackRetryTimes;
    }

    /** The least time between two uploads in seconds. */
    public long getMinFeedbackRetryInteval() {
        return minFeedbackRetryInteval;
    }

    /** Usable when it allows a file of some size. */
    public boolean isValid() {
        return maxLogFileSize > 0 && feedbackRetryTimes >= 0 && minFeedbackRetryInteval >= 0;
    }

    public byte[] toByteArray() {
        String text = "maxLogFileSize=" + maxLogFileSize + "\nfeedbackRetryTimes=" + feedbackRetryTimes
                + "\nminFeedbackRetryInteval=" + minFeedbackRetryInteval + "\n";
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** The config of the first len bytes, null when they hold none. */
    public static LogConfig unmarshall(byte[] data, int len) {
        if (data == null || len <= 0) {
            return null;
        }
        LogConfig config = new LogConfig();
        boolean any = false;
        for (String line : new String(data, 0, Math.min(len, data.length), StandardCharsets.UTF_8).split("\n")) {
            int eq = line.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            long value;
            try {
                value = Long.parseLong(line.substring(eq + 1).trim());
            } catch (NumberFormatException e) {
                continue;
            }
            switch (line.substring(0, eq).trim()) {
                case "maxLogFileSize":
                    config.maxLogFileSize = value;
                    any = true;
                    break;
                case "feedbackRetryTimes":
                    config.feedbackRetryTimes = value;
                    any = true;
                    break;
                case "minFeedbackRetryInteval":
                    config.minFeedbackRetryInteval = value;
                    any = true;
                    break;
                default:
                    break;
            }
        }
        return any ? config : null;
    }
}
