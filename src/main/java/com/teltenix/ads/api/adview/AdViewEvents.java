package com.teltenix.ads.api.adview;

import android.content.Context;
import android.view.ViewGroup;

import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.TaskPollingManager;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.widget.CountDownView;
import com.teltenix.model.VASTAd;
import com.teltenix.model.VASTAdPres;
import com.teltenix.model.VASTMediaFile;
import com.teltenix.reporter.AdReporter;

import java.util.List;

/**
 * The video ad view of a break (the pre-roll, a mid-roll): it plays each ad of the break on the
 * host's ad player through its render listener, counts the break down as the ad plays, and
 * reports the ad (its exposure at the first frame, its quartiles, its end, its errors).
 */
public class AdViewEvents extends BaseAdView<VASTAd, CountDownView> implements TaskPollingManager.TickListener {

    private static final String TAG = "AdViewEvents";

    /** What a video ad view asks of the manager that runs it. */
    public interface AdViewListener {

        /** The break has ended (skipped or played out): the content goes on. */
        void onContentEnded();

        /** The host ends the break early (a VIP skips it). */
        void onAdResumed();

        /** The ad that plays now is over: the next one plays. */
        void playNext();

        void onAdEmpty();

        String decorateUrl(String url);

        String decorateLocalUrl(String url);

        int getProxyState();

        void onInteractStart();

        void onInteractOver();

        void toggleAdPlayback();

        boolean isPaused();

        boolean isAdShowing();

        void onDisplayChanged(ViewGroup containerView, int scaleVersion);
    }

    /** Told when a mid-roll break ends on its own. */
    public interface FinishCallback {
        void onFinish();
    }

    /** What plays the ads of the view: the player's layer, or the renderer of load packages. */
    public interface RenderListener {

        /** Plays ad (of the type of the view); false when it cannot. */
        boolean playAd(VASTAd ad, String adType);

        void stopAd();

        /** Renders the load packages of an ad; false when there is nothing to render. */
        default boolean renderPres(List<VASTAdPres> pres) {
            return false;
        }
    }

    public FinishCallback onFinishCallback;
    public boolean fromBackVideo;

    private final TaskPollingManager timer;
    private final String adType;
    private RenderListener renderer;
    private boolean playable;
    private boolean ended;
    private boolean exposed;

    public AdViewEvents(Context context, CountDownView adView, AdViewListener listener, TaskPollingManager timer, String adType) {
        super(context, adView);
        this.timer = timer;
        this.adType = adType;
        this.renderer = adView;
    }

    public void setRenderListener(RenderListener renderer) {
        this.renderer = renderer;
    }

    /** Plays ad; false when it cannot (the manager moves on to the next one). */
    public boolean playAd(VASTAd ad) {
        if (ad == null || renderer == null) {
            return false;
        }
        setCurrentAd(ad);
        ended = false;
        exposed = false;
        requestShow();
        if (!renderer.playAd(ad, adType)) {
            reportErrors(ad, 100001, getPairIndex(), "no video");
            return false;
        }
        if (timer != null) {
            timer.register(this);
        }
        if (getView() != null) {
            // a tap on the ad that plays leads where its video's click leads
            getView().setOnClickListener(v -> onClick(getCurrentAd(), null));
        }
        return true;
    }

    /** Renders the load packages of the current ad. */
    public boolean renderPres(List<VASTAdPres> pres) {
        return renderer != null && renderer.renderPres(pres);
    }

    /** A load package shows: the ad's video waits for it (the break does not move on). */
    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public boolean isCountdownPending() {
        return playable;
    }

    /** The address of the video that plays now. */
    public String getPairIndex() {
        VASTAd ad = getCurrentAd();
        VASTMediaFile file = ad == null ? null : ad.getCurrentMediaFile();
        return file == null ? null : file.getValue();
    }

    @Override
    public void onTick() {
        CountDownView view = getAdView();
        VASTAd ad = getCurrentAd();
        if (view == null || view.getPlayer() == null || ad == null || ended) {
            return;
        }
        int position = view.getPlayer().getCurrentPosition();
        view.onAdProgress(position);
        int duration = ad.getDuration() * 1000;
        if (duration <= 0 || !exposed) {
            return;
        }
        if (position >= duration / 4 && !ad.hasSendFirstQuartileTrackings()) {
            AdReporter.getInstance().reportFirstQuartileTracking(ad);
        }
        if (position >= duration / 2 && !ad.hasSendMidpointTrackings()) {
            AdReporter.getInstance().reportMidpointTracking(ad);
        }
        if (position >= duration * 3 / 4 && !ad.hasSendThirdQuartileTrackings()) {
            AdReporter.getInstance().reportThirdQuartileTracking(ad);
        }
    }

    /** The ad's first frame shows (posId the place it shows in): its impression is tracked. */
    public void setDisplayStyle(int posId, boolean fullScreen) {
        VASTAd ad = getCurrentAd();
        if (ad != null && !exposed) {
            exposed = true;
            onExposeVisibility(ad);
        }
        if (getAdView() != null) {
            getAdView().onFirstFrame();
        }
    }

    /** The ad played to its end. */
    public void onPlayEnd() {
        VASTAd ad = getCurrentAd();
        if (ad != null && !ended) {
            ended = true;
            if (!ad.hasSendCompleteTrackings()) {
                AdReporter.getInstance().reportCompleteTracking(ad);
            }
        }
        if (timer != null) {
            timer.unregister(this);
        }
    }

    /** The host's ad player paused or went on. */
    public void onNoticeControl(NoticeControlEvent type, String extra) {
        if (NoticeControlEvent.AD_ONPAUSE.equals(type)) {
            pauseTick();
        } else if (NoticeControlEvent.AD_ONRESUME.equals(type)) {
            startTick();
        }
    }

    @Override
    protected void startTick() {
        super.startTick();
        if (timer != null && getCurrentAd() != null && !ended) {
            timer.register(this);
        }
    }

    @Override
    protected void pauseTick() {
        super.pauseTick();
        if (timer != null) {
            timer.unregister(this);
        }
    }

    /** The player could not play the ad (posId the place it showed in): its error urls are sent. */
    public void showError(String extra, int posId) {
        reportErrors(getCurrentAd(), 100002, getPairIndex(), extra);
        ended = true;
        if (timer != null) {
            timer.unregister(this);
        }
    }

    /** An event of the ad (6 a play error of the last ad of the break, ...). */
    public void forwardAdEvent(int type, String code) {
        SourceKitLogger.d(TAG, adType + " event " + type + " " + code);
    }

    /** The break ends before its last ad played out: the ad's close is tracked. */
    public void markSkipped() {
        if (getCurrentAd() != null && !ended) {
            reportClose();
        }
    }

    /** The host ends the break early. */
    public void prepareResume() {
        markSkipped();
    }

    /** Stops the ad that plays, the countdown and the taps on it. */
    public void release() {
        if (timer != null) {
            timer.unregister(this);
        }
        if (getView() != null) {
            getView().setOnClickListener(null);
            getView().setClickable(false);
        }
        if (renderer != null) {
            renderer.stopAd();
        }
    }

    /** The break is over: its layer leaves the player. */
    public void onNoticeControlFinish() {
        onPauseDisplay();
    }

    public void setDisplayMode(int mode) {
        if (getAdView() != null && getAdView().getViewParent() != null) {
            getAdView().layoutInParent(getAdView().getViewParent());
        }
    }

    @Override
    public void destory() {
        release();
        super.destory();
    }
}
