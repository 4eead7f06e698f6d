/*
 * Drives game download buttons by mapping installed version, stored download task and task state
 * to a DownloadControllerView status, acting on clicks according to that status, and updating
 * views from download events. Event methods come in pairs: one updates a single view and ignores
 * tasks for another appid; the other scans the attached children of a RecyclerView.LayoutManager
 * for matching views. A click first checks the network and storage permission. Starting, updating
 * and resuming then go through judgeWIFI, which runs a NetCheckCB at once on Wi-Fi or after the
 * user confirms a dialog. The shared sSupport serves every permission check and request.
 */
package com.ixvonor.gamecenter.download;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.ui.components.view.DownloadControllerView;
import com.ixvonor.gamecenter.ui.components.viewholder.WithDownloadViewHolder;
import com.ixvonor.gamecenter.upload.MGGDownloadReporterProxy;
import com.ixvonor.gamecenter.upload.MangoGamesDownloadClickEvent;
import com.ixvonor.gamecenter.upload.ReportStore;
import com.ixvonor.gamecenter.upload.RouteArguments;
import com.ixvonor.gamecenter.upload.publish.CNDao;
import com.ixvonor.gamecenter.upload.publish.MaterialParams;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.lidroid.xutils.http.HttpHandler;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *
 * MangoGames下载控制模块
 * 使用时，请保证参数的合法性：
 * <p>$link onVisible
 * <p>$link executeSomethingWhenDownload
 * <p>$link onClick
 * <p>$link initializeDownloadController
 * <p>$link onDownloadSuccess
 * <p>$link onDownloadFailure
 * <p>$link onDownloadCancelled
 * <p>$link onDownloadLoading
 * <p>$link onDownloadStart
 */
public class MGGDownloadHelper {

    private static final String TAG = "MangoGamesDHelper";
    private static PermissionSupportWrapper sSupport;
    /**
     * Built once by the static initializer before sSupport is created, and reused by every
     * requestPermission call.
     */
    private static JoinPoint.StaticPart requestPermissionPoint = null;

