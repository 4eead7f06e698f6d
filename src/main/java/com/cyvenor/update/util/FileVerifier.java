package com.cyvenor.update.util;

import android.text.TextUtils;

import com.rallerel.imgo.util.Md5Util;

import java.io.File;

/**
 * Checks of a downloaded update: the file against its challenge (the MD5 the server gives), and
 * version codes against each other.
 */
public final class FileVerifier {

    private FileVerifier() {
    }

    /** The file exists and, when a challenge is given, its MD5 equals it (case ignored). */
    public static boolean isFileValid(String filePath, String challenge) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            return false;
        }
        return TextUtils.isEmpty(challenge) || challenge.equalsIgnoreCase(Md5Util.getFileMD5(filePath));
    }

    /**
     * Compares two version codes part by part ("6.8.2" and "6.10" give a negative number; plain
     * numbers compare as numbers). A part that is not a number throws NumberFormatException.
     */
    public static int compareVersion(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? Long.parseLong(a[i].trim()) : 0;
            long y = i < b.length ? Long.parseLong(b[i].trim()) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }
}
