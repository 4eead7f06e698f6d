/*
 * Receives connectivity broadcasts and calls init on a static list of network listeners. The
 * constructor seeds that list with the NetworkMonitor and NetworkAwareResolver singletons without
 * adding duplicates. register is guarded by a static flag; it hands the context to NetworkMonitor,
 * registers the shared instance for CONNECTIVITY_ACTION and notifies the listeners at once.
 * onReceive notifies only when an active network exists, and at most once per 5 s. All state is
 * static and shared by every instance.
 */
package com.cyvenor.irouting.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.cyvenor.irouting.NetworkAwareResolver;
import com.cyvenor.irouting.utils.HttpDnsLogger;

import java.util.ArrayList;

public class NetworkStateReceiver extends BroadcastReceiver{

    /**
     * Shared by every instance; the contains checks in the constructor keep each singleton in the
     * list only once.
     */
    private static ArrayList<NetworkListener> listeners = new ArrayList<>();

    /**
     * Starts at 0, so the first broadcast always gets past the 5 s check.
     */
    private static long lastChangeTime = 0l;

    private static NetworkStateReceiver instance = null;

    /**
     * Set before registering, so any later register call does nothing; no code here resets it.
     */
    private static boolean sRegisteReceiver = false;

    /**
     * Lazily creates one shared receiver; synchronized so that concurrent callers get the same
     * object.
     */
    public synchronized static NetworkStateReceiver getInstance() {
        if(instance == null) {
            instance = new NetworkStateReceiver();
        }
        return  instance;
    }

    /**
     * Public, so any instance built directly also seeds the shared listener list; the duplicate
     * checks make this harmless.
     */
    public NetworkStateReceiver() {
        if (!listeners.contains(NetworkMonitor.getInstance())) {
            listeners.add(NetworkMonitor.getInstance());
        }
        if (!listeners.contains(NetworkAwareResolver.getInstance())) {
            listeners.add(NetworkAwareResolver.getInstance());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long curentChangeTime = System.currentTimeMillis();
        // Any broadcast within 5000 ms of the last one that notified the listeners is dropped,
        // whatever its action.
        if((curentChangeTime - lastChangeTime) < 5000) {
            HttpDnsLogger.v("[httpdns.net-v1.0.6]", "NetworkState too fast, Time : " + curentChangeTime);
            return;
        }

        if(TextUtils.equals(intent.getAction(),ConnectivityManager.CONNECTIVITY_ACTION)){
            NetworkInfo netInfo = getNetworkInfo(context);
            // Listeners run only when an active network exists, so losing connectivity notifies no
            // one and starts no 5 s window: the next network is taken at once.
            if(netInfo != null){
                lastChangeTime  = curentChangeTime;
                notifyListeners();
            }
        }


    }

    /**
     * Synchronized on the class, the same lock that register and getInstance use, so this loop
     * never overlaps those calls; null entries are logged and skipped.
     */
    public synchronized static void notifyListeners() {
        if(listeners.size() > 0) {
            for(NetworkListener listener : listeners) {
                if(listener != null) {
                    listener.init();
                } else {
                    HttpDnsLogger.e("[httpdns.net-v1.0.6]", "instance is null");
                }
            }
        }
    }

    /**
     * Returns null for a null context or a missing connectivity service, and otherwise the active
     * network, which may itself be null.
     */
    public static NetworkInfo getNetworkInfo(Context context){
        if(context == null){
            return null;
        }
        ConnectivityManager connectivityManager= (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager == null? null:connectivityManager.getActiveNetworkInfo();
    }

    public synchronized static void register(Context context){
        HttpDnsLogger.v("[httpdns-v1.0.6]", "sRegisteReceiver : " + sRegisteReceiver);
        if(!sRegisteReceiver){
            sRegisteReceiver = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            NetworkMonitor.initContext(context);
            context.registerReceiver(getInstance(),filter);
            // Notifies the listeners right away, without waiting for a broadcast and without
            // setting lastChangeTime, so the first broadcast is not throttled by this call.
            notifyListeners();
        }
    }
}
