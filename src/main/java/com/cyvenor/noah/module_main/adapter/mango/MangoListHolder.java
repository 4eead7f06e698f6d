/*
 * A RecyclerView holder that shows one video entry in a list and owns its own player. The
 * constructor finds the views, wires clicks and the detail listener, then creates the player with
 * a callback. That callback drives the loading and cover overlay, sends start and stop play
 * reports, advances the list and pushes progress back to it. bindData stores the VideoInfo and
 * attaches the player to the inline container. Landscape and portrait requests move the player
 * between that container and the full-screen FrameLayout given through setLayoutRef. fullScreen
 * records which of the two holds the player, and the host is told of each switch.
 */
package com.cyvenor.noah.module_main.adapter.mango;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.DateUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.compc_play.util.ShareUrlBuilder;
import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.module_main.ui.mango.MangoListView;
import com.cyvenor.noah.pro_framework.service.event.EventBus;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;
import com.cyvenor.noah.pro_framework.service.report.bussiness.play.PlayReporter;
import com.cyvenor.noah.viewlib.view.NoahRatioRelativeLayout;

import java.lang.ref.WeakReference;

public class MangoListHolder extends RecyclerView.ViewHolder implements View.OnClickListener, MangoUpperHolder.OnDetailClickListener {


    /**
     * 视频容器布局。
     */
    private NoahRatioRelativeLayout videoContainer;
    /**
     * Overlay over the video area; shown while not playing, hidden once playback starts or fails,
     * and clickable like the container.
     */
    private FrameLayout videoInfoLayout;
    /**
     * 视频封面。
     */
    private NoahDrawView coverView;
    private View playIcon;
    /**
     * 视频时长。
     */
    private TextView timeView;
    private TextView mTvTitle;
    private View mProgressBar;
    /**
     * 视频信息。
     */
    private VideoInfo mVideoInfo;
    /**
     * Binds the part of the item shown with the uploader; its detail clicks come back to
     * onClickDetail.
     */
    private MangoUpperHolder upperHolder;
    private MangoListView listView;
    /**
     * 播放器。
     */
    com.cyvenor.noah.module_main.ui.mango.MangoPlayer player;
    /**
     * 当前是否全屏状态。
     */
    private boolean fullScreen = false;

    /**
     * Full-screen target for landscape playback; while it is unset, orientation requests do
     * nothing. Held weakly so the holder does not keep that layout alive.
     */
    private WeakReference<FrameLayout> layoutRef;
    private PlayerHost playerHost;

    /**
     * Bundle keys for the message posted by onClickDetail.
     */
    public static final String VRS_ID_KEY = "vrsid";
    public static final String START_POS_KEY = "startpos";
    public static final String PLAY_TYPE_KEY = "playtype";

    MangoListHolder(@NonNull View itemView, MangoListView listView, PlayerHost playerHost) {
        super(itemView);
        this.listView = listView;
        // Must be set before initView, because initPlayer reads the host activity and getCpn from
        // it.
        this.playerHost = playerHost;
        initView(itemView);
    }

    private void initView(View itemView) {
        videoContainer = (NoahRatioRelativeLayout) itemView.findViewById(ResourceIds.id.fl_mango_video_container);
        videoContainer.setOnClickListener(this);
        videoInfoLayout = itemView.findViewById(ResourceIds.id.fl_mango_video_info);
        coverView = videoContainer.findViewById(ResourceIds.id.iv_mango_video_cover);
        playIcon = videoContainer.findViewById(ResourceIds.id.iv_mango_video_play);
        mProgressBar = videoContainer.findViewById(ResourceIds.id.pb_mango_video_loading);
        mTvTitle = videoContainer.findViewById(ResourceIds.id.tv_mango_list_video_title);
        timeView = videoContainer.findViewById(ResourceIds.id.tv_mango_video_time);
        videoInfoLayout.setOnClickListener(this);
        View upperView = itemView.findViewById(ResourceIds.id.ll_mango_video_upper);
        upperHolder = new MangoUpperHolder(upperView);
        upperHolder.setDetailListener(this);
        initPlayer();
    }

    public RelativeLayout getVideoContainer() {
        return videoContainer;
    }

