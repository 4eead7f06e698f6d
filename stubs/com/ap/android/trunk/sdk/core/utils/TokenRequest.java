package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.core.Config;

/**
 * Stand-in for the com.ap ad SDK's token request (the SDK's core is not bundled): the token API's
 * address from the core config ("token_api"), or null without one.
 */
public class TokenRequest {

    private final Config config;

    public TokenRequest(Config config) {
        this.config = config;
    }

    public String build() {
        return config == null ? null : config.getConfigObject().optString("token_api", null);
    }
}
