/*
 * Wraps a room-info request callback. Cached data is passed through unchanged. A successful
 * response must carry data.data.fyt, and its fid must match the model's room fid unless that fid
 * is 0. Failures are forwarded to the wrapped callback, which may be null.
 */
package com.cyvenor.ui.player.chatroom.video.model;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity;

class ChatPlayerModel$7 extends ImgoHttpCallBack<ChatRoomEntity> {
    final ChatPlayerModel model;
    final ImgoHttpCallBack callback;

    ChatPlayerModel$7(ChatPlayerModel this$0, ImgoHttpCallBack imgoHttpCallBack) {
        model = this$0;
        callback = imgoHttpCallBack;
    }

    @Override
    public void previewCache(ChatRoomEntity preview) {
        notifyPreviewCache(preview);
    }

    @Override
    public void success(ChatRoomEntity chatRoomEntity) {
        handleSuccess(chatRoomEntity);
    }

    /**
     * 通知缓存回调
     *
     * @param data ChatRoomEntity.class类
     */
    public void notifyPreviewCache(ChatRoomEntity data) {
        if (callback != null) {
            callback.previewCache(data);
        }
    }

    public void handleSuccess(ChatRoomEntity data) {
        // A response without the room object is reported as a failure with HTTP status 200, code 0
        // and an empty message, even though the request itself succeeded.
        if (data == null || data.data == null || data.data.fyt == null) {
            if (callback != null) {
                callback.failed(data, 200, 0, "", null);
            }
        } else if (model.getRoomFid() == 0 || model.getRoomFid() == data.data.fyt.fid) {
            model.setRoomInfo(data.data.fyt);
            if (callback != null) {
                callback.success(data);
            }
        } else {
            // On an fid mismatch, the room is requested again with the model's fid and the same
            // wrapped callback, so that callback hears only about the later request.
            model.requestRoomInfo(model.getRoomFid(), callback);
        }
    }

    @Override
    public void failed(@Nullable ChatRoomEntity obj, int httpStatus, int code, @Nullable String msg, @Nullable Throwable t) {
        if (callback != null) {
            callback.failed(obj, httpStatus, code, msg, t);
        }
    }
}
