package com.cyvenor.noah.compc_play.interaction;

import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;

/**
 * Likes and unlikes a video for a list row that already shows the new state: when the request
 * fails the listener is told to show the state back as it was (a failed like: onUnlike, a failed
 * unlike: onLike).
 */
public class InteractionApi {

    public interface Listener {
        void onLike();

        void onUnlike();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void likeVideo(String vid, String ownerId) {
        NoahApiManager.getInstance().likeVideo(request(vid, ownerId), new NetworkCallback<BaseNetWorkModule<Object>>() {
            @Override
            public void onSuccess(BaseNetWorkModule<Object> result) {
            }

            @Override
            public void onFailure(BaseNetWorkModule<Object> result) {
                if (listener != null) {
                    listener.onUnlike();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (listener != null) {
                    listener.onUnlike();
                }
            }
        });
    }

    public void unlikeVideo(String vid, String ownerId) {
        NoahApiManager.getInstance().dislikeVideo(request(vid, ownerId), new NetworkCallback<BaseNetWorkModule<Object>>() {
            @Override
            public void onSuccess(BaseNetWorkModule<Object> result) {
            }

            @Override
            public void onFailure(BaseNetWorkModule<Object> result) {
                if (listener != null) {
                    listener.onLike();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (listener != null) {
                    listener.onLike();
                }
            }
        });
    }

    private static NetworkRequest request(String vid, String ownerId) {
        return new NetworkRequest.NetworkRequestBuilder().add("vid", vid).add("ownerId", ownerId).build();
    }
}