    private void initPlayer() {
        // Falls back to the application context when the host has no activity.
        Context activity = playerHost.getHostActivity();
        if (activity == null) {
            activity = videoContainer.getContext().getApplicationContext();
        }

        player = new com.cyvenor.noah.module_main.ui.mango.MangoPlayer(activity, 1, getCpn());
        player.setCallback(new com.cyvenor.noah.module_main.ui.mango.MangoPlayerCallback() {

            // Last value of progress times complete at which the list was updated; reset to 0 at
            // each play start.
            private long lastReportPosition;
            // Ensures a stop report is sent only after a start report, and at most once per start.
            boolean reportStarted = false;

            private void startReporting() {
                reportStarted = true;
                PlayReporter.reportStart("29", mVideoInfo);
            }

            private void stopReporting() {
                if (reportStarted)
                    PlayReporter.reportStop("29", mVideoInfo);
                reportStarted = false;
            }

            @Override
            public void onLoading() {
                showLoading(true);
            }

            @Override
            public void onPlayStart() {
                startReporting();
                hideVideoInfo();
                lastReportPosition = 0;
            }

            @Override
            public void onCompletion() {
                stopReporting();
                // In full screen the next item is not started automatically.
                if (!fullScreen)
                    listView.playNextItem();
            }

            @Override
            public void onStop() {
                stopReporting();
                showCoverView();
            }

            @Override
            public void onDetach() {
                stopReporting();
                showCoverView();
            }

            @Override
            public void onPlaying() {
                hideVideoInfo();
            }

            @Override
            public void onBack() {

            }

            @Override
            public void onRequestPortrait() {
                changeToPortrait();
            }

            @Override
            public void onRequestLandscape() {
                changeToLandscape();
            }

            @Override
            public void onError(int errorCode) {
                stopReporting();
                hideVideoInfo();
            }

            @Override
            public void onShare(boolean fullScreen) {
                Context context = videoContainer.getContext();
                if (context instanceof Activity) {
                    new ShareUrlBuilder().share((Activity) context, mVideoInfo);
                }
            }

            @Override
            public void onPlayPositionUpdate(int max, int progress, int complete) {
                // Only notify the list once more than 30% of the video has been reached
                if (max > player.getDuration() * 3 / 10) {
                    // The list is updated only when this value moves more than 1000 past the last
                    // update. For example, from 0 a value of 1200 updates and is stored, and the
                    // next update needs more than 2200.
                    int pos = progress * complete;
                    if(pos > lastReportPosition + 1000){
                        lastReportPosition = pos;
                        if (listView != null) {
                            listView.updateItemInfo(mVideoInfo);
                        }
                    }
                }
            }
        });
    }

    @WithTryCatchRuntime
    private void changeToPortrait() {
        // Without a full-screen layout there is nowhere to switch from, so the state stays
        // unchanged.
        if (layoutRef == null) {
            return;
        }
        fullScreen = false;
        // Pause, move the player back to the inline container, then post play so it runs after the
        // current UI-thread work finishes.
        player.pauseVideo();
        player.switchContainer(videoContainer, mVideoInfo, true);
        videoContainer.post(new Runnable() {

            @Override
            public void run() {
                player.playVideo();
            }
        });
        // The full-screen layout may already be gone; it is hidden only if it still exists.
        FrameLayout layout = layoutRef.get();
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        notifyFullScreen(fullScreen);
    }

    @WithTryCatchRuntime
    private void changeToLandscape() {
        if (layoutRef == null) {
            return;
        }
        // fullScreen is set and the host notified even if the layout has been collected; in that
        // case the player stays in its current container.
        fullScreen = true;
        FrameLayout layout = layoutRef.get();
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);

