package com.sollalix.zhuishushenqi.core.startup;

import com.sollalix.zhuishushenqi.api.ApiClient;

/**
 * What the home screen needs ready when it opens: the book server's client.
 */
public final class StartupInitializer {
    private StartupInitializer() {
    }

    public static void init() {
        ApiClient.init();
    }
}
