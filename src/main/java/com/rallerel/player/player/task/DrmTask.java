/*
 * Prepares a DRM runtime and turns protected HLS URLs into local proxy URLs that the player can
 * open. init picks a storage directory and starts runtime initialization on a worker thread.
 * DRMTask then runs personalization and the token or license check in the background. On success
 * it starts a PlaylistProxy on the UI thread and passes the proxied URL to the player it was built
 * with. Static fields carry shared state: each DRMTask constructor sets the video, clip,
 * definition and firm values that every report reads, and isInit, isDone and isIniting show
 * progress to callers. Each outcome is sent as a local DRM event broadcast built on a common
 * parameter map.
 */
package com.rallerel.player.player.task;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.MobileConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.mpdt.data.NewCommonData;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.player.R;
import com.rallerel.player.interfaces.IPlayerView;
import com.rallerel.player.player.PlayerLayer;
import com.rallerel.player.player.view.ImgoPlayerView;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.player.widget.ImgoPlayer;
import com.intertrust.wasabi.ErrorCodeException;
import com.intertrust.wasabi.drm.SdkInfo;
import com.intertrust.wasabi.media.PlaylistProxy;
import com.intertrust.wasabi.media.PlaylistProxyListener;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.UUID;

public class DrmTask {
    /**
     * Cleared when doInBackground starts and set true on every path through onPostExecute, so
     * false means a task is still running.
     */
    public static boolean isDone;
    /**
     * Set only by initRuntime: true after the runtime initializes, false after either failure
     * branch.
     */
    public static boolean isInit;
    static final String REPORT_BROADCAST_NAME = "com.cyvenor.bigdata.action.DRM_EVENT";
    /**
     * Makes a task run report flowerror "1" at most once. doInBackground resets it.
     */
    private static boolean isErrorReport = false;
    /**
     * True from init until initRuntime finishes either way. It is set true again just before the
     * retry call.
     */
    private static boolean mIniting;
    /**
     * Runtime storage directory. init deletes the previous one before choosing a new path.
     */
    private static String mFilePath;
    /**
     * These report fields are static and are overwritten by each DRMTask constructor, so reports
     * carry the values of the most recently built task.
     */
    private static String mVideoId;
    private static String mClipId;
    private static String mFstlvlId;
    private static int mDrmFirm;
    private static int mDefinition;
    private static String mVersionName;
    /**
     * Never reset in the shown code, so the shutdown-and-retry in initRuntime happens at most once
     * per process.
     */
    private static int mRetryIndex = 0;
    // Return code signalling that a DRM step succeeded
    private static final int mRightCode = 777;
    /**
     * Proxy errors are broadcast with lic "4" and logged. Extended log messages are ignored.
     */
    private static PlaylistProxyListener mPlaylistProxyListener = new PlaylistProxyListener() {
        @Override
        public void onErrorNotification(int errorCode, String errorMsg) {
            sendDrmReport(String.valueOf(errorCode), errorMsg, "4");
            MLog.e("250", getClass().getName(), StringUtils.combineMsg("PlaylistProxyListener ", "errorcode: ", String.valueOf(errorCode), " errorMsg: ", errorMsg));
        }

        @Override
        public void onExtLogNotification(String msg) {
        }
    };
    /**
     * Replaced by a new proxy on each successful onPostExecute.
     */
    static PlaylistProxy mPlaylistProxy;

    static {
        // Starts true so callers see no task in progress before the first DRMTask runs.
        isDone = true;
    }

