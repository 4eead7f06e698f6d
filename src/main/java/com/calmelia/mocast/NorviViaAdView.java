/*
 * An ad view that starts hidden, registers itself with CalmeliaManage under a key made from its
 * hash code, and builds an AdLoader for itself. downloadAd reads the ad space and app IDs from
 * manifest meta-data and runs the manifest checks. It then either schedules a DownloadTask on a
 * thread pool or collects the problems into permissionMessage and asks the loader to show a
 * configuration error. Window focus drives the cycle: gaining focus calls downloadAd, and losing
 * it calls loadShutdown, which cancels the task and clears the once-only flag. Impression and
 * click tracking URLs are queued on a single-thread executor, and listener events are posted to a
 * Handler.
 */
package com.calmelia.mocast;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.util.AdUtil;
import com.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 移动广告视图
 * <p>
 * 可以通过此类来展现广告
 */
public class NorviViaAdView extends RelativeLayout implements NorviViaAd {
    /**
     * Runs DownloadTask. loadShutdown shuts this pool down and puts a new 5-thread pool in its
     * place, so the field can refer to several pools during the view's life.
     */
    protected ScheduledExecutorService downloadExecutor = Executors.newScheduledThreadPool(5);
    /**
     * A single thread that sends every tracking URL request, each queued with zero delay. Requests
     * therefore go out one at a time and never on the caller's thread.
     */
    protected ScheduledExecutorService logExecutor = Executors.newScheduledThreadPool(1);

    ConfigFile config;

    NorviViaAdListener adListener;
    String adSpaceId;
    boolean testMode = false;
    int serverId = 1;
    /**
     * The default of 30 can only be replaced through setUpdateTime, and only by values greater
     * than 30 and at most 120.
     */
    long updateTime = 30L;
    boolean refresh = true;
    /**
     * downloadAd sets this to true once an ad space ID is known. It goes back to false as soon as
     * any manifest check returns items, and a download is scheduled only if it is still true after
     * all three checks.
     */
    public boolean isScheduled;

    /**
     * Makes the body of downloadAd run once. loadShutdown resets it, so the next time the window
     * gains focus a full request runs again.
     */
    private boolean downloadCalled = false;

    private int[] iconIds;

    /**
     * The key this view is registered under with CalmeliaManage. downloadAd uses it to fetch the
     * view's weak reference for DownloadTask, and destroy uses it to remove that reference.
     */
    String viewKey;
    WeakReference<Activity> activityRef;
    public String appId;
    public boolean enabled = true;

    AdLoader adLoader;
    ScheduledFuture adTask;
    Runnable downloadTask = null;

    /**
     * onEvent posts listener callbacks through this handler, so they run on the thread that built
     * the view.
     */
    Handler handler = new EventHandler(this);

    public StringBuffer permissionMessage;
    boolean paused = false;
    /**
     * Static, so SdkInitializer runs only for the first view that init accepts within this loaded
     * class.
     */
    static boolean sdkInitialized = false;

    public NorviViaAdView(Activity activity) {
        super(activity);
        init(activity, null);
    }

    public NorviViaAdView(Activity activity, String adSpaceId) {
        super(activity);
        init(activity, adSpaceId);
    }

    public NorviViaAdView(Context activity, AttributeSet attrs) {
        super(activity, attrs);
        init(activity, null);
    }

    public NorviViaAdView(Context activity, AttributeSet attrs, int defStyle) {
        super(activity, attrs, defStyle);
        init(activity, null);
    }

