package com.velroZo.api.layer;

import android.app.Activity;
import android.view.View;

import com.renvivel.action.ClickAction;
import com.velroZo.api.layer.base.LayerResultCallback;
import com.velroZo.api.model.ErrorEvent;
import com.velroZo.api.view.FreeView;
import com.velroZo.api.view.InteractVipView;
import com.velroZo.bean.SourceEntry;
import com.velroZo.bean.Vip;

/**
 * What the layers of a branching video (VideoLayer and the views over it) ask of the screen that
 * holds them: its state (full screen, preview, which panel shows), its panels (loading, VIP,
 * free-data, story line) and the events between the layers.
 */
public interface LayerController {
    Activity getActivity();

    String getVideoId();

    String getClipId();

    /** Sends an event to the layer named targetLayerName (all layers when null). */
    void sendEvent(ClickAction action, String targetLayerName, LayerResultCallback callback);

    void onClickAction(ClickAction action, String targetLayerName, LayerResultCallback callback);

    void onError(ErrorEvent event);

    void handleSourceEntry(SourceEntry entry);

    void notifyAction(int type, int step, int code);

    void showLoading();

    void hideLoading();

    boolean isFullscreen();

    boolean canStartPlay(boolean byUser);

    boolean canResumePlay(boolean byUser);

    void prepareResume();

    boolean isAdPlaying();

    boolean isAutoRestart();

    boolean isCompletionIntercepted();

    boolean isOverlayShowing();

    boolean isLayerShowing();

    /** The preview of a VIP video is on (the user is no VIP). */
    boolean isPreviewAllowed();

    boolean isPreviewEnabled();

    boolean isPreviewEnd();

    void showVipView(InteractVipView.InteractVipType type, Vip vip, String branchId);

    boolean isVipViewShowing();

    void showFreeView(Activity activity, FreeView.PlayListener listener);

    boolean isFreeViewShowing();

    void showStoryLine();

    boolean isStoryLineShowing();

    void onClickStory();

    void onClickEntryPlay();

    void beforeSwitchBranch();

    void onBranchChange();

    void onFactorsUpdated();

    String getStoryCallbackName();

    void callJs(String name, String data);

    VideoLayer.JsBranchInfo getJsBranchInfo();

    String doClientAction(String action);

    void reportOne(String branchId);

    View loadUrlByImgoWeb(int id, String url);
}
