// Stand-in for the Walle channel reader's channel info (com.meituan.android.walle, not served by
// Maven Central), under the name the app's code uses for it.
package com.meituan.android.walle;

import java.util.Map;

public class b {
    private final String channel;
    private final Map<String, String> extraInfo;

    public b(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
