/*
 * Tracks the app's activities to tell when the app goes to the background and when it comes back,
 * and exposes the activity stack, the top activity and the last resumed activity. Each created
 * activity is added as a weak reference to a synchronized list and removed again when it is
 * destroyed. Going to the background is decided in onActivityStopped, by asking ActivityManager
 * whether the process is still foreground or by the screen-off flag the broadcast receiver keeps.
 * That path clears isActive, sends reports and preloads a hot-start splash ad. The next resume
 * that finds isActive false runs handleForegroundActivity: ticket check, pending reports, a
 * background PV report, the clipboard command dialog and showing the preloaded ad.
 */
package com.cyvenor.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.SplashActivity;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.CheckTicketStateEntity;
import com.rallerel.imgo.global.AppState;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.log.workflow.WorkFlowLog;
import com.rallerel.imgo.login.MeLoginCache;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.PatchUtils;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ShowAdTextManager;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.mpdt.data.VodSeriesPlayData;
import com.rallerel.mpdt.statistics.bigdata.NewStartUpEvent;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.mpdt.statistics.bigdata.VVEvent;
import com.rallerel.mpdt.statistics.flow.FlowReportManager;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.loader.AdLoader;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.config.AdConfig;
import com.teltenix.net.bean.CustomBootAdBean;
import com.teltenix.platform.AdConfigHolder;
import com.teltenix.platform.manager.AdPlatform;
import com.cyvenor.common.utils.HealthExamHelper;
import com.cyvenor.common.utils.ReporterUtil;
import com.cyvenor.crashhandler.ActivityTracker;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.PvLobStats;
import com.cyvenor.support.permission.PermissionRequestActivity;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.ad.AdHotSplashActivity;
import com.cyvenor.ui.ad.AdRedPacketHelper;
import com.cyvenor.ui.ad.BaseAdsListener;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.browser.ImgoOpenScheme;
import com.cyvenor.ui.browser.launcher.HwLauncherManager;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.ui.main.ClipboardCommandManager;
import com.cyvenor.ui.player.VodPlayerPageActivity;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Activity 生命周期回调
 *
 */

