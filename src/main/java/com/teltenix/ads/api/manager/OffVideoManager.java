/*
 * Plays a playlist of non-video ads through one AdViewPlayer and a countdown view, and ends the ad
 * session once the playlist runs out. start marks the manager Running, starts a 200 ms polling
 * timer shared with the player, and calls playAd. playAd creates the player the first time it is
 * needed and sets the countdown to the playlist's total duration. Each AD_PLAY_END or
 * AD_PLAY_ERROR notice, and each failed play, goes to playNextAd, which advances the playlist and
 * lowers the countdown until finishAd closes everything. The status, countDownTime and adError
 * fields are shared across these paths.
 */
package com.teltenix.ads.api.manager;

import android.content.Context;

import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.TaskPollingManager;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.adview.AdViewEvents;
import com.teltenix.ads.api.adview.AdViewPlayer;
import com.teltenix.ads.api.widget.CountDownView;
import com.teltenix.ads.api.callback.AdSessionCallback;
import com.teltenix.config.AdConfig;
import com.teltenix.model.AdPlaylist;
import com.teltenix.model.VASTAd;

import java.lang.ref.WeakReference;

/**
 * 该类用来控制播放联播中的非视频广告
 */

public class OffVideoManager extends BaseAdManager implements AdViewEvents.AdViewListener{
    private static final String TAG = "OffAdManager";

    private AdViewPlayer adPlayer;
    private AdPlaylist adPlaylist;
    /**
     * Remaining countdown shown to the user, in the same units as AdPlaylist.getTotalDuration and
     * VASTAd.getDuration; playNextAd lowers it by the duration of each ad left behind, and
     * finishAd sets it back to 0.
     */
    private int countDownTime = 0;
    /**
     * begin and start set Running, pause moves Running to Paused, resume moves Paused back to
     * Running, and finishAd sets Idle; isActive counts both Running and Paused as active.
     */
    private ManagerStatus status = ManagerStatus.Idle;
    /**
     * Set only by an AD_PLAY_ERROR notice and not cleared anywhere in this class; once set,
     * finishAd skips onAllAdsComplete.
     */
    private boolean adError = false;
    /**
     * Held weakly, so contextRef.get() in playAd can return null if the Context has already been
     * collected.
     */
    private WeakReference<Context> contextRef;
    private CountDownView countDownView;
    public enum ManagerStatus{
        Running,
        Paused,
        Idle
    }
    /**
     * Started by start and resume, cancelled by pause and finishAd, and destroyed by destory; the
     * same instance is handed to AdViewPlayer.
     */
    private TaskPollingManager timer;

    public OffVideoManager(Context context, CountDownView countDownView, AdPlaylist adPlaylist, AdConfig adConfig, AdSessionCallback sessionCallback){
        super(adConfig,sessionCallback);
        contextRef = new WeakReference<Context>(context);
        this.countDownView = countDownView;
        timer = new TaskPollingManager(200L);
        this.adPlaylist = adPlaylist;
    }

    /**
     * Marks the manager Running without starting the timer or playing anything.
     */
    @Override
    public boolean begin() {
        status = ManagerStatus.Running;
        return false;
    }


    @Override
    public boolean canPlay() {
        return false;
    }

    /**
     * Status is set before the timer starts and playAd runs, so any callback fired during playAd
     * already sees Running.
     */
    @Override
    public boolean start() {
        status = ManagerStatus.Running;
        timer.start();
        playAd();
        return true;
    }

    @Override
    public int getAdProgress() {
        return 0;
    }

    @Override
    public void playNext() {

    }

    @Override
    public boolean isPaused() {
        return status == ManagerStatus.Paused;
    }

    /**
     * After flipping the state, the listener gets a user-initiated pause or resume event with a
     * null widget.
     */
    @Override
    public void togglePause() {
        if (isPaused()) {
            resume();
            adSession.getAdsListener().onAdListener(AdsListener.AdsEventType.ON_RESUME_BYUSER, (AdWidgetInfoImp) null);
        } else {
            pause();
            adSession.getAdsListener().onAdListener(AdsListener.AdsEventType.ON_PAUSE_BYUSER, (AdWidgetInfoImp) null);
        }

    }

    @Override
    public String getAdName(String AdDescription) {
        return null;
    }

    @Override
    public String getAdExtra(String key) {
        return null;
    }

    /**
     * Ends the whole playlist, not just the current ad.
     */
    @Override
    public void skipAd() {
        finishAd();
    }

    @Override
    public void release() {

    }

    /**
     * Status changes only from Running, so a second pause does not cancel the timer again; the
     * player is paused whenever it reports playing.
     */
    @Override
    public void pause() {
        if (status == ManagerStatus.Running) {
            timer.cancel();
            status = ManagerStatus.Paused;
        }

        if (adPlayer != null && adPlayer.isPlaying()) {
            adPlayer.pause();
        }
    }

