// Stand-in for the analytics SDK that the app starts as com.q.Qt (a closed vendor SDK that no
// registry serves). It keeps what it is initialised with; nothing is sent.
package com.q;

import android.content.Context;

import java.util.Map;

public class Qt {
    private static Context context;
    private static String channel;
    private static String deviceId;
    private static Map<String, String> extras;

    public static void init(Context ctx, String channelName) {
        init(ctx, channelName, null, null);
    }

    public static void init(Context ctx, String channelName, String devId, Map<String, String> extra) {
        context = ctx;
        channel = channelName;
        deviceId = devId;
        extras = extra;
    }

    public static boolean isInited() {
        return context != null;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
