/*
 * Drives playback of a branching interactive video. The LayerController handles the views and
 * carries events, and a PositiveMutual player plays the media. Input arrives through handleEvent,
 * keyed by action id, and through the EventBus auth event. These set four readiness flags, and
 * checkStartPlay re-checks them after each one. When all hold and ads are done, a branch is picked
 * from the play record or the first branch, its URL is requested by event, and the returned source
 * list becomes the current source. On first frame the outgoing branches are prefetched and factor
 * updates go out. On completion, the recipe's global onEnd type picks what happens next. attach
 * must run before most methods, because they dereference the controller, and detach unregisters
 * and clears the loaded data.
 */
package com.velroZo.api.layer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.widget.IVideoView;
import com.velroZo.util.AppConfig;
import com.velroZo.api.DownloadManager2;
import com.velroZo.api.PlayerConfig;
import com.velroZo.api.model.DataLoader;
import com.velroZo.api.model.ErrorEvent;
import com.velroZo.api.model.LoadSourceRequest;
import com.velroZo.api.model.PlayData;
import com.velroZo.api.model.SourceItem;
import com.velroZo.api.layer.base.LayerCallback2;
import com.velroZo.api.layer.base.LayerResultCallback;
import com.velroZo.api.view.FreeView;
import com.velroZo.api.view.InteractVipView;
import com.velroZo.bean.Branch;
import com.velroZo.bean.Factor;
import com.velroZo.bean.GetSourceData;
import com.velroZo.bean.GlobalFactor;
import com.velroZo.bean.IconButtonViewData;
import com.velroZo.bean.InteractAuthEntry;
import com.velroZo.bean.InterativeVideoData;
import com.velroZo.bean.JsLocalPlayHistory;
import com.velroZo.bean.JsRecipeData;
import com.velroZo.bean.LocalPlayHistory;
import com.velroZo.bean.Overlay;
import com.velroZo.bean.RecipeData;
import com.velroZo.bean.Record;
import com.velroZo.bean.SourceEntry;
import com.velroZo.bean.StoryReportData;
import com.velroZo.bean.Timertrigger;
import com.velroZo.bean.Viewport;
import com.renvivel.action.ClickAction;
import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.TaskPollingManager;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.R;
import com.teltenix.cache.AdCache;
import com.teltenix.ads.api.AdContext;
import com.teltenix.ads.api.PositiveMutual;
import com.teltenix.net.AdNetManager;
import com.teltenix.net.NetworkUtil;
import com.teltenix.util.DeviceInfo;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as a layer and as the tick listener for the polling timer, and receives the player's
 * onBeforePlay/onAfterPlay callbacks through PositiveMutual.PlayCallback2.
 */
public class VideoLayer implements LayerCallback2, TaskPollingManager.TickListener, PositiveMutual.PlayCallback2 {
    /**
     * Also used as the log tag when start checks or factor reports throw.
     */
    public static final String LAYER_NAME = "videolayer";
    /**
     * Returned by getPlayerState when there is no player.
     */
    public static final int DEFAULT_STATE = 0;
    /**
     * Message posted 30 seconds after onBeforePlay; onAfterPlay and detach remove it, so it only
     * fires when buffering never finished.
     */
    private static final int BUFFERING_TIMEOUT_MSG = 100;
    /**
     * Set through setPlayIds and sent as the pid parameter by updateFactor and reportFactors; it
     * stays empty until set.
     */
    public String pid = "";
    public String clipId = "";
    /**
     * 鉴权数据获取完毕
     */
    private boolean dataAuthenticated;
    /**
     * 用户播放记录获取完毕
     */
    private boolean recordLoaded;
    /**
     * 广告播放完毕
     */
    private boolean adsComplete;
    /**
     * Guards applyFactorsOnce so factors from the play record are copied into the global factor
     * list at most once; detach does not clear it.
     */
    private boolean factorsApplied;
    /**
     * 播放地址
     */
    public PlayData videoData;
    /**
     * 播放配方数据
     */
    private InterativeVideoData interativeVideoData;
    /**
     * While true, the next non-empty source list from get_url_success becomes the current source
     * and goes through checkAds; while false, such lists are only preloaded. It is set true before
     * each branch URL request and cleared once a source is adopted or loaded.
     */
    public boolean autoPlay;
    /**
     * Last position sent by onTick; starting at -1 lets the first real position through the change
     * check.
     */
    private long lastPlayTime = -1;
    private PositiveMutual player;
    private DataLoader reporter;
    /**
     * Polling timer that drives onTick; it is started by every startPlay and cancelled in detach.
     */
    private TaskPollingManager progressTimer;
    /**
     * Branches and medias snapshot built on get_interative_success, used for story reports and
     * JsBranchInfo.
     */
    private RecipeData recipeData;
    /**
     * Recent and full branch paths; switchBranchInternal appends or cuts to a branch id, and the
     * reset methods rewind recent to the first branch.
     */
    private LocalPlayHistory localPlayHistory;
    /**
     * Raw record from player_record; the last entry of its recent list chooses the branch to
     * resume, and its factors seed the global list once.
     */
    public Record playRecord;
    private LayerHandler handler;
    private boolean isBuffering;
    /**
     * Set only in attach; most methods dereference it, so they must not run before attach.
     */
    private LayerController layerView;
    private FrameLayout frameLayout;
    private View bufferingView;
    /**
     * Turned on only by onSourceEntry for a preview entry and off in detach; isPreviewAllowed also
     * requires a non-VIP user.
     */
    private boolean previewEnabled;
    /**
     * Work deferred to the next first frame: 1 sends reportFactors from lastFromBranchId to
     * targetBranchId, 2 sends updateFactor for targetBranchId, and 0 means nothing is pending.
     * onVideoStart always resets it to 0.
     */
    private int pendingSwitchType;
    /**
     * Branch that was current when the switch was requested; paired with targetBranchId for the
     * deferred report.
     */
    private String lastFromBranchId;
    private String targetBranchId;

    /**
     * The player must already exist; the constructor registers with EventBus, so each instance
     * needs detach to unregister.
     */
    public VideoLayer(PositiveMutual player) {
        this.player = player;
        player.enableAccurateSeek();
        // Progress is polled rather than pushed; each tick reports the position to other layers
        // through onTick.
        progressTimer = new TaskPollingManager(50);
        progressTimer.setTickListener(this);
        adsComplete = false;
        reporter = new DataLoader();
        // Registration lets Event(AuthEvent) receive VIP auth results from the DataLoader on the
        // main thread.
        EventBus.getDefault().register(this);
        autoPlay = true;
        // A player pause is forwarded only to the control layer.
        player.setOnPauseListener(new IVideoView.OnPauseListener() {
            @Override
            public void onPause() {
                sendEvent(new ClickAction(""), "controllayer", null);
            }
        });
        player.setOnStartListener(new IVideoView.OnStartListener() {
            @Override
            public void onStart() {
                onPlayerStart();
            }
        });
        // Completion arguments are not used; all end-of-video logic lives in onVideoCompletion.
        player.setOnCompletionListener(new IVideoView.OnCompletionListener() {
            @Override
            public void onCompletion(int categroy, int data) {
                onVideoCompletion();
            }
        });
        // Applied on prepare so each new branch's viewport takes effect once its media is ready.
        player.setOnPreparedListener(new IVideoView.OnPreparedListener() {
            @Override
            public void onPrepared() {
                applyViewport();
            }
        });
        player.setOnFrameListener(new IVideoView.OnFrameListener() {
            @Override
            public void onVFrameClockCome(MgtvPlayerListener.FrameClock clock) {
                handleFrameClock(clock);
            }
        });
        player.setPlayCallback(this);
        // Created on the main looper so the buffering timeout runs on the UI thread alongside the
        // view changes it makes.
        handler = new LayerHandler(Looper.getMainLooper(), this);
    }

    /**
     * Uses only the first viewport of the current branch. For example, a viewport of (10, 20, 90,
     * 80) is passed through as is; without one the full rect 0, 0, 100, 100 is used.
     */
    private void applyViewport() {
        if (videoData != null && videoData.currentBranch != null
          && videoData.currentBranch.viewports != null
          && videoData.currentBranch.viewports.size() > 0) {
            Viewport viewport = videoData.currentBranch.viewports.get(0);
            player.setDisplayRect(viewport.x1, viewport.y1, viewport.x2, viewport.y2);
        } else {
            player.setDisplayRect(0, 0, 100, 100);
        }
    }

