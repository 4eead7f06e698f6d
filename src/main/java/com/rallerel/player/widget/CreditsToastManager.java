/*
 * Shows credit-task prompt views on top of an activity's content, holds them back while an ad
 * plays in landscape, asks the server to grant credits, limits the collect prompt after repeated
 * closes, and reports show and click events. A single instance holds the shared state: ad flags,
 * orientation, and the last request (activity, type, entity, cntp). A request that arrives during
 * a landscape ad is stored and replayed one second after the ad ends or the screen turns portrait.
 * showToast must run first, because takeCredits, showTakeToast and both report methods read the
 * activity and type it stores.
 */
package com.rallerel.player.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.log.MLog;
import com.cyvenor.task.http.HttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.notch.DisplayHelper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.vod.CreditsTakeEntity;
import com.rallerel.imgo.vod.CreditsTaskToastEntity;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.cv.lob.CreditCvLob;
import com.cyvenor.task.TaskStarter;

import java.lang.ref.WeakReference;

public class CreditsToastManager {
    private static final String TAG = "CreditsToastManager";

    /**
     * 15 days in milliseconds (1,296,000,000); the window during which the collect prompt stays
     * suppressed after the close limit is reached.
     */
    private static final long DAY_15 = 15 * 24 * 60 * 60 * 1000L;

    public static final int ERROR_CODE_DEFAULT = 1;
    public static final int ERROR_CODE_ALREADY_TAKE = 2;

    /**
     * Task type from the last showToast; 0 means none has been set, and takeCredits refuses to run
     * while it is 0.
     */
    private int mType = 0;
    /**
     * Changed only by notifyOrientationChange and resetCredits, so until the first orientation
     * notice the code treats the screen as portrait.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    private boolean isAdShow = false;
    private boolean isStopAdShow = false;
    /**
     * True while a showToast request is stored and waiting for the ad or landscape to end.
     */
    private boolean isWaitToShow = false;
    private boolean isToastShow = false;

    /**
     * Held weakly, so takeCredits checks for a cleared reference and builds a new starter when
     * needed.
     */
    private WeakReference<TaskStarter> mTaskStarter;
    private String mCntp;

    private CreditsTaskToastEntity mToastEntity;

    private WeakReference<AppCompatActivity> mActivity;
    private WeakReference<CreditsTaskToast> taskToast;
    private WeakReference<CreditsTakeToast> takeToast;

    /**
     * The nested class is loaded only on the first getInstance call, and the JVM initialises it
     * once, so the instance is created lazily and only once.
     */
    private static class LazyHolder{
        private static final CreditsToastManager INSTANCE = new CreditsToastManager();
    }

    public static CreditsToastManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private CreditsToastManager() {
        mTaskStarter = new WeakReference<>(new TaskStarter(BaseApplication.getContext()));
    }

    /**领取积分结果回调*/
    interface OnCreditTakeListener{
        void onSuccess(CreditsTakeEntity takeEntity);
        void onFail(int errorCode, CreditsTakeEntity takeEntity);
    }

    /**
     * Clears the activity, the view references and all flags. mType, mToastEntity and mCntp keep
     * their values, but with no activity, showWaitToast, showTakeToast and both report methods
     * return early until showToast runs again.
     */
    public void resetCredits() {
        mActivity = null;
        taskToast = null;
        takeToast = null;
        isWaitToShow = false;
        isAdShow = false;
        isStopAdShow = false;
        isToastShow = false;
        mOrientation = Configuration.ORIENTATION_PORTRAIT;
        MLog.d("0", TAG, "resetCredits() ");
    }

