/*
 * Base screen for the app's activities. On create it reads the screen metrics, it reports pause
 * and resume to MobclickAgent, and it gives every start and finish the same transition animations.
 * Each activity instance also tracks whether the app went to the background, so the next resume of
 * that instance can clear mIsRecordClosed and broadcast SHOWRECORD. The static so-update pair
 * works from any Activity. checkSoUpdate only acts on Wi-Fi and skips any day that requestSoUpdate
 * has already stamped under isSoExceptionTime. requestSoUpdate posts the device details and the
 * stored yfP2P and arcPlayer versions to /mobile/getConfig.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.app.ActivityManager;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rallerel.downloadsolibrary.LibSoDownloader;
import com.rallerel.imgo.global.AppConfig;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.entity.DownloadLibSoEntity;
import com.rallerel.imgo.net.entity.UpdateSoEnity;
import com.rallerel.imgo.net.p2p.P2pManager;
import com.rallerel.imgo.swipebacklib.SwipeBackActivity;
import com.rallerel.imgo.vo.Video;
import com.rallerel.imgo.util.DateUtils;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseActivity extends SwipeBackActivity {
    /**
     * Set once requestSoUpdate has issued its post. It is static, so every screen in the process
     * sees the same value.
     */
    public static boolean soUpdateRequested = false;
    /**
     * Starts true. onStop sets it false when the app has left the foreground, and onResume of this
     * same instance sets it back.
     */
    private boolean wasForeground = true;
    /**
     * Screen width and height in pixels and the density, read in onCreate; the older screens size
     * their lists by them. progressDialog is the loading dialog that a screen closes when its data
     * arrives.
     */
    protected ProgressDialog progressDialog;
    int swidth;
    int sheight;
    int densityDpi;
    float density;

    /**
     * True only if this app's own process is listed with importance IMPORTANCE_FOREGROUND; a null
     * process list counts as background.
     */
    public boolean isAppInForeground() {
        boolean flag = true;
        Object obj = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        obj = ((ActivityManager) (obj)).getRunningAppProcesses();
        if (obj != null) {
            for (Iterator iterator = ((List) (obj)).iterator(); iterator.hasNext(); ) {
                obj = (android.app.ActivityManager.RunningAppProcessInfo) iterator.next();
                // Skips each process that is not this package or is not at foreground importance.
                // The first process that matches both returns true.
                if (!((android.app.ActivityManager.RunningAppProcessInfo) (obj)).processName.equals(packageName) || ((android.app.ActivityManager.RunningAppProcessInfo) (obj)).importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    continue;
                }
                return flag;
            }

        }
        flag = false;
        return flag;
    }

    public void checkSoUpdate() {
        checkSoUpdate(this);
    }

    /** The same check for a screen that does not extend this class (MainActivity). */
    static void checkSoUpdate(Activity activity) {
        if (NetworkUtils.isWifiConnected()) {
            // Goes on only if today's date differs from the one requestSoUpdate stored. After one
            // request the check does nothing until the date changes or clearSoExceptionTime
            // removes the stamp.
            if (!DateUtils.getToday().equals(SharedPreferenceHelper.getString2("isSoExceptionTime", ""))) {
                int i = DateUtils.getInterval(LibSoDownloader.defaultTime, DateUtils.getNow());
                long j = LibSoDownloader.totalBytes;
                // Compares the DateUtils.getInterval result, from LibSoDownloader.defaultTime to
                // now, against LibSoDownloader.totalBytes. If it reaches that value a config
                // request is sent; otherwise only the P2P module may be started.
                if (i >= j) {
                    requestSoUpdate(activity);
                } else if (AppConfig.p2pProxyEnabled) {
                    // The three P2P flags are converted by boolToInt and passed to init2 together
                    // with the application context.
                    DownloadLibSoEntity.P2pDetails p2pdetails = new DownloadLibSoEntity.P2pDetails();
                    p2pdetails.proxystatus = P2pManager.boolToInt(AppConfig.p2pProxyEnabled);
                    p2pdetails.status = P2pManager.boolToInt(AppConfig.p2pEnabled);
                    p2pdetails.uploadstatus = P2pManager.boolToInt(AppConfig.p2pUploadEnabled);
                    P2pManager.getInstance().init2(activity.getApplicationContext(), p2pdetails);
                }
            }
        }
    }

    public void requestSoUpdate() {
        requestSoUpdate(this);
    }

    static void requestSoUpdate(Activity activity) {
        // Stamps today first, so later checkSoUpdate calls on the same day skip even if this
        // request fails.
        saveSoExceptionTime();
        UpdateSoEnity.PostUpdateSoData data = new UpdateSoEnity.PostUpdateSoData();
        data.osType = "android";
        data.versionCode = DeviceInfo.getVersionCode();
        data.device = DeviceInfo.getDevice();
        data.osVersion = DeviceInfo.getOsVersion();
        data.userId = DeviceInfo.getUserId();
        data.ticket = DeviceInfo.getTicket();
        data.channel = DeviceInfo.getChannel();
        data.appVersion = DeviceInfo.getAppVersion();
        data.mac = DeviceInfo.getMac();
        // Two modules are reported, each with its stored version, or 0 if none was saved.
        ArrayList arraylist = new ArrayList();
        UpdateSoEnity.SoModel somodel = new UpdateSoEnity.SoModel();
        somodel.model = "yfP2P";
        somodel.version = SharedPreferenceHelper.getInt2("yfP2P", 0);
        UpdateSoEnity.SoModel somodel1 = new UpdateSoEnity.SoModel();
        somodel1.model = "arcPlayer";
        somodel1.version = SharedPreferenceHelper.getInt2("arcPlayer", 0);
        arraylist.add(somodel);
        arraylist.add(somodel1);
        data.models = arraylist;
        RequestParams requestparams = new RequestParams();
        // The whole payload goes as one JSON string in the args form field. The callback receives
        // the same string along with the activity.
        String json = JSON.toJSONString(data);
        requestparams.put("args", json);
        HttpDispatcher.post("/mobile/getConfig", requestparams, DownloadLibSoEntity.class, null, new LibSoConfigCallback(activity, json));
        // Set after the post call returns; what the callback later receives does not change it
        // here.
        soUpdateRequested = true;
    }

    protected static void clearSoExceptionTime() {
        // Removes the day stamp, so the next checkSoUpdate on Wi-Fi no longer matches today's date
        // and can go on.
        SharedPreferenceHelper.putString("isSoExceptionTime", "");
    }

    public void finish() {
        super.finish();
        // Every finish, including a subclass calling finish, gets this class's exit animation.
        overridePendingTransition(0, 0x7f04001c);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Metrics are read before subclasses call setContentView, so swidth and density are ready
        // for their layout code.
        getScreenArg();
        getSwipeBackLayout().setEdgeTrackingEnabled(1);
    }

    /** Reads the screen's width, height and density into swidth, sheight, densityDpi and density. */
    public void getScreenArg() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        swidth = metrics.widthPixels;
        sheight = metrics.heightPixels;
        densityDpi = metrics.densityDpi;
        density = metrics.density;
    }

    public int getSwidth() {
        return swidth;
    }

    public float getDensity() {
        return density;
    }

    /** The older screens' notice: a title, a message and an OK button that closes it. */
    protected void showDialog(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void onPause() {
        super.onPause();
        // Paired with the MobclickAgent call in onResume, so each visible span of a screen is
        // reported.
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // True only after onStop found the app in the background. Returning from another app or
        // the home screen triggers this once; moving between the app's own screens does not.
        if (!wasForeground) {
            Logger.logDebug("devlog", "\u4ECE\u524D\u53F0\u8FDB\u5165\u524D\u53F0-------");
            wasForeground = true;
            // Clears mIsRecordClosed and broadcasts SHOWRECORD so receivers can show it again.
            SharedPreferenceHelper.putBoolean("mIsRecordClosed", false);
            sendBroadcast(new Intent("com.rallerel.imgo.fragment.action.SHOWRECORD"));
        }
    }

    protected void onStop() {
        super.onStop();
        // Checked after super.onStop. If another screen of this app is already in front, the app
        // still counts as foreground and the flag stays true.
        if (!isAppInForeground()) {
            wasForeground = false;
        }
    }

    protected static void saveSoExceptionTime() {
        // Stores the same DateUtils.getToday value that checkSoUpdate later compares against.
        SharedPreferenceHelper.putString("isSoExceptionTime", DateUtils.getToday());
    }

    /**
     * All four start variants add the same enter and exit animation pair, so every launch from a
     * subclass looks alike. A caller can replace it by calling overridePendingTransition again
     * afterwards, as ChannelLibraryActivity does.
     */
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0x7f040019, 0x7f04000a);
    }

    public void startActivity(Intent intent, Bundle bundle) {
        super.startActivity(intent, bundle);
        overridePendingTransition(0x7f040019, 0x7f04000a);
    }

    public void startActivityForResult(Intent intent, int i) {
        super.startActivityForResult(intent, i);
        overridePendingTransition(0x7f040019, 0x7f04000a);
    }

    public void startActivityForResult(Intent intent, int i, Bundle bundle) {
        super.startActivityForResult(intent, i, bundle);
        overridePendingTransition(0x7f040019, 0x7f04000a);
    }

    /**
     * Implemented by a screen that holds a comment box, so that its fragments and adapters can
     * open the box to reply to a comment and close it again.
     */
    protected void showToast(String mes) {
        // Uses the application context, so the toast does not keep a reference to this activity.
        Toast.makeText(getApplicationContext(), mes, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the video's details (picture, name, publish time, description) in a popup over the
     * parent of the tapped view; its close text dismisses it.
     */
    public void initPopWindow3(View v, Video video) {
        View popView = getLayoutInflater().inflate(R.layout.popup_partinfo, null);
        // MATCH_PARENT in both directions makes the popup cover the window. In this code only the
        // sx_r view dismisses it.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popView.findViewById(R.id.sx_r).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        ImageView image = (ImageView) popView.findViewById(R.id.iv_part1);
        image.setTag(video.getPic());
        ImageLoaderHelper.displayImage(R.drawable.default_st, image, video.getPic());
        ((TextView) popView.findViewById(R.id.txt_columnname_popuppage)).setText(video.getVname());
        ((TextView) popView.findViewById(R.id.txt_publishtime_popuppage)).setText(video.getPublishTime());
        ((TextView) popView.findViewById(R.id.story)).setText(video.getSndlvlDesc());
        // A transparent background drawable. PopupWindow needs a background set before outside
        // touches and the back key dismiss it on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Anchored on v's parent, which must be a View; the cast fails for any other kind of
        // ViewParent.
        popupWindow.showAtLocation((View) v.getParent(), Gravity.CENTER, 0, 0);
    }

    public interface IInputMethodOperation {
        void showInputMethod(int commentId, String commentBy);

        void hideInputMethod();
    }
}