    /**
     * Lets the play data update itself before the start is broadcast to all layers (null target).
     */
    private void onPlayerStart() {
        if (videoData != null) {
            videoData.onRestart();
        }
        sendEvent(new ClickAction(""), null, null);
    }

    public void setPlayIds(String pid, String clipId) {
        this.pid = pid;
        this.clipId = clipId;
    }

    /**
     * Only frame clocks of type 1 are forwarded, with their tTimeMs, to the overlay layer; others
     * are dropped.
     */
    private void handleFrameClock(MgtvPlayerListener.FrameClock clock) {
        if (clock != null && clock.clock_type == 1) {
            sendEvent(new ClickAction("", clock.tTimeMs), "overlaylayer", null);
        }
    }

    /**
     * Null when there is no play data or current source.
     */
    public String getVid() {
        return videoData != null && videoData.getCurrentSource() != null ? videoData.getCurrentSource().vid : null;
    }

    /**
     * Shows the buffering view and arms the 30 × 1000 = 30000 ms timeout; onAfterPlay disarms it.
     */
    @Override
    public void onBeforePlay() {
        showBufferingView();
        isBuffering = true;
        handler.sendEmptyMessageDelayed(BUFFERING_TIMEOUT_MSG, 30 * 1000);
    }

    /**
     * 缓冲超时仍未开始播放时，停止播放并报错
     */
    private void onAuthErrorTimeout() {
        // The flag check makes a timeout that fires after onAfterPlay, startPlay or the timeout
        // itself cleared the flag do nothing. Otherwise the player is stopped and the controller
        // gets error 6.
        if (isBuffering) {
            isBuffering = false;
            stopPlayer();
            layerView.onError(new ErrorEvent(6, 0, "auth error"));
        }
    }

    /**
     * Called once playback is under way; removing the message keeps an earlier timeout from
     * stopping a player that did start.
     */
    @Override
    public void onAfterPlay() {
        hideBufferingView();
        isBuffering = false;
        handler.removeMessages(BUFFERING_TIMEOUT_MSG);
    }

    private void showBufferingView() {
        ViewUtils2.setVisibility(bufferingView, View.VISIBLE);
    }

    private void hideBufferingView() {
        ViewUtils2.setVisibility(bufferingView, View.GONE);
    }

