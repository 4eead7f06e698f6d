/*
 * Runs the video player for a shared watch room: it builds the player view and presenter, then
 * applies room info to pick owner or viewer mode. The owner gets playback gestures and pushes its
 * position on a handler loop, where MSG_SYNC_PROGRESS is sent again after each successful sync.
 * Viewers get gestures turned off and follow remote play, pause, seek and switch actions. Video
 * info and episode pages come back through presenter callbacks that fill currentCategory,
 * videoList and pageInfoMap, which the episode chooser and the paging methods read. Ids and data
 * types are kept in ConfigStore so a later entry with empty ids can restore them. onInitializeUI
 * must run before applyRoomInfo or restoreFromPrefs, because both call methods on playerConfig,
 * which is created there.
 */
package com.cyvenor.ui.player.chatroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.imgo.display.notch.NotchState;
import com.rallerel.imgo.util.ConfigStore;
import com.rallerel.imgo.util.ScreenMetricsUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.EmptyEntity;
import com.rallerel.player.bean.PageInfo;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerRecommendEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.rallerel.player.bean.RefreshEntity;
import com.rallerel.player.report.proxy.PlayerReportProxy;
import com.rallerel.player.report.reporter.BigDataReporter;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.channel.autoplay.AutoPlayConfig;
import com.cyvenor.ui.player.base.BasePlayerFragment;
import com.cyvenor.ui.player.chatroom.controller.MqttProtocolController;
import com.cyvenor.ui.player.chatroom.data.RoomInfoEntity;
import com.cyvenor.ui.player.chatroom.data.UserList;
import com.cyvenor.ui.player.chatroom.mvp.ChatPlayerView;
import com.cyvenor.ui.player.chatroom.mvp.ChatRoomModel;
import com.cyvenor.ui.player.chatroom.mvp.ChatRoomPresenter;
import com.cyvenor.ui.player.chatroom.widget.ChatRoomDialog;
import com.cyvenor.ui.player.chatroom.widget.FullScreenChatHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment for the room player; the host activity must be a ChatRoomActivity, and room data
 * arrives after creation through applyRoomInfo or restoreFromPrefs rather than through fragment
 * arguments.
 */
public class ChatRoomPlayerFragment extends BasePlayerFragment<ChatRoomModel, ChatPlayerView, ChatRoomPresenter> implements View.OnClickListener {

    private static final String LOG_TAG = ChatRoomPlayerFragment.class.getSimpleName();

    /**
     * ConfigStore keys shared by all entries into the room; values written in one session are read
     * back by restoreFromPrefs and updateCurrentVideoInfo when a later entry brings no ids.
     */
    private static final String KEY_PLID = "sp_key_chat_room_plid";
    private static final String KEY_CLIPID = "sp_key_chat_room_clipid";
    private static final String KEY_DATA_TYPE = "sp_key_chat_room_datatype";
    private static final String KEY_SELECTED_DATA_TYPE = "sp_key_chat_room_sdatatype";

    /**
     * Written through viewListener.onVidChanged and read back by getSavedVid, so the presenter can
     * recover the last vid.
     */
    private static final String KEY_VID = "sp_key_chat_room_vid";

    /**
     * Handled in onHandleMessage; only the owner schedules it, and each successful sync schedules
     * the next one.
     */
    public static final int MSG_SYNC_PROGRESS = 0x3001; // 定时更新进度消息
    public static final int MSG_HIDE_CHAT = 0x777; // 自动隐藏聊天室消息

    /**
     * Shared delay for every deferred hide of the full-screen chat, including the delays scheduled
     * after a busy panel, popup or scroll ends.
     */
    public static final int HIDE_DELAY_MS = 5000; // 窗口弹出后5秒自动隐藏

    private String clipId;
    private String plId;
    private String roomId;
    /**
     * Starts equal to the entry's data type, then is replaced by the first category's dataType
     * each time owner video info loads.
     */
    public int dataType;
    /**
     * Passed to presenter.startPlay and to video info requests; kept apart from dataType so a
     * search pick can change it alone.
     */
    public int selectedDataType;
    /**
     * 1 for the owner and 0 otherwise, set together with isOwner and copied into playerConfig.
     */
    private int roomRole;
    /**
     * Interval in seconds; it is multiplied by 1000 for each handler delay, so 10 gives a 10000 ms
     * wait between syncs.
     */
    private int syncInterval;
    /**
     * Checked only by play action type 1: the first such action starts playback through playRoom,
     * and later ones only resume the player.
     */
    private int playState = 0; // 0 未播放 1 已开始播放
    /**
     * Vid from the room info; the page requests use this value, not the presenter's current vid.
     */
    private int currentVid;
    /**
     * Status from room info; 1 makes applyRoomInfo and restoreFromPrefs start playback at the
     * room's stored progress.
     */
    private int roomStatus;

    /**
     * Number of users whose status is 1; hasEnoughViewers needs more than one before playRoom will
     * start a video.
     */
    private int onlineCount;

    /**
     * Paging state keyed by category dataType; loadNextPage reads lastPage and loadPreviousPage
     * reads firstPage from these entries.
     */
    private Map<Integer, PageInfo> pageInfoMap = new HashMap<>();
    /**
     * Lowest page loaded so far, lowered by loadPreviousPage; its partner below is the highest
     * page, raised by loadNextPage.
     */
    private int pageCountFirst;
    private int pageCountSecond;

    /**
     * Category, list and series state from the last owner video info load, handed to
     * showEpisodeList by the choose button.
     */
    private CategoryBean currentCategory;
    /**
     * Message from a failed episode or recommend list request, shown by the episode chooser.
     */
    private String requestError;
    /**
     * Message from a failed owner video info request, also passed to the episode chooser.
     */
    private String errorMessage;
    private List<PlayerVideoBean> videoList;
    private List<PlayerInfoEntity.VideoInfo.SeriesBean> seriesList;

    /**
     * True when the room's owner id matches the signed-in user's id, compared with case ignored.
     */
    private boolean isOwner;

    /**
     * Replaced in onInitializeUI by the presenter the player view returns and set to null in
     * onDestroy, which is why most methods test it for null.
     */
    private ChatRoomPresenter presenter;
    /**
     * Set by the cast in onAttach, so attaching to any other activity type throws
     * ClassCastException.
     */
    private ChatRoomActivity activity;
    private AutoPlayConfig playerConfig;
    /**
     * Optional listener; every call on it is guarded by a null check.
     */
    private PlayerCallback callback;
    private BigDataReporter reporter;
    private PlayerReportProxy reportProxy;

