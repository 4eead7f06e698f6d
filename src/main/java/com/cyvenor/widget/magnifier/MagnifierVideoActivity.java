/*
 * Plays one video in an overlay activity, from a video id and an optional "width*height" size
 * passed in through the launch helpers. onIntentAction reads the extras and the size.
 * onInitializeUI sizes the video box, configures the player and adds its overlays.
 * onInitializeData then starts a chain of requests: the source request stores a
 * PlayerSourceEntity, and requestPlayUrl tries each of its domains in turn until one returns a
 * play address, which setDataSource hands to the player. Playback and request events go to the
 * FantuanReportHelper singleton throughout. While the page is resumed, a handler message
 * repeatedly polls for a credits toast.
 */
package com.cyvenor.widget.magnifier;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.entity.NetWorkToastEntity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.imgo.vod.CreditsTaskToastEntity;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.CreditsToastManager;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.fantuan.report.FantuanReportHelper;
import com.cyvenor.ui.player.layout.SimplePlayerControlPanel;
import com.cyvenor.widget.transition.MGTransitionOptions;
import com.cyvenor.widget.transition.TransitionHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Setup runs through the RootActivity hooks overridden below. The credits polling uses
 * RootActivity's sendMessage, removeMessages and onHandleMessage.
 */
public class MagnifierVideoActivity extends RootActivity {

    private FrameLayout rootLayout;
    private RelativeLayout videoContainer;
    private ImgoPlayer player;
    private View mCoverView;
    private CommonLoadingFrame loadingFrame;
    private ImageView replayView;
    private FrameLayout mErrorView;
    private ImageView mIvClose;

    /**
     * Starts at 0, which matches none of the constants, so onResume and onPause do nothing to the
     * player until the start listener first sets STATE_PLAYING.
     */
    private int playState;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_COMPLETED = 3;
    private static final int STATE_ERROR = 4;

    /**
     * Handled in onHandleMessage. onResume sends it and onPause removes it, so polling runs only
     * while the page is in the foreground.
     */
    public static final int MSG_POLLING_CREDITS = 0x11;

    public static final String PARAM_PLAY_TYPE = "playType";
    /**
     * Used both as an intent extra key and as the request parameter name sent to the source
     * endpoint.
     */
    public static final String VIDEO_ID = "videoId";
    public static final String FEED_ID = "feedid";
    public static final String FANTUAN_ID = "fantuanid";
    /**
     * The extra carries a string such as "720*1280", which parseSize splits on the asterisk.
     */
    public static final String PARAM_SIZE = "param_size";

    /**
     * Blocks a second requestVideoInfo while a source request is running. It is cleared on each
     * early exit and in the source callback's onPostExecute.
     */
    private boolean isRequesting = false;
    private String mVid;
    private String mFantuanId;
    private String mFeedId;
    /**
     * Both stay 0 when no size is passed, which makes adjustVideoLayout use the 16:9 branch.
     */
    private int mWidth;
    private int mHeight;
    private TaskStarter mTaskStarter;
    /**
     * Handles of the last started requests, kept so that a new request can cancel the previous one
     * of the same kind.
     */
    private HttpRequest mSourceTaskTag;
    private HttpRequest mUrlTaskTag;

    /**
     * mCurDomain is the domain used for the latest play-URL request. mSuperDomain is the domain of
     * the last success and is reused once retryCount has passed the end of the domain list.
     */
    private String mCurDomain;
    private String mSuperDomain;
    /**
     * Index into videoDomains for the next play-URL attempt. It goes up by one per failed attempt
     * and is reset to 0 only on success.
     */
    private int retryCount;
    /**
     * Kept from the source response so that retries and setDataSource can read the domains,
     * sources and video name after the first callback has returned.
     */
    private PlayerSourceEntity mGetSourceData;

    /**
     * 进入小窗页
     */
    public static void launch(Activity from, String fantuanId, String feedId, @Nonnull String videoId, @Nullable String size) {
        // When the current page number matches either of the two listed values, the report fpa
        // value is overwritten before the page opens.
        if (TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7208")
                || TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7209")) {
            //来自指定页面时修正 fpa
            ReportParamsManager.getInstance().setPvFpa("521");
        }
        Intent intent = new Intent(from, MagnifierVideoActivity.class);
        intent.putExtra(VIDEO_ID, videoId);
        intent.putExtra(PARAM_SIZE, size);
        intent.putExtra(FEED_ID, feedId);
        intent.putExtra(FANTUAN_ID, fantuanId);
        // RootActivity callers get the scale-in/scale-out animations. Any other Activity falls
        // back to a plain startActivity.
        if (from instanceof RootActivity) {
            RootActivity rootActivity = (RootActivity) from;
            rootActivity.startActivity(intent, R.anim.scale_in_top, R.anim.scale_out_top);
        } else {
            from.startActivity(intent);
        }
    }

