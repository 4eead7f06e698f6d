/*
 * Decides whether to show a dialog that asks the user to turn on push notifications, shows it, and
 * reports what the user does. A call to checkPushAlertDialogShow stores the alert type, cntp and a
 * weakly held callback on the singleton. Unless the type is 4, it first sends the current
 * notification switch to the credits endpoint, and every outcome of that request then leads to the
 * push alert info request. The info result goes through PushAlertHttpCallback, which checks the
 * data and the context, registers an event-bus observer and shows the dialog. A positive click
 * sets waitingForSettings; when the observer later receives module 1179648, event 1, it reads the
 * notification switch again and reports the result. The singleton fields carry state between these
 * steps, so the most recent call's values are the ones later callbacks read.
 */
package com.cyvenor.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mgevent.MGEventObserver;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.UserTokenUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.data.EventGetUiData;
import com.rallerel.mpdt.data.EventPushAlertData;
import com.rallerel.mpdt.data.PushAlertValue;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.PushAlertEvent;
import com.rallerel.mpdt.statistics.self.GetuiPushEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.PushAlertNotifyEvent;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.net.entity.CreditsPushAlertEntity;
import com.cyvenor.net.entity.PushAlertEntity;
import com.cyvenor.push.registration.RegistrationIdProvider;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.cv.lob.BaseCvLob;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.setting.push.PushSettingActivity;
import com.cyvenor.widget.AlertDialogBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All request and dialog state lives in instance fields of one shared instance, and the nested
 * callbacks read those fields when they run rather than when they were created.
 */
public class PushAlertHelper {
    public static final String TAG = "PushAlertHelper";

    /** 推送引导类型 */
    public static class PushAlertTypes {
        /**
         * Type 4 is the one branch that skips the credits request in checkPushAlertDialogShow, and
         * it is the only type that reports a score click on the positive button.
         */
        static final byte ALERT_TYPE_1 = 0x01;
        static final byte ALERT_TYPE_2 = 0x02;
        static final byte ALERT_TYPE_3 = 0x03;
        static final byte ALERT_TYPE_4 = 0x04;
        static final byte ALERT_TYPE_5 = 0x05;
        static final byte ALERT_TYPE_6 = 0x06;

        /**
         * SOURCE retention means only lint checks these values; at run time any int is accepted,
         * and getAlertTypeValue maps every value outside 1 to 3 to UNKNOWN.
         */
        @IntDef({ALERT_TYPE_1, ALERT_TYPE_2, ALERT_TYPE_3,
                ALERT_TYPE_4, ALERT_TYPE_5, ALERT_TYPE_6})
        @Retention(RetentionPolicy.SOURCE)
        public @interface AlertType {
        }
    }

    /** 大数据上报的事件值 */
    public static class PushAlertSources {
        /**
         * These values fill both the evt and the operate fields of big-data reports, as in the
         * observer, which passes SOURCE_3 or SOURCE_4 as operate.
         */
        public static final byte UNKNOWN = 0x00;
        public static final byte SOURCE_1 = 0x01;
        public static final byte SOURCE_2 = 0x02;
        public static final byte SOURCE_3 = 0x03;
        public static final byte SOURCE_4 = 0x04;

        @IntDef({UNKNOWN, SOURCE_1, SOURCE_2, SOURCE_3, SOURCE_4})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Source {
        }
    }
    /**
     * 弹窗事件回调
     */
    public interface PushAlertDialogEventCb {
        /**
         * Called only through finishDialogEvent(false), when no dialog will be shown; once a
         * dialog is shown the callback is dropped without being called.
         */
        void onDialogEventClosed();
    }

    /**
     * Compared to Build.MANUFACTURER with TextUtils.equals, so a match is exact and
     * case-sensitive.
     */
    private static final String MANUFACTURER_XIAOMI = "Xiaomi";
    private static final String MANUFACTURER_HUAWEI = "Huawei";
    private static final String MANUFACTURER_OPPO = "OPPO";
    private static final String MANUFACTURER_VIVO = "vivo";