    @Override
    public void resume() {
        if (status == ManagerStatus.Paused) {
            timer.start();
            status = ManagerStatus.Running;
        }
        if (adPlayer != null && adPlayer.isPlaying()) {
            adPlayer.resume();
        }

    }

    /**
     * Nulls both references after destroying them, so a repeated call skips both; status is left
     * unchanged.
     */
    @Override
    public void destory() {
        SourceKitLogger.d(TAG, "mgmi admanager destory");
        if (timer != null) {
            timer.destory();
            timer = null;
        }
        if (adPlayer!=null) {
            adPlayer.destory();
            adPlayer = null;
        }
    }

    /**
     * Does nothing when countDownView is null. The countdown is reset to the whole playlist's
     * total on every call, and a failed play of the current ad moves straight on to the next one.
     */
    @Override
    public void playAd() {
        VASTAd ad = adPlaylist.getCurrentAd();
        if (countDownView != null) {
            if (adPlayer == null) {
                adPlayer = new AdViewPlayer(contextRef.get(), countDownView,this,timer);
                adPlayer.setAdsListener(adSession.getAdsListener());
            }
            countDownTime = adPlaylist.getTotalDuration();
            countDownView.setCountDownTime(countDownTime);
            if(adPlayer.play(ad)) {
               SourceKitLogger.d(TAG,"playSigleAd sucess");
            } else {
               SourceKitLogger.d(TAG,"playSigleAd fail");
               playNextAd();
            }

        }
    }

    /**
     * Dereferences adPlayer, so it needs a player created by playAd. The completion callback is
     * skipped after any error; the player is hidden and destroyed before the listener and session
     * are told the ad break is over.
     */
    private void finishAd(){
        if (!adError) {
            adPlayer.onAllAdsComplete();
        }
        adPlayer.hide();
        adPlayer.destory();
        timer.cancel();
        status = ManagerStatus.Idle;
        adSession.getAdsListener().onAdListener(AdsListener.AdsEventType.START_POSITIVE_REQUESTED, (AdWidgetInfoImp) null);
        adSession.notifyAdFinished();
        countDownTime = 0;
    }

    /**
     * The current ad is read before moveToNext, so its duration is the one subtracted: with a
     * total of 30 and a first ad of 10, the countdown becomes 20. A failed play recurses and skips
     * ads until one plays or the playlist ends in finishAd.
     */
    private void playNextAd() {
        VASTAd ad = adPlaylist.getCurrentAd();
        VASTAd nextAd = adPlaylist.moveToNext();
        if (nextAd != null && ad != null) {
            countDownTime -= ad.getDuration();
            countDownView.setCountDownTime(countDownTime);
            if(adPlayer.play(nextAd)) {
                SourceKitLogger.d(TAG,"onPreAdNext to play");
            } else {
                SourceKitLogger.d(TAG,"onPreAdNext to stop");
                playNextAd();
            }

        } else {
            finishAd();
        }
    }

    @Override
    public boolean isActive() {
        return status == ManagerStatus.Running || status == ManagerStatus.Paused;
    }

    @Override
    public boolean isAdPlaying() {
        return adPlayer != null && adPlayer.isPlaying();
    }

    /**
     * End, first-frame and error notices act only while the player reports playing. On error,
     * error code 6 is reported when the playlist asks for it, and the playlist then advances.
     */
    @Override
    public void onNoticeEvent(NoticeControlEvent type, String status) {
        if (type.equals(NoticeControlEvent.AD_PLAY_END)) {
            if (adPlayer != null && adPlayer.isPlaying()) {
                SourceKitLogger.d(TAG,"callback play end pread");
                adPlayer.onPlayEnd();
                playNextAd();
            }
        } else if(type.equals(NoticeControlEvent.PAUSE)) {
            pause();
            if (adPlayer != null && adPlayer.isPlaying()) {
                adPlayer.pause();
            }
        } else if(type.equals(NoticeControlEvent.RESUME)) {
            resume();
            if (adPlayer != null && adPlayer.isPlaying()) {
                adPlayer.resume();
            }
        } else if(type.equals(NoticeControlEvent.AD_PLAY_FIRST_FRAME)) {
            if (adPlayer != null && adPlayer.isPlaying()) {
                adPlayer.onFirstFrame();
            }
        } else if(type.equals(NoticeControlEvent.AD_PLAY_ERROR)) {
            adError = true;
            if (adPlayer != null && adPlayer.isPlaying()) {
                SourceKitLogger.d(TAG,"ad play error and notiey start");
                adPlayer.onPlayError(status);
                if (adPlaylist.shouldReportError()) {
                    adPlayer.reportError(6,"");
                }
                playNextAd();
            }

        }
    }
}
