package com.sollalix.zhuishushenqi.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.lib.util.AppUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * Tells the reader when the network goes away, since the pages not yet cached cannot load then.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!isInitialStickyBroadcast() && !AppUtil.isNetworkAvailable(context)) {
            ToastUtil.show(context, "网络不可用，请检查网络连接");
        }
    }
}
