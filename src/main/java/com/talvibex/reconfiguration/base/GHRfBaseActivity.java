/*
 * Base activity that wires shared lifecycle behaviour: optional keep-screen-on and status bar
 * styling, a page id resolved in onCreate, a session id renewed on resume after more than 30
 * seconds in the background, and a page-view report on each resume. It also registers a download
 * observer between onResume and onPause when a subclass opts in, and routes login and share
 * results to overridable callbacks. It lazily builds synchronous and asynchronous TaskStarters,
 * whose listeners are cleared in onDestroy. Subclasses customise it by overriding the boolean
 * hooks and empty callbacks.
 */
package com.talvibex.reconfiguration.base;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.rallerel.imgo.activity.library.R;
import com.rallerel.imgo.global.GlobalConfig;
import com.rallerel.imgo.util.ConfigStore;
import com.lidroid.xutils.DbUtils;
import com.talvibex.account.GHUserInfo;
import com.talvibex.download.DataWatcher;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.download.GHDownloadService;
import com.talvibex.reconfiguration.statistics.Page;
import com.talvibex.reconfiguration.statistics.PageIDManager;
import com.talvibex.reconfiguration.statistics.pv.PvEventDataReporter;
import com.talvibex.reconfiguration.util.GHAccountHelper;
import com.talvibex.reconfiguration.util.GHStatusBarUtil;
import com.talvibex.reconfiguration.util.MGLog;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.talvibex.utils.GHPackageUtils;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskListener;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class GHRfBaseActivity extends AppCompatActivity implements Page {
    private static final String TAG = "GHRfBaseActivity";
    /**
     * onActivityResult forwards only results carrying this code, as started by openLoginForResult,
     * to onLoginActivityResult.
     */
    private static final int LOGIN_REQUEST_CODE = 11;
    /**
     * Requests with this code get a toast in onRequestPermissionsResult when the first permission
     * is refused.
     */
    public static final int REQUEST_SD_CARD_PERMISSION = 0x14;
    private TaskStarter mAsyncTaskStarter;
    private TaskStarter mSyncTaskStarter;
    private TaskManager mSyncTaskManager;
    //SHARE
    private ShareResultReceiver mShareResultReceiver;
    private DataWatcher mDownloadObserver;
    /**
     * Stays "0" until getArgsFromIntent resolves it from the class, so an override that skips
     * super reports page views under "0".
     */
    private String mCurrentPageId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needControlScreen()) {
            // Paired with the clear in onDestroy; both read needControlScreen, so it must return
            // the same value over the activity's life.
            keepScreenLongLight(true);
        }
        // Runs in onCreate, before the first onResume, so the page id is in place when
        // autoReportPv sends it.
        getArgsFromIntent(getIntent());

        // Created on every onCreate but registered only when isWithDownloadListen is true; it
        // forwards each update to onDownload.
        mDownloadObserver = new DataWatcher() {
            @Override
            public void notifyUpdate(GHDownloadInfo info) {
                GHRfBaseActivity.this.onDownload(info);
            }
        };

        if (autoChangeStatusBarColor()) {
            GHStatusBarUtil.transparencyBar(this);
            GHStatusBarUtil.StatusBarLightMode(this);
        }
        // 初始化DbUtils的packageInfo数据库
        initDb();
    }

    @WithTryCatchRuntime
    private void initDb() {
        DbUtils.DaoConfig config = new DbUtils.DaoConfig(this);
        config.setDbName("xUtils-packageInfo");
        config.setDbVersion(1);
        DbUtils.create(config);
    }


    //离开超过该时长后重新生成ID
    private static final long timeValve = 30 * 1000;

    @Override
    protected void onResume() {
        super.onResume();
        // timeValve is 30 * 1000 = 30000 ms. With no stored pause time the default 0 makes the
        // difference the full clock time, so a new session id is made. Returning after 45 s gives
        // 45000 > 30000 and a new id; after 10 s the old id stays.
        if (System.currentTimeMillis() - ConfigStore.getLong("mango_gamehall_pv_pause_time", 0L) > timeValve) {
            String uid = UUID.randomUUID().toString();
            GlobalConfig.getInstance().sessionId = uid;
        }

        if (isWithDownloadListen()) {
            // Added here and removed in onPause, so updates reach only a resumed activity.
            GHDownloadService.getDownloadManager(getApplicationContext()).addObserver(mDownloadObserver);
        }

        // Runs on every resume, including returns from other activities, so each visit counts as
        // one page view.
        autoReportPv();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isWithDownloadListen() && mDownloadObserver != null) {
            GHDownloadService.getDownloadManager(getApplicationContext()).removeObserver(mDownloadObserver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        GHPackageUtils.clear();

        // The pause time is stored only when no foreground process of this app is found, so moving
        // between the app's own activities does not renew the session on the next resume.
        if (!isAppOnForeground()) {
            //保存退出时间
            ConfigStore.putLong("mango_gamehall_pv_pause_time", System.currentTimeMillis());
        }
    }

    /**
     * Scans running processes for one whose name equals this package and whose importance is
     * IMPORTANCE_FOREGROUND; a null list, a caught NullPointerException or no match returns false.
     */
    public boolean isAppOnForeground() {
        //Returns a list of application processes that are running on the device
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
        try {
            appProcesses = activityManager.getRunningAppProcesses();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (null != appProcesses) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName)
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (needControlScreen()) {
            keepScreenLongLight(false);
        }

        // Drops the listeners on whichever starters were created; tasks still running then have no
        // listener to report to.
        if (mSyncTaskStarter != null) {
            mSyncTaskStarter.setListener((TaskListener) null);
        }

        if (mAsyncTaskStarter != null) {
            mAsyncTaskStarter.setListener((TaskListener) null);
        }

    }

    protected boolean autoChangeStatusBarColor() {
        return false;
    }

    /**
     * 返回该页面是否需要监听下载事件
     */
    protected boolean isWithDownloadListen() {
        return false;
    }

    @CallSuper
    protected void getArgsFromIntent(Intent intent) {
        // Subclasses overriding this must call super, otherwise mCurrentPageId keeps its "0"
        // default.
        mCurrentPageId = PageIDManager.getPageID(getClass());
        MGLog.d(TAG, "current page id : " + mCurrentPageId);
    }

    /**
     * 提供默认的实现,绝大多数Activity 只需要重载该方法即可完成自动上报PV功能.
     */
    protected boolean allowAutoReportPv() {
        return true;
    }

    /**
     * 获取当前页面的pageID
     */
    protected String getCurrentPageId() {
        return mCurrentPageId;
    }

    /**
     * 自动上报PV,不允许时改为手动上报
     */
    private void autoReportPv() {
        // Exactly one of the two runs on each resume: the common report with the current page id,
        // or the subclass's manualReportPv.
        if (allowAutoReportPv()) {
            PvEventDataReporter.Build.createCommonPvEventData(mCurrentPageId).report();
        } else {
            manualReportPv();
        }
    }

    /**
     * 手动上报PV
     */
    protected void manualReportPv() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST_CODE) {
            onLoginActivityResult(data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A null intent is dropped without calling super; an intent accepted by isSinaNewIntent is
        // consumed by shareSinaResult and also skips super.
        if (intent != null) {
            if (isSinaNewIntent(intent)) {
                shareSinaResult(intent);
            } else {
                super.onNewIntent(intent);
            }
        }
    }

    @Deprecated
    protected FragmentManager getOwnFragmentManager() {
        // Throws on every call, so subclasses must not use it.
        throw new UnsupportedOperationException("避免内存泄漏,该方法已经废弃");
    }

    @Deprecated
    protected void addToFragmentWithAllowingStateLoss(int containerId, Fragment fragment) {

    }

    @NonNull
    public GHUserInfo getRemoteUserInfo() {
        return GHAccountHelper.getUserInfoFormRemote(this);
    }

    public boolean isLogin() {
        return GHAccountHelper.isLogin(this);
    }

    /**
     * The login screen is addressed by an explicit component; if starting it fails, the exception
     * is printed and no result arrives.
     */
    public void openLoginForResult() {
        MGLog.d(TAG, "openLoginForResult");

        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.rallerel.imgo.activity", "com.cyvenor.auth.AuthActivity"));
            intent.setData(Uri.parse("action=login"));
            startActivityForResult(intent, LOGIN_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 账号登录
     */
    @Deprecated
    protected void openLogin() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.rallerel.imgo.activity", "com.cyvenor.auth.AuthActivity"));
            intent.setData(Uri.parse("action=login"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @CallSuper
    protected void onLoginActivityResult(Intent data) {
    }

    /**
     * The manager and starter are created together and both replaced if either is null; the
     * starter is built on the application context with a null third argument.
     */
    protected TaskStarter getSyncTaskStarter() {
        if (mSyncTaskManager == null || mSyncTaskStarter == null) {
            mSyncTaskManager = new TaskManager(true);
            mSyncTaskStarter = new TaskStarter(getApplicationContext(), mSyncTaskManager, null);
        }
        return mSyncTaskStarter;
    }

    protected TaskStarter getAsyncTaskStarter() {
        // Created once, but reset() runs on every call, so each caller gets the shared starter
        // after a reset.
        if (mAsyncTaskStarter == null) {
            mAsyncTaskStarter = new TaskStarter(getApplicationContext());
        }
        mAsyncTaskStarter.reset();
        return mAsyncTaskStarter;
    }

    protected void registerShareResultReceiver() {
        // Each call creates and registers a new receiver and the field keeps only the latest, so
        // calls must be paired one to one with unRegisterShareResultReceiver.
        mShareResultReceiver = new ShareResultReceiver();
        IntentFilter filter = new IntentFilter("extra_mgtv_share_action");
        registerReceiver(mShareResultReceiver, filter);
    }

    protected void unRegisterShareResultReceiver() {
        // Does nothing if registerShareResultReceiver was never called.
        if (mShareResultReceiver != null) {
            unregisterReceiver(mShareResultReceiver);
        }
    }

    protected void onShareSuccess(String sType) {
    }

    protected void onShareCancel(String sType) {
    }

    protected void onShareFail(String sType) {
    }

    /**
     * 分享至新浪微博后的回调
     */
    protected void onSinaShareResult(int result, HashMap<String, Object> trans) {
    }

    /**
     * 下载回调
     */
    protected void onDownload(GHDownloadInfo info) {
    }

    /**
     * Maps the result extra to callbacks: 0 is fail, 1 success, 2 cancel. A missing extra reads as
     * -1 and, like any other value, is ignored.
     */
    private class ShareResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "extra_mgtv_share_action")) {
                String sType = intent.getStringExtra("extra_mgtv_share_channel");
                int result = intent.getIntExtra("extra_mgtv_share_result", -1);
                switch (result) {
                    case 0:
                        onShareFail(sType);
                        break;
                    case 1:
                        onShareSuccess(sType);
                        break;
                    case 2:
                        onShareCancel(sType);
                        break;
                }
            }
        }
    }

    /**
     * 新浪分享
     */
    private void shareSinaResult(Intent intent) {
        // The error code is copied under the "result" key and onSinaShareResult gets 1 as its
        // first argument; with no extras, no callback fires.
        if (intent != null) {
            Bundle b = intent.getExtras();
            HashMap<String, Object> trans = new HashMap<String, Object>();
            if (b != null) {
                trans.put("result", b.getInt("_weibo_resp_errcode"));
                onSinaShareResult(1, trans);
            }
        }
    }

    /**
     * 检查当前intent是否是新浪获取的
     */
    private boolean isSinaNewIntent(Intent intent) {
        // Only the presence of the error-code key matters, not its value.
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                if (b.containsKey("_weibo_resp_errcode")) {
                    return true;
                }
            }
        }
        return false;
    }

    //region PERMISSION CHECK
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
        if (requestCode == REQUEST_SD_CARD_PERMISSION) {
            // An empty result array, which Android reports when the request is cancelled, counts
            // as a denial; only the first permission's result is checked.
            if (paramArrayOfInt.length == 0 || paramArrayOfInt[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtil.show(this, R.string.gh_rf_request_permission);
            }
        }
    }
    //endregion

    /**
     * 是否控制屏幕,子类若是控制,需要重载并返回true;
     */
    protected boolean needControlScreen() {
        return false;
    }

    private void keepScreenLongLight(boolean isOpenLight) {
        // A null window skips the change, and any exception from the flag change is printed rather
        // than thrown.
        Window window = getWindow();
        if (window != null) {
            try {
                if (isOpenLight) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
