/*
 * Adds film-only views to the short-video info layout: an icon, a button and a reveal animation
 * view, shown when the video info has priType 2. The film button, the detail entry and, for
 * priType 2, the uploader name each report an event and post message 1072 on the EventBus before
 * going on. The button then starts film playback through MediumApi with the video's vid and fpid.
 * onTick plays the reveal animation once per video; reset clears that flag and hides the film
 * views again.
 */
package com.cyvenor.noah.compc_play.ui.videoInfoLayout;

import android.content.Context;
import android.view.View;

import com.cyvenor.noah.res.R;
import com.cyvenor.noah.compc_play.ui.view.FilmRevalView;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;
import com.cyvenor.noah.pro_framework.service.report.bussiness.event.ReportEvents;
import com.cyvenor.noah.pro_framework.service.report.bussiness.monitor.ScreenStateMonitor;

public class FilmVideoInfoLayout extends ShortVideoInfoLayout {
    private View filmIconView;
    private View filmButton;
    private FilmRevalView filmRevealView;
    private boolean hasRevealTriggered;

    public FilmVideoInfoLayout(Context context) {
        super(context);
        this.filmIconView = getView().findViewById(R.id.film_icon);
        this.filmButton = getView().findViewById(R.id.film_bt);
        this.filmRevealView = (FilmRevalView) getView().findViewById(R.id.film_reveal_view);
        // Only the film button is wired to onClick here; the icon and the reveal view get no
        // listener in this class.
        filmButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_noah_video_film_info;
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first for every view, then the film button adds its own work.
        super.onClick(v);
        if (v == filmButton) {
            ScreenStateMonitor.getInstance().report(ReportEvents.FILM_BUTTON_CLICK);
            EventBus.getInstance().post(MessageBuilder.create(1072, null));
            startVideoPlayback();
        }
    }

    @Override
    protected void onUpNameClicked() {
        if (getVideoInfo() != null) {
            // It calls super.openVideoDetail() directly, skipping this class's override, so
            // FILM_DETAIL_CLICK is not reported and 1072 is posted just once.
            if (getVideoInfo().getPriType() == 2) {
                ScreenStateMonitor.getInstance().report(ReportEvents.FILM_UP_NAME_CLICK);
                EventBus.getInstance().post(MessageBuilder.create(1072, null));
                super.openVideoDetail();
            } else {
                // Any other priType, or no video info, falls back to the base uploader-name
                // behaviour.
                super.onUpNameClicked();
            }
        } else {
            super.onUpNameClicked();
        }
    }

    @Override
    protected void openVideoDetail() {
        ScreenStateMonitor.getInstance().report(ReportEvents.FILM_DETAIL_CLICK);
        EventBus.getInstance().post(MessageBuilder.create(1072, null));
        super.openVideoDetail();
    }

    private void startVideoPlayback() {
        // With no video info nothing is played.
        if (getVideoInfo() != null) {
            MediumApi.playFilm(getVideoInfo().getVid(), getVideoInfo().getFpid());
        }
    }

    private void showFilmViews() {
        if (filmIconView != null) {
            filmIconView.setVisibility(View.VISIBLE);
        }
        if (filmButton != null) {
            filmButton.setVisibility(View.VISIBLE);
        }
    }

    private void hideFilmViews() {
        if (filmIconView != null) {
            filmIconView.setVisibility(View.GONE);
        }
        if (filmRevealView != null) {
            // Hiding also resets the reveal view, so the next film starts from its first state.
            filmRevealView.resetState();
        }
        if (filmButton != null) {
            filmButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartPlayback() {
        super.onStartPlayback();
        if (getVideoInfo() != null && getVideoInfo().getPriType() == 2) {
            showFilmViews();
            // When the film views are shown, the follow icon is hidden.
            hideFollowIcon();
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Clearing the flag lets onTick play the reveal again for the next video.
        hasRevealTriggered = false;
        hideFilmViews();
    }

    public void onTick(int positionSeconds) {
        // Needs video info to be set. Example: ticks of 3, 4, 5 and 6 seconds play the animation
        // only at 5, because the flag blocks later ticks.
        if (getVideoInfo().getPriType() == 2 && !hasRevealTriggered && positionSeconds >= 5) {
            hasRevealTriggered = true;
            filmRevealView.playSwitchAnimation();
        }
    }

    @Override
    protected void  bindMusic(){
        // Only priType 1 binds music; any other type, including film type 2, fades the music icon.
        if(getVideoInfo().getPriType()==1){
            super.bindMusic();
        }else{
            fadeMusicIcon();
        }
    }
}
