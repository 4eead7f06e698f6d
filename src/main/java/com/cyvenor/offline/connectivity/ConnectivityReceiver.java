/*
 * Turns connectivity broadcasts into messages for ConnectionManager's Handler, carrying
 * NetworkUtil type and status codes in arg1 and arg2. It remembers the last type and status it
 * saw. For Wi‑Fi it also posts a lock acquire or release message after the status message.
 */
package com.cyvenor.offline.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;

/**
 * Network change broadcast receiver.
 * 
 */
public class ConnectivityReceiver extends BroadcastReceiver
{
    private static final String TAG = "ConnReceiver";

    ConnectivityManager mCm;

    Handler mHandler;

    /**
     * Last network type seen. A no-connectivity broadcast reuses it, so the disconnect is reported
     * against the network that dropped.
     */
    int mNetworkType = NetworkUtil.TYPE_UNKNOWN;

    int mNetworkStatus = NetworkUtil.STATUS_DISCONNECTED;

    public ConnectivityReceiver(Context context, Handler handler)
    {
        mHandler = handler;
        mCm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
        {
            NetworkInfo networkInfo = null;

            boolean noConnection = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            LogUtil.d(TAG, "noConnection:" + noConnection);

            if (noConnection)
            {
                // Example: after a Wi‑Fi connect, a no-connectivity broadcast posts (TYPE_WIFI,
                // STATUS_DISCONNECTED). This path posts only the status message, with no lock
                // release message.
                mHandler.obtainMessage(ConnectionManager.MSG_CONNECTION_CHANGED, mNetworkType, NetworkUtil.STATUS_DISCONNECTED)
                        .sendToTarget();
            }
            else
            {
                networkInfo = mCm.getActiveNetworkInfo();
                // With no active network, nothing is posted.
                if (networkInfo == null)
                {
                    LogUtil.d(TAG, "networkInfo is null");
                }
                else
                {
                    int networkType = networkInfo.getType();
                    LogUtil.d(TAG, "Network type:" + networkType);
                    // Types other than mobile and Wi‑Fi are ignored and leave the stored type
                    // unchanged.
                    if ((networkType == ConnectivityManager.TYPE_MOBILE) || (networkType == ConnectivityManager.TYPE_WIFI))
                    {
                        switch (networkType)
                        {
                        case ConnectivityManager.TYPE_MOBILE:
                            mNetworkType = NetworkUtil.TYPE_MOBILE;
                            break;

                        case ConnectivityManager.TYPE_WIFI:
                            mNetworkType = NetworkUtil.TYPE_WIFI;
                            break;

                        default:
                            break;
                        }

                        NetworkInfo.State networkState = networkInfo.getState();
                        LogUtil.d(TAG, "networkState:" + networkState);

                        // Only CONNECTED and DISCONNECTED are reported. Intermediate states such
                        // as CONNECTING post nothing.
                        if ((networkState == NetworkInfo.State.CONNECTED) || (networkState == NetworkInfo.State.DISCONNECTED))
                        {
                            switch (networkState)
                            {
                            case CONNECTED:
                                mNetworkStatus = NetworkUtil.STATUS_CONNECTED;
                                break;

                            case DISCONNECTED:
                                mNetworkStatus = NetworkUtil.STATUS_DISCONNECTED;
                                break;

                            default:
                                break;
                            }

                            // Posted before the lock message so the Handler updates the cached
                            // state first. acquireWifiLock() checks isWifiConnected(), which would
                            // otherwise still see the old status.
                            mHandler.obtainMessage(ConnectionManager.MSG_CONNECTION_CHANGED, mNetworkType, mNetworkStatus).sendToTarget();

                            if (mNetworkType == NetworkUtil.TYPE_WIFI)
                            {
                                if (mNetworkStatus == NetworkUtil.STATUS_CONNECTED)
                                {
                                    mHandler.sendEmptyMessage(ConnectionManager.MSG_ACQUIRE_WIFILOCK_IF_NEEDED);
                                }
                                else
                                {
                                    mHandler.sendEmptyMessage(ConnectionManager.MSG_RELEASE_WIFILOCK);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
