package com.velroZo.api.layer;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallerel.imgo.util.ThreadManager;
import com.renvivel.action.ClickAction;
import com.renvivel.interact.InteractCallback;
import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ads.api.AdContext;
import com.teltenix.ads.api.PositiveMutual;
import com.teltenix.net.NetworkUtil;
import com.teltenix.util.DeviceInfo;
import com.velroZo.api.PlayerConfig;
import com.velroZo.api.layer.base.LayerResultCallback;
import com.velroZo.api.model.ErrorEvent;
import com.velroZo.api.model.LoadSourceRequest;
import com.velroZo.api.model.PlayData;
import com.velroZo.api.model.SourceItem;
import com.velroZo.api.view.FreeView;
import com.velroZo.api.view.InteractVipView;
import com.velroZo.api.view.TryLookLayout;
import com.velroZo.bean.InteractAuthEntry;
import com.velroZo.bean.InterativeVideoData;
import com.velroZo.bean.Record;
import com.velroZo.bean.SourceEntry;
import com.velroZo.bean.Vip;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

import java.util.List;

/**
 * The screen of one branching video (the LayerController of its layers): it puts the VideoLayer
 * and, over it, the OverlayLayer (the choices at the story's choice points) into the host's
 * container, loads the video's recipe (branches, overlays, the story) by its ivp hash and the
 * user's record of watched branches, and passes events between the layers and the host
 * (InteractCallback): a source request goes to the host, the sources it finds come back to the
 * VideoLayer. The InteractManager attaches it and hands it the host's answers.
 */
public class InteractLayer implements LayerController {
    private static final String URL_RECIPE = "http://ivp.api.example/api/ivp/v2/getInfo";
    private static final String URL_RECORD = "http://ivp.api.example/api/ivp/v2/getRecord";

    private final String clipId;
    private final String videoId;
    private final String ivpHash;
    private final ViewGroup container;
    private final VideoLayer videoLayer;
    private final OverlayLayer overlayLayer;
    private FrameLayout layerContainer;
    private InteractCallback callback;
    private TaskStarter starter;
    private SourceEntry sourceEntry;
    private boolean attached;
    private boolean paused;
    private boolean loading;
    private boolean recipeLoaded;
    private boolean previewEnd;
    private InteractVipView vipView;
    private FreeView freeView;
    private TryLookLayout tryLookLayout;
    private ErrorEvent lastError;

    public InteractLayer(String clipId, String videoId, @Nullable String ivpHash, PositiveMutual player, ViewGroup container) {
        this.clipId = clipId;
        this.videoId = videoId;
        this.ivpHash = ivpHash;
        this.container = container;
        this.videoLayer = new VideoLayer(player);
        videoLayer.setPlayIds(videoId, clipId);
        this.overlayLayer = new OverlayLayer(videoLayer);
    }

    public void attach(InteractCallback callback) {
        this.callback = callback;
        attached = true;
        layerContainer = new FrameLayout(container.getContext());
        ViewUtils2.addView(container, layerContainer);
        videoLayer.attach(this, layerContainer);
        overlayLayer.attach(this, layerContainer);
        loadRecipe();
    }

    public void detach() {
        attached = false;
        if (starter != null) {
            starter.cancel(null);
        }
        hideVip();
        if (tryLookLayout != null) {
            tryLookLayout.reset();
        }
        overlayLayer.detach();
        videoLayer.detach();
        callback = null;
    }

    public VideoLayer getVideoLayer() {
        return videoLayer;
    }

    /** The recipe is there: the video plays as a branching one. */
    public boolean isInteractive() {
        return recipeLoaded;
    }

    public ErrorEvent getLastError() {
        return lastError;
    }

    public boolean isLoading() {
        return loading;
    }

    private void loadRecipe() {
        if (starter == null) {
            starter = new TaskStarter(AdContext.getContext(), new TaskManager(ThreadManager.getSdkExecutorService(), false), null);
        }
        HttpParams params = new HttpParams();
        params.put("hash", ivpHash);
        params.put("vid", videoId);
        params.put("clipId", clipId);
        starter.startTask(URL_RECIPE, params, new HttpCallBack<InterativeVideoData>() {
            @Override
            public void previewCache(InterativeVideoData data) {
            }

            @Override
            public void success(@Nullable InterativeVideoData data) {
                if (attached) {
                    recipeLoaded = data != null;
                    dispatch("get_interative_success", data);
                    loadRecord();
                }
            }

            @Override
            public void failed(@Nullable InterativeVideoData data, int mappingCode, int code, @Nullable String message, @Nullable Throwable throwable) {
                if (attached) {
                    onError(new ErrorEvent(1, 0, "recipe load failed"));
                }
            }
        });
    }

