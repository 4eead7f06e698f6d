// Stand-in for the quiz web SDK's NetHotSpotUtils (com.qihoo.answer.sdk.utils.net, not served):
// whether the current network is metered (a phone's hotspot, mobile data).
package com.qihoo.answer.sdk.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;

import com.qihoo.answer.sdk.utils.ContextUtils;

public class NetHotSpotUtils {

    public static boolean isNetMetered() {
        ConnectivityManager manager = (ConnectivityManager) ContextUtils.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null && manager.isActiveNetworkMetered();
    }
}
