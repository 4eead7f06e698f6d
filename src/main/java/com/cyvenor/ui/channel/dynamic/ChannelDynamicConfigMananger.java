package com.cyvenor.ui.channel.dynamic;

/**
 * The dynamic channels' settings from the mobile config (dc_channelConfig, dc_adConfig, each as
 * the server's JSON text, and dc_moduleCount), kept for the channel pages.
 */
public final class ChannelDynamicConfigMananger {

    private static volatile String sChannelConfig;
    private static volatile String sAdConfig;
    private static volatile int sModuleCount;

    private ChannelDynamicConfigMananger() {
    }

    public static void setChannelConfig(String channelConfig) {
        sChannelConfig = channelConfig;
    }

    public static void setAdConfig(String adConfig) {
        sAdConfig = adConfig;
    }

    public static void setModuleCount(int moduleCount) {
        sModuleCount = moduleCount;
    }
}
