package com.cyvenor.ui.player.chatroom;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.router.RouterConfig;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.List;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.router.MGRouter;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity;
import com.cyvenor.ui.player.chatroom.data.ChatShareInfo;
import com.cyvenor.ui.player.chatroom.detail.fragment.ChatRoomDetailFragment;
import com.cyvenor.ui.player.chatroom.ui.ChatFullScreenLayout;
import com.cyvenor.ui.player.chatroom.video.view.ChatPlayerFragment;
import com.cyvenor.ui.search.SearchActivity;

/**
 * The watch-together chat room: the room's player on top (ChatPlayerFragment) and the room's
 * details, messages and programme below (ChatRoomDetailFragment). Started with the room's fid as
 * "room_id" by Jumper, the open scheme, the router, the player's chat-room entries and the room
 * list; a room chosen in the list replaces the current one in this same activity.
 */
@Route(path = RouterConfig.RouterPath.PATH_CHAT_ACTIVITY)
public class ChatRoomActivity extends RootActivity {

    public static final String EXTRA_ROOM_ID = "room_id";
    private static final String ROOM_INFO_URL = "https://fyt.api.player.example/fyt/getone";
    private static final String TAG_PLAYER = "chat_room_player";
    private static final String TAG_DETAIL = "chat_room_detail";

    private ChatPlayerFragment playerFragment;
    private ChatRoomDetailFragment detailFragment;
    private String roomId;
    private ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo;

    public static void startRoom(Context context, String roomId) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * From inside a room: the running room activity gets the new fid in onNewIntent.
     */
    public static void startRoomFromApp(Activity activity, String roomId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChatRoomActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.activity_chat_room;
    }