    /** The branches the user watched; without one the video starts at its first branch. */
    private void loadRecord() {
        HttpParams params = new HttpParams();
        String uuid = DeviceInfo.getUuid();
        params.put("uuid", TextUtils.isEmpty(uuid) ? DeviceInfo.getDeviceId(AdContext.getContext()) : uuid);
        params.put("pid", videoId);
        params.put("clipId", clipId);
        starter.startTask(URL_RECORD, params, new HttpCallBack<Record>() {
            @Override
            public void previewCache(Record record) {
            }

            @Override
            public void success(@Nullable Record record) {
                if (attached) {
                    dispatch("player_record", record);
                }
            }

            @Override
            public void failed(@Nullable Record record, int mappingCode, int code, @Nullable String message, @Nullable Throwable throwable) {
                if (attached) {
                    dispatch("player_record", null);
                }
            }
        });
    }

    /** Hands an event to the VideoLayer and the OverlayLayer. */
    public void dispatch(String id, Object data) {
        videoLayer.handleEvent(id, new ClickAction(id, data), null);
        overlayLayer.handleEvent(id, new ClickAction(id, data), null);
    }

    public void onAuthSuccess(SourceEntry entry) {
        handleSourceEntry(entry);
    }

    /**
     * A refused auth: the VideoLayer plays the preview when the answer allows one, and the preview's
     * bar (TryLookLayout) over the player offers VIP.
     */
    public void onAuthFailed(SourceEntry entry) {
        sourceEntry = entry;
        videoLayer.onSourceEntry(entry);
        if (videoLayer.isPreviewAllowed()) {
            if (tryLookLayout == null) {
                tryLookLayout = new TryLookLayout(container.getContext(), this);
            }
            ViewUtils2.addView(layerContainer, tryLookLayout);
            tryLookLayout.showPreview(entry);
        }
    }

    public void onSourcesLoaded(List<SourceItem> sources) {
        dispatch("get_url_success", sources);
    }

    public void onFirstFrame() {
        dispatch("first_frame_out", null);
    }

    public void onDefinitionResult(InteractAuthEntry entry) {
        hideLoading();
        if (entry != null && entry.authResult == InteractAuthEntry.AuthResult.SUCCESS && !TextUtils.isEmpty(entry.playUrl)) {
            videoLayer.onAuthUpdate(entry);
        }
    }

    /** The user became VIP: the VIP page goes and the video goes on. */
    public void refresh(SourceEntry entry) {
        if (entry != null) {
            handleSourceEntry(entry);
        }
        if (tryLookLayout != null) {
            tryLookLayout.resetPreview();
        }
        if (isVipViewShowing()) {
            String branchId = vipView.getBranchId();
            hideVip();
            if (!TextUtils.isEmpty(branchId)) {
                videoLayer.switchBranch(branchId, false);
                return;
            }
        }
        videoLayer.resumePlayer();
    }

    public void onPause() {
        paused = true;
        videoLayer.onPause();
        overlayLayer.onPause();
    }

    public void onResume() {
        paused = false;
        videoLayer.onResume();
        overlayLayer.onResume();
    }

    public void onOrientationChange(int orientation) {
        videoLayer.onOrientationChange(orientation);
        overlayLayer.onOrientationChange(orientation);
    }

    public void onDestory() {
        videoLayer.onDestory();
        overlayLayer.onDestory();
    }

