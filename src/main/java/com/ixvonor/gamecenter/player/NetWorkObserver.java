/*
 * Classifies the connection as wifi, mobile or none, preferring wifi, and while registered reports
 * each type transition to one listener through a connectivity broadcast receiver. The context is
 * held weakly, so registering and unregistering do nothing once it has been collected.
 * mOldNetworkType holds the last type seen: registering resamples it so the first broadcast
 * reports only a real change, and unregistering resets it to wifi. Static helpers return the
 * current type and a text label for a type.
 */
package com.ixvonor.gamecenter.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.rallerel.imgo.util.NetworkUtil;

import java.lang.ref.WeakReference;

public class NetWorkObserver {

    /**
     * Last type seen; each broadcast is compared against it so repeated broadcasts for the same
     * type are not reported.
     */
    private int mOldNetworkType;

    private NetworkChangeReceiver networkReceiver;

    private OnNetworkChangeListener mOnNetworkChangeListener;

    private WeakReference<Context> mContextWeakReference;

    public NetWorkObserver(Context context) {
        // Stays wifi until registerObserver samples the real type.
        this.mOldNetworkType = OnNetworkChangeListener.TYPE_WIFI;
        this.mContextWeakReference = new WeakReference<>(context);
    }

    public void setOnNetworkChangeListener(OnNetworkChangeListener object) {
        mOnNetworkChangeListener = object;
    }

    public void registerObserver() {
        Context context = mContextWeakReference.get();
        if (context != null) {
            // Any earlier receiver is removed first, so calling this twice never leaves two
            // receivers registered.
            unregisterObserver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.setPriority(1000);
            networkReceiver = new NetworkChangeReceiver();
            // Sampled before registering, so a broadcast sent right away compares against the
            // current state.
            mOldNetworkType = getCurrentNetworkType();
            context.registerReceiver(networkReceiver, intentFilter);
        }
    }

    public void unregisterObserver() {
        Context context = mContextWeakReference.get();
        if (context != null) {
            if (networkReceiver != null) {
                context.unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
            // Reset even when no receiver was registered, as long as the context still exists.
            mOldNetworkType = OnNetworkChangeListener.TYPE_WIFI;
        }
    }

    public void destroy() {
        unregisterObserver();
        // Called after unregistering, so no later broadcast can reach the old listener.
        mOnNetworkChangeListener = null;
    }

    public static int getCurrentNetworkType() {
        // Wifi is checked first, so when wifi and mobile are both active the result is TYPE_WIFI.
        if (NetworkUtil.isWifiActive()) {
            return OnNetworkChangeListener.TYPE_WIFI;
        } else if (NetworkUtil.isMobileNetworkActive()) {
            return OnNetworkChangeListener.TYPE_MOBILE;
        }
        return OnNetworkChangeListener.TYPE_NO_NETWORK;
    }

    public static String getCurrentNetworkString() {
        int networkType = getCurrentNetworkType();
        return getString(networkType);
    }

    public static String getString(int networkType) {
        String result;
        // Example: getString(2) gives "No Network"; any code outside 0 to 2, such as 5, gives
        // "Unknown".
        switch (networkType) {
            case OnNetworkChangeListener.TYPE_MOBILE:
                result = "Mobile";
                break;
            case OnNetworkChangeListener.TYPE_WIFI:
                result = "Wifi";
                break;
            case OnNetworkChangeListener.TYPE_NO_NETWORK:
                result = "No Network";
                break;
            default:
                result = "Unknown";
                break;
        }
        return result;
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The no-connectivity extra is trusted directly without sampling, and is reported only
            // once until the type changes again.
            if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                if (mOldNetworkType != OnNetworkChangeListener.TYPE_NO_NETWORK) {
                    mOldNetworkType = OnNetworkChangeListener.TYPE_NO_NETWORK;
                    if (mOnNetworkChangeListener != null) {
                        mOnNetworkChangeListener.onChange(OnNetworkChangeListener.TYPE_NO_NETWORK);
                    }
                }
            } else if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Any other connectivity broadcast resamples the type and reports it only if it
                // differs.
                int networkType = getCurrentNetworkType();
                if (mOldNetworkType != networkType) {
                    mOldNetworkType = networkType;
                    if (mOnNetworkChangeListener != null) {
                        mOnNetworkChangeListener.onChange(networkType);
                    }
                }
            }
        }
    }

    public interface OnNetworkChangeListener {

        /**
         * Interface fields are implicitly public static final, so these are shared constants, not
         * per-listener state.
         */
        public int TYPE_MOBILE = 0;
        public int TYPE_WIFI = 1;
        public int TYPE_NO_NETWORK = 2;

        void onChange(int networkType);
    }

}
