/*
 * Checks a path string. A path that looks local has its file prefix stripped and must name an
 * existing file that is not a directory, while any other path passes unchecked.
 */
package com.rallerel.player.utils;

import android.text.TextUtils;

import java.io.File;
import java.net.URL;
import java.util.Locale;

public class PlayerPathChecker {

    public static final int OK = 0;
    public static final int ERROR_NOT_EXIST = 2;
    public static final int ERROR_SECURITY = 3;
    public static final int ERROR_IS_DIR = 4;
    private static final int NOT_OK = -1;

    private static boolean isLocal(String url) {
        boolean ret = false;

        if (!TextUtils.isEmpty(url)) {
            try {
                // A leading slash or a case-insensitive file prefix counts as local without
                // parsing. Otherwise URL parsing decides, and a string with no known protocol
                // throws, is caught and counts as not local.
                if (url.startsWith("/") || url.toLowerCase(Locale.US).startsWith("file")) {
                    ret = true;
                } else {
                    String protocol = new URL(url).getProtocol();
                    if (protocol == null || protocol.toLowerCase(Locale.US).startsWith("file")) {
                        ret = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    private static String removePrefix(String url, String prefix) {
        if (url == null || prefix == null) {
            return url;
        }

        if (TextUtils.isEmpty(prefix.trim())) {
            return url;
        }

        String lowerCaseUrl = url.toLowerCase(Locale.US);
        // Only the lowercased copy is compared, so prefix must be lowercase. The cut is taken from
        // the original and keeps the case of the rest, e.g. FILE:/a.mp4 with prefix file: gives
        // /a.mp4.
        if (lowerCaseUrl.startsWith(prefix)) {
            try {
                url = url.substring(prefix.length());
            } catch (Exception e) {
            }
        }

        return url;
    }

    public static int checkPathValid(String filePath) {
        int ret = NOT_OK;
        try {
            if (isLocal(filePath)) {
                filePath = removePrefix(filePath, "file:");
                // The second pass strips a bare file prefix without the colon, e.g. file/a.mp4
                // becomes /a.mp4.
                filePath = removePrefix(filePath, "file");

                File file = new File(filePath);
                if (!file.exists()) {
                    // Missing files and directories both return NOT_OK (-1), as does any
                    // exception; a non-local path reaches OK without checks.
                    return ret;
                }

                if (file.isDirectory()) {
                    return ret;
                }
            }
            ret = OK;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
}
