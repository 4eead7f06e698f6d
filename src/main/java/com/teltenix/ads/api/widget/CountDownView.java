package com.teltenix.ads.api.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.PositiveMutual;
import com.teltenix.ads.api.adview.AdViewEvents;
import com.teltenix.ads.api.controller.AdWidgetController;
import com.teltenix.ads.api.loader.ScaleContainer;
import com.teltenix.ads.api.render.BaseWidgetView;
import com.teltenix.model.VASTAd;
import com.teltenix.model.VASTMediaFile;
import com.teltenix.platform.sdk.ImgoWebViewController;

/**
 * The video ads' layer over the host's player: the host's ad player shows in it, with the
 * countdown of the ads' seconds in a corner. It plays the video ads of the ad views (pre-roll,
 * mid-roll) on the host's player and holds the corner layer of the float ads.
 */
public class CountDownView implements AdWidgetController, AdViewEvents.RenderListener {

    private final Context context;
    private ViewGroup viewParent;
    private final ImgoWebViewController player;
    private final PositiveMutual positiveMutual;
    private AdsListener adsListener;
    private FrameLayout adContainer;
    private TextView countDownText;
    private ScaleContainer cornerView;
    private int countDownTime;
    private int adOffset;
    private int playedSeconds;
    private boolean countDownVisible;
    private boolean cornerVisible = true;
    private boolean pauseVisible = true;
    /** Whether the user may pause the ad that plays now. */
    public boolean pauseEnabled = true;

    public CountDownView(Context context, ViewGroup viewParent, ImgoWebViewController player,
                         AdsListener adsListener, PositiveMutual positiveMutual) {
        this.context = context;
        this.viewParent = viewParent;
        this.player = player;
        this.adsListener = adsListener;
        this.positiveMutual = positiveMutual;
    }

    @Override
    public ViewGroup getViewParent() {
        return viewParent;
    }

    @Override
    public void setViewParent(ViewGroup parent) {
        this.viewParent = parent;
    }

    public PositiveMutual getPositiveMutual() {
        return positiveMutual;
    }

    @Override
    public AdsListener getAdsListener() {
        return adsListener;
    }

    @Override
    public void setAdsListener(AdsListener listener) {
        this.adsListener = listener;
    }

    public ImgoWebViewController getPlayer() {
        return player;
    }

    /** The layer of the ads over the player (the ad player, a pause ad), made and put over it on the first call. */
    public ViewGroup getAdContainer() {
        if (adContainer == null && context != null) {
            adContainer = new FrameLayout(context);
            countDownText = new TextView(context);
            countDownText.setTextColor(Color.WHITE);
            countDownText.setBackgroundColor(0x99000000);
            countDownText.setPadding(12, 4, 12, 4);
            countDownText.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            adContainer.addView(countDownText, params);
            showCountDown();
        }
        if (adContainer != null && adContainer.getParent() == null && viewParent != null) {
            viewParent.addView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return adContainer;
    }

    public void setCornerView(ScaleContainer cornerView) {
        this.cornerView = cornerView;
    }

    public ScaleContainer getCornerView() {
        return cornerView;
    }

    /** Seconds of all the ads of the break that plays now. */
    public void setCountDownTime(int seconds) {
        this.countDownTime = seconds;
        this.playedSeconds = 0;
        showCountDown();
    }

    /** Seconds before the ads may be skipped. */
    public void setAdOffset(int seconds) {
        this.adOffset = seconds;
    }

    public void setCountDownVisible(boolean visible) {
        this.countDownVisible = visible;
        showCountDown();
    }

    public void setCornerVisible(boolean visible) {
        this.cornerVisible = visible;
    }

    public boolean isCornerVisible() {
        return cornerVisible;
    }

    public void setPauseVisible(boolean visible) {
        this.pauseVisible = visible;
    }

    /** The seconds left of the break, as the countdown shows them. */
    public int getRemainingSeconds() {
        return Math.max(0, countDownTime - playedSeconds);
    }

    /**
     * The ad that plays has played positionMs of its own: the countdown (the seconds of this ad and
     * the ones after it) goes down with it.
     */
    public void onAdProgress(int positionMs) {
        playedSeconds = positionMs / 1000;
        showCountDown();
    }

    /** The ad's first frame shows: its countdown appears with it. */
    public void onFirstFrame() {
        showCountDown();
    }

    private void showCountDown() {
        if (countDownText == null) {
            return;
        }
        countDownText.setText(String.valueOf(getRemainingSeconds()));
        countDownText.setVisibility(countDownVisible && countDownTime > 0 ? View.VISIBLE : View.GONE);
    }

    /** Plays the ad's video on the host's ad player, over the content. */
    @Override
    public boolean playAd(VASTAd ad, String adType) {
        VASTMediaFile file = ad == null ? null : ad.getCurrentMediaFile();
        if (player == null || file == null || TextUtils.isEmpty(file.getValue())) {
            return false;
        }
        ViewGroup container = getAdContainer();
        View playerView = player.getAdPlayerView();
        if (container != null && playerView != null && playerView.getParent() != container) {
            if (playerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            container.addView(playerView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        player.setVideoPath(file.getValue(), adType);
        player.playAd();
        return true;
    }

    @Override
    public void stopAd() {
        if (player != null) {
            player.stopAd();
        }
    }

    @Override
    public BaseWidgetView getWidgetView() {
        return null;
    }

    @Override
    public View getContentView() {
        return adContainer;
    }

    @Override
    public void addToParent(ViewGroup parent) {
        setViewParent(parent);
        getAdContainer();
    }

    @Override
    public void layoutInParent(ViewGroup parent) {
        if (adContainer != null && adContainer.getParent() != parent) {
            clearView();
            addToParent(parent);
        }
    }

    /** Takes the ads' layer (and the ad player in it) off the player. */
    @Override
    public void clearAdView() {
        clearView();
    }

    @Override
    public void clearView() {
        if (adContainer != null && adContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
        }
    }

    @Override
    public void onNoticeEvent(NoticeControlEvent event, String extra) {
        if (event == NoticeControlEvent.FULLSCREEN || event == NoticeControlEvent.HARLFSCREEN) {
            showCountDown();
        }
    }

    @Override
    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pauseAd();
        }
    }

    @Override
    public void resume() {
        if (player != null && !player.isPlaying()) {
            player.resumeAd();
        }
    }

    @Override
    public String getReportInfo() {
        return "player";
    }
}
