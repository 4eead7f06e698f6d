/*
 * Only COMMAND_PROCESS triggers work. The work copies push_id, msg_id, push_json and
 * notification_type into a new-task activity intent, posted 300 ms later on a Handler made in
 * onCreate. A field holding the service lets the delayed Runnable start the activity and stop the
 * service. onDestroy clears pending callbacks, so no launch happens after the service is gone.
 */
package com.cyvenor.push;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.rallerel.imgo.log.MLog;
import com.cyvenor.notification.ui.NotificationTempActivity;

/**
 * Opens NotificationTempActivity with the push extras after a short delay, then stops itself.
 */
@Deprecated
public class PushTempService extends Service {
    /**
     * Int extra that selects the action; any value other than COMMAND_PROCESS, including a missing
     * extra read as -1, is ignored.
     */
    public static final String KEY_COMMAND = "key_push_service_command";

    public static final int COMMAND_PROCESS = 1;

    private static final String TAG = "PushTempService";

    private Handler handler;

    /**
     * Holds this instance so the delayed Runnable can use it as the Context and call stopSelf.
     */
    private PushTempService service;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MLog.i("0", TAG, "[PushTempService] NotificationTemp onCreate");
        service = this;
        // Created in onCreate, which runs on the main thread, so posted work runs on the main
        // looper.
        handler = new Handler();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MLog.i("0", TAG, "[PushTempService] NotificationTemp onStartCommand :" + intent);
        processCommand(intent);
        // The base implementation's return value sets the restart mode; a restart can deliver a
        // null intent, which processCommand ignores.
        return super.onStartCommand(intent, flags, startId);
    }

    private void processCommand(final Intent command) {
        try {
            if (command == null) return;
            int cmd = command.getIntExtra(KEY_COMMAND, -1);
            if (cmd == COMMAND_PROCESS) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent tmpIntent = new Intent(service, NotificationTempActivity.class);
                            // A missing type becomes -1 and is passed on as is; absent string
                            // extras are copied as null.
                            int type = command.getIntExtra("notification_type",-1);
                            MLog.i("0", TAG, "[PushTempService] NotificationTemp processCommand type:" + type);
                            tmpIntent.putExtra("push_id", command.getStringExtra("push_id"));
                            tmpIntent.putExtra("msg_id", command.getStringExtra("msg_id"));
                            tmpIntent.putExtra("push_json", command.getStringExtra("push_json"));
                            tmpIntent.putExtra("notification_type",type);
                            tmpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            service.startActivity(tmpIntent);

                            // stopSelf() without a start id stops the service regardless of other
                            // commands, and the resulting onDestroy drops any runnables still
                            // pending.
                            service.stopSelf();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        MLog.i("0", TAG, "[PushTempService] NotificationTemp onDestroy :");
    }
}
