package com.velroZo.api.layer;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.renvivel.action.ClickAction;
import com.renvivel.mgutil.TaskPollingManager;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.viewgroup.interactview.Base.InteractLifeRelativeLayout;
import com.renvivel.viewgroup.interactview.InteractOvlayView;
import com.renvivel.viewgroup.interactview.callback.BubbleCallback;
import com.velroZo.api.layer.base.LayerCallback2;
import com.velroZo.api.layer.base.LayerResultCallback;
import com.velroZo.api.layer.callback.LayerCallback;
import com.velroZo.api.model.ErrorEvent;
import com.velroZo.api.model.SourceItem;
import com.velroZo.bean.Branch;
import com.velroZo.bean.IconButtonViewData;
import com.velroZo.bean.InterativeData;
import com.velroZo.bean.InterativeVideoData;
import com.velroZo.bean.Overlay;
import com.velroZo.bean.Timertrigger;
import com.velroZo.listener.BubbleExtras;

/**
 * The layer of the branching video's overlays, named "overlaylayer": when the branch that plays
 * reaches a time trigger of the recipe (the play position that the VideoLayer reports, or its
 * frame clock) it shows the trigger's overlay over the video (InteractOvlayView: the choices of
 * a choice point), and the overlay that the story's end names. A tapped choice whose target is a
 * branch of the story plays that branch (the VideoLayer's "switch_branch"). The overlay goes when
 * a choice is made, its time runs out or another branch starts.
 */
public class OverlayLayer implements LayerCallback2, LayerCallback {
    public static final String LAYER_NAME = "overlaylayer";

    private final VideoLayer videoLayer;
    /** Ticks once a second: the overlays' times are in seconds. */
    private final TaskPollingManager pollingManager = new TaskPollingManager(1000);
    private LayerController controller;
    private FrameLayout container;
    private InterativeVideoData recipe;
    private InteractOvlayView overlayView;

    public OverlayLayer(VideoLayer videoLayer) {
        this.videoLayer = videoLayer;
    }

    @Override
    public void attach(LayerController controller, FrameLayout container) {
        this.controller = controller;
        this.container = container;
    }

    @Override
    public void detach() {
        hideOverlay();
        recipe = null;
    }

