package com.cyvenor.ui.player.chatroom.mvp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerRouterInfo;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.report.proxy.PlayerReportProxy;
import com.rallerel.player.widget.ImgoPlayer;
import com.teltenix.ads.api.loader.AdLoader;
import com.cyvenor.ui.player.base.PlayerPresenter;
import com.cyvenor.ui.player.chatroom.ChatRoomCallbacks;
import com.cyvenor.ui.player.chatroom.ChatRoomPlayerFragment;

import java.util.List;

/**
 * The watch-together room's player presenter: it plays the room's video in the room's player view
 * (from the video's source, at the room's position), follows the owner's play actions, and asks
 * the room and video APIs through its model; the room fragment hears the room's events through
 * its view listener.
 */
public class ChatRoomPresenter extends PlayerPresenter {

    /** What the room fragment hears from its player. */
    public interface ChatRoomViewListener {
        void onVidChanged(String vid);

        String getSavedVid();

        void onOrientationChanged(int orientation);

        boolean hasEnoughViewers();

        void onPlayerPrepared();

        void onHideChat();

        void onShowReport();
    }

    public String roomId;
    private final ChatPlayerView playerView;
    private final ChatRoomModel model;
    private ChatRoomPlayerFragment playerFragment;
    private ChatRoomViewListener viewListener;
    private PlayerReportProxy reportProxy;
    private PlayerInfoEntity.VideoInfo videoInfo;
    private boolean owner;
    private boolean playBlocked;
    private String playInfo;
    private String clipId;
    private String plId;
    private int dataType;
    private int pendingStartPos;

