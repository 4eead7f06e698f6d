/*
 * Hosts an interactive video player in a screen-orientation container and drives it through an
 * InteractManager obtained from AdPlatform. Loading a video requests play authorization, attaches
 * a fresh InteractLayer and passes the result to the manager. The manager then calls back through
 * InteractCallback click actions to ask for play URLs, definition changes, sharing, navigation and
 * the selection panel. Play URLs come from the source endpoint, with backup hosts and an optional
 * free-URL step, and are returned through onSourcesLoaded. The auth, definition-change and
 * source-list requests share the authRequest slot, and each one cancels the request still held
 * there. The host activity supplies the video list, video details and the report proxy through the
 * PlayerDetailCallback methods.
 */
package com.cyvenor.ui.interactvod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.ImmersiveSeriesReportData;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.FeedBack;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.mpdt.data.VodSeriesPlayData;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.mpdt.util.StatisticsReport;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerRecommendEntity;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.interfaces.PlayerDetailCallback;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.player.widget.DropToast;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.rallerel.router.MGRouter;
import com.velroZo.api.layer.InteractLayer;
import com.velroZo.api.model.ErrorEvent;
import com.velroZo.api.model.LoadSourceRequest;
import com.velroZo.api.model.SourceItem;
import com.velroZo.bean.GetSourceData;
import com.velroZo.bean.InteractAuthEntry;
import com.velroZo.bean.ShareParam;
import com.velroZo.bean.ShareResult;
import com.velroZo.bean.SourceEntry;
import com.renvivel.action.ClickAction;
import com.renvivel.interact.InteractCallback;
import com.renvivel.interact.InteractManager;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AwayAppType;
import com.teltenix.ads.api.PositiveMutual;
import com.teltenix.platform.core.AdPlatform;
import com.cyvenor.common.share.ShareDialogCreator;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.free.bean.response.PlayLTVideoRep1;
import com.rallerel.player.playrecord.db.PlayRecordDBHelper;
import com.cyvenor.personalcenter.config.VipUrlConfig;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.support.PermissionHelper;
import com.cyvenor.support.screen.ScreenOrientationHandler;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.channel.immersive.ImmersivePlayActivity;
import com.cyvenor.ui.interactvod.data.InteractVodAuthResponse;
import com.cyvenor.ui.interactvod.data.InteractVodGetSourceResponse;
import com.cyvenor.ui.interactvod.player.InteractVodPlayer;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.update.UpdateManager;

