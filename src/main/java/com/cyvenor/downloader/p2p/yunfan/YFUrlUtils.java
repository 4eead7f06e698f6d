/*
 * Rewrites a media URL into a P2P key URL, choosing the form by the store flag. Store "1" goes to
 * analyzeOtherCdn, and any other value, including null, goes to analyzePrivateCdn. Both keep the
 * original protocol. For .m3u8 playlists both key the URL by videoId and quality, while other
 * files reuse part or all of the original path. If the URL cannot be parsed, the original URL is
 * returned unchanged.
 */
package com.cyvenor.downloader.p2p.yunfan;

import com.cyvenor.downloader.p2p.utils.ImgoP2pUrlUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class YFUrlUtils {

    public static String getKeyUrl(String url, String store, String videoId, String quality) {
        if (url == null) {
            return null;
        }
        return "1".equals(store)
                ? analyzeOtherCdn(url, videoId, quality)
                : analyzePrivateCdn(url, videoId, quality);
    }

    private static String analyzeOtherCdn(String url, String videoId, String quality) {

        try {
            URL urlObj = new URL(url);
            String urlPath = urlObj.getPath();
            String protocol = urlObj.getProtocol();
            String host = urlObj.getHost();
            String[] urlSegment = urlPath.split("/");
            String p2pkeyurl;
            if (isM3u8(url)) {
                p2pkeyurl = protocol + "://p2pkey.example/" + host + "/" + videoId + "_" + quality + ".m3u8";
            } else {
                String videoPath = "";
                // Skips the first three split segments, where index 0 is the empty string before
                // the leading slash: path "/a/b/c/d.ts" keeps "/c/d.ts"; paths with three or fewer
                // segments leave videoPath empty.
                for (int i = 3; i < urlSegment.length; i++) {
                    videoPath = videoPath + "/" + urlSegment[i];
                }
                p2pkeyurl = protocol + "://p2pkey.example" + videoPath;
            }

            return p2pkeyurl;

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers get the input URL back rather than null.
        return url;
    }

    private static String analyzePrivateCdn(String url, String videoId, String quality) {

        try {
            URL urlObj = new URL(url);
            String urlPath = urlObj.getPath();
            String protocol = urlObj.getProtocol();
            String p2pkeyurl;
            if (isM3u8(url)) {
                p2pkeyurl = protocol + "://p2pkey.example/video.example/" + videoId + "_" + quality + ".m3u8";
            } else {
                // The whole path is kept, but the query string and the original host are dropped.
                p2pkeyurl = protocol + "://p2pkey.example" + urlPath;
            }

            return p2pkeyurl;

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 是否为不支持p2p的url
     */
    public static boolean notSupport(String url) {
        // Only a null URL counts as unsupported.
        return url == null;
    }

    public static boolean isM3u8(String url) {
        return ImgoP2pUrlUtils.isSuffixFile(url, ".m3u8");
    }
}