    /**
     * Passed unchanged to bindVideoInfo once an episode list has loaded.
     */
    private String sourceFrom = "";
    private String sourceDetail = "";
    private String sourceExtra = "";

    /**
     * Takes no arguments; the caller must later call applyRoomInfo or restoreFromPrefs to give the
     * player its room.
     */
    public static ChatRoomPlayerFragment newInstance() {
        return new ChatRoomPlayerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ChatRoomActivity) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the presenter, skipped before the UI is built or after onDestroy
        // clears it.
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Persists the vid the presenter reports so getSavedVid can return it after a restart.
     */
    private void saveVid(String vid) {
        ConfigStore.putString(KEY_VID, vid);
    }

    /**
     * Stores both ids together so a later entry without ids can restore them as a pair.
     */
    private void savePlayInfo(String plId, String clipId) {
        ConfigStore.putString(KEY_PLID, plId);
        ConfigStore.putString(KEY_CLIPID, clipId);
    }

    /**
     * Stores both data types together; restoreFromPrefs and updateCurrentVideoInfo read them back.
     */
    private void saveDataType(int dataType, int selectedDataType) {
        ConfigStore.putInt(KEY_DATA_TYPE, dataType);
        ConfigStore.putInt(KEY_SELECTED_DATA_TYPE, selectedDataType);
    }