    @Override
    protected void onIntentAction(Intent intent, @Nullable Bundle savedInstanceState) {
        super.onIntentAction(intent, savedInstanceState);
        roomId = intent.getStringExtra(EXTRA_ROOM_ID);
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        playerFragment = (ChatPlayerFragment) fm.findFragmentByTag(TAG_PLAYER);
        detailFragment = (ChatRoomDetailFragment) fm.findFragmentByTag(TAG_DETAIL);
        if (playerFragment == null || detailFragment == null) {
            playerFragment = ChatPlayerFragment.newInstance();
            detailFragment = new ChatRoomDetailFragment();
            fm.beginTransaction()
                    .replace(com.rallerel.imgo.activity.R.id.flChatRoomPlayer, playerFragment, TAG_PLAYER)
                    .replace(com.rallerel.imgo.activity.R.id.flChatRoomDetail, detailFragment, TAG_DETAIL)
                    .commitNow();
        }
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        requestRoom();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String newRoomId = intent.getStringExtra(EXTRA_ROOM_ID);
        if (TextUtils.isEmpty(newRoomId) || newRoomId.equals(roomId)) {
            return;
        }
        roomId = newRoomId;
        roomInfo = null;
        try {
            playerFragment.switchNewChatRoom();
            detailFragment.switchNewChatRoom();
            detailFragment.resetUI();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        requestRoom();
    }

    /**
     * Loads the room by its fid; the player starts the room's current programme and the detail
     * area shows its tabs. A room that is not there, or a failed request, leaves a toast.
     */
    private void requestRoom() {
        int fid = parseFid(roomId);
        if (fid == 0) {
            ToastUtil.show(com.rallerel.imgo.activity.R.string.chatroom_join_fail);
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("fid", fid);
        final String requested = roomId;
        getTaskStarter().startTask(ROOM_INFO_URL, params, new ImgoHttpCallBack<ChatRoomEntity>() {
            @Override
            public void success(ChatRoomEntity entity) {
                if (isFinishing() || !requested.equals(roomId)) {
                    return;
                }
                if (entity == null || entity.data == null || entity.data.fyt == null) {
                    ToastUtil.show(com.rallerel.imgo.activity.R.string.chatroom_join_fail);
                    return;
                }
                onRoomLoaded(entity.data.fyt);
            }

            @Override
            public void failed(@Nullable ChatRoomEntity entity, int httpStatus, int code, @Nullable String msg, @Nullable Throwable t) {
                if (!isFinishing() && requested.equals(roomId)) {
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtil.show(com.rallerel.imgo.activity.R.string.chatroom_join_fail);
                    } else {
                        ToastUtil.show(msg);
                    }
                }
            }
        });
    }

    private void onRoomLoaded(ChatRoomEntity.ChatRoomInfo.RoomInfo info) {
        roomInfo = info;
        try {
            playerFragment.setRoomData(info);
            detailFragment.setData(info, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static int parseFid(String roomId) {
        try {
            return TextUtils.isEmpty(roomId) ? 0 : Integer.parseInt(roomId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public ChatRoomEntity.ChatRoomInfo.RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * The player hands itself over once the room plays, so the messages can follow its volume
     * and the full-screen chat can show over it.
     */
    public void bindVideoPlayer(ImgoPlayer player) {
        try {
            detailFragment.setVideoPlayer(player);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void screenOrientationChanged(boolean isLandScape) {
        detailFragment.screenOrientationChanged(isLandScape);
    }

    public ChatFullScreenLayout getFullScreenLayout() {
        return detailFragment != null ? detailFragment.getFullScreenLayout() : null;
    }

    public void showShareDialog(ChatShareInfo shareInfo) {
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.url)) {
            return;
        }
        ShareInfo info = new ShareInfo(roomInfo != null ? roomInfo.img : "", shareInfo.title, shareInfo.url, "");
        MGShare.goShare(this, info, MGShare.TYPE_HALF_SCREEN, null);
    }

    /**
     * 0 is a connection on, 1 none: on a mobile connection the user is told, when the warning
     * setting is on, that the room plays over it.
     */
    public void netWorkChange(int status) {
        if (status == 0 && PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true) && !NetworkUtil.isWifi()) {
            ToastUtil.show(com.rallerel.imgo.activity.R.string.chat_room_player_no_wifi);
        }
    }

    /**
     * A programme link in the chat opens that playlist on the video page.
     */
    public void playVideo(String plId, String plDesc, int index) {
        if (TextUtils.isEmpty(plId)) {
            return;
        }
        new MGRouter.Builder()
                .create("/mgtv/VodPlayerPageActivity")
                .withString("videoid", "")
                .withString("plid", plId)
                .withString("clipid", "")
                .withLong("comment_id", -1L)
                .build()
                .open(this);
    }

    /**
     * The room moved to another programme: the room is fetched again, and the player switches
     * when its current video differs.
     */
    public void setPlayerIndex(int order) {
        if (playerFragment != null && playerFragment.getPresenter() != null) {
            playerFragment.getPresenter().refreshRoomInfo();
        }
    }

    /** Whether the room is on screen (its chat shows and its player reports). */
    public boolean isChatRoomActive() {
        return !isFinishing() && roomInfo != null;
    }

    /** The player's back button: the room is left. */
    public void onBack() {
        onBackPressed();
    }

    /** The player's search button: the search page opens. */
    public void openSearch() {
        SearchActivity.startSearch(this);
    }

    /**
     * The room player's episode button: the episodes of the category played are listed, and the
     * one chosen plays in that player; with none, the request's error is told.
     */
    public void showEpisodeList(CategoryBean category, String errorMessage, final List<PlayerVideoBean> videoList,
                                String requestError, List<PlayerInfoEntity.VideoInfo.SeriesBean> seriesList) {
        if (videoList == null || videoList.isEmpty()) {
            String error = !TextUtils.isEmpty(requestError) ? requestError : errorMessage;
            if (!TextUtils.isEmpty(error)) {
                ToastUtil.show(error);
            }
            return;
        }
        String[] titles = new String[videoList.size()];
        for (int i = 0; i < titles.length; i++) {
            PlayerVideoBean video = videoList.get(i);
            titles[i] = video == null ? "" : !TextUtils.isEmpty(video.title) ? video.title : video.name;
        }
        new AlertDialog.Builder(this)
                .setTitle(category != null ? category.mtitle : null)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        playEpisode(videoList.get(which));
                    }
                })
                .show();
    }

    private void playEpisode(PlayerVideoBean video) {
        if (video == null) {
            return;
        }
        int vid;
        try {
            vid = Integer.parseInt(video.videoId);
        } catch (NumberFormatException e) {
            return;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatRoomPlayerFragment) {
                ((ChatRoomPlayerFragment) fragment).switchVideo(vid, video.clipId, video.plId, video.title);
                ((ChatRoomPlayerFragment) fragment).playRoom(vid, video.clipId, video.plId, 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (playerFragment != null && playerFragment.exitFullScreenIfNeeded()) {
            return;
        }
        super.onBackPressed();
    }
}