    /**
     * Reads manifest meta-data from the activity entry named by the context's class and falls back
     * to application-level meta-data when the activity has none. It returns null when the package
     * or component lookup fails, and downloadAd treats null as "no configuration".
     */
    private Bundle getMetaData(Context activity) {
        // 获得应用包的名字
        String pkgName = activity.getPackageName();

        PackageManager pm = activity.getPackageManager();

        String activityName = activity.getClass().getName();

        // 通过ai可以获得meta数据，Activity上没有时再取Application上的
        Bundle metaData = null;
        try {
            ComponentName activityCpn = new ComponentName(pkgName, activityName);
            ActivityInfo ai = pm.getActivityInfo(activityCpn, PackageManager.GET_META_DATA);
            metaData = ai.metaData;
            if (metaData == null) {
                ApplicationInfo ai2 = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                metaData = ai2.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return metaData;
    }

    /**
     * Passes every activity declared in the app's manifest to ManifestChecker.checkActivities.
     * downloadAd treats a non-empty result as configuration problems, and treats null from a
     * failed package lookup as no problems.
     */
    private ArrayList getActivityNames() {
        PackageManager mPackageManager = getContext().getPackageManager();
        try {
            String pkName = mPackageManager.getPackageInfo(getContext().getPackageName(), 0).packageName;
            PackageInfo pi = mPackageManager.getPackageInfo(pkName, PackageManager.GET_ACTIVITIES);
            ActivityInfo ai[] = pi.activities;
            ArrayList<ActivityInfo> activityList = new ArrayList<ActivityInfo>();
            for (int i = 0; i < ai.length; i++) {
                activityList.add(ai[i]);
            }
            return ManifestChecker.checkActivities(activityList);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * For a null context or a non-Activity context this only logs, and adLoader stays null, so
     * later downloadAd calls just log and return. For an Activity it stores the ad space ID,
     * registers the view, creates the loader, runs the one-time SDK setup and hides the view.
     */
    private void init(Context context, String adSpace) {
        if (context == null) {
            LogUtil.error("context is null");
        } else if (!(context instanceof Activity)) {
            LogUtil.error("Context is not an example of the activity");
        } else {
            adSpaceId = adSpace;
            viewKey = hashCode() + "";
            activityRef = new WeakReference<Activity>((Activity) context);

            // The shared manager's handler is created lazily by the first view that gets here, on
            // that view's constructing thread.
            if (CalmeliaManage.instance.handler == null) {
                CalmeliaManage.instance.handler = new Handler();
            }

            // downloadAd later reads this view's weak reference back from adViewRefs under
            // viewKey, so this view must be registered before any download is scheduled.
            CalmeliaManage.instance.registerAdView(viewKey, this);
            adLoader = new AdLoaderImpl(context, viewKey);

            if (!sdkInitialized) {
                SdkInitializer init = new SdkInitializer();
                init.initialize((Activity) context);
                sdkInitialized = true;
            }
            // The view stays GONE after construction; no code in this class makes it visible.
            setVisibility(View.GONE);
        }
    }

    /**
     * The null check in the loop covers apps that request no permissions. It returns
     * ManifestChecker's list of problems, or null when the package lookup fails.
     */
    private ArrayList getPermissionNames() {
        try {
            PackageManager pm = getContext().getPackageManager();
            String pkName = pm.getPackageInfo(getContext().getPackageName(), 0).packageName;
            PackageInfo pi = pm.getPackageInfo(pkName, PackageManager.GET_PERMISSIONS);
            String[] permissions = pi.requestedPermissions;
            ArrayList<String> permissionNames = new ArrayList<String>();
            for (int i = 0; permissions != null && i < permissions.length; i++) {
                permissionNames.add(permissions[i]);
            }
            return ManifestChecker.checkPermissions(permissionNames);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("##ddd", "Could'nt retrieve permissions for package" + e);
        }
        return null;
    }

    private ArrayList getIconIdList() {
        return ManifestChecker.checkIconIds(iconIds);
    }

    /**
     * Sends adWillDisplay, then for each impression URL replaces tokens between '[' and ']' with
     * AdUtil's token values and queues the request. A null config sends neither the event nor any
     * request.
     */
    protected void sendImpressLog(ConfigFile config) {
        if (config == null) {
            LogUtil.error("send impress log fail,config is null");
        } else {
            this.onEvent(NorviViaEventCode.adWillDisplay);
            ArrayList<String> trackList = config.trackHandler.impressionUrls;
            for (String urlTemplate : trackList) {
                String trackingUrl = AdUtil.getInstance().replaceTokens(urlTemplate, '[', ']', AdUtil.getInstance().getTokenValues());
                logExecutor.schedule(new LogTask(trackingUrl), 0, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Unlike sendImpressLog, adWillInteract is sent even when config is null; in that case only
     * the click URL requests are skipped.
     */
    protected void sendClickLog(ConfigFile config) {
        this.onEvent(NorviViaEventCode.adWillInteract);
        if (config == null) {
            LogUtil.error("send Click Log fail,config is null");
        } else {
            ArrayList<String> trackList = config.trackHandler.clickUrls;
            for (String urlTemplate : trackList) {
                String trackingUrl = AdUtil.getInstance().replaceTokens(urlTemplate, '[', ']', AdUtil.getInstance().getTokenValues());
                logExecutor.schedule(new LogTask(trackingUrl), 0, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Releases the loader and cancels any pending download, interrupting it if it is running. The
     * download pool is stopped at once, while the log pool still runs requests already queued.
     * Finally the view is removed from the manager's adViewRefs.
     */
    @Override
    public void destroy() {
        if (adLoader != null) {
            adLoader.release();
        }
        if (adTask != null) {
            adTask.cancel(true);
            adTask = null;
        }
        downloadExecutor.shutdownNow();
        downloadExecutor.shutdown();
        downloadExecutor = null;
        logExecutor.shutdown();
        CalmeliaManage.instance.adViewRefs.remove(viewKey);

        System.gc();
    }

    /**
     * Synchronized, so overlapping focus callbacks can't both get past the downloadCalled check.
     * Values from meta-data take priority over values set in code. Each manifest check that
     * returns items clears isScheduled and adds its lines to permissionMessage.
     */
    @Override
    public synchronized void downloadAd() {
        if (this.adLoader == null) {
            LogUtil.error("called downloadAd mathfil, adview is null");
        } else {
            if (downloadCalled) {
                LogUtil.warn("downloadAd() can be called only once!!");
            } else {
                downloadCalled = true;
                // While paused is set, the call still uses up downloadCalled, so nothing is
                // requested until loadShutdown clears it.
                if (!paused) {

                    Bundle metaData = getMetaData(getContext());
                    if (metaData != null) {
                        //adSpaceId
                        String adSpaceId1 = String.valueOf(metaData.getInt("NORVIVIA_ADSPACE_ID", -5001));

                        // NORVIVIA_ADSPACE_ID is read as an int, and -5001 stands for "absent".
                        // For example, meta-data 1234 makes adSpaceId "1234", while a missing key
                        // keeps the ID given to the constructor.
                        adSpaceId = adSpaceId1.equals("-5001") ? adSpaceId : adSpaceId1;

                        //appId
                        String appId1 = metaData.getString("NORVIVIA_APP_ID");
                        appId = appId1 == null ? appId : appId1;
                    }

                    // When neither code nor meta-data supplies an ad space ID, nothing is
                    // scheduled, yet downloadCalled stays true.
                    if (adSpaceId == null || adSpaceId.length() == 0) {
                        LogUtil.error("adSpace is null");
                    } else {
                        LogUtil.debug("downloadAd set isScheduled is true");
                        isScheduled = true;
                        ArrayList permissionNameList = getPermissionNames();

                        if (permissionNameList != null && permissionNameList.size() > 0) {
                            isScheduled = false;
                            // Only the permission branch adds the header line. The later branches
                            // create the buffer bare if this one did not run.
                            this.permissionMessage = new StringBuffer();

                            this.permissionMessage.append("请添加以下权限：\n");

                            Iterator iter = permissionNameList.iterator();

                            while (iter.hasNext()) {
                                this.permissionMessage.append((String) iter.next() + "\n");
                            }
                        }

                        ArrayList configureNameList = getActivityNames();
                        if (configureNameList != null && configureNameList.size() > 0) {
                            isScheduled = false;
                            if (this.permissionMessage == null) {
                                this.permissionMessage = new StringBuffer();
                            }

                            Iterator iter = configureNameList.iterator();

                            while (iter.hasNext()) {
                                this.permissionMessage.append((String) iter.next() + "\n");
                            }
                        }

                        ArrayList iconIdList = getIconIdList();
                        if (iconIdList != null && iconIdList.size() > 0) {
                            isScheduled = false;
                            if (this.permissionMessage == null) {
                                this.permissionMessage = new StringBuffer();
                            }

                            Iterator iter = iconIdList.iterator();

                            while (iter.hasNext()) {
                                this.permissionMessage.append((String) iter.next() + "\n");
                            }
                        }

                        if (isScheduled) {
                            try {
                                // The task receives the weak reference registered in init, so it
                                // doesn't hold the view strongly. Any exception while scheduling
                                // is swallowed.
                                downloadTask = new DownloadTask((WeakReference<NorviViaAdView>) CalmeliaManage.instance.adViewRefs.get(viewKey));
                                adTask = downloadExecutor.schedule(downloadTask, 0, TimeUnit.SECONDS);
                            } catch (Exception e) {
                            }
                        } else {
                            // When any check failed, the collected lines are logged and the loader
                            // shows a configuration error in this view in place of a download.
                            Log.w("NorviVia SDK", this.permissionMessage.toString());
                            this.adLoader.showConfigError(this);
                        }
                    }
                }
            }
        }
    }

    public int[] getIconId() {
        return this.iconIds;
    }

    /**
     * Runs on focus loss. When a download was scheduled, it shuts down the current pool and
     * installs a fresh 5-thread pool for later requests. It then cancels the future with
     * interruption and flags the task as cancelled so a running task can stop. downloadCalled is
     * cleared in every case.
     */
    public void loadShutdown() {
        try {
            if (adTask != null) {
                downloadExecutor.shutdown();
                downloadExecutor = Executors.newScheduledThreadPool(5);
                adTask.cancel(true);
                if (downloadTask != null) {
                    ((DownloadTask) downloadTask).cancelled = true;
                }
            }
        } catch (Exception e) {
        }
        this.downloadCalled = false;
    }

    /**
     * Posts an EventRunnable so the listener runs on the handler's thread. With no listener set,
     * the event is dropped with a debug log.
     */
    public void onEvent(NorviViaEventCode adEvent) {
        if (adListener != null) {
            handler.post(new EventRunnable(this, adEvent));
        } else {
            LogUtil.debug(" norviViaAdListener is null");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            downloadAd();
        } else {
            loadShutdown();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void setAppId(String idAPP) {
        LogUtil.debug("set appid:" + idAPP);
        appId = idAPP;
    }

    @Override
    public void setCacheSize(int size) {
        // The size goes to a static method on SdkInitializer, so it is not tied to this view
        // instance.
        SdkInitializer.setCacheSize((double) size);
    }

    @Override
    public void setNorviViaAdListener(NorviViaAdListener listener) {
        adListener = listener;
    }

    @Override
    public void setIconId(int[] ids) {
        iconIds = ids;
    }

    @Override
    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    /**
     * 设置服务器ID
     * <p>
     * ID大于0时会使广告进入测试模式
     */
    public void setServerID(int serverId) {
        // Test mode is only ever switched on here, never off: a zero or negative ID leaves
        // testMode as it was. The default serverId of 1 is assigned without this setter, so it
        // doesn't turn test mode on by itself.
        this.serverId = serverId;
        if (this.serverId > 0) {
            testMode = true;
        }
    }

    @Override
    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    @Override
    public void setUpdateTime(long updateTime) {
        // Values outside this range are ignored without notice. For example, 30 or 121 keep the
        // current value, while 60 is stored.
        if (updateTime > 30 && updateTime <= 120) {
            this.updateTime = updateTime;
        }
    }

    /**
     * Replaces whatever the view currently shows with the given view, laid out full width, at its
     * own height and centered.
     */
    public void updata(View view) {
        this.removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        this.addView(view, params);
    }
}