    @Override
    public Activity getActivity() {
        Context context = container.getContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public String getClipId() {
        return clipId;
    }

    /**
     * Passes an event on. A request for sources and a branch's start go to the host, the ad step
     * answers at once (no ad layer plays over a branching video), an event for the OverlayLayer, a
     * branch's start and the play position reach the OverlayLayer, a named event goes to the
     * VideoLayer and, sent to all (no layer named), to the host too (its own events: the VIP page).
     */
    @Override
    public void sendEvent(ClickAction action, String targetLayerName, LayerResultCallback callback) {
        if (action == null || !attached) {
            return;
        }
        if (OverlayLayer.LAYER_NAME.equals(targetLayerName) || action.data instanceof FrameInfo) {
            overlayLayer.handleEvent(action.id, action, callback);
        } else if (action.data instanceof LoadSourceRequest) {
            if (this.callback != null) {
                this.callback.onClickAction("request_play_url", new ClickAction("request_play_url", action.data));
            }
        } else if (action.data instanceof SourceItem) {
            // the VideoLayer starts playing a branch's source: the host notes it (its reports)
            overlayLayer.handleEvent(action.id, action, callback);
            if (this.callback != null) {
                this.callback.onClickAction("start_branch_player", new ClickAction("start_branch_player", action.data));
            }
        } else if (action.data instanceof PlayData) {
            videoLayer.handleEvent("authen_success", new ClickAction("authen_success", action.data), callback);
        } else if ("adlayer".equals(targetLayerName)) {
            videoLayer.handleEvent("ads_complete", new ClickAction("ads_complete"), callback);
        } else if (!TextUtils.isEmpty(action.id) && (targetLayerName == null || VideoLayer.LAYER_NAME.equals(targetLayerName))) {
            videoLayer.handleEvent(action.id, action, callback);
            if (targetLayerName == null && this.callback != null) {
                this.callback.onClickAction(action.id, action);
            }
        }
    }

    @Override
    public void onClickAction(ClickAction action, String targetLayerName, LayerResultCallback callback) {
        if (action != null && this.callback != null) {
            this.callback.onClickAction(action.id, action);
        }
    }

    @Override
    public void onError(ErrorEvent event) {
        lastError = event;
        hideLoading();
        SourceKitLogger.d(VideoLayer.LAYER_NAME, "error " + event.errorCode + ": " + event.message);
    }

    /** A granted auth: the video's definitions, ad params and name reach the VideoLayer. */
    @Override
    public void handleSourceEntry(SourceEntry entry) {
        sourceEntry = entry;
        PlayData playData = new PlayData();
        if (entry != null && entry.data != null) {
            playData.sourceEntry = entry;
            playData.adParams = entry.data.adParams;
            playData.definitionList = entry.data.definitionList;
            playData.videoName = entry.data.videoName;
        }
        dispatch("authen_success", playData);
    }

    @Override
    public void notifyAction(int type, int step, int code) {
        SourceKitLogger.d(VideoLayer.LAYER_NAME, "action " + type + " " + step + " " + code);
    }

    @Override
    public void showLoading() {
        loading = true;
    }

    @Override
    public void hideLoading() {
        loading = false;
    }

    @Override
    public boolean isFullscreen() {
        return callback != null && callback.isFullScreen();
    }

    @Override
    public boolean canStartPlay(boolean byUser) {
        return attached && !paused && !isVipViewShowing();
    }

    @Override
    public boolean canResumePlay(boolean byUser) {
        return canStartPlay(byUser);
    }

    @Override
    public void prepareResume() {
        hideLoading();
    }

    @Override
    public boolean isAdPlaying() {
        return false;
    }

    @Override
    public boolean isAutoRestart() {
        return false;
    }

    @Override
    public boolean isCompletionIntercepted() {
        return false;
    }

    @Override
    public boolean isOverlayShowing() {
        return isVipViewShowing();
    }

    @Override
    public boolean isLayerShowing() {
        return false;
    }

    @Override
    public boolean isPreviewAllowed() {
        return videoLayer.isPreviewAllowed();
    }

    @Override
    public boolean isPreviewEnabled() {
        return videoLayer.isPreviewEnabled();
    }

    @Override
    public boolean isPreviewEnd() {
        return previewEnd;
    }

    /** The VIP gate: the video stops under the VIP page until the user pays or closes it. */
    @Override
    public void showVipView(InteractVipView.InteractVipType type, Vip vip, String branchId) {
        previewEnd = true;
        videoLayer.pausePlayer();
        hideLoading();
        if (vipView == null) {
            vipView = new InteractVipView(container.getContext());
        }
        vipView.showVip(type, layerContainer, new InteractVipView.CloseListener() {
            @Override
            public void onClickClose() {
                if (callback != null) {
                    callback.onClickAction("click_back_button", new ClickAction("click_back_button"));
                }
            }
        }, this, vip, branchId);
    }

    private void hideVip() {
        if (vipView != null) {
            vipView.hide();
        }
    }

    @Override
    public boolean isVipViewShowing() {
        return vipView != null && vipView.getParent() != null;
    }

    /** On a mobile network the free-data page asks first, unless mobile play was allowed. */
    @Override
    public void showFreeView(Activity activity, FreeView.PlayListener listener) {
        if (NetworkUtil.getCurrentNetworkType() == 0 && !PlayerConfig.allowMobilePlay && activity != null) {
            if (freeView == null) {
                freeView = new FreeView(activity, this);
            }
            if (freeView.getParent() == null) {
                ViewUtils2.addView(layerContainer, freeView);
            }
            freeView.show(activity, listener);
        } else if (listener != null) {
            listener.onMobilePlay();
        }
    }

    @Override
    public boolean isFreeViewShowing() {
        return freeView != null && freeView.getParent() != null && freeView.getVisibility() == View.VISIBLE
          && !PlayerConfig.allowMobilePlay;
    }

    /** The story line is a page of the host's web view: it gets the story data. */
    @Override
    public void showStoryLine() {
        videoLayer.reportStory();
    }

    @Override
    public boolean isStoryLineShowing() {
        return false;
    }

    @Override
    public void onClickStory() {
        videoLayer.reportStory();
    }

    @Override
    public void onClickEntryPlay() {
        videoLayer.onPlayClick();
    }

    @Override
    public void beforeSwitchBranch() {
        hideVip();
    }

    @Override
    public void onBranchChange() {
        previewEnd = false;
    }

    @Override
    public void onFactorsUpdated() {
    }

    @Override
    public String getStoryCallbackName() {
        return "storyCallback";
    }

    /** No page of the layer runs scripts here: the host's web view takes the pages. */
    @Override
    public void callJs(String name, String data) {
        SourceKitLogger.d(VideoLayer.LAYER_NAME, "js " + name);
    }

    @Override
    public VideoLayer.JsBranchInfo getJsBranchInfo() {
        return videoLayer.getJsBranchInfo();
    }

    @Override
    public String doClientAction(String action) {
        return null;
    }

    @Override
    public void reportOne(String branchId) {
        videoLayer.reportOne(branchId);
    }

    @Override
    public View loadUrlByImgoWeb(int id, String url) {
        return callback != null ? callback.loadUrlByImgoWeb(id, url) : null;
    }
}
