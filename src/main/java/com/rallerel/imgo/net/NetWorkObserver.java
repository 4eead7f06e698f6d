/*
 * Watches connectivity broadcasts through a weakly held context, sorts the network into wifi,
 * mobile or none, and tells a single listener only when the type differs from the last one seen.
 * registerObserver must be called to start listening; it first records the current type as the
 * baseline. Changes are reported through a Handler after a one-second delay, and a newer change
 * cancels the pending one. unregisterObserver stops the receiver and resets the baseline, while
 * destroy also drops any pending report. The static helpers classify the active network and name a
 * type, and they do not need an instance.
 */
package com.rallerel.imgo.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.log.MLog;

import java.lang.ref.WeakReference;

/************************************************************************/
/* 网络状态监听													                                          */
/************************************************************************/
public class NetWorkObserver {
	private static final String TAG = "NetWorkObserver";
	
	private WeakReference<Context> mContextWeakReference;
	private NetworkChangeReceiver networkReceiver;
	private OnNetworkChangeListener mOnNetworkChangeListener;
	/**
	 * Baseline for change detection; this wifi value holds only until registerObserver replaces it
	 * with a real snapshot.
	 */
	private int mOldNetworkType = OnNetworkChangeListener.TYPE_WIFI;
	/**
	 * Created on the constructing thread's Looper, so the observer must be built on a thread that
	 * has one, and the listener is called on that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Written by the receiver and read by mRunnable when it runs, so the type delivered is the
	 * latest one at the end of the delay.
	 */
	private int currentType;
	
	private Runnable mRunnable = new Runnable() {
        public void run() {
            if (mOnNetworkChangeListener != null) {
                mOnNetworkChangeListener.onChange(currentType);
            }
        }
    };
    
	public NetWorkObserver(Context context) {
		mContextWeakReference=new WeakReference<Context>(context);
	}

	public void setOnNetworkChangeListener(OnNetworkChangeListener mOnNetworkChangeListener) {
		this.mOnNetworkChangeListener = mOnNetworkChangeListener;
	}

	public void registerObserver() {
		Context context = mContextWeakReference.get();
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.setPriority(1000);
            networkReceiver = new NetworkChangeReceiver();
            // Taken before registering, so a broadcast that reports the same type as at
            // registration is ignored.
            mOldNetworkType = getCurrentNetworkType();
            context.registerReceiver(networkReceiver, filter);
        }
	}

    public void unregisterObserver() {
        Context context = mContextWeakReference.get();
        if (context != null) {
            // The null check turns repeated calls into no-ops; the catch absorbs the error
            // unregisterReceiver raises for a receiver that is not registered.
            if(networkReceiver != null){
                try{
                    context.unregisterReceiver(networkReceiver);
                }catch(Exception e){
                    e.printStackTrace();
                }
                networkReceiver = null;
            }
            mOldNetworkType = OnNetworkChangeListener.TYPE_WIFI;
        }
    }
    public void destroy() {
        unregisterObserver();
        if (handler != null) {
            handler.removeCallbacks(mRunnable);
        }
    }
	
	private class NetworkChangeReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
        	// EXTRA_NO_CONNECTIVITY true means no network; if the extra is absent it defaults to
        	// false, and the type is then queried.
        	boolean hasNetwork = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)?false:true;
        	if(!hasNetwork){
        		currentType = OnNetworkChangeListener.TYPE_NO_NETWORK;
        		if (mOldNetworkType != currentType) {
                    mOldNetworkType = currentType;
                    sendNetworkChangeMsg();
                }
        	}else{
        		// Example: baseline wifi (1), broadcast for mobile gives 0; since 0 != 1 the
        		// baseline becomes 0 and a report is scheduled.
        		currentType = getCurrentNetworkType();
        		if (mOldNetworkType != currentType) {
                    mOldNetworkType = currentType;
                    sendNetworkChangeMsg();
                }
        	}
        }
    }

    private void sendNetworkChangeMsg() {
        // Debounces: wifi→none→mobile within one second yields a single onChange(TYPE_MOBILE).
        handler.removeCallbacks(mRunnable);
        handler.postDelayed(mRunnable, 1000);
    }

	public static int getCurrentNetworkType() {
		NetworkInfo networkInfo = null;
		// Uses the application context, so it works without an instance and after the weak context
		// is gone.
		ConnectivityManager cm = ((ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE));
		try {
			if (cm != null) {
				networkInfo = cm.getActiveNetworkInfo();
			}
		} catch (Exception e) {
		    MLog.e("0", TAG, "[getCurrentNetworkType-error]" + e.getMessage());
		}
		if (networkInfo == null || !networkInfo.isConnected()) {
			return OnNetworkChangeListener.TYPE_NO_NETWORK;
		}
		// Connected networks that are neither wifi nor mobile (for example ethernet) are reported
		// as TYPE_NO_NETWORK.
		return (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) ? OnNetworkChangeListener.TYPE_WIFI : (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) ? OnNetworkChangeListener.TYPE_MOBILE
				: OnNetworkChangeListener.TYPE_NO_NETWORK;
	}
	public static String getCurrentNetworkString() {
	    return getString(getCurrentNetworkType());
	}
	   /**
	    * Types outside the three constants map to "Unknown".
	    */
	   public static String getString(int netWorkType){
	        switch (netWorkType) {
	            case OnNetworkChangeListener.TYPE_WIFI:
	                return "Wifi";
	            case OnNetworkChangeListener.TYPE_MOBILE:
	                return "Mobile";
	            case OnNetworkChangeListener.TYPE_NO_NETWORK:
	                return "No Network";
	            default:
	                return "Unknown";
	        }
	    }
	public interface OnNetworkChangeListener {
		int TYPE_MOBILE = 0;
		int TYPE_NO_NETWORK = 2;
		int TYPE_WIFI = 1;

		public void onChange(int type);
	}
}
