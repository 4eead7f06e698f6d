package com.sollalix.zhuishushenqi.api;

/**
 * Where the book server's images (covers, banners) are served; the answers give paths under it.
 */
public final class ApiService {
    public static final String IMAGE_BASE_URL = "http://statics.books.example";

    private ApiService() {
    }
}
