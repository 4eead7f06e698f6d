package com.cyvenor.ui.player.chatroom.mvp;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.AppContextHolder;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.EmptyEntity;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerRecommendEntity;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.rallerel.player.bean.RefreshEntity;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.channel.autoplay.AutoPlayConfig;
import com.cyvenor.ui.player.chatroom.ChatHttpParams;
import com.cyvenor.ui.player.chatroom.ChatRoomCallbacks;

/**
 * The room player's data: the room (from its config: the room and the user's role) and the video
 * played, and its requests to the room API (the room's state, the owner's progress and play
 * actions) and the video API (the video's info, its episodes and recommendations, its source).
 */
public class ChatRoomModel {
    public static final String API_HOST = "http://room.service.example";
    private static final String REFRESH_URL = API_HOST + "/video/refresh";
    private static final String SYNC_URL = API_HOST + "/video/sync";
    private static final String PLAY_ACTION_URL = API_HOST + "/video/playaction";
    private static final String VIDEO_INFO_URL = "http://mobile.service.example/v10/video/info";
    private static final String SOURCE_URL = "http://mobile.api.player.example/v8/video/getSource";

    private static final String KEY_ROOM_ID = "room_id";
    private static final String KEY_ROOMID = "roomid";
    private static final String KEY_IS_OWNER = "isowner";
    private static final String KEY_VIDEO_ID = "videoId";
    private static final String KEY_CLIP_ID = "clipId";
    private static final String KEY_PL_ID = "plId";
    private static final String KEY_DATA_TYPE = "dataType";
    private static final String KEY_SDATA_TYPE = "sdataType";
    private static final String KEY_KEEP_PLAY = "keepPlay";
    private static final String KEY_VID = "vid";
    private static final String KEY_STATUS = "status";
    private static final String KEY_PROGRESS = "progress";

    private final AutoPlayConfig config;
    private final TaskStarter taskStarter;
    private String playId;
    private String clipId;
    private String partId;
    private String freeIconUrl;
    private PlayerSourceEntity source;

    public ChatRoomModel(AutoPlayConfig config) {
        this.config = config;
        taskStarter = new TaskStarter(AppContextHolder.getAppContext());
    }

    public AutoPlayConfig getConfig() {
        return config;
    }

    public String getPlayId() {
        return playId;
    }

    public String getClipId() {
        return clipId;
    }

    public String getPartId() {
        return partId;
    }

    public String getFreeIconUrl() {
        return freeIconUrl;
    }

    public PlayerSourceEntity getSource() {
        return source;
    }

    /** The ids of the video now played: its playlist, its clip and the video (part) itself. */
    public void setVideo(String playId, String clipId, String partId) {
        this.playId = playId;
        this.clipId = clipId;
        this.partId = partId;
    }