    @WithTryCatchRuntime
    public synchronized void showToast(Context context, CreditsTaskToastEntity entity, int type, final String cntp){
        if(entity == null || entity.data == null || !entity.hasToast()){
            MLog.e("0", TAG, "showToast() entity don't have toast, type = " + type);
            return;
        }

        AppCompatActivity activity = AppBaseInfoUtil.getAppCompatActivity(context);
        if(activity == null){
            MLog.e("0", TAG, "showToast() activity == null, type = " + type);
            return;
        }
        MLog.d("0", TAG, "showToast() type = " + type + ", toast_type = " + entity.data.toast_type + ", isAdShow = " + checkAdShow() + ", Orientation = " + mOrientation);
        // The deferral check comes before the isToastShow check, so a request is stored even while
        // another prompt is visible, and each new request overwrites the stored one.
        if(checkAdShow() && mOrientation == Configuration.ORIENTATION_LANDSCAPE){
            isWaitToShow = true;
            mActivity = new WeakReference<>(activity);
            mType = type;
            mToastEntity = entity;
            mCntp = cntp;
            return;
        }

        if(isToastShow){
            MLog.e("0", TAG, "showToast() isToastShow == true, type = " + type);
            return;
        }

        // The flag is set before the view is added, so further calls return early until
        // setIsToastShow(false) is called.
        isToastShow = true;
        mActivity = new WeakReference<>(activity);
        mType = type;
        CreditsTaskToast taskToast1 = new CreditsTaskToast(activity);
        taskToast = new WeakReference<>(taskToast1);
        if(taskToast1 != null){
            // The view spans the full width, sits at the bottom and is lifted 50dp.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = DisplayHelper.dp2px(BaseApplication.getContext(),50);
            layoutParams.gravity = Gravity.BOTTOM;
            activity.addContentView(taskToast1, layoutParams);
            taskToast1.show(activity, entity);
        }
        mCntp = cntp;
        // Only reported when a prompt is actually shown, not when it is deferred.
        reportShow("c_curpickuptoast", mCntp);
    }

    private boolean checkAdShow(){
        MLog.d("0", TAG, "checkAdShow() isAdShow = " + isAdShow + ", isStopAdShow = " + isStopAdShow);
        return isAdShow || isStopAdShow;
    }

    /**
     * Acts only when the value changes, so repeated calls with the same value neither hide views
     * again nor post a second replay.
     */
    public void setStopAdShow(boolean isShow){
        MLog.d("0", TAG, "setStopAdShow() isShow = " + isShow + ", isStopAdShow = " + isStopAdShow);
        if(isShow != isStopAdShow){
            isStopAdShow = isShow;
            showWaitToast();
        }
    }

    public void setAdShow(boolean isShow){
        MLog.d("0", TAG, "setAdShow() isShow = " + isShow + ", isAdShow = " + isAdShow);
        if(isShow != isAdShow){
            isAdShow = isShow;
            showWaitToast();
        }
    }