    @Override
    public int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.fragment_chat_room_player;
    }

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        // Stays 0 when there is no saved state; playRoom ignores a vid of 0, so nothing plays
        // until room info arrives.
        int vid = 0;
        if (savedInstanceState != null) {
            // Restores the room from the saved Bundle entry "room_info", letting the room id and
            // owner flag survive recreation.
            RoomInfoEntity.ChatRoomInfo.RoomInfo roomInfo = (RoomInfoEntity.ChatRoomInfo.RoomInfo) savedInstanceState.getSerializable("room_info");
            if (roomInfo != null) {
                vid = roomInfo.vid;
                roomId = roomInfo.room_id;
                isOwner = isSameId(roomInfo.owner_id, com.rallerel.imgo.util.AppInfoUtil.getUserId());
            }
        }
        ChatPlayerView chatPlayerView = (ChatPlayerView) rootView.findViewById(com.rallerel.imgo.activity.R.id.player_view_fragment_chat_room_player);
        // Makes the player 16:9 from the screen width using integer math, so a 1080 px wide screen
        // gives 1080 * 9 / 16 = 607 px.
        chatPlayerView.getLayoutParams().height = ScreenMetricsUtil.getScreenWidth(getContext()) * 9 / 16;
        // Sets the viewer-style chrome first; applyRoomInfo and restoreFromPrefs later add back,
        // lock and volume controls for the owner.
        chatPlayerView.playVideo();
        chatPlayerView.showFullScreenButton();
        chatPlayerView.hideBackButton();
        chatPlayerView.hideVolumeControl();
        chatPlayerView.hideProgress();
        chatPlayerView.showTitle();
        // roomRole is still its default here, so the role written into playerConfig is corrected
        // later by applyRoomInfo or restoreFromPrefs.
        playerConfig = new AutoPlayConfig();
        playerConfig.setPlayType(3);
        playerConfig.setRoomId(roomId);
        playerConfig.setRoomRole(roomRole);
        presenter = new ChatRoomPresenter(getActivity(), chatPlayerView, new ChatRoomModel(playerConfig));
        // From here on the fragment works with the presenter held by the player view, and
        // playerPresenter refers to the same object.
        presenter = chatPlayerView.getPresenter();
        presenter.setVid(vid);
        // Base-class field used by switchVideo, updateCurrentVideoInfo, loadOwnerVideoInfo, the
        // sync message and the video name accessors.
        playerPresenter = presenter;
        presenter.setPlayerFragment(this);
        // viewListener is a field initialised at construction, so it already exists when handed
        // over here.
        presenter.setViewListener(viewListener);

        // The report proxy wraps the view's player, and the reporter is built over the presenter's
        // player data for click and share reports.
        reportProxy = new PlayerReportProxy(chatPlayerView.getVideoPlayer());
        presenter.setReportProxy(reportProxy);
        reporter = new BigDataReporter(presenter.getPlayerData());
        if (getActivity() != null) {
            // The launching intent's "video_name" extra is stored as the presenter's video name
            // through setVideoPath.
            String videoName = getActivity().getIntent().getStringExtra("video_name");
            setVideoPath(videoName);
        }
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // Routes the back, choose, sync and search buttons to onClick; each one is wired only if
        // the layout supplies it.
        super.onInitializeData(savedInstanceState);
        if (presenter.getPlayerView().getOutSideLayout().getBackButton() != null) {
            presenter.getPlayerView().getOutSideLayout().getBackButton().setOnClickListener(this);
        }
        if (presenter.getPlayerView().getOutSideLayout().getChooseButton() != null) {
            presenter.getPlayerView().getOutSideLayout().getChooseButton().setOnClickListener(this);
        }
        if (presenter.getPlayerView().getOutSideLayout().getSyncButton() != null) {
            presenter.getPlayerView().getOutSideLayout().getSyncButton().setOnClickListener(this);
        }

        if (presenter.getPlayerView().getOutSideLayout().getSearchButton() != null) {
            presenter.getPlayerView().getOutSideLayout().getSearchButton().setOnClickListener(this);
        }
    }

    /**
     * Entry from a video page: ids and data type come in as arguments, only the data types are
     * persisted here, and the ids reach ConfigStore once owner video info loads. The owner loads
     * its info and starts the sync loop; a viewer loads plain info and waits for play actions.
     */
    public void applyRoomInfo(Bundle roomInfoBundle, int vid, String clipId, String plId, int dataType) {
        // Expects a Serializable room info under "room_info"; a missing entry leaves roomInfo null
        // and the next line throws.
        RoomInfoEntity.ChatRoomInfo.RoomInfo roomInfo = (RoomInfoEntity.ChatRoomInfo.RoomInfo) roomInfoBundle.getSerializable("room_info");
        roomId = roomInfo.room_id;
        syncInterval = roomInfo.sync_interval;
        onlineCount = countOnlineUsers(roomInfo.user_list);
        roomStatus = roomInfo.status;
        currentVid = roomInfo.vid;
        isOwner = isSameId(roomInfo.owner_id, com.rallerel.imgo.util.AppInfoUtil.getUserId());
        roomRole = isOwner ? 1 : 0;
        // playerConfig is created in onInitializeUI, so this call needs the UI to have been built
        // first.
        playerConfig.setRoomId(roomId);
        playerConfig.setRoomRole(roomRole);
        this.clipId = clipId;
        this.plId = plId;
        this.dataType = dataType;
        // A fresh entry has no separate selection yet, so the selected type starts equal to the
        // data type.
        this.selectedDataType = dataType;
        Log.d(LOG_TAG, "setPlayerFragmentArguments: 点播页进入放映室 mPlId = " + plId + ", mClipId = " + clipId + ", mDataType = " + this.dataType + ", mSelectedDataType = " + selectedDataType);
        saveDataType(dataType, selectedDataType);
        ImgoPlayer videoPlayer = null;
        if (presenter != null) {
            // The presenter gets room id, vid and owner flag before any request so its own calls
            // use this room.
            presenter.roomId = roomId;
            presenter.setVid(roomInfo.vid);
            presenter.setOwner(isOwner);
            videoPlayer = presenter.getPlayerView().getVideoPlayer();
        }
        if (isOwner) {
            // A vid of 0 makes loadOwnerVideoInfo fall back to the presenter's vid set just above.
            loadOwnerVideoInfo(vid);
            if (presenter != null) {
                presenter.getPlayerView().showLockButton();
                presenter.getPlayerView().showBackButton();
                presenter.getPlayerView().showVolumeControl();
            }
            // Casting to long before multiplying keeps the millisecond delay from overflowing int;
            // an interval of 10 gives 10000 ms.
            sendDelayedMessage(MSG_SYNC_PROGRESS, (long) syncInterval * 1000);
            if (videoPlayer != null) {
                // Only the owner may drag or tap to seek; viewers must follow the owner's
                // position, so the same gestures are turned off below.
                videoPlayer.setLongClickSlideGesture(true);
                videoPlayer.setDoubleClickSlideGesture(true);
                videoPlayer.setProgressSlideGesture(true);
            }
        } else {
            if (videoPlayer != null) {
                videoPlayer.setLongClickSlideGesture(false);
                videoPlayer.setDoubleClickSlideGesture(false);
                videoPlayer.setProgressSlideGesture(false);
            }
            loadVideoInfo();
            if (presenter != null) {
                presenter.getPlayerView().playVideo();
                presenter.getPlayerView().showFullScreenButton();
                presenter.getPlayerView().hideBackButton();
                presenter.getPlayerView().hideVolumeControl();
                // Only viewers get the start button wired here; it starts playback and tells the
                // room through onClick.
                if (presenter.getPlayerView().getVideoLayout().getStartButton() != null) {
                    presenter.getPlayerView().getVideoLayout().getStartButton().setOnClickListener(this);
                }

            }
        }
        if (roomStatus == 1) { // 开始播放
            // Progress is in seconds and the player takes milliseconds, so a stored progress of 95
            // starts at 95000 ms.
            playRoom(presenter.getVid(), this.clipId, this.plId, roomInfo.progress * 1000);
        }

        // The callback may receive a null player when no presenter existed.
        if (callback != null) {
            callback.onPlayerReady(videoPlayer);
        }
    }

    /**
     * Entry from a shared link: the room info is applied as in applyRoomInfo, but ids and data
     * types are read from ConfigStore as a previous session left them.
     */
    public void restoreFromPrefs(Bundle roomInfoBundle, int vid) {
        RoomInfoEntity.ChatRoomInfo.RoomInfo roomInfo = (RoomInfoEntity.ChatRoomInfo.RoomInfo) roomInfoBundle.getSerializable("room_info");
        roomId = roomInfo.room_id;
        syncInterval = roomInfo.sync_interval;
        onlineCount = countOnlineUsers(roomInfo.user_list);
        roomStatus = roomInfo.status;
        currentVid = roomInfo.vid;
        isOwner = isSameId(roomInfo.owner_id, com.rallerel.imgo.util.AppInfoUtil.getUserId());
        roomRole = isOwner ? 1 : 0;
        playerConfig.setRoomId(roomId);
        playerConfig.setRoomRole(roomRole);
        // These values come from savePlayInfo and saveDataType calls made in an earlier session.
        clipId = ConfigStore.getString(KEY_CLIPID);
        plId = ConfigStore.getString(KEY_PLID);
        dataType = ConfigStore.getInt(KEY_DATA_TYPE);
        selectedDataType = ConfigStore.getInt(KEY_SELECTED_DATA_TYPE);
        Log.d(LOG_TAG, "setPlayerFragmentArguments: 分享链接进入放映室 mPlId = " + plId + ", mClipId = " + clipId + ", mDataType = " + dataType + ", mSelectedDataType = " + selectedDataType);
        ImgoPlayer videoPlayer = null;
        if (presenter != null) {
            presenter.roomId = roomId;
            presenter.setVid(roomInfo.vid);
            presenter.setOwner(isOwner);
            videoPlayer = presenter.getPlayerView().getVideoPlayer();
        }
        if (isOwner) {
            loadOwnerVideoInfo(vid);
            presenter.getPlayerView().showLockButton();
            presenter.getPlayerView().showBackButton();
            presenter.getPlayerView().showVolumeControl();
            sendDelayedMessage(MSG_SYNC_PROGRESS, (long) syncInterval * 1000);
            if (videoPlayer != null) {
                videoPlayer.setLongClickSlideGesture(true);
                videoPlayer.setDoubleClickSlideGesture(true);
                videoPlayer.setProgressSlideGesture(true);
            }
        } else {
            if (videoPlayer != null) {
                videoPlayer.setLongClickSlideGesture(false);
                videoPlayer.setDoubleClickSlideGesture(false);
                videoPlayer.setProgressSlideGesture(false);
            }
            loadVideoInfo();
            presenter.getPlayerView().playVideo();
            presenter.getPlayerView().showFullScreenButton();
            presenter.getPlayerView().hideBackButton();
            presenter.getPlayerView().hideVolumeControl();
            if (presenter.getPlayerView().getVideoLayout().getStartButton() != null) {
                presenter.getPlayerView().getVideoLayout().getStartButton().setOnClickListener(this);
            }

        }
        if (roomStatus == 1) { // 开始播放
            playRoom(presenter.getVid(), this.clipId, this.plId, roomInfo.progress * 1000);
        }
        if (callback != null) {
            callback.onPlayerReady(videoPlayer);
        }
    }

    /**
     * Counts users whose status is 1; a null or empty list gives 0, and statuses 1, 0, 1 give 2.
     */
    private int countOnlineUsers(List<UserList.UserInfo> userList) {
        int usersCount = 0;
        if (userList != null && userList.size() > 0) {
            for (UserList.UserInfo info : userList) {
                usersCount = info.status == 1 ? usersCount + 1 : usersCount;
            }
        }
        return usersCount;
    }

    /**
     * Switches the owner to another video: the vid, ids and title are set, then owner info reloads
     * with vid 0, which means use the new presenter vid. The ids are not saved here.
     */
    public void switchVideo(int vid, String clipId, String plId, String title) {
        playerPresenter.setVid(vid);
        this.clipId = clipId;
        this.plId = plId;
        presenter.setVideoName(title);
        loadOwnerVideoInfo(0);
    }

    /**
     * Applies a chosen video: when both ids are empty the stored ids and selected type are used,
     * otherwise the arguments are. The result is persisted and owner info reloaded. dataType
     * itself is not changed here.
     */
    public void updateCurrentVideoInfo(int vid, String clipId, String plId, String videoName, int selectedDataType) {
        playerPresenter.setVid(vid);
        // Only both ids being empty triggers the fallback; one empty id is taken as given.
        if (TextUtils.isEmpty(plId) && TextUtils.isEmpty(clipId)) {
            this.plId = ConfigStore.getString(KEY_PLID);
            this.clipId = ConfigStore.getString(KEY_CLIPID);
            this.selectedDataType = ConfigStore.getInt(KEY_SELECTED_DATA_TYPE);
            Log.d(LOG_TAG, "updateCurrentVideoInfo: 分享链接进入放映室 mPlId = " + this.plId + ", mClipId = " + this.clipId + ", mDataType = " + dataType + ", mSelectedDataType = " + this.selectedDataType);
        } else {
            this.clipId = clipId;
            this.plId = plId;
            this.selectedDataType = selectedDataType;
            Log.d(LOG_TAG, "updateCurrentVideoInfo: 搜索进入放映室 mPlId = " + this.plId + ", mClipId = " + this.clipId + ", mDataType = " + dataType + ", mSelectedDataType = " + this.selectedDataType);
        }
        savePlayInfo(this.plId, this.clipId);
        saveDataType(dataType, this.selectedDataType);
        presenter.setVideoName(videoName);
        loadOwnerVideoInfo(0);
    }

    /**
     * Viewer path: shows the outside cover layout, which stays until playRoom calls stopOutSide,
     * then requests video info. Success stores it, reports a show and loads the cover image. A
     * failure is ignored, so the cover stays without an image.
     */
    private void loadVideoInfo() {
        presenter.getPlayerView().startOutSide();
        presenter.requestVideoInfo(roomId, roomRole, presenter.getVid(), clipId,
                plId, dataType, selectedDataType, new ChatRoomCallbacks.VideoInfoCallback() {
                    @Override
                    public void onSuccess(PlayerInfoEntity.VideoInfo videoInfo) {
                        presenter.setVideoInfo(videoInfo);
                        reportShow();
                        if (!TextUtils.isEmpty(videoInfo.videoImage)) {
                            ImageLoader.loadImageWithPlaceholder(ChatRoomPlayerFragment.this.presenter.getPlayerView().getOutSideLayout().getCoverImage(), videoInfo.videoImage, 10, com.rallerel.player.R.drawable.shape_color_black);
                        }
                        if (callback != null) {
                            callback.onVideoInfoLoaded(videoInfo);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                    }
                });
    }

    /**
     * Owner path: clears the cached category lists, requests info for the given vid, or for the
     * presenter's vid when vid is 0, then loads the first category's list. objectType 1 loads a
     * paged episode list, 2 loads a recommend list, and any other type loads no list.
     */
    private void loadOwnerVideoInfo(int vid) {
        if (presenter == null) {
            return;
        }
        // Clearing first stops the episode chooser from showing the previous video's list while
        // this request is in flight.
        clearCategoryState();
        presenter.requestVideoInfo(roomId, roomRole, vid == 0 ? playerPresenter.getVid() : vid, clipId, plId, dataType, selectedDataType, new ChatRoomCallbacks.VideoInfoCallback() {
            @Override
            public void onSuccess(PlayerInfoEntity.VideoInfo videoInfo) {
                presenter.setVideoInfo(videoInfo);
                reportShow();
                if (videoInfo != null && !TextUtils.isEmpty(videoInfo.videoImage)) {
                    ImageLoader.loadImageWithPlaceholder(ChatRoomPlayerFragment.this.presenter.getPlayerView().getOutSideLayout().getCoverImage(), videoInfo.videoImage, 10, com.rallerel.player.R.drawable.shape_color_black);
                }
                if (videoInfo != null && videoInfo.categoryList != null && videoInfo.categoryList.size() > 0) {
                    // Only the first category is used; later categories are ignored.
                    currentCategory = videoInfo.categoryList.get(0);
                    seriesList = videoInfo.series;
                    // Later requests and saveDataType calls now carry the category's data type
                    // instead of the entry's.
                    dataType = currentCategory.dataType;
                    int obj = currentCategory.objectType;
                    // Local copies: when both fields are empty the ids from videoInfo are used and
                    // saved, but the fields themselves keep their old values.
                    String clipId = ChatRoomPlayerFragment.this.clipId;
                    String plId = ChatRoomPlayerFragment.this.plId;
                    if (TextUtils.isEmpty(clipId) && TextUtils.isEmpty(plId)) {
                        clipId = videoInfo.clipId;
                        plId = videoInfo.plId;
                    }
                    // Saved so a later entry with empty ids, through restoreFromPrefs or
                    // updateCurrentVideoInfo, can restore them.
                    savePlayInfo(plId, clipId);
                    Log.d(LOG_TAG, "getOwnerVideoInfo: mPlId = " + plId + ", mClipId = " + clipId + ", mDataType = " + dataType + ", mSelectedDataType = " + selectedDataType);
                    if (obj == 1) {
                        // 选集播放视频
                        presenter.requestVideoList(currentCategory, roomId, clipId, plId, videoInfo.pageCount, new ChatRoomCallbacks.VideoListCallback() {
                            @Override
                            public void onSuccess(PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo) {
                                // A new clearCategoryState or onDestroy may have run while the
                                // list request was pending, so a stale response is dropped.
                                if (currentCategory == null || presenter == null) {
                                    return;
                                }
                                presenter.updateVideoList(false, currentCategory, videoRecommendInfo.list);
                                videoList = videoRecommendInfo.list;
                                // Only these data types get a paging entry; for any other type
                                // both paging methods find no PageInfo and do nothing.
                                if (currentCategory.dataType == 1 || currentCategory.dataType == 3 || currentCategory.dataType == 105) {
                                    // First and last page both start at the page just returned, so
                                    // a response on page 3 of 8 lets paging move to 2 or 4.
                                    pageCountFirst = videoRecommendInfo.pageCount;
                                    pageCountSecond = videoRecommendInfo.pageCount;
                                    pageInfoMap.put(currentCategory.dataType, new PageInfo(pageCountFirst, pageCountSecond, videoRecommendInfo.pageTotal));
                                }
                                // bindVideoInfo runs only after the episode list succeeds, not in
                                // the recommend branch.
                                presenter.bindVideoInfo(videoInfo, dataType, sourceFrom, sourceDetail, sourceExtra);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage) {
                                // On failure the message is kept for the chooser and the
                                // presenter's list is cleared by passing null category and list.
                                presenter.getPlayerView().reportAdBlock();
                                requestError = errorMessage;
                                presenter.updateVideoList(false, null, null);
                            }
                        });

                    } else if (obj == 2) {
                        // Recommend lists have no paging, so no PageInfo entry is stored for them.
                        presenter.requestRecommendList(currentCategory, roomId, clipId, plId, new ChatRoomCallbacks.RecommendCallback() {
                            @Override
                            public void onSuccess(PlayerRecommendEntity playerRecommendEntity) {
                                presenter.updateVideoList(false, currentCategory, playerRecommendEntity.data);
                                videoList = playerRecommendEntity.data;
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage) {
                                presenter.getPlayerView().reportAdBlock();
                                requestError = errorMessage;
                                presenter.updateVideoList(false, null, null);
                            }
                        });
                    }
                }
                // Runs as soon as info arrives, before any list response, and also when no
                // category exists.
                if (callback != null) {
                    callback.onVideoInfoLoaded(videoInfo);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Kept so the episode chooser can show why the info failed to load.
                ChatRoomPlayerFragment.this.errorMessage = errorMessage;
            }
        });
    }

    /**
     * pageInfoMap is left as it is, so an earlier PageInfo for a data type stays until a new list
     * for that type replaces it.
     */
    private void clearCategoryState() {
        currentCategory = null;
        videoList = null;
        seriesList = null;
    }

    // 后一页
    public void loadNextPage(CategoryBean category, List<PlayerVideoBean> videoList, RecyclerView videoRecyclerView) {
        // Loads only when the last page is at least 1, at least two pages exist and the last page
        // is below the total; last page 3 of 8 requests page 4. The new entry is keyed by
        // currentCategory's dataType, not the category argument's.
        PageInfo pageInfo = pageInfoMap.get(category.dataType);
        if (pageInfo != null && pageInfo.lastPage >= 1 && pageInfo.pageTotal >= 2 &&
                pageInfo.lastPage < pageInfo.pageTotal) {
            int newPage = pageInfo.lastPage + 1;
            // currentVid comes from the room info, not from the presenter's current vid.
            presenter.requestVideoPage(roomId, category, clipId, plId, currentVid, newPage, new ChatRoomCallbacks.VideoListCallback() {
                @Override
                public void onSuccess(PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo) {
                    if (currentCategory == null) {
                        return;
                    }
                    pageCountSecond = videoRecommendInfo.pageCount;
                    pageInfoMap.put(currentCategory.dataType, new PageInfo(pageCountFirst, pageCountSecond, videoRecommendInfo.pageTotal));
                    for (PlayerVideoBean bean : videoRecommendInfo.list) {
                        // Items are appended to the caller's list, so the adapter must be backed
                        // by that same list for the refresh to show them.
                        videoList.add(bean);
                    }
                    if (videoRecyclerView != null && videoRecyclerView.getAdapter() != null) {
                        videoRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                }
            });
        }
    }

    // 前一页
    public void loadPreviousPage(CategoryBean category, List<PlayerVideoBean> videoList, RecyclerView videoRecyclerView) {
        // Needs a first page of at least 2 and at least two pages in total; with first page 3 the
        // request is for page 2.
        PageInfo pageInfo = pageInfoMap.get(category.dataType);
        if (pageInfo == null || pageInfo.firstPage < 2 || pageInfo.pageTotal < 2) {
            return;
        }
        int newPage = pageInfoMap.get(category.dataType).firstPage - 1;
        if (newPage > 0) {
            presenter.requestVideoPage(roomId, category, clipId, plId, currentVid, newPage, new ChatRoomCallbacks.VideoListCallback() {
                @Override
                public void onSuccess(PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo) {
                    if (currentCategory == null) {
                        return;
                    }

                    pageCountFirst = videoRecommendInfo.pageCount;
                    pageInfoMap.put(currentCategory.dataType, new PageInfo(pageCountFirst, pageCountSecond, videoRecommendInfo.pageTotal));

                    // The list is rebuilt as the new page followed by the earlier items, so older
                    // pages stay above newer ones.
                    List<PlayerVideoBean> tempList = new ArrayList<>();
                    for (PlayerVideoBean old : videoList) {
                        // 将原有集保存
                        tempList.add(old);
                    }
                    videoList.clear();
                    for (PlayerVideoBean bean : videoRecommendInfo.list) {
                        videoList.add(bean);
                    }

                    for (PlayerVideoBean temp : tempList) {
                        // 增加临时保存的集
                        videoList.add(temp);
                    }

                    if (videoRecyclerView != null && videoRecyclerView.getAdapter() != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) videoRecyclerView.getLayoutManager();
                        // Read before the refresh, so the index points into the old items; if old
                        // index 2 was showing and the new page has 10 items, the scroll goes to
                        // 12. An index of -1 or beyond the old items returns before
                        // notifyDataSetChanged runs.
                        int currentPositon = layoutManager.findFirstVisibleItemPosition();
                        if (currentPositon == -1 || currentPositon >= tempList.size()) {
                            return;
                        }
                        // The item is read from the saved old items, so the scroll targets the
                        // same item at its new index.
                        PlayerVideoBean currentVideoBean = tempList.get(currentPositon);
                        videoRecyclerView.getAdapter().notifyDataSetChanged();
                        for (PlayerVideoBean videoBean : videoList) {
                            // indexOf returns the first equal element, so with duplicates the
                            // scroll goes to the first match.
                            if (videoBean != null && videoBean.equals(currentVideoBean) && videoList.indexOf(videoBean) != -1) {
                                videoRecyclerView.scrollToPosition(videoList.indexOf(videoBean));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                }
            });
        }
    }

    /**
     * Compares with case ignored; id1 must not be null or equalsIgnoreCase throws
     * NullPointerException.
     */
    private boolean isSameId(String id1, String id2) {
        return id1.equalsIgnoreCase(id2);
    }

    /**
     * Applies a remote action to a viewer's player; the owner returns at once, since its own
     * player is the source of these actions. p is in seconds, so p = 42 seeks or starts at 42000
     * ms; unknown types fall through the switch with no effect.
     */
    public void onPlayAction(@NonNull MqttProtocolController.PlayAction playAction) {
        if (isOwner) {
            return;
        }
        switch (playAction.t) {
            case 1: { // 播放
                if (playState == 0) {
                    playRoom(playAction.vid, clipId, plId, playAction.p * 1000);
                    playState = 1;
                } else {
                    resumePlayer();
                }
                break;
            }
            case 2: { // 暂停
                pauseVideo();
                break;
            }
            case 3: { // 跳转进度
                // Skips the seek when the player is already at exactly that millisecond.
                if (playAction.p * 1000 != presenter.getCurrentPosition()) {
                    seekTo(playAction.p * 1000);
                }
                break;
            }
            case 4: { // 切换视频
                playRoom(playAction.vid, clipId, plId, playAction.p * 1000);
                playState = 1;
                break;
            }
        }
    }

    /**
     * The new count affects the next playRoom through hasEnoughViewers; playback already running
     * is not stopped.
     */
    public void updateUserList(List<UserList.UserInfo> userList) {
        onlineCount = countOnlineUsers(userList);
    }

    public void pauseOnRemote() {
        pauseVideo();
    }

    /**
     * Holds the last vid passed to playRoom; 0 until the first play, so the first play is never
     * reported as a switch.
     */
    int lastRoomId = 0;

    /**
     * Starts a video at startPos in milliseconds; a vid of 0, no presenter or a blocked player
     * make it return early. A playing video is paused and the layout reset first, and fewer than
     * two online users shows the title and a toast instead of playing.
     */
    public void playRoom(int vid, String clipId, String plId, int startPos) {
        if (vid != 0 && presenter != null) {
            if (presenter.isPlayBlocked()) {
                return;
            }
            if (lastRoomId != 0 && lastRoomId != vid && presenter.getPlayReporter() != null) {
                presenter.getPlayReporter().setVideoSwitched(true);
            }
            // Updated before the viewer check, so a refused play still counts as the last vid for
            // the next switch check.
            lastRoomId = vid;
            if (isVideoPlaying()) {
                pausePlayer();
                resetVideoLayout();
                updateOwnerControls();
            }
            // 房间内至少两人才能播放
            if (!viewListener.hasEnoughViewers()) {
                hideVideoControls();
                ToastUtil.show(com.rallerel.imgo.activity.R.string.chatroom_have_to_invite_more_than_one_friends);
                return;
            }
            // The vid goes to the presenter as a string, together with the selected data type and
            // the start position.
            presenter.startPlay(vid + "", clipId, plId, selectedDataType, startPos, 1);
            presenter.getPlayerView().showFullScreenButton();
            presenter.getPlayerView().hideTitle();
            presenter.getPlayerView().stopOutSide();

        }
    }

    private boolean isVideoPlaying() {
        return presenter.getPlayerView().getVideoPlayer() != null ? presenter.getPlayerView().getVideoPlayer().isPlaying() : false;
    }

    private void pausePlayer() {
        if (presenter.getPlayerView().getVideoPlayer() != null) presenter.getPlayerView().getVideoPlayer().pause();
    }

    /**
     * Resume and seek are skipped while the presenter reports playback blocked; pause is not
     * gated.
     */
    private void resumePlayer() {
        if (!presenter.isPlayBlocked()) {
            presenter.resumePlay();
        }
    }

    private void pauseVideo() {
        presenter.pausePlay();
    }

    private void seekTo(int position) {
        if (!presenter.isPlayBlocked()) {
            presenter.seekTo(position);
        }
    }

    private void resetVideoLayout() {
        if (presenter != null) {
            presenter.getPlayerView().playVideo();
        }
    }

    private void updateOwnerControls() {
        if (isOwner) {
            presenter.getPlayerView().showBackButton();
            presenter.getPlayerView().showVolumeControl();
        }
    }

    /**
     * Shows the title and lock button, the state left on screen when playRoom refuses to start.
     */
    private void hideVideoControls() {
        presenter.getPlayerView().showTitle();
        presenter.getPlayerView().showLockButton();
    }

    public boolean isPlaying() {
        return presenter != null ? presenter.isPlaying() : false;
    }

    public void exitFullScreenIfNeeded() {
        if (presenter != null && presenter.isFullScreen()) {
            presenter.getPlayerView().exitFullScreen();
        }
    }

    /**
     * Ignored while the host is finishing. The search, choose and sync buttons each send a jump
     * report with a module code; search and choose also send "1" in full screen and "2" otherwise.
     */
    @Override
    public void onClick(View view) {
        if (!isHostFinishing()) {
            switch (view.getId()) {
                case com.rallerel.imgo.activity.R.id.ivBack:
                    // Back leaves full screen first and only asks the activity to go back when
                    // already in the small layout.
                    if (presenter.isFullScreen()) {
                        presenter.getPlayerView().exitFullScreen();
                    } else {
                        activity.onBack();
                    }
                    break;

                case com.rallerel.player.R.id.iv_search_include_fragment_chat_room_player_media_controller:
                    // 搜索
                    activity.openSearch();
                    reportPlayJump("4", presenter.isFullScreen() ? "1" : "2");
                    break;
                case com.rallerel.player.R.id.iv_start_include_fragment_chat_room_player_media_controller:
                    // 开始播放
                    playRoom(presenter.getVid(), clipId, plId, 0);
                    // Tells the room that playback started, using the presenter's play info and
                    // video name.
                    presenter.notifyPlayStart(roomId, presenter.getPlayInfo(), presenter.getVideoName(), null);
                    break;
                case com.rallerel.player.R.id.tv_choose_include_fragment_chat_room_player_media_controller:
                    // 选集
                    activity.showEpisodeList(currentCategory, errorMessage, videoList, requestError, seriesList);
                    reportPlayJump("5", presenter.isFullScreen() ? "1" : "2");
                    break;
                case com.rallerel.player.R.id.tv_sync_chat_room_player_media_controller:
                    // 刷新进度
                    presenter.refreshRoom(roomId, new ChatRoomCallbacks.RefreshCallback() {
                        @Override
                        public void onSuccess(RefreshEntity.Data data) {
                            if (data.room_info.progress * 1000 != presenter.getCurrentPosition()) {
                                seekTo(data.room_info.progress * 1000);
                            }
                            if (data.room_info.status == 0) {
                                pauseVideo();
                            } else if (data.room_info.status == 1) {
                                resumePlayer();
                            }
                            ToastUtil.show("进度刷新成功");
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                            pauseVideo();
                            ToastUtil.show(errorMessage);
                        }
                    });
                    reportPlayJump("7", "");
                    break;
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }

    }

    /**
     * Asks the room for its state on every resume. For status 1 with no video path yet it starts
     * the room video at the stored progress; otherwise it seeks if the vid matches and the
     * position differs, then resumes. The owner's sync loop restarts after both success and
     * failure.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.refreshRoom(roomId, new ChatRoomCallbacks.RefreshCallback() {
                @Override
                public void onSuccess(RefreshEntity.Data data) {
                    if (data.room_info.status == 0) {
                        pauseVideo();
                    } else if (data.room_info.status == 1) {
                        // An empty video path means nothing was loaded yet, so a full playRoom is
                        // needed rather than a resume.
                        if (TextUtils.isEmpty(presenter.getPlayerData().getVideoPath())) {
                            playRoom(data.room_info.vid, clipId, plId, data.room_info.progress * 1000);
                        } else {
                            if (presenter.getVid() == data.room_info.vid && data.room_info.progress * 1000 != presenter.getCurrentPosition()) {
                                seekTo(data.room_info.progress * 1000);
                            }
                            resumePlayer();
                        }
                    }
                    if (!TextUtils.isEmpty(roomId)) {
                        if (isOwner) {
                            sendMessage(MSG_SYNC_PROGRESS);
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    LogUtil.log("PlayerFragment", "code: " + errorCode + ", info: " + errorMessage);
                    if (!TextUtils.isEmpty(roomId)) {
                        if (isOwner) {
                            sendMessage(MSG_SYNC_PROGRESS);
                        }
                    }
                }
            });
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        LogUtil.log(LOG_TAG, "onPause()");
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
        // Stops the owner's sync loop while paused; onResume starts it again once the refresh
        // returns.
        if (!TextUtils.isEmpty(roomId)) {
            removeMessage(MSG_SYNC_PROGRESS);
        }
    }

    @Override
    public void onStop() {
        LogUtil.log(LOG_TAG, "onStop()");
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_SYNC_PROGRESS:
                boolean isPlaying = presenter.isPlaying();
                presenter.syncProgress(roomId, playerPresenter.getVid(), presenter.getCurrentPosition() / 1000, isPlaying ? 1 : 0, new ChatRoomCallbacks.SyncProgressCallback() {
                    @Override
                    public void onSuccess(EmptyEntity emptyEntity) {
                        sendDelayedMessage(MSG_SYNC_PROGRESS, syncInterval * 1000);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (!TextUtils.isEmpty(errorMessage)) {
                            // 访问接口出错，提示用户
                            showErrorDialog(errorMessage, errorCode);
                        }
                    }
                });
                break;
            case MSG_HIDE_CHAT:
                if (viewListener != null) {
                    viewListener.onHideChat();
                }
                break;
        }
    }

    /**
     * Error code 206 gives a cancelable dialog whose confirm keeps the room open; any other code
     * makes it non-cancelable and confirm finishes the activity. Confirm always writes the current
     * time under the pref key.
     */
    private void showErrorDialog(String message, final int errorCode) {
        if (isHostFinishing()) {
            return;
        }
        ChatRoomDialog dialog = new ChatRoomDialog(activity);
        dialog.setContent((CharSequence) message)
                .setConfirmText(com.rallerel.imgo.activity.R.string.player_iknow)
                .setShowConfirm(true)
                .setShowCancel(false)
                .setShowClose(false)
                .setCallback(new ChatRoomDialog.DialogCallback(dialog) {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        // 错误码不是 206 时退出放映室
                        ConfigStore.putLong("pref_pvsource_app_background_time", System.currentTimeMillis());
                        if (errorCode != 206) {
                            activity.finish();
                        }
                    }
                });
        if (errorCode != 206) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.showDialog();
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Bridge the presenter calls back into: it stores and reads the saved vid, forwards
     * orientation, prepare and hide events to the callback, and answers the viewer check.
     */
    private ChatRoomPresenter.ChatRoomViewListener viewListener = new ChatRoomPresenter.ChatRoomViewListener() {
        @Override
        public void onVidChanged(String vid) {
            saveVid(vid);
        }

        @Override
        public String getSavedVid() {
            return ConfigStore.getString(KEY_VID);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (callback != null) {
                callback.onOrientationChanged(orientation);
            }
        }

        @Override
        public boolean hasEnoughViewers() {
            // True only with at least two online users; one user alone gets false, and playRoom
            // refuses to start.
            return onlineCount > 1 ? true : false;
        }

        @Override
        public void onPlayerPrepared() {
            if (callback != null) {
                callback.onPlayerPrepared();
            }
        }

        @Override
        public void onHideChat() {
            if (callback != null) {
                callback.onChatHidden();
            }
        }

        @Override
        public void onShowReport() {
            // Reports a show only while the activity says the chat room is active.
            if (activity.isChatRoomActive()) {
                reportShow();
            }
        }
    };

    /**
     * Attaches the shared chat view only in the full-screen layout with the top bar visible.
     * Removing the pending hide first makes each call restart the 5 second countdown.
     */
    public void showFullscreenChat() {
        if (presenter.getPlayerView() == null) {
            return;
        }
        if (presenter.getPlayerView().isFullScreenLayout() && presenter.getPlayerView().isTopBarVisible()) {
            presenter.getPlayerView().setFullScreenChatView(FullScreenChatHolder.getChatView());
            removeMessage(MSG_HIDE_CHAT);
            presenter.getPlayerView().addFullScreenChatView();
            sendDelayedMessage(MSG_HIDE_CHAT, ChatRoomPlayerFragment.HIDE_DELAY_MS);
        }
    }

    /**
     * Cancels any pending hide, then defers it while something is still in use: a busy chat panel,
     * the primary popup, the secondary popup or a scrolling chat list, checked in that order. Only
     * the first match gets a listener, which schedules the hide 5 seconds after that use ends;
     * otherwise the chat hides at once.
     */
    public void scheduleHideChat() {
        removeMessage(MSG_HIDE_CHAT);
        if (com.cyvenor.ui.player.chatroom.widget.ChatPanelState.isBusy) {
            com.cyvenor.ui.player.chatroom.widget.ChatPanelState.setOnIdleListener(new com.cyvenor.ui.player.chatroom.widget.ChatPanelState.OnIdleListener() {
                @Override
                public void onIdle() {
                    sendDelayedMessage(MSG_HIDE_CHAT, ChatRoomPlayerFragment.HIDE_DELAY_MS);
                }
            });
        } else if (com.cyvenor.ui.player.chatroom.popup.ChatPopupManager.getInstance().isPrimaryShowing()) {
            com.cyvenor.ui.player.chatroom.popup.ChatPopupManager.getInstance().setOnPrimaryDismissListener(new com.cyvenor.ui.player.chatroom.popup.ChatPopupManager.OnPrimaryDismissListener() {
                @Override
                public void onDismiss() {
                    sendDelayedMessage(MSG_HIDE_CHAT, ChatRoomPlayerFragment.HIDE_DELAY_MS);
                }
            });
        } else if (com.cyvenor.ui.player.chatroom.popup.ChatPopupManager.getInstance().isSecondaryShowing()) {
            com.cyvenor.ui.player.chatroom.popup.ChatPopupManager.getInstance().setOnSecondaryDismissListener(new com.cyvenor.ui.player.chatroom.popup.ChatPopupManager.OnSecondaryDismissListener() {
                @Override
                public void onDismiss() {
                    sendDelayedMessage(MSG_HIDE_CHAT, ChatRoomPlayerFragment.HIDE_DELAY_MS);
                }
            });
        } else if (FullScreenChatHolder.getScrollState() != 0) {
            FullScreenChatHolder.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        sendDelayedMessage(MSG_HIDE_CHAT, ChatRoomPlayerFragment.HIDE_DELAY_MS);
                    }
                }
            });
        } else {
            hideChat();
        }
    }

    public void hideChat() {
        if (presenter != null && presenter.getPlayerView() != null) {
            presenter.getPlayerView().removeFullScreenChatView();
        }
    }

    /**
     * Redraws the top bar only when it is hidden, so a visible bar is left alone.
     */
    public void showControls() {
        if (presenter.getPlayerView() == null) {
            return;
        }
        if (!presenter.getPlayerView().isTopBarVisible()) {
            presenter.getPlayerView().refreshTopBar();
        }
    }

    // 数据上报
    public void reportShow() {
        if (presenter != null && presenter.getPlayReporter() != null) {
            presenter.getPlayReporter().reportEvent("2001");
        }
    }

    /**
     * Sets the shared report flag only for module "6" and clears it for every other module, before
     * sending the click report.
     */
    public void reportPlayJump(String module, String fullplay) {
        if (TextUtils.equals(module, "6")) {
            ChatRoomReportState.isModuleSix = true;
        } else {
            ChatRoomReportState.isModuleSix = false;
        }
        if (reporter != null) {
            reporter.playListItemClicked("pjr", module, fullplay);
        }
    }


    /**
     * Sends a share click event carrying the given operation, full-screen, channel and data
     * values; nothing is sent before the reporter exists.
     */
    public void reportShare(String opertp, String fullplay, String ch, String datast) {
        if (reporter != null) {
            EventClickData data = new EventClickData("share", "20");
            reporter.reportShareClick(data, opertp, fullplay, ch, datast);
        }
    }

    /**
     * Events the host receives from the player; this fragment calls onVideoInfoLoaded,
     * onPlayerReady, onOrientationChanged, onChatHidden and onPlayerPrepared.
     */
    public interface PlayerCallback {

        void onCategoryChanged(CategoryBean categoryBean, String errorMsg, List<PlayerVideoBean> videoList,
                               String vid, List<PlayerInfoEntity.VideoInfo.SeriesBean> seriesList);

        void onVideoInfoLoaded(PlayerInfoEntity.VideoInfo videoInfo);

        void onPlayerReady(ImgoPlayer imgoPlayer);

        void onOrientationChanged(int orientation);

        void onChatShown();

        void onBack();

        void onChatHidden();

        void onPlayerPrepared();
    }

    @Override
    public void onDestroy() {
        LogUtil.log(LOG_TAG, "onDestory()");
        if (presenter != null) {
            presenter.onDestroy();
            // Clearing the field makes the null checks in late callbacks and lifecycle methods
            // skip work after destruction.
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * Sets the search button's right margin to 1.5 times a screen inset, so an inset of 40 px
     * gives 60 px. Without a notch the reverse-landscape inset is always used; with a notch 90
     * uses the landscape inset, 270 the reverse one, and any other angle keeps the current margin.
     */
    public void adjustMarginForOrientation(int orientation) {
        if (presenter == null)
            return;
        ImageView share = presenter.getPlayerView().getOutSideLayout().getSearchButton();
        if (share != null) {
            int landscapeMargin = (int) (ScreenMetricsUtil.getLandscapeInset(hostContext) * 1.5);
            int reverseLandscapeMargin = (int) (ScreenMetricsUtil.getReverseLandscapeInset(hostContext) * 1.5);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) share.getLayoutParams();
            if (!NotchState.hasNotch) {
                params.rightMargin = reverseLandscapeMargin;
                share.setLayoutParams(params);
            } else {
                if (orientation == 90) {
                    params.rightMargin = landscapeMargin;
                } else if (orientation == 270) {
                    params.rightMargin = reverseLandscapeMargin;
                }
                share.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        super.onFullScreenChanged(isFullScreen);
        // On leaving full screen the search button's margin goes back to the fixed dp_15
        // dimension, undoing the orientation inset.
        if (!isFullScreen && presenter != null) {
            ImageView share = presenter.getPlayerView().getOutSideLayout().getSearchButton();
            if (share != null) {
                int landscapeMargin = hostContext.getResources().getDimensionPixelOffset(com.teltenix.R.dimen.dp_15);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) share.getLayoutParams();
                params.rightMargin = landscapeMargin;
                share.setLayoutParams(params);
            }
        }
    }

    /**
     * Stores the value as the presenter's video name; onInitializeUI passes it the intent's
     * "video_name" extra.
     */
    public void setVideoPath(String videoPath) {
        if (playerPresenter != null) {
            playerPresenter.setVideoName(videoPath);
        }
    }

    public String getVideoPath2() {
        // Returns the presenter's video name, or an empty string before a presenter exists.
        return playerPresenter != null ? playerPresenter.getVideoName() : "";
    }
}