    public void refreshRoom(String roomId, final ChatRoomCallbacks.RefreshCallback callback) {
        ChatHttpParams params = new ChatHttpParams();
        params.put(KEY_ROOM_ID, roomId, HttpParams.Type.BODY);
        taskStarter.startTask(REFRESH_URL, params, new ImgoHttpCallBack<RefreshEntity>() {
            @Override
            public void success(RefreshEntity entity) {
                if (callback == null) {
                    return;
                }
                if (entity == null || entity.data == null || entity.data.room_info == null) {
                    callback.onFailure(-1, null);
                } else {
                    callback.onSuccess(entity.data);
                }
            }

            @Override
            public void failed(@Nullable RefreshEntity entity, int httpStatus, int code, @Nullable String msg, @Nullable Throwable t) {
                super.failed(entity, httpStatus, code, msg, t);
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /** The owner's position (seconds) and state (1 playing, 0 paused), for the viewers. */
    public void syncProgress(String roomId, int vid, int progress, int status, final ChatRoomCallbacks.SyncProgressCallback callback) {
        ChatHttpParams params = new ChatHttpParams();
        params.put(KEY_ROOM_ID, roomId, HttpParams.Type.BODY);
        params.put(KEY_VID, vid, HttpParams.Type.BODY);
        params.put(KEY_PROGRESS, progress, HttpParams.Type.BODY);
        params.put(KEY_STATUS, status, HttpParams.Type.BODY);
        taskStarter.startTask(SYNC_URL, params, new ImgoHttpCallBack<EmptyEntity>() {
            @Override
            public void success(EmptyEntity entity) {
                if (callback != null) {
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void failed(@Nullable EmptyEntity entity, int httpStatus, int code, @Nullable String msg, @Nullable Throwable t) {
                super.failed(entity, httpStatus, code, msg, t);
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /** The owner started a video: the room tells its viewers (action 1, from the start). */
    public void reportPlayStart(String roomId, int vid, String playInfo) {
        ChatHttpParams params = new ChatHttpParams();
        params.put(KEY_ROOM_ID, roomId, HttpParams.Type.BODY);
        params.put(KEY_VID, vid, HttpParams.Type.BODY);
        params.put("action", 1, HttpParams.Type.BODY);
        params.put(KEY_PROGRESS, 0, HttpParams.Type.BODY);
        if (!TextUtils.isEmpty(playInfo)) {
            params.put("mezikInfo", playInfo, HttpParams.Type.BODY);
        }
        taskStarter.startTask(PLAY_ACTION_URL, params, new ImgoHttpCallBack<EmptyEntity>() {
            @Override
            public void success(EmptyEntity entity) {
            }
        });
    }

    /** The video's info; a clip or playlist id of "0" counts as none. */
    public void requestVideoInfo(String roomId, int roomRole, int vid, String clipId, String plId, int dataType,
                                 int selectedDataType, final ChatRoomCallbacks.VideoInfoCallback callback) {
        ChatHttpParams params = new ChatHttpParams();
        params.put(KEY_ROOMID, roomId);
        params.put(KEY_IS_OWNER, roomRole);
        params.put(KEY_VIDEO_ID, vid);
        if (!TextUtils.isEmpty(clipId) && !"0".equals(clipId)) {
            params.put(KEY_CLIP_ID, clipId);
        }
        if (!TextUtils.isEmpty(plId) && !"0".equals(plId)) {
            params.put(KEY_PL_ID, plId);
        }
        params.put(KEY_DATA_TYPE, dataType);
        params.put(KEY_SDATA_TYPE, selectedDataType);
        params.put(KEY_KEEP_PLAY, 0);
        taskStarter.startTask(VIDEO_INFO_URL, params, new ImgoHttpCallBack<PlayerInfoEntity>() {
            @Override
            public void success(PlayerInfoEntity entity) {
                if (callback == null) {
                    return;
                }
                if (entity == null || entity.data == null) {
                    callback.onFailure(-1, null);
                    return;
                }
                setVideo(entity.data.plId, entity.data.clipId, entity.data.videoId);
                callback.onSuccess(entity.data);
            }

            @Override
            public void failed(@Nullable PlayerInfoEntity entity, int httpStatus, int code, @Nullable String msg, @Nullable Throwable t) {
                super.failed(entity, httpStatus, code, msg, t);
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * A page of a category's episodes, from the category's own address: a playlist category (data
     * type 3 or 105) is asked by playlist and video, the others by clip.
     */
    public void requestVideoPage(String roomId, CategoryBean category, String clipId, String plId, int vid, int page,
                                 final ChatRoomCallbacks.VideoListCallback callback) {
        Uri.Builder url = Uri.parse(category.url).buildUpon()
                .appendQueryParameter(KEY_ROOMID, roomId)
                .appendQueryParameter("pageCount", String.valueOf(page))
                .appendQueryParameter("abroad", AreaConfig.getAbroad());
        if (category.dataType == 3 || category.dataType == 105) {
            url.appendQueryParameter(KEY_PL_ID, plId == null ? "" : plId)
                    .appendQueryParameter(KEY_VIDEO_ID, String.valueOf(vid));
        }
        if (!TextUtils.isEmpty(clipId)) {
            url.appendQueryParameter(KEY_CLIP_ID, clipId);
        }
        taskStarter.startTask(url.toString(), new HttpParams(), new ImgoHttpCallBack<PlayerVideoEntity>() {
            @Override
            public void success(PlayerVideoEntity entity) {
                if (callback == null) {
                    return;
                }
                if (entity == null || entity.data == null || entity.data.list == null) {
                    callback.onFailure(-1, null);
                } else {
                    callback.onSuccess(entity.data);
                }
            }

            @Override
            public void failed(@Nullable PlayerVideoEntity entity, int httpStatus, int code, @Nullable String msg, @Nullable Throwable t) {
                super.failed(entity, httpStatus, code, msg, t);
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    public void requestRecommendList(CategoryBean category, String roomId, String clipId, String plId,
                                     final ChatRoomCallbacks.RecommendCallback callback) {
        HttpParams params = new HttpParams();
        params.put(KEY_ROOMID, roomId);
        if (!TextUtils.isEmpty(clipId)) {
            params.put(KEY_CLIP_ID, clipId);
        }
        if (!TextUtils.isEmpty(plId)) {
            params.put(KEY_PL_ID, plId);
        }
        params.put("abroad", AreaConfig.getAbroad());
        taskStarter.startTask(category.url, params, new ImgoHttpCallBack<PlayerRecommendEntity>() {
            @Override
            public void success(PlayerRecommendEntity entity) {
                if (callback == null) {
                    return;
                }
                if (entity == null || entity.data == null) {
                    callback.onFailure(-1, null);
                } else {
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void failed(@Nullable PlayerRecommendEntity entity, int httpStatus, int code, @Nullable String msg, @Nullable Throwable t) {
                super.failed(entity, httpStatus, code, msg, t);
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /** The playable source of a video; its first definition's address is played. */
    public void requestSource(String vid, String clipId, String plId, int dataType, final SourceCallback callback) {
        HttpParams params = new HttpParams();
        params.put(KEY_VIDEO_ID, vid);
        if (!TextUtils.isEmpty(clipId)) {
            params.put(KEY_CLIP_ID, clipId);
        }
        if (!TextUtils.isEmpty(plId)) {
            params.put(KEY_PL_ID, plId);
        }
        params.put(KEY_DATA_TYPE, dataType);
        taskStarter.startTask(SOURCE_URL, params, new ImgoHttpCallBack<PlayerSourceEntity>() {
            @Override
            public void success(PlayerSourceEntity entity) {
                source = entity;
                if (callback != null) {
                    callback.onSource(entity);
                }
            }

            @Override
            public void failed(@Nullable PlayerSourceEntity entity, int httpStatus, int code, @Nullable String msg, @Nullable Throwable t) {
                super.failed(entity, httpStatus, code, msg, t);
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    public void destroy() {
        source = null;
    }

    public interface SourceCallback {
        void onSource(PlayerSourceEntity source);

        void onFailure(int errorCode, String errorMessage);
    }
}