import org.aspectj.lang.JoinPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InteractPlayerFragment extends RootFragment implements PlayerDetailCallback, ScreenOrientationContainer.OnScreenOrientationChangeListener, InteractVodPlayer.PlayerCallback2{
    /**
     * What value "what" holds when it reaches onHandleMessage to request the credits toast.
     * onResume sends it once and onPause removes it if it is still pending.
     */
    private static final int MSG_POLLING_CREDITS = 4660;
    /**
     * Result codes sent back to the manager through sendShareMenuResult. The code is CODE_SUCCESS
     * after a share completes, CODE_FAILED when the title or icon is missing, and CODE_UNKNOWN
     * when no share parameters arrived.
     */
    private static final int CODE_SUCCESS = 200;
    private static final int CODE_UNKNOWN = -1;
    private static final int CODE_FAILED = -2;
    private static final int CODE_CANCELLED = -3;
    private static final String STATE_PAID = "1";
    /**
     * Sent as the value of share results that end in CODE_FAILED or CODE_UNKNOWN.
     */
    private static final String STATE_FREE = "0";
    private static final String STATE_PREVIEW = "2";

    /**
     * The parent of every overlay in this fragment: a black backing view, the player, the
     * definition and selection panels and the pay dialog's navigation-bar handling. Its
     * isFullScreen state decides how the back and full-screen actions behave.
     */
    public ScreenOrientationContainer orientationContainer;
    InteractVodPlayer videoPlayer;
    /**
     * Assigned in onInitializeUI only when an activity is attached. onResume and onPause call it
     * without a null check, so they depend on that setup having run.
     */
    InteractManager interactManager;
    /**
     * The latest auth response, stored on success and on any failure that carries data. Source
     * requests read sourceTicket from it, and the definition helpers iterate its definitionList,
     * so those paths need an auth result first.
     */
    private InteractVodAuthResponse.DataBean authData;
    /**
     * Assigned by currentList. selectionMoreData adds items to this same list object, so the
     * host's list grows in place.
     */
    private List<PlayerVideoBean> videoList;
    /**
     * Set by doSetVideoInfoEntity. Both share paths read its shareInfo and ids, so sharing
     * requires that call to have happened.
     */
    private PlayerInfoEntity.VideoInfo mVideoInfo;
    InteractDefinitionView definitionView;
    private InteractSelectionView selectionView;
    CommonExceptionDialog mDownloadDialog;
    private PlayerCallback mPlayerCallback;
    private CategoryBean currentCategory;
    private TaskManager mTaskManager;
    private TaskStarter mTaskStarter;

    /**
     * Start empty. loadVideo overwrites them, and the auth callbacks overwrite them again with the
     * ids the server returns.
     */
    private String mVideoId = "";
    private String mClipId = "";
    /**
     * Passed to every InteractLayer built by setupInteractLayer. It keeps its value across plain
     * loadVideo calls until loadVideoWithHash replaces it.
     */
    @Nullable
    private String ivpHash;

    /**
     * Counts free-URL callbacks still outstanding in downloadSources. The source list is delivered
     * when the count falls to zero.
     */
    private int pendingDownloadCount = 0;
    /**
     * Index into hostBackup of the first GetSourceData in requestPlayUrl. It resets to 0 on
     * request_play_url and after every host has failed, and each failure moves it forward by one.
     */
    private int hostBackupIndex = 0;
    /**
     * The auth or source-list request in flight. Before a new request replaces it, the old one is
     * cancelled through mTaskManager so late callbacks of that request cannot overwrite newer
     * state.
     */
    private HttpRequest authRequest;
    /**
     * Holds -1 until requestSourceUrls first resolves it through getBestDefinition. After that,
     * only a successful changeDefinition changes it.
     */
    private int mCurDef = -1;
    /**
     * The definitionList entry matching the current definition. It supplies the name and the
     * needPay flag to the drop toasts and to SourceItem.definitionName.
     */
    InteractVodAuthResponse.DataBean.DefinitionListBean selectedDefinitionItem;
    /**
     * Kept so that onResume can dismiss the dialog after the user returns from the pay page.
     */
    private CommonAlertDialog mPayDefinitionDialog;
    /**
     * Fetched lazily from the host. The cast assumes the host is an InteractVodActivity.
     */
    private VodReportProxy mVodReportProxy;
    /**
     * Set by the start_branch_player action. onFirstFrame and onPlayError read its vid for
     * reporting, so they expect that action to have arrived first.
     */
    private SourceItem branchSource;
    /**
     * Set by isPlayLastOne. The callback's hasNextVideo returns its negation.
     */
    public boolean isPlayLast;
    /**
     * True after a successful auth, or after a failed auth that still carried aaa data.
     * doVipProcess refreshes the layer when it is true and requests auth again when it is false.
     */
    private boolean authSucceeded;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_interact_player;
    }

    private boolean isDoVipProcess;//是否是会员状态 在onResume中处理

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
        if (getActivity() != null) {
            // Resetting this lets the next currentList call report the item that matches mVideoId
            // through playFirst.
            isFirstPlay = true;
            interactManager = AdPlatform.getInstance().getInteractManager();
            FrameLayout flContainer = (FrameLayout) rootView.findViewById(com.rallerel.imgo.activity.R.id.flContainer);
            orientationContainer = new ScreenOrientationContainer(getContext(), false, true);
            orientationContainer.setOrientationChangeListener(this);
            // Gives the container a 16:9 height from the screen width with integer math. For
            // example, a width of 1080 gives 1080 * 9 / 16 = 607.
            flContainer.addView(orientationContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth(getContext()) * 9 / 16));

            IVideoView.Configuration conf = new IVideoView.Configuration();
            conf.enableTexture = true;
            conf.opengl = false;
            conf.isLoopMode = true;
            conf.forceReuseTexture = true;
            conf.renderViewType = 2;
            videoPlayer = new InteractVodPlayer(getActivity(), conf, this);

            videoPlayer.setBackgroundColor(Color.BLACK);

            // Added before the player, so it is drawn beneath it within the container.
            View view = new View(getContext());
            orientationContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            orientationContainer.addView(videoPlayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Set only when the activity implements PlayerCallback. Later calls such as playInfo,
            // videoInfo, requestBannerAd and loadMoreSelection use it without a null check.
            if (getActivity() instanceof PlayerCallback) {
                mPlayerCallback = (PlayerCallback) getActivity();
            }
            // Every request in this fragment starts through mTaskStarter. Cancelling authRequest
            // goes through the same mTaskManager.
            mTaskManager = new TaskManager(ThreadManager.getSystemExecutorServiceForVod(), false);
            mTaskStarter = new TaskStarter(ImgoApplication.getContext(), mTaskManager, null);
            // DownloadHelper is initialised and then disabled here. downloadSources and
            // matchDownloadDefinition still read its static definitions list.
            DownloadHelper.init("1", false, true, null);
            DownloadHelper.setEnabled(false);
            // The returned support object is cast to ScreenOrientationHandler. The share dialogs
            // and the back and full-screen actions use it to switch full screen.
            fullScreenHelper = (ScreenOrientationHandler) PermissionHelper.getSupport(getActivity(), 3);
        }
    }

    /**
     * Finishes the current interactive session before requesting auth for the new ids. That way
     * the next setupInteractLayer and onAuthSuccess or onAuthFailed apply to a session that was
     * closed first. Playback of the old video is stopped after the request starts.
     */
    public void loadVideo(String vid, String clipId) {
        mVideoId = vid;
        mClipId = clipId;
        if (interactManager != null) {
            interactManager.finish();
        }
        requestPlayAuth();
        videoPlayer.onStopPlayback();
    }

    /**
     * The hash is stored before loadVideo so that the layer built in the auth callbacks receives
     * it.
     */
    public void loadVideoWithHash(String videoId, String clipId, String ivpHash) {
        this.ivpHash = ivpHash;
        loadVideo(videoId, clipId);
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        Bundle argument = getArguments();
        if (argument != null) {
            String videoId = argument.getString("videoid");
            String clipId = argument.getString("clipid");
            String hash = argument.getString("ivphash");
            if (!TextUtils.isEmpty(videoId) || !TextUtils.isEmpty(clipId)) {
                AdConfigBean.setReportType(9);
                loadVideoWithHash(videoId, clipId, hash);
                SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
            }
        }
    }

    /**
     * Reacts only when the changed user is a VIP and an activity is present. doVipProcess then
     * runs on the UI thread. Other user changes are ignored.
     */
    private SessionManager.OnSessionChangedListener sessionListener = new SessionManager.OnSessionChangedListener() {
        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (SessionManager.isUserVIP() && mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doVipProcess();
                    }
                });
            }
        }
    };


    @Override
    public void onFirstFrame(String cdnHost) {
        if (interactManager != null) {
            interactManager.onFirstFrame();
        }
        if (DropToast.sFromChangedDefinition && selectedDefinitionItem != null) {
            PlayerSourceEntity.AuthInfo authInfo = authData != null ? authData.auth_info : null;
            DropToast dropToast = new DropToast(mActivity);
            dropToast.show(authInfo, 2, new DropToast.UserDef(selectedDefinitionItem.definition, selectedDefinitionItem.name, false, selectedDefinitionItem.needPay == 1));
        }
        AdConfigBean.reportFirstFrame(mCurDef, branchSource.vid, cdnHost);
    }

    @Override
    public void onPlayError(String cdnHost, int errorCode, int serviceErrorNo) {
        reportError(0, 0, "player error");
        AdConfigBean.reportPlayError(mCurDef, branchSource.vid, errorCode, serviceErrorNo, cdnHost);
    }

    /**
     * Forwards to the manager's onError when a manager exists. Callers use step 0 for player
     * errors, 1 for auth, 2 for play-URL or source requests and 4 when no free-URL definitions
     * exist.
     */
    private void reportError(int code, int step, String errMsg) {
        if (interactManager != null) {
            interactManager.onError(new ErrorEvent(code, step, errMsg));
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (msg.what == MSG_POLLING_CREDITS) {
            requestCreditsToast();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sendMessage(MSG_POLLING_CREDITS);
        interactManager.onResume();
        if (mPayDefinitionDialog != null) {
            mPayDefinitionDialog.dismiss();
        }
        if (isDoVipProcess)
            doVipProcess();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending message, so a fragment paused right after resuming does not request
        // the credits toast.
        removeMessages(MSG_POLLING_CREDITS);
        interactManager.onPause();
    }

    private void requestPlayAuth() {
        // The player receives the video id and a new play SUUID before the request, so events for
        // this attempt carry them even if auth later fails.
        videoPlayer.setVideoId(mVideoId);
        videoPlayer.generatePlaySUUID();
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("videoId", mVideoId);
        params.put("clipId", mClipId);
        // localPlayVideoId is sent only when a clip id is known and the play record store has a
        // newest record for that clip.
        if (!TextUtils.isEmpty(mClipId)) {
            PlayRecordEntityDB playRecord = PlayRecordDBHelper.getNewestRecordByClipId(mClipId);
            if (playRecord != null) {
                params.put("localPlayVideoId", playRecord.getVid());
            }
        }
        params.put("playType", 14);
        // Sent in whole seconds. For example, 12345678 ms becomes 12345.
        params.put("timestamp", System.currentTimeMillis() / 1000);
        if (authRequest != null) {
            mTaskManager.cancel(authRequest);
        }
        if (mVodReportProxy == null) {
            // reportKbbIn runs on every auth request, including reloads from msg_reload and
            // doVipProcess.
            mVodReportProxy = ((InteractVodActivity) mActivity).getVodReportProxy();
        }
        mVodReportProxy.reportKbbIn();
        authRequest = mTaskStarter.start("https://mobile.api.example/vod/video/auth", params, new ImgoHttpCallBack<InteractVodAuthResponse.DataBean>() {
            @Override
            public void previewCache(InteractVodAuthResponse.DataBean resultData) {
                onPreview(resultData);
            }

            @Override
            public void success(InteractVodAuthResponse.DataBean result) {
                onAuthSuccess(result);
            }

            @Override
            public void failed(@Nullable InteractVodAuthResponse.DataBean errorResultData, int stateCode, int errorType, @Nullable String errorMsg, @Nullable Throwable throwable) {
                onAuthFailed(errorResultData, stateCode, errorType, errorMsg, throwable);
            }

            // Cached preview results are ignored; only success and failed change state.
            public void onPreview(InteractVodAuthResponse.DataBean resultData) {
            }

            // A null result is reported as an auth error at step 1. Non-interactive content is
            // redirected. Otherwise the result is stored, the fragment adopts the server's video
            // and clip ids, and the player is updated. The layer is attached before the manager
            // receives the SourceEntry built from this data.
            public void onAuthSuccess(InteractVodAuthResponse.DataBean authData) {
                if (authData == null) {
                    reportError(0, 1, "auth resultdata null");
                    return;
                }
                if (redirectToVodPlayer(authData)) {
                    return;
                }
                DropToast.loadAvatars(authData.auth_info);
                InteractPlayerFragment.this.authData = authData;
                mVideoId = InteractPlayerFragment.this.authData.videoId;
                mClipId = InteractPlayerFragment.this.authData.clipId;
                if (videoPlayer != null) {
                    videoPlayer.setVideoId(mVideoId);
                    videoPlayer.setAuthData(authData);
                }
                authSucceeded = true;
                setupInteractLayer();
                interactManager.onAuthSuccess(buildSourceEntry(InteractPlayerFragment.this.authData));
            }

            // Redirects exactly as success does. With data, it stores the response and keeps the
            // old ids wherever the response has none. Only a response carrying aaa makes the
            // manager receive onAuthFailed with a SourceEntry. Without aaa, or with no data at
            // all, only an auth error at step 1 is reported.
            public void onAuthFailed(@Nullable InteractVodAuthResponse.DataBean errorResultData, int stateCode, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                if (redirectToVodPlayer(errorResultData)) return;
                if (errorResultData != null) {
                    authData = errorResultData;
                    mVideoId = errorResultData.videoId != null ? errorResultData.videoId : mVideoId;
                    mClipId = errorResultData.clipId != null ? errorResultData.clipId : mClipId;
                    setupInteractLayer();
                    if (errorResultData.aaa != null) {
                        SourceEntry entry = buildSourceEntry(errorResultData);
                        SourceEntry.Data.AaaBean aaaBean = new SourceEntry.Data.AaaBean();
                        aaaBean.buy_title = errorResultData.aaa.buy_title;
                        aaaBean.preview_tail_tips = errorResultData.aaa.preview_tail_tips;
                        aaaBean.play_tips = errorResultData.aaa.play_tips;
                        aaaBean.play_button = errorResultData.aaa.play_button;
                        aaaBean.play_link = errorResultData.aaa.play_link;
                        aaaBean.preview_tips = errorResultData.aaa.preview_tips;
                        aaaBean.play_tips2 = errorResultData.aaa.play_tips2;
                        aaaBean.vip_promotion = errorResultData.aaa.vip_promotion;
                        entry.data.aaa = aaaBean;
                        // entry.code receives the third argument of the failed callback, which
                        // that callback names errorType.
                        entry.code = errorCode;
                        // Marked true here so that a later change to VIP status refreshes the
                        // attached layer instead of requesting auth again.
                        authSucceeded = true;
                        interactManager.onAuthFailed(entry);
                    } else {
                        authSucceeded = false;
                        reportError(0, 1, "auth failed");
                    }
                } else {
                    // The layer is attached before the error is reported, the same order as on the
                    // other paths.
                    setupInteractLayer();
                    reportError(0, 1, "auth failed");
                }
            }
        });
    }

    /**
     * Redirects when the response's contentType is anything other than "1", including null, the
     * fragment is not destroyed, and the host is an InteractVodActivity. In that case it opens the
     * regular VOD player route with the response ids and finishes the host. A true result tells
     * the auth callbacks to stop. Any throwable is printed and counts as no redirect.
     */
    private boolean redirectToVodPlayer(InteractVodAuthResponse.DataBean authData) {
        try {
            if (authData != null && !"1".equals(authData.contentType) && !isDestroyed) {
                Activity activity = getActivity();
                if (activity instanceof InteractVodActivity) {
                    new MGRouter.Builder()
                            .create("/mgtv/VodPlayerPageActivity")
                            .withString("videoid", authData.videoId)
                            .withString("plid", authData.plId)
                            .withString("clipid", authData.clipId)
                            .withLong("comment_id", -1)
                            .build()
                            .open(getContext());
                    activity.finish();
                    return true;
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    /**
     * Wraps the outcome as the result of "showShareMenus". The channel type string goes into name
     * and the value into value. Nothing is sent when there is no manager.
     */
    private void sendShareMenuResult(InteractManager interactManager, String type, int resultCode, String value) {
        if (interactManager != null) {
            ShareResult data = new ShareResult();
            data.data = new ShareResult.ShareInformation();
            data.methodName = "showShareMenus";
            data.code = resultCode;
            data.data.name = type;
            data.data.value = value;
            interactManager.onShareResult(data);
        }
    }

    private ScreenOrientationHandler fullScreenHelper;

    /**
     * Answers a share request from the interactive layer. Missing parameters give CODE_UNKNOWN; a
     * missing title or icon gives CODE_FAILED with the requested type. Otherwise it builds a
     * ShareInfo from the parameters plus mVideoInfo and opens the share dialog. The result is
     * reported only from the creator's onShareResult.
     */
    private void handleShareParam(final InteractManager interactManager, ShareParam shareParam) {
        if (shareParam == null) {
            sendShareMenuResult(interactManager, null, CODE_UNKNOWN, STATE_FREE);
            return;
        }
        if (TextUtils.isEmpty(shareParam.title) || TextUtils.isEmpty(shareParam.shareIcon)) {
            sendShareMenuResult(interactManager, shareParam.type, CODE_FAILED, STATE_FREE);
            return;
        }
        // The format appends "&tc=" and a fixed code after shareUrl. For example, "u?a=1" becomes
        // "u?a=1&tc=" followed by that code.
        String shareUrl = String.format("%1$s&tc=%2$s", shareParam.shareUrl, "jXKKosRPSAN7");
        final ShareInfo shareInfo = new ShareInfo(shareParam.shareIcon, shareParam.title, shareUrl, shareParam.desc, mVideoInfo.videoId, mVideoInfo.clipId, mVideoInfo.plId);

        // Style "1" marks the share as image only.
        if (TextUtils.equals(shareParam.style, "1")) {
            shareInfo.isOnlyImage = true;
        }

        shareInfo.setValue("21");
        shareInfo.setTypeList(new int[]{0, 1, 2, 3, 4});
        shareInfo.setNeedReport(true).setVideoShare(true).setFrom(5)
                .setNeedReportShareSuccess(true)
                .setAllowShareToWXMiniApp(mVideoInfo.shareInfo.shareAsWechatMiniVideo())
                .setAllowShareToQQMiniApp(mVideoInfo.shareInfo.shareAsQQMiniVideo());

        // The QQ and WeChat mini-program targets are set only when the video info provides them.
        if (mVideoInfo.shareInfo.qq_mini_program != null) {
            PlayerInfoEntity.VideoInfo.MiniProgramInfo info = mVideoInfo.shareInfo.qq_mini_program;
            shareInfo.setQQMiniProgram(info.appId, info.originId, info.path);
        }
        if (mVideoInfo.shareInfo.wx_mini_program != null) {
            PlayerInfoEntity.VideoInfo.MiniProgramInfo info = mVideoInfo.shareInfo.wx_mini_program;
            shareInfo.setWXMiniProgram(info.appId, info.originId, info.path);
        }

        shareInfo.setExtraInfo(mVideoInfo.videoId);

        // Showing the dialog switches to full screen. A finished share reports CODE_SUCCESS with
        // the channel type as a decimal string; for example, channel 3 is sent as "3".
        ShareDialogCreator creator = new ShareDialogCreator() {
            @Override
            public void onShow(Context context, final ShareInfo info) {
                super.onShow(context, info);
                fullScreenHelper.setFullScreen(getActivity(), true);
            }

            @Override
            public void onShareResult(Context context, final ShareInfo shareInfo, String type, int channelType) {
                super.onShareResult(context, shareInfo, type, channelType);
                String value = Integer.toString(channelType);
                sendShareMenuResult(interactManager, type, CODE_SUCCESS, value);
            }
        };

        // With no requested type, the general overload is called with 1. Otherwise the String
        // overload receives the requested type.
        if (TextUtils.isEmpty(shareParam.type)) {
            MGShare.goShare(mActivity, shareInfo, 1, creator);
        } else {
            MGShare.goShare(mActivity, shareInfo, shareParam.type, creator);
        }
    }

    /**
     * Linear scan that returns the first list item whose videoId equals vid. It returns null when
     * vid or the list is empty, or when nothing matches.
     */
    private PlayerVideoBean findVideoByVid(String vid) {
        if (TextUtils.isEmpty(vid) || ListUtils.isEmpty(videoList)) {
            Log.e("InteractPlayerFragment", "getVideoByVid() vid is null");
            return null;
        }

        for (PlayerVideoBean playerVideoBean : videoList) {
            if (playerVideoBean != null && !TextUtils.isEmpty(playerVideoBean.videoId) && playerVideoBean.videoId.equals(vid)) {
                return playerVideoBean;
            }
        }
        return null;
    }

    /**
     * Every auth outcome calls this. Each call builds a new PositiveMutual around the player and a
     * layer from the current clip id, video id and ivpHash, then attaches both to the manager with
     * this callback.
     */
    private void setupInteractLayer() {
        PositiveMutual positiveMutual = new PositiveMutual(videoPlayer);
        videoPlayer.setPositiveMutual(positiveMutual);
        InteractLayer interactLayer = new InteractLayer(mClipId, mVideoId, ivpHash, positiveMutual, orientationContainer);
        interactManager.attach(interactLayer, new InteractCallback() {
            @Override
            public View loadUrlByImgoWeb(int width, String url) {
                showFullWebView(width, url);
                return null;
            }

            @Override
            public void onShareRequest(ShareParam param) {
                handleShareParam(interactManager, param);
            }

            @Override
            @SuppressLint("SourceLockedOrientationActivity")
            public void onClickAction(String type, ClickAction action) {
                switch (type) {
                    case "MSG_SWITCH_VIDEO":
                        showSelectionView();
                        break;
                    case "MSG_CLICK_DIFINITION":
                        showDefinitionView();
                        break;
                    case "MSG_SHARE_VIDEO":
                        shareVideo();
                        break;
                    // In full screen it leaves full screen and forces portrait. Otherwise it
                    // finishes the activity.
                    case "click_back_button":
                        if (orientationContainer.isFullScreen()) {
                            fullScreenHelper.setFullScreen(getActivity(), false);
                            if (getActivity() != null) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            }
                        } else if (getActivity() != null) {
                            getActivity().finish();
                        }
                        break;
                    // Hides the selection panel, then advances through playNext.
                    case "continue_play":
                        hideSelectionView();
                        playNext();
                        break;
                    // Broadcasts the share-dismiss action and hides the selection panel before
                    // marking the user as interacting. over_interact clears that flag.
                    case "start_interact":
                        if (getActivity() != null) {
                            Intent intent_start = new Intent();
                            intent_start.setAction("com.rallerel.imgo.activity.action.SHARE_DISMISS");
                            getActivity().sendBroadcast(intent_start);
                        }
                        hideSelectionView();
                        if (videoPlayer != null) {
                            videoPlayer.setUserInteracting(true);
                        }
                        break;
                    case "over_interact":
                        if (videoPlayer != null) {
                            videoPlayer.setUserInteracting(false);
                        }
                        break;
                    // Finishes the session and requests auth again for the current ids. Unlike
                    // loadVideo, it does not change the ids or stop playback.
                    case "msg_reload":
                        if (interactManager != null) {
                            interactManager.finish();
                        }
                        requestPlayAuth();
                        break;
                    case "update_vertioin":
                        UpdateManager.getInstance().requestManualCheck();
                        break;
                    case "start_branch_player": //开始选项播放
                        SourceItem item = (SourceItem) action.data;
                        // The chosen branch becomes branchSource for reporting. The player
                        // receives the branch vid only while the manager reports interactive mode,
                        // otherwise null.
                        branchSource = item;
                        videoPlayer.setBranchVideoId(interactManager.isInteractive() ? item.vid : null);
                        videoPlayer.setCurrentCdnUrl(item.playUrl);
                        break;
                    case "jump_url":
                        String jumpUrl = action.str;
                        // Passes 1 as the away-app type, so a resolvable custom scheme opens
                        // without a confirmation dialog.
                        jumpByUrl(jumpUrl, "", 1);
                        break;
                    case "ad_jump_url"://打开app类型广告页面
                        AdWidgetInfoImp advertInfo = (AdWidgetInfoImp) action.data;
                        if (advertInfo != null) {
                            AwayAppType awayAppType = advertInfo.getAwayAppType();
                            String url = advertInfo.getClickUrl();
                            // The ordinal of the ad's AwayAppType is passed on. Only ordinal 1
                            // opens a custom scheme directly; any other ordinal asks first.
                            jumpByUrl(url, advertInfo.getUuid(), awayAppType.ordinal());
                        }
                        break;
                    case "request_play_url":
                        // A new play-URL request starts at the first backup host, then goes
                        // through definition resolution in requestSourceUrls.
                        hostBackupIndex = 0;
                        LoadSourceRequest list = (LoadSourceRequest) action.data;
                        requestSourceUrls(list);
                        break;
                    case "retry_request_play_url":
                        // Retries go to the dispatch path in requestPlayUrl and keep the current
                        // hostBackupIndex rather than resetting it.
                        list = (LoadSourceRequest) action.data;
                        requestPlayUrl(list);
                        break;
                    case "feedback_play_error":
                        ErrorEvent errorEvent = (ErrorEvent) action.data;
                        // The error code is turned into a feedback page URL and opened in the web
                        // page route.
                        String feedbackUrl = FeedBack.getURL(String.valueOf(errorEvent.errorCode));
                        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", feedbackUrl).build().open(getContext());
                        break;
                    case "jump_vip_url":
                        // Builds the same VIP URL as gotoPayImpl, but without its teenager-mode
                        // and finishing checks.
                        MppEvent event = MppEvent.createEvent(ImgoApplication.getContext());
                        MppEvent.setAct_clocation("22001");
                        String teenVipUrl = event.getMppOpenVipSplicingUrl(
                                VipUrlConfig.getOpenVipUrl(),
                                Constants.YF_OPEN,
                                AppBaseInfoUtil.getUUId(),
                                AppBaseInfoUtil.getChannel(),
                                "HDJ",
                                mVideoId,
                                "",
                                mClipId,
                                "",
                                "",
                                "",
                                "",
                                "vip",
                                "0",
                                "",
                                ""
                        );
                        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", teenVipUrl).build().open(mActivity);
                        break;
                    // Both half-screen ad types open the ad's click URL in the host's half-screen
                    // web fragment. This happens only when the host is an InteractVodActivity.
                    case "ad_jump_url_harfscreen":
                    case "ad_load_url_harfscreen":
                        AdWidgetInfoImp advertInfo2 = (AdWidgetInfoImp) action.data;
                        if (advertInfo2 != null && getActivity() instanceof InteractVodActivity) {
                            ((InteractVodActivity) getActivity()).showHalfWebViewFragment(advertInfo2.getClickUrl(), advertInfo2);
                        }
                        break;
                    case "request_full_screen":
                        // Acts only outside full screen. It passes true, the negation of the
                        // current state, and forces landscape.
                        if (!orientationContainer.isFullScreen()) {
                            fullScreenHelper.setFullScreen(getActivity(), !orientationContainer.isFullScreen());
                            if (getActivity() != null) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                        }
                        break;
                    case "retry_free":
                        // Wraps one item in a list so that it goes through the free-URL step
                        // again.
                        SourceItem sourceItem = (SourceItem) action.data;
                        List<SourceItem> sourceItems = new ArrayList<>();
                        sourceItems.add(sourceItem);
                        downloadSources(sourceItems);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean isFullScreen() {
                return orientationContainer.isFullScreen();
            }

            @Override
            public boolean hasNextVideo() {
                return !isPlayLast;
            }

            @Override
            public void requestLogin() {
                LoginEntry.showLogin();
            }

            @Override
            public void onVideoSelected(String videoId, String clipId) {
                loadVideo(videoId, clipId);
                PlayerVideoBean videoBean = findVideoByVid(videoId);
                if (videoBean != null) {
                    mPlayerCallback.playInfo(currentCategory, videoBean, videoList);
                    mPlayerCallback.videoInfo(mVideoId, mClipId, null, currentCategory.dataType, videoBean.type);
                }
            }
        });
    }

    /**
     * Builds a new definition panel from mCurDef and the auth definitionList, adds it at full size
     * over the container and slides it in from the right edge. The join point argument is not
     * read.
     */
    private static final void showDefinitionViewImpl(final InteractPlayerFragment target, JoinPoint thisJoinPoint) {
        target.definitionView = new InteractDefinitionView(target.mActivity, target.mCurDef, target.authData.definitionList);
        target.definitionView.setCallback(new InteractDefinitionView.DefinitionSelectListener() {
            @Override
            public void onDefinitionSelected(@NonNull InteractVodAuthResponse.DataBean.DefinitionListBean dataBean) {
                // A definition marked needPay (the VIP label) goes to payment; any other is switched to.
                if (dataBean.needPay == 1) {
                    target.gotoPay();
                } else {
                    target.changeDefinition(dataBean.definition);
                }
            }

            // Tapping outside the options closes the panel without choosing.
            @Override
            public void onPlaceholderClicked() {
                target.hideDefinitionView();
            }
        });
        ViewUtils.addFullView(target.orientationContainer, target.definitionView);
        target.definitionView.startAnimation(AnimationUtil.getTranslateAnimation(ScreenUtil.getScreenWidth(target.mActivity), 0, 0, 0, null));
    }

    @WithTryCatchRuntime
    private void showDefinitionView() {
        // Passes null for the join point the Impl method ignores.
        showDefinitionViewImpl(this, null);
    }

    /**
     * Builds and shows a confirmation dialog for a paid definition. Cancel dismisses it and
     * reports CANCEL to the manager. Confirm reports the buy click, sets the click location and
     * goes to the pay page. The navigation bar is hidden again both on show and on dismiss.
     */
    final void showPayDefinitionDialog(@NonNull String text) {
        mPayDefinitionDialog = new CommonAlertDialog(mActivity);
        mPayDefinitionDialog.setContent(text);
        mPayDefinitionDialog.setLeftButtonVisible(true);
        mPayDefinitionDialog.setRightButtonVisible(true);
        mPayDefinitionDialog.setLeftButton(com.rallerel.imgo.activity.R.string.cancel_str, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePayDefinitionDialog();
            }
        });
        mPayDefinitionDialog.setRightButton(com.rallerel.imgo.activity.R.string.wanna_pay_vip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVodReportProxy != null) {
                    mVodReportProxy.buyEnterClick(10001, "I", true);
                }
                MppEvent.setAct_clocation("21082");
                gotoPay();
            }
        });
        mPayDefinitionDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ScreenUtil.hideNavigationBar(orientationContainer, BaseApplication.getContext());
            }
        });
        mPayDefinitionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ScreenUtil.hideNavigationBar(orientationContainer, BaseApplication.getContext());
            }
        });
        mPayDefinitionDialog.show();
    }

    /**
     * Sends CANCEL as the definition result. Dismissing from onResume calls dismiss directly and
     * sends no result.
     */
    private void hidePayDefinitionDialog() {
        if (mPayDefinitionDialog != null) {
            mPayDefinitionDialog.dismiss();
        }
        InteractAuthEntry entry = new InteractAuthEntry();
        entry.authResult = InteractAuthEntry.AuthResult.CANCEL;
        interactManager.onDefinitionResult(entry);
    }

    /**
     * Acts only when an activity exists and is not finishing. In teenager mode it shows a toast
     * and stops. Otherwise it builds the VIP purchase URL with the current video and clip ids and
     * opens it in the web page route.
     */
    private static final void gotoPayImpl(InteractPlayerFragment target, JoinPoint thisJoinPoint) {
        if (target.mActivity != null && !target.mActivity.isFinishing()) {
            if (AgeDataModel.getInstance().isTeenagerMode()) {
                ToastUtil.showToastShort(BaseApplication.getContext().getResources().getString(com.rallerel.imgo.activity.R.string.teen_mode_unavailable));
                return;
            }
            MppEvent event = MppEvent.createEvent(ImgoApplication.getContext());
            MppEvent.setAct_clocation("22001");
            String vipUrl = event.getMppOpenVipSplicingUrl(
                    VipUrlConfig.getOpenVipUrl(),
                    Constants.YF_OPEN,
                    AppBaseInfoUtil.getUUId(),
                    AppBaseInfoUtil.getChannel(),
                    "HDJ",
                    target.mVideoId,
                    "",
                    target.mClipId,
                    "",
                    "",
                    "",
                    "",
                    "vip",
                    "0",
                    "",
                    ""
            );
            new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", vipUrl).build().open(target.mActivity);
        }
    }

    @WithTryCatchRuntime
    private void gotoPay() {
        gotoPayImpl(this, null);
    }


    /**
     * Slides the panel out to the right. When the animation ends, it removes the view captured at
     * the start. It clears the field only if no newer panel was opened during the slide, so a
     * panel shown meanwhile stays referenced.
     */
    private static final void hideDefinitionViewImpl(final InteractPlayerFragment target, JoinPoint thisJoinPoint) {
        if (target.definitionView != null) {
            final InteractDefinitionView leavingView = target.definitionView;
            target.definitionView.startAnimation(AnimationUtil.getTranslateAnimation(0, ScreenUtil.getScreenWidth(target.mActivity), 0, 0, new AnimationUtil.BaseAnimCallBack() {
                @Override
                public void animationEnd() {
                    ViewUtils.removeView(target.orientationContainer, leavingView);
                    if (target.definitionView == leavingView) {
                        target.definitionView = null;
                    }
                }
            }));
        }
    }

    @WithTryCatchRuntime
    final void hideDefinitionView() {
        hideDefinitionViewImpl(this, null);
    }

    /**
     * Does nothing once the fragment is destroyed. Otherwise it replaces the given container with
     * a transparent, title-less ad web fragment and adds the change to the back stack.
     * commitAllowingStateLoss avoids the exception a plain commit throws after state is saved.
     * executePendingTransactions applies the change at once. Closing removes the fragment in a
     * separate transaction.
     */
    private static final void showFullWebViewImpl(final InteractPlayerFragment target, int replaceId, String url, JoinPoint thisJoinPoint) {
        if (!target.isDestroyed()) {
            FragmentManager childFragmentManager = target.getChildFragmentManager();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putBoolean("isAnableAutoScreen", false);
            bundle.putBoolean("isad", true);
            bundle.putBoolean("force_hide_titlebar", true);
            bundle.putBoolean("webview_transparent", true);
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            final WebViewFragment webViewFragment = new WebViewFragment();
            webViewFragment.setArguments(bundle);
            webViewFragment.setOnCloseListener(new WebViewFragment.OnCloseListener() {
                @Override
                public void onClose() {
                    target.getChildFragmentManager().beginTransaction().remove(webViewFragment).commitAllowingStateLoss();
                }
            });
            transaction.replace(replaceId, webViewFragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            childFragmentManager.executePendingTransactions();
        }
    }

    @WithTryCatchRuntime
    private void showFullWebView(int replaceId, String url) {
        showFullWebViewImpl(this, replaceId, url, null);
    }

    /**
     * Finds the current video in the list, skipping ids that are empty or "0", and plays the item
     * after it. For example, with [A, B, C]: at B it plays C; at C it calls backPressed; if the id
     * is absent it plays A. An empty list or an empty current id also ends in backPressed.
     */
    private static final void playNextImpl(InteractPlayerFragment target, JoinPoint thisJoinPoint) {
        if (!ListUtils.isEmpty(target.videoList) && !TextUtils.isEmpty(target.mVideoId)) {
            for (PlayerVideoBean bean : target.videoList) {
                if (bean != null && !TextUtils.isEmpty(bean.videoId) && !"0".equals(bean.videoId) && bean.videoId.equals(target.mVideoId)) {
                    // indexOf returns the first element equal to bean, which is the one the loop
                    // just matched.
                    int curIndex = target.videoList.indexOf(bean);
                    if (curIndex < target.videoList.size() - 1) {
                        PlayerVideoBean nextItem = target.videoList.get(curIndex + 1);
                        if (nextItem != null) {
                            target.doPlayNext(target.currentCategory, nextItem, false);
                            return;
                        }
                    }
                    // backPressed only leaves full screen, so at the end of the list nothing new
                    // plays.
                    target.backPressed();
                    return;
                }
            }

            PlayerVideoBean startItem = target.videoList.get(0);
            if (startItem != null) {
                target.doPlayNext(target.currentCategory, startItem, false);
            }
        } else {
            target.backPressed();
        }
    }

    @WithTryCatchRuntime
    private void playNext() {
        playNextImpl(this, null);
    }

    /**
     * The float ad's "open player" (InteractVodActivity): plays the list item at index[0]; the other
     * entries of the index are not used here. An index outside the list plays nothing.
     */
    public void playIndex(int[] index) {
        if (index == null || index.length == 0 || ListUtils.isEmpty(videoList) || index[0] < 0 || index[0] >= videoList.size()) {
            return;
        }
        // doPlayNext finishes the interactive session and reloads through loadVideo, the same path
        // as automatic next play.
        PlayerVideoBean item = videoList.get(index[0]);
        if (item != null) {
            doPlayNext(currentCategory, item, false);
        }
    }

    /**
     * Uses only the first GetSourceData and builds the URL as backup host plus dispatchUrl, with
     * no separator added: "h/" and "d?x" give "h/d?x". It returns silently when there are no hosts
     * or the index is past them. This request is not stored in authRequest, so later auth and
     * source requests do not cancel it.
     */
    private void requestPlayUrl(LoadSourceRequest loadSourceRequest) {
        if (loadSourceRequest.sources != null && loadSourceRequest.sources.size() >= 1) {
            GetSourceData source = loadSourceRequest.sources.get(0);
            if (source.hostBackup == null || source.hostBackup.size() <= hostBackupIndex) return;
            String baseUrl = source.hostBackup.get(hostBackupIndex) + source.dispatchUrl;

            HttpParams params = new HttpParams();
            mTaskStarter.setTimeout(5 * 1000).setRetry(true).start(baseUrl, params, new ImgoHttpCallBack<PlayerUrlEntity>() {

                @Override
                public void previewCache(PlayerUrlEntity resultData) {
                }

                @Override
                public void success(PlayerUrlEntity result) {
                    JsonArray resArray = new JsonArray();
                    Gson gson = new Gson();
                    HashMap<String, String> map;
                    // An empty dispatch answer records a dispatch failure and reports step 2. A
                    // non-empty one becomes a single SourceItem with the answer as its play URL.
                    if (TextUtils.isEmpty(result.info)) {
                        map = AdConfigBean.buildDispatchFailure(getTraceObject().getFinalUrl(), mCurDef);
                        reportError(0, 2, "videoSources or videoDomains empty");
                    } else {
                        List<SourceItem> sources = new ArrayList<>();
                        map = AdConfigBean.buildDispatchSuccess(result.info, mCurDef);
                        SourceItem sourceItem = new SourceItem(source.id, result.info, source.vid, loadSourceRequest.downloadFlag, null, mCurDef, -1);
                        sourceItem.sourceType = source.sourceType;
                        sourceItem.dispatchUrl = source.dispatchUrl;
                        sourceItem.hostBackup = source.hostBackup;
                        sources.add(sourceItem);
                        if (loadSourceRequest.downloadFlag) {
                            downloadSources(sources);
                        } else {
                            interactManager.onSourcesLoaded(sources);
                        }
                    }
                    // Exactly one dispatch record is posted per success, under the "hdj" key.
                    resArray.add(gson.toJsonTree(map));
                    RequestParams params = new RequestParams("hdj", gson.toJson(resArray));
                    StatisticsReport.getInstance().postByParams("https://v2.log.example/info.php", params);
                }

                @Override
                public void failed(@Nullable PlayerUrlEntity result, int errorType, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                    // Each failure tries the next host. For example, with 3 hosts, failures at
                    // indexes 0, 1 and 2 bring the index to 3. It is then reset to 0 and the error
                    // is reported at step 2.
                    hostBackupIndex++;
                    if (hostBackupIndex >= source.hostBackup.size()){
                        hostBackupIndex = 0;
                        reportError(0, 2, "request play url failed");
                    }else {
                        requestPlayUrl(loadSourceRequest);
                    }
                }
            });
        }
    }

    /**
     * Builds a new selection panel over the container, filled from videoList. Tapping outside
     * closes it. Loading more asks the host with the negation of isLoadMore as the second
     * argument.
     */
    private void showSelectionView() {
        if (getActivity() != null) {
            selectionView = new InteractSelectionView(getActivity(), new InteractSelectionView.SelectionCallback() {
                @Override
                public void onPlaceholderClick() {
                    hideSelectionView();
                }

                @Override
                public CategoryBean getCurrentCategory() {
                    return currentCategory;
                }

                @Override
                public void requestLoadMore(boolean isLoadMore) {
                    mPlayerCallback.loadMoreSelection(currentCategory.dataType, !isLoadMore, 0);
                }

                // The position indexes videoList. Tapping the selected item only closes the panel.
                // Otherwise the session finishes before any jump, and loadVideo runs only when
                // both jump helpers return false.
                @Override
                public void onItemSelected(int position) {
                    hideSelectionView();
                    PlayerVideoBean videoItem = videoList.get(position);
                    if (videoItem.selected) {
                        return;
                    }
                    if (interactManager != null) {
                        interactManager.finish();
                    }
                    if (!jumpToImmersivePlay(videoItem, currentCategory)) {
                        if (!jumpToVipInteract(videoItem)) {
                            // jumpToVipInteract returns false only for a non-empty jumpKind other
                            // than "0" that is not "9" with a jumpUrl, so only such items load in
                            // place.
                            loadVideo(videoItem.videoId, videoItem.clipId);
                            mPlayerCallback.videoInfo(mVideoId, mClipId, null, currentCategory.dataType, videoItem.type);
                        }
                    }

                }
            });
            selectionView.attachToGroup(orientationContainer, videoList);
        }
    }

    /**
     * Jumps only when the play type is 6, the item's jumpKind is "23" and a network is available.
     * objectType 1 takes the plId field and objectType 2 the plid field; an empty or "0" id blocks
     * the jump. Before starting the immersive activity it copies the series report data. The
     * return value tells whether the jump happened.
     */
    private static final boolean jumpToImmersivePlayImpl(InteractPlayerFragment target, PlayerVideoBean bean, CategoryBean currentCategory, JoinPoint thisJoinPoint) {
        boolean needJump = false;
        String plId = "";
        if (null != bean && currentCategory != null) {
            if (PlayerConstants.getPlPlayType() == 6 && "23".equals(bean.jumpKind) && NetworkUtil.isNetworkAvailable()) {
                if (currentCategory.objectType == 1 && !TextUtils.isEmpty(bean.plId) && !"0".equals(bean.plId)) {
                    needJump = true;
                    plId = bean.plId;
                }
                if (currentCategory.objectType == 2 && !TextUtils.isEmpty(bean.plid) && !"0".equals(bean.plid)) {
                    needJump = true;
                    plId = bean.plid;
                }
            }
            if (needJump) {
                ImmersiveSeriesReportData.getInstance().setSpsid(VodSeriesPlayData.sSpsid);
                ImmersiveSeriesReportData.getInstance().setFcpa(VodSeriesPlayData.sDataType);
                ImmersiveSeriesReportData.getInstance().setCpa(String.valueOf(currentCategory.dataType));
                ImmersiveSeriesReportData.getInstance().setIdx(VodSeriesPlayData.sIdx);
                ImmersivePlayActivity.start(target.mActivity, bean.videoId, plId);
            }
        }
        return needJump;
    }

    @WithTryCatchRuntime
    private boolean jumpToImmersivePlay(PlayerVideoBean databean, CategoryBean module) {
        // The second parameter, named module, is the category passed on to the Impl method.
        return jumpToImmersivePlayImpl(this, databean, module, null);
    }

    /**
     * Three outcomes. jumpKind "9" with a URL opens the web page and returns true. An empty or "0"
     * jumpKind opens the regular VOD player, finishes this screen and returns true. Any other
     * jumpKind returns false.
     */
    private static final boolean jumpToVipInteractImpl(InteractPlayerFragment target, PlayerVideoBean bean, JoinPoint thisJoinPoint) {
        boolean handled = false;
        if ("9".equals(bean.jumpKind) && !TextUtils.isEmpty(bean.jumpUrl)) {//9://底层jumpkind：H5
            new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", bean.jumpUrl).build().open(target.mActivity);
            handled = true;
        } else if (!TextUtils.isEmpty(bean.jumpKind) && !"0".equals(bean.jumpKind)) {//是跳转类型，但是无法识别，直接return
            handled = false;
        } else {
            new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                    .withString("videoid", bean.videoId)
                    .withString("plid", bean.plId)
                    .withString("clipid", bean.clipId)
                    .withLong("comment_id", -1)
                    .build()
                    .open(target.mActivity);
            target.finishSelf();
            handled = true;
        }
        return handled;
    }

    @WithTryCatchRuntime
    private boolean jumpToVipInteract(@NonNull PlayerVideoBean dataBean) {
        return jumpToVipInteractImpl(this, dataBean, null);
    }

    /**
     * Slides the panel out to the right. When the animation ends, it removes selectionView from
     * the container and clears the field. It does nothing when no panel is shown.
     */
    private void hideSelectionView() {
        if (selectionView != null) {
            selectionView.startAnimation(AnimationUtil.getTranslateAnimation(0, ScreenUtil.getScreenWidth(mActivity), 0, 0, new AnimationUtil.BaseAnimCallBack() {
                @Override
                public void animationEnd() {
                    ViewUtils.removeView(orientationContainer, selectionView);
                    selectionView = null;
                }
            }));
        }
    }

    /**
     * Shares the current video from mVideoInfo.shareInfo with the same settings as
     * handleShareParam. An empty share URL leaves the link empty. This path always uses the
     * general overload with 1, sets no mini-program ids and sends no result to the manager.
     */
    private void shareVideo() {
        String text = "";
        if (!TextUtils.isEmpty(mVideoInfo.shareInfo.url)) {
            text = String.format("%1$s&tc=%2$s", mVideoInfo.shareInfo.url, "jXKKosRPSAN7");
        }
        ShareInfo shareInfo = new ShareInfo(mVideoInfo.shareInfo.image, mVideoInfo.shareInfo.title, text, mVideoInfo.shareInfo.desc, mVideoInfo.videoId, mVideoInfo.clipId, mVideoInfo.plId);
        shareInfo.setValue("21");
        shareInfo.setTypeList(new int[]{0, 1, 2, 3, 4});
        shareInfo.setNeedReport(true).setVideoShare(true).setFrom(5)
                .setNeedReportShareSuccess(true)
                .setAllowShareToWXMiniApp(mVideoInfo.shareInfo.shareAsWechatMiniVideo())
                .setAllowShareToQQMiniApp(mVideoInfo.shareInfo.shareAsQQMiniVideo());
        shareInfo.setExtraInfo(mVideoInfo.videoId);
        MGShare.goShare(mActivity, shareInfo, 1, new ShareDialogCreator() {
            @Override
            public void onShow(Context context, final ShareInfo info) {
                super.onShow(context, info);
                fullScreenHelper.setFullScreen(getActivity(), true);
            }
        });
    }

    /**
     * Sets the player's definition first, then requests a source for the manager's current video
     * at that definition. The callbacks record the outcome in authEntry. onPostExecute then reads
     * authEntry: on SUCCESS it updates mCurDef, shows the drop toast and saves the choice;
     * otherwise it shows a failure toast. In both cases it reports the entry to the manager.
     */
    final void changeDefinition(final int definition) {
        videoPlayer.setCurrentDefinition(definition);
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("videoId", interactManager.getCurrentVideoId());
        params.put("definition", definition);
        params.put("sourceTicket", authData.sourceTicket);
        params.put("fileSourceType", 1);
        params.put("timestamp", System.currentTimeMillis() / 1000);

        if (authRequest != null) {
            mTaskManager.cancel(authRequest);
        }
        // Shared by all callbacks of this request, so the success, failure and cancel handlers
        // decide what onPostExecute reports.
        final InteractAuthEntry authEntry = new InteractAuthEntry();
        authRequest = mTaskStarter.setTimeout(5 * 1000).start("https://mobile.api.example/vod/video/source", params, new ImgoHttpCallBack<InteractVodGetSourceResponse.DataBean>() {
            @Override
            public void previewCache(InteractVodGetSourceResponse.DataBean resultData) {
                onPreview(resultData);
            }

            @Override
            public void success(InteractVodGetSourceResponse.DataBean result) {
                onSourceSuccess(result);
            }


            @Override
            public void failed(@Nullable InteractVodGetSourceResponse.DataBean errorResultData, int stateCode, int errorType, @Nullable String errorMsg, @Nullable Throwable throwable) {
                onSourceFailed(errorResultData, stateCode, errorType, errorMsg, throwable);
            }

            @Override
            public void onCancelled(HttpResponseObject responseObject, Object userTag, Throwable throwable) {
                authEntry.authResult = InteractAuthEntry.AuthResult.CANCEL;
            }

            @Override
            public void onPostExecute(HttpResponseObject responseObject, Object userTag, Throwable throwable) {
                super.onPostExecute(responseObject, userTag, throwable);
                if (authEntry.authResult == InteractAuthEntry.AuthResult.SUCCESS) {
                    selectedDefinitionItem = findDefinitionItem(definition);
                    PlayerSourceEntity.AuthInfo authInfo = InteractPlayerFragment.this.authData != null ? InteractPlayerFragment.this.authData.auth_info : null;
                    if (selectedDefinitionItem != null) {
                        mCurDef = selectedDefinitionItem.definition;
                        authEntry.definitionName = selectedDefinitionItem.name;
                        DropToast dropToast = new DropToast(mActivity);
                        dropToast.show(authInfo, 2, new DropToast.UserDef(selectedDefinitionItem.definition, selectedDefinitionItem.name, true, selectedDefinitionItem.needPay == 1));
                        // Saved asynchronously under "video_definition", the key both definition
                        // resolvers read. For example, choosing 3 makes 3 the stored preference.
                        PreferencesUtil.putIntAsync("video_definition", mCurDef);
                    }
                } else {
                    ToastUtil.showToastLong(R.string.text_definition_change_failed);
                }
                interactManager.onDefinitionResult(authEntry);
            }

            public void onPreview(InteractVodGetSourceResponse.DataBean resultData) {
            }

            // Success requires a non-null first video source. Its dispatch info becomes the play
            // URL, or null when it has no dispatch data. Otherwise the result is FAIL.
            public void onSourceSuccess(InteractVodGetSourceResponse.DataBean authData) {
                InteractVodGetSourceResponse.DataBean.VideoSourcesBean source = null;
                if (authData != null && authData.videoSources != null && !authData.videoSources.isEmpty() && authData.videoSources.get(0) != null) {
                    source = authData.videoSources.get(0);
                }
                if (source != null) {
                    InteractVodGetSourceResponse.DataBean.VideoSourcesBean.CdnInfo info = source.disp;
                    authEntry.authResult = InteractAuthEntry.AuthResult.SUCCESS;
                    authEntry.playUrl = info != null ? info.info : null;
                } else {
                    authEntry.authResult = InteractAuthEntry.AuthResult.FAIL;
                }
            }

            // Still FAIL, but the first source's raw url is passed along when the error body has
            // one.
            public void onSourceFailed(@Nullable InteractVodGetSourceResponse.DataBean errorResultData, int stateCode, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                authEntry.authResult = InteractAuthEntry.AuthResult.FAIL;
                if (errorResultData != null && errorResultData.videoSources != null && !errorResultData.videoSources.isEmpty() && errorResultData.videoSources.get(0) != null) {
                    authEntry.playUrl = errorResultData.videoSources.get(0).url;
                }
            }
        });
    }

    /**
     * Resolves the definition on first use and requests sources for all listed vids in one call.
     * The vids are joined with commas and the trailing comma is trimmed, so vids a and b give
     * "a,b" and an empty list gives "". sourceTicket is read from authData, so auth must have
     * produced data first.
     */
    private void requestSourceUrls(LoadSourceRequest loadSourceRequest) {
        if (mCurDef < 0) {
            mCurDef = getBestDefinition();
        }
        selectedDefinitionItem = findDefinitionItem(mCurDef);
        videoPlayer.setCurrentDefinition(mCurDef);
        boolean request_for_download = loadSourceRequest.downloadFlag;
        final List<GetSourceData> sources = loadSourceRequest.sources;
        StringBuilder videoIdsBuilder = new StringBuilder();
        for (GetSourceData source : sources) {
            videoIdsBuilder.append(source.vid).append(",");
        }
        if (videoIdsBuilder.length() != 0) {
            videoIdsBuilder.setLength(videoIdsBuilder.length() - 1);
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("videoId", videoIdsBuilder.toString());
        params.put("definition", mCurDef);
        params.put("sourceTicket", authData.sourceTicket);
        params.put("fileSourceType", 1);
        params.put("timestamp", System.currentTimeMillis() / 1000);

        if (authRequest != null) {
            mTaskManager.cancel(authRequest);
        }
        authRequest = mTaskStarter.setTimeout(5 * 1000).start("https://mobile.api.example/vod/video/source", params, new ImgoHttpCallBack<InteractVodGetSourceResponse.DataBean>() {
            @Override
            public void previewCache(InteractVodGetSourceResponse.DataBean resultData) {
                onPreview(resultData);
            }

            @Override
            public void success(InteractVodGetSourceResponse.DataBean result) {
                onSourceSuccess(result);
            }


            @Override
            public void failed(@Nullable InteractVodGetSourceResponse.DataBean errorResultData, int stateCode, int errorType, @Nullable String errorMsg, @Nullable Throwable throwable) {
                onSourceFailed(errorResultData, stateCode, errorType, errorMsg, throwable);
            }

            public void onPreview(InteractVodGetSourceResponse.DataBean resultData) {

            }

            public void onSourceSuccess(InteractVodGetSourceResponse.DataBean result) {
                JsonArray resArray = new JsonArray();
                Gson gson = new Gson();
                // result.videoSources is read without a null check on result.
                List<InteractVodGetSourceResponse.DataBean.VideoSourcesBean> videoSources = result.videoSources;
                if (ListUtils.isEmpty(videoSources)) {
                    reportError(0, 2, "videoSources or videoDomains empty");
                } else {
                    InteractVodGetSourceResponse.DataBean.VideoSourcesBean source;
                    List<SourceItem> source_list = new ArrayList<>();

                    // Request and response entries are paired by index up to the shorter list. For
                    // example, 3 requested vids and 2 returned sources handle only the first 2.
                    for (int i = 0; i < sources.size() && i < videoSources.size(); i++) {
                        source = videoSources.get(i);
                        if (source == null) {
                            continue;
                        }
                        HashMap<String, String> map;
                        if (source.url != null) {
                            InteractVodGetSourceResponse.DataBean.VideoSourcesBean.CdnInfo disp = source.disp;
                            // A source is usable only when its dispatch status is "ok". The
                            // dispatch info becomes the play URL, and the response's domains
                            // become hostBackup for later retries.
                            if (disp != null && "ok".equals(disp.status)) {
                                map = AdConfigBean.buildDispatchSuccess(source.url, mCurDef);
                                SourceItem sourceItem = new SourceItem(sources.get(i).id, disp.info, sources.get(i).vid, request_for_download, null, mCurDef, -1);
                                sourceItem.hostBackup = result.videoDomains;
                                sourceItem.dispatchUrl = source.url;
                                sourceItem.sourceType = sources.get(i).sourceType;
                                if (selectedDefinitionItem != null) {
                                    sourceItem.definitionName = selectedDefinitionItem.name;
                                }
                                source_list.add(sourceItem);
                            } else {
                                map = AdConfigBean.buildDispatchFailure(source.url, mCurDef);
                            }

                        } else {
                            // A source without a url is recorded with the request's final URL and
                            // 0.
                            map = AdConfigBean.buildDispatchData(getTraceObject().getFinalUrl(), mCurDef, 0);
                        }
                        resArray.add(gson.toJsonTree(map));
                    }
                    // All per-source records are posted together as one array, even when no usable
                    // item results.
                    RequestParams params = new RequestParams("hdj", gson.toJson(resArray));
                    StatisticsReport.getInstance().postByParams("https://v2.log.example/info.php", params);
                    if (source_list.size() == 0) {
                        reportError(0, 2, "request play url disp null");
                    } else {
                        if (request_for_download) {
                            downloadSources(source_list);
                        } else {
                            interactManager.onSourcesLoaded(source_list);
                        }
                    }
                }
            }

            public void onSourceFailed(@Nullable InteractVodGetSourceResponse.DataBean errorResultData, int stateCode, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                reportError(0, 2, "request play url failed");
            }
        });
    }

    /**
     * Copies preview, ad and quality fields and converts each auth definition into a SourceEntry
     * definition, keeping the list order. definitionList is iterated directly, so it must be
     * non-null. The entry's code is left unset here.
     */
    private SourceEntry buildSourceEntry(InteractVodAuthResponse.DataBean authData) {
        SourceEntry entry = new SourceEntry();
        SourceEntry.Data sourceData = new SourceEntry.Data();
        sourceData.isPreview = authData.isPreview;
        sourceData.adParams = authData.adParams;
        sourceData.previewTime = authData.previewTime;
        sourceData.default_quality = authData.default_quality;
        sourceData.default_quality_force = authData.default_quality_force;
        sourceData.seriesId = authData.seriesId;
        entry.data = sourceData;
        sourceData.definitionList = new ArrayList<>();
        for (InteractVodAuthResponse.DataBean.DefinitionListBean bean : authData.definitionList) {
            SourceEntry.Data.Definition definition = new SourceEntry.Data.Definition();
            definition.name = bean.name;
            definition.definition = bean.definition;
            definition.short_name = bean.short_name;
            definition.tips = bean.tips;
            definition.needPay = bean.needPay;
            sourceData.definitionList.add(definition);
        }
        return entry;
    }

    /**
     * With no free-URL definitions it reports step 4 and delivers nothing. Otherwise the counter
     * is set to the list size and a free URL is requested per item. Successes and failures alike
     * count down, and at zero the whole list goes to the manager. Items whose request failed keep
     * their existing URLs. An empty list sends no request and delivers nothing.
     */
    private void downloadSources(List<SourceItem> itemList) {
        if (ListUtils.isEmpty(DownloadHelper.definitions)) {
            reportError(0, 4, "FreeManager.definition empty");
            return;
        }
        pendingDownloadCount = itemList.size();
        for (final SourceItem source : itemList) {
            DownloadHelper.requestFreeUrl(0, "\u4e92\u52a8\u5267", "\u4e92\u52a8\u5267", authData.videoName, authData.videoId, source.playUrl, new DownloadHelper.FreeUrlCallBack() {
                @Override
                public void onSuccess(PlayLTVideoRep1 data) {
                    if (data != null) {
                        source.cdnUrl = data.getUrl();
                        source.iconRes = getCarrierIconRes(data.getIcon());
                    }
                    // Only successful callbacks stamp the current definition on the item.
                    source.definition = mCurDef;
                    pendingDownloadCount--;
                    if (pendingDownloadCount == 0) {
                        interactManager.onSourcesLoaded(itemList);
                    }
                }

                @Override
                public void onFailed(String code, String msg) {
                    pendingDownloadCount--;
                    if (pendingDownloadCount == 0) {
                        interactManager.onSourcesLoaded(itemList);
                    }
                }
            });
        }
    }

    /**
     * Maps the icon code to a drawable: "1" gives mobile_icon, "2" gives unicom_icon and "3" gives
     * telecom_icon. Empty, "0" or any other value gives -1.
     */
    private int getCarrierIconRes(String icon) {
        int res = -1;
        if (!TextUtils.isEmpty(icon) && !TextUtils.equals(icon, "0")) {
            int iconVal = NumericUtil.parseInt(icon);
            if (iconVal == 1) {
                res = com.cyvenor.live.R.drawable.mobile_icon;
            } else if (iconVal == 2) {
                res = com.cyvenor.live.R.drawable.unicom_icon;
            } else if (iconVal == 3) {
                res = com.cyvenor.live.R.drawable.telecom_icon;
            }
        }
        return res;
    }

    /**
     * Runs only for logged-in users. It requests the type-2 credits toast with retry enabled and
     * shows the returned desc as a short custom toast when it is non-empty. The join point
     * argument is not read.
     */
    private static final void requestCreditsImpl(final InteractPlayerFragment target, JoinPoint thisJoinPoint) {
        if (SessionManager.isUserLogined()) {
            HttpParams params = new ImgoHttpParams();
            params.put("type", 2);

            target.mTaskStarter.setRetry(true).start("https://credits.bz.example/credits/toast",
                    params, new ImgoHttpCallBack<CommonToastBody>() {
                        @Override
                        public void success(CommonToastBody result) {
                            super.success(result);

                            if (result != null && result.data != null && !TextUtils.isEmpty(result.data.desc)) {
                                ToastUtil.showCustomToastShort(target.mActivity, result.data.desc);
                            }
                        }
                    });
        }
    }

    @Override
    @WithTryCatchRuntime
    public void requestCreditsToast() {
        requestCreditsImpl(this, null);
    }

    @Override
    public void onScreenOrientationChange(final int orientation) {
        if (videoPlayer != null) {
            videoPlayer.setFullScreen(orientationContainer.isFullScreen());
        }
        hideSelectionView();
        if (orientation == 0) {
            mPlayerCallback.requestBannerAd();
            hideDefinitionView();
        }
        orientationContainer.post(new Runnable() {
            @Override
            public void run() {
                if (interactManager != null) {
                    interactManager.onScreenOrientationChange(orientation);
                }
            }
        });
    }

    @Override
    public void doPlayNext(CategoryBean bean, PlayerVideoBean playerVideoBean, boolean fromOnCompletion) {
        if (interactManager != null) {
            interactManager.finish();
        }
        loadVideo(playerVideoBean.videoId, playerVideoBean.clipId);
        mPlayerCallback.playInfo(bean, playerVideoBean, videoList);
        mPlayerCallback.videoInfo(mVideoId, mClipId, null, bean.dataType, playerVideoBean.type);
    }

    private boolean isFirstPlay = true;

    @Override
    public void currentList(CategoryBean categoryBean, List<PlayerVideoBean> list) {
        this.currentCategory = categoryBean;
        this.videoList = list;
        if (isFirstPlay) {
            isFirstPlay = false;
            if (!ListUtils.isEmpty(list)) {
                PlayerVideoBean mFirstPlayBean = null;
                for (PlayerVideoBean element : list) {
                    if (element.videoId != null && element.videoId.equalsIgnoreCase(this.mVideoId)) {
                        mFirstPlayBean = element;
                        break;
                    }
                }

                if (null != mFirstPlayBean) {
                    mPlayerCallback.playFirst(categoryBean, mFirstPlayBean);
                }
            }
        }
    }

    /**
     * The list callbacks from here to videoInfoFailed have empty bodies.
     */
    @Override
    public void nextList(CategoryBean categoryBean, List<PlayerVideoBean> list) {
    }


    @Override
    public void preList(CategoryBean categoryBean, List<PlayerVideoBean> list) {
    }

    @Override
    public void bothList() {

    }

    @Override
    public void onVideoEntity(Map<CategoryBean, PlayerVideoEntity.VideoRecommendInfo> map) {

    }

    @Override
    public void onRecommendEntity(Map<CategoryBean, PlayerRecommendEntity> map) {

    }

    @Override
    public void selectionList(CategoryBean categoryBean, List<PlayerVideoBean> list) {
    }

    @Override
    public void videoInfoFailed(int state) {

    }

    @Override
    public void selectionMoreData(List<PlayerVideoBean> list, int dataType, boolean isNext, int index) {
        if (isNext) {
            videoList.addAll(list);
        } else {
            videoList.addAll(0, list);
        }

        if (null != selectionView) {
            selectionView.updateMore(list, isNext);
        }
    }

    /**
     * Does nothing for an empty URL, a missing activity or a destroyed fragment. Otherwise the
     * checks run in order: the app's own schema opens the schema route; a custom scheme is handled
     * next; an APK URL asks before downloading; anything else opens as an ad web page with the
     * uuid and away-app type. A custom scheme that no app resolves does nothing.
     */
    private static final void jumpByUrlImpl(final InteractPlayerFragment target, final String url, String adUUID, int awayAppTypeValue, JoinPoint thisJoinPoint) {
        if (!TextUtils.isEmpty(url) && target.getActivity() != null && !target.isDestroyed()) {
            if (StringUtils.isMGSchemaType(url)) {
                new MGRouter.Builder().create("/mgtv/ImgoOpenActivity").withString("schema_url", url).build().open(target.getActivity());
            } else if (StringUtils.isCustomSchema(url)) {
                // 仅当已安装的应用能处理该scheme时才跳转
                if (CommonUtil.getSchemaResolveInfo(url) != null) {
                    // Type 1 opens the other app directly. Any other type first shows a
                    // leave-the-app confirmation, and only its right button opens the app.
                    // Exceptions while building the dialog are printed.
                    if (awayAppTypeValue == 1) {
                        CommonUtil.jumThirdApp(target.getActivity(), url);
                    } else {
                        try {
                            CommonExceptionDialog dialog = new CommonExceptionDialog(target.getActivity());
                            dialog.setExceptionTitle(target.getActivity().getString(com.cyvenor.live.R.string.confim_leave_mgtv))
                                    .setLeftButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel)
                                    .setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                                    .setDialogCanceledOnTouchOutside(true)
                                    .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener() {
                                        @Override
                                        public void onLeftButtonClicked() {
                                        }

                                        @Override
                                        public void onRightButtonClicked() {
                                            CommonUtil.jumThirdApp(target.getActivity(), url);
                                        }
                                    });
                            dialog.build();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (StringUtils.isApkSuffixUrl(url)) {
                target.showDownloadDialog(url, adUUID);
            } else {
                new MGRouter.Builder().create("/mgtv/WebActivity")
                        .withString("url", url)
                        .withString("adUUID", adUUID)
                        .withInt("away_app_type", awayAppTypeValue)
                        .withBoolean("isad", true)
                        .build().open(target.getActivity());
            }
        }
    }

    @WithTryCatchRuntime
    public void jumpByUrl(String url, String adUUID, int awayAppType) {
        // Public entry used by the jump_url and ad_jump_url actions.
        jumpByUrlImpl(this, url, adUUID, awayAppType, null);
    }

    /**
     * A visible earlier download dialog is dismissed before the field is replaced. Confirming
     * opens the download route with the URL and ad uuid; cancelling does nothing.
     */
    private static final void showDownloadDialogImpl(final InteractPlayerFragment target, final String url, final String adUUID, JoinPoint thisJoinPoint) {
        if (target.mDownloadDialog != null && target.mDownloadDialog.isShowing()) {
            target.mDownloadDialog.dismiss();
        }

        target.mDownloadDialog = new CommonExceptionDialog(target.getActivity());
        target.mDownloadDialog.setExceptionTitle(ImgoApplication.getContext().getString(com.cyvenor.live.R.string.confirm_download))
                .setLeftButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel)
                .setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                .setDialogCanceledOnTouchOutside(true)
                .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener() {
                    @Override
                    public void onLeftButtonClicked() {

                    }

                    @Override
                    public void onRightButtonClicked() {
                        new MGRouter.Builder().create("/mgtv/DownloadActivity")
                                .withString("adUUID", adUUID)
                                .withString("url", url)
                                .build().open(target.getActivity());
                    }
                });
        target.mDownloadDialog.build();
    }

    @WithTryCatchRuntime
    private void showDownloadDialog(String url, String adUUID) {
        showDownloadDialogImpl(this, url, adUUID, null);
    }

    @Override
    public void isPlayLastOne(boolean isPlayLastOne) {
        // Read by hasNextVideo in the interactive callback.
        this.isPlayLast = isPlayLastOne;
    }

    @Override
    public void isPlayFirstOne(boolean isPlayFirstOne) {

    }

    @Override
    public void infoScroll() {

    }

    @Override
    public void finishSelf() {
        // Requires mActivity to be non-null; jumpToVipInteractImpl calls it after opening the VOD
        // page.
        mActivity.finish();
    }

    public int getCurrentPosition() {
        return videoPlayer.getCurrentPosition();
    }

    @Override
    public void setRelativeInfo(String tl, int localRid) {

    }

    @Override
    public void doSetVideoInfoEntity(PlayerInfoEntity.VideoInfo videoInfo, int clipSource) {
        this.mVideoInfo = videoInfo;
        if (mVodReportProxy == null) {
            mVodReportProxy = ((InteractVodActivity) mActivity).getVodReportProxy();
        }
        if (mVodReportProxy != null) {
            mVodReportProxy.setVideoDetail(mVideoInfo);
            mVodReportProxy.setCurrentVideoId(TextUtils.isEmpty(mVideoInfo.videoId) ? "0" : mVideoInfo.videoId);
            mVodReportProxy.setCurrentPlId(TextUtils.isEmpty(mVideoInfo.plId) ? "0" : mVideoInfo.plId);
            mVodReportProxy.sendKpiPv();
        }
    }

    public void backToFront() {

    }

    /**
     * The host callbacks from here to showPreview have empty bodies, except that isDLNAing always
     * answers false.
     */
    @Override
    public void setModuleType(int moduleType, int eventIndex) {

    }

    @Override
    public void feedPlaying(boolean isPlaying) {

    }

    @Override
    public void startPlayFeed() {
    }

    @Override
    public void notifyWifi() {

    }

    @Override
    public void notifyLockOrientation(boolean lock) {

    }

    @Override
    public void requestFloatAd() {

    }

    @Override
    public void stopDLNA() {

    }

    @Override
    public boolean isDLNAing() {
        return false;
    }

    @Override
    public boolean canInteract() {
        // Reports false when no manager exists.
        return interactManager != null ? interactManager.isInteractive() : false;
    }

    @Override
    public void dispatchTouch() {

    }

    @Override
    public void showPreview(String adId, String title) {

    }

    @SuppressLint("SourceLockedOrientationActivity")
    public boolean backPressed() {
        if (orientationContainer.isFullScreen() && getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    @Override
    public void clearCommentAd() {

    }

    @Override
    public void scroll(LinearLayoutManagerWrapper manager, int scroll) {

    }

    @Override
    public void isLoading(boolean isLoading) {

    }

    public String getPlayerVersion() {
        return videoPlayer.getPlayerVersion();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interactManager != null) {
            interactManager.finish();
            interactManager.onDestory();
        }
        if (videoPlayer != null) {
            videoPlayer.onDestory();
            videoPlayer.release();
        }

        if (orientationContainer != null) {
            orientationContainer.destroy();
        }

        SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
    }

    public int getDefinition() {
        // Returns -1 until the first source request resolves a definition.
        return mCurDef;
    }

    public boolean isFullScreen() {
        return orientationContainer.isFullScreen();
    }

    private int getBestDefinition() {
        // Chains three steps: a network preference, then the highest auth definition not above it,
        // then the highest download definition not above that.
        int best = matchDownloadDefinition(pickDefinition(getNetworkDefinition()));
        MLog.d("60", TAG, "InteractPlayerFragment.getBestDefinition: " + best);
        return best;
    }

    /**
     * Returns the first auth entry with an equal definition, or null. authData must be set.
     */
    private InteractVodAuthResponse.DataBean.DefinitionListBean findDefinitionItem(int definition) {
        for (InteractVodAuthResponse.DataBean.DefinitionListBean item : authData.definitionList) {
            if (item != null && item.definition == definition) {
                return item;
            }
        }
        return null;
    }

    /**
     * Sorts the shared DownloadHelper.definitions in place, numerically descending, and returns
     * the first value not above the target, or else the lowest. For example, ["1","3","2"] becomes
     * ["3","2","1"]: target 2 gives 2 and target 0 gives 1. A null or empty list returns the
     * target unchanged.
     */
    private int matchDownloadDefinition(int definition) {
        if (DownloadHelper.definitions == null || DownloadHelper.definitions.size() == 0) {
            return definition;
        }
        Collections.sort(DownloadHelper.definitions, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return Integer.compare(Integer.parseInt(o2), Integer.parseInt(o1));
            }
        });
        int size = DownloadHelper.definitions.size();
        for (int i = 0; i < size; i++) {
            int resolution = Integer.parseInt(DownloadHelper.definitions.get(i));
            if (definition >= resolution || i == size - 1) {
                return resolution;
            }
        }
        return -1;
    }

    /**
     * Sorts authData.definitionList in place, descending, so later definition panels and
     * SourceEntry lists see that order. It returns the first value not above the target, or else
     * the lowest. For example, 1, 2, 4 with target 3 gives 2, and target 0 gives 1. An empty list
     * gives -1.
     */
    private int pickDefinition(int definition) {
        Collections.sort(authData.definitionList, new Comparator() {
            @Override
            public int compare(Object o, Object oo) {
                int x = ((InteractVodAuthResponse.DataBean.DefinitionListBean) o).definition;
                int y = ((InteractVodAuthResponse.DataBean.DefinitionListBean) oo).definition;
                return Integer.compare(y, x);
            }
        });
        int size = authData.definitionList.size();
        for (int i = 0; i < size; i++) {
            InteractVodAuthResponse.DataBean.DefinitionListBean item = authData.definitionList.get(i);
            if (definition >= item.definition) {
                return item.definition;
            }
            if (i == size - 1) {
                return item.definition;
            }
        }
        return -1;
    }

    private int getNetworkDefinition() {
        // Wi-Fi and other networks resolve the definition with different rules.
        return NetworkUtil.isWifiActive() ? getDefinitionInWifiState() : getDefinitionInMobileNetwork();
    }

    @WithTryCatchRuntime
    private int getDefinitionInWifiState() {
        return resolveWifiDefinition(this, null);
    }

    /**
     * A server-forced definition of 0 or more always wins. Otherwise the saved preference is used,
     * capped at 3 for non-VIP users, so 4 becomes 3. With no preference it falls back to the
     * server default_quality, then to resolveDefaultDefinition.
     */
    private static final int resolveWifiDefinition(InteractPlayerFragment target, JoinPoint thisJoinPoint) {
        int definition = -1;
        if (target.authData != null && target.authData.default_quality_force >= 0) {
            definition = target.authData.default_quality_force;
        } else {
            definition = PreferencesUtil.getInt("video_definition", -1);
            UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            if ((userInfo == null || !userInfo.isVIP()) && definition >= 4) {
                definition = 3;
            }
            if (definition < 0) {
                if (target.authData != null && target.authData.default_quality >= 0) {
                    definition = target.authData.default_quality;
                } else {
                    definition = target.getDefaultVideoDefinition();
                }
            }
        }
        return definition;
    }

    @WithTryCatchRuntime
    private int getDefinitionInMobileNetwork() {
        return resolveMobileDefinition(this, null);
    }

    /**
     * Takes the lower of the forced value and the capped preference when both are set; for
     * example, forced 3 and preference 2 give 2. Forced 2 with no preference gives 2. With neither
     * set, it starts from resolveDefaultDefinition and uses the server default_quality only if it
     * is between 0 and that value. For example, a base of 1 and a default_quality of 0 give 0.
     */
    private static final int resolveMobileDefinition(InteractPlayerFragment target, JoinPoint thisJoinPoint) {
        int forcedDef = target.authData != null ? target.authData.default_quality_force : -1;
        int defaultDef = PreferencesUtil.getInt("video_definition", -1);
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if ((userInfo == null || !userInfo.isVIP()) && defaultDef >= 4) {
            defaultDef = 3;
        }
        int resolved = forcedDef;
        if (forcedDef < 0 || defaultDef >= 0) {
            if (forcedDef >= 0) {
                if (forcedDef > defaultDef) {
                    resolved = defaultDef;
                }
            } else if (defaultDef >= 0) {
                resolved = defaultDef;
            } else {
                int definition = target.authData != null ? target.authData.default_quality : -1;
                resolved = target.getDefaultVideoDefinition();
                if (definition >= 0 && definition <= resolved) {
                    resolved = definition;
                }
            }
        }
        return resolved;
    }

    @WithTryCatchRuntime
    private int getDefaultVideoDefinition() {
        return resolveDefaultDefinition(this, null);
    }

    private static final int resolveDefaultDefinition(InteractPlayerFragment target, JoinPoint thisJoinPoint) {
        // 0 when a mobile network is active, otherwise 1.
        return NetworkUtil.isMobileNetworkActive() ? 0 : 1;
    }

    /**
     * While the fragment is hidden, it only sets the flag that onResume checks. When visible, it
     * clears the flag. A layer that already passed auth is refreshed; otherwise the session is
     * finished and auth is requested again.
     */
    private void doVipProcess() {
        if (!isFragmentVisible) {
            isDoVipProcess = true;
            return;
        }
        isDoVipProcess = false;
        if (authSucceeded) {
            if (interactManager != null) {
                interactManager.refresh(null);
            }
        } else {
            if (interactManager != null) {
                interactManager.finish();
            }
            requestPlayAuth();
        }
    }
}
