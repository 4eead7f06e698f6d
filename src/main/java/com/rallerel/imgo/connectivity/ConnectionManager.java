/*
 * Tracks the device's network type and connection status as one process-wide instance, and holds a
 * Wi-Fi lock while a download runs. After initialize registers the ConnectivityReceiver for
 * connectivity broadcasts, the receiver holds mHandler. MSG_CONNECTION_CHANGED messages carry the
 * type in arg1 and the status in arg2, and they are passed to the registered ConnectionListeners
 * only when that pair differs from the last one sent. The current pair is guarded by mLock, so
 * isConnected and isWifiConnected can be read from other threads. The download callbacks set
 * mIsDownloading and take or drop the lock, which needs the WAKE_LOCK permission and a connected
 * Wi-Fi network.
 */
package com.rallerel.imgo.connectivity;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;

import java.util.ArrayList;

/**
 * 网络状态监控。
 */
public class ConnectionManager implements DownloadStatusListener {
    
    /**
     * These are the codes mHandler switches on; it ignores any other code.
     */
    public static final int MSG_CONNECTION_CHANGED = 0;
    public static final int MSG_ACQUIRE_WIFILOCK_IF_NEEDED = 1;
    public static final int MSG_RELEASE_WIFILOCK = 2;
    
    private static final String TAG = "ConnectivityMgr";
    
    private Context mContext;
    private ArrayList<ConnectionListener> mListeners = new ArrayList<ConnectionListener>();
    private boolean mIsInitialized;
    private ConnectivityReceiver mReceiver;
    
    // Listener主线程中被调用。
    private int mNetworkType = NetworkUtil.TYPE_UNKNOWN;
    /**
     * This is the current pair, written only by dispatchConnectivityStatus under mLock. Until the
     * first message arrives it reads as unknown and disconnected.
     */
    private int mNetworkStatus = NetworkUtil.STATUS_DISCONNECTED;
    // Listener主线程中被调用。
    private int mPreviousNetworkType = NetworkUtil.TYPE_UNKNOWN;
    /**
     * This is the last pair sent to listeners, so a repeated identical report is not sent again.
     * Because it starts as unknown/disconnected, a first report of that same pair is never sent.
     */
    private int mPreviousNetworkStatus = NetworkUtil.STATUS_DISCONNECTED;
    
    /**
     * The download callbacks set this flag, and MSG_ACQUIRE_WIFILOCK_IF_NEEDED takes the Wi-Fi
     * lock only while it is true.
     */
    private boolean mIsDownloading;
    private WifiManager.WifiLock mWifiLock;
    /**
     * The permission is checked once, here in the constructor. When it is false, acquireWifiLock
     * and releaseWifiLock do nothing.
     */
    private boolean mHasWifiLockPermission;

    private Object mLock = new Object();
    
    private static ConnectionManager sInstance;
    
    /**
     * Field initializers, including mHandler declared further down, run before this body, so the
     * receiver gets a non-null handler.
     */
    private ConnectionManager(Context context) {
        LogUtil.d(TAG, "ConnectionManager Construct");
        
        mContext = context;
        mReceiver = new ConnectivityReceiver(mContext, mHandler);
        
        WifiManager wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "rallerel");
        
