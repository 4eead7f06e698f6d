/*
 * Handles share-dialog events as a single process-wide instance: each dialog event reports a click
 * or page view, and a successful share shows a confirmation. onShow and onShareResult replace the
 * shared click data that reportShareClick needs, so item-click reports are only sent after one of
 * them has run. onShareResult also records the channel, which the credits request callback reads
 * later. On success it takes one of three paths: a plain local toast, a credits task request, or a
 * fantuan toast request. The fantuan toast request falls back to the credits path when it returns
 * no text or fails.
 */
package com.cyvenor.common.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.NetWorkToastEntity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.vod.CreditsTaskToastEntity;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.player.widget.CreditsToastManager;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.DefaultLob;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.share.interfaces.ShareCallback;
import com.cyvenor.share.view.BaseShareDialog;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.immersive.ImmersivePlayActivity;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.create.FantuanSelectActivity;
import com.cyvenor.ui.interactvod.InteractVodActivity;
import com.cyvenor.ui.liveroom.main.LiveRoomActivity;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.ui.me.newmessage.MessageCenterNewActivity;
import com.cyvenor.ui.player.VodPlayerPageActivity;

import java.util.UUID;

public class DefaultShareCallback implements ShareCallback{

    /**
     * Local broadcast action, sent instead of a credits toast when the last successful share
     * channel was "fantuan"; the extras carry the credits entity and the type value 6.
     */
    public static final String ACTION_FANTUAN_SHARE_SUCCESS = "com.rallerel.imgo.activity.action.FANTUAN_SHARE_SUCCESS";
    public static final String EXTRA_FANTUAN_SHARE_TOAST_DATA = "fantuan_share_toast_data";
    public static final String EXTRA_FANTUAN_SHARE_TOAST_TYPE = "fantuan_share_toast_type";

    /**
     * Lazily created in getInstance; the fields below are kept across share sessions rather than
     * reset for each dialog.
     */
    private static DefaultShareCallback instance;
    /**
     * Built once from the application context and reused by both the credits request and the
     * fantuan toast request.
     */
    private TaskStarter mTaskStarter;
    private ClickEvent mClickEvent;
    /**
     * Replaced by onShow ("share" plus the share value) and by onShareResult ("shareresult" plus a
     * status position); reportShareClick always reads the most recent one.
     */
    private EventClickData mEventClickData;
    /**
     * Last channel passed to onShareResult, read later inside the credits request success
     * callback.
     */
    private String shareChannel;

    private DefaultShareCallback() {
        mTaskStarter = new TaskStarter(BaseApplication.getContext());
    }

    /**
     * The outer null test skips the lock once the instance exists; the inner test stops two
     * threads that both passed the first check from creating two instances.
     */
    public static DefaultShareCallback getInstance() {
        if (instance == null) {
            synchronized (DefaultShareCallback.class) {
                if (instance == null) {
                    instance = new DefaultShareCallback();
                }
            }
        }
        return instance;
    }

    /**
     * Returns without reporting when the channel code or source page is empty, or while no click
     * data has been set yet; a fresh random UUID is sent only when isReportUuid is true, otherwise
     * an empty string.
     */
    public void reportShareClick(String strCpn, boolean isReportUuid, String isFrom, String isCpid) {
        if (TextUtils.isEmpty(strCpn) || mClickEvent == null || mEventClickData == null || TextUtils.isEmpty(isFrom)){
            return;
        }

        String uuid = UUID.randomUUID().toString();
        mClickEvent.reportShareClick(mEventClickData, strCpn, isFrom, isCpid, isReportUuid ? uuid : "");
    }