    private PushAlertHelper() {
    }

    private static PushAlertHelper instance;

    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each creating one; after onDestroy clears the field, the
     * next call builds a fresh helper with default field values.
     */
    public static PushAlertHelper getInstance() {
        if (CommonUtil.isNull(instance)) {
            synchronized (PushAlertHelper.class) {
                if (CommonUtil.isNull(instance)) {
                    instance = new PushAlertHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Passed unchanged to the cv report sent each time a dialog is built.
     */
    private String mCntp;
    /**
     * Created lazily from the application context and shared by both the credits request and the
     * alert info request.
     */
    private TaskStarter mTaskStarter;
    /**
     * Set by each check call, switched to 4 when the credits response has state 0, sent as the
     * alertType request parameter, and read by every report.
     */
    int mAlertType = 0;
    /** 来源是否为积分*/
    boolean fromCreditsPush;
    /** 是否正在打开系统通知开关 */
    private boolean waitingForSettings = false;
    /**
     * Set from cpn just before a dialog is built and sent as the first field of every
     * PushAlertValue.
     */
    private int alertNumber = 0;
    /**
     * @param context 上下文
     */
    @WithTryCatchRuntime
    public void checkPushAlertDialogShow(Context context, @PushAlertTypes.AlertType int alertType, String cpn, String cntp){
        // Passing a null callback clears any callback left over from an earlier call, so that
        // caller is not told when its request ends.
        checkPushAlertDialogShow(context, alertType, cpn, cntp, null);
    }

    private PushAlertDialogEventCb dialogEventCb;
    /**
     * 弹窗事件回调弱引用
     */
    private class WeakDialogEventCb implements PushAlertDialogEventCb {
        /**
         * Held weakly so the long-lived singleton does not keep the caller alive; if the caller
         * has been collected, the closed notification is skipped.
         */
        private final WeakReference<PushAlertDialogEventCb> dialogEventRef;
        private WeakDialogEventCb(PushAlertDialogEventCb cb) {
            dialogEventRef = new WeakReference<>(cb);
        }

        @Override
        public void onDialogEventClosed() {
            PushAlertDialogEventCb cb = dialogEventRef.get();
            if(cb != null) {
                cb.onDialogEventClosed();
            }
        }
    }
    /**
     * @param context    上下文
     * @param alertType  推送引导原因
     */
    @WithTryCatchRuntime
    public void checkPushAlertDialogShow(Context context, @PushAlertTypes.AlertType int alertType, String cpn, String cntp, PushAlertDialogEventCb cb) {
        mAlertType = alertType;
        fromCreditsPush = false;
        mCntp = cntp;
        // Each call replaces the previous callback, so only the latest caller can be notified.
        if(cb != null) {
            dialogEventCb = new WeakDialogEventCb(cb);
        } else {
            dialogEventCb = null;
        }
        // Type 4 goes straight to the alert info request; every other type waits for the credits
        // request, which may change mAlertType to 4 before the info request reads it.
        if (mAlertType != PushAlertTypes.ALERT_TYPE_4) {
            // 非积分拉取
            requestCreditsPush(context, cpn);
        } else {
            //积分拉取
            requestPushAlertInfo(new PushAlertHttpCallback(context, cpn));
        }
    }

    /**
     * True only when the maker name exactly equals one of the four constants.
     */
    private static boolean isSpecialManufacturer() {
        return TextUtils.equals(Build.MANUFACTURER, MANUFACTURER_HUAWEI)
                || TextUtils.equals(Build.MANUFACTURER, MANUFACTURER_OPPO)
                || TextUtils.equals(Build.MANUFACTURER, MANUFACTURER_VIVO)
                || TextUtils.equals(Build.MANUFACTURER, MANUFACTURER_XIAOMI);
    }

    @WithTryCatchRuntime
    public static void goSystemNotificationSettingPage(Context context) {
        // Returns without opening any page when context is null, so the fallback below cannot run
        // on a null context.
        if (CommonUtil.isNull(context)) {
            return;
        }

        boolean hasSuccess = false;
        try {
            // On API 26 and above, the app notification settings page is opened with the
            // package-name extra, and the uid is also put under the channel-id key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", ImgoApplication.getContext().getPackageName());
                intent.putExtra("android.provider.extra.CHANNEL_ID", ImgoApplication.getContext().getApplicationInfo().uid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                hasSuccess = CommonUtil.startActivitySafely(context, intent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0 --  7.1需要适配的接口
                Intent intent = new Intent();
                // From API 21 to 25, the same action gets the legacy app_package and app_uid
                // extras plus the newer package key.
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", ImgoApplication.getContext().getPackageName());
                intent.putExtra("app_uid", ImgoApplication.getContext().getApplicationInfo().uid);
                intent.putExtra("android.provider.extra.APP_PACKAGE", ImgoApplication.getContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                hasSuccess = CommonUtil.startActivitySafely(context, intent);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                //4.4
                Intent intent = new Intent();
                // On 4.4 only the general app details page for this package is opened.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("package:" +ImgoApplication.getContext().getPackageName()));
                hasSuccess = CommonUtil.startActivitySafely(context, intent);
            } else {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                hasSuccess = CommonUtil.startActivitySafely(context, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fallback runs only on the four listed makers when the first launch did not report
        // success; it uses the caller context's package name, and its own result is ignored.
        if (!hasSuccess && isSpecialManufacturer()) {
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            CommonUtil.startActivitySafely(context, localIntent);
        }
    }
    @WithTryCatchRuntime
    private void requestCreditsPush(Context context, String cpn) {
        ImgoHttpParams params = new ImgoHttpParams();
        // switch is sent as 1 when notifications are enabled for the app and 0 otherwise.
        params.put("switch", NotificationManagerCompat.from(ImgoApplication.getContext()).areNotificationsEnabled() ? 1 : 0);
        if (mTaskStarter == null) {
            mTaskStarter = new TaskStarter(ImgoApplication.getContext());
        }
        mTaskStarter.startTask("https://credits.bz.video.example/user/pushTask", params, new ImgoHttpCallBack() {
            @Override
            public java.lang.reflect.Type getResultType() {
                // The network layer parses the body as DataBean, which is why each callback below
                // casts to that type.
                return CreditsPushAlertEntity.DataBean.class;
            }

            @Override
            public void success(Object object) {
                onCreditsLoaded((CreditsPushAlertEntity.DataBean) object);
            }

            @Override
            public void previewCache(Object object) {
                onCacheLoaded((CreditsPushAlertEntity.DataBean) object);
            }

            @Override
            public void failed(@Nullable Object object, int what, int errorType, @Nullable String message, @Nullable Throwable t) {
                onCreditsFailed((CreditsPushAlertEntity.DataBean) object, what, errorType, message, t);
            }

            // Cached credits data is ignored, so only the network result decides what happens
            // next.
            public void onCacheLoaded(CreditsPushAlertEntity.DataBean data) {
            }

            public void onCreditsLoaded(CreditsPushAlertEntity.DataBean data) {
                // A response with state 0 makes the request credits-sourced by switching
                // mAlertType to 4 before the info request reads it. For example, a call with type
                // 2 and state 0 sends alertType=4; any other state keeps 2.
                if(data != null &&
                        data.state == 0) {
                    // 积分接口有值 认为从积分拉取
                    mAlertType = PushAlertTypes.ALERT_TYPE_4;
                    requestPushAlertInfo(new PushAlertHttpCallback(context, cpn));
                } else {
                    // 积分接口无值 直接走业务逻辑
                    requestPushAlertInfo(new PushAlertHttpCallback(context, cpn));
                }
            }

            // Failure still continues to the info request, so the caller's callback is always
            // settled by PushAlertHttpCallback.
            public void onCreditsFailed(@Nullable CreditsPushAlertEntity.DataBean object, int what, int errorType, @Nullable String message, @Nullable Throwable t) {
                // 无论请求失败与否 都要走 业务逻辑
                requestPushAlertInfo(new PushAlertHttpCallback(context, cpn));
            }
        });
    }

    /**
     * 请求推送引导弹窗信息
     */
    final void requestPushAlertInfo(CreditsPushCallback callback) {
        // Parameters are read when the request starts, so alertType already includes any override
        // made by the credits response.
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("sver", AppBaseInfoUtil.getOsVersionWithAphone());
        params.put("aver", AppBaseInfoUtil.getVersionNameByTablet());
        params.put("alertType", mAlertType);
        params.put("switchapp", AppBaseInfoUtil.getSystemSwitchState());
        params.put("switchglobal", AppBaseInfoUtil.getSystemSwitchState());
        params.put("device", "aphone");
        params.put("did", AppBaseInfoUtil.getDeviceId());
        if (mTaskStarter == null) {
            mTaskStarter = new TaskStarter(ImgoApplication.getContext());
        }
        // Caching is enabled for this request, but previewCache does nothing, so only the network
        // result can show a dialog.
        mTaskStarter.setCacheEnabled(true).startTask("http://mpns.api.video.example/v2/mpns/pushAlert/info", params, new ImgoHttpCallBack() {
            @Override
            public java.lang.reflect.Type getResultType() {
                return PushAlertEntity.class;
            }

            @Override
            public void failed(@Nullable Object object, int what, int errorType, @Nullable String message, @Nullable Throwable t) {
                onAlertFailed((PushAlertEntity) object, what, errorType, message, t);
            }

            @Override
            public void previewCache(Object object) {
                onCacheLoaded((PushAlertEntity) object);
            }

            @Override
            public void success(Object object) {
                onAlertLoaded((PushAlertEntity) object);
            }

            public void onCacheLoaded(PushAlertEntity alertEntity) {
            }

            public void onAlertLoaded(PushAlertEntity alertEntity) {
                // A non-null entity with non-null data goes to onDataLoaded; a null entity or
                // missing data goes to onNoData, and both paths settle the caller's callback.
                if (!CommonUtil.isNull(alertEntity) && !CommonUtil.isNull(alertEntity.data)) {
                    callback.onDataLoaded(alertEntity);
                } else {
                    callback.onNoData(alertEntity);
                }
            }

            public void onAlertFailed(@Nullable PushAlertEntity alertEntity, int what, int errorType, @Nullable String message, @Nullable Throwable t) {
                // Default failure handling runs first, then the callback settles the dialog event
                // as not shown.
                super.failed(alertEntity, what, errorType, message, t);
                callback.onRequestFailed();
            }
        });
    }

    /**
     * 获取push信息回调
     */
    interface CreditsPushCallback {
        /**
         * Every outcome of the alert info request reaches exactly one of these three methods.
         */
        void onNoData(PushAlertEntity alertEntity);

        void onDataLoaded(PushAlertEntity alertEntity);

        void onRequestFailed();
    }
    /**
     * 获取push信息回调
     */
     class PushAlertHttpCallback implements CreditsPushCallback {
        /**
         * The context is held weakly so a pending request does not keep an activity alive; if it
         * has been collected by the time the response arrives, no dialog is shown.
         */
        private final WeakReference<Context> mWeakReference;
        private final String mCpn;

        PushAlertHttpCallback(Context context, String cpn) {
            this.mWeakReference = new WeakReference<>(context);
            mCpn = cpn;
        }

        @Override
        public void onNoData(PushAlertEntity alertEntity) {
            finishDialogEvent(false);
        }

        @Override
        public void onDataLoaded(PushAlertEntity alertEntity) {
            if (alertEntity != null && alertEntity.data != null) {
                Context context = mWeakReference.get();
                // Stored on the helper before the checks below; the builder and the positive click
                // read it later to choose between the in-app settings screen (style 1) and the
                // system settings page.
                showStyle = alertEntity.data.showStyle;

                // With neither alert variant present there is nothing to show, so the caller is
                // told the event closed.
                if (!CommonUtil.isNotNull(alertEntity.data.appSwitchAlert) && !CommonUtil.isNotNull(alertEntity.data.localSwitchAlter)) {
                    finishDialogEvent(false);
                    return;
                }

                if (CommonUtil.isNull(context)) {
                    finishDialogEvent(false);
                    return;
                }

                // A finishing activity cannot host the dialog, so the event is closed instead.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing()) {
                        finishDialogEvent(false);
                        return;
                    }
                }

                // The observer is registered before the dialog opens so the return-from-settings
                // event can be caught; repeated registration is a no-op.
                registerEventObserver();

                // The app-switch alert takes precedence over the local-switch alert when both are
                // present.
                PushAlertEntity.DataBean.AlertData dataBean = CommonUtil.isNotNull(alertEntity.data.appSwitchAlert) ? alertEntity.data.appSwitchAlert : alertEntity.data.localSwitchAlter;

                // Passing true drops the caller's callback without calling it, so that caller gets
                // no notice when this dialog is later dismissed.
                finishDialogEvent(true);
                showPushAlertDialog(context, dataBean, mCpn);
            } else {
                finishDialogEvent(false);
            }
        }

        @Override
        public void onRequestFailed() {
            finishDialogEvent(false);
        }
    }
    // 防抖
    boolean isAlertShowing = false;

    /**
     * Settles the event at most once per request because the field is cleared after the first
     * call.
     */
    private void finishDialogEvent(boolean inShow) {
        if(dialogEventCb != null) {
            if(!inShow) {
                dialogEventCb.onDialogEventClosed();
            }
            dialogEventCb = null;
        }
    }
    int showStyle;

    @WithTryCatchRuntime
    private void showPushAlertDialog(Context context, PushAlertEntity.DataBean.AlertData alertData, String cpn) {

        MLog.i("0", TAG, "推送引导弹窗展示**************mAlertType=" + mAlertType + ",mIsShowPushAlert=" + isAlertShowing);

        // Returns before isAlertShowing is set, so a missing alert leaves later dialogs free to
        // show.
        if (CommonUtil.isNull(alertData)) {
            return;
        }

        // A dialog already open on MainActivity, tracked by its static flag, blocks this one.
        if(context instanceof MainActivity && MainActivity.isDialogShowing) {
            return;
        }

        // Guards against two responses showing two dialogs; only the dismiss listener clears this
        // flag.
        if (isAlertShowing) {
            return;
        }

        isAlertShowing = true;

        alertNumber = NumericUtil.parseInt(cpn);
        AlertDialogBuilder alert = new AlertDialogBuilder(context);
        // The dialog can be cancelled by back or by an outside touch, and both paths end in the
        // dismiss listener that resets the flags.
        alert.setShowStyle(showStyle)
                .setTitle(alertData.title)
                .setContent(alertData.content)
                .setImageUrl(alertData.imageUrl)
                .setButtonText(R.string.pushalert_btn_txt)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnShowListener(new AlertDialogBuilder.AlertDialogShowListener() {
                    @Override
                    public void show() {
                        // Only MainActivity hosts are flagged, so dialogs on other activities do
                        // not block each other through this flag.
                        if (context instanceof MainActivity) {
                            MainActivity.isDialogShowing = true;
                        }
                    }
                })
                .setOnDismissListener(new AlertDialogBuilder.AlertDialogDismissListener() {
                    @Override
                    public void dismiss() {
                        // Both flags are reset here, and both buttons call dismiss, so every close
                        // path lets the next alert show.
                        isAlertShowing = false;
                        if (context instanceof MainActivity) {
                            MainActivity.isDialogShowing = false;
                        }
                    }
                })
                .setOnButtonListener(new AlertDialogBuilder.AlertDialogButtonListener(alert) {
                    @Override
                    public void onPositiveClick() {
                        // 积分拉取 点击确定 上报积分
                        if (mAlertType == PushAlertTypes.ALERT_TYPE_4) {
                            ClickEvent.createEvent(context)
                                    .reportData(new EventClickData(
                                            "score",
                                            "1",
                                            ""));
                        }
                        // Set before leaving the app; the observer consumes it once when the
                        // return event arrives and reports the switch state only in that case.
                        waitingForSettings = true;
                        if (showStyle == 1) {
                            CommonUtil.showActivity(context, PushSettingActivity.class);
                        } else {
                            goSystemNotificationSettingPage(context);
                        }
                        alert.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        // Sends server action 4 when fromCreditsPush is set and 1 otherwise, then
                        // big-data operate 2. For example, type 2 with fromCreditsPush false gives
                        // reportDataToServer(1) and reportDataToBigData(2, 2).
                        reportDataToServer(fromCreditsPush ? 4 : 1);
                        reportDataToBigData(!fromCreditsPush ? getAlertTypeValue() : 4, 2);
                        alert.dismiss();
                    }
                }).build();

        // The exposure report uses operate 1. For example, type 3 sends evt 3, while type 4 with
        // fromCreditsPush false sends evt 0, because getAlertTypeValue maps 4 to UNKNOWN.
        reportDataToBigData(fromCreditsPush ? 4 : getAlertTypeValue(), 1);
        // 数据上报 更新mpdt统计
        ReportManager.getInstance().reportCv("c_openpushpop",
                mCntp, new BaseCvLob());
    }

    @WithTryCatchRuntime
    final void reportDataToServer(int reportAction) {
        // Uses the application context, so reports still go out after the dialog's activity is
        // gone.
        Context context = ImgoApplication.getContext();
        if (CommonUtil.isNull(context)) {
            return;
        }
        MLog.i("0", TAG, "后台上报##################### reportAction =" + reportAction + "################");
        // Sends the current mAlertType and the action code, with the system switch state passed in
        // both switch positions.
        GetuiPushEvent.createEvent(context)
                .sendGetUiAletActionData(new EventGetUiData(), "aphone", mAlertType, reportAction,
                        AppBaseInfoUtil.getSystemSwitchState(), AppBaseInfoUtil.getSystemSwitchState());
    }

    @WithTryCatchRuntime
    final void reportDataToBigData(int evt, int operate) {
        Context context = ImgoApplication.getContext();
        if (CommonUtil.isNull(context)) {
            return;
        }
        MLog.i("0", TAG, "###大数据上报#####OPERATE || " + operate + "#######################");
        // alertNumber, evt and operate are serialized to JSON and sent as the value of the
        // pushalert event.
        PushAlertValue pushAlertValue = new PushAlertValue(alertNumber, evt, operate);
        EventPushAlertData data = new EventPushAlertData("pushalert", JsonUtil.toJson(pushAlertValue));
        PushAlertEvent.creatEvent(context).reportPushAlertData(data);
    }

    /**
     * Created once by registerEventObserver and released only in onDestroy.
     */
    private PushAlertEventObserver eventObserver;

    /**
     * Static, and holding the helper weakly, so the bus registration does not keep the helper
     * alive.
     */
    private static class PushAlertEventObserver implements MGEventObserver {
        private Reference<PushAlertHelper> helperRef;

        PushAlertEventObserver(PushAlertHelper helper) {
            helperRef = new WeakReference<>(helper);
        }

        @Override
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(@NonNull MGBaseEvent mgBaseEvent) {
            // 检查是否需要设置上报
            if (!CommonUtil.isNull(helperRef)) {
                PushAlertHelper helper = helperRef.get();
                // Once the helper is collected the reference is dropped, and every later event
                // skips the outer null check.
                if (helper == null) {
                    helperRef.clear();
                    helperRef = null;
                    return;
                }
                int module = mgBaseEvent.getModule();
                int event = mgBaseEvent.getEvent();
                // Only event 1 of this one module is handled; all other events pass through
                // without effect.
                if (module == 1179648) {
                    switch (event) {
                        case 1:
                            if(helper.waitingForSettings) {
                                helper.waitingForSettings = false;
                                // The switch is read after the user returns. For example, with
                                // type 1, an enabled switch sends server action 6 and big data (1,
                                // 4), and a disabled switch sends 5 and (1, 3).
                                boolean areNotificationsEnabled = NotificationManagerCompat.from(BaseApplication.getContext()).areNotificationsEnabled();
                                helper.reportDataToServer(areNotificationsEnabled ? 6 : 5);
                                helper.reportDataToBigData(helper.fromCreditsPush ? PushAlertSources.SOURCE_4 : helper.getAlertTypeValue(),
                                        areNotificationsEnabled ? PushAlertSources.SOURCE_4 : PushAlertSources.SOURCE_3);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * 注册消息事件观察者
     */
    private void registerEventObserver() {
        // The null check makes repeated calls register only one observer.
        if (eventObserver == null) {
            eventObserver = new PushAlertEventObserver(this);
            EventBusManager.registerCommonObserver(eventObserver);
        }
    }

    /**
     * 取消注册消息事件观察者
     */
    private void unregisterEventObserver() {
        // Clearing the field lets a later dialog register a new observer.
        if (eventObserver != null) {
            EventBusManager.unRegisterCommonObserver(eventObserver);
            eventObserver = null;
        }
    }

    /**
     * Maps types 1, 2 and 3 to the sources with the same values; 4, 5, 6 and anything else give
     * UNKNOWN (0).
     */
    final int getAlertTypeValue() {
        int value;
        switch (mAlertType) {
            case 1:
                value = PushAlertSources.SOURCE_1;
                break;
            case 2:
                value = PushAlertSources.SOURCE_2;
                break;
            case 3:
                value = PushAlertSources.SOURCE_3;
                break;
            default:
                value = PushAlertSources.UNKNOWN;
                break;
        }
        return value;
    }

    public static void notifyPushAlertChanged() {
        try {
            // Any Throwable from the bus is caught and printed, so callers never see a failure
            // from this notification.
            EventBusManager.notifyCommonEvent(new PushAlertNotifyEvent(1));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void onDestroy() {
        // Unregisters first so the bus drops its observer, then clears the singleton; code still
        // holding the old instance keeps working with its old state.
        unregisterEventObserver();
        instance = null;
    }
    /**
     * Reports the push ids to the push server's parse log: the trigger (EventGetUiData.ACTION's
     * appstart or romRegister), the system and in-app push switches and the phone maker's token.
     */
    @WithTryCatchRuntime
    public void reportPushRegid(String action) {
        // Nothing is sent when the application context is null; otherwise the action string and
        // the stored registration id are passed on unchanged.
        Context context = ImgoApplication.getContext();
        if (CommonUtil.isNull(context)) {
            return;
        }
        GetuiPushEvent.createEvent(context).sendGetuiParseLogData(new EventGetUiData(),
                AppBaseInfoUtil.getSystemSwitchState(), UserTokenUtil.getPushSwitch(), action,
                UserTokenUtil.getRomPushRegId());
    }

    @WithTryCatchRuntime
    public String getPushRegistrationId(Context context) {
        return RegistrationIdProvider.getRegistrationId();
    }

}
