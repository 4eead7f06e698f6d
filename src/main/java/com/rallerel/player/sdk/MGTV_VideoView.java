/*
 * Builds a layered player surface in which each layer fills the view: a hardware-decoding main
 * player at the bottom, a middle FrameLayout for caller views above it, and an ad FrameLayout on
 * top. Two more ad players set to software decoding, and a PlayerCore from PlayerManager, are
 * created but not added to the hierarchy here; callers reach them through the getters. The
 * PlayerCore can be reused as a WebView through loadWebView. release tears down the players and
 * the core and leaves their fields null.
 */
package com.rallerel.player.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.rallerel.player.base.mvp.BasePlayerView;
import com.rallerel.player.core.PlayerCore;
import com.rallerel.player.core.PlayerManager;
import com.rallerel.player.utils.PlayerUtils;
import com.rallerel.player.widget.ImgoPlayer;

public class MGTV_VideoView extends RelativeLayout {
    private ImgoPlayer videoPlayer;

    private FrameLayout middleLayout; //视频和广告中间层的fl, 不固定
    private FrameLayout adLayout;     //广告的fl
    private ImgoPlayer adPlayer;      //广告的imgoPlayer
    private ImgoPlayer adInnerPlayer; //内广告Player
    private BasePlayerView playerView;
    /**
     * Obtained during construction, and obtained again on demand in loadWebView after
     * releaseWebView has cleared it.
     */
    private PlayerCore webCore;

    public MGTV_VideoView(Context context) {
        this(context, null, 0);
    }

    public MGTV_VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MGTV_VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // All constructors funnel into this call, so every instance has its layers built before
        // use.
        init();
    }

    /**
     * 初始化播放器
     */
    public void init() {
        initLayout();
        setVideoPlayerDebug(false); //关闭Log

    }

    private void initLayout() {
        // The call order sets the stacking: later addView children draw on top, so the video
        // player is at the bottom, the middle layer next, and the ad layout on top.
        initVideoPlayer();

        middleLayout = new FrameLayout(getContext());
        addFullScreenView(middleLayout);

        initAdPlayers();
    }

    private void initVideoPlayer() {
        // Only the main player gets decode params in addition to player params.
        videoPlayer = new ImgoPlayer(getContext(), PlayerUtils.getPlayerParams(), PlayerUtils.getDecodeParams());
        videoPlayer.setPlayerHardwareMode(true); //设置硬解码
        addFullScreenView(videoPlayer);
    }

    private void initAdPlayers() {
        adLayout = new FrameLayout(getContext());
        addFullScreenView(adLayout);

        // The ad players are only created here and are not added to any layout.
        adPlayer = new ImgoPlayer(getContext(), PlayerUtils.getPlayerParams());

        adInnerPlayer = new ImgoPlayer(getContext(), PlayerUtils.getPlayerParams());

        webCore = PlayerManager.getInstance().obtainCore();

        // Both ad players get the same tag value, so a tag lookup does not tell them apart.
        adPlayer.setTag("adsdk");
        adInnerPlayer.setTag("adsdk");

        adPlayer.setPlayerHardwareMode(false);
        adInnerPlayer.setPlayerHardwareMode(false);

        adPlayer.setZOrderMediaOverlay(true);
        adInnerPlayer.setZOrderMediaOverlay(true);
    }

    /**
     * 设置Log
     */
    public void setVideoPlayerDebug(boolean debug) {
        // The null checks let this run after release, when the players have been set to null.
        if (videoPlayer != null) {
            videoPlayer.setImgoPlayerDebug(debug);
        }

        if (adPlayer != null) {
            adPlayer.setImgoPlayerDebug(debug);
        }

        if (adInnerPlayer != null) {
            adInnerPlayer.setImgoPlayerDebug(debug);
        }
    }

    /**
     * 添加全屏View
     */
    public void addFullScreenView(View view) {
        // Removing first means that re-adding a view that is already a child moves it to the top
        // of the stack; a view with a different parent is not detached here, so it must have no
        // other parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        //1 先移除
        removeView(view);
        //2 再去addView
        addView(view, params);
    }

    public ImgoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public FrameLayout getAdLayout() {
        return adLayout;
    }

    public ImgoPlayer getAdPlayer() {
        return adPlayer;
    }

    public ImgoPlayer getAdInnerPlayer() {
        return adInnerPlayer;
    }

    public BasePlayerView getPlayerView() {
        return playerView;
    }

    public void setPlayerView(BasePlayerView playerView) {
        this.playerView = playerView;
    }

    public void setMiddleLayout(View... views) {
        if (middleLayout != null) {
            // Views are appended in argument order, so later ones draw above earlier ones; nothing
            // already in the layer is removed.
            for (View v : views) {
                middleLayout.addView(v);
            }
        }
    }

    /**
     * 热启动PlayerCore
     * @param url
     * @return PlayerCore为WebView时返回它，否则返回null
     */
    public View loadWebView(String url) {
        if (null == webCore) {
            webCore = PlayerManager.getInstance().obtainCore();
        }

        View resultView = null;

        // Only a WebView core is detached from its old parent and loaded, so the caller can attach
        // it; any other core type is not loaded and the method returns null.
        if(this.webCore instanceof WebView){ //热启动
            WebView webView = (WebView) webCore;
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webCore.loadUrl(url);
            resultView = (View) webCore;
        }

        return resultView;
    }

    /**
     * 释放PlayerCore
     */
    public void releaseWebView() {
        if (null != webCore) {
            webCore.releaseCore();
            // Clearing the field makes the next loadWebView obtain a fresh core.
            webCore = null;
        }
    }

    /**
     * 释放所有Widgets
     */
    public void release() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }

        if (adLayout != null) {
            // Only the field is cleared; the ad layout remains a child of this view.
            adLayout = null;
        }

        if (adPlayer != null) {
            adPlayer.release();
            adPlayer = null;
        }

        if (adInnerPlayer != null) {
            adInnerPlayer.release();
            adInnerPlayer = null;
        }

        // The web core is released last through releaseWebView, which also handles an already-null
        // core.
        releaseWebView();
    }

}
