/*
 * Listens for connectivity broadcasts and reports the current network as a NetworkUtil code to one
 * listener. register adds this receiver to the given context for CONNECTIVITY_ACTION, and
 * unregister must follow once it is no longer needed. On each broadcast, onReceive reads the
 * active network from ConnectivityManager. It reports disconnected when there is no network or the
 * no-connectivity extra is set, and otherwise reports mobile or Wi-Fi. Any other network type
 * produces no callback.
 */
package com.rallerel.imgo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * 检测网络状态的类
 */
public class NetworkReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkReceiver.class.getSimpleName();

    public interface OnNetworkChangedListener {
        void onChanged(int networkType);
    }

    private Context mContext;
    private OnNetworkChangedListener mOnNetworkChangedListener;
    private ConnectivityManager mConnectivityManager;

    public NetworkReceiver(@NonNull Context context, @NonNull OnNetworkChangedListener onNetworkChangedListener) {
        mContext = context;
        mOnNetworkChangedListener = onNetworkChangedListener;
        // The ConnectivityManager is fetched once here and reused for every broadcast.
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            LogUtil.e(TAG, "network state changed");
            NetworkInfo activeInfo = mConnectivityManager.getActiveNetworkInfo();
            // With no active network the listener is told of the disconnection.
            if (activeInfo == null) {
                LogUtil.e(TAG, "networkInfo is null");
                mOnNetworkChangedListener.onChanged(NetworkUtil.STATUS_DISCONNECTED);
                return;
            }

            // The extra defaults to false, so broadcasts that lack it count as connected.
            boolean noConnection = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

            LogUtil.d(TAG, "noConnection:" + noConnection);

            int type = NetworkUtil.TYPE_UNKNOWN;
            if (noConnection) {
                type = NetworkUtil.STATUS_DISCONNECTED;
                mOnNetworkChangedListener.onChanged(type);
                return;
            }

            // 标准联网状态改变通知
            int nType = activeInfo.getType();
            switch (nType) {
                case ConnectivityManager.TYPE_MOBILE:
                    type = NetworkUtil.TYPE_MOBILE;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    type = NetworkUtil.TYPE_WIFI;
                    break;
                default:
                    // Other network types, such as ethernet or VPN, return without calling the
                    // listener, so it keeps the last state it was given.
                    return;
            }
            mOnNetworkChangedListener.onChanged(type);

        }
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Priority 1000 puts this receiver early among ordered-broadcast receivers.
        intentFilter.setPriority(1000);
        // Registered with no Handler, so onReceive and the listener run on the main thread.
        mContext.registerReceiver(this, intentFilter);
    }

    public void unregister() {
        // Android throws IllegalArgumentException if this receiver is not registered, so call this
        // only once after each register.
        mContext.unregisterReceiver(this);
    }
}