    public ChatRoomPresenter(Activity activity, ChatPlayerView playerView, ChatRoomModel model) {
        super(activity);
        this.playerView = playerView;
        this.model = model;
        playerView.setPresenter(this);
        ImgoPlayer videoPlayer = playerView.getVideoPlayer();
        onPlayerReady(videoPlayer);
        if (videoPlayer != null) {
            videoPlayer.setOnPreparedListener(new PlayerListener.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    onVideoPrepared();
                }
            });
            videoPlayer.setOnErrorListener(new PlayerListener.OnErrorListener() {
                @Override
                public boolean onError(int what, int extra) {
                    onVideoError(what, extra);
                    return true;
                }
            });
        }
    }

    public ChatPlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public ChatRoomModel getModel() {
        return model;
    }

    public ImgoPlayer getPlayerData() {
        return playerView.getVideoPlayer();
    }

    public void setPlayerFragment(ChatRoomPlayerFragment playerFragment) {
        this.playerFragment = playerFragment;
    }

    public void setViewListener(ChatRoomViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public void setReportProxy(PlayerReportProxy reportProxy) {
        this.reportProxy = reportProxy;
    }

    public PlayerReportProxy getPlayReporter() {
        return reportProxy;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public String getReportSource() {
        return owner ? "chatroom_owner" : "chatroom_viewer";
    }

    /** The room plays no ads. */
    public AdLoader getAdController() {
        return getAdManager();
    }

    public boolean isInAdMode() {
        return false;
    }

    /** Playback is refused while the room has no video playable here (its source failed). */
    public boolean isPlayBlocked() {
        return playBlocked;
    }

    public String getPlayInfo() {
        return playInfo;
    }

    public void setVideoInfo(PlayerInfoEntity.VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        if (videoInfo != null) {
            playerView.setTitle(videoInfo.videoName);
            if (TextUtils.isEmpty(getVideoName())) {
                setVideoName(videoInfo.videoName);
            }
        }
    }

    /** The video's info with the ids it was opened from, for its episode panels and reports. */
    public void bindVideoInfo(PlayerInfoEntity.VideoInfo videoInfo, int dataType, String sourceFrom, String sourceDetail, String sourceExtra) {
        setVideoInfo(videoInfo);
        this.dataType = dataType;
    }

    /** The episode list in the player's panels; none clears them. */
    public void updateVideoList(boolean isRecommend, CategoryBean category, List<PlayerVideoBean> list) {
        playerView.setVideoList(list);
        if (list != null) {
            playerView.initVideoList(list);
            int index = indexOf(list, String.valueOf(getVid()));
            if (index >= 0) {
                playerView.setSelectedIndex(index, isRecommend);
            }
        }
    }

    private static int indexOf(List<PlayerVideoBean> list, String vid) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && TextUtils.equals(list.get(i).videoId, vid)) {
                return i;
            }
        }
        return -1;
    }

    public void requestVideoInfo(String roomId, int roomRole, int vid, String clipId, String plId, int dataType,
                                 int selectedDataType, ChatRoomCallbacks.VideoInfoCallback callback) {
        model.requestVideoInfo(roomId, roomRole, vid, clipId, plId, dataType, selectedDataType, callback);
    }

    public void requestVideoList(CategoryBean category, String roomId, String clipId, String plId, int pageCount,
                                 ChatRoomCallbacks.VideoListCallback callback) {
        model.requestVideoPage(roomId, category, clipId, plId, getVid(), pageCount, callback);
    }

    public void requestVideoPage(String roomId, CategoryBean category, String clipId, String plId, int vid, int page,
                                 ChatRoomCallbacks.VideoListCallback callback) {
        model.requestVideoPage(roomId, category, clipId, plId, vid, page, callback);
    }

    public void requestRecommendList(CategoryBean category, String roomId, String clipId, String plId,
                                     ChatRoomCallbacks.RecommendCallback callback) {
        model.requestRecommendList(category, roomId, clipId, plId, callback);
    }

    public void refreshRoom(String roomId, ChatRoomCallbacks.RefreshCallback callback) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        model.refreshRoom(roomId, callback);
    }

    public void syncProgress(String roomId, int vid, int progress, int status, ChatRoomCallbacks.SyncProgressCallback callback) {
        model.syncProgress(roomId, vid, progress, status, callback);
    }

    /** The owner started the video: the room tells its viewers. */
    public void notifyPlayStart(String roomId, String playInfo, String videoName, Object extra) {
        if (owner && !TextUtils.isEmpty(roomId)) {
            model.reportPlayStart(roomId, getVid(), playInfo);
        }
    }

    /**
     * Plays a video of the room from startPos (ms): its source is asked for and its first
     * definition played; the player seeks to startPos once prepared.
     */
    public void startPlay(final String vid, String clipId, String plId, int dataType, int startPos, int playType) {
        this.clipId = clipId;
        this.plId = plId;
        this.dataType = dataType;
        pendingStartPos = startPos;
        requestPlay();
        if (viewListener != null) {
            viewListener.onVidChanged(vid);
        }
        model.requestSource(vid, clipId, plId, dataType, new ChatRoomModel.SourceCallback() {
            @Override
            public void onSource(PlayerSourceEntity source) {
                String url = playUrlOf(source);
                if (TextUtils.isEmpty(url)) {
                    playBlocked = true;
                    playerView.showErrorLayout();
                    return;
                }
                playBlocked = false;
                playInfo = source.videoId;
                ImgoPlayer player = playerView.getVideoPlayer();
                if (player != null) {
                    player.startPlayer(getVideoName(), url, url, vid);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                playBlocked = true;
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.show(errorMessage);
                }
                playerView.showErrorLayout();
            }
        });
    }

    /** The first definition's address on the source's first domain. */
    private static String playUrlOf(PlayerSourceEntity source) {
        if (source == null || source.videoSources == null || source.videoSources.isEmpty()) {
            return null;
        }
        PlayerSourceRouterEntity router = source.videoSources.get(0);
        if (router == null || TextUtils.isEmpty(router.url)) {
            return null;
        }
        if (router.url.startsWith("http") || source.videoDomains == null || source.videoDomains.isEmpty()) {
            return router.url;
        }
        return source.videoDomains.get(0) + router.url;
    }

    private void onVideoPrepared() {
        ImgoPlayer player = playerView.getVideoPlayer();
        if (player != null) {
            if (pendingStartPos > 0) {
                player.seekTo(pendingStartPos);
                pendingStartPos = 0;
            }
            player.play();
        }
        if (reportProxy != null) {
            reportProxy.onPlayStart();
        }
        if (viewListener != null) {
            viewListener.onPlayerPrepared();
            viewListener.onShowReport();
        }
    }

    private void onVideoError(int what, int extra) {
        if (reportProxy != null) {
            reportProxy.onPlayError(what, extra, "");
        }
        playerView.onPlayErrorRes(what, com.rallerel.imgo.activity.R.string.player_media_error, what + "." + extra);
    }

    /** Plays the current video again after an error. */
    public void retryLoad() {
        startPlay(String.valueOf(getVid()), clipId, plId, dataType, getCurrentPosition(), 1);
    }

    public int getCurrentPosition() {
        ImgoPlayer player = playerView.getVideoPlayer();
        return player != null ? player.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        ImgoPlayer player = playerView.getVideoPlayer();
        return player != null && player.isPlaying();
    }

    public boolean isFullScreen() {
        return playerView.isFullScreen();
    }

    public void resumePlay() {
        ImgoPlayer player = playerView.getVideoPlayer();
        if (player != null && !player.isPlaying()) {
            player.play();
        }
    }

    public void pausePlay() {
        ImgoPlayer player = playerView.getVideoPlayer();
        if (player != null && player.isPlaying()) {
            player.pause();
            if (reportProxy != null) {
                reportProxy.onPlayPause();
            }
        }
    }

    public void seekTo(int position) {
        ImgoPlayer player = playerView.getVideoPlayer();
        if (player != null) {
            player.seekTo(position);
        }
    }

    /** A viewer follows the owner: only the owner plays, pauses or picks another video. */
    @Override
    public void onPlayPauseToggled() {
        if (owner && !TextUtils.isEmpty(roomId)) {
            model.syncProgress(roomId, getVid(), getCurrentPosition() / 1000, isPlaying() ? 0 : 1, null);
        }
    }

    public void playNext(boolean auto) {
        if (playerFragment != null) {
            playerFragment.reportPlayJump("6", isFullScreen() ? "1" : "2");
        }
    }

    public void onSelectionClicked() {
        playerView.showRightPanel();
    }

    public void onVideoSelected(PlayerVideoBean videoBean) {
        onNotifyVideoClicked(videoBean);
    }

    /** The owner switches the room to the chosen video. */
    public void onNotifyVideoClicked(PlayerVideoBean videoBean) {
        if (!owner || videoBean == null || playerFragment == null) {
            return;
        }
        int vid = 0;
        try {
            vid = Integer.parseInt(videoBean.videoId);
        } catch (NumberFormatException e) {
            return;
        }
        playerFragment.switchVideo(vid, videoBean.clipId, videoBean.plId, videoBean.title);
        playerFragment.playRoom(vid, videoBean.clipId, videoBean.plId, 0);
    }

    public void onPanelVisibilityChanged(boolean show) {
    }

    public boolean shouldShowSideBar() {
        return false;
    }

    public void onInitLayoutManager() {
    }

    public void onRouterFirstButtonClicked(View view, PlayerRouterInfo entity) {
        retryLoad();
    }

    public void onRouterSecondButtonClicked(View view, PlayerRouterInfo entity) {
        playerView.hideErrorButtons();
    }

    public void onRouterActionClicked(View view, PlayerRouterInfo entity) {
        playerView.hideErrorButtons();
    }

    public void onVipDialogShown() {
    }

    public void onVipDialogCanceled(boolean isById) {
        playerView.dismissVipDialog();
    }

    public void onBuyVipClicked() {
        playerView.dismissVipDialog();
    }

    public void onLayoutModeChanged(int layoutMode) {
        if (viewListener != null) {
            viewListener.onOrientationChanged(layoutMode);
        }
    }

    @Override
    public void onLandscape() {
        if (viewListener != null) {
            viewListener.onOrientationChanged(90);
        }
        if (playerFragment != null) {
            playerFragment.onFullScreenChanged(true);
        }
    }

    @Override
    public void onPortrait() {
        if (viewListener != null) {
            viewListener.onOrientationChanged(0);
        }
        if (playerFragment != null) {
            playerFragment.onFullScreenChanged(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onStart() {
    }

    public void onResume() {
        playerView.resume();
    }

    public void onPause() {
        playerView.pause();
    }

    public void onStop() {
    }

    public void onDestroy() {
        model.destroy();
        playerView.release();
    }
}
