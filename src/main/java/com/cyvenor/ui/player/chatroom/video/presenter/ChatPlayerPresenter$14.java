/*
 * HTTP callback for a ChatRoomEntity request that holds the presenter and the room info given when
 * the request was made. Success starts playback with the room info taken from the response;
 * failure shows the end view using the image of the held room info, not anything from the
 * response.
 */
package com.cyvenor.ui.player.chatroom.video.presenter;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity;

/** Room info request: starts playback on success, shows the room's end view on failure. */
class ChatPlayerPresenter$14 extends ImgoHttpCallBack<ChatRoomEntity> {
    final ChatPlayerPresenter presenter;
    final ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo;

    ChatPlayerPresenter$14(ChatPlayerPresenter presenter, ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo) {
        this.presenter = presenter;
        this.roomInfo = roomInfo;
    }

    @Override
    public void previewCache(ChatRoomEntity entity) {}

    @Override
    public void success(ChatRoomEntity entity) {
        // Nothing here is null-checked, so a response without data throws before playback is
        // requested.
        ChatRoomEntity.ChatRoomInfo.RoomInfo newRoomInfo = entity.data.fyt;
        presenter.requestStartPlay(newRoomInfo);
    }

    @Override
    @WithTryCatchRuntime
    public void failed(@Nullable ChatRoomEntity resultData, int httpStatus, int code, @Nullable String info, @Nullable Throwable e) {
        // The held roomInfo is used because resultData may be null on failure.
        presenter.getView().getOptionLayer().showRoomTineEndView(roomInfo.img);
    }
}
