package com.ap.android.trunk.sdk.core.base.channel;

/**
 * Stand-in for the com.ap ad SDK's channel description (the SDK's core is not bundled): what the
 * channel config names; no channel is bundled, so it gives none.
 */
public class ChannelBean {

    public String channelName;
    public String className;
    public String description;
    public String version;

    public Channel getChannel() {
        return null;
    }
}
