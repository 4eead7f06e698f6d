/*
 * Drives the update-or-download button for a game. A click checks storage write permission and
 * asks for it when missing. It then clears the game's old download and checks the network; on
 * mobile data it asks the user before queuing the APK with the shared download manager. Each
 * @WithTryCatchRuntime method wraps its real body, a static ...Body method, in a closure that
 * LibTryCatchRuntimeAspect executes, using join point metadata built once when the class loads.
 * After queuing, the download's callback is swapped for one that reports start and completion
 * events, and the button is linked to it through a weak reference.
 */
package com.talvibex.reconfiguration.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.rallerel.imgo.AppContextHolder;
import com.rallerel.imgo.activity.library.R;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.callback.GHDownloadCallBack;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.download.GHDownloadManager;
import com.talvibex.download.GHDownloadRequestCallBack;
import com.talvibex.download.GHDownloadService;
import com.talvibex.param.GameHallContacts;
import com.talvibex.reconfiguration.download.DownloadUtils;
import com.talvibex.reconfiguration.publish.CNDao;
import com.talvibex.reconfiguration.publish.CNUtils;
import com.talvibex.reconfiguration.statistics.RouteArguments;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.utils.GHMd5Utils;
import com.talvibex.utils.GHNetWorkUtils;
import com.talvibex.utils.GHStatistics;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.ixvonor.gamecenter.download.PermissionSupportWrapper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.io.File;
import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class GHLiteUpdateHelper {

    /**
     * The permission request needs this to be an Activity; with any other context the user only
     * gets a toast.
     */
    private Context mContext;
    /**
     * Obtained from the application context at construction, and fetched again in trueDownload if
     * it is null.
     */
    private GHDownloadManager downloadManager;
    private PermissionSupportWrapper mPermissionSupport;

    public GHLiteUpdateHelper(Context mContext) {
        this.mContext = mContext;
        this.downloadManager = GHDownloadService.getDownloadManager(this.mContext.getApplicationContext());
        this.mPermissionSupport = new PermissionSupportWrapper();
    }

    /**
     * Log tag for the message that records a game id together with its channel before queuing.
     */
    private static final String tag = "detaildownload";

    // 通过 LibTryCatchRuntimeAspect 执行方法体
    @WithTryCatchRuntime
    private boolean checkPermission() {
        // Builds a join point for this call and packs the helper and join point into the state the
        // closure unpacks. The aspect then runs checkPermissionBody, and the Boolean the closure
        // returns is unboxed here.
        try {
            JoinPoint joinPoint = Factory.makeJP(checkPermissionJoinPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            return Conversions.booleanValue(aspect.excuteWithTryCatch(
                    new GHLiteUpdateHelper$CheckPermissionClosure(state).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            // Rethrows anything the aspect lets escape, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }
    static final boolean checkPermissionBody(GHLiteUpdateHelper helper, JoinPoint joinPoint){
        // Returns true only when WRITE_EXTERNAL_STORAGE is already held for the stored context.
        return   helper.mPermissionSupport.hasPermission(helper.mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @WithTryCatchRuntime
    private void requestPermission(final PermissionSupportWrapper.CallbackLite callbackLite) {
        // Same wrapping pattern as checkPermission, with the callback placed in the closure state
        // between the helper and the join point.
        try {
            JoinPoint joinPoint = Factory.makeJP(requestPermissionJoinPoint, this, this, callbackLite);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, callbackLite, joinPoint};
            aspect.excuteWithTryCatch(
                    new GHLiteUpdateHelper$RequestPermissionClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void  requestPermissionBody(GHLiteUpdateHelper helper,PermissionSupportWrapper.CallbackLite callbackLite,JoinPoint joinPoint){
        // A null context does nothing at all.
        if (helper.mContext != null) {
            // The runtime permission dialog needs an Activity. With any other context the user
            // only sees a toast, callbackLite is never called, and no download starts.
            if (helper.mContext instanceof Activity){
                helper.mPermissionSupport.requestPermission((Activity) helper.mContext,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},callbackLite);
            } else {
                ToastUtil.show(helper.mContext, R.string.gh_rf_request_permission);
            }
        }
    }

    final void realUpdateClick( GHGameInfo gameInfo, Button downloadBtn, @Nullable String cpid){
        // Runs the DownloadUtils cleanup for this game and removes its matching record from the
        // download manager before downloading again.
        DownloadUtils.delOldNativeFileIfIDEquals(gameInfo);
        try {
            downloadManager.removeDownload(DownloadUtils.getDownLoadInfoIfIDEquals(gameInfo));
        } catch (DbException e) {
            e.printStackTrace();
        }
        download(gameInfo, downloadBtn, cpid);
    }

    static final void updateBtnClickBody(GHLiteUpdateHelper helper,GHGameInfo gameInfo, Button downloadBtn, String cpid,JoinPoint joinPoint){
        // With the permission already held, the update runs at once. Otherwise it runs from the
        // grant callback, so the click completes later and only if that callback fires.
        if (helper.checkPermission()) {
            helper.realUpdateClick(gameInfo, downloadBtn, cpid);
        } else {
            helper.requestPermission(new PermissionSupportWrapper.CallbackLite() {
                @Override
                public void onPermissionGranted(String reason, boolean isGranted) {
                    helper.realUpdateClick(gameInfo, downloadBtn, cpid);
                }
            });
        }
    }

    @SuppressLint("NewApi")
    @WithTryCatchRuntime
    public void updateBtnClick( final GHGameInfo gameInfo,  final Button downloadBtn, @Nullable String cpid) {
        // Public entry point: packs the arguments in the order UpdateBtnClickClosure reads them,
        // then hands the closure to the aspect, which runs updateBtnClickBody.
        try {
            JoinPoint joinPoint = Factory.makeJP(updateBtnClickJoinPoint, this, this, new Object[]{});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, gameInfo, downloadBtn, cpid, joinPoint};
            aspect.excuteWithTryCatch(
                    new GHLiteUpdateHelper$UpdateBtnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @WithTryCatchRuntime
    private void download(GHGameInfo gameInfo, Button downloadBtn, String cpid){
        // Packs the arguments in the order DownloadClosure reads them, so the aspect runs
        // downloadBody inside its try-catch.
        try {
            JoinPoint joinPoint = Factory.makeJP(downloadJoinPoint, this, this, new Object[]{});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, gameInfo, downloadBtn, cpid, joinPoint};
            aspect.excuteWithTryCatch(
                    new GHLiteUpdateHelper$DownloadClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    static final void downloadBody(GHLiteUpdateHelper helper,GHGameInfo gameInfo, Button downloadBtn, String cpid,JoinPoint joinPoint) {
        // 网络检索
        if (!GHNetWorkUtils.isNetAvailable(helper.mContext)) {
            Toast.makeText(helper.mContext, "", Toast.LENGTH_LONG).show();
            downloadBtn.setText("");
        } else {
            boolean isWiFi = GHNetWorkUtils.isWifiAvailable(helper.mContext);
            // GameHallContacts.isLoad is a static flag, so once the user accepts mobile data in
            // the dialog, later downloads skip the prompt while it stays true. For example, on
            // mobile data with isLoad false the dialog appears; the positive button then sets it
            // true and downloads.
            if (GameHallContacts.isLoad || isWiFi) {
                helper.trueDownload(gameInfo, downloadBtn, cpid);
            } else {
                AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(helper.mContext);
                dlgBuilder.setMessage("非wifi情况下，是否继续下载");
                dlgBuilder.setPositiveButton("", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Setting the flag before dismissing lets the choice carry over to later
                        // clicks. Dismissal errors are swallowed, so the download still starts.
                        GameHallContacts.isLoad = true;
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                        helper.trueDownload(gameInfo, downloadBtn, cpid);
                    }
                });
                dlgBuilder.setNegativeButton("", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Declining keeps the prompt for future clicks and resets the button text.
                        GameHallContacts.isLoad = false;
                        try {
                            downloadBtn.setText("");
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                });
                // Showing the dialog is guarded; if it throws, the stack trace is printed and
                // nothing is queued.
                try {
                    dlgBuilder.create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    final void trueDownload(GHGameInfo gameInfo, Button downloadBtn, String cpid) {
        try {
            // Retries obtaining the manager with mContext when the one from construction is null.
            if (null == downloadManager) {
                downloadManager = GHDownloadService.getDownloadManager(mContext);
            }
            // Null game info only shows a toast and queues nothing.
            if (gameInfo == null) {
                Toast.makeText(mContext, "", Toast.LENGTH_LONG).show();
            } else {
                // Stores the channel parsed from the current route arguments against this game id
                // before the download is queued.
                String cn = CNUtils.parseCN(RouteArguments.get());
                CNDao.getDao().insert(gameInfo.getId(), cn);
                Log.e(tag, "gameId : " + gameInfo.getId() + "" + cn);

                // Queues the APK under GameHallContacts.APKPATH with a file name built from the
                // MD5 of its URL, so a given URL always maps to the same file name. The callback
                // passed here does nothing; regProgressHandler replaces its base callback
                // afterwards.
                GHDownloadInfo downloadInfo = downloadManager.addNewDownloadForGame(gameInfo.getAppUrl(),
                        gameInfo.getId() + "", GHMd5Utils.md5(gameInfo.getAppUrl()) + ".apk",
                        GameHallContacts.APKPATH, true, false, gameInfo.getName(), gameInfo.getGameSize(),
                        gameInfo.getFakeDownload(), gameInfo.getPackageName(), gameInfo.getIcon(),
                        gameInfo.getVersionCode(), new GHDownloadRequestCallBack(mContext, new DefaultCallbackImpl(), null));
                regProgressHandler(downloadInfo, gameInfo, downloadBtn, cpid);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void regProgressHandler(GHDownloadInfo downloadInfo, GHGameInfo gameInfo, Button button, String cpid) {
        // Hooks only a queued download that has an HTTP handler. If the handler's callback is the
        // manager's ManagerCallBack, its base callback becomes the reporting wrapper bound to this
        // game and cpid.
        if (downloadInfo != null) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                RequestCallBack<File> callBack = handler.getRequestCallBack();
                if (callBack instanceof GHDownloadManager.ManagerCallBack) {
                    GHDownloadManager.ManagerCallBack managerCallBack = (GHDownloadManager.ManagerCallBack) callBack;
                    managerCallBack.setBaseCallBack(new GHDownloadRequestCallBack(mContext, new DefaultCallbackImplWrapper(gameInfo, cpid), downloadInfo));

                }
                // The button carries the game info as its tag. The callback holds the button only
                // through a WeakReference, so a pending download does not stop the button from
                // being garbage collected.
                button.setTag(gameInfo);
                callBack.setUserTag(new WeakReference<Button>(button));
            }
        }

    }

    // 不声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable T is unchecked and erased, so the Throwable is thrown as
        // is, including checked exceptions, with no throws clause needed on callers. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // treats the branch as ending there.
        throw (T) thrown;
    }

    // 默认callback，留空即可
    private static class DefaultCallbackImpl implements GHDownloadCallBack {

        /**
         * No-op hooks; subclasses override only the events they need, as
         * DefaultCallbackImplWrapper does for start and completion.
         */
        @Override
        public void loading(int progress) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void downloadComplete() {

        }

        @Override
        public void downProgress(int progress) {

        }
    }

    /**
     * Reports analytics for one download. Both events are skipped when cpid or the game info is
     * null, so downloads queued without a cpid report nothing here.
     */
    private static class DefaultCallbackImplWrapper extends DefaultCallbackImpl {

        private GHGameInfo mGHGameInfo;
        private String cpid;

        public DefaultCallbackImplWrapper(GHGameInfo info, String cpid) {
            this.mGHGameInfo = info;
            this.cpid = cpid;
        }

        @Override
        public void downloadComplete() {
            // On completion it reports the complete click event, then uploads a download
            // statistic. The statistic uses the channel parsed from the route arguments at
            // completion time, not at queue time.
            if (cpid != null && mGHGameInfo != null) {
                ClickEventDataReporter.Builder.createApkDownloadCompleteEvent(
                        mGHGameInfo.getId(), mGHGameInfo.getName()).report();

                String cn = CNUtils.parseCN(RouteArguments.get());

                GHStatistics.uploadDownload(AppContextHolder.getAppContext(), mGHGameInfo.getId(), cn, 0);
            }
        }

        @Override
        public void onStart() {
            if (cpid != null && mGHGameInfo != null) {
                // Unlike the completion event, the start event carries cpid as well as the game id
                // and name.
                ClickEventDataReporter.Builder.createApkDownloadEvent(
                        cpid, mGHGameInfo.getId(), mGHGameInfo.getName()).report();
            }
        }

    }

    /**
     * Join point metadata read by each wrapper method; initJoinPoints fills it once.
     */
    private static JoinPoint.StaticPart checkPermissionJoinPoint =null;
    private static JoinPoint.StaticPart requestPermissionJoinPoint =null;
    private static JoinPoint.StaticPart updateBtnClickJoinPoint =null;
    private static JoinPoint.StaticPart downloadJoinPoint =null;

    static {
        // Static initialisers run in text order. The explicit null assignments above therefore run
        // first and do not overwrite the values set here.
        initJoinPoints();
    }

    // AspectJ 连接点元数据，供 @WithTryCatchRuntime 方法使用
    private static   void  initJoinPoints(){
        // The factory ties the static parts to this class and its source file name. Each makeSJP
        // describes one method execution by name, declaring type, parameter types and names, and
        // return type.
        Factory factory = new Factory("GHLiteUpdateHelper.java",GHLiteUpdateHelper.class);

        checkPermissionJoinPoint = factory.makeSJP("method-execution",  factory.makeMethodSig("2", "checkPermission",  "com.talvibex.reconfiguration.util.GHLiteUpdateHelper", "",   "",   "",   "boolean"), 60);
        requestPermissionJoinPoint = factory.makeSJP("method-execution",  factory.makeMethodSig("2", "requestPermission",  "com.talvibex.reconfiguration.util.GHLiteUpdateHelper", "com.talvibex.reconfiguration.util.PermissionSupportWrapper$CallbackLite", "callbackLite",   "",   "void"), 65);
        updateBtnClickJoinPoint = factory.makeSJP("method-execution",  factory.makeMethodSig("1", "updateBtnClick",  "com.talvibex.reconfiguration.util.GHLiteUpdateHelper", "com.talvibex.bean.GHGameInfo:android.widget.Button:java.lang.String", "gameInfo:downloadBtn:cpid",   "",   "void"), 92);
        downloadJoinPoint = factory.makeSJP("method-execution",  factory.makeMethodSig("2", "download",  "com.talvibex.reconfiguration.util.GHLiteUpdateHelper", "com.talvibex.bean.GHGameInfo:android.widget.Button:java.lang.String", "gameInfo:downloadBtn:cpid",   "",   "void"), 107);
    }

}
