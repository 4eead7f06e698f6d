/*
 * Hosts a player child fragment and a detail child fragment found in its layout, and acts as the
 * callback for both. Detail-side results go to the player: failures, selected formals and
 * next-episode requests. The player's orientation changes show or hide the detail side, post bus
 * messages and set the activity's requested orientation. Hosts drive playback through startPlay
 * and stopPlay, and route back presses through onBack before their own handling. The host activity
 * type decides whether a back click finishes it or goes to the listener, and which bus message an
 * orientation change posts.
 */
package com.cyvenor.noah.module_main.Page;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.compc_play.sdk.util.PlayerSdkHelper;
import com.cyvenor.noah.datalib.film.FilmFormalsBean;
import com.cyvenor.noah.module_main.FilmPlayerActivity;
import com.cyvenor.noah.module_main.Page.film.FilmDetailFragment;
import com.cyvenor.noah.module_main.Page.base.UserFragment;
import com.cyvenor.noah.module_main.Page.film.FilmPlayFragment;
import com.cyvenor.noah.module_main.VideosActivity;
import com.cyvenor.noah.pro_framework.medium.fragment.BaseFragment;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;
import com.rallerel.imgo.AppContextHolder;

public class FilmPlayerFragment extends BaseFragment implements FilmDetailFragment.FilmDetailCallback,
                FilmPlayFragment.PlaybackCallback {
    /**
     * Set only in initView. Callers such as onPlayNext, startPlay, onDetailFailed and onNewIntent
     * use these without a null check, so they rely on onInitializeUI having run with an attached
     * activity.
     */
    private FilmPlayFragment playFragment;
    private FilmDetailFragment detailFragment;
    private String mVid;
    private UserFragment.BackClickListener backListener;
    /**
     * Kept so that a value set before the view exists is applied in initView; setPlayerEnabled
     * forwards it at once when the player already exists.
     */
    private boolean playerEnabled = true;

    @Override
    protected int obtainLayoutResourceId() {
        return ResourceIds.layout.fragment_noah_film_player;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        initView();
    }

    private void initView() {
        // With no activity the children are not looked up, and both fields stay null.
        if (getActivity() == null) return;

        FragmentManager fm = getChildFragmentManager();
        // Both children come from the layout by id rather than being added here, so these casts
        // rely on the layout declaring these fragment types.
        playFragment = (FilmPlayFragment) fm.findFragmentById(ResourceIds.id.fl_player);
        detailFragment = (FilmDetailFragment) fm.findFragmentById(ResourceIds.id.fl_detaile);

        playFragment.setListener(this);
        detailFragment.setListener(this);
        playFragment.setAdjustStatusBar(playerEnabled);
    }

    @Override
    public void onDestroyView() {
        if (playFragment != null) {
            // Completion is reported before the superclass tears the view down; it is skipped if
            // initView never set the player.
            playFragment.reportCompletion();
        }
        super.onDestroyView();
    }

    /**
     * Returns true only when the player was fullscreen and has been switched back to portrait,
     * telling the caller the press is consumed. False lets the host handle back normally.
     */
    public boolean onBack() {
        boolean back = false;
        if (playFragment != null && playFragment.isFullscreen()) {
            playFragment.switchToPortrait();
            back = true;
        }
        return back;
    }

    @Override
    public void onClickBack() {
        Activity activity = getActivity();
        // Finishes the activity when this fragment sits in a FilmPlayerActivity; in other hosts
        // the back click goes to the listener that the host set, if any.
        if (activity instanceof FilmPlayerActivity) {
            activity.finish();
        } else if (backListener != null) {
            backListener.onBackClicked();
        }
    }

    /** Hears the back click in a host other than FilmPlayerActivity (the home's side page). */
    public void setBackListener(UserFragment.BackClickListener listener) {
        backListener = listener;
    }

    @Override
    public void onPlayNext() {
        detailFragment.playNext();
    }

    @Override
    public void changeToLandscape() {
        // The detail panel is hidden first. A FilmPlayerActivity gets no bus message, a
        // VideosActivity gets message 1076, and any other attached host gets 1078; then landscape
        // is requested.
        detailFragment.hide();

        if (getActivity() instanceof FilmPlayerActivity) {

        } else if (getActivity() instanceof VideosActivity) {
            EventBus.getInstance().post(MessageBuilder.build(1076, null));
        } else if (getActivity() != null) {
            EventBus.getInstance().post(MessageBuilder.build(1078, null));
        }
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void changeToPortrait() {
        // Mirrors changeToLandscape: the detail panel is shown, and a VideosActivity gets message
        // 1077 while other non-player hosts get 1079, before portrait is requested.
        detailFragment.show();

        if (getActivity() instanceof FilmPlayerActivity) {

        } else if (getActivity() instanceof VideosActivity) {
            EventBus.getInstance().post(MessageBuilder.build(1077, null));
        } else if (getActivity() != null) {
            EventBus.getInstance().post(MessageBuilder.build(1079, null));
        }

        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onDetailFailed() {
        playFragment.showError();
    }

    @Override
    public void onFormalsChanged(FilmFormalsBean formal, FilmFormalsBean oldFormal) {
        playFragment.bindFormals(formal, oldFormal);
    }

    /**
     * A null intent changes nothing. Otherwise the vid extra is stored, and both branches of the
     * msId comparison pass it to the detail fragment, so any new intent reloads details for that
     * vid.
     */
    public void onNewIntent(Intent intent) {
        if (intent != null) {
            String vid = intent.getStringExtra("vid");
            String msId = intent.getStringExtra("msId");
            this.mVid = vid;//单个视频   下一个视频的vid
            //判断是不是一个片子的集数
            if (!TextUtils.equals(msId, String.valueOf(detailFragment.getMsId()))) {//不是一个片子的集数
                detailFragment.updateVid(vid);
            } else {//一个片子的集数
                detailFragment.updateVid(vid);
            }

        }
    }

    /**
     * Only videoId is kept; it becomes the source vid that startPlay hands to the detail fragment.
     */
    public void setVideoInfo(String videoId, String channelId, String fpa) {
        this.mVid = videoId;
    }

    /**
     * Prepares the player SDK, configures the player and builds its video view with the
     * application context, then gives the detail fragment the stored vid. If setVideoInfo or
     * onNewIntent has not run first, that vid is null.
     */
    public void startPlay() {
        PlayerSdkHelper.prepare(getActivity(), true);
        playFragment.setFpn("16");
        playFragment.initVideoView(AppContextHolder.getAppContext());
        detailFragment.setSourceVid(mVid);
    }

    public void stopPlay() {
        playFragment.releaseVideoView();
    }


    public void setPlayerEnabled(boolean enabled) {
        this.playerEnabled = enabled;
        if (playFragment != null) {
            playFragment.setAdjustStatusBar(playerEnabled);
        }
    }

    /**
     * Reloads by re-running the superclass visibility hook onVisibleShown.
     */
    public void reload() {
        onVisibleShown();
    }


}