        PackageManager pm = mContext.getPackageManager();
        int ret = pm.checkPermission("android.permission.WAKE_LOCK", mContext.getPackageName());
        if (ret == PackageManager.PERMISSION_GRANTED) {
            mHasWifiLockPermission = true;
        } else {
            mHasWifiLockPermission = false;
        }
    }

    /**
     * The first caller's Context is kept for good, and later calls ignore their argument. The
     * first call also creates mHandler bound to that thread's Looper, so it must come from a
     * thread that has one.
     */
    public static synchronized ConnectionManager getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new ConnectionManager(context);
        }

        return sInstance;
    }
    
    // 保证主线程中被调用。
    public void setOnConnectivityChangeListener(ConnectionListener listener) {
        // The call is ignored before initialize and for a listener already added. A new listener
        // is called at once with the current pair, even if nothing has been sent yet.
        if (mIsInitialized && !mListeners.contains(listener)) {
            mListeners.add(listener);
            listener.onConnectivityChanged(mNetworkType, mNetworkStatus);
        }
    }
    
    public boolean isConnected() {
        synchronized(mLock) {
            return mNetworkStatus == NetworkUtil.STATUS_CONNECTED;
        }
    }
    
    public void initialize() {
        // This guard stops a second call from registering the receiver twice.
        if (!mIsInitialized) {
            mIsInitialized = true;
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			mContext.registerReceiver(mReceiver, intentFilter);
        }
    }
    
    public void unInitialize() {
        if (mIsInitialized) {
            mIsInitialized = false;
            
            // Pending messages are dropped so that no queued change reaches listeners or the Wi-Fi
            // lock after teardown. Listeners must be added again after a later initialize.
            mListeners.clear();
            mHandler.removeCallbacksAndMessages(null);
            mContext.unregisterReceiver(mReceiver);
        }
    }
    
    private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch(msg.what) {
                case MSG_CONNECTION_CHANGED:
                    LogUtil.d(TAG, "networkType:" + msg.arg1 + ", status:" + msg.arg2);
                    dispatchConnectivityStatus(msg.arg1, msg.arg2);
                    break;
                case MSG_ACQUIRE_WIFILOCK_IF_NEEDED:
                    // A download that started before Wi-Fi connected leaves the lock unheld. This
                    // message retries, but only while a download is still running.
                    if (mIsDownloading) {
                        acquireWifiLock();
                    }
                    break;
                case MSG_RELEASE_WIFILOCK:
                    releaseWifiLock();
                    break;
                default:
                    break;
            }
        }
    };
    
    private void dispatchConnectivityStatus(int networkType, int status) {
        synchronized(mLock) {
            mNetworkType = networkType;
            mNetworkStatus = status;
            LogUtil.d(TAG, "dispatchConnecvitivyStatus, mPreviousNetworkType:" + mPreviousNetworkType + ", mPreviousNetworkStatus:" + mPreviousNetworkStatus
                    + ", mNetworkType:" + mNetworkType + ", mNetworkStatus:" + mNetworkStatus);
            // Listeners are notified only on a change. If the previous pair is (WIFI, CONNECTED),
            // a new report of (WIFI, CONNECTED) notifies nobody, while (WIFI, DISCONNECTED)
            // notifies every listener. Callbacks run inside mLock, so another thread calling
            // isConnected waits until they return.
            if (mPreviousNetworkType != mNetworkType || mPreviousNetworkStatus != mNetworkStatus) {
                mPreviousNetworkType = mNetworkType;
                mPreviousNetworkStatus = mNetworkStatus;
                
                int i=0;
                for(ConnectionListener l : mListeners) {
                    l.onConnectivityChanged(mNetworkType, mNetworkStatus);
                    LogUtil.d("hjs", "dispatch:" + (i++));
                }
            }
        }
    }
    
    public boolean isWifiConnected() {
        synchronized(mLock) {
            return mNetworkType == NetworkUtil.TYPE_WIFI && mNetworkStatus == NetworkUtil.STATUS_CONNECTED;
        }
    }
    
    private void acquireWifiLock() {
        // The lock is skipped when already held, so repeated starts do not stack acquisitions that
        // a single release would not undo.
        if (mHasWifiLockPermission && isWifiConnected() && !mWifiLock.isHeld()) {
            mWifiLock.acquire();
        }
    }
    
    private void releaseWifiLock() {
        if (mHasWifiLockPermission && mWifiLock.isHeld()) {
            mWifiLock.release();
        }
    }

    @Override
    public void onDownloadStart() {
        mIsDownloading = true;
        acquireWifiLock();
    }

    @Override
    public void onDownloadFinish() {
        mIsDownloading = false;
        releaseWifiLock();
    }

    @Override
    public void onDownloadError() {
        mIsDownloading = false;
        releaseWifiLock();
    }
}
