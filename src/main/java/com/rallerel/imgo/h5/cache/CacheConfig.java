package com.rallerel.imgo.h5.cache;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Which web resources the offline cache keeps (scripts, styles, images, fonts; never audio or
 * video) and for how long when the server gives no max-age.
 */
public class CacheConfig {

    private static final Set<String> CACHE_EXTENSIONS = new HashSet<>(Arrays.asList(
            "js", "css", "html", "htm", "png", "jpg", "jpeg", "gif", "webp", "svg", "ico", "woff", "woff2", "ttf", "json"));
    private static final Set<String> MEDIA_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "m3u8", "ts", "flv", "mp3", "aac", "m4a", "wav", "webm", "mov"));

    /** Seconds that a resource stays fresh: one day. */
    private int cacheDuration = 24 * 60 * 60;

    public boolean canCacheExtension(String extension) {
        return extension != null && CACHE_EXTENSIONS.contains(extension.toLowerCase(Locale.US));
    }

    public boolean isMediaExtension(String extension) {
        return extension != null && MEDIA_EXTENSIONS.contains(extension.toLowerCase(Locale.US));
    }

    public int getCacheDuration() {
        return cacheDuration;
    }
}
