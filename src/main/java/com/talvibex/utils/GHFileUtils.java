package com.talvibex.utils;

import java.util.Locale;

/**
 * A game package's size for its label, from bytes: "512B", "20.5K", "35.2M", "1.2G".
 */
public class GHFileUtils {

	public static String getFileSize(long bytes) {
		if (bytes < 1024) {
			return Math.max(bytes, 0) + "B";
		}
		String[] units = {"K", "M", "G"};
		double size = bytes / 1024.0;
		int unit = 0;
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%.1f%s", size, units[unit]);
	}

	/** the size as the server sends it, a number of bytes in text; anything else shows as is */
	public static String getFileSize(String bytes) {
		try {
			return getFileSize(Long.parseLong(bytes.trim()));
		} catch (RuntimeException e) {
			return bytes == null ? "" : bytes;
		}
	}
}
