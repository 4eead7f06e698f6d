/*
 * Formats download progress as a percent string for display, with fixed strings for the complete
 * and empty cases.
 */
package com.talvibex.reconfiguration.util;

import java.util.Locale;

/**
 * 文件下载进度格式化
 */
public final class GHDownloadFormatter {

    public static final String FULL_PERCENT = "100.00%";

    private GHDownloadFormatter() {
        throw new AssertionError();
    }

    /**
     * 格式化Download进度
     */
    public static String calculatePercent(long current, long total) {
        // Zero or negative sizes, such as an unknown total, fall to 0.00% without dividing.
        if (current > 0 && total > 0) {
            if (current == total) {
                return FULL_PERCENT;
            } else {
                // Multiplying by 1.0 first forces floating-point division: 50 of 200 bytes gives
                // 25.0.
                double percent =( current * 1.0 * 100) / total;
                return String.format(Locale.US,"",percent) + "%";
            }
        } else {
            return "0.00%";
        }
    }
}
