package com.cyvenor.ui.player.chatroom.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity;
import com.cyvenor.ui.player.chatroom.data.ChatRoomListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat rooms' requests made outside a room: the room that a video belongs to (the player's
 * chat-room entry) and the list of rooms (the room list page).
 */
public class ChatRoomController {
    private static final String ROOM_INFO_URL = "https://fyt.api.player.example/fyt/getone";
    private static final String ROOM_LIST_URL = "https://fyt.api.player.example/fyt/getlist";

    /** Told the room id (fid) of a video's room. */
    public interface ChatRoomExtHandler {
        void onResponseSuccess(String vId, String rId);
    }

    /** Told the rooms of a list request (an empty list when it fails), then that it is over. */
    public interface ChatRoomStateListener {
        default void onRoomsLoaded(List<ChatRoomEntity.ChatRoomInfo.RoomInfo> rooms) {
        }

        default void onRoomListLoaded(List<ChatRoomEntity.ChatRoomInfo.RoomInfo> rooms) {
        }

        default void onRoomListFailed() {
        }

        default void onLoadFinished() {
        }
    }

    private final TaskStarter taskStarter;

    public ChatRoomController(@Nullable Context context) {
        taskStarter = new TaskStarter(context);
    }

    /** Asks for the room of the video; the handler hears only of a room that exists. */
    public void requestRoomInfo(@NonNull final String vid, int type, @Nullable final ChatRoomExtHandler handler) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("vid", vid);
        params.put("type", type);
        taskStarter.startTask(ROOM_INFO_URL, params, new ImgoHttpCallBack<ChatRoomEntity>() {
            @Override
            public void previewCache(ChatRoomEntity entity) {
            }

            @Override
            public void success(ChatRoomEntity entity) {
                if (handler != null && entity != null && entity.data != null && entity.data.fyt != null && entity.data.fyt.fid > 0) {
                    handler.onResponseSuccess(vid, String.valueOf(entity.data.fyt.fid));
                }
            }
        });
    }

    /** Asks for up to pageSize rooms (of the video, when vid is given). */
    public void requestRoomList(@Nullable String vid, int pageSize, @NonNull final ChatRoomStateListener listener) {
        ImgoHttpParams params = new ImgoHttpParams();
        if (vid != null) {
            params.put("vid", vid);
        }
        params.put("size", pageSize);
        taskStarter.startTask(ROOM_LIST_URL, params, new ImgoHttpCallBack<ChatRoomListEntity>() {
            @Override
            public void previewCache(ChatRoomListEntity entity) {
            }

            @Override
            public void success(ChatRoomListEntity entity) {
                List<ChatRoomEntity.ChatRoomInfo.RoomInfo> rooms = new ArrayList<>();
                if (entity != null && entity.data != null && entity.data.fyt_list != null) {
                    rooms.addAll(entity.data.fyt_list);
                }
                listener.onRoomsLoaded(rooms);
                listener.onRoomListLoaded(rooms);
                listener.onLoadFinished();
            }

            @Override
            public void failed(@Nullable ChatRoomListEntity entity, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                super.failed(entity, httpStatus, errorCode, errorMsg, throwable);
                listener.onRoomListFailed();
                listener.onLoadFinished();
            }
        });
    }
}
