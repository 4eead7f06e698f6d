package com.cyvenor.ui.player.chatroom;

import com.rallerel.player.bean.EmptyEntity;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerRecommendEntity;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.rallerel.player.bean.RefreshEntity;

/**
 * The answers of the room player's requests: each gives its data, or the code and message of a
 * failure.
 */
public interface ChatRoomCallbacks {

    interface VideoInfoCallback {
        void onSuccess(PlayerInfoEntity.VideoInfo videoInfo);

        void onFailure(int errorCode, String errorMessage);
    }

    interface VideoListCallback {
        void onSuccess(PlayerVideoEntity.VideoRecommendInfo videoRecommendInfo);

        void onFailure(int errorCode, String errorMessage);
    }

    interface RecommendCallback {
        void onSuccess(PlayerRecommendEntity playerRecommendEntity);

        void onFailure(int errorCode, String errorMessage);
    }

    interface RefreshCallback {
        void onSuccess(RefreshEntity.Data data);

        void onFailure(int errorCode, String errorMessage);
    }

    interface SyncProgressCallback {
        void onSuccess(EmptyEntity emptyEntity);

        void onFailure(int errorCode, String errorMessage);
    }
}
