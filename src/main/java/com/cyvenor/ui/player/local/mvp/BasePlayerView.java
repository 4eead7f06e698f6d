package com.cyvenor.ui.player.local.mvp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.player.layout.PlayerBottomLayout;
import com.rallerel.player.layout.PlayerCenterLayout;
import com.rallerel.player.layout.PlayerLayoutHolder;
import com.rallerel.player.layout.PlayerTopLayout;
import com.rallerel.player.layout.ScreenTurnView;
import com.rallerel.player.layout.listener.PlayerLayoutListener;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.ui.player.layout.SimplePlayerControlPanel;

/**
 * Base of the local player's view, written from LocalPlayerView's lines: the player base that it
 * first stood on (com.rallerel.player.base.mvp.BasePlayerView) is part of the MGTV_MediaPlayer
 * closure, which the build leaves out. A ScreenTurnView (orientation, landscape lock) holding the
 * built player, the layers that the subclass makes (its control panel, which the builder attaches
 * to the player, and the optional top, centre, bottom and seek layers), a layer for web pages and
 * an area for the subclass's notices, which the user may hide.
 */
public abstract class BasePlayerView<P> extends ScreenTurnView {
    protected P presenter;
    protected ImgoPlayer videoPlayer;
    protected FrameLayout webViewLayout;
    private SimplePlayerControlPanel videoLayout;
    private FrameLayout layerContainer;
    private FrameLayout hintContainer;
    private boolean userHide;

    public BasePlayerView(Context context) {
        this(context, null);
    }

    public BasePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected abstract int getPlayerType();

    protected abstract PlayerTopLayout applyDisplayOrientation();

    protected abstract PlayerCenterLayout createBottomLayout();

    protected abstract PlayerBottomLayout createPanelLayout();

    protected abstract PlayerLayoutHolder createSeekLayout();

    protected abstract SimplePlayerControlPanel createVideoLayout();

    /**
     * The player comes first, as the layers are made on it; the notices come after the control
     * panel, which they look into.
     */
    private void initView() {
        setBackgroundColor(Color.BLACK);
        videoPlayer = new ImgoPlayer(getContext());
        configurePlayer(videoPlayer);
        addFullSizeView(videoPlayer);
        PlayerTopLayout top = applyDisplayOrientation();
        addLayer(top == null ? null : top.getView());
        PlayerCenterLayout centre = createBottomLayout();
        addLayer(centre == null ? null : centre.getView());
        PlayerBottomLayout bottom = createPanelLayout();
        addLayer(bottom == null ? null : bottom.getView());
        PlayerLayoutHolder seek = createSeekLayout();
        addLayer(seek == null ? null : seek.getView());
        videoLayout = createVideoLayout();
        layerContainer = new FrameLayout(getContext());
        addFullSizeView(layerContainer);
        onLayerAdded(layerContainer);
        hintContainer = new FrameLayout(getContext());
        addFullSizeView(hintContainer);
        initHintLayout();
        enableAutoFullScreen();
    }

    private void addLayer(View layer) {
        if (layer != null) {
            addFullSizeView(layer);
        }
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public P getPresenter() {
        return presenter;
    }

    public ImgoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public SimplePlayerControlPanel getVideoLayout() {
        return videoLayout;
    }

    protected SimplePlayerControlPanel getNormalControlPanel() {
        return videoLayout;
    }

    public Activity getActivity() {
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    protected void configurePlayer(ImgoPlayer player) {
        player.setImgoPlayerDebug(false);
    }

    protected void enableAutoFullScreen() {
        setAutoFullScreen(true);
    }

    /** The subclass adds its notices here, with showViewInLayout. */
    protected void initHintLayout() {
    }

    /** The layer for web pages and other views over the video; the subclass adds to it with addLayerView. */
    protected void onLayerAdded(ViewGroup container) {
    }

    protected void addLayerView(View view) {
        layerContainer.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Shows a notice at the bottom right of the player, or takes it away once the user has hidden the notices. */
    public void showViewInLayout(View view) {
        if (userHide) {
            hintContainer.removeView(view);
        } else if (view.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.END);
            lp.bottomMargin = DisplayUtils.dip2px(getContext(), 60);
            hintContainer.addView(view, lp);
        }
    }

    public boolean isViewInLayout(View view) {
        return view.getParent() == hintContainer;
    }

    /** Whether the user has hidden the notices. */
    public void setUserHide(boolean isShown) {
        userHide = isShown;
    }

    /** A double tap on the video plays or pauses it, through the view's play/pause. */
    public void setDoubleClickEnable(boolean enabled) {
        if (!enabled || !(this instanceof PlayerLayoutListener)) {
            videoPlayer.setOnDoubleClickListener(null);
            return;
        }
        final PlayerLayoutListener listener = (PlayerLayoutListener) this;
        videoPlayer.setOnDoubleClickListener(new ImgoPlayer.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                listener.updateOrientation();
            }
        });
    }

    /** The controls show while the video is paused. */
    public void showLayoutsOnPause() {
        if (videoLayout != null) {
            videoLayout.show(0);
        }
    }

    /** The local player shows no bullet comments outside the video, so there are none to hide. */
    public void hideOutSideDanmaku() {
    }

    /** Told, on a device with a display cutout, whether the player uses the full display. */
    protected void onLayoutModeChanged(boolean isFullDisplay) {
    }

    @Override
    protected void onSensorPortraitFlip() {
        super.onSensorPortraitFlip();
        watchDisplayMode();
    }

    @Override
    protected void onSensorLandscapeFlip() {
        super.onSensorLandscapeFlip();
        watchDisplayMode();
    }

    /** Once laid out after a flip, a cutout device's player is told whether it has the full display. */
    private void watchDisplayMode() {
        if (!DisplayUtils.hasDisplayCutout(getContext())) {
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);
                onLayoutModeChanged(r.left <= 0);
            }
        });
    }
}
