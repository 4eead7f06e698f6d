/*
 * An Android screen that shows one video, located by an id passed in the launching intent, in a
 * vertical RecyclerView that snaps one page at a time. The id is read in getArgsFromIntent, and
 * onInitializeData requests the video's details. The detail callback fills the adapter and starts
 * a second request for a playable URL, whose result goes to the same adapter. Download progress
 * events from the base class go to MGGDownloadHelper along with the list's layout manager.
 * onDestroy detaches both presenters and clears the adapter.
 */
package com.ixvonor.gamecenter.ui.detail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.download.MGGDownloadHelper;
import com.ixvonor.gamecenter.download.MangoGamesDownloadTask;
import com.ixvonor.gamecenter.global.entity.ImgoVideoEntity;
import com.ixvonor.gamecenter.global.entity.game.VideoInfoEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseActivity;
import com.ixvonor.gamecenter.ui.detail.adapter.VideoPageAdapter;
import com.ixvonor.gamecenter.ui.detail.presenter.VideoAuthPresenter;
import com.ixvonor.gamecenter.ui.detail.presenter.VideoInfoPresenter;
import com.ixvonor.gamecenter.ui.detail.view.VideoAuthView;
import com.ixvonor.gamecenter.ui.detail.view.VideoDetailView;
import com.ixvonor.gamecenter.upload.MangoGamesPvEvent;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.media.player.helper.MediaCodecHelp;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is the view for both presenters, so their results come back through the four
 * onRequest callbacks below.
 */
public class VideoPlayActivityEnhance extends MangoGamesBaseActivity implements VideoAuthView, VideoDetailView {
    private static final String TAG = "VideoPlayActivity";
    public static final String KEY_VIDEO_ID = "key_video_id";
    private static final int IMAGE_CORNER = 4;

    private VideoAuthPresenter mVideoAuthPresenter;
    private VideoInfoPresenter mVideoInfoPresenter;

    private RecyclerView mPageRecyclerView;
    private PagerSnapHelper mPageSnapHelper;
    private LinearLayoutManager mLayoutManager;
    private VideoPageAdapter mPageAdapter;

    /**
     * This is null when the intent carries no KEY_VIDEO_ID extra; it is used both for the detail
     * request and for the page-view report.
     */
    private String mVid;

    @Override
    protected void getArgsFromIntent(@NonNull Intent intent) {
        super.getArgsFromIntent(intent);
        this.mVid = intent.getStringExtra(KEY_VIDEO_ID);
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@Nullable Intent intent, Bundle savedInstanceState) {
        // Both presenters take the base activity's task starter and attach this activity, which
        // must happen before any fetch, since both fetch methods skip a null presenter.
        mVideoAuthPresenter = new VideoAuthPresenter(getTaskStarter());
        mVideoAuthPresenter.attachView(this);

        mVideoInfoPresenter = new VideoInfoPresenter(getTaskStarter());
        mVideoInfoPresenter.attachView(this);

        this.mPageRecyclerView = (RecyclerView) findViewById(R.id.rv_video_play_container);
        // Vertical layout with reverseLayout false; with the PagerSnapHelper attached below, each
        // fling settles on a single item, giving page-by-page paging.
        this.mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.mPageRecyclerView.setLayoutManager(mLayoutManager);
        this.mPageSnapHelper = new PagerSnapHelper();
        this.mPageSnapHelper.attachToRecyclerView(mPageRecyclerView);

        this.mPageAdapter = new VideoPageAdapter(this);
        this.mPageRecyclerView.setAdapter(mPageAdapter);
    }

    @Override
    protected void onInitializeData(@Nullable Intent intent, Bundle savedInstanceState) {
        fetchVideoInfo();
    }

