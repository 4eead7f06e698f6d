package com.cyvenor.noah.pro_framework.service.config;

import com.cyvenor.noah.datalib.setting.GlobalConfigModule;

/**
 * Holds the short-video module's global configuration (cache switches, share list, domains). Until
 * a configuration is loaded it is the defaults: every switch off.
 */
public final class ConfigCenter {

    private static final ConfigCenter INSTANCE = new ConfigCenter();

    private volatile GlobalConfigModule mConfig = new GlobalConfigModule();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    private ConfigCenter() {
    }

    public GlobalConfigModule getConfig() {
        return mConfig;
    }
}
