/*
 * Decides whether a media path is local and, if so, whether it names an existing file that is not
 * a directory. checkPathValid uses isLocal, strips a "file:" or "file" prefix with removePrefix,
 * and tests the rest with File; any path judged not local is returned as OK without checks.
 */
package com.ixvonor.gamecenter.player;

import java.io.File;
import java.net.URL;
import java.util.Locale;

public class PlayerPathChecker {

    public static final int OK = 0;
    public static final int ERROR_NOT_EXIST = 2;
    public static final int ERROR_SECURITY = 3;
    public static final int ERROR_IS_DIR = 4;

    /**
     * The prefix is matched against the lowercased URL, so it must be given in lower case.
     * Example: "FILE:/sdcard/a.mp4" with "file:" becomes "/sdcard/a.mp4"; a null, blank or
     * unmatched prefix returns the URL unchanged.
     */
    private static String removePrefix(String url, String prefix) {
        String r = url;
        if (url != null && prefix != null && !"".equals(prefix.trim())) {
            if (url.toLowerCase(Locale.US).startsWith(prefix)) {
                try {
                    r = url.substring(prefix.length());
                } catch (Exception ex) {
                }
            }
        }
        return r;
    }

    /**
     * A URL is local if it starts with "/" or with "file" in any case, or if it parses as a URL
     * whose protocol starts with "file". Text that fails to parse, such as "abc", counts as not
     * local.
     */
    public static boolean isLocal(String url) {
        boolean islocal = false;
        if (url != null) {
            try {
                if (url.startsWith("/") || url.toLowerCase(Locale.US).startsWith("file")) {
                    islocal = true;
                } else {
                    URL murl = new URL(url);
                    String protocol = murl.getProtocol();
                    if (protocol == null || protocol.toLowerCase(Locale.US).startsWith("file")) {
                        islocal = true;
                    }
                }
            } catch (Exception ignored) {
            }

        }
        return islocal;
    }

    public static int checkPathValid(String path) {
        int r = OK;
        try {
            if (isLocal(path)) {
                // Two passes: "file:/a.mp4" loses "file:", while a path like "file/a.mp4" loses
                // only "file" and becomes "/a.mp4".
                path = removePrefix(path, "file:");
                path = removePrefix(path, "file");
                File f = new File(path);
                if (!f.exists()) {
                    r = ERROR_NOT_EXIST;
                } else if (f.isDirectory()) {
                    r = ERROR_IS_DIR;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            // A SecurityException from the file checks maps to ERROR_SECURITY; any other exception
            // leaves the result OK.
            r = ERROR_SECURITY;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

}
