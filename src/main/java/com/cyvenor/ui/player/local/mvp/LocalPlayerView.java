/*
 * Builds the on-screen player for local playback on top of BasePlayerView. It supplies a control
 * panel with title, play-next, back and lock buttons, a hint layout announcing the next video, and
 * a web layer for ads. User actions such as play/pause, volume, brightness and play-next are
 * passed to the presenter. Orientation callbacks reposition the bottom control bar and tell the
 * presenter's ad controller whether the player is half or full screen. The bar reference
 * bottomLayout2 is shared between those callbacks and onLayoutModeChanged, and must be looked up
 * before the latter runs.
 */
package com.cyvenor.ui.player.local.mvp;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.h5.callback.WebViewCallback;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ObjectUtil;
import com.rallerel.player.layout.PlayerBottomLayout;
import com.rallerel.player.layout.PlayerCenterLayout;
import com.rallerel.player.layout.PlayerLayoutHolder;
import com.rallerel.player.layout.PlayerTopLayout;
import com.rallerel.player.layout.listener.PlayerLayoutListener;
import com.rallerel.player.layout.panel.control.PlayerControlPanelBuilder;
import com.rallerel.player.widget.ImgoPlayer;
import com.teltenix.ads.api.NoticeControlEvent;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.player.layout.SimplePlayerControlPanel;

/**
 * 本地播放器基本个View
 */
public class LocalPlayerView extends BasePlayerView<LocalPlayerPresenter> implements PlayerLayoutListener {
    /**
     * Inflated in initHintLayout and shown through showViewInLayout by both showNotify and
     * initLayoutController.
     */
    private View notifyNextLayout;
    private TextView notifyNextTitle;
    private TextView playDirectView;
    private ImageView closeNotifyView;
    /**
     * Bottom bar of the normal control panel. It is looked up in onLandscapeOrientationSet and, on
     * notch screens, in onPortraitOrientationSet; onLayoutModeChanged uses it without a null
     * check.
     */
    private RelativeLayout bottomLayout2;
    private ImageView playNextView;
    /**
     * Kept across showWebPage calls so that an instance that is not attached can be given new
     * arguments and reused.
     */
    private WebViewFragment webViewFragment;

    public LocalPlayerView(Context context) {
        super(context);
    }

    public LocalPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected PlayerTopLayout applyDisplayOrientation() {
        return null;
    }

    @Override
    protected PlayerCenterLayout createBottomLayout() {
        return null;
    }

    @Override
    protected PlayerBottomLayout createPanelLayout() {
        return null;
    }

    @Override
    protected PlayerLayoutHolder createSeekLayout() {
        return null;
    }

    @Override
    protected SimplePlayerControlPanel createVideoLayout() {
        // The panel is built around the shared videoPlayer with this view as its layout listener,
        // and it turns on the title, play-next, back and lock controls.
        return new PlayerControlPanelBuilder(getContext(), videoPlayer, this)
                .setShowTitle(true).setShowPlayNext(true).setShowBack(true).setShowLock(true).build();
    }

    @Override
    protected void enableAutoFullScreen() {
        lockToLandscape();
    }

    @Override
    protected void configurePlayer(ImgoPlayer player) {
        super.configurePlayer(player);
        // Turns on double-tap handling and seeking by sliding, after the base configuration has
        // run.
        setDoubleClickEnable(true);
        player.setProgressSlideGesture(true);
    }

    @Override
    protected int getPlayerType() {
        return 2;
    }


