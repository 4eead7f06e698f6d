/*
 * Sets up the Wasabi DRM runtime, then for each DRM video runs a background task that personalizes
 * the runtime, gets or checks the license, and on success plays through a local PlaylistProxy URL.
 * initRuntime has to run before any DRMTask: its outcome is kept in static fields that
 * doInBackground reads first. After a failed init, every task reports the stored error and
 * requests the error view. Outcomes reach analytics through sendDrmReport, which sends a local
 * broadcast carrying a string map. Failures reach the player through loadErrorView. The background
 * work stays in doInBackground, while onProgressUpdate and onPostExecute touch the presenter on
 * the main thread.
 */
package com.rallerel.player.drm;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.R;
import com.rallerel.player.base.mvp.BasePlayerPresenter;
import com.rallerel.player.vod.mvp.VodPlayerPresenter;
import com.rallerel.player.widget.ImgoPlayer;
import com.intertrust.wasabi.ErrorCodeException;
import com.intertrust.wasabi.Runtime;
import com.intertrust.wasabi.media.PlaylistProxy;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.UUID;

/**
 * DRM 管理类
 */
public class DrmManager {

    private static final String TAG = DrmManager.class.getSimpleName();
    private static DrmManager instance;

    private static final String REPORT_BROADCAST_NAME = "com.cyvenor.bigdata.action.DRM_EVENT";

    /**
     * Static, so one successful initRuntime covers every DRMTask in the process; a later failed
     * call does not set it back to false.
     */
    private static boolean isInit = false; // init successful

    /**
     * Stays empty until initialization fails; reported by each DRMTask that runs while isInit is
     * false.
     */
    private static String initErrorCode = "";
    private static String initErrorMsg = "";

