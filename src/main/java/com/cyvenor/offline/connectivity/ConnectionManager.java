/*
 * Tracks the device's network type and connection status, and manages the Wi‑Fi lock held during
 * downloads, as one shared instance for the process. A ConnectivityReceiver, registered by
 * initialize(), posts messages to the internal Handler. The Handler records the new type and
 * status under mLock, notifies listeners only when that pair changes, and takes or releases the
 * Wi‑Fi lock. Download callbacks set mIsDownloading, which decides whether a Wi‑Fi reconnect takes
 * the lock again. Listeners can register only after initialize(), and unInitialize() drops them
 * along with any pending messages.
 */
package com.cyvenor.offline.connectivity;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;

import java.util.ArrayList;

/**
 * Network State Manager
 */
public class ConnectionManager implements DownloadStatusListener
{
    private static final String TAG = ConnectionManager.class.getSimpleName();

    private Context mContext;

    private boolean mIsInitialized;

    private boolean mIsDownloading;

    private ConnectivityManager mConnectivityManager;

    private ConnectivityReceiver mReceiver;

    private WifiManager.WifiLock mWifiLock;

    private boolean mHasWifiLockPermission;

    private static ConnectionManager sInstance;

    private ArrayList<ConnectionListener> mListeners = new ArrayList<ConnectionListener>();

    private int mNetworkType = NetworkUtil.TYPE_UNKNOWN;

    private int mNetworkStatus = NetworkUtil.STATUS_DISCONNECTED;

    /**
     * Last pair delivered to listeners. Dispatch compares against it, so repeated broadcasts with
     * the same type and status produce no callback.
     */
    private int mPreviousNetworkType = NetworkUtil.TYPE_UNKNOWN;

    private int mPreviousNetworkStatus = NetworkUtil.STATUS_DISCONNECTED;

    /**
     * Guards the current and previous type/status fields, which the Handler writes and
     * isWifiConnected() may read from other threads.
     */
    private Object mLock = new Object();

    public static final int MSG_CONNECTION_CHANGED = 0;

    public static final int MSG_ACQUIRE_WIFILOCK_IF_NEEDED = 1;

    public static final int MSG_RELEASE_WIFILOCK = 2;

    public static final String Network_WIFI = "WIFI";
    public static final String Network_Mobile = "Mobile";
    public static final String Network_Invalid = "Invalid";