    @WithTryCatchRuntime
    private void fetchVideoInfo() {
        // The null check means no request is sent if the UI was never built or onDestroy has
        // already nulled the presenter.
        if (mVideoInfoPresenter != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            // The detail request sends the intent id under "vid", while fetchVideo later sends the
            // id from the response under "videoId".
            params.put("vid", mVid);
            mVideoInfoPresenter.fetchVideoDetail(params);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.game_center_activity_video_play_enhance;
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestVideoInfoSuccess(@NonNull VideoInfoEntity entity) {
        // The adapter receives the detail entity before the URL is requested, so setup always
        // precedes setVideoUrl for a response.
        if (mPageAdapter != null) {
            mPageAdapter.setup(entity);
        }

        final ImgoVideoEntity videoEntity = entity.getVideo();
        // A URL is requested only when the response holds a video entity; otherwise the page keeps
        // the details without a URL.
        if (videoEntity != null) {
            fetchVideo(videoEntity.getVid());
        }
    }

    @Override
    protected boolean withDownloadListen() {
        // Returning true opts into the base class's download callbacks, which are the onDownload
        // overrides that follow.
        return true;
    }

    @Override
    protected void onDownloadStart(MangoGamesDownloadTask task) {
        super.onDownloadStart(task);
        // mLayoutManager is null until onInitializeUI runs, so events that arrive earlier are
        // passed only to the base class.
        if(mLayoutManager != null) {
            MGGDownloadHelper.onDownloadStart(task, mLayoutManager);
        }
    }

    @Override
    protected void onDownloadFailure(MangoGamesDownloadTask task) {
        super.onDownloadFailure(task);
        if(mLayoutManager != null) {
            MGGDownloadHelper.onDownloadFailure(task, mLayoutManager);
        }
    }

    @Override
    protected void onDownloadLoading(MangoGamesDownloadTask task) {
        super.onDownloadLoading(task);
        if(mLayoutManager != null) {
            MGGDownloadHelper.onDownloadLoading(task, mLayoutManager);
        }
    }

    @Override
    protected void onDownloadSuccess(MangoGamesDownloadTask task) {
        super.onDownloadSuccess(task);
        if(mLayoutManager != null) {
            MGGDownloadHelper.onDownloadSuccess(task, mLayoutManager);
        }
    }

    @Override
    protected void onDownloadCancelled(MangoGamesDownloadTask task) {
        super.onDownloadCancelled(task);
        if(mLayoutManager != null) {
            MGGDownloadHelper.onDownloadCancelled(task, mLayoutManager);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, after the base class handles it, the helper's onVisible gets the
        // current layout manager.
        if(mLayoutManager != null) {
            MGGDownloadHelper.onVisible(mLayoutManager);
        }
    }

    @WithTryCatchRuntime
    private void fetchVideo(String vid) {
        if (mVideoAuthPresenter != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("videoId", vid);
            // playType is sent as a boxed Integer, and hdts comes from the device's media codec
            // support queried through the application context.
            params.put("playType", Integer.valueOf(4));
            params.put("hdts", MediaCodecHelp.getSupportHDST(getApplicationContext()));
            mVideoAuthPresenter.fetchVideoUrl(params);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestVideoInfoFailure(int code, String message) {
        // A failure only shows the server message in a short toast; nothing is retried and the
        // adapter is left unchanged.
        ToastUtil.showToastShort(message);
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestVideoUrlSuccess(@NonNull String url) {
        if (mPageAdapter != null) {
            mPageAdapter.setVideoUrl(url);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestVideoUrlFailure(int code, String message) {
        ToastUtil.showToastShort(message);
    }

    @Override
    @WithTryCatchRuntime
    protected void manualReportPv() {
        // The page view is tagged "video" with the intent id under "videoid"; when the id is null,
        // the map stores a null value.
        final MangoGamesPvEvent pvEvent = MangoGamesPvEvent.Creator.create("video");
        final Map<String, String> extra = new HashMap<>();
        extra.put("videoid", this.mVid);
        pvEvent.setExtras(extra);
        MangoGamesPvEvent.report(pvEvent);
    }

    @Override
    @WithTryCatchRuntime
    protected void onDestroy() {
        // The presenters are detached and set to null, so a fetch that happens later is skipped by
        // its null check.
        super.onDestroy();

        if (this.mVideoAuthPresenter != null) {
            this.mVideoAuthPresenter.detachView();
            this.mVideoAuthPresenter = null;
        }

        if (this.mVideoInfoPresenter != null) {
            this.mVideoInfoPresenter.detachView();
            this.mVideoInfoPresenter = null;
        }

        if (this.mPageAdapter != null) {
            // The adapter is cleared but its reference is kept.
            this.mPageAdapter.clear();
        }
    }
}
