/*
 * Pulls a lowercase file extension out of a URL and turns extensions into MIME types through
 * Android's MimeTypeMap.
 */
package com.rallerel.imgo.h5.cache;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class MimeTypeMapUtils {

    // 去掉 fragment 和 query 后，取最后一段路径中 '.' 之后的部分作为扩展名
    public static String getFileExtensionFromUrl(String url) {
        url = url.toLowerCase();

        if (!TextUtils.isEmpty(url)) {
            int fragment = url.lastIndexOf('#');
            // Only a '#' or '?' after the first character starts a fragment or query.
            if (fragment > 0) {
                url = url.substring(0, fragment);
            }

            int query = url.lastIndexOf('?');
            if (query > 0) {
                url = url.substring(0, query);
            }

            int filenamePos = url.lastIndexOf('/');
            String filename = 0 <= filenamePos ? url.substring(filenamePos + 1) : url;

            if (!filename.isEmpty()) {
                int dotPos = filename.lastIndexOf('.');
                if (0 <= dotPos) {
                    return filename.substring(dotPos + 1);
                }
            }
        }

        // Empty when the last path segment is empty or has no dot.
        return "";
    }

    public static String getMimeTypeFromUrl(String url) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtensionFromUrl(url));
    }

    public static String getMimeTypeFromExtension(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

}