    @Override
    public void onPause() {
        if (overlayView != null) {
            overlayView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (overlayView != null) {
            overlayView.onResume();
        }
    }

    @Override
    public void onDestory() {
        pollingManager.destory();
    }

    @Override
    public void onOrientationChange(int orientation) {
        if (overlayView != null) {
            overlayView.onOrientationChange(orientation);
        }
    }

    @Override
    public void onNetworkChange(int networkType) {
    }

    /**
     * The recipe, a branch's start (its source), the play position (a frame's time, or the frame
     * clock's milliseconds) and an overlay named by its id.
     */
    @Override
    public void handleEvent(String actionKey, ClickAction action, LayerResultCallback callback) {
        if ("get_interative_success".equals(action.id)) {
            recipe = (InterativeVideoData) action.data;
        } else if (action.data instanceof SourceItem) {
            hideOverlay();
            resetTriggers(((SourceItem) action.data).branchId);
        } else if (action.data instanceof FrameInfo) {
            onPosition(((FrameInfo) action.data).time);
        } else if (action.data instanceof Number) {
            onPosition(((Number) action.data).longValue());
        } else if (action.data instanceof String) {
            showOverlay(findOverlay((String) action.data));
        }
    }

    private String currentBranchId() {
        return videoLayer.videoData != null && videoLayer.videoData.getCurrentSource() != null
          ? videoLayer.videoData.getCurrentSource().branchId : null;
    }

    private void resetTriggers(String branchId) {
        if (recipe != null && recipe.timetriggers != null) {
            for (Timertrigger trigger : recipe.timetriggers) {
                if (trigger.branch != null && trigger.branch.equals(branchId)) {
                    trigger.setUsed(false);
                }
            }
        }
    }

    /** The first unused trigger of the branch that plays whose time (seconds) has come. */
    private void onPosition(long positionMs) {
        String branchId = currentBranchId();
        if (recipe == null || recipe.timetriggers == null || branchId == null) {
            return;
        }
        for (Timertrigger trigger : recipe.timetriggers) {
            if (!trigger.isUsed() && branchId.equals(trigger.branch) && trigger.time * 1000 <= positionMs) {
                trigger.setUsed(true);
                if (trigger.actions != null && !trigger.actions.isEmpty() && trigger.actions.get(0).data != null) {
                    showOverlay(findOverlay(trigger.actions.get(0).data.target));
                }
                return;
            }
        }
    }

    private Overlay findOverlay(String overlayId) {
        if (recipe != null && recipe.overlays != null && !TextUtils.isEmpty(overlayId)) {
            for (Overlay overlay : recipe.overlays) {
                if (overlayId.equals(overlay.id)) {
                    return overlay;
                }
            }
        }
        return null;
    }

    private Branch findBranch(String branchId) {
        if (recipe != null && recipe.branches != null && !TextUtils.isEmpty(branchId)) {
            for (Branch branch : recipe.branches) {
                if (branchId.equals(branch.id)) {
                    return branch;
                }
            }
        }
        return null;
    }

    private void showOverlay(Overlay overlay) {
        if (overlay == null || container == null || controller == null || controller.getActivity() == null) {
            return;
        }
        hideOverlay();
        overlayView = new InteractOvlayView(controller.getActivity(), this);
        overlayView.setExtObjec(new InteractLifeRelativeLayout.ExtObject(overlay.id, null, null));
        if (overlayView.showOverlay(overlay, container, choices, null, overlayEnd, pollingManager,
          recipe.global != null ? recipe.global.factorList : null, recipe.medias,
          videoLayer.videoData != null ? videoLayer.videoData.getCurrentSource() : null)) {
            pollingManager.start();
        }
    }

    private void hideOverlay() {
        pollingManager.cancel();
        if (overlayView != null) {
            ViewUtils2.removeView(container, overlayView);
            overlayView = null;
        }
    }

    /** A choice: the first of its targets that is a branch of the story plays. */
    private final BubbleExtras choices = new BubbleExtras() {
        @Override
        public void onButtonClick(IconButtonViewData button) {
            if (button == null || button.interactive == null || button.interactive.data == null) {
                return;
            }
            for (InterativeData data : button.interactive.data) {
                Branch branch = data == null ? null : findBranch(data.target);
                if (branch != null) {
                    hideOverlay();
                    sendEvent(new ClickAction("switch_branch", branch.id), VideoLayer.LAYER_NAME, null);
                    return;
                }
            }
        }
    };

    /** The overlay's time ran out: it goes, the branch plays on. */
    private final BubbleCallback overlayEnd = new BubbleCallback() {
        @Override
        public void onFinish() {
            hideOverlay();
        }
    };

    @Override
    public void sendEvent(ClickAction action, String targetLayerName, LayerResultCallback callback) {
        if (controller != null) {
            controller.sendEvent(action, targetLayerName, callback);
        }
    }

    @Override
    public void dispatchEvent(ClickAction action) {
    }

    @Override
    public void handleMessage2(Message msg) {
    }

    @Override
    public boolean isPlaying() {
        return videoLayer.isPlayerPlaying();
    }

    @Override
    public void resume() {
        videoLayer.resumePlayer();
    }

    @Override
    public void dispatchClick(ClickAction action, String targetLayerName, LayerResultCallback callback) {
        sendEvent(action, targetLayerName, callback);
    }

    @Override
    public void onAction(ClickAction action, String targetLayerName, LayerResultCallback callback) {
        if (controller != null) {
            controller.onClickAction(action, targetLayerName, callback);
        }
    }

    /** A choice's VIP page stops the video under it. */
    @Override
    public void onVipShow() {
        videoLayer.pausePlayer();
    }

    @Override
    public void onVipDismiss() {
    }

    @Override
    public void onError(ErrorEvent event) {
        if (controller != null) {
            controller.onError(event);
        }
    }

    @Override
    public View loadUrlByImgoWeb(int id, String url) {
        return controller != null ? controller.loadUrlByImgoWeb(id, url) : null;
    }
}
