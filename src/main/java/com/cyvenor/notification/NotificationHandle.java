/*
 * Bridges incoming push messages to the app. It turns a payload into a system notification whose
 * tap opens NotificationTempActivity, opens that activity directly for a message the system has
 * already shown, and sends arrival, show and click statistics events. Each statistics method
 * copies the message's JSON, adds "jgmsgid" and a "msgty" marker, and falls back to an empty
 * extension string when that JSON cannot be parsed. The marker is 1 when fields come from
 * notificationJson and 2 when they come from the raw payload. Registration ids are stored in
 * preferences and reported through PushAlertHelper, chosen by channel type. Failures inside each
 * method's try block are printed and swallowed rather than thrown back to the push layer.
 */
package com.cyvenor.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.AppContextHolder;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.AppGlobal;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.UserTokenUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.getui.PushSelfMsgEvent;
import com.rallerel.mpdt.statistics.self.GetuiPushEvent;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.push.domain.entity.PushMes;
import com.cyvenor.net.entity.PushNotificationEntity;
import com.cyvenor.notification.ui.NotificationTempActivity;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.push.domain.entity.PushMessage;
import com.cyvenor.push.domain.handler.PushHandler;
import com.cyvenor.ui.ImgoApplication;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHandle implements PushHandler {
    private static final String TAG = "NotificationHandle";
    private static final String HUAWEI_BRAND = "HUAWEI";
    private static final String HONOR_BRAND = "HONOR";

    public NotificationHandle() {
    }

    /**
     * Parses the payload into a PushMes; a null parse result ends the method with nothing shown or
     * reported. The tap intent carries the push, message and payload strings, with null turned
     * into "" so the activity never reads a missing extra as null. It also carries rom_type and a
     * fixed notification_type of 1.
     */
    @Override
    public void showMsg(final Context context, final PushMessage pushMsgEntity) {
        MLog.i("0", TAG, "NotificationTemp showMsg open");
        try {

            final PushMes message = JSON.parseObject(pushMsgEntity.payload, PushMes.class);
            if (message == null) {
                return;
            }

            Intent intent = new Intent();
            intent.setClass(context, NotificationTempActivity.class);
            intent.putExtra("push_id", pushMsgEntity.pushId == null ? "" : pushMsgEntity.pushId);
            intent.putExtra("msg_id", pushMsgEntity.msgId == null ? "" : pushMsgEntity.msgId);
            intent.putExtra("push_json", pushMsgEntity.payload == null ? "" : pushMsgEntity.payload);
            intent.putExtra("rom_type", pushMsgEntity.romType);
            intent.putExtra("notification_type", 1);
            // The request code is a random value in 0–9999 because PendingIntents for the same
            // component that differ only in extras match each other. A shared code would make
            // FLAG_UPDATE_CURRENT overwrite the extras of an earlier notification, and the same
            // holds if two messages draw the same number.
            PendingIntent pi = PendingIntent.getActivity(context, new Random().nextInt(10000), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // A separate random id in 0–9999 is used for the notification itself, so a later
            // message normally adds a new notification instead of replacing the last one.
            final PushNotifier notifier = new PushNotifier(context, pi, new Random().nextInt(10000));
            // Showing is posted to the main looper so it runs on the UI thread whatever thread
            // delivered the push. Title and image come from the parsed payload; the heading comes
            // from the app name resource.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifier.show(context.getResources().getString(R.string.mg_app_name),message.getTitle(),message.getImageUrl());
                }
            });
            // The arrival event (type 1) is sent right away on the calling thread, before the
            // posted show has necessarily run.
            GetuiPushEvent.createEvent(ImgoApplication.getContext()).sendData(1, pushMsgEntity.payload == null ? "" : pushMsgEntity.payload);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Used when the system has already displayed the notification. push_id and push_json come from
     * the parsed notificationJson, while msg_id and rom_type come from the message itself. A null
     * message does nothing; any Throwable, including one from a null or malformed
     * notificationJson, is logged with its message and swallowed.
     */
    @Override
    public void openActivity4Notification(Context context, PushMessage pushMsgEntity) {
        MLog.i("0", TAG, "NotificationTemp openActivity4Notification open");
        try {
            if (pushMsgEntity != null) {
                PushNotificationEntity mes = JSON.parseObject(pushMsgEntity.notificationJson, PushNotificationEntity.class);
                MLog.i("0", TAG, "NotificationTemp openActivity4Notification  pushMsgEntity :" + pushMsgEntity + ",mes:" + mes);

                Intent tmpIntent = new Intent(context, NotificationTempActivity.class);
                tmpIntent.putExtra("push_id", mes.push_id == null ? "" : mes.push_id);
                tmpIntent.putExtra("msg_id", pushMsgEntity.msgId == null ? "" : pushMsgEntity.msgId);
                tmpIntent.putExtra("push_json", mes.push_json == null ? "" : mes.push_json);
                tmpIntent.putExtra("rom_type", pushMsgEntity.romType);
                tmpIntent.putExtra("notification_type", 1);
                // Needed because the context may not be an Activity, and such a context cannot
                // start an activity outside a new task.
                tmpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(tmpIntent);
            }
        } catch (Throwable throwable) {
            MLog.i("0", TAG, "NotificationTemp openActivity4Notification  throwable:" + throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    /**
     * Records msgId as both the last and the to-report push id in AppGlobal before any JSON work,
     * so both are set even if building the event fails. The "ma" event carries the payload plus
     * jgmsgid and msgty 2: payload {"t":"x"} with msgId "m1" gives
     * {"t":"x","jgmsgid":"m1","msgty":2}. A non-JSON payload leaves ext "", but the event and the
     * arrive-count feedback are still sent.
     */
    @Override
    public void reportMessageClick(PushMessage pushMsgEntity) {
        AppGlobal.getInstance().lastPushMsgId = pushMsgEntity.msgId;
        AppGlobal.getInstance().reportPushMsgId = pushMsgEntity.msgId;

        try {
            String ext = "";
            try {
				JSONObject jsonObject = new JSONObject(pushMsgEntity.payload);
				jsonObject.put("jgmsgid", pushMsgEntity.msgId);
				jsonObject.put("msgty", 2);
				ext = jsonObject.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
        	EventClickData eventClickData = new EventClickData("ma",ext);
        	ClickEvent.createEvent(ImgoApplication.getContext()).reportData(eventClickData);
            PushSelfMsgEvent.sendFeedbackMessage(PushSelfMsgEvent.EVENT_ARRIVE_NUM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the "ma" event from push_json inside notificationJson, with msgty 1. msgid is added
     * only when push_id is non-empty, and a null msgId becomes "". So push_json {"a":1}, push_id
     * "p" and msgId null yield {"a":1,"msgid":"p","jgmsgid":"","msgty":1}. A null message sends
     * nothing.
     */
    @Override
    public void reportMessageReceived(PushMessage pushMessage) {
        LogUtil.debug(TAG, "msgReceivedReport4Notification  pushMsgEntity:" + pushMessage);

        if (pushMessage != null) {
            try {
                PushNotificationEntity mes = JSON.parseObject(pushMessage.notificationJson, PushNotificationEntity.class);
                String ext = "";
                try {
                    JSONObject jsonObject = new JSONObject(mes.push_json);
                    if(!TextUtils.isEmpty(mes.push_id)){
                        jsonObject.put("msgid", mes.push_id);
                    }
                    jsonObject.put("jgmsgid", pushMessage.msgId == null ? "" : pushMessage.msgId);
                    jsonObject.put("msgty", 1);
                    ext = jsonObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventClickData eventClickData = new EventClickData("ma",ext);
                ClickEvent.createEvent(ImgoApplication.getContext()).reportData(eventClickData);
                PushSelfMsgEvent.sendFeedbackMessage(PushSelfMsgEvent.EVENT_ARRIVE_NUM);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void reportNotificationShown(PushMessage pushMsgEntity) {
        try {
            // Nothing is reported when notifications are turned off for the app, so the show count
            // only covers notifications the system lets appear.
            boolean enabled = NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled();
            if(enabled){
                String ext = "";
                try {
                    // Only JSONException is caught here, leaving ext as "". Any other failure
                    // falls to the outer catch and skips both the "ms" event and the show-count
                    // feedback.
                    JSONObject jsonObject = new JSONObject(pushMsgEntity.payload);
                    if(!TextUtils.isEmpty(pushMsgEntity.pushId)){
                        jsonObject.put("msgid", pushMsgEntity.pushId);
                    }
                    jsonObject.put("jgmsgid", pushMsgEntity.msgId);
                    jsonObject.put("msgty", 2);
                    ext = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            	EventClickData eventClickData = new EventClickData("ms",ext);
            	ClickEvent.createEvent(AppContextHolder.getContext()).reportData(eventClickData);
                PushSelfMsgEvent.sendFeedbackMessage(PushSelfMsgEvent.EVENT_SHOW_NUM);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Channel type 2 saves regId as "push_cid" and reports it with "appstart". Any other channel
     * type saves it as the ROM reg id, stores the channel type and reports with "romRegister".
     * Both branches do the same work; in debug builds, or with debug enabled, it runs outside this
     * method's own try block. Otherwise a Throwable is printed and sent to CrashReporter with the
     * current activity stack.
     */
    @WithTryCatchRuntime
    @Override
    public void regIdReport(PushMessage pushMsgEntity) {
        if (UserTokenUtil.isDebugEnabled() || "debug".equals(UserTokenUtil.getBuildType())) {
            if(pushMsgEntity.channelType == 2){
                PreferencesUtil.putString("push_cid", pushMsgEntity.regId);
                PushAlertHelper.getInstance().reportPushRegid("appstart");
            } else {
                UserTokenUtil.setRomPushRegId(pushMsgEntity.regId);
                PreferencesUtil.putInt("pref_key_push_mf_channel_type", pushMsgEntity.channelType);
                PushAlertHelper.getInstance().reportPushRegid("romRegister");
            }
        } else {
            try {
                // 所有注册regid都汇报
                if (pushMsgEntity.channelType == 2) {
                    PreferencesUtil.putString("push_cid", pushMsgEntity.regId);
                    PushAlertHelper.getInstance().reportPushRegid("appstart");
                } else {
                    UserTokenUtil.setRomPushRegId(pushMsgEntity.regId);
                    PreferencesUtil.putInt("pref_key_push_mf_channel_type", pushMsgEntity.channelType);
                    PushAlertHelper.getInstance().reportPushRegid("romRegister");
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();

                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private static boolean isHuawei() {
        boolean huawei = false;
        try {
            MLog.i("0", TAG, "NotificationTemp isHuawei Build.MANUFACTURER:" + Build.MANUFACTURER + ",Build.BRAND:" + Build.BRAND);
            String brand = Build.BRAND;
            if (((!TextUtils.isEmpty(brand)) && (brand.toUpperCase().contains(HUAWEI_BRAND) || brand.toUpperCase().contains(HONOR_BRAND))) || Build.MANUFACTURER.toUpperCase().contains(HUAWEI_BRAND)) {
                huawei = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return huawei;
    }
}
