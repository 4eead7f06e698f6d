/*
 * Plays one video on a phone screen: it takes the video id and an optional start second from the
 * intent or a link URI, asks the server for the video's sources (loadVideo) and details
 * (playVideo), and plays any front VAST ads before the content. requestVastAd and playAd step
 * through the ad files; when they run out, startNormalPlay picks a definition and loadPlayerUrl
 * plays a downloaded file or resolves the stream URL, reaching startMainPlayer. The many listener
 * classes hold this activity and call its package-private methods, sharing state through fields
 * such as adPlaying, videoAuth, currentSource, definition, vastModel and p2pHolder. Play events,
 * the play-track recorder, the VodTracker, heartbeats, local history and ad statistics are
 * reported alongside. The lifecycle callbacks pause, save, resume and release all of these.
 */
package com.rallerel.imgo.activity;

import com.cyvenor.ui.browser.WebActivity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.alnonia.videotracker.VideoTracker;
import com.alnonia.videotracker.model.PlaybackInfo;
import com.alnonia.videotracker.tracker.VodTracker;
import com.rallerel.mpdt.event.AdReporter;
import com.rallerel.mpdt.event.PlayEventRecorder;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.common.breakpoint.BreakPoint;
import com.rallerel.common.breakpoint.BreakPointDao;
import com.rallerel.common.controller.SimplePlayerControlPanel;
import com.rallerel.common.player.PlayerUtil;
import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.PlayerPagerAdapter;
import com.rallerel.imgo.download.DownloadManager;
import com.rallerel.imgo.fragment.BaseFragment;
import com.rallerel.imgo.fragment.CommentFragment;
import com.rallerel.imgo.fragment.DownloadPanelFragment;
import com.rallerel.imgo.fragment.VideoDetailFragment;
import com.rallerel.imgo.global.AppConfig;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.global.ServerUrls;
import com.rallerel.imgo.history.HistoryManager;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.HttpRequest;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.PlayRecord;
import com.rallerel.imgo.net.entity.PlayerVideoAuth;
import com.rallerel.imgo.net.entity.PlayerVideoDetail;
import com.rallerel.imgo.net.entity.PlayerVideoList;
import com.rallerel.imgo.net.entity.PlayerVideoUrl;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.net.entity.VideoUrlInfo;
import com.rallerel.imgo.net.heartbeat.HeartBeat;
import com.rallerel.imgo.net.heartbeat.HeartBeatListener;
import com.rallerel.imgo.net.p2p.P2pTaskHolder;
import com.rallerel.imgo.util.AnimationFactory;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.StatisticsReporter;
import com.rallerel.imgo.util.StatsEvents;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.vast.CountDown;
import com.rallerel.imgo.vast.VastAdView;
import com.rallerel.imgo.vast.VastPlayer;
import com.rallerel.imgo.vast.model.Linear;
import com.rallerel.imgo.vast.model.MediaFile;
import com.rallerel.imgo.vast.model.VastModel;
import com.rallerel.imgo.vastad.AdPlaybackCallback;
import com.rallerel.imgo.vastad.MidAdManager;
import com.rallerel.imgo.view.CommonAlertDialog;
import com.rallerel.imgo.view.ShareDialog;
import com.rallerel.imgo.view.ViewWrapper;
import com.rallerel.imgo.view.VolumeGestureProgressBar;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.rallerel.imgo.vo.VideoPlayEvent;
import com.rallerel.media.player.helper.BuildHelper;
import com.rallerel.media.report.util.IOUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoPlayerActivity extends BaseActivity implements ResultCallback {

    /**
     * Request codes for onActivityResult, which treats both the same way; startErrorPage and
     * startPayWeb both start their page with REQUEST_VIP_PAY.
     */
    protected final static int REQUEST_LOGIN_PAY = 200;
    protected final static int REQUEST_VIP_PAY = 201;

    /**
     * Timeouts in milliseconds that startMainPlayer hands to player.setTimeout for the content; an
     * ad uses 2000 and its own duration instead (playAd).
     */
    protected final static int PLAY_TIMEOUT_DEFAULT = 5000;
    protected final static int PLAY_TIMEOUT_DIRECT = 10000;

    /**
     * Handler message codes: the next-video tip is hidden 5000 ms after showNextVideoTip, and
     * MSG_PLAY_NEXT_VIDEO goes out 1500 ms after playVideo with the video id in arg1.
     */
    protected final static int MSG_HIDE_NEXT_VIDEO_TIP = 104;
    protected final static int MSG_PLAY_NEXT_VIDEO = 105;

    static long lastResumeTime = 0L;
    RadioButton tabDetail;
    RadioButton tabComment;
    SimplePlayerControlPanel controlPanel;
    SimplePlayerControlPanel fullScreenPanel;
    SimplePlayerControlPanel smallScreenPanel;
    /**
     * Start position in seconds: from the "time" extra or URI parameter, or from the current
     * position when the definition changes.
     */
    int startTime;
    boolean needMute;
    View errorView;
    private View preparingView;
    boolean screenLocked;
    View touchMask;
    ImageView portraitPlayIcon;
    ImageView fullScreenPlayIcon;
    TextView preparingTitle;
    ImageView preparingLogo;
    ImageView preparingIcon;
    VideoUrlInfo currentSource;
    private TextView qualityText;
    LinearLayout definitionContainer;
    boolean dialogShown;
    boolean pendingResume;
    RelativeLayout commentPanelContent;
    EditText commentInput;
    String adUrl;
    PlayEventRecorder playRecorder;
    boolean videoLoading;
    VideoDetailFragment detailFragment;
    CommentFragment commentFragment;
    private DownloadPanelFragment downloadFragment;
    /**
     * The tab indicator's left margin, set in initTabs so that the indicator is centred in the
     * left half of the screen.
     */
    int panelLeftMargin;
    int videoId;
    private AdReporter adReporter;
    private long adStartTime;
    long pageStartTime;
    /**
     * trackingCount and trackingIds come from collectTrackingIds; pageDuration and adDuration are
     * worked out in reportAdExitStats just before they are sent.
     */
    private int trackingCount;
    int adPlayCounter;
    private String trackingIds;
    private int pageDuration;
    private int adDuration;
    boolean adRequested;
    private TextView adCountdownText;
    int commentId;
    boolean commentEditing;
    /**
     * The comment box's first login goes through startActivityForResult (request 200,
     * LoginTouchListener), later ones do not; set while the auth view's login link waits for that
     * result (LoginClickListener2).
     */
    boolean loginForResult = true;
    boolean waitingLoginResult;
    /** The comment send state; CommentCallback puts it back to 0 when the request ends. */
    int commentState;
    ViewWrapper panelWrapper;
    boolean shouldResume;
    boolean notPreparedOnPause;
    CountDownTimer countDownTimer;
    String localPath;
    int downloadedVideoId;
    public boolean adPlaying;
    /**
     * Flags the player listeners share: a pause by the user, a drag awaiting its buffer event, the
     * first buffer and the first start of the current load, and one "playing" report to skip.
     */
    boolean pausedByUser;
    boolean dragPending;
    boolean isFirstBuffer;
    boolean isFirstPlay;
    boolean skipPlayingReport;
    boolean hasStartedPlaying;
    CountDown adCountDown;
    View adView;
    VastAdView vastAdView;
    VastPlayer vastPlayer;
    ImageView adMuteIcon;
    /** The volume from before the ad was muted (MuteToggleClickListener); 0 when not muted. */
    int savedVolume;
    int adIndex;
    private TextView adSkipText;
    View slideOutPanel;
    private ArrayList<BaseFragment> fragments;
    TextView commentHint;
    View bufferingPanel;
    TextView bufferingPercent;
    TextView bufferingText;
    TextView toNextVideoTip;
    PlayerVideoUrl lastVideoUrl;
    private VideoTracker videoTracker;
    protected boolean adReady;
    HeartBeat heartBeat;
    boolean destroyed;
    MidAdManager midAdManager;
    protected VideoPlayEvent playEvent;
    protected PlayerVideoDetail videoDetail;
    protected ShareDialog shareDialog;
    protected String playerKey;
    protected VastModel vastModel;
    protected boolean adSkipped;
    /**
     * Id of a DeviceInfo request; clearAdView and onDestroy cancel it while it is not 0.
     */
    protected int pendingRequestId;
    protected boolean pendingFinish;
    public VodTracker vodTracker;
    protected PlayerVideoAuth.Data videoAuth;
    protected RelativeLayout preparingBackground;
    protected Button retryButton;
    protected Button cancelButton;
    protected TextView preparingMessage;
    protected TextView preparingSubMessage;
    ImgoPlayer player;
    private RadioGroup tabGroup;
    View tabIndicator;
    ViewPager viewPager;
    String payUrl = ServerUrls.payProductUrl;
    boolean firstLoad = true;
    protected boolean adEnabled = true;
    /**
     * -1 until startNormalPlay sets it to the preferred definition; it is compared with the
     * download quality setting in loadPlayerUrl and reported in reportLoad.
     */
    int definition = -1;
    Handler handler = new PlayerActivityHandler(this);
    protected boolean playerReady = true;
    /**
     * Appended to every source URL before it is requested (loadPlayerUrl, requestUrlWithFallback).
     */
    String urlSuffix = "";
    protected boolean trackingStarted = true;
    boolean replayPending = false;
    boolean directPlay = false;
    protected boolean autoPlay = true;
    boolean errorHandled = false;
    P2pTaskHolder p2pHolder = null;
    boolean needsReload = false;
    /**
     * Sent with the next "load" report and then set back to 0, so a value counts for one load
     * only.
     */
    int apValue = 0;
    boolean running = true;
    private HeartBeatListener heartBeatListener = new NetEventListener();
    private AdPlaybackCallback midAdCallback = new PlayerOverlayListener(this);


    // The state and views that the player's listeners (PlayerPreparedListener3, ScreenSizeListener,
    // VideoAuthCallback, VastAdListener, ...) keep on the screen.

    /** The control panel to set once the ad is over (the screen turned during an ad). */
    SimplePlayerControlPanel pendingControlPanel;
    /** The detail pages below the player, and what stands in for them in full screen. */
    View normalLayout;
    View fullScreenLayout;
    /** The error view's texts and actions (play or pay, log in). */
    TextView nowPlayingText;
    TextView errorMessageText;
    TextView loginTipText;
    Button firstActionButton;
    Button secondActionButton;
    ImageView collectionImage;
    /** The seek hint over the player while the progress bar is dragged. */
    View seekHintView;
    TextView seekPositionText;
    TextView seekDurationText;
    View networkTipView;
    View coverView;
    boolean holdPlayback;
    boolean pendingFullScreen;
    /** Seek to startTime once the content is prepared (a resumed or definition-changed play). */
    boolean needSeek;
    boolean playerPrepared;
    boolean contentPrepared;
    boolean trackerPrepared;
    boolean isDefinitionChange;
    boolean playFinished;
    boolean hasAdInfo;
    boolean adLoading;
    boolean adClicked;
    boolean adClickPaused;
    boolean reportedPlaying;
    boolean retryRequested;
    boolean pendingDetailRefresh;
    /** The user allowed playing on mobile data after the retry. */
    boolean mobilePlayAllowed;
    int retryCount;
    int playState;
    int pendingId;
    int playPosition;
    long adLoadedTime;
    long adElapsed;
    static long lastAdPlayTime;
    String playerUrlResponse;
    /** Loads the video again after the error view's retry. */
    final Runnable playRequest = new Runnable() {
        @Override
        public void run() {
            loadVideo(videoId, true);
        }
    };

    /** Trackers and loaders that another version of this screen created; this one creates none. */
    interface PlayTracker {
        void reset();

        void resume(int position);
    }

    interface StartCallback {
        void onPlayStarted();
    }

    interface PlayStatistics {
        void setDuration(int seconds);
    }

    public interface FavoriteTracker {
        void trackEvent(String event);
    }

    /** Loads what belongs to the video that MSG_PLAY_NEXT_VIDEO names once the choice settled. */
    interface ThumbnailLoader {
        void load(int videoId);
    }

    PlayTracker playTracker;
    StartCallback startCallback;
    PlayStatistics playStatistics;
    public FavoriteTracker favoriteTracker;
    /** This screen shows no preview thumbnails: the settled choice loads nothing more. */
    final ThumbnailLoader thumbnailLoader = new ThumbnailLoader() {
        @Override
        public void load(int videoId) {
        }
    };

    /** The auth answer asks for a login or a payment: the tip, and the pay page on confirm. */
    final void showAuthDialog(final int videoId, String tip, final String url) {
        final CommonAlertDialog dialog = new CommonAlertDialog(this);
        if (tip != null) {
            dialog.setContent(tip);
        }
        dialog.setLeftButton(R.string.ip_dialog_cancel, new DialogDismissClickListener(this, dialog));
        // The dialog closes first and the pay page opens with an empty iapType; an OK result comes
        // back as REQUEST_VIP_PAY in onActivityResult.
        dialog.setRightButton(R.string.ip_dialog_confirm, v -> {
            dialog.dismiss();
            startPayWeb(videoId, "", url);
        });
        dialog.show();
    }

    /** The content played to its end: its record is kept as watched to the end. */
    final void onPlayFinished() {
        // savePlayRecord writes a record only for a user who is not logged in and only while no ad
        // is playing; completion makes the watch time equal the full length.
        savePlayRecord();
    }

    /** The detail tab came back: a detail that arrived meanwhile is shown now. */
    final void onIntroductionSelected() {
        if (pendingDetailRefresh) {
            refreshDetailViews();
            pendingDetailRefresh = false;
        }
    }

    final void refreshDetailViews() {
        // The detail, its data and the error view's text can each still be missing (nowPlayingText
        // is only made in initPlayer), so nothing changes until all three exist.
        if (videoDetail != null && videoDetail.data != null && nowPlayingText != null) {
            nowPlayingText.setText(getString(R.string.now_play) + videoDetail.data.videoName);
        }
    }

    /** One ad file ended (played or failed): the next one, or the content, follows. */
    final void finishDownloadMode(boolean failed) {
        requestVastAd();
    }

    /** The ad's time ran out while it played: on to what follows. */
    final void pauseForAd() {
        if (adPlaying) {
            requestVastAd();
        }
    }

    final void retryAdPlay() {
        // playAd(true) takes the next media file of the current linear ad, moving on to later ads
        // and finally to the content.
        playAd(true);
    }

    /** Runs the request, unless mobile data needs the user's word first (the remind setting). */
    final void checkNetwork(Runnable request) {
        // All four conditions must hold: mobile data without Wi-Fi, no earlier consent, and the
        // "isRemind" setting on (it defaults to true). In that case the request is not run here;
        // pauseForDialog is shown instead.
        if (NetworkUtils.isMobileConnected() && !NetworkUtils.isWifiConnected() && !mobilePlayAllowed
                && SharedPreferenceHelper.getBoolean("isRemind", true)) {
            pauseForDialog();
        } else {
            request.run();
        }
    }

    final void isUseMobilePlay(boolean use) {
        // Once this is true, checkNetwork runs its requests at once, until it is set to false
        // again.
        mobilePlayAllowed = use;
    }

    /** A mid-roll holds the content. */
    final boolean isPlaybackBlocked() {
        return isMidAdPlaying();
    }

    /** Another definition was chosen: play it on from where the current one is. */
    final void onDefinitionChanging(int videoId) {
        isDefinitionChange = true;
        // The position is in milliseconds, so 95400 gives startTime 95 and a seek; anything under
        // 1000 gives 0 and no seek.
        startTime = player.getCurrentPosition() / 1000;
        needSeek = startTime > 0;
    }

    /** Plays currentSource (after a definition change). */
    final void playVideo(boolean resume, boolean directPlay) {
        loadPlayerUrl(resume, directPlay);
    }

    final void playOnLoadVad(boolean fullScreen) {
        // Stores the full-screen wish for the listeners that read pendingFullScreen, then starts
        // the ad from its front.
        pendingFullScreen = fullScreen;
        playAd(true);
    }

    final void playAfterAdFailed(boolean fullScreen) {
        pendingFullScreen = fullScreen;
        startNormalPlay(true);
    }

    /** The video this screen plays (the list rows mark it). */
    public int getCurrentVideoId() {
        return videoId;
    }

    final void updateAdProgress() {
        if (vastModel != null && adCountDown != null) {
            // Remaining ad time = the model's offset for the current media file minus the player's
            // position in seconds, e.g. offset 30 at 12 s shows 18.
            int offset = vastModel.getOffsetFromMode(vastModel.getFirstAd().currentMediaFile());
            int position = player.getCurrentPosition() / 1000;
            adCountDown.setDuration(offset - position);
        }
    }

    private void clearAdView() {
        // Clears the ad flag, takes the ad overlay out of the player when it is attached, and
        // shows the loading view so the content load that follows has something on screen.
        if (adPlaying) {
            adPlaying = false;
        }
        if (adView != null && player.indexOfChild(adView) != -1) {
            player.removeView(adView);
        }
        player.setLoadingViewVisibility(true);
        player.showLoadingView();
        // Any outstanding DeviceInfo request belongs to the ad that is being left, so it is
        // cancelled and the id reset to 0.
        if (pendingRequestId != 0) {
            DeviceInfo.cancelRequest(pendingRequestId);
            pendingRequestId = 0;
        }
    }

    private void initCommentPanel() {
        // Needs commentFragment and detailFragment, so it must run after initTabs, as onCreate
        // does.
        commentFragment.setHeaderView(commentPanelContent);
        downloadFragment = DownloadPanelFragment.newInstance();
        detailFragment.setDownloadController(downloadFragment);
        // The download panel fragment is shared: detailFragment drives it through
        // setDownloadController, and onKeyDown and onDestroy read downloadFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.player_download, downloadFragment).commit();
        commentInput.setOnEditorActionListener(new CommentEditorActionListener2(this));
        commentInput.setOnTouchListener(new LoginTouchListener(this));
        // panelWrapper is only made below Honeycomb; on later versions it stays null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            panelWrapper = new ViewWrapper(commentPanelContent);
        }
    }

    private void sendPlayHistory() {
        // The broadcast carries the current position and the full length, both in seconds; onPause
        // sends it only while content (not an ad) is playing.
        if (videoDetail != null && videoDetail.data != null) {
            Intent intent = new Intent("com.rallerel.imgo.activity.action.IMGO_PLAY_HISTORY");
            intent.putExtra("videoId", videoDetail.data.videoId);
            intent.putExtra("position", player.getCurrentPosition() / 1000);
            intent.putExtra("endPosition", videoDetail.data.time);
            sendBroadcast(intent);
        }
    }

    private void reportAdExitStats() {
        // The reporter is created lazily, here or in collectTrackingIds.
        if (adReporter == null)
            adReporter = AdReporter.create(this);
        // Durations are whole seconds: an ad that started 12.7 s ago reports 12, and a
        // pageStartTime of 0 reports a page time of 0.
        pageDuration = pageStartTime == 0L ? 0
                : (int) ((System.currentTimeMillis() - pageStartTime) / 1000L);
        adDuration = (int) ((System.currentTimeMillis() - adStartTime) / 1000L);
        adReporter.reportAdExit(DeviceInfo.getDeviceId(), adPlayCounter, trackingCount,
                trackingIds, pageDuration, adDuration);
    }

    final void reportPlayEventClose() {
        // Needs the content (no ad), an open play event and a detail. At completion the event
        // closes at the full length; otherwise it closes at the current second, and a position of
        // 0 closes and posts nothing.
        if (!adPlaying && playEvent != null && videoDetail != null) {
            if (player.isCompletion()) {
                playEvent.close(videoDetail.data.time);
                Logger.logDebug("videoPlayEvent", "close completion" + videoDetail.data.time);
                StatisticsReporter.postPlayEvent(playEvent);
                if (playRecorder != null) {
                    playRecorder.onActChanged("stop");
                    Logger.logDebug("playtrack", "ACT_STOP completion");
                    // Clearing the recorder means it sends "stop" only once; initTrackInfo makes a
                    // new one for the next load.
                    playRecorder = null;
                }
            } else if (player.getCurrentPosition() != 0) {
                playEvent.close(player.getCurrentPosition() / 1000);
                Logger.logDebug("videoPlayEvent", "close not completion" + player.getCurrentPosition() / 1000);
                StatisticsReporter.postPlayEvent(playEvent);
                if (playRecorder != null) {
                    playRecorder.onActChanged("stop");
                    Logger.logDebug("playtrack", "ACT_STOP not completion");
                    playRecorder = null;
                }
            }
        }
    }

    final void savePlayRecord() {
        // Guests only: logged-in users are tracked by the server heartbeat in sendHeartBeat
        // instead.
        if (!adPlaying && videoDetail != null && !DeviceInfo.isLoggedIn()) {
            PlayRecord playRecord = new PlayRecord();
            playRecord.time = videoDetail.data.time;
            playRecord.createTime = System.currentTimeMillis();
            playRecord.title = videoDetail.data.videoName;
            playRecord.videoId = videoId;
            playRecord.image = videoDetail.data.imageUrl;
            // At position 0 without completion watchTime is left as PlayRecord's default.
            if (player.isCompletion()) {
                playRecord.watchTime = videoDetail.data.time;
            } else if (player.getCurrentPosition() != 0) {
                playRecord.watchTime = player.getCurrentPosition() / 1000;
            }
            HistoryManager.addPlayRecord(playRecord);
        }
    }

    final void sendHeartBeat() {
        // The logged-in counterpart of savePlayRecord: playTime is the full length at completion,
        // else the current second, and isEnd is 1 only at completion. The answer is not handled
        // (null callback).
        if (!adPlaying && videoDetail != null && DeviceInfo.isLoggedIn()) {
            RequestParamsBuilder builder = new RequestParamsBuilder();
            builder.put("videoId", videoId);
            Logger.logDebug("heartBeat", "" + videoId);

            int time;
            if (player.isCompletion()) {
                time = videoDetail.data.time;
            } else {
                time = player.getCurrentPosition() / 1000;
            }
            Logger.logDebug("heartBeat", "time:" + time);
            builder.put("playTime", time);

            int isEnd = 0;
            if (player.isCompletion()) {
                isEnd = 1;
            }
            Logger.logDebug("heartBeat", "isEnd:" + isEnd);
            builder.put("isEnd", isEnd);

            HttpDispatcher.request("/user/heartbeat", builder.addCommonParams(), EmptyEntity.class, null);
        }
    }

    private void requestUrlWithFallback() {
        // Runs only with P2P on and an auth answer; the source of the preferred definition is
        // requested and PlayerUrlFallbackHandler takes the response.
        if (videoAuth != null && p2pHolder != null) {
            List<VideoUrlInfo> videoSources = videoAuth.videoSources;
            VideoUrlInfo urlInfo = DeviceInfo.findSource(DeviceInfo.getPreferredDefinition(), videoSources);
            if (urlInfo != null) {
                HttpRequest.get(urlInfo.url + urlSuffix, new PlayerUrlFallbackHandler(this));
            }
        }
    }

    private void tryShowMidAd() {
        // Mid-roll ads need API 14 and an ARMv7a CPU; startNormalPlay calls this only for users
        // who are not VIP.
        if (isMidAdSupported()) {
            if (vastModel != null && vastModel.hasTimedAds() && vastPlayer != null) {
                // An older manager is destroyed before a new one is bound, so only one ever drives
                // the player and the ad view.
                if (midAdManager != null) {
                    midAdManager.onDestroy();
                    midAdManager = null;
                }
                midAdManager = new MidAdManager(this, vastPlayer, vastModel);
                midAdManager.setCallback(midAdCallback);
                midAdManager.setPreTime(vastModel.getMidRollPreTime());
                midAdManager.bind(player, adView);
                midAdManager.setUrlResolver(p2pHolder);
                midAdManager.start();
            }
            // If the new manager is already in a mid-roll, the content is held at once.
            if (isMidAdPlaying()) {
                player.pause();
            }
        }
    }

    private void releaseMidAd() {
        if (isMidAdSupported() && midAdManager != null) {
            // The show is reported before the manager is destroyed, so the report can still read
            // its state.
            midAdManager.reportShow();
            midAdManager.onDestroy();
            midAdManager = null;
        }
    }

    private boolean isMidAdSupported() {
        return BuildHelper.isApi14_IceCreamSandwichOrLater() && BuildHelper.supportARMv7a();
    }

    final boolean isMidAdPlaying() {
        return midAdManager != null && midAdManager.isAdPlaying();
    }

    final void reportAdShow() {
        if (vastModel != null && vastModel.getLinearAds() != null
                && vastModel.getLinearAds().size() > 0) {
            // Sent only when the model has at least one linear ad, with the ad count and how many
            // ad files were started.
            StatsEvents.trackVvAll(this, "FAD", vastModel.getLinearAds().size(), adPlayCounter);
        }
    }

    private void reportAdComplete() {
        if (vastModel != null && vastModel.getLinearAds() != null
                && vastModel.getLinearAds().size() > 0) {
            // The play count is reported as at least 1, even if no ad file was started.
            StatsEvents.trackQuit(this, "FAD", vastModel.getLinearAds().size(), adPlayCounter > 0 ? adPlayCounter : 1);
        }
    }

    String extractJson(String content) {
        // The greedy ".+" parts match from the first {"status" up to the last "} after
        // "isothercdn", so any text around the JSON object is removed.
        String pattern = "\\{\"status\".+\"info\".+\"isothercdn\".+\"\\}";
        Matcher matcher = Pattern.compile(pattern).matcher(content);

        if (matcher.find()) {
            return matcher.group();
        }
        // With no match the content is returned unchanged, so the caller parses the whole body.
        return content;
    }

    // marks with p2pinfo=2 when the url that is played differs from the requested one
    private String appendP2pInfo(final String newUrl, final String oldUrl) {
        // Equal URLs give newUrl + "?p2pinfo=0". A null oldUrl throws in equals, which is caught
        // and leaves the 0 mark.
        String suffix = "?p2pinfo=0";

        try {
            boolean p2pFlag = !oldUrl.equals(newUrl);
            if (p2pFlag)
                suffix = "?p2pinfo=2";
        } catch (Exception e) {
        }

        return newUrl + suffix;
    }

    final void setTopMargin(int flag) {
        // Flag 0 puts the tip 60 dp above the bottom of the inline player; any other flag puts it
        // 60 dp above the bottom of the screen (full screen).
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toNextVideoTip.getLayoutParams();
        if (flag == 0) {
            params.topMargin = player.getLayoutParams().height - ScreenUtil.dp2px(60.0F);
        } else {
            params.topMargin = ScreenUtil.getScreenHeight() - ScreenUtil.dp2px(60.0F);
        }
        toNextVideoTip.setLayoutParams(params);
    }

    void startErrorPage(int code, int videoId) {
        // The error code and "vod" are always sent; the video id only when it is not 0. An OK
        // result reloads the video in onActivityResult.
        String url = ServerUrls.apiHost + "/mobile/playerror";
        RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.put("code", code);
        builder.put("videoType", "vod");
        if (videoId != 0)
            builder.put("videoId", videoId);
        url += "?" + builder.addCommonParams().toString();
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivityForResult(intent, REQUEST_VIP_PAY);
    }

    void startPayWeb(int videoId, String iapType, String url) {
        // The parameters are added after a "?", so url is expected to carry no query of its own.
        RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.put("iapType", iapType);
        if (videoId != 0)
            builder.put("videoId", videoId);
        url += "?" + builder.addCommonParams().toString();
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivityForResult(intent, REQUEST_VIP_PAY);
    }

    void loadVideo(int videoId, boolean resume) {
        // Order matters: a fresh play-track recorder ("md") comes first, the old heartbeat stops
        // and any mid-roll is released before the new source request. VideoAuthCallback receives
        // the answer along with the resume flag.
        videoLoading = true;
        initTrackInfo(videoId);
        if (heartBeat != null) {
            heartBeat.stop();
        }
        releaseMidAd();
        final RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.put("videoId", videoId);
        Logger.logDebug("playtrack", "videoId:" + videoId);
        Logger.writeLog("device info:" + DeviceInfo.getDeviceInfo());
        HttpDispatcher.request("/v3/video/getSource",
                builder.addCommonParams(), PlayerVideoAuth.class,
                new VideoAuthCallback(this, videoId, resume));
    }

    public static void launch(Context context, int videoId) {
        // Without any connection only a toast is shown and nothing is started.
        if (!NetworkUtils.hasAnyConnectedNetwork()) {
            ToastUtils.showLongToast(R.string.network_not_connected);
            return;
        }
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    public static void launchAt(Context context, int videoId, int time) {
        if (!NetworkUtils.hasAnyConnectedNetwork()) {
            ToastUtils.showLongToast(R.string.network_not_connected);
            return;
        }
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("videoId", videoId);
        // The time is in seconds; parseIntent reads it as startTime and uses it to decide whether
        // to seek.
        intent.putExtra("time", time);
        context.startActivity(intent);
    }

    private void startVodTracking(String videoUrl, String videoTitle, String videoIdText, String typeName) {
        Logger.logInfo("vodtracker", "====start  player======");
        // A tracker still running from the previous load is ended first, so only one reports at a
        // time.
        if (vodTracker != null) {
            Logger.logInfo("vodtracker", "====endPlay==");
            vodTracker.end();
        }
        PlaybackInfo playbackInfo = new PlaybackInfo(videoIdText);
        playbackInfo.name = videoTitle;
        // replayPending is consumed here: only the first tracker after it is set gets the replay
        // tag.
        if (replayPending) {
            playbackInfo.tag = "重播";
            replayPending = false;
        } else {
            playbackInfo.tag = "";
        }
        playbackInfo.url = videoUrl;
        // The CDN field is the URL's host, from extractHost.
        playbackInfo.cdn = extractHost(videoUrl);
        Logger.logInfo("vodurl", "video url:" + videoUrl);
        playbackInfo.webChannel = typeName + "////" + videoTitle;
        playbackInfo.reportField1 = "ImgoTV_Android";
        playbackInfo.reportField2 = "ImgoTV_Android_" + DeviceInfo.getUniqueId();
        playbackInfo.reportField3 = NetworkUtils.getCurrentNetworkName();
        // PlayerPositionProvider gives the tracker the player's position; without a tracker,
        // trackingStarted is not set here.
        vodTracker = videoTracker.createPositionTracker(playbackInfo, new PlayerPositionProvider(this));
        Logger.logInfo("vodtracker", "====newVodPlay");
        if (vodTracker != null) {
            vodTracker.startIfNotStarted();
            trackingStarted = true;
            Logger.logInfo("vodtracker", "====beginPerparing");
        }
    }

    final void playAd(boolean isFront) {
        // Without a connection the error view is shown and no ad or content starts.
        if (!NetworkUtils.hasAnyConnectedNetwork()) {
            player.addCustomView(errorView);
        } else {
            Linear linear = vastModel.getFirstAd();

            if (linear != null) {
                // Walks the ads: the current linear ad gives its next media file; when it has
                // none, getNextAd moves on. The first file found is played and the method returns.
                // When every ad is used up, the content starts.
                do {
                    MediaFile file = linear.nextMediaFile();
                    if (file != null) {
                        adPlaying = true;
                        ++adPlayCounter;
                        // The timeout falls back in steps: the ad's duration, then the model's
                        // creative network timeout, then 2000 ms. Duration 15 gives 15000; 0 and 0
                        // give 2000.
                        int timeout = linear.getDuration() * 1000;
                        Logger.logDebug(VideoPlayerActivity.class, "current ad timeout:" + timeout);
                        if (timeout <= 0) {
                            timeout = vastModel.getCreativeNetTimeout() * 1000;
                            Logger.logDebug(VideoPlayerActivity.class, "vast model timeout:" + timeout);
                            if (timeout <= 0) {
                                timeout = 2000;
                            }
                        }
                        Logger.logDebug(VideoPlayerActivity.class, "timeout:" + timeout);
                        player.setTimeout(2000, timeout);

                        this.adUrl = file.getValue();
                        String proxyUrl = this.adUrl;
                        // With P2P on, the player is given a local proxy URL for the ad, while
                        // adUrl keeps the original.
                        if (p2pHolder != null) {
                            proxyUrl = p2pHolder.getAdLocalUrl(this.adUrl);
                        }
                        Logger.logDebug("adproxy", "startPlayer adUrl :" + this.adUrl + ",proxyUrl:" + proxyUrl);
                        player.startPlayer("", this.adUrl, proxyUrl, null, isFront);

                        if (adSkipText != null) {
                            // The skip/click text is shown only for files that have
                            // click-throughs, and is hidden otherwise.
                            if (file.hasVideoClicks()) {
                                adSkipText.setVisibility(View.VISIBLE);
                                return;
                            }
                            adSkipText.setVisibility(View.GONE);
                        }
                        return;
                    }
                    linear = vastModel.getNextAd();
                } while (linear != null);

                startNormalPlay(isFront);
            } else {
                startNormalPlay(isFront);
            }
        }
    }

    final void startMainPlayer(boolean resume, String videoUrl, String playUrl, boolean directPlay, boolean isLocal) {
        // A retry can leave the error view attached; it is removed before the content starts.
        if (player.indexOfChild(errorView) != -1) {
            player.removeView(errorView);
        }
        player.setTimeout(PLAY_TIMEOUT_DEFAULT, PLAY_TIMEOUT_DIRECT);
        player.startPlayer(videoAuth.videoName, videoUrl, playUrl, String.valueOf(videoAuth.videoId), resume);
        this.directPlay = directPlay;

        // Direct plays and local files get no new play event or VodTracker; every start, including
        // those, sends a "load" report.
        if (!directPlay && !isLocal) {
            // isFirstBuffer is set for the buffer listener, and the event starts at the saved
            // breakpoint (startPlayEvent).
            playEvent = VideoPlayEvent.creatVPE(videoUrl, String.valueOf(videoAuth.videoId), String.valueOf(definition));
            isFirstBuffer = true;
            startPlayEvent(String.valueOf(videoId));
            // The tracker URL is marked p2pinfo=2 when the played URL (the P2P proxy) differs from
            // the source URL.
            startVodTracking(appendP2pInfo(videoUrl, playUrl), videoAuth.videoName,
                    String.valueOf(videoAuth.videoId), videoAuth.typeName);
        }
        reportLoad(videoUrl);
    }

    final void loadPlayerUrl(boolean resume, boolean directPlay) {
        Logger.writeLog("getPlayerUrl");
        if (toNextVideoTip.getVisibility() == View.VISIBLE) {
            toNextVideoTip.setVisibility(View.INVISIBLE);
        }
        if (qualityText != null) {
            qualityText.setText(currentSource.name);
        }
        // A downloaded file is used only if it exists, belongs to a video other than
        // downloadedVideoId, and the chosen definition matches the download quality setting
        // (default 1). The file path is then both the video URL and the play URL.
        localPath = DownloadManager.getFilePath(videoId);
        if (videoId != downloadedVideoId && localPath != null
                && definition == SharedPreferenceHelper.getInt2("qualitysetting_download", 1)) {
            Logger.writeLog("getPlayerUrl,localPath:" + localPath);
            startMainPlayer(resume, localPath, localPath, directPlay, true);
        } else if (currentSource.url != null && !currentSource.url.equals("")) {
            Logger.writeLog("getPlayerUrl,url:" + currentSource.url + urlSuffix);
            HttpRequest.get(currentSource.url + urlSuffix, new VideoUrlResponseHandler(this, resume, directPlay));
        } else {
            // With no URL at all the error view is shown and an error statistic with the code
            // "02.300001" is posted.
            ToastUtils.showToast(R.string.error_loading_url_empty);
            player.addCustomView(errorView);
            ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder();
            builder.addErrorCode("02.300001").addErrorDesc(getString(2131034451)).addErrorDetail("videoId", videoId)
                    .addErrorDetail("videoInfo", JSON.toJSONString(videoDetail.data));
            StatisticsReporter.postErrorStatistics(builder.build());
        }
    }

    private void initTrackInfo(int videoId) {
        Logger.logDebug("playpath", "initTrackInfo");
        // A new recorder is made for every load, and isFirstPlay is set again for the start
        // listener.
        playRecorder = PlayEventRecorder.create(getApplicationContext(), new PlaybackPositionSource(this));
        isFirstPlay = true;
        if (playRecorder != null) {
            playRecorder.getPublicData().setUid(DeviceInfo.getUserId());
            playRecorder.getPublicData().setVid(videoId);
            playRecorder.getPublicData().setLid("-");
            playRecorder.getPublicData().setBid("2.0.1");
            playRecorder.getPublicData().setPt(0);
            playRecorder.getPublicData().setTid("");
            playRecorder.getPublicData().setPver("arcsoft");
            // "md" is the first act of a load; reportLoad sends "load" once the player starts.
            playRecorder.onActChanged("md");
            Logger.logDebug("playtrack", "ACT_MD");
        }
    }

    final void consumeCoupon(int videoId, String url) {
        final RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.put("videoId", videoId);
        // OrderErrorCallback gets the video id and URL, so it can go on with the video or the pay
        // page.
        HttpDispatcher.request("/coupon/consume", builder.addCommonParams(), JsonEntity.class, new OrderErrorCallback(this, videoId, url));
    }

    final void showConfirmDialog(int code, String content, String iapType) {
        // Left button dismisses; the right one passes the code and iapType to
        // DialogConfirmClickListener.
        CommonAlertDialog dialog = new CommonAlertDialog(this);
        if (content != null)
            dialog.setContent(content);
        dialog.setLeftButton(2131034298, new DialogDismissClickListener(this, dialog));
        dialog.setRightButton(R.string.ip_dialog_confirm, new DialogConfirmClickListener(this, dialog, code, iapType));
    }

    void processVastAds(VastModel ads) {
        // Only with P2P on: the holder is given the linear ads, and a fallback URL is requested
        // only when there is at least one.
        if (ads != null && p2pHolder != null) {
            List<Linear> linearAds = ads.getLinearAds();
            p2pHolder.setAdList(linearAds);
            if (linearAds != null && linearAds.size() > 0) {
                requestUrlWithFallback();
            }
        }
    }

    private void startPlayEvent(String videoId) {
        BreakPointDao dao = PlayerUtil.createDao(this);
        // The DAO is closed as soon as the breakpoint is loaded.
        BreakPoint bp = PlayerUtil.loadBreakPoint(dao, String.valueOf(videoId));
        dao.close();
        if (playEvent != null) {
            if (bp != null) {
                // The breakpoint is in milliseconds; 125000 starts the event at 125 s. With no
                // breakpoint it starts at 0.
                playEvent.start(bp.getPos() / 1000);
                Logger.logDebug("videoPlayEvent", "start:" + bp.getPos() / 1000);
            } else {
                playEvent.start(0);
                Logger.logDebug("videoPlayEvent", "start:0");
            }
        }
    }

    final void startNormalPlay(boolean resume) {
        // Whatever ad state is left is cleared before the content is set up.
        clearAdView();
        List<VideoUrlInfo> sources = videoAuth.videoSources;
        // No sources: the error view and an error statistic, as in loadPlayerUrl; the detail may
        // still be missing, hence the null check.
        if (sources == null || sources.size() == 0) {
            ToastUtils.showToast(R.string.error_loading_url_empty);
            player.addCustomView(errorView);
            ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder();
            builder.addErrorCode("02.300001").addErrorDesc(getString(2131034451)).addErrorDetail("videoId", videoId)
                    .addErrorDetail("videoInfo", JSON.toJSONString(videoDetail != null ? videoDetail.data : null));
            StatisticsReporter.postErrorStatistics(builder.build());
        } else {
            // The preferred definition chooses currentSource, and populateDefinitions marks it in
            // the slide-out list before the URL is loaded.
            definition = DeviceInfo.getPreferredDefinition();
            currentSource = DeviceInfo.findSource(definition, sources);
            populateDefinitions();
            UserData.UserInfo user = DeviceInfo.getUserInfo();
            if (user == null || user.isVip != 1) {
                tryShowMidAd();
            }
            loadPlayerUrl(resume, false);
        }
    }

    // drops the scheme and returns the host part of the url
    private String extractHost(String videoUrl) {
        String videoUrl2 = videoUrl.substring(videoUrl.indexOf("://") + 3);
        int slash = videoUrl2.indexOf("/");
        return slash == -1 ? videoUrl2 : videoUrl2.substring(0, slash);
    }

    private void reportLoad(String url) {
        if (playRecorder != null) {
            // The URL field is cleared and the played URL goes into purl, along with the
            // definition and apValue.
            playRecorder.getPublicData().setUrl("");
            playRecorder.getPublicData().setPurl(url);
            playRecorder.getPublicData().setDef(definition);
            playRecorder.getPublicData().setAp(apValue);
            playRecorder.onActChanged("load");
            Logger.logDebug("playtrack", "ACT_LOAD");
            apValue = 0;
        }
    }

    private void parseIntent() {
        videoId = getIntent().getIntExtra("videoId", 0);
        startTime = getIntent().getIntExtra("time", 0);
        // needSeek is worked out from the extra only, before the URI is read.
        needSeek = startTime > 0;
        Uri uri = getIntent().getData();

        // The URI is read only when the extra gave no id. A decimal value is cut at its dot
        // ("123.0" gives 123); a value that still cannot be parsed is caught and logged, and the
        // fields keep what they had.
        if (videoId == 0 && uri != null) {
            try {
                String videoIdStr = uri.getQueryParameter("videoId");
                if (videoIdStr != null) {
                    int pos = videoIdStr.indexOf(".");
                    if (pos > 0) {
                        videoIdStr = videoIdStr.substring(0, pos);
                    }
                    videoId = Integer.valueOf(videoIdStr);
                }
                videoIdStr = uri.getQueryParameter("time");
                if (videoIdStr != null) {
                    int pos = videoIdStr.indexOf(".");
                    if (pos > 0) {
                        videoIdStr = videoIdStr.substring(0, pos);
                    }
                    startTime = Integer.valueOf(videoIdStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Without a video id the main screen is opened with no transition and this screen
        // finishes.
        if (videoId == 0) {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(0, 0);
            finish();
        }
    }

    final void showNextVideoTip() {
        Logger.writeLog("showToNextVideoNotify");
        // A tip that is already showing is left alone; it is shown only when the detail fragment
        // names a video, and is hidden after 5000 ms.
        if (toNextVideoTip.getVisibility() != View.VISIBLE) {
            String nextVideoName = detailFragment.getVideoName();
            if (nextVideoName != null) {
                toNextVideoTip.setText(getString(R.string.next_video) + nextVideoName);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_tip_left_to_right);
                animation.setAnimationListener(new ShowOnAnimationEndListener(this));
                toNextVideoTip.startAnimation(animation);
                handler.sendEmptyMessageDelayed(MSG_HIDE_NEXT_VIDEO_TIP, 5000L);
            }
        }
    }

    private void initPlayer() {
        // 16:9 of the screen width: 1080 px wide gives 607. It must be set before setTopMargin(0),
        // which reads this height.
        player.getLayoutParams().height = ScreenUtil.getScreenWidth() * 9 / 16;
        setTopMargin(0);
        errorView = View.inflate(this, R.layout.player_error, null);
        // The error view's fields are made here; refreshDetailViews and the auth and error
        // listeners fill them.
        nowPlayingText = (TextView) errorView.findViewById(R.id.player_error_now_playing);
        errorMessageText = (TextView) errorView.findViewById(R.id.player_error_message);
        firstActionButton = (Button) errorView.findViewById(R.id.player_error_first_action);
        secondActionButton = (Button) errorView.findViewById(R.id.player_error_second_action);
        loginTipText = (TextView) errorView.findViewById(R.id.player_error_login_tip);
        collectionImage = (ImageView) errorView.findViewById(R.id.player_error_collection);
        seekHintView = View.inflate(this, R.layout.layout_seek_hint, null);
        seekPositionText = (TextView) seekHintView.findViewById(R.id.seek_hint_position);
        seekDurationText = (TextView) seekHintView.findViewById(R.id.seek_hint_duration);
        errorView.findViewById(R.id.action_return).setOnClickListener(
                new ViewRemoveClickListener(this));
        PlayerUtil.setEnabled(true);
        player.setAutoFullScreen(false);
        player.setOnPreparedListener(new PlayerPreparedListener3(this));
        player.setOnCompletionListener(new PlayerCompletionListener(this));
        player.setOnSeekCompleteListener(new PlayerSeekListener(this));
        player.setOnFinishListener(new PlayerFinishListener(this));
        player.setOnErrorListener(new PlayerErrorListener3(this));
        // Both panels must exist before setControlPanel and initLockScreen, which use them; the
        // inline panel is the first one shown.
        initControlPanel();
        initFullScreenPanel();
        player.setControlPanel(controlPanel);
        initBufferingView();
        initPreparingView();
        initGestures();
        initLockScreen();
        initSlideOutPanel();
        initBufferingPanel();
        // The pause, start, buffer, progress and screen-size listeners each hold this activity and
        // drive its fields.
        player.setOnPauseListener(new PlayerControllerListener(this));
        player.setOnStartListener(new PlayStartListener(this));
        player.setOnBufferListener(new BufferStateListener2(this));
        player.setOnProgressChangeListener(new ProgressChangeListener(this));
        player.setOnScreenSizeChangedListener(new ScreenSizeListener(this));
    }

    private void initBufferingPanel() {
        bufferingPanel = View.inflate(this, R.layout.layout_buffering_panel, null);
        bufferingPercent = (TextView) bufferingPanel.findViewById(R.id.player_buffering_percent);
        bufferingText = (TextView) bufferingPanel.findViewById(R.id.player_download_text);
    }

    private void initSlideOutPanel() {
        slideOutPanel = View.inflate(this, R.layout.player_slide_out_panel, null);
        definitionContainer = (LinearLayout) slideOutPanel.findViewById(R.id.player_definition_container);
        slideOutPanel.setOnClickListener(new PanelSlideOutClickListener2(this));
        // The panel is added to the player but starts with clicks off; the slide-in listener is
        // what brings it up.
        slideOutPanel.setClickable(false);
        player.addCustomView(slideOutPanel);
    }

    private void initLockScreen() {
        final View lockScreen = View.inflate(this, R.layout.layout_lock_screen, null);
        fullScreenPanel.setLockScreenView(lockScreen);
        final ImageView lockScreenIcon = (ImageView) lockScreen.findViewById(R.id.player_lock_screen);
        lockScreenIcon.setOnClickListener(new LockScreenClickListener2(this, lockScreenIcon));
    }

    private void initGestures() {
        final View layout = View.inflate(this, R.layout.layout_gesture, null);
        final LinearLayout mInfoLayout = (LinearLayout) layout.findViewById(R.id.progress_info);
        final ImageView mInfoIcon = (ImageView) layout.findViewById(R.id.progress_icon);
        final VolumeGestureProgressBar mInfoProgress = (VolumeGestureProgressBar) layout.findViewById(R.id.progress_bar);
        player.addGestureView(layout);
        player.setProgressSlideGesture(true);
        // Volume and brightness get the ranges 0.5–1.0 and 0.0–0.5 of the gesture area, and share
        // the one info view inflated here.
        player.setOnVolumeChangingListener(new VolumeGestureListener2(this, mInfoProgress, mInfoIcon, mInfoLayout), 0.5f, 1.0f);
        player.setOnBrightnessChangingListener(new BrightnessGestureListener2(this, mInfoProgress, mInfoIcon, mInfoLayout), 0.0f, 0.5f);
        player.setOnDoubleClickListener(new DoubleClickPlayPauseListener(this));
    }

    @SuppressLint("NewApi")
    private void initPreparingView() {
        preparingView = View.inflate(this, R.layout.layout_player_preparing,
                null);
        preparingTitle = (TextView) preparingView
                .findViewById(R.id.player_preparing_title);
        preparingLogo = (ImageView) preparingView
                .findViewById(R.id.player_preparing_logo);
        preparingIcon = (ImageView) preparingView
                .findViewById(R.id.player_preparing_icon);
        // The logo and background bitmaps are only decoded above Honeycomb; on older versions the
        // layout's own images stay.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inDither = false;
            opt.inPurgeable = true;
            opt.inTempStorage = new byte[12 * 1024];
            InputStream logoStream = getResources().openRawResource(R.drawable.ic_loading_logo);
            Bitmap preparingLogoBitmap;
            try {
                preparingLogoBitmap = BitmapFactory.decodeStream(logoStream, null, opt);
            } finally {
                IOUtil.closeQuietly(logoStream);
            }
            preparingLogo.setImageBitmap(preparingLogoBitmap);
        }

        preparingBackground = (RelativeLayout) preparingView
                .findViewById(R.id.player_preparing_view);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            BitmapFactory.Options opt = new BitmapFactory.Options();

            opt.inPreferredConfig = Bitmap.Config.RGB_565;

            // The background is decoded at about a third of each side (the decoder may round this
            // to a power of two) in RGB_565 to save memory; the streams are closed in finally even
            // if decoding fails.
            opt.inSampleSize = 3;
            opt.inDither = false;
            opt.inPurgeable = true;
            opt.inTempStorage = new byte[12 * 1024];
            InputStream backgroundStream = getResources().openRawResource(R.drawable.preparing_next);
            Bitmap background;
            try {
                background = BitmapFactory.decodeStream(backgroundStream, null, opt);
            } finally {
                IOUtil.closeQuietly(backgroundStream);
            }
            // setBackground exists only from Jelly Bean; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                preparingBackground.setBackground(new BitmapDrawable(getResources(), background));
            } else {
                preparingBackground.setBackgroundDrawable(new BitmapDrawable(getResources(), background));
            }
        }
        retryButton = (Button) preparingView.findViewById(R.id.action_retry);
        cancelButton = (Button) preparingView.findViewById(R.id.action_cancel);
        preparingMessage = (TextView) preparingView
                .findViewById(R.id.player_preparing_message);
        preparingSubMessage = (TextView) preparingView
                .findViewById(R.id.player_preparing_sub_message);

        player.addPreparingView(preparingView);
    }

    private void initBufferingView() {
        final View view = View.inflate(this, R.layout.layout_buffering, null);
        final TextView speedText = (TextView) view.findViewById(R.id.player_buffering_speed);
        // BufferingPercentListener2 is given the speed text to update while the player buffers.
        player.addBufferingView(view, new BufferingPercentListener2(this, speedText));
    }

    private void initControlPanel() {
        View panelView = View.inflate(this, R.layout.layout_player_controller, null);
        controlPanel = new SimplePlayerControlPanel(this, panelView);
        portraitPlayIcon = (ImageView) panelView
                .findViewById(R.id.player_portrait_play);
        portraitPlayIcon.setOnTouchListener(new PauseTouchListener(this));
        controlPanel
                .setBaseFunctionView(R.id.player_current_duration,
                        R.id.player_total_duration, R.id.seekbar,
                        R.id.secondaryProgress, R.id.player_portrait_play);
        controlPanel.setFullScreenView(R.id.player_full_screen);
        // PlayIconStateListener reacts to the play/pause icon on the inline panel, and
        // FullScreenIconStateListener does the same in full screen.
        controlPanel.setPlayPauseIconClickingListener(new PlayIconStateListener(this));
    }

    private void initFullScreenPanel() {
        View panelView = View.inflate(this, R.layout.layout_player_fullscreen,
                null);
        fullScreenPanel = new SimplePlayerControlPanel(this, panelView);
        fullScreenPlayIcon = (ImageView) panelView
                .findViewById(R.id.player_landscape_play);
        qualityText = (TextView) panelView.findViewById(R.id.default_quality);
        panelView.findViewById(R.id.player_download_btn).setOnClickListener(new PanelSlideInClickListener(this));
        panelView.findViewById(R.id.player_share_btn).setOnClickListener(new ShareClickListener(this));
        panelView.findViewById(R.id.iv_back_full_screen).setOnClickListener(
                new FullScreenClickListener2(this));
        fullScreenPlayIcon.setOnTouchListener(new PlayerTouchListener(this));
        // The same seek bar ids are used in both layouts; the full-screen panel has its own
        // duration views and play icon.
        fullScreenPanel
                .setBaseFunctionView(2131362302,
                        2131362306, R.id.seekbar,
                        R.id.secondaryProgress, R.id.player_landscape_play);
        fullScreenPanel.setPlayPauseIconClickingListener(new FullScreenIconStateListener(this));
    }

    final void fadeOutView() {
        final View adView = findViewById(R.id.video_container);
        // The container fades from 1 to 0 over 300 ms, and ViewHideAnimationEnd hides it when the
        // fade ends.
        adView.startAnimation(AnimationFactory.fade(1.0F, 0.0F, 300L,
                new ViewHideAnimationEnd(this, adView)));
    }

    private void initTabs() {
        fragments = new ArrayList<>();
        detailFragment = VideoDetailFragment.newInstance();
        commentFragment = CommentFragment.newInstance();
        fragments.add(detailFragment);
        fragments.add(commentFragment);

        tabGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
        // (half the screen − indicator width) / 2: a 1080 px screen and a 200 px indicator give
        // 170.
        panelLeftMargin = (ScreenUtil.getScreenWidth() / 2 - tabIndicator.getLayoutParams().width) / 2;
        ((RelativeLayout.LayoutParams) tabIndicator.getLayoutParams()).leftMargin = panelLeftMargin;
        viewPager.setOnTouchListener(new TouchBlockListener(this));
        viewPager.setAdapter(new PlayerPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
        // The comment list starts with scrolling off; the tab and page listeners take care of
        // switching.
        commentFragment.setScrollEnabled(false);
        viewPager.setOnPageChangeListener(new PagerChangeListener(this));
    }

    final void submitComment() {
        String content = commentInput.getText().toString();

        // Fewer than two characters are rejected before any request is made.
        if (content.length() < 2) {
            ToastUtils.showToast(R.string.comment_too_short);
            return;
        }

        RequestParamsBuilder builder = new RequestParamsBuilder();
        // A non-zero commentId (set by onResult) makes the post a reply.
        if (commentId != 0) {
            builder.put("commentId", commentId);
        }
        if (videoDetail != null) {
            builder.put("videoId", videoId);
            builder.put("content", content);
            HttpDispatcher.post("/comment/write", builder.addCommonParams(),
                    EmptyEntity.class, new CommentCallback(this, content));
            // The keyboard and reply state are reset straight after the post is sent, without
            // waiting for CommentCallback.
            onFinish();
        } else {
            ToastUtils.showToast(R.string.video_info_loading);
        }
    }

    final void requestVastAd() {
        // While an ad is playing, the file just finished is taken off the countdown and the next
        // file is played. Otherwise a new VastPlayer requests the ads, VastAdListener gets the
        // answer, and the request time is kept for reportAdExitStats.
        if (adPlaying && vastModel != null && adCountDown != null) {
            adCountDown.reduce(vastModel.getFirstAd().currentMediaFile().getIndex());
            adSkipped = false;
            playAd(true);
        } else {
            VastAdListener listener = new VastAdListener(this);
            vastPlayer = new VastPlayer(this, listener);
            vastPlayer.reportPlayerEvent(4580, 102813, videoAuth.pcUrl, videoAuth.adParams);
            adRequested = true;
            adStartTime = System.currentTimeMillis();
        }
    }

    protected void playNext() {
        Logger.writeLog("playNext");
        if (!NetworkUtils.hasAnyConnectedNetwork()) {
            ToastUtils.showToast(2131034361);
        } else {
            // The detail fragment chooses what comes after the current video. With nothing next, a
            // finished video shows the error view (with the touch mask in full screen) and the
            // tracker is marked stopped; otherwise a toast.
            PlayerVideoList.Data nextData = detailFragment.findNextVideoData(videoId);
            if (nextData != null) {
                playVideo(nextData.videoId, nextData.name, detailFragment.resolveListType());
            } else if (player.isCompletion()) {
                player.addCustomView(errorView);
                if (player.isFullScreen()) {
                    touchMask.setVisibility(View.VISIBLE);
                }
                if (vodTracker != null) {
                    Logger.logInfo("vodtracker", "====:STOPPED");
                    vodTracker.updateState("stopped");
                }
            } else {
                ToastUtils.showToast(2131034371);
            }
        }
    }

    @Override
    public void onResult(int toggle, String resultData) {
        // Turns the input into a reply: it takes focus, the hint names the author, the soft
        // keyboard opens, and the toggle value becomes the commentId sent by submitComment.
        commentEditing = true;
        commentInput.setFocusable(true);
        commentInput.setFocusableInTouchMode(true);
        commentInput.requestFocus();
        commentInput.setHint(getString(R.string.reply_to) + resultData + ":");
        commentHint.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) commentInput.getContext()
                .getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentInput, 0);
        commentId = toggle;
        // Moves the input panel up by its height minus one pixel over 300 ms.
        ViewPropertyAnimator.animate(commentPanelContent).setDuration(300L).translationY(1 - commentPanelContent.getLayoutParams().height);
    }

    /**
     * Height of the screen below the inline player, where the video list panel opens.
     */
    public int getPlayerBottomHeight() {
        return ScreenUtil.getScreenHeight() - player.getLayoutParams().height;
    }

    public void playVideo(int videoId, String videoName, int type) {
        // Only a playing video is closed out first: guest record, play event, and the ad
        // statistics when an ad was playing.
        if (player.isPlaying()) {
            player.pause();
            savePlayRecord();
            reportPlayEventClose();
            if (adPlaying) {
                reportAdComplete();
                reportAdExitStats();
            }
        }
        // With P2P on, the holder is made once and started again for each video, then reset after
        // the new load is requested.
        if (AppConfig.p2pEnabled) {
            if (p2pHolder == null)
                p2pHolder = new P2pTaskHolder(this);
            p2pHolder.setEnabled(AppConfig.p2pEnabled);
            p2pHolder.onStart();
        }
        loadVideo(videoId, false);
        if (p2pHolder != null)
            p2pHolder.reset();
        clearAdView();
        // Only the last of quick successive choices survives: the earlier delayed message is
        // removed before the new one is sent.
        handler.removeMessages(MSG_PLAY_NEXT_VIDEO);

        Message message = Message.obtain();
        message.what = MSG_PLAY_NEXT_VIDEO;
        message.arg1 = videoId;
        handler.sendMessageDelayed(message, 1500L);

        preparingTitle.setText(getString(R.string.loading_video) + videoName);
        if (toNextVideoTip.getVisibility() == View.VISIBLE)
            toNextVideoTip.setVisibility(View.INVISIBLE);
        final RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.put("videoId", videoId);
        // The detail request runs next to the source request from loadVideo; VideoDetailCallback
        // gets the list type.
        HttpDispatcher.request("/v2/video/getVideoInfo",
                builder.addCommonParams(), PlayerVideoDetail.class,
                new VideoDetailCallback(this, type));
    }

    protected void collectTrackingIds(VastModel model) {
        if (model != null) {
            // Media file indexes are joined by commas and the trailing comma is cut: indexes 3, 5
            // and 7 give "3,5,7" and a count of 3.
            trackingIds = "";
            for (Linear linear : model.getLinearAds()) {
                List<MediaFile> medias = linear.getMediaFiles();
                for (MediaFile mediaFile : medias) {
                    trackingIds = trackingIds + mediaFile.getIndex() + ",";
                }
            }
            if (trackingIds.length() > 1) {
                trackingIds = trackingIds.substring(0, trackingIds.length() - 1);
                trackingCount = trackingIds.split(",").length;
            }
            // The ad request is reported only when there was at least one media file.
            if (trackingCount > 0) {
                if (adReporter == null)
                    adReporter = AdReporter.create(getApplicationContext());
                adReporter.reportAdRequest(DeviceInfo.getDeviceId());
            }
        }
    }

    public int getVideoId() {
        return videoId;
    }

    @Override
    public void onFinish() {
        // Only while a comment is being written and something has focus: hides the keyboard and
        // drops the reply target and hint.
        if (commentEditing && getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            commentEditing = false;
            commentId = 0;
            commentInput.setHint("");
            commentHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back while writing a comment ends the comment and is consumed, so the screen stays.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && commentEditing) {
            onFinish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        // The heartbeat goes offline and running is cleared before the mid-roll is released and
        // the screen finishes.
        if (heartBeat != null) {
            heartBeat.offline();
            running = false;
        }
        releaseMidAd();
        super.finish();
    }

    protected void populateDefinitions() {
        // Rebuilt from scratch each time; the entry whose definition equals currentSource's is
        // marked selected, and DefinitionClickListener gets its source.
        definitionContainer.removeAllViews();
        for (VideoUrlInfo source : videoAuth.videoSources) {
            TextView button = (TextView) View.inflate(this, R.layout.layout_definition, null);
            button.setText(source.name);
            if (source.definition == currentSource.definition) {
                button.setSelected(true);
            }
            button.setOnClickListener(new DefinitionClickListener(this, source, button));
            definitionContainer.addView(button);
        }
    }

    protected void initAdViews() {
        // The ad views are inflated once and kept; the countdown's duration and listener and the
        // mute icon are set again for each new model.
        if (adView == null || adCountDown == null) {
            adView = View.inflate(this, R.layout.layout_ad2, null);
            adCountDown = (CountDown) adView.findViewById(R.id.ad_count_down);
            adCountDown.setTextSize(ScreenUtil.px2sp(getResources().getDimensionPixelSize(R.dimen.ad_countdown_size)));
            adCountdownText = (TextView) adView.findViewById(R.id.ad_countdown_text);
            adCountdownText.setOnClickListener(new VipOnlyClickListener3(this));
            adMuteIcon = (ImageView) adView.findViewById(R.id.ad_mute_icon);
            if (DeviceInfo.isMuted())
                adMuteIcon.setImageResource(R.drawable.ic_mute);
            adMuteIcon.setOnClickListener(new MuteToggleClickListener(this));
            adSkipText = (TextView) adView.findViewById(R.id.ad_skip_text);
            adSkipText.setOnClickListener(new RefreshClickListener(this));
        }
        adCountDown.setDuration(vastModel.getTotalDuration());
        adCountDown.setListener(new ProgressTickListener(this));
        if (DeviceInfo.isMuted()) {
            adMuteIcon.setImageResource(R.drawable.ic_mute);
        } else {
            adMuteIcon.setImageResource(R.drawable.ic_unmute);
        }

        // Any earlier VastAdView is closed before a new one binds the current model.
        if (vastAdView != null) {
            vastAdView.close();
            vastAdView = null;
        }
        vastAdView = new VastAdView(this);
        vastAdView.setAdListener(new EmptyAdListener(this));
        vastAdView.bindAd(vastModel);
    }

    protected void pauseForDialog() {
        // dialogShown makes this run once. It saves and pauses the P2P tasks, remembers whether
        // the player was prepared, and pauses the mid-roll, the player and a running ad countdown.
        if (!dialogShown) {
            if (p2pHolder != null) {
                p2pHolder.saveTaskStatus();
                p2pHolder.pauseAll();
            }

            dialogShown = true;
            if (player.isPrepared()) {
                notPreparedOnPause = false;
            } else {
                notPreparedOnPause = true;
            }
            if (midAdManager != null)
                midAdManager.onPause();
            player.pause();
            if (adCountDown != null && adPlaying)
                adCountDown.pause();

            CommonAlertDialog dialog = new CommonAlertDialog(this);
            dialog.setContent(R.string.ip_dialog_message);
            // Cancel goes to DialogConfirmClickListener2 and continue to
            // DialogContinueClickListener.
            dialog.setLeftButton(R.string.ip_dialog_cancel, new DialogConfirmClickListener2(this, dialog));
            dialog.setRightButton(R.string.ip_dialog_continue, new DialogContinueClickListener(this, dialog));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results do anything, and both request codes take the same path.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN_PAY:
                case REQUEST_VIP_PAY: {
                    UserData.UserInfo user = DeviceInfo.getUserInfo();
                    // During a front ad: a non-VIP user changes nothing; a VIP user gets the ad
                    // stopped and the video reloaded below.
                    if (adPlaying) {
                        // back from the vip page while the ad is playing
                        if (user == null || user.isVip != 1) {
                            break;
                        }
                        player.pause();
                        adPlaying = false;
                    } else if (isMidAdPlaying()) {
                        if (user != null && user.isVip == 1) {
                            midAdManager.onDestroy();
                            player.play();
                            break;
                        }
                        midAdManager.onResume(pendingResume);
                        break;
                    }
                    // The video is reloaded, resuming, only once a detail with a non-zero id has
                    // arrived.
                    if (videoDetail != null && videoDetail.data != null && videoDetail.data.videoId != 0) {
                        loadVideo(videoId, true);
                        preparingBackground.setVisibility(View.GONE);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The profiling flags choose the playback rate setting: 0 for one profile, 2 for the
        // other, 1 by default.
        if (AppConfig.profileEnabled) {
            PlayerUtil.setPlaybackRate(0);
        } else if (AppConfig.imgoProfileEnabled) {
            PlayerUtil.setPlaybackRate(2);
        } else {
            PlayerUtil.setPlaybackRate(1);
        }

        getSwipeBackLayout().setEnableGesture(false);
        setContentView(R.layout.activity_video_player);
        // parseIntent must run before the first load, which uses videoId and startTime.
        parseIntent();

        player = (ImgoPlayer) findViewById(R.id.player);
        // A stored encode mode of 1 selects software decoding; any other value, including the
        // default 0, selects hardware.
        if (SharedPreferenceHelper.getInt2("play_encode_mode", 0) == 1) {
            player.setPlayerHardwareMode(false);
        } else {
            player.setPlayerHardwareMode(true);
        }
        player.setImgoPlayerDebug(AppConfig.debugEnabled);

        touchMask = findViewById(R.id.touch_mask);
        touchMask.setOnClickListener(new VideoPlayerBackListener(this));
        toNextVideoTip = (TextView) findViewById(R.id.player_next_tip);
        initPlayer();
        tabGroup = (RadioGroup) findViewById(R.id.detail_comment_rg);
        tabIndicator = findViewById(R.id.tab_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // normalLayout is the pager itself; fullScreenLayout is what is shown in its place in full
        // screen.
        normalLayout = viewPager;
        fullScreenLayout = findViewById(R.id.player_fullscreen_layout);
        tabDetail = (RadioButton) findViewById(R.id.tab_detail);
        tabComment = (RadioButton) findViewById(R.id.tab_comment);
        initTabs();

        commentPanelContent = (RelativeLayout) findViewById(R.id.player_input_container);
        commentInput = (EditText) findViewById(R.id.player_comment_input);
        commentHint = (TextView) findViewById(R.id.player_comment_hint);
        initCommentPanel();
        // The first load is started with an empty name and list type -1.
        playVideo(videoId, "", -1);
        videoTracker = VideoTracker.getInstance("GVD-XXXXXX", "GSD-XXXXXX", getApplicationContext());
        VideoTracker.setDeviceModel("Android_" + DeviceInfo.getDeviceModel());
        VideoTracker.setPlatform("android");
        VideoTracker.setAppVersion(DeviceInfo.getAppVersion());

        // The heartbeat is made after the first load request; loadVideo only stops it when it
        // exists.
        heartBeat = new HeartBeat();
        heartBeat.setListener(heartBeatListener);
        running = true;
    }

    @Override
    public void onDestroy() {
        // destroyed is set first, so callbacks that arrive during teardown can see it.
        destroyed = true;
        if (adCountDown != null) {
            adCountDown.setListener(null);
            adCountDown = null;
        }
        // All delayed messages and runnables are dropped before the player is cleaned up.
        handler.removeCallbacksAndMessages(null);
        player.cleanUp();
        if (pendingRequestId != 0) {
            DeviceInfo.cancelRequest(pendingRequestId);
        }
        // The tracker is ended only when no ad is playing.
        if (vodTracker != null && !adPlaying) {
            Logger.logInfo("vodtracker", "=====endPlay");
            vodTracker.end();
        }
        SharedPreferenceHelper.putString("tj_cur_status", "0");

        if (p2pHolder != null) {
            p2pHolder.release();
            p2pHolder = null;
        }
        if (heartBeat != null) {
            heartBeat.offline();
        }
        // Ad exit statistics go out if an ad was requested or playing; the completion report only
        // if one was playing.
        if (adPlaying || adRequested)
            reportAdExitStats();
        if (adPlaying) {
            reportAdComplete();
        }
        if (vastPlayer != null) {
            vastPlayer.clearListener();
        }
        if (vastAdView != null) {
            vastAdView.recycleBitmap();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (fragments != null)
            fragments.clear();
        // commitAllowingStateLoss is used because state may already be saved during destruction.
        getSupportFragmentManager().beginTransaction().remove(downloadFragment).commitAllowingStateLoss();
        viewPager.setAdapter(null);
        viewPager.setOnPageChangeListener(null);
        detailFragment = null;
        commentFragment = null;
        downloadFragment = null;
        super.onDestroy();
    }

    /**
     * Whether the page is shown at 0.95 scale; scalePlayActivity toggles it.
     */
    private boolean isScaleDown;

    /**
     * Scales the page down to 0.95 under VideoDownloadFragment's layout when it opens, and back
     * when it closes.
     */
    public void scalePlayActivity() {
        // Toggles between 0.95 and 1.0 over 200 ms, so open and close must alternate for the page
        // to end up at full size.
        float scale = isScaleDown ? 1.0f : 0.95f;
        ViewPropertyAnimator.animate(findViewById(android.R.id.content)).setDuration(200L).scaleX(scale).scaleY(scale);
        isScaleDown = !isScaleDown;
    }

    /**
     * Reports the play page's view again once the download layout over it closes.
     */
    public void sendPVsource() {
        PVSourceEvent.createEvent(ImgoApplication.getContext()).onVideoShow("59", String.valueOf(videoId), "", "",
                Constants.YF_OPEN, AppInfoUtil.getChannel(), AppInfoUtil.getUUId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in portrait closes an open download panel instead of leaving the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && downloadFragment.isShown() && !player.isFullScreen()) {
            downloadFragment.hidePanel();
            return true;
        }
        if (adMuteIcon != null) {
            // refresh the mute icon once the volume key has been handled
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // The mute icon is refreshed 10 ms later, after the volume key has taken effect.
                handler.postDelayed(new PlayStateIconRunnable(this), 10L);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The ad countdown is paused together with the ad; onResume restarts it.
        if (adPlaying && adCountDown != null) {
            adCountDown.pause();
        }

        if (p2pHolder != null) {
            p2pHolder.saveTaskStatus();
            p2pHolder.pauseAll();
        }

        Logger.logInfo("videoPlayEvent", "=====activity on onPause===");
        Logger.logDebug("VideoPlayerActivity", "onPause");
        MobclickAgent.onPageEnd("Player");

        if (player.isPlaying() && !adPlaying) {
            sendPlayHistory();
        }

        // Resume later if the video was playing, or if it was still preparing when the screen
        // paused.
        notPreparedOnPause = !player.isPrepared();
        shouldResume = player.isPlaying() || notPreparedOnPause;
        player.pause();
        player.unregisterRotationSensor();
        if (midAdManager != null) {
            midAdManager.onPause();
        }
        // The record or heartbeat is saved after the pause, so it holds the position where
        // playback stopped.
        savePlayRecord();
        sendHeartBeat();
        NetworkUtils.unregisterNetworkListener();
        if (vodTracker != null) {
            Logger.logInfo("vodtracker", "====:visibility false");
            vodTracker.setPaused(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.logInfo("videoPlayEvent", "=====activity on resume===");
        // The ad countdown restarts only once the player is prepared, so preparing time does not
        // count.
        if (adPlaying && vastModel != null && adCountDown != null && player.isPrepared()) {
            adCountDown.restart();
        }
        player.registerRotationSensor();
        if (p2pHolder != null) {
            p2pHolder.restoreTaskStatus();
        }
        MobclickAgent.onPageStart("Player");
        // pendingResume, set elsewhere, also makes playback resume here and is passed on to the
        // mid-roll manager.
        if (shouldResume || pendingResume) {
            player.play();
        }
        if (midAdManager != null) {
            midAdManager.onResume(pendingResume);
        }
        // The network listener is registered again each time, after onPause removed it.
        NetworkUtils.registerNetworkListener(new PlayerRemindListener(this));
        SharedPreferenceHelper.putString("tj_cur_status", "1");

        if (vodTracker != null) {
            Logger.logInfo("vodtracker", "====:visibility true");
            vodTracker.setPaused(true);
        }
        // When a reload is flagged and a URL was played before, a new recorder is made and a fresh
        // load is reported with that URL's info.
        if (needsReload && videoDetail != null && lastVideoUrl != null) {
            initTrackInfo(videoId);
            reportLoad(lastVideoUrl.info);
        }
    }

    @Override
    public void onStart() {
        Logger.writeLog("onStart");
        super.onStart();
        // checkSoUpdate runs only while soUpdateRequested is false.
        if (!soUpdateRequested) {
            checkSoUpdate();
        }
    }
}
