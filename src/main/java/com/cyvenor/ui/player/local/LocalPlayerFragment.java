/*
 * Plays a video stored on the device. onCreate copies the launch arguments into fields.
 * setupPlayer then builds a LocalPlayerView, a LocalPlayerData filled from those fields and from
 * any stored download record, and a LocalPlayerPresenter that drives both. Lifecycle events and
 * activity results are passed on to the presenter, which stays null until setupPlayer runs, so
 * each forward checks it first. When the fragment becomes visible it sends a page view report
 * built from the data object's ids.
 */
package com.cyvenor.ui.player.local;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.InjectExtra;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.StringUtil;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.ui.player.BasePlayerFragment;
import com.cyvenor.ui.player.local.layer.player.data.LocalPlayerData;
import com.cyvenor.ui.player.local.mvp.LocalPlayerPresenter;
import com.cyvenor.ui.player.local.mvp.LocalPlayerView;

/**
 * 本地播放
 */
public class LocalPlayerFragment extends BasePlayerFragment<LocalPlayerData, LocalPlayerView, LocalPlayerPresenter> {
    private static final String TAG = "LocalPlayerFragment";

    @BindView(R.id.rl_local_player)
    RelativeLayout mRlLocalPlayer;

    /**
     * Filled from the fragment arguments in onCreate; Bundle.getString leaves a field null when
     * its key is absent.
     */
    @InjectExtra
    private String videoId, clipId, playlistId, videoName, videoPath;
    @InjectExtra
    private int dataType;

    @InjectExtra
    private String seriesId, videoPlayPriority, collectionId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_player;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoId = getArguments().getString("intent_videoid");
            clipId = getArguments().getString("intent_clipid");
            playlistId = getArguments().getString("intent_plid");
            videoName = getArguments().getString("intent_videoname");
            videoPath = getArguments().getString("intent_videopath");
            // A missing data type key falls back to 0.
            dataType = getArguments().getInt("intent_video_data_type", 0);
            seriesId = getArguments().getString("intent_video_seriesid");
            videoPlayPriority = getArguments().getString("intent_video_play_priority");
            collectionId = getArguments().getString("intent_collectionid");
        }
    }

    @Override
    protected void setupPlayer(View root, @Nullable Bundle savedInstanceState) {
        super.setupPlayer(root, savedInstanceState);
        // The download record for this video supplies the stored watch time handed to the
        // presenter below; with no record the presenter gets 0 instead.
        DownloadInfo offlineVideo = DownloaderManager.getInstance().getDownloadInfoByVideoId(StringUtil.parseInt(videoId));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The view is created and added to the container at full width and height before the
        // presenter is built, so the presenter receives a view already in the hierarchy.
        playerView = new LocalPlayerView(context);
        mRlLocalPlayer.addView(playerView, layoutParams);
        // Without arguments an empty Bundle is passed, so LocalPlayerData never receives null.
        playerData = new LocalPlayerData(context, getArguments() != null ? getArguments() : new Bundle());
        playerData.setCollectionId(collectionId);
        playerData.setVideoId(videoId);
        playerData.setClipId(clipId);
        playerData.setPlaylistId(playlistId);
        playerData.setVideoName(videoName);
        playerData.setVideoPath(videoPath);
        playerData.setOfflineVideo(offlineVideo);
        playerPresenter = new LocalPlayerPresenter(context, playerData, playerView, dataType, seriesId, videoPlayPriority, offlineVideo == null ? 0 : offlineVideo.getWatchTime().intValue());
        // setFragment comes before start(), so the presenter holds its fragment from the first
        // step of playback.
        playerPresenter.setFragment(this);
        playerPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerPresenter != null) {
            playerPresenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerPresenter != null) {
            playerPresenter.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before super.onDestroy, while the fragment and its context
        // are still intact.
        if (playerPresenter != null) {
            playerPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (playerPresenter != null) {
            playerPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFragmentStop() {
        super.onFragmentStop();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        LogUtil.info(TAG, "onVisibleChanged");

        // A report goes out only on becoming visible and only after setupPlayer has created
        // playerData; hiding the fragment sends nothing. The ids are read from playerData rather
        // than from the fields set in onCreate, and slots this screen has no value for are sent as
        // empty strings.
        if (visible && playerData != null) {
            String cx = playerData.getCxid();
            String referid = playerData.getReferId();
            String collectionid = playerData.getCollectionId();
            String seriesid = playerData.getSeriesId();
            String plid = playerData.getPlaylistId();
            // page view report
            PVSourceEvent.getInstance(context).sendPlayerPVData("43",
                    cx,
                    "",
                    referid,
                    "",
                    "",
                    "",
                    plid,
                    collectionid,
                    seriesid,
                    "",
                    "",
                    "",
                    1,
                    0,
                    false);
        }
    }
}