    /**
     * Maps the dialog item index to a report code, then reports it with the share info's page
     * values. Indexes that have no case leave the code empty, so reportShareClick drops the
     * report. For example, index 8 gives "7" and index 7 gives "6".
     */
    @Override
    public void onShareItemClick(final Context pContext, int pValue, final ShareInfo shareInfo) {
        if (mClickEvent == null){
            mClickEvent = ClickEvent.createEvent(ImgoApplication.getContext());
        }

        String strCpn = "";
        switch (pValue){
            case 0:
                strCpn = "1";
                break;
            case 1:
                strCpn = "2";
                break;
            case 2:
                strCpn = "3";
                break;
            case 3:
                strCpn = "4";
                break;
            case 4:
                strCpn = "5";
                break;
            case 8:
                strCpn = "7";
                break;
            case 7:
                strCpn = "6";
                break;
            case 5:
                strCpn = "8";
                break;
            case 11:
                strCpn = "11";
                break;
            case 12:
                strCpn = "12";

                // Index 12 sets pvFpa from the page and orientation. Page "40" gives "210", or
                // "211" when height is below width (a 1920x1080 landscape screen gives 211). Other
                // pages give "212". Page "56" then overrides the value with "610".
                DisplayMetrics dm = BaseApplication.getContext().getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels; // 屏幕宽度（像素）
                int screenHeight = dm.heightPixels; // 屏幕高度（像素）
                if (TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "40")) {
                    ReportParamsManager.getInstance().setPvFpa("210");
                    if (screenHeight < screenWidth) {
                        ReportParamsManager.getInstance().setPvFpa("211");
                    }
                } else {
                    ReportParamsManager.getInstance().setPvFpa("212");
                }
                if(TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "56")) {
                    ReportParamsManager.getInstance().setPvFpa("610");
                }
                // Set before opening the fantuan flow; the next successful onShareResult clears it
                // and shows the share toast directly, skipping the fantuan toast request.
                ClickEvent.isVodFantuanShare = true;
                shareToFantuan(pContext, shareInfo);
                break;
            default:
                break;
        }

        // The share info's own page code and id take precedence; an empty value falls back to the
        // current page-view values.
        String pfpn = "";
        if (TextUtils.isEmpty(shareInfo.cpn)) {
            pfpn = ReportParamsManager.getInstance().pvFpn;
        } else {
            pfpn = shareInfo.cpn;
        }

        String pfpid = "";
        if (TextUtils.isEmpty(shareInfo.cpid)) {
            pfpid = ReportParamsManager.getInstance().pvFpid;
        } else {
            pfpid = shareInfo.cpid;
        }
        if (shareInfo.isNeedReport) {
            reportShareClick(strCpn, true, pfpn, pfpid);
        }
    }

    /**
     * Maps status 0/1/2 to positions "1"/"0"/"2"; any other status keeps the previous click data.
     * Known channel names map to codes and unknown ones leave an empty code. The report goes
     * straight to mClickEvent, bypassing the empty-value checks in reportShareClick.
     */
    @Override
    public void onShareResult(final Context pContext, final ShareInfo pShareInfo, String pChannel, int pStatus) {
        if (pShareInfo == null){
            return;
        }

        if (mClickEvent == null){
            mClickEvent = ClickEvent.createEvent(ImgoApplication.getContext());
        }
        String position = "";
        switch (pStatus){
            case 0:
                position = "1";
                mEventClickData = new EventClickData("shareresult", position);
                break;
            case 1:
                position = "0";
                mEventClickData = new EventClickData("shareresult", position);
                break;
            case 2:
                position = "2";
                mEventClickData = new EventClickData("shareresult", position);
                break;
        }

        String strCpn = "";
        switch (pChannel){
            case "moments":
                strCpn = "1";
                break;
            case "wechat":
                strCpn = "2";
                break;
            case "weibo":
                strCpn = "3";
                break;
            case "qq":
                strCpn = "4";
                break;
            case "qzone":
                strCpn = "5";
                break;
            case "twitter":
                strCpn = "7";
                break;
            case "facebook":
                strCpn = "6";
                break;
            case "fantuan":
                strCpn = "12";
                break;
        }

        mClickEvent.reportShareClick(mEventClickData, strCpn, ReportParamsManager.getInstance().pvFpn, "", "");
        // Stored before the credits request starts, because that request's success callback reads
        // it to choose between broadcasting and showing a toast.
        shareChannel = pChannel;

        // 分享成功上报
        if (pStatus == 1) {
            // Only status 1 counts as success, and shares flagged as ads get no confirmation.
            boolean needToast = !pShareInfo.isAd;
            if (needToast) {
                boolean isFantuanPage = isExitFantuanPage(ReportParamsManager.getInstance().pvFpn);
                // Checked in order: the one-shot flag from item index 12 comes first and is
                // cleared here. Next comes a fantuan page with a pending fantuan id and the report
                // flag, which requests the fantuan toast. Anything else goes through the credits
                // or plain toast.
                if (ClickEvent.isVodFantuanShare) {
                    ClickEvent.isVodFantuanShare = false;
                    showShareToast(pContext, pShareInfo.isNeedReportShareSuccess);
                } else if (isFantuanPage && !TextUtils.isEmpty(ClickEvent.mFantuanId) && pShareInfo.isNeedReportFantuan) {
                    requestFantuanToast(pContext, pShareInfo.isNeedReportShareSuccess);
                } else {
                    showShareToast(pContext, pShareInfo.isNeedReportShareSuccess);
                }
            }
        }
    }

    /**
     * Resets the click data for this dialog. When flagged, it reports the entry click as code "9"
     * without a UUID, and it sends a share-page view when a page code is known and the fantuan PV
     * flag is set.
     */
    @Override
    public void onShow(Context pContext, ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }
        if (mClickEvent == null) {
            mClickEvent = ClickEvent.createEvent(ImgoApplication.getContext());
        }
        mEventClickData = new EventClickData("share", shareInfo.value);
        String cpn = TextUtils.isEmpty(shareInfo.cpn) ? ReportParamsManager.getInstance().pvFpn : shareInfo.cpn;

        String cpid = TextUtils.isEmpty(shareInfo.cpid) ? ReportParamsManager.getInstance().pvFpid : shareInfo.cpid;
        //分享入口点击
        if (mClickEvent != null && shareInfo.isNeedReport) {
            reportShareClick("9", false, cpn, cpid);
        }
        //分享页PV
        if (!TextUtils.isEmpty(cpn) && shareInfo.isReportFantuanPv) {
            // Reports the share page as "7214" with the resolved id, sending an empty string when
            // that id is null.
            PVSourceEvent.createEvent(ImgoApplication.getContext()).sendNormalPVData("7214", (cpid == null ? "" : cpid), "", "", "");
            DefaultLob defaultLob = new DefaultLob();
            defaultLob.cpid = ReportParamsManager.getInstance().lastCpid;
            defaultLob.stid = ReportParamsManager.getInstance().giuid;
            defaultLob.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
            ReportManager.getInstance().reportPv(ReportManager.getInstance().getCntp(), defaultLob);
        }
    }


    /**
     * When the current page is still "7214", it reports the page view again and sends the last
     * page code and id, so reporting returns to the page underneath the dialog.
     */
    @Override
    public void onShareDismiss(Context pContext, ShareInfo pShareInfo) {
        if ("7214".equals(ReportParamsManager.getInstance().pvFpn)) {
            DefaultLob defaultLob = new DefaultLob();
            defaultLob.cpid = ReportParamsManager.getInstance().lastCpid;
            defaultLob.stid = ReportParamsManager.getInstance().giuid;
            defaultLob.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
            ReportManager.getInstance().reportPv(ReportManager.getInstance().getCntp(), defaultLob);
            PVSourceEvent.createEvent(ImgoApplication.getContext()).sendNormalPVData(ReportParamsManager.getInstance().lastCpn, ReportParamsManager.getInstance().lastCpid, "", "", "");
        }
    }

    /**
     * 登录后打开饭团发布或选择页面
     */
    @Override
    public void shareToFantuan(Context pContext, ShareInfo pShareInfo) {
        // Nothing opens for null share info or when the login check fails.
        if (pShareInfo == null || !LoginUtil.checkLogin(pContext)) {
            return;
        }
        // A screenshot takes precedence over a GIF; both open the publish page with activity type
        // 32 and the image path.
        if (pShareInfo.isScreenShot && pShareInfo.mScreenshot != null) {
            MGRouter.Builder builder = new MGRouter.Builder();
            builder.create("/mgtv/FantuanPublishActivity")
                    .withInt("activity_type", 32)
                    .withString("extra_image_path", pShareInfo.mScreenshot.url)
                    .build()
                    .open(pContext);
        } else if (pShareInfo.isGif) {
            MGRouter.Builder builder = new MGRouter.Builder();
            builder.create("/mgtv/FantuanPublishActivity")
                    .withInt("activity_type", 32)
                    .withString("extra_image_path", pShareInfo.screenShotGifUrl)
                    .build()
                    .open(pContext);
        } else {
            // Shares from sources 5 and 6 pass their extra info instead of the URL; the select
            // page opens only from an Activity context, otherwise nothing happens.
            String extra = pShareInfo.url;
            if (pShareInfo.from == 5 || pShareInfo.from == 6) {
                extra = pShareInfo.mExtraInfo;
            }
            if (pContext instanceof Activity) {
                FantuanSelectActivity.startShareWithStar((Activity) pContext, pShareInfo.title, pShareInfo.img, extra, pShareInfo.desc, pShareInfo.from, pShareInfo.mStarInfo);
            }
        }
    }

    @Override
    public BaseShareDialog getShareDialog() {
        return null;
    }

    /**
     * True only for the five listed page codes; an empty or null code gives false.
     */
    private boolean isFantuanCpnCode(String pCpn) {
        return !TextUtils.isEmpty(pCpn) &&
                (TextUtils.equals(pCpn, "7211") ||
                        TextUtils.equals(pCpn, "7232") ||
                        TextUtils.equals(pCpn, "7202") ||
                        TextUtils.equals(pCpn, "7215") ||
                        TextUtils.equals(pCpn, "7233"));
    }

    // 当前页面是否为饭团相关页面，异常时上报并返回 false
    @WithTryCatchRuntime
    private boolean isExitFantuanPage(String pCpn){
        // Overseas and debug-channel builds call the check unguarded so any exception propagates;
        // other builds catch any Throwable, report it with the activity stack and return false.
        if (AppBaseInfoUtil.isOverSea() || "debug".equals(AppBaseInfoUtil.getChannel())) {
            return isFantuanCpnCode(pCpn);
        }
        boolean ret = false;
        try{
            ret = isFantuanCpnCode(pCpn);
        }catch (Throwable e){
            e.printStackTrace();
            CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return ret;
    }

    /**
     * Without the report flag, it shows only a local toast. With it, it requests the credits task
     * with a timestamp and type 6, and nothing is shown if the task starter is null. Cached
     * preview data is ignored, so only the network result produces a toast.
     */
    private void showShareToast(final Context pContext, boolean isNeedReportShareSuccess) {
        if (!isNeedReportShareSuccess) {
            ToastUtil.showToastLong(com.cyvenor.live.R.string.share_success);
        } else if (mTaskStarter != null) {
            HttpParams params = new ImgoHttpParams();
            params.put("timestamp", System.currentTimeMillis());
            params.put("type", 6);
            mTaskStarter.setCacheEnabled(true).startTask("https://credits.service.example/task/directNotify", params, new ImgoHttpCallBack<CreditsTaskToastEntity>() {
                @Override
                public void previewCache(CreditsTaskToastEntity data) {

                }

                @Override
                public void success(CreditsTaskToastEntity resultData) {
                    // The report page name is chosen from the context's activity class; any other
                    // context reports an empty string.
                    if (resultData != null && resultData.data != null && resultData.hasToast()) {
                        String cpn = "";
                        if (pContext instanceof VodPlayerPageActivity) {
                            cpn = "v_play";
                        } else if (pContext instanceof ImmersivePlayActivity) {
                            cpn = "v_immerse";
                        } else if (pContext instanceof LiveRoomActivity) {
                            cpn = "live_sceneLive";
                        } else if (pContext instanceof MessageCenterNewActivity) {
                            cpn = "user_commentMessage";
                        } else if (pContext instanceof InteractVodActivity) {
                            cpn = "v_interactPlay";
                        }
                        com.cyvenor.reporter.ReportManager.getInstance().reportCv("c_successtasktoast", cpn, null);

                        // For fantuan shares the data is broadcast locally instead of shown, so
                        // the receiving page can display it itself.
                        if (shareChannel != null && shareChannel.equals("fantuan")) {
                            Intent intent = new Intent(ACTION_FANTUAN_SHARE_SUCCESS);
                            intent.putExtra(EXTRA_FANTUAN_SHARE_TOAST_DATA, resultData);
                            intent.putExtra(EXTRA_FANTUAN_SHARE_TOAST_TYPE, 6);
                            LocalBroadcastManager.getInstance(pContext).sendBroadcast(intent);
                        } else {
                            CreditsToastManager.getInstance().showToast(pContext, resultData, 6, cpn);
                        }
                    } else {
                        // A response without toast data still confirms the share with the plain
                        // success text.
                        MLog.e("0", "NewShareHelper", "requestCreditsToast() resultData.hasToast == false");
                        FantuanToast.showToastLong(com.cyvenor.live.R.string.share_success);
                    }
                }

                @Override
                public void failed(@Nullable CreditsTaskToastEntity result, int errCode, int errInnerCode, @Nullable String errMsg, @Nullable Throwable tr) {
                    super.failed(result, errCode, errInnerCode, errMsg, tr);
                    // A failed request also shows the plain success text, so a successful share is
                    // still confirmed.
                    FantuanToast.showToastLong(com.cyvenor.live.R.string.share_success);
                }
            });
        }
    }


    // 粉团分享上报分享成功
    private void requestFantuanToast(final Context pContext, boolean isNeedReportShareSuccess) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("platform", "android");
        params.put("type", 5);
        params.put("fantuanId", ClickEvent.mFantuanId);
        params.put("feedId", ClickEvent.mFeedId);
        params.put("cntp", ReportParamsManager.getInstance().pvFpn);
        if (SessionManager.isUserLogined()) {
            mTaskStarter.setCacheEnabled(true).startTask("https://toast.service.example/task/toast", params, new ImgoHttpCallBack<NetWorkToastEntity>() {

                @Override
                public void previewCache(NetWorkToastEntity data) {
                    previewToast(data);
                }

                @Override
                public void success(NetWorkToastEntity data) {
                    handleToastEntity(data);
                }

                @Override
                public void failed(@Nullable NetWorkToastEntity result, int errCode, int errInnerCode, @Nullable String errMsg, @Nullable Throwable tr) {
                    failedWithFallback(result, errCode, errInnerCode, errMsg, tr);
                }

                protected void previewToast(NetWorkToastEntity entity) {

                }

                protected void failedWithFallback(@Nullable NetWorkToastEntity result, int errCode, int errInnerCode, @Nullable String errMsg, @Nullable Throwable tr){
                    super.failed(result, errCode, errInnerCode, errMsg, tr);
                    showShareToast(pContext, isNeedReportShareSuccess);
                }

                protected void handleToastEntity(NetWorkToastEntity entity) {
                    // Cleared before the text is checked, so the pending fantuan id is used for
                    // one share only; a failed request leaves it set.
                    ClickEvent.mFantuanId = null;
                    if (entity != null && entity.data != null && !TextUtils.isEmpty(entity.data.toast)) {
                        // Any visible toast is cancelled first so the server text replaces it
                        // instead of queuing behind it.
                        FantuanToast.cancelToast();
                        FantuanToast.showToastShort(entity.data.toast);
                    } else {
                        showShareToast(pContext, isNeedReportShareSuccess);
                    }
                }
            });
        }
    }
}