    /**
     * Creates the single manager lazily, taking the class lock only while instance is still null.
     */
    public static DrmManager getInstance() {
        if (instance == null) {
            synchronized (DrmManager.class) {
                if (instance == null) {
                    instance = new DrmManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runtime data lives in the app's private wasabi directory. On ErrorCodeException, the error
     * code and message are stored instead of being thrown, so later tasks can report them.
     */
    public void initRuntime() {
        try {
            Runtime.initialize(BaseApplication.getContext().getDir("wasabi", Context.MODE_PRIVATE).getAbsolutePath());
            isInit = true;
            LogUtil.i(TAG, "drm runtime initialization successful");
        } catch (ErrorCodeException e) {
            e.printStackTrace();
            initErrorCode = String.valueOf(e.getErrorCode());
            initErrorMsg = e.getLocalizedMessage();
            LogUtil.e(TAG, "drm runtime initialization error: " + e.getLocalizedMessage());
        }
    }

    /**
     * DRM 运行状态上报
     */
    private static void sendDrmReport(VodPlayerPresenter presenter, String errorCode, String errorMsg) {
        // Without a vod presenter and its model there is no definition to report, so nothing is
        // sent; callers holding a non-vod presenter therefore send no report.
        if (presenter == null || presenter.getModel() == null) {
            return;
        }
        Intent intent = new Intent(REPORT_BROADCAST_NAME);
        HashMap<String, String> params = new HashMap<>();
        params.put("time", DateUtil.getTimeSFMNone(System.currentTimeMillis()));
        params.put("guid", AppBaseInfoUtil.getGUID());
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("uuid", AppBaseInfoUtil.getUUId());
        params.put("sid", getSid());
        params.put("net", String.valueOf(NetworkUtil.getNetwork()));
        // Boolean values are sent as the strings 1 or 0; for example, a VIP user gives uvip=1 and
        // debug off gives isdebug=0.
        params.put("isdebug", String.valueOf(PreferencesUtil.getBoolean("TAG_D", false) ? 1 : 0));
        params.put("mf", AppBaseInfoUtil.getMf());
        params.put("mod", AppBaseInfoUtil.getModel());
        params.put("sver", AppBaseInfoUtil.getOsVersionWithAphone());
        params.put("aver", AppBaseInfoUtil.getVersionNameByTablet());
        params.put("gps", PreferencesUtil.getString("PREF_GPS_MSG", ""));
        params.put("ch", AppBaseInfoUtil.getChannel());
        params.put("imei", AppBaseInfoUtil.getImei());
        params.put("mac", AppBaseInfoUtil.getMacAddress());
        params.put("bdsv", AppBaseInfoUtil.getBDSV());
        params.put("uvip", String.valueOf(SessionManager.isUserVIP() ? 1 : 0));
        params.put("rdc", PreferencesUtil.getString("pref_key_rdc", ""));
        params.put("rch", PreferencesUtil.getString("pref_key_rch", ""));
        params.put("act", "drm");
        params.put("def", String.valueOf(presenter.getModel().getCurrentDefinition()));
        params.put("suuid", ReportParamsManager.getInstance().suuid);
        params.put("vid", ReportParamsManager.getInstance().videoid);
        params.put("plid", ReportParamsManager.getInstance().clipid);
        // retry carries the current drmStatusReport counter, which is set back to 0 right after it
        // is copied, so each counted value goes out with only one report.
        params.put("retry", String.valueOf(ReportParamsManager.getInstance().drmStatusReport));
        params.put("ec", errorCode);
        params.put("em", errorMsg);

        // HashMap is Serializable, so the whole map travels as one extra under EVENT_DRM_PARAMS.
        intent.putExtra("EVENT_DRM_PARAMS", params);
        ReportParamsManager.getInstance().drmStatusReport = 0;
        // LocalBroadcastManager delivers only within this app's process, to receivers registered
        // for the report action.
        LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(intent);
    }

    private static String getSid() {
        // Reuses the page session id when one is set; otherwise it creates a random UUID and
        // stores it back, so later reports share that id.
        String sid = ReportParamsManager.getInstance().pvSid;
        if (StringUtils.isEmpty(sid)) {
            sid = UUID.randomUUID().toString();
            ReportParamsManager.getInstance().pvSid = sid;
        }
        return sid;
    }

    /**
     * Each attempt needs its own instance, since an AsyncTask executes only once. The caller sets
     * isAsync, src and dst before executing it.
     */
    public static class DRMTask extends AsyncTask<Void, String, Boolean> {

        /**
         * The reference is weak so that a task outliving the player does not keep the presenter
         * alive. It is turned into the strong fields in doInBackground.
         */
        private WeakReference<BasePlayerPresenter> presenterRef;
        /**
         * Both fields are filled in doInBackground and read later in onProgressUpdate and
         * onPostExecute. presenter stays null only when the reference is empty; vodPresenter also
         * stays null when it holds no vod presenter.
         */
        private BasePlayerPresenter presenter;
        private VodPlayerPresenter vodPresenter;

        /**
         * true switches the source on a running player using the target URLs and src/dst; false
         * starts playback from the regular URLs.
         */
        private boolean isAsync;
        /**
         * src and dst are used only when isAsync is true, where they are passed on to
         * changeSourceAsync.
         */
        private int src;
        private int dst;

        public void setAsync(boolean isAsync) {
            this.isAsync = isAsync;
        }

        public void setSrc(int src) {
            this.src = src;
        }

        public void setDst(int dst) {
            this.dst = dst;
        }

        public DRMTask(BasePlayerPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Checked before anything else, so after a failed runtime init every task ends with
            // false and the error stored by initRuntime.
            if (!isInit) {
                LogUtil.e(TAG, "drm runtime initialization failed");
                presenter = presenterRef.get();
                if (presenter instanceof VodPlayerPresenter) {
                    vodPresenter = (VodPlayerPresenter) presenter;
                }
                // publishProgress hands the code string to onProgressUpdate on the main thread;
                // "0" is used wherever no DRM error code exists.
                publishProgress("0");
                // The presenters are taken from the reference here so the error view is shown and
                // the init failure is reported.
                sendDrmReport(vodPresenter, initErrorCode, initErrorMsg);
                return false;
            }
            if (presenterRef == null) {
                publishProgress("0");
                return false;
            }
            presenter = presenterRef.get();
            // With a null or destroyed presenter, onProgressUpdate's own check skips the view and
            // sendDrmReport is not called, so the task ends silently.
            if (presenter == null || presenter.isDestroyed()) {
                publishProgress("0");
                return false;
            }
            // Only vod playback goes on; other presenters get the error view and no report.
            if (!(presenter instanceof VodPlayerPresenter)) {
                publishProgress("0");
                return false;
            }
            vodPresenter = (VodPlayerPresenter) presenter;

            String serviceToken;
            try {
                // The token arrives URL-encoded and is decoded as UTF-8 (for example, %2B becomes
                // +). An empty token after decoding ends the task with an empty error code in the
                // report.
                serviceToken = URLDecoder.decode(presenter.getModel().getDrmToken(), "UTF-8");
                if (TextUtils.isEmpty(serviceToken)) {
                    LogUtil.e(TAG, "drm error: token null");
                    publishProgress("0");
                    sendDrmReport(vodPresenter, "", "drm error: token null");
                    return false;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "drm error: decode token error");
                publishProgress("0");
                sendDrmReport(vodPresenter, "", e.getLocalizedMessage());
                return false;
            }

            // Personalize runtime
            try {
                // Personalization happens once per runtime; an already personalized runtime goes
                // straight to the license step.
                if (!Runtime.isPersonalized()) {
                    Runtime.personalize();
                    LogUtil.i(TAG, "drm personalize successful");
                }
            } catch (ErrorCodeException e) {
                e.printStackTrace();
                LogUtil.i(TAG, "drm error: " + e.getLocalizedMessage());
                // Wasabi errors pass their numeric code to both the view and the report; any other
                // exception shows "0" and reports an empty code.
                publishProgress(String.valueOf(e.getErrorCode()));
                sendDrmReport(vodPresenter, String.valueOf(e.getErrorCode()), e.getLocalizedMessage());
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i(TAG, "drm error: " + e.getLocalizedMessage());
                publishProgress("0");
                sendDrmReport(vodPresenter, "", e.getLocalizedMessage());
                return false;
            }

            // Get license
            String cid;
            // Without a content id, the service token is processed directly to get the license.
            // With a content id, checkLicense is tried first, and the token is processed only if
            // that throws ErrorCodeException.
            if (TextUtils.isEmpty(cid = presenter.getModel().getDrmCid())) {
                LogUtil.i(TAG, "drm cid null");
                try {
                    Runtime.processServiceToken(serviceToken);
                    LogUtil.i(TAG, "drm get license successful");
                    return true;
                } catch (ErrorCodeException e) {
                    e.printStackTrace();
                    LogUtil.i(TAG, "drm error: " + e.getLocalizedMessage());
                    publishProgress(String.valueOf(e.getErrorCode()));
                    sendDrmReport(vodPresenter, String.valueOf(e.getErrorCode()), e.getLocalizedMessage());
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.i(TAG, "drm error: " + e.getLocalizedMessage());
                    publishProgress("0");
                    sendDrmReport(vodPresenter, "", e.getLocalizedMessage());
                    return false;
                }
            } else {
                try {
                    // If checkLicense returns normally, the task succeeds without processing the
                    // service token.
                    Runtime.checkLicense(cid);
                    LogUtil.i(TAG, "drm checklicense successful");
                    return true;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    publishProgress("0");
                    sendDrmReport(vodPresenter, "", "drm error: checklicense cid null");
                } catch (ErrorCodeException e) {
                    // Any ErrorCodeException from checkLicense leads to a second attempt through
                    // processServiceToken. Only if that also fails are the view and report given
                    // the second error's code.
                    try {
                        Runtime.processServiceToken(serviceToken);
                        LogUtil.i(TAG, "drm get license successful");
                        return true;
                    } catch (ErrorCodeException ex) {
                        ex.printStackTrace();
                        LogUtil.i(TAG, "drm error: " + ex.getLocalizedMessage());
                        publishProgress(String.valueOf(ex.getErrorCode()));
                        sendDrmReport(vodPresenter, String.valueOf(ex.getErrorCode()), ex.getLocalizedMessage());
                        return false;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        LogUtil.i(TAG, "drm error: " + ex.getLocalizedMessage());
                        publishProgress("0");
                        sendDrmReport(vodPresenter, "", ex.getLocalizedMessage());
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.i(TAG, "drm error: " + e.getLocalizedMessage());
                    publishProgress("0");
                    sendDrmReport(vodPresenter, "", e.getLocalizedMessage());
                    return false;
                }
            }
            // Reached only from the NullPointerException branch; every other path returns inside
            // its try or catch.
            return false;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Runs on the main thread after each publishProgress; values[0] holds the code string,
            // and 10 is the same first argument used by the failure paths in onPostExecute.
            if (presenter != null
                    && !presenter.isDestroyed()
                    && presenter.getView() != null) {
                presenter.getView().loadErrorView(10, BaseApplication.getContext().getResources()
                        .getString(R.string.player_drm_error), values[0]);
            }
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // A false result stops here, because doInBackground has already requested the error
            // view through publishProgress.
            if (isSuccess
                    && presenter != null
                    && !presenter.isDestroyed()) {
                // All four URLs are read up front; isAsync decides which pair is used.
                String videoUrl = presenter.getModel().getVideoUrl();
                String freeUrl = presenter.getModel().getVideoFreeUrl();
                String targetProxyUrl = presenter.getModel().getTargetVideoProxyUrl();
                String targetFreeUrl = presenter.getModel().getTargetVideoFreeUrl();

                try {
                    String drmProxyUrl;
                    // A new proxy is started on each successful run; makeUrl turns the chosen
                    // source URL into a URL served by this proxy, and that URL is what the player
                    // receives.
                    PlaylistProxy proxy = new PlaylistProxy();
                    proxy.start();
                    PlaylistProxy.MediaSourceParams mediaParams = new PlaylistProxy.MediaSourceParams();
                    // application/vnd.apple.mpegurl is the standard HLS playlist type, matching
                    // the HLS source type given to makeUrl.
                    mediaParams.sourceContentType = "application/vnd.apple.mpegurl";

                    // A source switch prefers targetFreeUrl and falls back to targetProxyUrl when
                    // it is empty. A fresh start prefers freeUrl and falls back to videoUrl; for
                    // example, an empty freeUrl with videoUrl set builds the proxy URL from
                    // videoUrl.
                    if (isAsync) {
                        drmProxyUrl = proxy.makeUrl(!TextUtils.isEmpty(targetFreeUrl) ?
                                        targetFreeUrl : targetProxyUrl,
                                PlaylistProxy.MediaSourceType.HLS, mediaParams);
                    } else {
                        drmProxyUrl = proxy.makeUrl(TextUtils.isEmpty(freeUrl) ? videoUrl : freeUrl,
                                PlaylistProxy.MediaSourceType.HLS, mediaParams);
                    }

                    // The success report (code "0") is sent as soon as the proxy URL exists,
                    // before the player is touched.
                    sendDrmReport(vodPresenter, "0", "");

                    // The video report params are tagged with ProxyType.NOPROXY_DRM, and the same
                    // object is then handed to the player.
                    ReportParams reportParams = presenter.getVideoReportParams();
                    if (reportParams != null) {
                        reportParams.setProxyType(ReportParams.ProxyType.NOPROXY_DRM);
                    }
                    ImgoPlayer player = presenter.getVideoPlayer();
                    if (player != null) {
                        player.setReportParams(reportParams);
                        // A switch keeps the running player and passes 0 with the caller's src and
                        // dst. A start gives the player the name, the plain source URL, the proxy
                        // URL and the video id.
                        if (isAsync) {
                            player.changeSourceAsync(drmProxyUrl, 0, src, dst);
                        } else {
                            player.startPlayer(presenter.getModel().getVideoName(),
                                    TextUtils.isEmpty(freeUrl) ? videoUrl : freeUrl,
                                    drmProxyUrl, presenter.getModel().getVideoId());
                        }
                    }

                    // Both log lines record the plain URLs together with the proxy URL for the
                    // same play request.
                    LogWorkFlow.e(presenter.getLogFlowType(), getClass().getName(),
                            StringUtils.combineMsg("startPlayVideo",
                                    "name:" + presenter.getModel().getVideoName() +
                                            ",url:" + presenter.getModel().getVideoUrl() +
                                            ",freeUrl:" + presenter.getModel().getVideoFreeUrl() +
                                            ",drmProxyUrl:" + drmProxyUrl +
                                            ",videoId:" + presenter.getModel().getVideoId()));

                    LogUtil.d(TAG, "startPlayVideo" +
                            " name:" + presenter.getModel().getVideoName() +
                            ",url:" + presenter.getModel().getVideoUrl() +
                            ",freeUrl:" + presenter.getModel().getVideoFreeUrl() +
                            ",drmProxyUrl:" + drmProxyUrl +
                            ",videoId:" + presenter.getModel().getVideoId());
                } catch (ErrorCodeException e) {
                    // Proxy errors with a Wasabi code are shown with that code and reported.
                    LogUtil.e(TAG, "drm error: " + e.getLocalizedMessage());
                    e.printStackTrace();
                    if (presenter.getView() != null) {
                        presenter.getView().loadErrorView(10,
                                BaseApplication.getContext().getResources().getString(R.string.player_drm_error),
                                String.valueOf(e.getErrorCode()));
                    }
                    sendDrmReport(vodPresenter, String.valueOf(e.getErrorCode()), e.getLocalizedMessage());
                } catch (Exception e) {
                    // Other exceptions here show the error view with "0" but send no report.
                    e.printStackTrace();
                    LogUtil.i(TAG, "drm error: " + e.getLocalizedMessage());
                    if (presenter.getView() != null) {
                        presenter.getView().loadErrorView(10,
                                BaseApplication.getContext().getResources().getString(R.string.player_drm_error),
                                "0");
                    }
                }
            }
        }

    }

}
