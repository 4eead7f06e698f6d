package com.cyvenor.ui.player.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvenor.ui.player.base.BasePlayerView;

/**
 * Holds the player's layers in one frame over the video, bottom to top: base, speed-up, title,
 * special notices, the free-data tip, the middle panel, the error layer, the screenshot, the
 * right and speed panels. It shows and hides them together (the control panel's showing) and
 * as playback moves (ads, locking, the screen going on and off, the end).
 */
public class LayerManager {
    private final Context context;
    private final FrameLayout layerView;
    private PlaySpeedView playSpeedView;
    private BasePlayerView playerView;
    private ViewListenerLayout viewListenerLayout;
    private FreeLayout freeLayout;
    private TitleLayout titleLayout;
    private ScreenShotLayout screenShotLayout;
    private BottomLayout bottomLayout;
    private SpecialLayout specialLayout;
    private BaseLayout baseLayout;
    private SpeedLayout speedLayout;
    private RightLayout rightLayout;
    private boolean showing = true;
    private boolean locked;

    public LayerManager(Context context) {
        this.context = context;
        layerView = new FrameLayout(context);
    }

    public void setPlaySpeedView(PlaySpeedView playSpeedView, BasePlayerView playerView) {
        this.playSpeedView = playSpeedView;
        this.playerView = playerView;
    }

    public void setViewListenerLayout(ViewListenerLayout viewListenerLayout) {
        this.viewListenerLayout = viewListenerLayout;
    }

    public void setFreeLayout(FreeLayout freeLayout) {
        this.freeLayout = freeLayout;
    }

    public void setTitleLayout(TitleLayout titleLayout) {
        this.titleLayout = titleLayout;
    }

    public void setScreenShotLayout(ScreenShotLayout screenShotLayout) {
        this.screenShotLayout = screenShotLayout;
    }

    public void setBottomLayout(BottomLayout bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    public void setSpecialLayout(SpecialLayout specialLayout) {
        this.specialLayout = specialLayout;
    }

    public void setBaseLayout(BaseLayout baseLayout) {
        this.baseLayout = baseLayout;
    }

    public void setSpeedLayout(SpeedLayout speedLayout) {
        this.speedLayout = speedLayout;
    }

    public void setRightLayout(RightLayout rightLayout) {
        this.rightLayout = rightLayout;
    }

    /** Puts the layers into the frame; the middle panel and the error layer wait until needed. */
    public void init() {
        add(baseLayout != null ? baseLayout.getView() : null);
        add(playSpeedView);
        add(titleLayout != null ? titleLayout.getView() : null);
        add(specialLayout != null ? specialLayout.getView() : null);
        add(freeLayout != null ? freeLayout.getView() : null);
        add(screenShotLayout != null ? screenShotLayout.getView() : null);
        add(rightLayout != null ? rightLayout.getView() : null);
        add(speedLayout != null ? speedLayout.getView() : null);
        if (playSpeedView != null) {
            playSpeedView.setVisibility(View.GONE);
        }
    }

    private void add(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
        }
        layerView.addView(view, params);
    }

    public FrameLayout getLayerView() {
        return layerView;
    }

    public BottomPanelLayout getBottomLayout() {
        return bottomLayout instanceof BottomPanelLayout ? (BottomPanelLayout) bottomLayout : null;
    }

    public RightPanelLayout getRightLayout() {
        return rightLayout instanceof RightPanelLayout ? (RightPanelLayout) rightLayout : null;
    }

    public SpeedPanelLayout getSpeedLayout() {
        return speedLayout instanceof SpeedPanelLayout ? (SpeedPanelLayout) speedLayout : null;
    }

    public void show() {
        showing = true;
        layerView.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        showing = false;
        hidePanels();
        layerView.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return showing && layerView.getVisibility() == View.VISIBLE;
    }

    /** The control panel shows: the title shows with it, unless the screen is locked. */
    public void showControlPanel() {
        if (titleLayout != null && !locked) {
            titleLayout.getView().setVisibility(View.VISIBLE);
        }
    }

    public void hideControlPanel() {
        if (titleLayout != null) {
            titleLayout.getView().setVisibility(View.GONE);
        }
    }

    /** Closes the panels over the video (side, right, speed). */
    public void hidePanels() {
        if (baseLayout != null) {
            baseLayout.hideLayer();
        }
        if (rightLayout != null) {
            rightLayout.hide();
        }
        if (speedLayout != null) {
            speedLayout.hide();
        }
    }

    public void dismissPanels() {
        hidePanels();
        if (screenShotLayout != null) {
            screenShotLayout.dismiss();
        }
    }

    public void showSideBar() {
        if (rightLayout != null) {
            rightLayout.show();
        }
    }

    public void hideSideBar() {
        if (rightLayout != null) {
            rightLayout.hide();
        }
    }

    /** The middle panel goes over the video (an error, a paid video, an ad's end). */
    public void showBottomLayout() {
        if (bottomLayout != null && bottomLayout.getView().getParent() != layerView) {
            add(bottomLayout.getView());
            raise(screenShotLayout != null ? screenShotLayout.getView() : null);
            raise(rightLayout != null ? rightLayout.getView() : null);
            raise(speedLayout != null ? speedLayout.getView() : null);
        }
    }

    private void raise(View view) {
        if (view != null && view.getParent() == layerView) {
            layerView.bringChildToFront(view);
        }
    }

    public void hideBottomLayout() {
        if (bottomLayout != null && bottomLayout.getView().getParent() == layerView) {
            layerView.removeView(bottomLayout.getView());
        }
    }

    public void onEnterAd() {
        hidePanels();
        showBottomLayout();
    }

    public void onExitAd() {
        hideBottomLayout();
    }

    public void onFinishPlay() {
        hidePanels();
        showBottomLayout();
    }

    public void onLayersDetached() {
        hidePanels();
        hideBottomLayout();
    }

    public void onLockScreen() {
        locked = true;
        hidePanels();
        hideControlPanel();
    }

    public void onUnlockScreen() {
        locked = false;
    }

    public void onScreenOn() {
        show();
    }

    public void onScreenOff() {
        hidePanels();
    }

    public void onShareShown() {
        hidePanels();
        if (screenShotLayout != null) {
            screenShotLayout.show();
        }
    }

    public void onShareHidden() {
        if (screenShotLayout != null) {
            screenShotLayout.hide();
        }
    }

    /** Back to a new video's start: panels closed, no middle panel or error. */
    public void reset() {
        hidePanels();
        hideBottomLayout();
        if (viewListenerLayout != null) {
            viewListenerLayout.dismiss();
        }
        show();
    }
}