public class ActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityLifecycleCallback";
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped; only read in
     * onActivityCreated, where zero means no activity is currently started.
     */
    private int startedCount;
    /**
     * Kept in creation order, so the last element is the most recently created activity; entries
     * whose activity was collected stay until something prunes them.
     */
    private List<WeakReference<Activity>> activityRefs;
    private WeakReference<Activity> resumeActivityRef;
    /**
     * Starts true so the first resume after the process starts does not run the
     * return-to-foreground handling.
     */
    private boolean isActive;
    /**
     * Written only by ScreenLockReceiver; when true, any stop is treated as going to the
     * background, even if the process still reports foreground.
     */
    private boolean screenLocked;

    public ActivityLifecycleCallback() {
        activityRefs = Collections.synchronizedList(new LinkedList<>());
        isActive = true;
        // The receiver holds this callback only through a weak reference, so registering it does
        // not keep the callback reachable.
        registerScreenLockReceiver();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        MultiWindowManager.getInstance().setCurVodPage(activity instanceof VodPlayerPageActivity);
        ThreadManager.create(activity);
        // Re-creates the list if it is null, so the add below cannot throw.
        if(activityRefs == null){
            activityRefs = Collections.synchronizedList(new LinkedList<>());
        }
        activityRefs.add(new WeakReference<>(activity));
        // When the first activity is created while none is started, in super launch mode, and that
        // activity is not the splash page, the deferred app loading is run here and the last start
        // time is reset to 0.
        if (startedCount == 0 && ImgoApplication.getApplicationLike().isSuperLaunchMode && !(activity instanceof SplashActivity)) {
            ImgoApplication.mLastStartTime = 0L;
            ImgoApplication.getApplicationLike().reloadAfterSuperLaunch();
        }
        ActivityTracker.trackActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MultiWindowManager.getInstance().setCurVodPage(activity instanceof VodPlayerPageActivity);
        // Every resume marks the app as not in the background and clears the hot-splash flag;
        // startHotSplashAd sets the flag again after it launches the ad page.
        PatchUtils.setBackground(false);
        Constants.AD_HOT_SPLASH = false;
        //当前有Activity在活动中，则应用为前台
        //不是只在第一个Activity创建的时候触发，而是在每个Activity的onResume中触发
        if (!isActive) {
            if (activity instanceof RootActivity) {
                ((RootActivity)activity).backToFront();
            }
            //变回前台
            handleForegroundActivity(activity);
            WorkFlowLog.Builder builder = new WorkFlowLog.Builder();
            builder.setPublic(true).setClassName(activity.getClass().getSimpleName()).setMethod("onResume").setBid("00")
                    .setStep("05");
            builder.create().saveLog();
        }
        // Set only after the check above, so only the first resume after going to the background
        // runs the foreground handling.
        isActive = true;

        //记录最近一次Resume的Activity
        resumeActivityRef = new WeakReference<>(activity);
        // The deep-link back button goes into the first resumed activity that is not the deep-link
        // entry activity, and the flag is cleared so it is inserted only once.
        if (ImgoOpenScheme.deepLinkActive && !(activity instanceof ImgoOpenActivity)) {
            ImgoOpenScheme.deepLinkActive = false;
            ImgoOpenScheme.insertDeepLinkBackButton(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        //当没有Activity在活动时，则应用为后台，否则应用保持在前台
        //不是在每个Activity的onPause中处理，而是在每个Activity的onStop中处理
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;

        //当没有Activity在活动时，则应用为后台，否则应用保持在前台
        if (!isAppForeground(activity) || screenLocked) {
            // This timestamp is read by reportBackgroundPV to measure how long the app stayed in
            // the background.
            PreferencesUtil.putLongAsyn("pref_pvsource_app_background_time", System.currentTimeMillis());
            PatchUtils.setBackground(true);
            isActive = false;

            //变到后台
            WorkFlowLog.Builder builder = new WorkFlowLog.Builder();
            builder.setPublic(true).setClassName(activity.getClass().getSimpleName()).setMethod("onStop").setBid("00")
                    .setStep("04");
            builder.create().saveLog();

            // Exceptions from the ad platform are caught so the rest of the background handling
            // still runs.
            try{
                AdPlatform.getInstance().onAppBackground();
            }catch (Exception e){
                e.printStackTrace();
            }

            HwLauncherManager.getInstance().onAppBackground();
            FlowReportManager.getInstance().onAppBackground();
            // After a double-back exit no hot splash ad is preloaded and the flag is reset;
            // otherwise the loader is stored where handleForegroundActivity checks it on return.
            if(!AppState.getInstance().isDoubleBackClickedExitApp()) {
                //预加载热启动广告
                SplashAdManager.hotSplashAd = requestBootAd(ImgoApplication.getContext());
            }else{
                //重置该状态
                AppState.getInstance().setDoubleBackClickedExitApp(false);
            }
            HealthExamHelper.getInstance().reportAppMemoryData();

            // Cleared only after requestBootAd has copied the current rdc and rch into its ad
            // config.
            ReportParamsManager.getInstance().setRdc("");
            ReportParamsManager.getInstance().setRch("");

        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ThreadManager.destroy(activity);
        // Removes the first entry whose activity is the destroyed one; the scan stops early at a
        // null entry.
        if (!ListUtils.isEmpty(activityRefs)) {
            Iterator<WeakReference<Activity>> itor = activityRefs.iterator();
            while (itor.hasNext()) {
                WeakReference<Activity> ref = itor.next();
                if (ref == null) {
                    break;
                }
                Activity activityFromRefs = ref.get();
                if (activityFromRefs == activity) {
                    itor.remove();
                    break;
                }
            }
        }
    }

    /**
     * Joins the simple class names of live activities in creation order, skipping cleared
     * references; two live activities A and B give "A,B," and the trailing comma is then cut to
     * "A,B". An empty list gives "".
     */
    public String getActivityStack() {
        StringBuilder activityStackName = new StringBuilder();
        if (activityRefs != null) {
            for (int i = 0; i < activityRefs.size(); i ++) {
                WeakReference<Activity> weakReference = activityRefs.get(i);
                if (weakReference != null) {
                    Activity activity = weakReference.get();
                    if (activity != null) {
                        activityStackName.append(activity.getClass().getSimpleName()).append(",");
                    }
                }
            }
        }
        // 去掉末尾多余的逗号
        if (activityStackName.length() != 0) {
            activityStackName.setLength(activityStackName.length() - 1);
        }
        return activityStackName.toString();
    }

    /**
     * 获取栈顶Activity
     *
     * @return 栈顶Activity
     */
    @Nullable
    public Activity getTopActivity() {
        // Returns the most recently created activity, which is not necessarily the resumed one,
        // and null if the list is empty or that reference was cleared.
        return ListUtils.isEmpty(activityRefs) ? null : activityRefs.get(activityRefs.size() - 1).get();
    }

    /**
     * 获取Activity列表
     *
     * @return Activity列表
     */
    public List<WeakReference<Activity>> getActivitiesRef() {
        // Returns the live list itself, so changes made by the caller change what this callback
        // tracks.
        return activityRefs;
    }

    // 本应用进程或阅读插件进程处于前台时返回 true
    @WithTryCatchRuntime
    private boolean isAppForeground(@Nullable Context context) {
        // Returns true as soon as a running process named like this package, or like the second
        // fixed process name, has foreground importance; a null context, manager or process list
        // gives false.
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
                if (processInfoList != null) {
                    for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                        if (processInfo != null && processInfo.processName != null) {
                            if ((TextUtils.equals(processInfo.processName, context.getPackageName())
                                    || TextUtils.equals(processInfo.processName, "com.vellelor.iReader.plug.sdk"))
                                    && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * the activity was forground
     * handle it here
     *
     * @param activity 前台激活的activity
     */
    private void handleForegroundActivity(Activity activity) {
        //变回前台
        checkTicketIfLoggedIn(activity);
        // Reuses the activity's own TaskStarter when it is a RootActivity, otherwise creates one
        // for this activity.
        TaskStarter taskStarter = activity instanceof RootActivity ?
                ((RootActivity) activity).getTaskStarter() : new TaskStarter(activity);
        ShowAdTextManager.getIntance().requestAdShow(taskStarter);
        VVEvent.createEvent(ImgoApplication.getContext()).postOffLineVVSaveData();
        reportBackgroundPV(activity);
        // The clipboard command is only checked on pages other than splash, permission request and
        // hot splash ad, and only while the feature flag is on and the window exists.
        if(!(activity instanceof SplashActivity)
                && !(activity instanceof PermissionRequestActivity)
                && !(activity instanceof AdHotSplashActivity)
                && ClipboardCommandManager.commandEnabled
                && activity.getWindow() != null){
            // 延时显示
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // Posted to the decor view, so the check runs after the current message
                    // finishes and the dialog has a window to attach to.
                    if(ClipboardCommandManager.getInstance().findCommand()){
                        ClipboardCommandManager.getInstance().requestCommandDialog(activity,null);
                    }
                }
            });
        }
        try {
            // The hot splash ad is shown only if the loader preloaded in onActivityStopped exists
            // and reports ready, the current page is not the splash page, and the launcher manager
            // does not report a launcher entry.
            if(!(activity instanceof SplashActivity) && SplashAdManager.hotSplashAd != null
                    && SplashAdManager.hotSplashAd.isAdReady()) {
                MLog.i("0", "AdHotSplashActivity", "hotsplashad support" + AdConfigHolder.getInstance().getHotSplashSupport() + "  getWarmbootInterval "+ AdConfigHolder.getInstance().getWarmbootInterval());
                if(HwLauncherManager.getInstance().isFromHwLauncher()) {
                    MLog.i("0", "AdHotSplashActivity", "isFromHwLauncher true");
                } else {
                    startHotSplashAd(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRedPacketHelper.initAdManager();
    }

    private void startHotSplashAd(Activity activity){
        try{
            // The flag is set only after startActivity returns; if it throws, the flag stays
            // false.
            activity.startActivity(new Intent(activity,AdHotSplashActivity.class));
            Constants.AD_HOT_SPLASH = true;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void checkTicketIfLoggedIn(Activity activity) {
        if (SessionManager.isUserLogined()) {
            checkTicketState(activity);
        }
    }

    //请求开机广告
    private AdLoader requestBootAd(Context context){
        AdConfig config = new AdConfig();
        config.setRdc(ReportParamsManager.getInstance().getRdc());
        config.setRch(ReportParamsManager.getInstance().getRch());
        AdRequest adRequest = new AdRequest();
        adRequest.setAdConfig(config);
        // A cached boot-ad request: the ad is loaded now while the app is in the background and
        // shown on the next return to the foreground.
        adRequest.setRequestType("ADS_TYPE_CACHE_BOOT");
        adRequest.setCacheMode(true);

        adRequest.setAdsListener(new BaseAdsListener(){
            @Override
            @WithTryCatchRuntime
            public void onAdListener(AdsListener.AdsEventType adsEventType, CustomBootAdBean collectObject) {
                // 这些事件暂不处理
                if (adsEventType.equals(AdsListener.AdsEventType.AD_REQUEST_FAIL)
                        || adsEventType.equals(AdsListener.AdsEventType.JUMP_SCHEMA)
                        || adsEventType.equals(AdsListener.AdsEventType.AD_FINISH)
                        || !adsEventType.equals(AdsListener.AdsEventType.CLOSE_AD)) {
                }
            }
        });
        // If the platform returns no loader, null is returned and stored as the hot splash ad, so
        // the next foreground return shows no ad.
        AdLoader adLoader = AdPlatform.getInstance().createAdLoader(context, adRequest);
        if (adLoader != null) {
            adLoader.requestAd(adRequest);
        }
        return adLoader;
    }

    @WithTryCatchRuntime
    private void reportBackgroundPV(Activity activity) {
        // A new PV session starts only after more than 30000 ms in the background; leaving at t
        // and returning at t+45s gives 45000 > 30000 and a new session, while returning at t+10s
        // only refreshes the timestamp. With no saved time the default 0 makes the difference the
        // current epoch time, so the report fires.
        if (System.currentTimeMillis() - PreferencesUtil.getLong("pref_pvsource_app_background_time", 0L) > 30000L) {
            String uuid = UUID.randomUUID().toString();
            ReportParamsManager instance = ReportParamsManager.getInstance();
            instance.pvUuid = uuid;
            // The previous page's fpn and fpid are read before pvFpn is overwritten, so the PV
            // source event reports the page the user left from.
            String fpn = instance.pvFpn;
            String fpid = instance.pvFpid;
            instance.rpa = "";
            instance.mPrePageAbt = "";
            PvLobStats.currentLob = "";
            // The back-from-background PV and PV source event are sent only if a previous page id
            // was recorded.
            if (!StringUtils.isNullorEmpty(fpn)) {
                instance.pvFpn = "6300";
                ReportManager.getInstance().reportPvFromBack(ReportManager.getInstance().getCntp(), ReportManager.getInstance().getCurrentPvLob());//记录pv
                PVSourceEvent.createEvent(ImgoApplication.getContext())
                        .sendPVData(fpn, fpid, "", "", instance.pvFpn, "2");
                ReporterUtil.undateFromModule("");
            }
            NewStartUpEvent.createEvent().reportStartUp("st", 0, "0");//处理start-up活跃事件
            ReporterUtil.setPvUuid(uuid);
            // Compared by simple class name; returning to the player page starts a new series-play
            // session with index 0.
            if (VodPlayerPageActivity.class.getSimpleName().equals(activity.getClass().getSimpleName())) {
                VodSeriesPlayData.sSpsid = UUID.randomUUID().toString();
                VodSeriesPlayData.sIdx = 0;
                VodSeriesPlayData.fpn = "6300";
                VodSeriesPlayData.sActive = true;
            }
        }
        // Refreshed on every return, whether or not a new session was started above.
        PreferencesUtil.putLongAsyn("pref_pvsource_app_background_time", System.currentTimeMillis());
    }

    private void checkTicketState(Activity activity) {
        String userTicket = MeLoginCache.getUserLoginTicket();
        // Without a stored login ticket no request is made.
        if (TextUtils.isEmpty(userTicket)) {
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("invoker", "invoker_placeholder");
        // Runs silently on the application context; success and cached results are ignored, and
        // only the failure path acts.
        new TaskStarter(ImgoApplication.getContext())
                .setSilent(true)
                .startTask("https://auth.example/CheckTicket", params, new ImgoHttpCallBack<CheckTicketStateEntity>() {
                    @Override
                    public void previewCache(CheckTicketStateEntity result) {

                    }

                    @Override
                    public void success(CheckTicketStateEntity result) {

                    }

                    @Override
                    public void failed(@Nullable CheckTicketStateEntity rs, int error, int errcode, @Nullable String errmsg, @Nullable Throwable e) {
                        // Only error 200 ends the session through LoginUtil; any other error is
                        // ignored.
                        switch (error) {
                            case 200:
                                LoginUtil.sessionInvalid(activity, errmsg, errcode);
                                break;
                            default:
                        }
                    }
                });
    }

    @WithTryCatchRuntime
    private void registerScreenLockReceiver() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_SCREEN_OFF);
        iFilter.addAction(Intent.ACTION_SCREEN_ON);
        iFilter.addAction(Intent.ACTION_USER_PRESENT);
        BaseApplication.getContext().registerReceiver(new ScreenLockReceiver(this), iFilter);
    }

    static final class ScreenLockReceiver extends BroadcastReceiver {
        private final WeakReference<ActivityLifecycleCallback> mReference;

        private ScreenLockReceiver(ActivityLifecycleCallback callback) {
            super();
            mReference = new WeakReference<>(callback);
        }

        @Override
        @WithTryCatchRuntime
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            ActivityLifecycleCallback callback = mReference.get();
            if (callback != null) {
                // Screen off marks the screen as locked; screen on or user unlock clears it again.
                if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
                    callback.screenLocked = true;
                } else if (TextUtils.equals(action, Intent.ACTION_USER_PRESENT)) {
                    callback.screenLocked = false;
                } else if (TextUtils.equals(action, Intent.ACTION_SCREEN_ON)) {
                    callback.screenLocked = false;
                }
            }
        }
    }

    public Activity getResumeActivity() {
        // Null if no activity has resumed yet or the last resumed one was collected.
        return resumeActivityRef != null ? resumeActivityRef.get() : null;
    }

    public void finishAllActivities() {
        // Finishes each live activity and removes its entry; the final clear also drops null and
        // cleared entries the loop skipped.
        for (Iterator<WeakReference<Activity>> it = activityRefs.iterator(); it.hasNext();) {
            WeakReference<Activity> item = it.next();
            if (item != null) {
                Activity activity = item.get();
                if (activity != null) {
                    activity.finish();
                    it.remove();
                }
            }
        }
        activityRefs.clear();
    }

    /**
     * Finishes the first activity of exactly this class and every activity created after it,
     * pruning null and cleared entries along the way; with A, B, C, D and clazz B, then B, C and D
     * are finished and A stays. Without a match only pruning happens.
     */
    public void finishActivity(Class<?> clazz) {
        boolean find = false;
        for (Iterator<WeakReference<Activity>> it = activityRefs.iterator(); it.hasNext();) {
            WeakReference<Activity> item = it.next();
            if (item == null) {
                it.remove();
                continue;
            }
            Activity activity = item.get();
            if (activity == null) {
                it.remove();
                continue;
            }

            if (activity.getClass().equals(clazz)) {
                //找到指定页面后，关闭它以及之后打开的页面
                find = true;
                activity.finish();
                it.remove();
            } else if (find) {
                activity.finish();
                it.remove();
            }
        }
    }

}