    @Override
    protected void initHintLayout() {
        super.initHintLayout();

        // Inflated with no parent, so it enters the view tree only when showViewInLayout is called
        // with it.
        notifyNextLayout = View.inflate(getContext(), com.rallerel.imgo.activity.R.layout.layout_player_notify_next_inner_list, null);
        notifyNextTitle = (TextView) notifyNextLayout.findViewById(com.rallerel.imgo.activity.R.id.tvNotifyNextTitle);
        playDirectView = (TextView) notifyNextLayout.findViewById(com.rallerel.imgo.activity.R.id.tvPlayDirect);
        playDirectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping "play directly" calls the presenter's playNext(false), the same call the
                // control panel's play-next button makes.
                getPresenter().playNext(false);
            }
        });
        closeNotifyView = (ImageView) notifyNextLayout.findViewById(com.rallerel.imgo.activity.R.id.ivNotifyCloser);
        closeNotifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing marks the hint as hidden by the user before initLayoutController hands
                // the layout to showViewInLayout again.
                setUserHide(true);
                initLayoutController();
            }
        });

        // Wires the control panel's play-next button as part of the same hint setup.
        reportUnavailable();

    }

    public void initLayoutController() {

        showViewInLayout(notifyNextLayout);
    }

    public void showNotify(String nextVideoTitle) {

        notifyNextTitle.setText(nextVideoTitle);
        showViewInLayout(notifyNextLayout);
    }

    @Override
    protected void onPortraitOrientationSet() {
        // bottomLayout2 is looked up again in this notch branch, so no landscape pass is needed
        // before it.
        super.onPortraitOrientationSet();
        if (getPresenter() != null && getPresenter().getAdController() != null) {
            // Tells the ad controller the player is back to half screen; this is skipped while the
            // presenter or its ad controller is missing.
            getPresenter().getAdController().onNoticeControl(NoticeControlEvent.HARLFSCREEN, "");
        }
        // On notch screens the bottom bar spans the full width at 50 dp tall with no side margins,
        // pinned to the bottom and centred vertically.
        if (DisplayUtils.hasNotch || DisplayUtils.isNotchScreen(getActivity())) {
            bottomLayout2 = (RelativeLayout) getNormalControlPanel().getContentView().findViewById(com.cyvenor.live.R.id.rlBottomLayout);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getActivity(), 50));
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomLayout2.setLayoutParams(lp);
            bottomLayout2.setGravity(Gravity.CENTER_VERTICAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The two-argument getDrawable that takes a theme needs API 21, so older devices
                // keep their existing background.
                bottomLayout2.setBackground(getActivity().getResources().getDrawable(com.rallerel.imgo.activity.R.drawable.icon_player_fullscreen_bottom_bg, null));
            }
            bottomLayout2.setClickable(true);
        }

    }

    @Override
    protected void onLandscapeOrientationSet() {
        super.onLandscapeOrientationSet();
        if (getPresenter() != null && getPresenter().getAdController() != null) {
            getPresenter().getAdController().onNoticeControl(NoticeControlEvent.FULLSCREEN, "");
        }
        // Entering landscape hides the danmaku drawn outside the player. The bottom bar is then
        // looked up so that onLayoutModeChanged can position it.
        hideOutSideDanmaku();
        bottomLayout2 = (RelativeLayout) getNormalControlPanel().getContentView().findViewById(com.cyvenor.live.R.id.rlBottomLayout);
        // The normal control panel is given the lock view owned by the video layout.
        View lockView = getVideoLayout().getLockScreenView();
        getNormalControlPanel().setLockScreenView(lockView);

    }


    private void reportUnavailable() {
        // applyOrientation expects this lookup to have found the button, because it uses
        // playNextView without a check.
        playNextView = (ImageView) getNormalControlPanel().getContentView().findViewById(com.cyvenor.live.R.id.ivPlayNext);
        if (playNextView == null) {
            Log.d("BasePlayerView", "listenerPlayNext: mIvPlayNext is null");
            return;
        }
        playNextView.setVisibility(VISIBLE);
        playNextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().playNext(false);
            }
        });
    }

    public void applyOrientation(boolean isHasNextVideo) {
        LogUtil.info("BasePlayerView", "onCallBack --> isHasNextVideo : " + isHasNextVideo);
        // ImageView's int setAlpha takes values from 0 to 255. So 255 shows the button fully
        // opaque when another video follows, and 128 dims it to about half otherwise.
        if (isHasNextVideo) {
            playNextView.setAlpha(255);
        } else {
            playNextView.setAlpha(128);
        }
    }

    @Override
    public int getDefinition() {
        // Reports definition 0 while no presenter is attached.
        return ObjectUtil.isNull(presenter) ? 0 : presenter.getDefinition();
    }

    @Override
    public void updateOrientation() {
        if (!ObjectUtil.isNull(presenter)) {
            // The presenter is told about the toggle even when the player is not prepared; in that
            // case only the player's own pause or play is skipped.
            presenter.togglePlay();
            if (ObjectUtil.isNull(videoPlayer) || !videoPlayer.isPrepared()) {
                return;
            }
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause();
            } else {
                showLayoutsOnPause();
                videoPlayer.play();
            }
        }
    }

    @Override
    public void startPlayback() {
        if (ObjectUtil.isNotNull(presenter)) {
            presenter.startPlay();
        }
    }

    @Override
    public void setVolume(int volume) {
        if (ObjectUtil.isNotNull(presenter)) {
            presenter.setVolume(volume);
            // After the presenter applies the level, onSensorPortraitFlip runs and the on-screen
            // hint is refreshed. Nothing happens at all without a presenter.
            onSensorPortraitFlip();
            DisplayUtils.updateVolumeHint(this, ImgoApp.getContext());
        }
    }

    @Override
    public void setBrightness(int brightness) {
        if (ObjectUtil.isNotNull(presenter)) {
            presenter.setBrightness(brightness);
            onSensorPortraitFlip();
            DisplayUtils.updateBrightnessHint(this, ImgoApp.getContext());
        }
    }

    @Override
    public void setAdTitle(String title) {

    }

    @Override
    protected void onLayoutModeChanged(boolean isLandscape) {
        super.onLayoutModeChanged(isLandscape);
        // In landscape the bar gets a right margin equal to the navigation bar height, and in
        // portrait a left margin of that height; both are 50 dp tall and bottom-aligned.
        if (isLandscape) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getActivity(), 50));
            int rightMargin = DisplayUtils.getNavigationBarHeight(getActivity());
            lp.leftMargin = 0;
            lp.rightMargin = rightMargin;
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomLayout2.setLayoutParams(lp);
            bottomLayout2.setGravity(Gravity.CENTER_VERTICAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bottomLayout2.setBackground(getActivity().getResources().getDrawable(com.rallerel.imgo.activity.R.drawable.icon_player_fullscreen_bottom_bg, null));
            }
            bottomLayout2.setClickable(true);
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getActivity(), 50));
            int leftMargin = DisplayUtils.getNavigationBarHeight(getActivity());
            lp.leftMargin = leftMargin;
            lp.rightMargin = 0;
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomLayout2.setLayoutParams(lp);
            bottomLayout2.setGravity(Gravity.CENTER_VERTICAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bottomLayout2.setBackground(getActivity().getResources().getDrawable(com.rallerel.imgo.activity.R.drawable.icon_player_fullscreen_bottom_bg, null));
            }

            bottomLayout2.setClickable(true);
        }

        // On notch devices this block runs after either branch and replaces its params. Example: a
        // 60 px status bar, with 20 dp at density 2 being 40 px, gives a left margin of 60 * 1.5 -
        // 40 = 50 px; the navigation bar height becomes the right margin.
        if (DisplayUtils.hasNotch) {
            int leftMargin = (int) (DisplayUtils.getStatusBarHeight(getActivity()) * 1.5);
            int rightMargin = DisplayUtils.getNavigationBarHeight(getActivity());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getActivity(), 50));
            lp.leftMargin = leftMargin - DisplayUtils.dip2px(getActivity(), 20);
            lp.rightMargin = rightMargin;
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomLayout2.setLayoutParams(lp);
            bottomLayout2.setGravity(Gravity.CENTER_VERTICAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bottomLayout2.setBackground(getActivity().getResources().getDrawable(com.rallerel.imgo.activity.R.drawable.icon_player_fullscreen_bottom_bg, null));
            }
            bottomLayout2.setClickable(true);
        }

    }

    @Override
    public String getVideoFreeIconUrl() {
        // Assumes the presenter and its video info are already present; neither is checked here.
        return presenter.getVideoInfo().getFreeIconUrl();
    }

    @Override
    public View loadWebView(int adType, String url) {
        // The ad type is passed as the id of the container the web page fragment is placed into,
        // with no ad UUID; the method always returns null.
        showWebPage(adType, url, false, null);
        return null;
    }

    public void showWebPage(int layout, String url, boolean isad, String adUuid) {
        // The cast requires the host activity to be a FragmentActivity. half_webview carries the
        // isad argument, while the "isad" entry is always true.
        FragmentManager fm = ((FragmentActivity) getActivity()).getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("half_webview", isad);
        bundle.putBoolean("isAnableAutoScreen", true);
        bundle.putBoolean("isad", true);
        bundle.putBoolean("force_hide_titlebar", true);
        bundle.putString("adUUID", adUuid);
        FragmentTransaction transaction = fm.beginTransaction();
        // A new fragment is created when none exists or when the current one is already added. An
        // existing instance that is not attached gets the new arguments and is reused.
        if (webViewFragment == null || webViewFragment.isAdded()) {
            webViewFragment = new WebViewFragment();
            webViewFragment.setArguments(bundle);
            webViewFragment.setOnCloseListener(new WebViewCallback() {
                @Override
                public void onClose() {
                    super.onClose();
                    // The close callback closes whichever fragment the webViewFragment field
                    // points to at the moment it fires.
                    webViewFragment.closeFragment();
                }
            });
            transaction.replace(layout, webViewFragment);
        } else {
            if (!webViewFragment.isAdded()) {
                webViewFragment.setArguments(bundle);
                transaction.replace(layout, webViewFragment);
            }
        }
        // Because the transaction goes on the back stack, Back removes the page again.
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onLayerAdded(ViewGroup content) {
        // content is passed only for layout params and the view is not attached here; addLayerView
        // places it.
        webViewLayout = (FrameLayout) LayoutInflater.from(getContext())
                .inflate(com.rallerel.imgo.activity.R.layout.fragment_ad_webview, content, false);
        addLayerView(webViewLayout);
    }
}