    static {
        initJoinPoints();
        sSupport = new PermissionSupportWrapper();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MGGDownloadHelper.java", MGGDownloadHelper.class);
        requestPermissionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("a", "requestPermission", "com.ixvonor.gamecenter.download.MGGDownloadHelper", "android.content.Context:com.ixvonor.gamecenter.download.PermissionSupportWrapper$CallbackLite", "context:callbackLite", "", "void"), 514);
    }

    /**
     * Static helpers only; no instances.
     */
    private MGGDownloadHelper() {
    }

    public static void onDownloadStart(MangoGamesDownloadTask task, DownloadControllerView downloadView) {
        // Events for another game are dropped. TextUtils.equals treats two null appids as equal,
        // so a task and a game that both lack an appid still count as a match.
        if (task == null || downloadView == null || downloadView.getGame() == null || !TextUtils.equals(task.getAppid(), downloadView.getGame().getAppid()))
            return;
        downloadView.hideButtonAndShowProgress();
        downloadView.setDownloadStatus(DownloadControllerView.DownloadStatus.LOADING);
    }

    /**
     * Failure and cancellation both end as PAUSED, so the next click takes the resume branch in
     * onClick.
     */
    public static void onDownloadFailure(MangoGamesDownloadTask task, DownloadControllerView downloadView) {
        if (task == null || downloadView == null || downloadView.getGame() == null || !TextUtils.equals(task.getAppid(), downloadView.getGame().getAppid()))
            return;
        downloadView.hideProgressAndShowButton();
        downloadView.setDownloadStatus(DownloadControllerView.DownloadStatus.PAUSED);
    }

    /**
     * Progress comes from the task's current and total values before the view is marked LOADING.
     */
    public static void onDownloadLoading(MangoGamesDownloadTask task, DownloadControllerView downloadView) {
        if (task == null || downloadView == null || downloadView.getGame() == null || !TextUtils.equals(task.getAppid(), downloadView.getGame().getAppid()))
            return;
        downloadView.hideButtonAndShowProgress();
        updateDownloadViewProgress(task, downloadView);
        downloadView.setDownloadStatus(DownloadControllerView.DownloadStatus.LOADING);
    }

    public static void onDownloadSuccess(MangoGamesDownloadTask task, DownloadControllerView downloadView) {
        if (task == null || downloadView == null || downloadView.getGame() == null || !TextUtils.equals(task.getAppid(), downloadView.getGame().getAppid()))
            return;
        downloadView.hideProgressAndShowButton();
        downloadView.setDownloadStatus(DownloadControllerView.DownloadStatus.INSTALL);
        // A finished download reports an install click and launches the installer without waiting
        // for a tap.
        MGGDownloadReporterProxy.reportInstallClick(downloadView);
        MGGPackageManager.getService().startInstaller(task);
    }

    public static void onDownloadCancelled(MangoGamesDownloadTask task, DownloadControllerView downloadView) {
        if (task == null || downloadView == null || downloadView.getGame() == null || !TextUtils.equals(task.getAppid(), downloadView.getGame().getAppid()))
            return;
        downloadView.hideProgressAndShowButton();
        downloadView.setDownloadStatus(DownloadControllerView.DownloadStatus.PAUSED);
    }

    /**
     * Re-derives the view's status from installed packages and stored tasks.
     */
    public static void onVisible(DownloadControllerView downloadView) {
        initializeDownloadController(downloadView);
    }

    /**
     * Only children currently attached to the layout manager are updated; views that are not
     * attached are left alone.
     */
    public static void onDownloadStart(MangoGamesDownloadTask task, RecyclerView.LayoutManager manager) {
        if (task == null || manager == null) return;
        //根据GameTask的appid来遍历，找相同的游戏，设置不同的UI
        for (DownloadControllerView d : findMatchAppId(task, manager)) {
            if (d == null) continue;
            d.setDownloadStatus(DownloadControllerView.DownloadStatus.LOADING);
            d.hideButtonAndShowProgress();
        }
    }

    public static void onDownloadFailure(MangoGamesDownloadTask task, RecyclerView.LayoutManager manager) {
        if (task == null || manager == null) return;
        //根据GameTask的appid来遍历，找相同的游戏，设置不同的UI
        for (DownloadControllerView d : findMatchAppId(task, manager)) {
            if (d == null) continue;
            d.hideProgressAndShowButton();
            d.setDownloadStatus(DownloadControllerView.DownloadStatus.PAUSED);
        }
    }

    public static void onDownloadLoading(MangoGamesDownloadTask task, RecyclerView.LayoutManager manager) {
        if (task == null || manager == null) return;
        //根据GameTask的appid来遍历，找相同的游戏，设置不同的UI
        for (DownloadControllerView d : findMatchAppId(task, manager)) {
            if (d == null) continue;
            d.setDownloadStatus(DownloadControllerView.DownloadStatus.LOADING);
            d.hideButtonAndShowProgress();
            updateDownloadViewProgress(task, d);
        }
    }

    public static void onDownloadSuccess(MangoGamesDownloadTask task, RecyclerView.LayoutManager manager) {
        if (task == null || manager == null) return;
        //根据GameTask的appid来遍历，找相同的游戏，设置不同的UI
        boolean shown = false;
        for (DownloadControllerView d : findMatchAppId(task, manager)) {
            if (d == null) continue;
            d.hideProgressAndShowButton();
            d.setDownloadStatus(DownloadControllerView.DownloadStatus.INSTALL);
            MGGDownloadReporterProxy.reportInstallClick(d);
            shown = true;
        }
        // The installer starts at most once per event, and only if at least one attached view
        // matched. With no matching view attached, nothing is installed.
        if (shown) MGGPackageManager.getService().startInstaller(task);
    }

    public static void onDownloadCancelled(MangoGamesDownloadTask task, RecyclerView.LayoutManager manager) {
        if (task == null || manager == null) return;
        //根据GameTask的appid来遍历，找相同的游戏，设置不同的UI
        for (DownloadControllerView d : findMatchAppId(task, manager)) {
            if (d == null) continue;
            d.hideProgressAndShowButton();
            d.setDownloadStatus(DownloadControllerView.DownloadStatus.PAUSED);
        }
    }

    /**
     * manager must not be null. Each attached child that holds a download view with a game is
     * re-initialized.
     */
    public static void onVisible(@NonNull RecyclerView.LayoutManager manager) {
        for (int i = 0, len = manager.getChildCount(); i < len; i++) {
            DownloadControllerView view = findAll(manager.getChildAt(i));
            if (view == null) continue;
            initializeDownloadController(view);
        }
    }

    /**
     * Runs through ThreadManager rather than inline in the click. Any exception is caught and
     * printed, including an index error when the parsed material has fewer than two entries.
     */
    private static void executeSomethingWhenDownload(final DownloadControllerView view) {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked inside the runnable, so a view without a game reports nothing.
                    if (view == null || view.getGame() == null) return;

                    MangoGamesDownloadClickEvent.report(MangoGamesDownloadClickEvent.Creator.create(
                            view.getPage(), view.getGid(), view.getVid()
                    ));
                    MGGDownloadReporterProxy.reportDownloadClick(view);
                /*
                * 下载点击，下载前执行上报采集材料
                *  */
                    String[] mt = MaterialParams.parseMaterial(RouteArguments.get());
                    final CNDao dao = CNDao.getDao();
                    dao.insert(view.getGame().getAppid(), mt[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 点击时，根据游戏所处状态，执行下载、安装、启动、暂停、等待动作
     *
     * @param context
     * @param view
     */
    public static void onClick(final Context context,final DownloadControllerView view) {
        // A null view, or a view without a game, ignores the click.
        if (view == null) return;
        final ImgoGameEntity game = view.getGame();
        if (game == null) return;

        // Checks run in order: with no network, a toast is shown before any permission prompt or
        // state change.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastShort(context.getString(R.string.game_center_no_network));
            return;
        }

        // Without storage write permission the click is set aside. The request callback calls
        // onClick again with the same arguments, which re-runs the network and permission checks.
        if (!checkPermission(context)) {
            requestPermission(context, new PermissionSupportWrapper.CallbackLite() {
                @Override
                public void onPermissionGranted(String permission, boolean hasPermanentlyDenied) {
                    onClick(context, view);
                }
            });
            return;
        }

        // The action follows the status the view currently shows, not the task's own state.
        final DownloadControllerView.DownloadStatus status = view.getStatus();
        // The task is looked up by URL for every status but is used only by LOADING, INSTALL and
        // PAUSED.
        final MangoGamesDownloadTask task = MGGDownloadTaskHelper.findTaskByUrl(game);

        switch (status) {
            case INSTALLED:
                MGGPackageManager.getService().startAppWithPackageName(game);
                MGGDownloadReporterProxy.reportStartClick(view);
                ReportStore.get().uploadGameDownload(game != null ? game.getAppid() : null);
                break;
            case UPDATE:
                MGGDownloadReporterProxy.reportUpdate(view);
                // An update is downloaded only after the Wi-Fi check; ReDownloadCallback clears
                // the old file and record first.
                judgeWIFI(context, new ReDownloadCallback(game, view));
                break;
            case IDLE:
                // The click is reported even when a task already exists. A new task is added only
                // when findTask finds none, so repeated clicks don't queue the game twice.
                executeSomethingWhenDownload(view);
                if (!MGGDownloadTaskHelper.findTask(game)) {
                    judgeWIFI(context, new AddTaskCallback(game, view));
                }
                break;
            case LOADING:
                // Tapping a running download pauses it: the view shows the button, then the task
                // is stopped.
                view.setDownloadStatus(DownloadControllerView.DownloadStatus.PAUSED);
                view.hideProgressAndShowButton();
                MGGDownloadManager.getService().stop(task);
                break;
            case INSTALL:
                // The status is set to INSTALL before launching the installer, and set again
                // afterwards unless the installer reports a damaged file.
                ReportStore.get().uploadGameDownload(game != null ? game.getAppid() : null);
                MGGDownloadReporterProxy.reportInstallClick(view);
                view.setDownloadStatus(DownloadControllerView.DownloadStatus.INSTALL);
                view.hideProgressAndShowButton();
                MGGPackageManager.InstallErrorCode code = MGGPackageManager.getService().startInstaller(view.getGame());
                // A damaged package resets the view to idle, removes the task record and the local
                // file, and shows the error text. The return then skips restoring INSTALL below.
                if (code == MGGPackageManager.InstallErrorCode.INSTALL_ERROR_DAMAGE_FILE) {
                    //安装包损坏
                    view.idle();
                    //移除下载记录
                    MGGDownloadManager.getService().remove(task);
                    //删除下载本地文件
                    MGGDownloadTaskHelper.delNativeFileByUrl(game);
                    ToastUtil.showToastShort(code.result);
                    return;
                }
                view.setDownloadStatus(DownloadControllerView.DownloadStatus.INSTALL);
                break;
            case PAUSED:
                // Resuming also waits for the Wi-Fi check.
                judgeWIFI(context, new ResumeTaskCallback(view, task));
                break;
            case WAITING:
                //当前处于等待状态时，不做处理
                break;
            default:
                break;
        }
    }

    /**
     * Single-method callback, run once the network choice lets the action go ahead.
     */
    interface NetCheckCB {
        void onPass();
    }

    /**
     * On Wi-Fi, cb runs at once on the calling thread. Otherwise a dialog asks the user: the
     * positive button dismisses the dialog and then runs cb, and the negative button only
     * dismisses, so nothing changes. A null cb is allowed.
     */
    private static void judgeWIFI(Context context, final NetCheckCB cb) {
        if (NetworkUtil.isWifiActive()) {
            if (cb != null) cb.onPass();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.game_center_is_ruseme_not_wifi);
            builder.setPositiveButton(R.string.game_center_resume, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cb != null) cb.onPass();
                }
            });
            builder.setNegativeButton(R.string.game_center_pause, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        // dismissing may fail once the window is gone; nothing to do
                    }
                }
            });
            // If showing the dialog throws, the error is printed and cb is not run.
            try {
                builder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Not installed: the status comes from the stored task found by id. Installed with a higher
     * server versionCode: it comes from a task found by URL, or UPDATE if there is none.
     * Otherwise: INSTALLED.
     */
    public static void initializeDownloadController(DownloadControllerView view) {
        if (view == null || view.getGame() == null) return;
        ImgoGameEntity game = view.getGame();
        // A missing entry in the installed-package map, which is keyed by package name, means the
        // game is not installed.
        Integer versionCode = MGGPackageManager.getService().getInstalledPackages().get(game.getPackageName());

        //未安装状态
        if (versionCode == null) {
            MangoGamesDownloadTask task = MGGDownloadTaskHelper.findTaskById(game);
            if (task == null) {
                //初始化、已删除状态
                view.hideProgressAndShowButton();
                view.setDownloadStatus(DownloadControllerView.DownloadStatus.IDLE);
            } else {
                /*判断缓存中的task对应的appUrl与当前游戏是否一致*/
                boolean sameApp = TextUtils.equals(task.getAppUrl(), game.getAppUrl());
                // A cached task whose URL differs from the game's current URL is stale. Its record
                // and local file are removed and the view starts over as idle.
                if (!sameApp) {
                    //删除任务记录、删除本地文件
                    MGGDownloadManager.getService().remove(task);
                    MGGDownloadTaskHelper.delNativeFileByID(game);
                    //初始化、已删除状态
                    view.hideProgressAndShowButton();
                    view.setDownloadStatus(DownloadControllerView.DownloadStatus.IDLE);
                } else {
                    // Same URL: the view follows the task's own transfer state.
                    initializeCore(view, task);
                }
            }
            //已安装
        } else {
            //本地versionCode < 服务器versionCode
            boolean hasUpdate = versionCode < game.getVersionCode();
            // Example: installed versionCode 5 and server versionCode 7 gives hasUpdate; an equal
            // or lower server value counts as up to date.
            if (hasUpdate) {
                // The lookup here is by URL, not by id, so only a task for the game's current URL
                // counts as an update in progress.
                MangoGamesDownloadTask task = MGGDownloadTaskHelper.findTaskByUrl(game);
                if (task == null) {
                    //已安装，有更新
                    view.setDownloadStatus(DownloadControllerView.DownloadStatus.UPDATE);
                    view.hideProgressAndShowButton();
                } else {
                    initializeCore(view, task);
                }
            } else {
                //已安装
                view.setDownloadStatus(DownloadControllerView.DownloadStatus.INSTALLED);
                view.hideProgressAndShowButton();
            }
        }
    }

    /**
     * Maps the task's HttpHandler state to a view status. A null state, or a state not listed,
     * leaves the view as it was.
     */
    private static void initializeCore(@NonNull DownloadControllerView view, @NonNull MangoGamesDownloadTask task) {
        HttpHandler.State state = task.getState();
        if (state == null) return;
        switch (state) {
            case CANCELLED:
            case FAILURE:
                view.setDownloadStatus(DownloadControllerView.DownloadStatus.PAUSED);
                view.hideProgressAndShowButton();
                break;
            case STARTED:
            case LOADING:
                view.setDownloadStatus(DownloadControllerView.DownloadStatus.LOADING);
                view.hideButtonAndShowProgress();
                updateDownloadViewProgress(task, view);
                break;
            case WAITING:
                view.setDownloadStatus(DownloadControllerView.DownloadStatus.WAITING);
                view.hideProgressAndShowButton();
                break;
            case SUCCESS:
                // A finished download may already be installed, so the package is checked before
                // install is offered.
                if (MGGPackageManager.getService().hasInstalled(view.getGame())) {
                    view.setDownloadStatus(DownloadControllerView.DownloadStatus.INSTALLED);
                    view.hideProgressAndShowButton();
                } else {
                    view.setDownloadStatus(DownloadControllerView.DownloadStatus.INSTALL);
                    view.hideProgressAndShowButton();
                }
                break;
        }
    }

    /**
     * Example: total 200, current 50 and max 100 give progress 25 and text "25.00%". A total of 0
     * or less gives progress 0, and a null task leaves the view unchanged.
     */
    private static void updateDownloadViewProgress(MangoGamesDownloadTask task, DownloadControllerView downloadView) {
        if (task != null) {
            long total = task.getTotal();
            long loaded = task.getCurrent();
            // Dividing in float before scaling keeps partial progress from truncating to 0, as
            // integer division would.
            int value = total > 0 ? (int) ((loaded / (float) total) * downloadView.getMax()) : 0;
            downloadView.setProgress(value, calculatePercent(loaded, total));
        }
    }

    /**
     * Formats with two decimals under Locale.US, so the separator is a dot on any device locale; 1
     * of 3 gives "33.33%". Equal values give "100%" with no decimals, and any non-positive input
     * gives "0.00%".
     */
    private static String calculatePercent(long current, long total) {
        if (current > 0 && total > 0) {
            if (current == total) return "100%";
            else return String.format(Locale.US, "%.2f", (current * 1d * 100) / total).concat("%");
        } else {
            return "0.00%";
        }
    }

    /**
     * Returns the download view held by the child's view-holder tag. It returns null when the tag
     * isn't a WithDownloadViewHolder, the holder has no download view, or that view has no game.
     */
    private static DownloadControllerView findAll(View v) {
        //如果控件不可见，则不遍历
        if (v == null) return null;
        final Object o = v.getTag();
        if (!(o instanceof WithDownloadViewHolder)) return null;
        WithDownloadViewHolder holder = (WithDownloadViewHolder) o;
        if (holder.downloadControllerView() == null) return null;

        DownloadControllerView view = holder.downloadControllerView();
        if (view.getGame() == null) return null;
        return view;
    }

    /**
     * Matches the appid exactly against attached children; a null appid on either side never
     * matches. Returns a list that may be empty but is never null.
     */
    private static List<DownloadControllerView> findMatchAppId(final MangoGamesDownloadTask task, final RecyclerView.LayoutManager manager) {
        List<DownloadControllerView> result = new ArrayList<>();
        for (int i = 0, len = manager.getChildCount(); i < len; i++) {
            final View v = manager.getChildAt(i);
            DownloadControllerView dcv = findAll(v);
            if (dcv == null || dcv.getGame() == null) continue;

            String appid1 = dcv.getGame().getAppid();
            String appid2 = task.getAppid();

            if (appid1 == null) continue;
            //长度相同，且内容相同
            if (appid1.equals(appid2)) {
                result.add(dcv);
            }
        }
        return result;
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, through the shared sSupport.
     */
    private static boolean checkPermission(Context context) {
        return sSupport.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Routes the request through the crash-handler aspect. The arguments and a join point are
     * packed as {context, callbackLite, joinPoint} for RequestPermissionClosure, whose run calls
     * requestPermissionBody.
     */
    @WithTryCatchRuntime
    private static void requestPermission(Context context, PermissionSupportWrapper.CallbackLite callbackLite) {
        try {
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // A static method has no this or target, so both are null; the two arguments follow.
            Object o = Factory.makeJP(requestPermissionPoint, null, null, context, callbackLite);
            Object[] argObjArray = new Object[]{context, callbackLite, o};
            aspect.excuteWithTryCatch((new RequestPermissionClosure(argObjArray)).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Only an Activity can host the request. Any other context gets a permission-denied toast and
     * callbackLite is not called, so the click is dropped.
     */
    static final void requestPermissionBody(Context context, PermissionSupportWrapper.CallbackLite callbackLite, JoinPoint joinPoint) {
        // A null context returns silently.
        if (context == null) return;
        if (context instanceof Activity) {
            String[] permissions = new String[1];
            permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            // The Activity and callbackLite go to sSupport together with the single storage
            // permission.
            sSupport.requestPermission((Activity) context, permissions, callbackLite);
            return;
        }
        ToastUtil.showToastShort(context.getString(R.string.game_center_sd_permission_denied));
    }

    // rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