    /**
     * Created without a Looper argument, so it runs on the thread that first calls getInstance(),
     * and that thread must have a Looper. All listener callbacks and broadcast-driven Wi‑Fi lock
     * changes happen on that thread.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case MSG_ACQUIRE_WIFILOCK_IF_NEEDED:
                // A Wi‑Fi reconnect takes the lock only while a download is running. Otherwise the
                // lock stays released.
                if (mIsDownloading)
                {
                    acquireWifiLock();
                }
                break;

            case MSG_CONNECTION_CHANGED:
                LogUtil.d(TAG, "networkType:" + msg.arg1 + ", status:" + msg.arg2);
                dispatchConnectivityStatus(msg.arg1, msg.arg2);
                break;

            case MSG_RELEASE_WIFILOCK:
                releaseWifiLock();
                break;

            default:
                break;
            }
        }
    };

    /**
     * Synchronized so that concurrent first calls create a single instance. Only the first
     * caller's context is kept, and later context arguments are ignored.
     */
    public static synchronized ConnectionManager getInstance(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new ConnectionManager(context);
        }
        return sInstance;
    }

    /**
     * Whether network is connected, only support wifi
     * 
     * @return True if connected, otherwise false.
     */
    public boolean isWifiActive()
    {
        if (mConnectivityManager == null)
            mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        // Returns true only when an active network exists, is available and is Wi‑Fi. This queries
        // the system directly, unlike isWifiConnected(), which uses the last broadcast state.
        return info != null && info.isAvailable() ? info.getType() == ConnectivityManager.TYPE_WIFI : false;
    }

    public void setOnConnectivityChangeListener(ConnectionListener listener)
    {
        // Does nothing before initialize() or for a listener that is already registered. A new
        // listener is told the current state at once, so it need not wait for the next change.
        if (mIsInitialized && !mListeners.contains(listener))
        {
            mListeners.add(listener);
            listener.onConnectivityChanged(mNetworkType, mNetworkStatus);
        }
    }

    public void initialize()
    {
        if (!mIsInitialized)
        {
            mIsInitialized = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    public void unInitialize()
    {
        if (mIsInitialized)
        {
            mIsInitialized = false;
            mListeners.clear();
            // Removing pending messages stops queued dispatches from reaching listeners after
            // teardown.
            mHandler.removeCallbacksAndMessages(null);
            mContext.unregisterReceiver(mReceiver);
        }
    }

    private void dispatchConnectivityStatus(int networkType, int status)
    {
        synchronized (mLock)
        {
            mNetworkType = networkType;
            mNetworkStatus = status;
            LogUtil.d(TAG, "dispatchConnecvitivyStatus, mPreviousNetworkType:" + mPreviousNetworkType + ", mPreviousNetworkStatus:"
                    + mPreviousNetworkStatus + ", mNetworkType:" + mNetworkType + ", mNetworkStatus:" + mNetworkStatus);
            // Example: if the previous pair is (WIFI, CONNECTED), a repeat of (WIFI, CONNECTED) is
            // dropped, while (WIFI, DISCONNECTED) updates the previous pair and notifies each
            // listener. Both fields start at unknown/disconnected, so a first report equal to that
            // is also dropped.
            if (!(mPreviousNetworkType == mNetworkType && mPreviousNetworkStatus == mNetworkStatus))
            {
                mPreviousNetworkType = mNetworkType;
                mPreviousNetworkStatus = mNetworkStatus;
                for (ConnectionListener listener : mListeners)
                {
                    listener.onConnectivityChanged(mNetworkType, mNetworkStatus);
                }

            }
        }

    }

    private ConnectionManager(Context context)
    {
        LogUtil.d(TAG, "ConnectionManager Construct");
        mContext = context;
        mReceiver = new ConnectivityReceiver(mContext, mHandler);
        WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        mWifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "rallerel");
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // check permission
        PackageManager pm = mContext.getPackageManager();
        // The Wi‑Fi lock is used only when WAKE_LOCK is granted. Without it, acquire and release
        // are skipped.
        int ret = pm.checkPermission(android.Manifest.permission.WAKE_LOCK, mContext.getPackageName());
        if (ret == PackageManager.PERMISSION_GRANTED)
        {
            mHasWifiLockPermission = true;
        }
        else
        {
            mHasWifiLockPermission = false;
        }
    }

    public boolean isWifiConnected()
    {
        synchronized (mLock)
        {
            // Reads the cached state set by dispatch, so it stays false until the first connected
            // Wi‑Fi event has been dispatched.
            return (mNetworkType == NetworkUtil.TYPE_WIFI) && (mNetworkStatus == NetworkUtil.STATUS_CONNECTED);
        }
    }

    private void acquireWifiLock()
    {
        if (mHasWifiLockPermission)
        {
            // Checking isHeld() keeps the lock at a single acquisition, so one release() frees it.
            if (isWifiConnected() && !mWifiLock.isHeld())
            {
                mWifiLock.acquire();
            }
        }
    }

    private void releaseWifiLock()
    {
        if (mHasWifiLockPermission)
        {
            if (mWifiLock.isHeld())
            {
                mWifiLock.release();
            }
        }
    }

    public String getNetworkType()
    {
        if (mConnectivityManager == null)
            mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        try
        {
            info = mConnectivityManager.getActiveNetworkInfo();
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, e.toString());
        }
        String netType = Network_Invalid;

        if (info != null && info.getState() == NetworkInfo.State.CONNECTED)
        {
            int nType = info.getType();
            // Only a connected active network is mapped: Wi‑Fi gives WIFI and mobile gives Mobile.
            // Any other type, a null result or a lookup exception gives Invalid.
            netType = ((nType == ConnectivityManager.TYPE_WIFI) ? Network_WIFI : ((nType == ConnectivityManager.TYPE_MOBILE) ? Network_Mobile
                    : Network_Invalid));
        }
        return netType;
    }

    @Override
    public void onDownloadStart()
    {
        // The flag is set before acquiring, so a later Wi‑Fi reconnect message also takes the
        // lock. Acquiring here still needs Wi‑Fi to be connected already.
        mIsDownloading = true;
        acquireWifiLock();
    }

    @Override
    public void onDownloadFinish()
    {
        mIsDownloading = false;
        releaseWifiLock();
    }

    @Override
    public void onDownloadError()
    {
        // An error ends the download the same way a finish does: it clears the flag and releases
        // the lock.
        mIsDownloading = false;
        releaseWifiLock();
    }
}