    /**
     * Linear search by exact id; returns null when the recipe or its branch list is missing or
     * empty, or when no id matches. Each branch must have a non-null id.
     */
    private Branch findBranch(String id) {
        if (interativeVideoData != null && interativeVideoData.branches != null
          && interativeVideoData.branches.size() > 0) {
            for (Branch branch : interativeVideoData.branches) {
                if (branch.id.equals(id)) {
                    return branch;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Follows the current branch's defaultOut. For example, current branch "a" with defaultOut "b"
     * gives branch b; no defaultOut, or an unknown id, gives null.
     */
    private Branch findDefaultBranch() {
        if (videoData != null && videoData.getCurrentSource() != null && videoData.getCurrentSource().branchId != null
          && interativeVideoData != null && interativeVideoData.branches != null
          && interativeVideoData.branches.size() > 0) {
            Branch local = findBranch(videoData.getCurrentSource().branchId);
            if (local != null && !TextUtils.isEmpty(local.defaultOut)) {
                return findBranch(local.defaultOut);
            }
        }
        return null;
    }

    /**
     * False until play data exists and reports itself ready.
     */
    public boolean isVideoReady() {
        return videoData != null && videoData.isReady();
    }

    /**
     * True only when the recipe declares a VIP block with a non-empty payTarget; this, with
     * isPreviewAllowed, decides whether VIP views replace normal flow.
     */
    public boolean isVipPayable() {
        return interativeVideoData != null
          && interativeVideoData.global != null
          && interativeVideoData.global.VIP != null
          && !TextUtils.isEmpty(interativeVideoData.global.VIP.payTarget);
    }

    /**
     * Runs from the player's completion listener. If the controller intercepts completion, nothing
     * else happens.
     */
    private void onVideoCompletion() {
        if (layerView.isCompletionIntercepted() == true) {
            return;
        }
        // The controller is notified before any branch decision is made.
        layerView.notifyAction(3, 0, 107);
        Branch defaultBranch = findDefaultBranch();
        // Passing false appends to history and sets pendingSwitchType 1, so reaching the default
        // branch sends reportFactors on its first frame.
        if (defaultBranch != null) {
            switchBranch(defaultBranch.id, false);
        } else {
            if (videoData != null) {
                // Reached only when the current branch has no valid default exit.
                videoData.onComplete();
            }
            if (interativeVideoData != null
              && interativeVideoData.global != null
              && interativeVideoData.global.onEnd != null) {
                // Type 1: either auto-restart or show the story line or back flow, depending on
                // the controller.
                if (interativeVideoData.global.onEnd.type == 1) {
                    if (layerView.isAutoRestart() == true) {
                        // Rewinds history and factors to the first branch before the restart is
                        // announced or the VIP view appears.
                        resetStoryBranch();
                        // A previewing non-VIP user with a pay target sees the VIP view instead of
                        // continuing; the same rule repeats in each branch below.
                        if (layerView.isPreviewAllowed() && isVipPayable()) {
                            layerView.showVipView(InteractVipView.InteractVipType.SwitchVideo,
                              interativeVideoData.global.VIP, null);
                        } else {
                            sendEvent(new ClickAction(""), null, null);
                        }
                    } else {
                        // Without auto-restart, a visible story-line button opens the story line.
                        // Otherwise the video restarts from the first branch.
                        if (interativeVideoData != null
                          && interativeVideoData.controlPanel != null
                          && interativeVideoData.controlPanel.storyLineButton != null
                          && interativeVideoData.controlPanel.storyLineButton.show == 1) {
                            if (layerView.isPreviewAllowed() && isVipPayable()) {
                                layerView.showVipView(InteractVipView.InteractVipType.PopStoryLine,
                                  interativeVideoData.global.VIP, null);
                            } else {
                                layerView.showStoryLine();
                            }
                            resetStoryBranch();
                        } else {
                            if (layerView.isPreviewAllowed() && isVipPayable()) {
                                layerView.showVipView(InteractVipView.InteractVipType.BackButtonClick,
                                  interativeVideoData.global.VIP, null);
                            } else {
                                resetToStart();
                            }
                        }
                    }
                } else
                    if (interativeVideoData.global.onEnd.type == 2) {
                        // Type 2 follows the same story-line or restart choice as type 1 without
                        // auto-restart.
                        if (interativeVideoData != null
                          && interativeVideoData.controlPanel != null
                          && interativeVideoData.controlPanel.storyLineButton != null
                          && interativeVideoData.controlPanel.storyLineButton.show == 1) {
                            if (layerView.isPreviewAllowed() && isVipPayable()) {
                                layerView.showVipView(InteractVipView.InteractVipType.PopStoryLine,
                                  interativeVideoData.global.VIP, null);
                            } else {
                                layerView.showStoryLine();
                            }
                            resetStoryBranch();
                        } else {
                            if (layerView.isPreviewAllowed() && isVipPayable()) {
                                layerView.showVipView(InteractVipView.InteractVipType.BackButtonClick,
                                  interativeVideoData.global.VIP, null);
                            } else {
                                resetToStart();
                            }
                        }
                    } else
                        if (interativeVideoData.global.onEnd.type == 3) {
                            // Type 3 passes the onEnd target to the overlay layer and leaves
                            // history and position unchanged.
                            sendEvent(new ClickAction("", interativeVideoData.global.onEnd.target), "overlaylayer", null);
                        } else
                            if (interativeVideoData.global.onEnd.type == 4) {
                                // Type 4 rewinds both history and playback, then broadcasts the
                                // onEnd target to all layers; other type values do nothing more.
                                resetStoryBranch();
                                resetToStart();
                                sendEvent(new ClickAction("", interativeVideoData.global.onEnd.target), null, null);
                            }
            } else {
                // Without an onEnd entry, the story-line or restart choice of type 2 applies.
                if (interativeVideoData != null
                  && interativeVideoData.controlPanel != null
                  && interativeVideoData.controlPanel.storyLineButton != null
                  && interativeVideoData.controlPanel.storyLineButton.show == 1) {
                    if (layerView.isPreviewAllowed() && isVipPayable()) {
                        layerView.showVipView(InteractVipView.InteractVipType.PopStoryLine,
                          interativeVideoData.global.VIP, null);
                    } else {
                        layerView.showStoryLine();
                    }
                    resetStoryBranch();
                } else {
                    if (layerView.isPreviewAllowed() && isVipPayable()) {
                        layerView.showVipView(InteractVipView.InteractVipType.BackButtonClick,
                          interativeVideoData.global.VIP, null);
                    } else {
                        resetToStart();
                    }
                }
            }
        }
    }

    /**
     * Cancels outstanding DataLoader work; the instance stays usable.
     */
    public void cancelDataLoad() {
        if (reporter != null) {
            reporter.cancel();
        }
    }

    /**
     * Broadcasts the reset, then moves to the first branch as a cut. A source already in the list
     * is made current but not loaded; otherwise its URL is requested.
     */
    public void resetToStart() {
        sendEvent(new ClickAction(""), null, null);
        resetBranch(false);
    }

    /**
     * Only sets when the player should deliver a frame clock; it does not move playback.
     */
    public void seekPosition(long pos) {
        if (player != null) {
            player.setFrameClockNotifyMs(pos);
        }
    }

    /**
     * Requires loaded recipe data.
     */
    public String getMediaUrl(String mediaId) {
        return AppConfig.getMediaUrl(mediaId, interativeVideoData.medias);
    }

    /**
     * Returns "" when the recipe names no pub file; otherwise the cached string stored under that
     * name.
     */
    public String getPubFileContent() {
        return TextUtils.isEmpty(interativeVideoData.global.pubFile) ? "" :
          AdCache.getInstance().getAsString(interativeVideoData.global.pubFile);
    }

    /**
     * Any missing piece counts as not first, so the method returns true until the current branch
     * is known to be the first branch.
     */
    public boolean isNotFirstBranch() {
        return videoData == null || videoData.getCurrentSource() == null || videoData.getCurrentSource().branchId == null
          || interativeVideoData == null || interativeVideoData.branches == null
          || !videoData.getCurrentSource().branchId.equals(interativeVideoData.branches.get(0).id);
    }

    public boolean isPlayerPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    /**
     * -1 here, and in getCurrentTime, stands for no player.
     */
    public long getDuration() {
        return player != null ? player.getDuration() : -1;
    }

    public long getCurrentTime() {
        return player != null ? player.getCurrentPosition() : -1;
    }

    public int getPlayerState() {
        return player != null ? player.getPlaybackState() : DEFAULT_STATE;
    }

    /**
     * Returns "" when there is no play data, no definition list, or the index is past its end.
     */
    public String getDefinitionName(int i) {
        return videoData != null && videoData.definitionList != null
          && i < videoData.definitionList.size() ? videoData.definitionList.get(i).name : "";
    }

    /**
     * Replays the current source's cache URL after emptying the source list. Without a cache URL
     * only the loading view is shown.
     */
    @Deprecated
    public void changeToTargetDefinition(int index) {
        layerView.showLoading();
        if (videoData != null && !TextUtils.isEmpty(videoData.getCurrentSource().cacheUrl)) {
            clearSourceList();
            playUrl(videoData.getCurrentSource().cacheUrl);
        }
    }

    /**
     * Requires play data. A fresh list replaces the cleared one, so code still holding the old
     * list sees it empty.
     */
    public void clearSourceList() {
        if (videoData.sourceList != null) {
            videoData.sourceList.clear();
            videoData.sourceList = new ArrayList<>();
        }
    }

    /**
     * Goes through startPlay's resume check rather than the start check.
     */
    private void playUrl(String url) {
        startPlay(url, true);
    }

    /**
     * Path for loading a URL. Buffering is reset, the path is set, the global speed is applied,
     * progress polling starts, and the current source is broadcast. Playback begins only if the
     * controller allows it; showdialog picks canResumePlay over canStartPlay.
     */
    private void startPlay(String url, boolean showdialog) {
        isBuffering = false;
        hideBufferingView();
        player.setVideoPathWithCache(url);
        // -1 leaves the player's own speed unchanged.
        if (PlayerConfig.playbackSpeed != -1) {
            player.setPlaybackSpeed(PlayerConfig.playbackSpeed);
        }
        if (progressTimer != null) {
            progressTimer.start();
        }
        if (interativeVideoData != null && videoData != null) {
            // Sent only once both the recipe and play data exist.
            sendEvent(new ClickAction("", videoData.getCurrentSource()), null, null);
        }
        if (showdialog) {
            if (layerView.canResumePlay(false) == true) {
                showVipOrFreeDialog();
            }
        } else {
            if (layerView.canStartPlay(false) == true) {
                showVipOrFreeDialog();
            }
        }
    }

    /**
     * Needs a non-null viewport; coordinates go to the player unchanged.
     */
    public void setViewport(Viewport viewport) {
        if (player != null) {
            player.setDisplayRect(viewport.x1, viewport.y1, viewport.x2, viewport.y2);
        }
    }

    /**
     * Starts playback with a checker. When the player invokes the checker, the free view is shown,
     * and choosing mobile play there starts playback again with no checker.
     */
    private void showVipOrFreeDialog() {
        if (player != null) {
            player.startPlayback(layerView.getActivity(), new PositiveMutual.StartChecker() {
                @Override
                public void startCheck() {
                    showFreeView(new FreeView.PlayListener() {
                        @Override
                        public void onMobilePlay() {
                            player.startPlayback(layerView.getActivity(), null);
                        }
                    });
                }
            });
        }
    }

    /**
     * Code 10022 with isPreview 1 builds a PlayData with the entry's ad params, definitions and
     * name, broadcasts it, and turns on preview. Code 10022 without preview goes to the
     * controller. Any other code, or a null entry, raises error 1.
     */
    public void onSourceEntry(SourceEntry dataEntry) {
        if (dataEntry != null && dataEntry.code == 10022) {
            if (dataEntry.data != null && dataEntry.data.isPreview == 1) {
                PlayData playData = new PlayData();
                if (dataEntry != null && dataEntry.data != null) {
                    playData.sourceEntry = dataEntry;
                    playData.adParams = dataEntry.data.adParams;
                    playData.definitionList = dataEntry.data.definitionList;
                    playData.videoName = dataEntry.data.videoName;
                }
                layerView.sendEvent(new ClickAction("", playData), null, null);
                setPreviewEnabled(true);
            } else {
                layerView.handleSourceEntry(dataEntry);
            }
        } else {
            layerView.onError(new ErrorEvent(1, 0, "auth error"));
        }
    }

    private void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
    }

    private void resetPreview() {
        previewEnabled = false;
    }

    /**
     * VIP users never get preview restrictions, even when preview is on.
     */
    public boolean isPreviewAllowed() {
        return previewEnabled && !DeviceInfo.isVip();
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    /**
     * download=true routes through playUrl, the resume-checked start.
     */
    private void loadSource(SourceItem sourceItem, boolean loading) {
        loadSourceWith(sourceItem, loading, true);
    }

    /**
     * Auto-play is turned off first, so any later source list is preloaded instead of replacing
     * this source. With an empty URL only the optional loading view appears.
     */
    private void loadSourceWith(SourceItem sourceItem, boolean loading, boolean download) {
        String url = sourceItem.playUrl;
        disableAutoPlay();
        if (loading) {
            layerView.showLoading();
        }
        if (!TextUtils.isEmpty(url)) {
            if (download) {
                playUrl(url);
            } else {
                startPlay(url, false);
            }
        }
    }

    @Override
    public void attach(LayerController controller, FrameLayout container) {
        this.layerView = controller;
        this.frameLayout = container;
        ViewUtils2.addView(container, player.getVideoViewGroup());
        initBufferingView();
    }

    @Override
    public void onPause() {
        // Pauses only a play the user started, so paths that were never started stay as they are.
        if (player.isUserStartPlay()) {
            pausePlayer();
        }
    }

    @Override
    public void onResume() {
        // Nothing resumes until ads have completed and the controller allows a resume. An idle
        // player stays idle, while a player that has a path or is paused goes through the start
        // dialog flow.
        if (adsComplete && layerView.canResumePlay(false)) {
            layerView.prepareResume();
            if (player.isUserIdle()) {
                return;
            }
            if (player.isUserSetPath()) {
                showVipOrFreeDialog();
            } else if (player.isUserPaused()) {
                showVipOrFreeDialog();
            }

        }
    }

    public void disableAutoPlay() {
        autoPlay = false;
    }

    public void enableAutoPlay() {
        autoPlay = true;
    }

    /**
     * Network type 2 is the no-network case here, as in onNetworkChange. Otherwise the current
     * source is replayed if it has a URL, or the first branch is entered once sources exist, or a
     * plain event is broadcast.
     */
    public void onPlayClick() {
        if (NetworkUtil.getCurrentNetworkType() == 2) {
            ToastUtil.showToastShort(R.string.mginteract_local_no_network);
        } else {
            if (videoData != null && videoData.getCurrentSource() != null && !TextUtils.isEmpty(videoData.getCurrentSource().playUrl)) {
                disableAutoPlay();
                loadSource(videoData.getCurrentSource(), true);
            } else if (interativeVideoData != null
              && interativeVideoData.branches != null
              && interativeVideoData.branches.size() > 0
              && interativeVideoData.branches.get(0).id != null
              && videoData != null
              && videoData.sourceList != null
              && videoData.sourceList.size() > 0) {
                layerView.hideLoading();
                // A cut switch to the first branch with reload, which restarts the story path from
                // the beginning.
                switchBranchInternal(interativeVideoData.branches.get(0).id, true, true);
            } else {
                sendEvent(new ClickAction(""), null, null);
            }
        }
    }

    @Override
    public void onTick() {
        // Reports only while playing.
        if (player != null && player.isPlaying()) {
            long time = player.getCurrentPosition();
            IVideoView.Size size = player.getRenderViewSize();
            // Only a changed position is sent, so a stalled clock sends nothing; the -1 start lets
            // the first real position through.
            if (time != lastPlayTime) {
                lastPlayTime = time;
                if (lastPlayTime == 0) {
                    sendEvent(new ClickAction("", new FrameInfo(time, size.width, size.height)), null, null);
                } else {
                    sendEvent(new ClickAction("", new FrameInfo(time, size.width, size.height)), null, null);
                }
            }
        }
    }

    /**
     * Sent on first frame with time 0 and the current render size, so listeners reset before ticks
     * start.
     */
    private void reportCurrentFrame() {
        if (player != null && player.isPlaying()) {
            long time = 0;
            IVideoView.Size size = player.getRenderViewSize();
            sendEvent(new ClickAction("", new FrameInfo(time, size.width, size.height)), null, null);
        }
    }

    /**
     * Seeks against the cache URL when the current source has one, else its play URL; requires a
     * current source.
     */
    public void seekTo(int targetPos) {
        if (player != null) {
            player.seekToWithCache(targetPos, videoData.getCurrentSource().cacheUrl != null ?
              videoData.getCurrentSource().cacheUrl : videoData.getCurrentSource().playUrl);
        }
    }

    /**
     * Lists whose first item has sourceType 2 are ignored. With auto-play the first item becomes
     * the current source and the ad check runs; otherwise every item is preloaded.
     */
    private void handleSourceList(List<SourceItem> sources) {
        if (sources != null && videoData != null && sources.size() > 0) {
            if (sources.get(0).sourceType == 2) {
                return;
            }
            videoData.addSources(sources);
            if (autoPlay) {
                videoData.setCurrentSource(sources.get(0), interativeVideoData,
                  findBranch(sources.get(0).branchId));
                autoPlay = false;
                checkAds();
            } else {
                preloadSources(sources);
            }
        }
    }

    /**
     * With ads done, the start check runs at once. Otherwise the ad layer is asked to play, with
     * loading shown only in fullscreen, and the ads_complete event later loads the source.
     */
    private void checkAds() {
        if (adsComplete) {
            checkStartPlay();
        } else {
            if (layerView.isFullscreen()) {
                layerView.showLoading();
            }
            SourceKitLogger.d("", "send MSG_REQUEST_ADS");
            sendEvent(new ClickAction(""), "adlayer", null);
        }
    }

    /**
     * Start needs all four: recipe data, authentication, the play record, and the DataLoader's own
     * readiness.
     */
    private boolean isDataPrepare() {
        return interativeVideoData != null && dataAuthenticated && recordLoaded && reporter.isDataPrepare();
    }

    /**
     * Until data is ready, only the loading view is shown. A set or paused player is resumed, and
     * otherwise the current source is started through the start check.
     */
    public void tryStartPlay() {
        if (isDataPrepare()) {
            try {
                if (layerView.canStartPlay(false)) {
                    if (player != null && (player.isUserSetPath() || player.isUserPaused())) {
                        layerView.hideLoading();
                        checkPlayerResume(false);
                    } else if (videoData != null && videoData.getCurrentSource() != null) {
                        loadSourceWith(videoData.getCurrentSource(), true, false);
                    } else {
                        layerView.showLoading();
                    }
                }
            } catch (Exception e) {
                SourceKitLogger.d(LAYER_NAME, "checkStartPlay error");
            }
        } else {
            layerView.showLoading();
        }
    }

    public void checkStartPlay() {
        // No start happens while a VIP, free or story-line view is on screen.
        if (!layerView.isVipViewShowing() && !layerView.isFreeViewShowing() && !layerView.isStoryLineShowing()) {
            SourceKitLogger.d("", "checkStartPlay");
            if (isDataPrepare()) {
                try {
                    if (layerView.isAdPlaying() == false) {
                        // First pass, with auto-play on: factors from the record are applied once
                        // and the chosen branch's URL is requested. The returned list clears
                        // auto-play and calls checkAds, which calls back here; on that second
                        // pass, once ads are done, the current source loads.
                        if (isAutoPlay()) {
                            applyFactorsOnce();
                            startBranchById(false);
                        } else if (adsComplete && videoData != null && videoData.getCurrentSource() != null) {
                            SourceKitLogger.d("", "checkStartPlay and startPlay");
                            loadSource(videoData.getCurrentSource(), true);
                        }
                    } else {
                        // While an ad is playing, only the branch request is made, so the URL is
                        // ready when the ad ends.
                        if (isAutoPlay()) {
                            applyFactorsOnce();
                            startBranchById(false);
                        }
                    }
                } catch (Exception e) {
                    SourceKitLogger.d(LAYER_NAME, "checkStartPlay error");
                }
            } else {
                layerView.showLoading();
            }
        }
    }

    /**
     * Prefers the cache URL when the item asks for it, and uses the item's vid as the download
     * key; items with neither URL are skipped.
     */
    private void preloadSources(List<SourceItem> sources) {
        for (SourceItem item : sources) {
            if (item != null) {
                if (item.useCacheUrl && item.cacheUrl != null) {
                    DownloadManager2.getInstance().download(item.cacheUrl, item.vid, 0);
                } else if (item.playUrl != null) {
                    DownloadManager2.getInstance().download(item.playUrl, item.vid, 0);
                }
            }
        }
    }

    @Override
    public void handleEvent(String actionKey, ClickAction action, LayerResultCallback callback) {
        // Dispatch on action id; unknown ids are ignored.
        switch (action.id) {
            // Source list answering an earlier LoadSourceRequest.
            case "get_url_success":
                List<SourceItem> sourceList = action != null ?
                  (List<SourceItem>)action.data : null;
                handleSourceList(sourceList);
                break;
            // Authentication may carry a PlayData that replaces the current one; the start check
            // follows either way.
            case "authen_success":
                dataAuthenticated = true;
                if (action != null && action.data != null) {
                    videoData = (PlayData)action.data;
                }
                checkStartPlay();
                break;
            case "player_record":
                recordLoaded = true;
                playRecord = action != null ?
                  (Record)action.data : null;
                if (playRecord != null && playRecord.data != null
                  && playRecord.data.records != null
                  && playRecord.data.records.all != null
                  && playRecord.data.records.recent != null) {
                    // History is built from recent and all only when both lists exist; otherwise
                    // it starts empty.
                    localPlayHistory = new LocalPlayHistory(
                      new LocalPlayHistory.SubPlayHistory(playRecord.data.records.recent,
                        playRecord.data.records.all));
                } else {
                    localPlayHistory = new LocalPlayHistory();
                }
                checkStartPlay();
                break;
            case "ads_complete":
                // The current source loads straight away, without re-running the readiness checks.
                adsComplete = true;
                if (videoData != null && videoData.getCurrentSource() != null) {
                    loadSource(videoData.getCurrentSource(), true);
                }
                break;
            case "get_interative_success":
                interativeVideoData = action.data != null ?
                  (InterativeVideoData)action.data : null;
                // Recipe data without branches or medias still yields an empty RecipeData, so
                // later reports never see null.
                if (interativeVideoData != null
                  && interativeVideoData.branches != null
                  && interativeVideoData.medias != null) {
                    recipeData = new RecipeData(new RecipeData.SubData(
                      interativeVideoData.branches, interativeVideoData.medias));
                } else {
                    recipeData = new RecipeData();
                }
                if (interativeVideoData != null
                  && interativeVideoData.global != null) {
                    if (reporter != null) {
                        // With a global block, VIP auth runs first and its AuthEvent triggers the
                        // start check; without one the start check runs now.
                        reporter.authVip(interativeVideoData.global.VIP, layerView.getVideoId(),
                          layerView.getClipId());
                    }
                } else {
                    checkStartPlay();
                }
                break;
            case "res_download_success":
                checkStartPlay();
                break;
            case "msg_close_story":
                onCloseStory();
                break;
            case "first_frame_out":
                onVideoStart();
                break;
            case "resume_play":
                resumePlayer();
                break;
            case "seek_play":
                seekToSecond(action.fValue);
                break;
            case "pause_play":
                pausePlayer();
                break;
            case "switch_branch":
                if (action != null && !TextUtils.isEmpty(action.str)) {
                    // intValue 1 means a cut switch, which truncates history to the target; any
                    // other value appends.
                    switchBranch(action.str, action.intValue == 1);
                }
                break;
            case "msg_speed_play":
                // Only positive speeds reach the player.
                if (action != null && action.fValue > 0 && player != null) {
                    player.setPlaybackSpeed(action.fValue);
                }
                break;
            case "msg_restart_play":
                restartPlay();
                break;
            case "msg_interact_play":
                triggerTimedInteraction();
                break;
            case "msg_switch_definition":
                switchDefinition();
                break;
            case "get_video_size":
                // Replies through the callback with {width, height}; there is no reply when there
                // is no player, no size or no callback.
                if (player != null) {
                    ClickAction action1 = new ClickAction(null);
                    IVideoView.Size vs = player.getRenderViewSize();
                    if (vs != null) {
                        action1.intArr = new int[]{vs.width, vs.height};
                        if (callback != null) {
                            callback.onResult(action1);
                        }
                    }
                }
                break;
        }
    }

    private void pauseOnAuth() {
        pausePlayer();
    }

    /**
     * Needs layerView and frameLayout, so it runs from attach; the view starts hidden and fills
     * the frame.
     */
    public void initBufferingView() {
        bufferingView = View.inflate(layerView.getActivity(),
          R.layout.mginteract_layout_player_buffering_view, null);
        bufferingView.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        ViewUtils2.addView(frameLayout, bufferingView, layoutParams);
    }

    private void onCloseStory() {
        // Resumes only when no overlay is showing and the player is not idle.
        if (layerView.isOverlayShowing() == false && !player.isUserIdle()) {
            resumePlayer();
        }
    }

    /**
     * First frame of a source. With a current branch, all its out branches and its defaultOut are
     * requested as type 1 and its branch videos as type 2, in one LoadSourceRequest. For example,
     * out [b, c], defaultOut d and videos [v1] give b, c and d as type 1 and v1 as type 2.
     */
    private void onVideoStart() {
        if (videoData != null && videoData.getCurrentSource() != null
          && interativeVideoData != null && interativeVideoData.branches != null) {
            layerView.hideLoading();
            reportCurrentFrame();
            List<GetSourceData> datas = new ArrayList<>();
            Branch branch = findBranch(videoData.getCurrentSource().branchId);
            if (branch != null) {
                List<String> branches = branch.out;
                if (branches != null && branches.size() > 0) {
                    for (String branchId : branches) {
                        Branch bran = findBranch(branchId);
                        if (bran != null) {
                            datas.add(new GetSourceData(bran.id, bran.vid, 1));
                        }
                    }
                }
                if (!TextUtils.isEmpty(branch.defaultOut)) {
                    Branch defaultBran = findBranch(branch.defaultOut);
                    if (defaultBran != null) {
                        datas.add(new GetSourceData(defaultBran.id, defaultBran.vid, 1));
                    }
                }
                if (branch.videos != null
                  && branch.videos.size() > 0) {
                    for (String videoId : branch.videos) {
                        if (videoId != null) {
                            datas.add(new GetSourceData(videoId, 2));
                        }
                    }
                }
                if (datas.size() > 0) {
                    sendEvent(new ClickAction("", new LoadSourceRequest(datas, false)),
                      null, null);
                }
            }
            // The switch recorded by switchBranchInternal is reported only now, once the target
            // branch actually shows a frame; whichever case applies, the pending type returns to
            // 0.
            if (pendingSwitchType == 1) {
                if (!TextUtils.isEmpty(lastFromBranchId) && !TextUtils.isEmpty(targetBranchId)) {
                    reportFactors(lastFromBranchId, targetBranchId);
                }
                pendingSwitchType = 0;
            } else if (pendingSwitchType == 2) {
                if (!TextUtils.isEmpty(targetBranchId)) {
                    updateFactor(targetBranchId);
                }
                pendingSwitchType = 0;
            } else {
                pendingSwitchType = 0;
            }
        }
    }

    /**
     * Marks the current branch as head of the local history, then passes the recipe and history as
     * JSON to the controller's story callback. The story-line button's bgm is included when it is
     * set.
     */
    public void reportStory() {
        if (localPlayHistory == null || recipeData == null || videoData == null) {
            return;
        }
        localPlayHistory.checkHeadNode(videoData.getCurrentSource().branchId);
        if (interativeVideoData != null
          && interativeVideoData.controlPanel != null
          && interativeVideoData.controlPanel.storyLineButton != null
          && !TextUtils.isEmpty(interativeVideoData.controlPanel.storyLineButton.bgm)) {
            StoryReportData storyReportData = new StoryReportData(recipeData, localPlayHistory,
              interativeVideoData.controlPanel.storyLineButton.bgm);
            layerView.callJs(layerView.getStoryCallbackName(), JsonUtil.toJson(storyReportData));
        } else {
            StoryReportData storyReportData = new StoryReportData(recipeData, localPlayHistory);
            layerView.callJs(layerView.getStoryCallbackName(), JsonUtil.toJson(storyReportData));
        }
    }

    /**
     * Always returns non-null holders, even before any data is loaded.
     */
    public JsBranchInfo getJsBranchInfo() {
        return new JsBranchInfo(recipeData, localPlayHistory);
    }

    /**
     * Stops playback, resets the source and requests the current branch again with auto-play, so
     * the returned list replaces the source.
     */
    @Deprecated
    private void switchDefinition() {
        if (videoData != null) {
            stopPlayer();
            layerView.showLoading();
            autoPlay = true;
            videoData.resetSource();
            Branch branch = findBranch(videoData.getCurrentSource().branchId);
            if (branch != null) {
                List<GetSourceData> datas = new ArrayList<>();
                datas.add(new GetSourceData(branch.id, branch.vid, 1));
                autoPlay = true;
                layerView.showLoading();
                sendEvent(new ClickAction("", new LoadSourceRequest(datas, false)),
                  null, null);
            }
        }
    }

    /**
     * Like switchDefinition, but the request carries the current source's dispatch URL and backup
     * host. The player is released before the request goes out.
     */
    private void restartWithDispatch() {
        autoPlay = true;
        layerView.hideLoading();
        layerView.showLoading();
        player.stopAndRelease();
        Branch branch = findBranch(videoData.getCurrentSource().branchId);
        if (branch != null) {
            List<GetSourceData> datas = new ArrayList<>();
            datas.add(
              new GetSourceData(branch.id, branch.vid, 1,
                videoData.getCurrentSource().dispatchUrl, videoData.getCurrentSource().hostBackup));
            sendEvent(new ClickAction("", new LoadSourceRequest(datas, false)), null,
              null);
        }
    }

    public void restartPlay() {
        resetBranch(true);
    }

    /**
     * Requires loaded branches. Recent history goes back to the first branch, then a cut switch
     * follows; playNow false does not load a source that is already listed.
     */
    public void resetBranch(boolean playNow) {
        if (localPlayHistory != null) {
            localPlayHistory.resetRecent(interativeVideoData.branches.get(0).id);
        }
        if (playNow) {
            switchBranch(interativeVideoData.branches.get(0).id, true);
        } else {
            switchBranchInternal(interativeVideoData.branches.get(0).id, true, false);
        }
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * Null for an empty id, missing overlays, or no match.
     */
    private Overlay findOverlay(String overlayId) {
        if (TextUtils.isEmpty(overlayId) || interativeVideoData == null || interativeVideoData.overlays == null) {
            return null;
        }
        for (Overlay overlay : interativeVideoData.overlays) {
            if (overlayId.equals(overlay.id)) {
                return overlay;
            }
        }
        return null;
    }

    /**
     * Finds the nearest non-skippable trigger in the current branch strictly after the current
     * whole second, then resumes and seeks to just before it. For example, at 12900 ms the current
     * second is 12; triggers at 10, 15 and 20 give 15.
     */
    private void triggerTimedInteraction() {
        if (videoData == null) {
            return;
        }
        int currentTimeSeconds = player.getCurrentPosition() / 1000;
        Timertrigger needSkip = null;
        // 当前分支中、当前时间之后最近的一个不可跳过的触发点
        for (Timertrigger trigger : interativeVideoData.timetriggers) {
            if (trigger.branch.equals(videoData.getCurrentSource().branchId)
              && trigger.time > currentTimeSeconds) {
                if (trigger.skippable != 1) {
                    if (needSkip == null || trigger.time < needSkip.time) {
                        needSkip = trigger;
                    }
                }
            }
        }
        if (needSkip != null) {
            // The target overlay comes from the trigger's first action only.
            Overlay overlay = findOverlay(needSkip.actions.get(0).data.target);
            boolean needJumpVipPre = false;
            if (overlay != null && overlay.buttons != null && overlay.buttons.size() > 0) {
                for (IconButtonViewData viewData : overlay.buttons) {
                    if (viewData != null) {
                        if (viewData.payType == 1
                          && viewData.payTarget != null) {
                            needJumpVipPre = true;
                            break;
                        }
                    }
                }
            }
            // If the overlay has a paid button (payType 1 with a target), playback goes back 4
            // seconds, clamped at 0. Otherwise it goes back 500 ms; for trigger 15 that is 11000
            // ms or 14500 ms.
            if (needJumpVipPre) {
                resumePlayer();
                float seekTarPos = needSkip.time - 4.0f > 0 ? needSkip.time - 4.0f : 0;
                player.seekToWithCache((int)(seekTarPos * 1000),
                  videoData.getCurrentSource().cacheUrl != null ? videoData.getCurrentSource().cacheUrl : videoData.getCurrentSource().playUrl);
            } else {
                resumePlayer();
                player.seekToWithCache((int)(needSkip.time * 1000 - 500),
                  videoData.getCurrentSource().cacheUrl != null ? videoData.getCurrentSource().cacheUrl : videoData.getCurrentSource().playUrl);
            }
            // The control layer receives the trigger time in seconds.
            sendEvent(new ClickAction("", needSkip.time), "controllayer", null);
        }
    }

    public void pausePlayer() {
        // The buffering view is hidden even when the player was not playing.
        hideBufferingView();
        if (player != null && player.isPlaying()) {
            player.pausePlayback();
        }
    }

    public void resumePlayer() {
        // A completed player restarts from the first branch with history and factors reset;
        // otherwise the resume check runs.
        if (player != null && player.isComplete()) {
            resetStoryBranch();
            resetToStart();
        } else {
            checkPlayerResume(true);
        }
    }

    /**
     * The position is read before startPlay replaces the path, then restored. The seek target is
     * the current source's cache URL or play URL.
     */
    public void onAuthUpdate(InteractAuthEntry entry) {
        long currentPosition = player.getCurrentPosition();
        startPlay(entry.playUrl, false);
        player.seekToWithCache((int)currentPosition,
          videoData.getCurrentSource().cacheUrl != null ? videoData.getCurrentSource().cacheUrl : videoData.getCurrentSource().playUrl);
    }

    /**
     * Converts seconds to milliseconds, so 1.5 becomes 1500, and prefers the cache URL.
     */
    public void seekToSecond(float second) {
        if (videoData.getCurrentSource().cacheUrl != null) {
            if (player != null) {
                player.seekToWithCache((int)(second * 1000), videoData.getCurrentSource().cacheUrl);
            }
        } else {
            if (player != null) {
                player.seekToWithCache((int)(second * 1000), videoData.getCurrentSource().playUrl);
            }
        }
    }

    /**
     * pauseForward picks canResumePlay over canStartPlay; the buffering view comes back if a
     * buffer was still pending.
     */
    public void checkPlayerResume(boolean pauseForward) {
        if (pauseForward) {
            if (layerView.canResumePlay(false) == true) {
                if (isBuffering) {
                    showBufferingView();
                }
                showVipOrFreeDialog();
            }
        } else {
            if (layerView.canStartPlay(false) == true) {
                if (isBuffering) {
                    showBufferingView();
                }
                showVipOrFreeDialog();
            }
        }
    }

    private void stopPlayer() {
        if (player != null) {
            player.stopAndRelease();
        }
    }

    public void switchBranch(String branchId, boolean toCutBranch) {
        switchBranchInternal(branchId, toCutBranch, true);
    }

    /**
     * Switches only when the target differs from the current branch or the current branch is
     * unknown; the controller is told first.
     */
    public void switchBranchIfNeeded(String branchId) {
        if (branchId == null
          || videoData == null || videoData.getCurrentSource() == null || videoData.getCurrentSource().branchId == null
          || !videoData.getCurrentSource().branchId.equals(branchId)) {
            layerView.beforeSwitchBranch();
            switchBranchInternal(branchId, true, true);
        }
    }

    /**
     * Rewinds recent history to the first branch and asks the server to update factors for it.
     */
    private void resetStoryBranch() {
        if (localPlayHistory != null
          && interativeVideoData != null
          && interativeVideoData.branches != null
          && interativeVideoData.branches.size() > 0) {
            localPlayHistory.resetRecent(interativeVideoData.branches.get(0).id);
        }
        if (videoData != null && !TextUtils.isEmpty(videoData.getCurrentSource().branchId)
          && !TextUtils.isEmpty(interativeVideoData.branches.get(0).id)) {
            updateFactor(interativeVideoData.branches.get(0).id);
        }
    }

    /**
     * Pipeline for a branch switch. A previewing user with a pay target is stopped at the VIP view
     * for any branch but the first. Otherwise the player is paused, history is updated, and either
     * a listed source is made current or the branch URL is requested.
     */
    public void switchBranchInternal(String branchId, boolean toCutBranch, boolean reload) {
        try {
            if (!TextUtils.isEmpty(branchId) && interativeVideoData != null && interativeVideoData.branches != null
              && interativeVideoData.branches.get(0) != null
              && !branchId.equalsIgnoreCase(interativeVideoData.branches.get(0).id)
              && layerView != null && layerView.isPreviewAllowed() && interativeVideoData != null
              && interativeVideoData.global != null && interativeVideoData.global.VIP != null
              && !TextUtils.isEmpty(interativeVideoData.global.VIP.payTarget)) {
                layerView.showVipView(InteractVipView.InteractVipType.Switchbranch,
                  interativeVideoData.global.VIP, branchId);
                return;
            }
            if (player != null) {
                // Pausing and resetting first keeps the old branch from playing on while the new
                // source loads.
                player.pausePlayback();
                player.resetStatus();
            }
            // The change hook fires only for a different or unknown branch.
            if (videoData == null || videoData.getCurrentSource() == null || videoData.getCurrentSource().branchId == null
              || !videoData.getCurrentSource().branchId.equals(branchId)) {
                layerView.onBranchChange();
            }
            if (videoData != null) {
                // A cut truncates history to the target, as for restarts and story jumps; a
                // non-cut appends it.
                if (toCutBranch) {
                    if (localPlayHistory != null) {
                        localPlayHistory.cutRecord(branchId);
                    }
                } else {
                    if (localPlayHistory != null) {
                        localPlayHistory.addrecord(branchId);
                    }
                }
                if (videoData.sourceList != null && videoData.sourceList.size() > 0) {
                    for (SourceItem item : videoData.sourceList) {
                        if (item != null && item.branchId != null
                          && item.branchId.equals(branchId)) {
                            // A cut records type 2, which updates factors on first frame; a
                            // non-cut records type 1, which reports the transition. The listed
                            // source becomes current at once and is loaded only when reload is
                            // set.
                            if (toCutBranch) {
                                pendingSwitchType = 2;
                                lastFromBranchId = videoData.getCurrentSource().branchId;
                                targetBranchId = branchId;
                            } else {
                                pendingSwitchType = 1;
                                lastFromBranchId = videoData.getCurrentSource().branchId;
                                targetBranchId = branchId;
                            }
                            videoData.setCurrentSource(item, interativeVideoData,
                              findBranch(item.branchId));
                            if (reload) {
                                loadSource(item, false);
                            }
                            return;
                        }
                    }
                }
                Branch branch = findBranch(branchId);
                if (branch != null) {
                    // Auto-play makes handleSourceList adopt the returned source and run checkAds.
                    autoPlay = true;
                    // Loading stays hidden while the story line is on screen.
                    if (!layerView.isStoryLineShowing()) {
                        layerView.showLoading();
                    }
                    List<GetSourceData> datas = new ArrayList<>();
                    datas.add(new GetSourceData(branch.id, branch.vid, 1));
                    sendEvent(new ClickAction("", new LoadSourceRequest(datas, false)), null,
                      null);
                    if (toCutBranch) {
                        pendingSwitchType = 2;
                        lastFromBranchId = videoData.getCurrentSource().branchId;
                        targetBranchId = branch.id;
                    } else {
                        pendingSwitchType = 1;
                        lastFromBranchId = videoData.getCurrentSource().branchId;
                        targetBranchId = branch.id;
                    }
                } else {
                    // An id that is neither listed nor in the recipe raises error 5, with the id
                    // in the message.
                    layerView.onError(new ErrorEvent(5, 0,
                      "switchPlayBranch error id=" + branchId));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts the device id, pid, clipId and branch to the server with caching on. Only a success
     * response that carries factors updates the global list; failures and cached previews do
     * nothing.
     */
    private void updateFactor(String branchId) {
        TaskManager taskManager = new TaskManager(ThreadManager.getSdkExecutorService(), false);
        TaskStarter starter = new TaskStarter(AdContext.getContext(), taskManager, null);
        HttpParams httpParams = new HttpParams();
        String uuid = DeviceInfo.getUuid();
        // Falls back to the device id when the uuid is empty.
        httpParams.put("uuid", TextUtils.isEmpty(uuid) ? DeviceInfo.getDeviceId(AdContext.getContext()) : uuid);
        httpParams.put("pid", pid);
        httpParams.put("", clipId);
        httpParams.put("", branchId);
        starter.setCacheEnabled(true).startTask("http://ivp.api.example/api/ivp/v2/updateFactor",
          httpParams, new HttpCallBack<Record>() {

              @Override
              public void success(@Nullable Record record) {
                  successRecord(record);
              }

              public void successRecord(@Nullable Record record) {
                  if (record != null && record.data != null && record.data.factors != null
                    && record.data.factors.size() > 0) {
                      applyFactors(record);
                  }
              }

              @Override
              public void failed(@Nullable Record record, int mappingCode, int code, @Nullable String errInfo,
                                 @Nullable Throwable throwable) {
                  failedRecord(record, mappingCode, code, errInfo, throwable);
              }

              public void failedRecord(@Nullable Record record, int mappingCode, int code, @Nullable String errInfo,
                                       @Nullable Throwable throwable) {

              }

              @Override
              public void previewCache(Record cache) {
                  previewRecord(cache);
              }

              public void previewRecord(Record cache) {

              }
          });
    }

    /**
     * Fire-and-forget report of the from and self branch pair plus the current factor values.
     * Factors of ftype 1 are skipped; for example, a with init 1, b with ftype 1 and c with init 3
     * give "a=1|c=3".
     */
    private void reportFactors(String preBranchId, String now) {
        try {
            Map<String, String> params = new LinkedHashMap<>();
            String uuid = DeviceInfo.getUuid();
            params.put("uuid", TextUtils.isEmpty(uuid) ? DeviceInfo.getDeviceId(AdContext.getContext()) : uuid);
            params.put("pid", pid);
            params.put("", clipId);
            params.put("from", preBranchId);
            params.put("self", now);
            if (interativeVideoData != null
              && interativeVideoData.global != null
              && interativeVideoData.global.factorList != null
              && interativeVideoData.global.factorList.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < interativeVideoData.global.factorList.size(); i++) {
                    if (interativeVideoData.global.factorList.get(i).ftype != 1) {
                        if (i == interativeVideoData.global.factorList.size() - 1) {
                            sb.append(interativeVideoData.global.factorList.get(i).name).append("=").append(
                              interativeVideoData.global.factorList.get(i).init);
                        } else {
                            sb.append(interativeVideoData.global.factorList.get(i).name).append("=").append(
                              interativeVideoData.global.factorList.get(i).init).append("|");
                        }
                    }
                }
                params.put("factor", sb.toString());
            }
            AdNetManager.getInstance().getReporter().report(
              "http://ivp.api.example/api/ivp/v2/reportFactor",
              params);
        } catch (Exception e) {
            SourceKitLogger.d(LAYER_NAME, "reportRecord error");
        }
    }

    /**
     * An idle player replays the current URL. A player with a path set starts without checks, and
     * a paused one resumes through the checked start unless an overlay is showing.
     */
    public void resumeAfterNetwork() {
        layerView.hideLoading();
        if (player.isUserIdle()) {
            if (videoData != null && videoData.getCurrentSource() != null && !TextUtils.isEmpty(videoData.getCurrentSource().playUrl)) {
                playUrl(videoData.getCurrentSource().playUrl);
            }
        } else if (player.isUserSetPath()) {
            player.startPlayback(layerView.getActivity(), null);
        } else if (player.isUserPaused() && layerView.isOverlayShowing() == false) {
            player.startPlaybackChecked(layerView.getActivity(), null);
        }
    }

    /**
     * Outside preview, and for VIP users in preview, returns the branch of the last recent entry
     * in the play record. For example, recent [a, b, c] gives c, or null if c is not in the
     * recipe.
     */
    private Branch findRecentBranch() {
        if (layerView.isPreviewEnabled() == false) {
            if (playRecord != null && playRecord.data != null
              && playRecord.data.records != null
              && playRecord.data.records.recent != null
              && playRecord.data.records.recent.size() > 0) {
                String branchId = playRecord.data.records.recent.get(playRecord.data.records.recent.size() - 1);
                for (Branch branch : interativeVideoData.branches) {
                    if (branch != null && branch.id != null && branch.id.equals(branchId)) {
                        return branch;
                    }
                }
                return null;
            }
        } else {
            // A previewing non-VIP user instead has history cut to the first branch and factors
            // updated, and gets null, so playback starts at the first branch.
            if (!DeviceInfo.isVip()) {
                if (localPlayHistory != null) {
                    localPlayHistory.cutRecord(interativeVideoData.branches.get(0).id);
                }
                updateFactor(interativeVideoData.branches.get(0).id);
            } else {
                if (playRecord != null && playRecord.data != null
                  && playRecord.data.records != null
                  && playRecord.data.records.recent != null
                  && playRecord.data.records.recent.size() > 0) {
                    String branchId = playRecord.data.records.recent.get(playRecord.data.records.recent.size() - 1);
                    for (Branch branch : interativeVideoData.branches) {
                        if (branch != null && branch.id != null && branch.id.equals(branchId)) {
                            return branch;
                        }
                    }
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Falls back to the first branch. Auto-play is set so that the returned source list becomes
     * current, and playNow travels with the request.
     */
    public void startBranchById(boolean playNow) {
        SourceKitLogger.d("", "startBranchByBranchId");
        if (interativeVideoData != null
          && interativeVideoData.branches != null
          && interativeVideoData.branches.size() > 0 && videoData != null) {
            Branch branch = findRecentBranch();
            if (branch == null) {
                branch = interativeVideoData.branches.get(0);
            }
            if (branch != null) {
                SourceKitLogger.d("", "MSG_REQUEST_PLAYURL");
                autoPlay = true;
                List<GetSourceData> datas = new ArrayList<>();
                datas.add(new GetSourceData(branch.id, branch.vid, 1));
                layerView.showLoading();
                sendEvent(new ClickAction("", new LoadSourceRequest(datas, playNow)), null, null);
            }
        }
    }

    /**
     * Each record factor overwrites the init of the first global factor with the same name;
     * unmatched names are ignored. The controller is notified even when nothing changed.
     */
    private void applyFactors(Record record) {
        if (interativeVideoData != null
          && record != null
          && interativeVideoData.global != null
          && interativeVideoData.global.factorList != null
          && interativeVideoData.global.factorList.size() > 0
          && record.data != null && record.data.factors != null
          && record.data.factors.size() > 0) {
            for (Factor factor : record.data.factors) {
                for (GlobalFactor globalFactor : interativeVideoData.global.factorList) {
                    if (factor.name.equals(globalFactor.name)) {
                        globalFactor.init = factor.value;
                        break;
                    }
                }
            }
        }
        layerView.onFactorsUpdated();
    }

    private void applyFactorsOnce() {
        if (factorsApplied == false) {
            factorsApplied = true;
            applyFactors(playRecord);
        }
    }

    /**
     * True from construction and again after detach until ads_complete arrives.
     */
    public boolean isAdsPending() {
        return !adsComplete;
    }

    @Override
    public void detach() {
        handler.removeMessages(BUFFERING_TIMEOUT_MSG);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        resetPreview();
        adsComplete = false;
        recordLoaded = false;
        localPlayHistory = null;
        videoData = null;
        interativeVideoData = null;
        dataAuthenticated = false;
        recipeData = null;
        if (player != null) {
            player.stopAndRelease();
        }
        if (reporter != null) {
            reporter.destory();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (frameLayout != null) {
            ViewUtils2.removeView((ViewGroup)frameLayout.getParent(), frameLayout);
        }
    }

    /**
     * Passes branch ids to the DataLoader with the controller's video and clip ids.
     */
    public void reportCache(List<String> branches) {
        reporter.authBranches(branches, layerView.getVideoId(), layerView.getClipId());
    }

    public void reportOne(String branch) {
        reporter.authBranch(branch, layerView.getVideoId(), layerView.getClipId());
    }

    @Override
    public void onOrientationChange(int orientation) {
        if (orientation == 90 || orientation == 270) {
            if (adsComplete && layerView.canResumePlay(false)) {
                layerView.prepareResume();
                if (player.isUserIdle()) {
                    return;
                }
                if (player.isUserSetPath()) {
                    showVipOrFreeDialog();
                } else if (player.isUserPaused()) {
                    showVipOrFreeDialog();
                }
            }
        } else {
            if (player.isUserStartPlay()) {
                pausePlayer();
            }
        }
    }

    @Override
    public void sendEvent(ClickAction action, String targetLayerName, LayerResultCallback callback) {
        if (layerView != null) {
            layerView.sendEvent(action, targetLayerName, callback);
        }
    }

    @Override
    public void onDestory() {
        stopPlayer();
    }

    private void showFreeView(FreeView.PlayListener fvl) {
        layerView.hideLoading();
        layerView.showFreeView(layerView.getActivity(), fvl);
    }

    @Override
    public void onNetworkChange(int networkType) {
        if (adsComplete) {
            if (networkType == 0) {
                if (PlayerConfig.allowMobilePlay) {
                    if (player.isUserStartPlay() == false) {
                        resumeAfterNetwork();
                    }
                    ToastUtil
                      .showToastShort(R.string.mginteract_local_play_4G);
                } else {
                    pausePlayer();
                    showFreeView(new FreeView.PlayListener() {
                        @Override
                        public void onMobilePlay() {
                            resumeAfterNetwork();
                            ToastUtil.showToastShort(
                              R.string.mginteract_local_play_4G);
                        }
                    });
                }
            } else if (networkType == 1) {
                layerView.hideLoading();
                if (layerView.isFullscreen() && layerView.isOverlayShowing() == false && !player.isUserIdle()) {
                    if (player.isUserSetPath()) {
                        player.startPlayback(layerView.getActivity(), null);
                    } else if (player.isUserPaused()) {
                        player.startPlaybackChecked(layerView.getActivity(), null);
                    }
                }
                ToastUtil
                  .showToastShort(R.string.mginteract_local_play_wifi);
            } else if (networkType == 2) {
                pausePlayer();
                layerView.onError(new ErrorEvent(6, 0, "no net work"));
            }
        }
    }

    @Override
    public void dispatchEvent(ClickAction action) {

    }

    @Deprecated
    public void replayFromStart() {
        sendEvent(new ClickAction(""), null, null);
    }

    @Override
    public void handleMessage2(Message msg) {
        switch (msg.what) {
            case 108:
                sendEvent(new ClickAction("",
                    new FrameInfo(0, player.getRenderViewSize().width,
                      player.getRenderViewSize().height)), null,
                  null);
                break;
        }
    }

    /**
     * Called by EventBus on the main thread. Success re-runs the start check, an auth error raises
     * error 8 with the localized message, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DataLoader.AuthEvent authEvent) {

        if (authEvent.getType() == DataLoader.AuthEvent.TYPE_SUCCESS) {
            checkStartPlay();
        } else
            if (authEvent.getType() == DataLoader.AuthEvent.TYPE_AUTH_ERROR) {
                layerView.onError(new ErrorEvent(8, 0,
                  "auth error",
                  AdContext.getContext().getResources().getString(R.string.mgmi_interact_auth_error)));
            }
    }

    /**
     * JSON-ready snapshot for script callers. Missing inputs give holders built from nulls, so
     * neither field is ever null.
     */
    public static final class JsBranchInfo implements JsonInterface, Serializable {
        public JsRecipeData recipeData;
        public JsLocalPlayHistory playHistory;

        public JsBranchInfo(RecipeData recipeData, LocalPlayHistory localPlayHistory) {
            if (recipeData != null && recipeData.data != null) {
                this.recipeData = new JsRecipeData(recipeData.data.branches, recipeData.data.medias);
            } else {
                this.recipeData = new JsRecipeData(null, null);
            }
            if (localPlayHistory != null && localPlayHistory.data != null) {
                this.playHistory = new JsLocalPlayHistory(localPlayHistory.data.recent, localPlayHistory.data.all);
            } else {
                this.playHistory = new JsLocalPlayHistory(null, null);
            }
        }
    }

    /**
     * Holds the layer weakly, so a pending 30-second message does not keep it alive; a collected
     * layer makes messages no-ops.
     */
    private static class LayerHandler extends Handler {
        WeakReference<VideoLayer> layerRef;

        public LayerHandler(Looper looper, VideoLayer layer) {
            super(looper);
            layerRef = new WeakReference<>(layer);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (layerRef != null && layerRef.get() != null) {
                switch (msg.what) {
                    case BUFFERING_TIMEOUT_MSG:
                        VideoLayer layer = layerRef.get();
                        if (layer != null) {
                            layer.onAuthErrorTimeout();
                        }
                        break;
                }
            }
        }
    }
}