    /**
     * 进入小窗页
     */
    public static void launchWithTransition(Activity activity, CommonViewHolder viewHolder, String fantuanId, String feedId, @Nonnull String videoId, @Nullable String size) {
        if (TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7208")
                || TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7209")) {
            //来自指定页面时修正 fpa
            ReportParamsManager.getInstance().setPvFpa("521");
        }
        Intent intent = new Intent(activity, MagnifierVideoActivity.class);
        intent.putExtra(VIDEO_ID, videoId);
        intent.putExtra(PARAM_SIZE, size);
        intent.putExtra(FEED_ID, feedId);
        intent.putExtra(FANTUAN_ID, fantuanId);
        // With no view holder this follows exactly the same path as launch.
        if (viewHolder == null) {
            if (activity instanceof RootActivity) {
                RootActivity rootActivity = (RootActivity) activity;
                rootActivity.startActivity(intent, R.anim.scale_in_top, R.anim.scale_out_top);
            } else {
                activity.startActivity(intent);
            }
        } else {
            // The transition options are built from the holder's rlVideo view, so the holder's
            // layout must contain that id.
            RelativeLayout rlVideo = (RelativeLayout) viewHolder.getView(R.id.rlVideo);
            MGTransitionOptions options = MGTransitionOptions.create(activity, rlVideo);
            TransitionHelper.startActivity(intent, options);
        }
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_magnifier_video;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        // Marks the report helper's page type before any playback event is reported from this
        // page.
        FantuanReportHelper.getInstance().setPageType("19");

        rootLayout = findViewById(R.id.activity_magnifier_video_ll);
        videoContainer = findViewById(R.id.rlVideo);
        mCoverView = findViewById(R.id.ivCover);
        player = findViewById(R.id.fragment_player_vv_video_view);
        replayView = findViewById(R.id.fragment_player_video_view_iv_replay);
        mIvClose = findViewById(R.id.fragment_player_video_view_iv_close);
        // A tap anywhere on the root closes the page the same way as the close icon and the back
        // key: it cleans up the player, fades out, then finishes after the transition.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.cleanUp();
                }
                // Fades alpha from 1 to 0 over 300 ms while the exit transition runs.
                rootLayout.startAnimation(AnimationUtil.getAlphaAnimation(1, 0, 300, null));
                TransitionHelper.finishAfterTransition(MagnifierVideoActivity.this);
            }
        });
        // Matching 300 ms fade-in from alpha 0 to 1 on open.
        rootLayout.startAnimation(AnimationUtil.getAlphaAnimation(0, 1, 300, null));

        replayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replay re-runs the whole source-and-URL chain rather than seeking the finished
                // player. The replay and close icons, shown on completion, are then hidden again.
                requestVideoInfo(mVid);
                replayView.setVisibility(View.GONE);
                mIvClose.setVisibility(View.GONE);
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    player.cleanUp();
                }
                rootLayout.startAnimation(AnimationUtil.getAlphaAnimation(1, 0, 300, null));
                TransitionHelper.finishAfterTransition(MagnifierVideoActivity.this);
            }
        });

        // Depends on parseSize having already set mWidth and mHeight from the intent.
        adjustVideoLayout();

        // The loading and error frames must be added before any request runs, because
        // showLoadingView reads loadingFrame without a null check. The error frame is added after
        // the loading frame, so it is drawn on top of it.
        configurePlayer(player);
        setPlayerListeners(player);
        addMediaController(player);
        addBufferingView(player);
        addLoadingView();
        addErrorView();

        TransitionHelper.runEnterAnimation(this, new DecelerateInterpolator(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // Starts loading with the id read in onIntentAction.
        requestVideoInfo(mVid);
    }

    @Override
    protected void onIntentAction(Intent intent, @Nullable Bundle savedInstanceState) {
        super.onIntentAction(intent, savedInstanceState);
        mVid = intent.getStringExtra(VIDEO_ID);
        String size = intent.getStringExtra(PARAM_SIZE);
        mFantuanId = intent.getStringExtra(FANTUAN_ID);
        mFeedId = intent.getStringExtra(FEED_ID);
        // Created here and again lazily in requestVideoInfo. requestCreditsToast uses it without a
        // null check.
        if (mTaskStarter == null) {
            mTaskStarter = new TaskStarter(this);
        }
        parseSize(size);
    }

    /**
     * 解析视频长宽
     */
    private void parseSize(String size) {
        // A missing size leaves both dimensions at 0, and the layout then falls back to the
        // landscape 16:9 box.
        if (TextUtils.isEmpty(size)) {
            //异常则播放横屏
            mWidth = 0;
            mHeight = 0;
        } else {
            // split takes a regex, so the asterisk is escaped. For example, "720*1280" gives
            // mWidth 720 and mHeight 1280.
            String[] strings = size.split("\\*");
            mWidth = Integer.parseInt(strings[0]);
            mHeight = Integer.parseInt(strings[1]);
        }
    }

    private void requestVideoInfo(String vid) {
        // Duplicate calls made while a source request is outstanding are silently ignored.
        if (!isRequesting) {
            isRequesting = true;
            showLoadingView();
            // The string "0" is treated the same as an empty id. The error view replaces the
            // loading view that was just shown.
            if (TextUtils.isEmpty(vid) || "0".equals(vid)) {
                showErrorView();
                isRequesting = false;
                return;
            }
            // 判断是否有网络
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtil.showToastShort(com.cyvenor.live.R.string.network_unavailable);
                showErrorView();
                isRequesting = false;
                return;
            }

            if (mTaskStarter == null) {
                mTaskStarter = new TaskStarter(this);
            }
            //获取source地址
            requestSource(vid);

            // 如果当前是在移动网络下，则给Toast提示
            if (NetworkUtil.isNetworkAvailable() && NetworkUtil.isMobileNetworkActive() && !NetworkUtil.isWifiActive()) {
                ToastUtil.showToastShort(com.cyvenor.live.R.string.network_mobile_playing);
            }
        }
    }

    private void requestSource(String vid) {
        // Each source request opens a new play session id. The play-URL request and setDataSource
        // later read the suuid from ReportParamsManager.
        FantuanReportHelper.getInstance().generatePlaySUUID();
        ImgoHttpParams params = new ImgoHttpParams();
        params.put(VIDEO_ID, vid);
        params.put(PARAM_PLAY_TYPE, 8);
        // Only one source request is kept alive; an earlier one still in flight is cancelled.
        if (mSourceTaskTag != null) {
            mTaskStarter.cancel(mSourceTaskTag);
        }
        // The source request times out after 5000 ms.
        mSourceTaskTag = mTaskStarter
                .setTimeout(5000)
                .startTask("http://video.api.example/v8/video/getSource", params, new ImgoHttpCallBack<PlayerSourceEntity>() {
                    @Override
                    public void previewCache(PlayerSourceEntity playerSourceEntity) {

                    }

                    @Override
                    public void success(final PlayerSourceEntity resultData) {
                        FantuanReportHelper.getInstance().setVideoUrlData(resultData);
                        final PlayerSourceInfo info = new PlayerSourceInfo();
                        // Timing and final URL are read from the request trace and stored on the
                        // report helper before the data is checked, so even an empty result is
                        // reported with its timing.
                        info.requestTime = getTraceObject().getStepDuration(1);
                        info.finalUrl = getTraceObject().getFinalUrl();
                        FantuanReportHelper.getInstance().sourceInfo = info;
                        // A null entity, a null list or an empty list all count as an empty
                        // source: the error view is shown and no play-URL request follows.
                        if (resultData == null || resultData.videoSources == null || resultData.videoSources.size() == 0) {//source 为空
                            showErrorView();
                            FantuanReportHelper.getInstance().onSourceEmpty();
                            return;

                        }
                        // The first source's URL is reported here, even though requestPlayUrl may
                        // later pick a later source.
                        FantuanReportHelper.getInstance().setSourceUrl(resultData.videoSources.get(0).url);
                        FantuanReportHelper.getInstance().onSourceSuccess();
                        // The entity must be stored before requestPlayUrl, which reads it instead
                        // of taking a parameter.
                        mGetSourceData = resultData;
                        requestPlayUrl();
                    }

                    @Override
                    public void failed(@Nullable PlayerSourceEntity entity, int errType, int error, @Nullable String msg, @Nullable Throwable e) {
                        // On failure only the error view is shown; isRequesting is released by
                        // onPostExecute.
                        showErrorView();
                        PlayerSourceInfo info = new PlayerSourceInfo();
                        info.requestTime = getTraceObject().getStepDuration(1);
                        info.finalUrl = getTraceObject().getUrl();
                        FantuanReportHelper.getInstance().onSourceFailed(errType, error, true, e, info);
                    }

                    @Override
                    public void onPostExecute(HttpResponseObject responseObject, Object o, Throwable throwable) {
                        super.onPostExecute(responseObject, o, throwable);
                        // Runs after both success and failure, so the guard covers only the source
                        // request and not the play-URL stage that follows.
                        isRequesting = false;
                    }
                });
    }

    private void requestPlayUrl() {
        // Null data, null domains or a null first source all end in the error view before any
        // domain is tried.
        if (mGetSourceData == null || mGetSourceData.videoDomains == null || mGetSourceData.videoSources.get(0) == null) {
            showErrorView();
            return;
        }
        List<String> domains = mGetSourceData.videoDomains;
        PlayerSourceRouterEntity routerEntity = mGetSourceData.videoSources.get(0);
        // Picks the first source that has a non-empty URL, falling back to index 0. If every URL
        // is empty, getCdnAuthPackUrl returns null, no URL request starts and the error view shows.
        for (int i = 0; i < mGetSourceData.videoSources.size(); i++) {
            if (!TextUtils.isEmpty(mGetSourceData.videoSources.get(i).url)) {
                routerEntity = mGetSourceData.videoSources.get(i);
                break;
            }
        }

        // Reports the source that was actually chosen, not index 0.
        FantuanReportHelper.getInstance().setCurrentVideoUrlInfo(routerEntity);
        // The domain is picked by retryCount, so on each retry the same path is joined with the
        // next domain in the list.
        final String info = getRouterUrl(domains, routerEntity);
        if (!TextUtils.isEmpty(info)) {
            // These three values are also appended to the final play address in setDataSource.
            HttpParams params = new HttpParams();
            params.put("did", AppBaseInfoUtil.getDeviceId());
            params.put("oaid", AppBaseInfoUtil.getOAID());
            params.put("suuid", ReportParamsManager.getInstance().suuid);
            // A retry cancels any earlier play-URL request that is still pending.
            if (mUrlTaskTag != null) {
                mTaskStarter.cancel(mUrlTaskTag);
            }
            // Caching is enabled on the shared TaskStarter and stays set for later tasks, such as
            // the credits request that also sets it.
            mUrlTaskTag = mTaskStarter
                    .setCacheEnabled(true).startTask(info, params,
                            new ImgoHttpCallBack<PlayerUrlEntity>() {
                                @Override
                                public void previewCache(PlayerUrlEntity data) {

                                }

                                @Override
                                public void success(PlayerUrlEntity resultData) {
                                    final PlayerSourceInfo playerSourceInfo = new PlayerSourceInfo();
                                    playerSourceInfo.requestTime = getTraceObject().getStepDuration(1);
                                    playerSourceInfo.finalUrl = getTraceObject().getUrl();
                                    FantuanReportHelper.getInstance().reportRealUrl(resultData, playerSourceInfo);
                                    // A response with no info string is handled like a failed
                                    // request: it counts as a retry and the next domain is tried.
                                    if (resultData == null || TextUtils.isEmpty(resultData.info)) {
                                        retryCount++;
                                        onDomainFailed("2.1|\u83b7\u53d6\u89c6\u9891\u5730\u5740\u5931\u8d25");
                                        // Worked case with 3 domains: the first failure makes
                                        // retryCount 1 and reports with the last flag false. The
                                        // second failure makes it 2, which equals size-1, so it
                                        // reports with the flag true. The third makes it 3, so
                                        // onDomainFailed shows the error and neither report branch
                                        // runs.
                                        if (retryCount == mGetSourceData.videoDomains.size() - 1) {
                                            FantuanReportHelper.getInstance().onUrlFailed("2.1|\u83b7\u53d6\u89c6\u9891\u5730\u5740\u5931\u8d25", 200, playerSourceInfo, null, true);
                                        } else if (retryCount < mGetSourceData.videoDomains.size() - 1) {
                                            FantuanReportHelper.getInstance().onUrlFailed("2.1|\u83b7\u53d6\u89c6\u9891\u5730\u5740\u5931\u8d25", 200, playerSourceInfo, null, false);
                                        }
                                    } else {
                                        // Success resets the retry index and remembers the working
                                        // domain as mSuperDomain for later requests.
                                        retryCount = 0;
                                        mSuperDomain = mCurDomain;
                                        setDataSource(resultData);
                                        FantuanReportHelper.getInstance().onUrlSuccess();
                                    }
                                }

                                @Override
                                public void failed(@Nullable PlayerUrlEntity entity, int errType, int error, @Nullable String msg, @Nullable Throwable e) {
                                    // retryCount is increased before onDomainFailed, so the retry
                                    // that it starts synchronously already uses the next domain.
                                    retryCount++;
                                    onDomainFailed(msg);
                                    PlayerSourceInfo playerSourceInfo = new PlayerSourceInfo();
                                    playerSourceInfo.requestTime = getTraceObject().getStepDuration(1);
                                    playerSourceInfo.finalUrl = getTraceObject().getUrl();
                                    // For reporting, the entity's info is overwritten with the URL
                                    // that was requested.
                                    if (entity != null) {//2.1打印StreamToken流令牌
                                        entity.info = getTraceObject().getUrl();
                                    }
                                    FantuanReportHelper.getInstance().reportRealUrl(entity, playerSourceInfo);
                                    if (retryCount == mGetSourceData.videoDomains.size() - 1) {
                                        FantuanReportHelper.getInstance().onUrlFailed(msg, errType, playerSourceInfo, e, true);
                                    } else if (retryCount < mGetSourceData.videoDomains.size() - 1) {
                                        FantuanReportHelper.getInstance().onUrlFailed(msg, errType, playerSourceInfo, e, false);
                                    }
                                }
                            });
        } else {
            showErrorView();
        }
    }

    /**
     * Picks the source with the same first-non-empty-URL rule as requestPlayUrl, so the format
     * info matches the address that was requested.
     */
    private void setDataSource(final PlayerUrlEntity entity) {
        PlayerSourceRouterEntity routerEntity = mGetSourceData.videoSources.get(0);
        for (int i = 0; i < mGetSourceData.videoSources.size(); i++) {
            if (!TextUtils.isEmpty(mGetSourceData.videoSources.get(i).url)) {
                routerEntity = mGetSourceData.videoSources.get(i);
                break;
            }
        }
        // A null chosen entry clears any earlier data-source info on the player instead of leaving
        // stale values.
        if (routerEntity != null) {
            MgtvMediaPlayer.DataSourceInfo dataSourceInfo = new MgtvMediaPlayer.DataSourceInfo();
            dataSourceInfo.setVideoFormat(routerEntity.videoFormat);
            dataSourceInfo.setFileFormat(routerEntity.fileFormat);
            dataSourceInfo.setBitRate(routerEntity.filebitrate);
            player.setDataSourceInfo(dataSourceInfo);
        } else {
            player.setDataSourceInfo(null);
        }

        Map<String, String> params = new HashMap<>();
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("oaid", AppBaseInfoUtil.getOAID());
        params.put("suuid", ReportParamsManager.getInstance().suuid);
        // The device id, OAID and session suuid are added as query parameters to the returned info
        // address.
        String infoUrl = UrlUtil.addParams(entity.info, params);
        // The report helper is given all its session fields (page, player, video id, URL) before
        // onResume, and all of this happens before the player starts.
        FantuanReportHelper.getInstance().onPlayFinish();
        FantuanReportHelper.getInstance().setFpn(ReportParamsManager.getInstance().pvFpn);
        FantuanReportHelper.getInstance().setFpid(ReportParamsManager.getInstance().pvFpid);
        FantuanReportHelper.getInstance().setPlayer(player);
        FantuanReportHelper.getInstance().setNeedPostVV(true);
        FantuanReportHelper.getInstance().setVideoId(mVid);
        FantuanReportHelper.getInstance().setVideoUrl(infoUrl);
        FantuanReportHelper.getInstance().onResume();

        // The same address is passed for both URL arguments, and the loading frame is hidden only
        // after play is called.
        player.startPlayer(mGetSourceData.videoName, infoUrl, infoUrl, mVid);
        player.play();
        hideLoadingView();
    }

    /**
     * With domains [A, B, C], retryCount 0 gives A and 2 gives C. At 3 or more it uses
     * mSuperDomain if a previous success set it, and otherwise keeps the last mCurDomain.
     */
    private String getRouterUrl(List<String> domains, PlayerSourceRouterEntity routerEntity) {
        if (retryCount < domains.size()) {
            mCurDomain = domains.get(retryCount);
        } else {
            if (!TextUtils.isEmpty(mSuperDomain)) {
                mCurDomain = mSuperDomain;
            }
        }
        return getCdnAuthPackUrl(mCurDomain, routerEntity);
    }

    /**
     * Retries continue only while retryCount is still a valid index into videoDomains. After that
     * the error view ends the attempt until the user taps it.
     */
    private void onDomainFailed(String msg) {
        if (retryCount >= mGetSourceData.videoDomains.size()) {
            showErrorView();
        } else {
            requestPlayUrl();
        }
    }

    /**
     * 拼接域名与地址，得到最终的播放地址
     */
    public String getCdnAuthPackUrl(String domain, PlayerSourceRouterEntity videoSource) {
        // The result is plain concatenation with no separator added: domain "D" and url "/p" give
        // "D/p". An empty source url returns null, and requestPlayUrl turns that into the error
        // view.
        if (TextUtils.isEmpty(videoSource.url)) {
            return null;
        }
        return domain + videoSource.url;
    }

    /**
     * 调整播放窗口大小，若视频窄长则窗口拉伸，若视频宽扁则窗口压缩
     */
    private void adjustVideoLayout() {
        // Example on a 1080 px wide screen: a landscape or square video gets 1080*9/16 = 607 px,
        // since integer division drops the .5. A 720*1280 video gets 1080*1280/720 = 1920 px.
        int screenWidth = ScreenUtil.getScreenWidth(this);
        int videoHeight = 0;
        if (mWidth >= mHeight) {
            //正常16:9
            videoHeight = screenWidth * 9 / 16;
        } else if (mWidth < mHeight) {
            videoHeight = screenWidth * mHeight / mWidth;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, videoHeight);
        // The box keeps the full screen width and is centred vertically inside the root frame.
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        videoContainer.setLayoutParams(layoutParams);
    }

    private void configurePlayer(ImgoPlayer player) {
        // Hardware decoding is used only when the play-mode setting is 0 and the decode override
        // is not set to soft. Every other case uses software decoding.
        if (MeSettingConfig.getPlayMode() == 0) {
            if (BackDoorConfig.decodeType == BackDoorConfig.Decode.MODE_SOFT) {
                player.setPlayerHardwareMode(false);
            } else {
                player.setPlayerHardwareMode(true);
            }
        } else {
            player.setPlayerHardwareMode(false);
        }
        player.setImgoPlayerDebug(false);
        // These switches are on only when the configured value is exactly 1.
        player.setAccurateSeekEnable(PlayerUtil.getAccurate_seek() == 1);
        player.configTsNotSkip(PlayerUtil.getTs_not_skip() == 1);
        player.configLoadMaxRetryTime(PlayerUtil.getLoad_retry_time());
        player.configWeakNetSpeed(PlayerUtil.getWeak_net_speed());

        /*
         * 屏蔽长按、双击以及滑动等手势
         */
        player.setLongClickable(false);
        // All gesture controls are turned off, so taps reach only the control panel and the close
        // handlers.
        player.setDoubleClickSlideGesture(false);
        player.setBrightnessSlideGesture(false);
        player.setProgressSlideGesture(false);
        player.setVolumeSlideGesture(false);

        // The cover stays visible until the player reports info code 900.
        mCoverView.setVisibility(View.VISIBLE);
        // ms为单位，默认10s
        int openTimeOut = PlayerUtil.getOpen_timeout() * 1000;
        // ms为单位，默认10s
        int rwTimeout = PlayerUtil.getRw_timeout() * 1000;
        // ms为单位，默认180s
        int bufferTimeOut = PlayerUtil.getBuffer_timeout() * 1000;

        // The configured values are in seconds and become milliseconds. Zero or a negative value
        // falls back to 10 s, 10 s and 180 s respectively.
        if (openTimeOut > 0) {
            player.setNetWorkConnectTimeout(openTimeOut);
        } else {
            player.setNetWorkConnectTimeout(10000);
        }

        if (rwTimeout > 0) {
            player.setDataReceiveTimeout(rwTimeout);
        } else {
            player.setDataReceiveTimeout(10000);
        }
        if (bufferTimeOut > 0) {
            player.setBufferTimeout(bufferTimeOut);
        } else {
            player.setBufferTimeout(180 * 1000);
        }
        // Overseas builds pass an extra true to the address-lookup setting; all other builds use
        // the two-argument form.
        if (AppBaseInfoUtil.isOverSea()) {
            player.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout(), true);
        } else {
            player.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout());
        }
    }

    private void setPlayerListeners(ImgoPlayer player) {
        // The report helper receives a tick from the player every 1000 ms for the whole session.
        player.setOnTickListener(FantuanReportHelper.getInstance(), 1000);
        player.setOnBufferListener(new PlayerListener.OnBufferListener() {
            @Override
            public void onStartBuffer(int playerPlaybackTime) {
                FantuanReportHelper.getInstance().onStartBuffer(playerPlaybackTime);
            }

            @Override
            public void onEndBuffer(int playerPlaybackTime) {
                FantuanReportHelper.getInstance().onEndBuffer(playerPlaybackTime);
            }

            @Override
            public void onBufferUpdate(String playerPlaybackTime) {
                FantuanReportHelper.getInstance().onBufferUpdate(playerPlaybackTime);
            }
        });

        player.setOnStartListener(new PlayerListener.OnStartListener() {
            @Override
            public void onStart() {
                FantuanReportHelper.getInstance().onStart();
                // The fan-group task toast is requested only when a fantuan id was passed in. The
                // feed id may still be null.
                if (!TextUtils.isEmpty(mFantuanId)) {
                    getFantuanTaskToast(mFeedId, mFantuanId);
                }
                playState = STATE_PLAYING;
                // Keeps the screen awake while playing. Completion and error both release it.
                ScreenUtil.keepScreenOn(MagnifierVideoActivity.this);
            }
        });

        player.setOnCompletionListener(new PlayerListener.OnCompletionListener() {
            @Override
            public void onCompletion(int what, int extra) {
                FantuanReportHelper.getInstance().onPlayCompletion();
                // Marks the video as completed so that onResume will not restart it, and shows the
                // replay and close icons.
                playState = STATE_COMPLETED;
                replayView.setVisibility(View.VISIBLE);
                mIvClose.setVisibility(View.VISIBLE);
                ScreenUtil.quitKeepScreenOn(MagnifierVideoActivity.this);
            }
        });

        player.setOnErrorListener(new PlayerListener.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                FantuanReportHelper.getInstance().onError(what, extra);
                playState = STATE_ERROR;
                showErrorView();
                ScreenUtil.quitKeepScreenOn(MagnifierVideoActivity.this);
                // Returning false hands the error on to the player's own handling, after the error
                // view has been shown.
                return false;
            }
        });


        player.setOnInfoListener(new PlayerListener.OnInfoListener() {
            @Override
            public boolean onInfo(int what, int extra) {
                // Hides the cover only for code 900. Every info code returns false.
                if (what == 900) {
                    if (mCoverView != null) {
                        mCoverView.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });

    }

    private void getFantuanTaskToast(String feedId, String fantuanId) {
        ImgoHttpParams params = new ImgoHttpParams();
        String did = AppBaseInfoUtil.getDeviceId();
        params.put("did", did);
        params.put("platform", "android");
        params.put("type", 10);
        params.put("fantuanId", fantuanId);
        params.put("feedId", feedId);
        params.put("cntp", ReportParamsManager.getInstance().pvFpn);
        // No request is made for logged-out users, or when the base activity has no TaskStarter.
        if (getTaskStarter() != null && SessionManager.isUserLogined()) {
            getTaskStarter().setCacheEnabled(true).startTask("https://task.api.example/task/toast", params, new ImgoHttpCallBack() {
                @Override
                public void previewCache(Object data) {
                    // The callback is untyped, so both paths cast to NetWorkToastEntity.
                    // onPreviewToast currently does nothing with the cached value.
                    NetWorkToastEntity networkTaskData = (NetWorkToastEntity) data;
                    onPreviewToast(networkTaskData);//暂无缓存
                }

                @Override
                public void success(Object resultData) {
                    NetWorkToastEntity networkTaskData = (NetWorkToastEntity) resultData;
                    onToastResult(networkTaskData);
                }

                public void onPreviewToast(NetWorkToastEntity networkTaskData) {
                }

                public void onToastResult(NetWorkToastEntity networkTaskData) {
                    // A toast is shown only when the response, its data and a non-empty toast text
                    // are all present.
                    if (networkTaskData != null && networkTaskData.data != null && !TextUtils.isEmpty(networkTaskData.data.toast)) {
                        ToastUtil.showToastShort(networkTaskData.data.toast);
                    }
                }
            });
        }

    }

    private void addMediaController(ImgoPlayer player) {
        // The lightweight controller layout is inflated without a parent, and the panel binds its
        // seek bar, duration, position and play/pause views by id.
        View controllerView = LayoutInflater.from(this).inflate(com.rallerel.player.R.layout.layout_player_light_weight_media_controller, null);
        SimplePlayerControlPanel mediaController = new SimplePlayerControlPanel(this, controllerView);
        mediaController.setBaseFunctionView(null,
                com.rallerel.player.R.id.layout_player_light_weight_media_controller_vsb_seek_bar,
                com.rallerel.player.R.id.layout_player_light_weight_media_controller_tv_duration,
                com.rallerel.player.R.id.layout_player_light_weight_media_controller_tv_cur_pos,
                com.rallerel.player.R.id.layout_player_light_weight_media_controller_iv_play_pause);

        final ImageView playPauseView = mediaController.getPlayPauseView();
        // When the callback's flag is true, the play icon is shown and the state becomes paused;
        // otherwise the pause icon is shown and the state becomes playing. onResume and onPause
        // read this state.
        mediaController.setPlayPauseIconClickingListener(new SimplePlayerControlPanel.PlayPauseStateListener() {
            @Override
            public void onPlayPauseStateChanged(boolean isPlaying) {
                if (isPlaying) {
                    playPauseView.setImageResource(com.rallerel.player.R.drawable.icon_common_video_play);
                    playState = STATE_PAUSED;
                } else {
                    playPauseView.setImageResource(R.drawable.icon_common_video_pause);
                    playState = STATE_PLAYING;
                }
            }
        });
        player.setControlPanel(mediaController);

        // This close button finishes directly, without the fade and transition used by the other
        // close paths.
        ImageView ivClose = controllerView.findViewById(com.rallerel.player.R.id.layout_player_light_weight_media_controller_iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause, then stop, then clean up the player before finishing.
                MagnifierVideoActivity.this.player.pause();
                MagnifierVideoActivity.this.player.stop();
                MagnifierVideoActivity.this.player.cleanUp();
                MagnifierVideoActivity.this.finish();
            }
        });
    }

    private void addBufferingView(ImgoPlayer player) {
        // The buffering text from the player is copied into the inflated label on every update.
        View bufferingView = View.inflate(this, R.layout.layout_player_bufferring_view, null);
        final TextView tvBufferText = bufferingView.findViewById(R.id.tvBufferringText);
        player.addBufferingView(bufferingView, new ImgoPlayer.OnBufferingListener() {
            @Override
            public void onBuffering(String buffering) {
                if (tvBufferText != null) {
                    tvBufferText.setText(buffering);
                }
            }
        });
    }

    private void addLoadingView() {
        // The loading frame fills the video box and starts hidden. showLoadingView and
        // hideLoadingView only switch its visibility.
        loadingFrame = new CommonLoadingFrame(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        videoContainer.addView(loadingFrame, params);
        // 默认隐藏
        loadingFrame.setVisibility(View.GONE);
    }

    private void showLoadingView() {
        loadingFrame.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        loadingFrame.setVisibility(View.GONE);
    }

    /**
     * Also checks that the frame is a child of the box, so showErrorView does not try to hide a
     * frame that was never added.
     */
    private boolean isLoadingVisible() {
        // 判断loading布局是否被添加以及是否显示
        return videoContainer.indexOfChild(loadingFrame) != -1 && loadingFrame.getVisibility() == View.VISIBLE;
    }

    private void addErrorView() {
        mErrorView = (FrameLayout) View.inflate(this, com.rallerel.player.R.layout.layout_player_light_weight_error_view, null);
        // A tap retries only when a video id is known. The error is hidden first and the loading
        // view replaces it.
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击失败布局，重新刷新页面
                if (!TextUtils.isEmpty(mVid)) {
                    hideErrorView();
                    requestVideoInfo(mVid);
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        videoContainer.addView(mErrorView, params);
        // 默认隐藏
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * Hides the loading frame first so that the two overlays are never both visible. The null
     * check covers calls made before addErrorView.
     */
    private void showErrorView() {
        // 如果当前loading视图已经显示，先隐藏loading视图
        if (isLoadingVisible()) {
            hideLoadingView();
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    private void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // Resumes only when the last recorded state is playing. onPause leaves the state
        // unchanged, so a page that was playing when paused starts again here.
        if (player != null) {
            if (playState == STATE_PLAYING) {
                player.play();
            }
        }
        // Each resume starts a fresh round of credits polling straight away.
        sendMessage(MSG_POLLING_CREDITS);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // A paused, completed or errored player is left alone.
        if (player != null) {
            if (playState == STATE_PLAYING) {
                player.pause();
            }
        }
        // Stops any pending poll so that no credits request runs in the background.
        removeMessages(MSG_POLLING_CREDITS);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The report helper is told that playback finished whenever the page is destroyed,
        // including when the video did not play to the end.
        FantuanReportHelper.getInstance().onPlayCompletion();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with the same cleanup, fade and transition finish as
        // the tap-to-close paths.
        if (player != null) {
            player.cleanUp();
        }
        rootLayout.startAnimation(AnimationUtil.getAlphaAnimation(1, 0, 300, null));
        TransitionHelper.finishAfterTransition(this);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // MSG_POLLING_CREDITS is the only message handled here; other ids only reach the
        // superclass.
        switch (msg.what) {
            //轮询积分toast
            case MSG_POLLING_CREDITS:
                requestCreditsToast();
                break;
        }
    }

    /**
     * 小窗页轮询积分
     */
    public void requestCreditsToast() {
        // Each poll sends type 2. The response decides whether another poll is scheduled.
        HttpParams params = new ImgoHttpParams();
        params.put("type", 2);
        mTaskStarter.setCacheEnabled(true).startTask("https://points.api.example/credits/toast", params,
                new ImgoHttpCallBack<CreditsTaskToastEntity>() {
                    @Override
                    public void previewCache(CreditsTaskToastEntity resultData) {

                    }

                    @Override
                    public void success(final CreditsTaskToastEntity resultData) {
                        if (resultData != null && resultData.hasToast()) {
                            CreditsToastManager.getInstance().showToast(MagnifierVideoActivity.this,
                                    resultData, 2, "fantuan_mxzydt");
                        } else {
                            MLog.e("0", "MagnifierVideoActivity", "requestCreditsToast() resultData.hasToast == false");
                        }

                        // 无toast且有效时间大于0秒时，延时再次请求，
                        // 直到返回状态无效，或者该页面不可用，移除消息为止。
                        if (resultData != null && !resultData.hasToast() && resultData.data.duration > 0) {
                            // If there is no toast and data.duration is 30, the next poll is
                            // posted 30000 ms later. Multiplying by 1000L does the sum in long, so
                            // large durations cannot overflow an int.
                            long delayTime = resultData.data.duration * 1000L; // 换算毫秒
                            if (delayTime > 0) {
                                sendMessageDelayed(MSG_POLLING_CREDITS, delayTime);
                            }
                        } else {
                            // A toast, a null response or a zero duration ends the polling until
                            // the next onResume.
                            removeMessages(MSG_POLLING_CREDITS);
                        }
                    }
                });
    }
}
