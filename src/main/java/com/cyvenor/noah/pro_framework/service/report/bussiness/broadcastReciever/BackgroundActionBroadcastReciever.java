/*
 * Listens for the system broadcast that closes system dialogs and routes each one by app state:
 * while ScreenStateMonitor reports the app in the foreground, ActionReporter reports a background
 * action; otherwise ScreenStateMonitor handles the event itself. register and unregister work as a
 * pair. The receiver is registered on the Activity's application context, and only a weak
 * reference to that Activity is kept so a later unregister call can be matched to it.
 */
package com.cyvenor.noah.pro_framework.service.report.bussiness.broadcastReciever;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.cyvenor.noah.pro_framework.service.report.bussiness.monitor.ActionReporter;
import com.cyvenor.noah.pro_framework.service.report.bussiness.monitor.ScreenStateMonitor;

import java.lang.ref.WeakReference;

public class BackgroundActionBroadcastReciever extends BroadcastReceiver{

    public static final String ACTION_CLOSE_SYSTEM_DIALOGS = "android.intent.action.CLOSE_SYSTEM_DIALOGS";

    private WeakReference<Activity> activityRef;
    /**
     * Set once a register attempt has run, even if registerReceiver threw, so a second register
     * call does nothing until unregister clears it.
     */
    private boolean registered;


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(TextUtils.equals(action, ACTION_CLOSE_SYSTEM_DIALOGS)){
            if(ScreenStateMonitor.getInstance().isForeground()){
                ActionReporter.getInstance().reportBackgroundAction();
            }else{
                ScreenStateMonitor.getInstance().handleCloseSystemDialogs();
            }
        }
    }

    public void register(Activity activity){
        if(!registered){
            try {
                // 监听器注册在ApplicationContext中,注销时也使用同一个Context
                Context appContext = activity.getApplicationContext();
                IntentFilter filter = new IntentFilter(ACTION_CLOSE_SYSTEM_DIALOGS);
                appContext.registerReceiver(this, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            registered = true;
            activityRef = new WeakReference<>(activity);
        }
    }

    public void unregister(Activity activity){
        // Only the Activity that registered can unregister; a different Activity, or one already
        // collected, leaves the receiver registered.
        Activity oldActivity = activityRef != null ? activityRef.get() : null;
        if(registered && oldActivity == activity){
            try {
                Context appContext = activity.getApplicationContext();
                appContext.unregisterReceiver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            registered = false;
            activityRef = null;
        }
    }
}