    /**
     * Deleting the old directory first means every re-init starts with empty runtime storage. The
     * directory name depends on the overseas flag, and getDir mode 0 makes it private to the app.
     * The runtime starts on a worker thread, so isInit stays false until it finishes, and callers
     * can poll isIniting meanwhile.
     */
    public static void init() {
        mIniting = true;
        if (!TextUtils.isEmpty(mFilePath)) {
            FileUtils.deleteDir(mFilePath);
        }
        if (AppBaseInfoUtil.isOverSea()) {
            mFilePath = BaseApplication.getContext().getDir("wasabioversea", 0).getAbsolutePath();
        } else {
            mFilePath = BaseApplication.getContext().getDir("wasabi", 0).getAbsolutePath();
        }
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                DrmTask.initRuntime();
            }
        });
    }

    @WithTryCatchRuntime
    private static void initRuntime() {
        try {
            // A config value of "0" tells the runtime that rooted devices are acceptable.
            if ("0".equals(MobileConfig.unableRoot)) {
                com.intertrust.wasabi.Runtime.setProperty(com.intertrust.wasabi.Runtime.Property.ROOTED_OK, Boolean.valueOf(true));
            }
            com.intertrust.wasabi.Runtime.initialize(mFilePath);
            isInit = true;
            mIniting = false;
            mVersionName = String.valueOf(SdkInfo.get().getVersion());
        } catch (NullPointerException e) {
            isInit = false;
            mIniting = false;
            e.printStackTrace();
        } catch (ErrorCodeException e) {
            isInit = false;
            mIniting = false;
            e.printStackTrace();
            int errorcode = e.getErrorCode();
            // Retry once after shutting the runtime down for these init failures
            if (mRetryIndex == 0 && (errorcode == -55003 || errorcode == -55004 || errorcode == -55005 || errorcode == -55007)) {
                mRetryIndex++;
                try {
                    com.intertrust.wasabi.Runtime.shutdown();
                    mIniting = true;
                    initRuntime();
                } catch (ErrorCodeException shutdownError) {
                    shutdownError.printStackTrace();
                }
            }
        }
    }

    public static boolean isIniting() {
        return mIniting;
    }

    /**
     * URL-decodes the token as UTF-8, so for example "a%2Bb" becomes "a+b" and a bare "+" becomes
     * a space. It returns "" only if the encoding is unsupported.
     */
    private static String decodeToken(String drmToken) {
        String token = "";
        try {
            token = URLDecoder.decode(drmToken, "UTF-8");
            return token;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return token;
        }
    }

    /**
     * Personalizes only when the device is not already personalized. It returns 777 both after
     * personalizing and when nothing was needed, and otherwise returns the runtime's error code;
     * callers compare the result against 777.
     */
    private static int doPersonalize() {
        try {
            if (!com.intertrust.wasabi.Runtime.isPersonalized()) {
                com.intertrust.wasabi.Runtime.personalize();
            }
            return 777;
        } catch (ErrorCodeException e) {
            e.printStackTrace();
            return e.getErrorCode();
        }
    }

    /**
     * Success also broadcasts a report with lic "1" and an empty error code, which the report
     * writes as ec "0".
     */
    private static int doProcessToken(String token) {
        try {
            com.intertrust.wasabi.Runtime.processServiceToken(token);
            sendDrmReport("", "", "1");
            return 777;
        } catch (ErrorCodeException e) {
            e.printStackTrace();
            return e.getErrorCode();
        }
    }

    /**
     * If a license for drmCid is already present, it returns 777 without using the token. Any
     * ErrorCodeException falls back to processing the token, and that result becomes the return
     * value.
     */
    private static int checkLicense(String drmCid, String token) {
        int returnCode = 777;
        try {
            com.intertrust.wasabi.Runtime.checkLicense(drmCid);
            return returnCode;
        } catch (ErrorCodeException e) {
            returnCode = doProcessToken(token);
            return returnCode;
        }
    }

    /**
     * Reuses the page-view UUID when one is set. Otherwise it creates a random UUID and stores it
     * back, so later reports in the same page view share the runsid.
     */
    private static String getRunSid() {
        String runSid = ReportParamsManager.getInstance().pvUuid;
        if (!StringUtils.isEmpty(runSid)) {
            return runSid;
        }
        String runSid2 = UUID.randomUUID().toString();
        ReportParamsManager.getInstance().pvUuid = runSid2;
        return runSid2;
    }

    /**
     * Starts from the base request map, or a new map if there is none, and adds device, session
     * and current-video fields. lic marks which stage sent the report. LocalBroadcastManager
     * delivers the intent only to receivers in this process.
     */
    private static void sendDrmReport(String errorCode, String errorMsg, String lic) {
        Intent intent = new Intent(REPORT_BROADCAST_NAME);
        RequestParams baseRequestParams = new NewCommonData().createBaseRequestParams();
        HashMap requestParams = (baseRequestParams == null || baseRequestParams.getParamsMap() == null) ? new HashMap() : baseRequestParams.getParamsMap();
        requestParams.put("time", DateUtil.getTimeSFMNone(System.currentTimeMillis()));
        requestParams.put("guid", AppBaseInfoUtil.getGUID());
        requestParams.put("did", AppBaseInfoUtil.getDeviceId());
        requestParams.put("uuid", AppBaseInfoUtil.getUUId());
        requestParams.put("sid", PVSourceEvent.getSid());
        requestParams.put("isdebug", Constants.DEBUG_MODE ? "1" : "0");
        requestParams.put("aver", AppBaseInfoUtil.getVersionNameByTablet());
        requestParams.put("oaid", AppBaseInfoUtil.getOAID());
        requestParams.put("uvip", String.valueOf(SessionManager.isUserVIP() ? 1 : 0));
        requestParams.put("rdc", ReportParamsManager.getInstance().getRdc());
        requestParams.put("rch", ReportParamsManager.getInstance().getRch());
        requestParams.put("abroad", AreaConfig.getAreaCodeString());
        requestParams.put("src", AppBaseInfoUtil.getSrcForReport());
        requestParams.put("p2p", Constants.YF_OPEN ? "1" : "0");
        requestParams.put("runsid", getRunSid());
        requestParams.put("net", String.valueOf(NetworkUtil.getNetwork()));
        requestParams.put("ch", AppBaseInfoUtil.getChannel());
        requestParams.put("act", "drm");
        requestParams.put("def", String.valueOf(mDefinition));
        requestParams.put("suuid", ReportParamsManager.getInstance().suuid);
        requestParams.put("vid", mVideoId);
        requestParams.put("plid", mClipId);
        requestParams.put("retry", String.valueOf(ReportParamsManager.getInstance().drmStatusReport));
        // An empty error code is reported as "0".
        requestParams.put("ec", TextUtils.isEmpty(errorCode) ? "0" : errorCode);
        requestParams.put("em", "sdkVersion:" + mVersionName + " " + errorMsg);
        requestParams.put("lic", lic);
        requestParams.put("cid", TextUtils.isEmpty(mFstlvlId) ? "0" : mFstlvlId);
        String errorCount = "0";
        // The first non-"0" error code in a task run gets flowerror "1", and later ones get "0"
        // until doInBackground resets the flag. For example, a personalize failure "-55201"
        // followed by a proxy error gives flowerror 1 and then 0.
        if (!errorCode.equals("0") && !isErrorReport) {
            errorCount = "1";
            isErrorReport = true;
        }
        requestParams.put("flowerror", errorCount);
        requestParams.put("firm", String.valueOf(mDrmFirm));
        requestParams.put("bid", "2.1.20");
        intent.putExtra("EVENT_DRM_PARAMS", requestParams);
        // Cleared after its value went into the retry field, so a retry marker is reported once.
        ReportParamsManager.getInstance().drmStatusReport = 0;
        LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(intent);
    }

    /**
     * Background half: decode the token, personalize, then check the token or license. UI half:
     * show any failure code from publishProgress, or on success build the proxy URL and start
     * playback. The two constructors serve two player kinds, and only the matching pair of fields
     * is non-null.
     */
    public static class DRMTask extends AsyncTask<Void, String, Boolean> {
        private IPlayerView playerView;
        private PlayerLayer playerLayer;
        private String drmToken;
        private String drmCid;
        private String targetVideoProxyUrl;
        private String targetVideoFreeUrl;
        private String videoUrl;
        private String videoFreeUrl;
        private ImgoPlayerView videoPlayerView;
        private ImgoPlayer videoPlayer;
        private String videoName;
        private ReportParams reportParams;
        private int src;
        private int dst;
        private boolean isAsync;

        /**
         * Chooses between the target URL pair with changeSourceAsync and the plain URL pair with
         * startPlayer in onPostExecute.
         */
        public void setAsync(boolean async) {
            this.isAsync = async;
        }

        /**
         * src and dst are used only by changeSourceAsync.
         */
        public void setSrc(int src) {
            this.src = src;
        }

        public void setDst(int dst) {
            this.dst = dst;
        }

        /**
         * Constructor for the PlayerLayer and ImgoPlayerView path. Errors go to
         * PlayerLayer.showErrorView.
         */
        DRMTask(PlayerLayer playerLayer, String drmToken, String drmCid, int drmFirm, String videoUrl, String videoFreeUrl, String targetVideoProxyUrl, String targetVideoFreeUrl, ReportParams reportParams, ImgoPlayerView videoView, String videoId, String videoName, int definition, String fstlvlid, String clipid) {
            DrmTask.mVideoId = videoId;
            mClipId = clipid;
            mDefinition = definition;
            mFstlvlId = fstlvlid;
            this.playerLayer = playerLayer;
            this.drmToken = drmToken;
            this.drmCid = drmCid;
            mDrmFirm = drmFirm;
            this.videoUrl = videoUrl;
            this.videoFreeUrl = videoFreeUrl;
            this.targetVideoProxyUrl = targetVideoProxyUrl;
            this.targetVideoFreeUrl = targetVideoFreeUrl;
            this.reportParams = reportParams;
            this.videoPlayerView = videoView;
            this.videoName = videoName;
        }

        /**
         * Constructor for the IPlayerView and ImgoPlayer path. Errors go to loadErrorView with
         * type 11.
         */
        public DRMTask(IPlayerView playerView, String drmToken, String drmCid, int drmFirm, String videoUrl, String videoFreeUrl, String targetVideoProxyUrl, String targetVideoFreeUrl, ReportParams reportParams, ImgoPlayer videoPlayer, String videoId, String videoName, int definition, String fstlvlid, String clipid) {
            DrmTask.mVideoId = videoId;
            mClipId = clipid;
            mDefinition = definition;
            mFstlvlId = fstlvlid;
            this.playerView = playerView;
            this.drmToken = drmToken;
            this.drmCid = drmCid;
            mDrmFirm = drmFirm;
            this.videoUrl = videoUrl;
            this.videoFreeUrl = videoFreeUrl;
            this.targetVideoProxyUrl = targetVideoProxyUrl;
            this.targetVideoFreeUrl = targetVideoFreeUrl;
            this.reportParams = reportParams;
            this.videoPlayer = videoPlayer;
            this.videoName = videoName;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            DrmTask.isDone = false;
            DrmTask.isErrorReport = false;
            String token = DrmTask.decodeToken(this.drmToken);
            if (TextUtils.isEmpty(token)) {
                // An empty token publishes "drm" instead of a numeric code.
                publishProgress(new String[]{"drm"});
                DrmTask.sendDrmReport("-1", "token null", "3");
                return Boolean.valueOf(false);
            }
            int returnCode = DrmTask.doPersonalize();
            // These codes are retried once
            if (returnCode == -55201 || returnCode == -55202) {
                returnCode = DrmTask.doPersonalize();
            }
            if (777 != returnCode) {
                publishProgress(new String[]{String.valueOf(returnCode)});
                DrmTask.sendDrmReport(String.valueOf(returnCode), "personalize error", "3");
                return Boolean.valueOf(false);
            }
            // Without a cid the token is processed directly. With a cid the license is checked
            // first, and the token is used only if that check throws.
            if (TextUtils.isEmpty(this.drmCid)) {
                returnCode = DrmTask.doProcessToken(token);
                if (returnCode == -55201 || returnCode == -55202) {
                    returnCode = DrmTask.doProcessToken(token);
                }
                if (777 != returnCode) {
                    publishProgress(new String[]{String.valueOf(returnCode)});
                    DrmTask.sendDrmReport(String.valueOf(returnCode), "processToken error", "3");
                    return Boolean.valueOf(false);
                }
            } else {
                returnCode = DrmTask.checkLicense(this.drmCid, token);
                if (returnCode != 777) {
                    publishProgress(new String[]{String.valueOf(returnCode)});
                    // The report always uses "-2" with lic "0"; the actual code only reaches the
                    // UI through publishProgress.
                    DrmTask.sendDrmReport("-2", "", "0");
                    return Boolean.valueOf(false);
                }
            }
            return Boolean.valueOf(true);
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            if (this.playerLayer != null) {
                String errorString = BaseApplication.getContext().getResources().getString(R.string.player_drm_error);
                if ("-100626".equals(progress[0])) {
                    errorString = BaseApplication.getContext().getResources().getString(R.string.player_drm_error_root);
                }
                this.playerLayer.showErrorView(PlayerConstants.TAG_DRM, errorString, progress[0], null);
            } else if (this.playerView != null) {
                this.playerView.loadErrorView(11, BaseApplication.getContext().getResources().getString(R.string.player_drm_error), progress[0]);
            }
        }

        @Override
        protected void onPostExecute(Boolean isSuc) {
            if (isSuc.booleanValue()) {
                String targetUrl;
                String targetVideoUrl = this.videoUrl;
                String videoFreeUrl = this.videoFreeUrl;
                String targetVideoProxyUrl = this.targetVideoProxyUrl;
                String targetVideoFreeUrl = this.targetVideoFreeUrl;
                try {
                    EnumSet<PlaylistProxy.Flags> playlistProxyFlags = EnumSet.noneOf(PlaylistProxy.Flags.class);
                    DrmTask.mPlaylistProxy = new PlaylistProxy(playlistProxyFlags, DrmTask.mPlaylistProxyListener, new Handler());
                    DrmTask.mPlaylistProxy.start();
                    PlaylistProxy.MediaSourceParams sourceParams = new PlaylistProxy.MediaSourceParams();
                    // Tells the proxy that the source is an HLS playlist.
                    sourceParams.sourceContentType = "application/vnd.apple.mpegurl";
                    // A non-empty free URL wins over the other URL of the chosen pair. For
                    // example, with isAsync true and targetVideoFreeUrl "", targetVideoProxyUrl is
                    // proxied.
                    if (this.isAsync) {
                        targetUrl = DrmTask.mPlaylistProxy.makeUrl(!TextUtils.isEmpty(targetVideoFreeUrl) ? targetVideoFreeUrl : targetVideoProxyUrl, PlaylistProxy.MediaSourceType.HLS, sourceParams);
                    } else {
                        targetUrl = DrmTask.mPlaylistProxy.makeUrl(!TextUtils.isEmpty(videoFreeUrl) ? videoFreeUrl : targetVideoUrl, PlaylistProxy.MediaSourceType.HLS, sourceParams);
                    }
                    // Marked done before playback starts, so a playback failure does not leave a
                    // task looking busy.
                    DrmTask.isDone = true;
                    if (this.reportParams != null) {
                        // Uses the same condition as the URL choice: UNICOM_DRM when a free URL
                        // was proxied, otherwise NOPROXY_DRM. The enum ordinal is also stored in
                        // the P2P analytics value.
                        if ((this.isAsync && !TextUtils.isEmpty(this.targetVideoFreeUrl)) || (!this.isAsync && !TextUtils.isEmpty(this.videoFreeUrl))) {
                            this.reportParams.setProxyType(ReportParams.ProxyType.UNICOM_DRM);
                            UmengAnalytics.P2P.Value.setX(ReportParams.ProxyType.UNICOM_DRM.ordinal());
                        } else {
                            this.reportParams.setProxyType(ReportParams.ProxyType.NOPROXY_DRM);
                            UmengAnalytics.P2P.Value.setX(ReportParams.ProxyType.NOPROXY_DRM.ordinal());
                        }
                    }
                    // An ImgoPlayer takes priority over an ImgoPlayerView. Only the non-async
                    // ImgoPlayerView path starts the player-data report and reports loss before
                    // playing.
                    if (this.videoPlayer != null) {
                        this.videoPlayer.setReportParams(this.reportParams);
                        if (this.isAsync) {
                            this.videoPlayer.changeSourceAsync(targetUrl, 0, this.src, this.dst);
                        } else {
                            this.videoPlayer.startPlayer(0, targetUrl, null, null, DrmTask.mVideoId);
                        }
                    } else if (this.videoPlayerView != null) {
                        this.videoPlayerView.setReportParams(this.reportParams);
                        if (this.isAsync) {
                            this.videoPlayerView.changeSourceAsync(new IVideoView.MediaSource().setUrl(targetUrl).setReadType(0), 0, this.src, this.dst);
                        } else {
                            if (!(this.playerLayer == null || this.playerLayer.mPlayerData == null)) {
                                this.playerLayer.mPlayerData.startPlayerReport();
                            }
                            UmengAnalytics.P2P.reportLost();
                            this.videoPlayerView.startPlayer(0, targetUrl, null, null, DrmTask.mVideoId);
                        }
                    }
                    // A successful proxy start is reported with ec "0" and lic "4".
                    DrmTask.sendDrmReport("0", "", "4");
                    MLog.e("00", getClass().getName(), StringUtils.combineMsg("startPlayVideo", "name:" + this.videoName + ",url:" + this.videoUrl + ",freeUrl:" + this.videoFreeUrl + ",drmProxyUrl:" + targetUrl + ",mVideoId:" + DrmTask.mVideoId));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    DrmTask.isDone = true;
                    if (this.playerLayer != null) {
                        this.playerLayer.showErrorView(PlayerConstants.TAG_DRM, BaseApplication.getContext().getResources().getString(R.string.player_drm_error), "", e);
                    } else if (this.playerView != null) {
                        this.playerView.loadErrorView(11, BaseApplication.getContext().getResources().getString(R.string.player_drm_error), "drm");
                    }
                    DrmTask.sendDrmReport("-3", e.getLocalizedMessage(), "4");
                } catch (ErrorCodeException e) {
                    e.printStackTrace();
                    DrmTask.isDone = true;
                    if (this.playerLayer != null) {
                        String errorString = BaseApplication.getContext().getResources().getString(R.string.player_drm_error);
                        if (-100626 == e.getErrorCode()) {
                            errorString = BaseApplication.getContext().getResources().getString(R.string.player_drm_error_root);
                        }
                        this.playerLayer.showErrorView(PlayerConstants.TAG_DRM, errorString, String.valueOf(e.getErrorCode()), e);
                    } else if (this.playerView != null) {
                        this.playerView.loadErrorView(11, BaseApplication.getContext().getResources().getString(R.string.player_drm_error), String.valueOf(e.getErrorCode()));
                    }
                    DrmTask.sendDrmReport(String.valueOf(e.getErrorCode()), e.getLocalizedMessage(), "4");
                }
            } else {
                DrmTask.isDone = true;
            }
        }
    }
}