            player.pauseVideo();
            player.switchContainer(layout, mVideoInfo, false);
            videoContainer.post(new Runnable() {

                @Override
                public void run() {
                    player.playVideo();
                }
            });
        }
        notifyFullScreen(fullScreen);
    }

    /**
     * Passes the full-screen flag to the host through setListingActive.
     */
    private void notifyFullScreen(boolean fullScreen) {
        if (playerHost != null) {
            playerHost.setListingActive(fullScreen);
        }
    }

    public void bindData(VideoInfo videoInfo) {
        upperHolder.bindData(videoInfo);
        updateVideoInfo(videoInfo);
    }

    @WithTryCatchRuntime
    private void updateVideoInfo(VideoInfo videoInfo) {
        this.mVideoInfo = videoInfo;

        // Re-attaching and resetting the overlay on each bind keeps a recycled holder from showing
        // the previous item's playback state.
        player.attach(videoContainer, videoInfo);
        showCoverView();

        coverView.setNetImage(videoInfo.getStaticCover());
        applyVideoRate(videoInfo.getVideoRate());
        mTvTitle.setText(videoInfo.getTitle());

        String videoDuration = DateUtil.formatVodTime(videoInfo.getDuration());
        timeView.setText(videoDuration);
    }

    private void applyVideoRate(double videoRate) {
        // Only a rate of exactly 1 makes the cover fill both dimensions. Any other rate keeps full
        // height and lets the width wrap the content.
        if (videoRate == 1) {
            ViewGroup.LayoutParams params = coverView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            ViewGroup.LayoutParams params = coverView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * Hides the spinner, shows the play icon and brings back the info overlay.
     */
    private void showCoverView() {
        showLoading(false);
        videoInfoLayout.setVisibility(View.VISIBLE);
    }

    private void hideVideoInfo() {
        showLoading(false);
        videoInfoLayout.setVisibility(View.GONE);
    }

    private void showLoading(boolean show) {
        if (show) {
            mProgressBar.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    public void updateFollowStatus(String uuid, boolean hasFollow) {
        upperHolder.updateFollowStatus(uuid, hasFollow);
    }

    @Override
    public void onClick(View v) {
        // Both the video area and its overlay start playback through the list.
        if (v == videoContainer || v == videoInfoLayout) {
            onClickVideo();
        }
    }

    @WithTryCatchRuntime
    private void onClickVideo() {
        if (mVideoInfo != null)
            NoahReportManager.reportClick("1", "vid=" + mVideoInfo.getVid());
        // The list decides which item plays, using this holder's adapter position.
        listView.playAt(getAdapterPosition());
    }

    public void playVideo() {
        // Plays only when the host allows auto-play; with no host, auto-play is assumed.
        if (isAutoPlay())
            player.playVideo();
    }

    public void updateTitle() {
        if (player != null) {
            player.updateTitle();
        }
    }

    public void stopVideo() {
        player.stopVideo();
    }

    public void pauseVideo() {
        player.pauseVideo();
    }

    public void resumeVideo() {
        // Same auto-play rule as playVideo.
        if (isAutoPlay())
            player.resumeVideo();
    }

    public void release() {
        player.release();
        // Drops the list reference so the released holder no longer drives the list.
        listView = null;
    }

    @Override
    @WithTryCatchRuntime
    public void onClickDetail() {
        // Marks this item selected and reads the current position before stopping, so the detail
        // screen can start from there. The values go into a bundle posted on the event bus.
        int pos = getAdapterPosition();
        listView.selectPosition(pos);
        int startPos = 0;
        if (player != null) {
            startPos = player.getCurrentPosition();
            player.stopVideo();
        }
        Bundle bundle = new Bundle();
        bundle.putString(VRS_ID_KEY, mVideoInfo.getVrsId());
        bundle.putInt(START_POS_KEY, startPos);
        bundle.putString(PLAY_TYPE_KEY, mVideoInfo.getPlayType());
        EventBus.getInstance().post(MessageBuilder.build(1088, bundle));
    }

    void setLayoutRef(WeakReference<FrameLayout> layoutRef) {
        this.layoutRef = layoutRef;
    }

    /**
     * Returns true when the back press was used to leave full screen, false when the caller should
     * handle it.
     */
    public boolean onBack() {
        if (fullScreen) {
            changeToPortrait();
            return true;
        }
        return false;
    }

    private boolean isAutoPlay(){
        // Defaults to true when there is no host.
        return playerHost != null ? playerHost.isAutoPlay() : true;
    }

    public int getCpn(){
        // Defaults to 13 when there is no host; the value is passed to the player when it is
        // created.
        return playerHost != null ? playerHost.getCpn() : 13;
    }

    public boolean isPlaying(){
        return player != null ? player.isPlaying() : false;
    }

    /**
     * Callbacks the owning screen provides: an activity for the player, the auto-play flag, the
     * cpn value, and a hook told when full screen is entered or left.
     */
    public interface PlayerHost {

        void setListingActive(boolean fullScreen);

        Activity getHostActivity();

        boolean isAutoPlay();

        int getCpn();

        boolean isDestroyed();
    }
}
