/*
 * Tests whether a URL's path ends with a given suffix, ignoring case; a null argument or any
 * parsing failure gives false.
 */
package com.cyvenor.downloader.p2p.utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class ImgoP2pUrlUtils {
    
    public static boolean isSuffixFile(String url, String fileSuffix) {
        if (url == null || fileSuffix == null) {
            return false;
        }
        try {
            String urlPath = new URL(url.toLowerCase(Locale.US)).getPath();
            return urlPath.endsWith(fileSuffix.toLowerCase(Locale.US));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