    /**
     * Shared by both ad setters; it acts only in landscape, and notifyOrientationChange handles
     * the portrait replay.
     */
    private void showWaitToast(){
        if(mActivity == null || mActivity.get() == null){
            return;
        }

        if(mOrientation == Configuration.ORIENTATION_PORTRAIT){
            return;
        }

        // 广告显示停止toast
        if(checkAdShow()){
            if(taskToast != null && taskToast.get() != null){
                taskToast.get().hideView();
            }
            if(takeToast != null && takeToast.get() != null){
                takeToast.get().hide();
            }
        }else if(isWaitToShow){
            isWaitToShow = false;
            // new Handler() binds to the calling thread's Looper, so the setters must be called on
            // a thread that has one.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The activity is checked again here because it may be finished or destroyed
                    // during the one-second delay; showToast then repeats its own ad and
                    // isToastShow checks.
                    if(mActivity != null && mActivity.get() != null && !mActivity.get().isDestroyed() && !mActivity.get().isFinishing()){
                        showToast(mActivity.get(), mToastEntity, mType, mCntp);
                    }
                }
            }, 1000);
        }
    }

    public void notifyOrientationChange(int orientation){
        // The orientation is stored before the activity check, so it is already known when a later
        // showToast decides whether to defer.
        mOrientation = orientation;
        MLog.d("0", TAG, "notifyOrientationChange orientation = " + orientation);
        if(mActivity == null || mActivity.get() == null){
            return;
        }

        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            // Turning to portrait replays a waiting request whatever the ad state is, because ads
            // block prompts only in landscape.
            if(isWaitToShow){
                isWaitToShow = false;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mActivity != null && mActivity.get() != null && !mActivity.get().isDestroyed() && !mActivity.get().isFinishing()){
                            showToast(mActivity.get(), mToastEntity, mType, mCntp);
                        }
                    }
                }, 1000);
            }
        }else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            if(checkAdShow()){
                if(taskToast != null && taskToast.get() != null){
                    taskToast.get().hideView();
                }
                if(takeToast != null && takeToast.get() != null){
                    takeToast.get().hide();
                }
            }
        }
    }

    /**
     * True from the moment showToast adds a view until setIsToastShow(false) is called.
     */
    public boolean hasToastShow(){
        return isToastShow;
    }

    void setIsToastShow(boolean isShow){
        MLog.d("0", TAG, "setIsToastShow() show = " + isShow);
        isToastShow = isShow;
    }

    @WithTryCatchRuntime
    void takeCredits(final OnCreditTakeListener listener){
        if(mType == 0){
            MLog.e("0", TAG, "takeCredits() mType == 0");
            return;
        }
        // The weak reference may have been cleared since the constructor ran, so a starter is
        // rebuilt and stored again.
        TaskStarter taskStarter = mTaskStarter == null ? null : mTaskStarter.get();
        if(taskStarter == null){
            taskStarter = new TaskStarter(BaseApplication.getContext());
            mTaskStarter = new WeakReference<>(taskStarter);
        }
        MLog.d("0", TAG, "takeCredits() mType = " + mType);
        ImgoHttpParams params = new ImgoHttpParams();
        // The type from the last showToast is sent together with the current time in milliseconds.
        params.put("type", mType);
        params.put("timestamp",System.currentTimeMillis());
        taskStarter.setEnabled(true).startTask("https://credits.example/user/creditsTake", params, new HttpCallBack<CreditsTakeEntity>(){

            @WithTryCatchRuntime
            @Override
            public void success(final CreditsTakeEntity o) {
                if(listener != null){
                    // The network callback is moved to the main thread before the listener runs,
                    // because the listener works with views.
                    UserInterfaceHelper.runOnMainThread(new Runnable() {
                        @WithTryCatchRuntime
                        @Override
                        public void run() {
                            listener.onSuccess(o);
                        }
                    });
                }
            }

            @WithTryCatchRuntime
            @Override
            public void failed(CreditsTakeEntity entity, int errorCode, final int failedType, String message, Throwable tr) {
                if(listener != null){
                    UserInterfaceHelper.runOnMainThread(new Runnable() {
                        @WithTryCatchRuntime
                        @Override
                        public void run() {
                            // The listener gets failedType as its code and a null entity, whatever
                            // entity the request returned.
                            listener.onFail(failedType,null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Counts closes by the user while no suppression window is active. Example: with close_count 2
     * and close_count_all 5, the counts become 3 and 6, both under the limits, and
     * credit_close_utc stays 0. When the consecutive count reaches 4 or the total reaches 10, both
     * counters return to 0 and the current time is stored, which hides the collect prompt for 15
     * days. Clicks within that window change nothing.
     */
    void closeByCLick(){
        long time = PreferencesUtil.getLong("credit_close_utc", 0L);
        long now = System.currentTimeMillis();
        if(time == 0 || (now - time) > DAY_15){
            int count = PreferencesUtil.getInt("close_count", 0) + 1;// 连续关闭次数
            int count_all = PreferencesUtil.getInt("close_count_all", 0) + 1; // 累计关闭次数
            if(count < 4 && count_all < 10){
                PreferencesUtil.putIntAsync("close_count", count);
                PreferencesUtil.putIntAsync("close_count_all", count_all);
                PreferencesUtil.putLongAsyn("credit_close_utc", 0L);
            }else{
                PreferencesUtil.putIntAsync("close_count", 0);
                PreferencesUtil.putIntAsync("close_count_all", 0);
                PreferencesUtil.putLongAsyn("credit_close_utc", now);
            }
            MLog.d("0", TAG, "closeByCLick()");
        }
    }

    /**
     * Only the consecutive count is reset, so closes by the user still add up toward the total
     * limit of 10.
     */
    void closeByAuto(){
        PreferencesUtil.putIntAsync("close_count", 0);//重置连续关闭次数
        MLog.d("0", TAG, "closeByCLick()");
    }

    /**
     * Uses the same window test as closeByCLick: true if no close time is stored or if more than
     * 15 days have passed since it.
     */
    boolean shouldShowTakeToast(){
        long time = PreferencesUtil.getLong("credit_close_utc", 0L);
        long now = System.currentTimeMillis();
        boolean result = time == 0 || (now - time) > DAY_15;
        MLog.d("0", TAG, "shouldShowTakeToast() result = " + result);
        return result;
    }

    @WithTryCatchRuntime
    public void showTakeToast(CreditsTakeEntity entity){
        if(mActivity == null || mActivity.get() == null){
            MLog.d("0", TAG, "showTakeToast() showTakeToast == null");
            return;
        }

        if(checkAdShow() && mOrientation == Configuration.ORIENTATION_LANDSCAPE){
            return;
        }

        CreditsTakeToast takeToast1 = new CreditsTakeToast(mActivity.get());
        takeToast = new WeakReference<>(takeToast1);
        if(takeToast1 != null){
            // Sized to its content, centred horizontally and lifted 170dp above the bottom, which
            // places it above the task prompt's 50dp position.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = DisplayHelper.dp2px(BaseApplication.getContext(),170);
            layoutParams.rightMargin = DisplayHelper.dp2px(BaseApplication.getContext(),0);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            mActivity.get().addContentView(takeToast1, layoutParams);
            takeToast1.show(mActivity.get(), entity);
        }
        // Reported with the cntp stored by the last showToast.
        reportShow("c_getscoretaskpop", mCntp);
        MLog.d("0", TAG, "showTakeToast()");
    }

    private void reportShow(String mod, String cntp){
        if(mActivity == null || mActivity.get() == null){
            MLog.d("0", TAG, "reportShowt() mActivity == null");
            return;
        }
        // Emptiness is tested on the stored mCntp, while the cntp argument is the value that gets
        // reported.
        if(TextUtils.isEmpty(mCntp) || TextUtils.isEmpty(mod)){
            MLog.d("0", TAG, "reportShow() mCntp == null 部码失败");
            return;
        }

        CreditCvLob creditCvLob = new CreditCvLob();
        creditCvLob.tasktype = mType;
        // scrtype is 1 for landscape and 2 for every other orientation value, including undefined.
        if(mOrientation == Configuration.ORIENTATION_LANDSCAPE){
            creditCvLob.scrtype = 1;
        }else{
            creditCvLob.scrtype = 2;
        }

        ReportManager.getInstance().reportCv(mod, cntp, creditCvLob);
        MLog.d("0", TAG, "reportShow() mod = " + mod + ", cntp = " + cntp);
    }

    void reportClick(String pos, String cntp){
        if(mActivity == null || mActivity.get() == null){
            MLog.d("0", TAG, "reportClick() mActivity == null");
            return;
        }
        if(TextUtils.isEmpty(pos)){
            MLog.d("0", TAG, "reportClick() pos == null 部码失败");
            return;
        }

        // Builds a query-style value. Example: type 3, landscape, cntp "abc" gives
        // "tasktype=3&scrtype=1&a_id=abc", and a_id is left out when cntp is empty.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("tasktype=" + mType);
        if(mOrientation == Configuration.ORIENTATION_LANDSCAPE){
            stringBuilder.append("&scrtype=1");
        }else{
            stringBuilder.append("&scrtype=2");
        }
        if(!TextUtils.isEmpty(cntp)){
            stringBuilder.append("&a_id=" + cntp);
        }

        String value = stringBuilder.toString();
        EventClickData eventClickData = new EventClickData("btclick", pos, value);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
        MLog.d("0", TAG, "reportClick() pos = " + pos + ", value = " + value);
    }

    void doJump(Context context, String link){
        // This check only logs; the route below is opened in every case.
        if(context == null && TextUtils.isEmpty(link)){
            MLog.d("0", TAG, "doJump() url == null ");
        }

        MLog.d("0", TAG, "doJump() link = " + link);
        // Opens the web page route with link passed as its url extra.
        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", link).build().open(context);
    }

}
