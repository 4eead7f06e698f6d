package com.cyvenor.ui.videoclips.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.net.entity.CommentListBean;
import com.cyvenor.net.entity.VideoClipsCommentEntity;
import com.cyvenor.net.entity.VideoClipsEntity;
import com.cyvenor.net.entity.VideoClipsRelevantRecommendEntity;
import com.cyvenor.net.entity.VideoM3u8Entity;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.videoclips.bean.VideoClipsBaseEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsPlayerBean;
import com.cyvenor.ui.videoclips.contract.VideoClipsCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * The older short-video detail screen's data, from the short-video API: a video and those related
 * to it, more of the recommend feed, each video's play address, praises, follows and dislikes, and
 * the pages of a video's comments and of a comment's replies.
 */
public class VideoClipsPresenter2 {
    private static final String API = "https://noah.api.example/";

    /** Item actions of the screen's rows and comments. */
    private static final int ACTION_PRAISE = 1;
    private static final int ACTION_FOLLOW = 4;
    private static final int ACTION_DISLIKE = 6;
    private static final int ACTION_COMMENT_PRAISE = 17;
    private static final int ACTION_REPLY_PRAISE = 20;

    private final VideoClipsCallbacks.RelatedCallback callback;
    private final TaskStarter taskStarter;
    /** The series of the video the screen opened with. */
    public String sid;
    private int pageNum = 1;
    private int commentPage = 1;
    private int replyPage = 1;
    private boolean loadingMore;

    public VideoClipsPresenter2(VideoClipsCallbacks.RelatedCallback callback) {
        this(callback, callback instanceof RootActivity ? ((RootActivity) callback).getTaskStarter() : null);
    }

    /** For a screen that hears through another presenter: the requests start on the screen's starter. */
    public VideoClipsPresenter2(VideoClipsCallbacks.RelatedCallback callback, TaskStarter taskStarter) {
        this.callback = callback;
        this.taskStarter = taskStarter;
    }

    /** The video itself: the head of its related list. */
    public void loadVideoDetail(String videoId) {
        loadRelated(videoId, true, new Videos() {
            @Override
            public void onVideos(List<VideoClipsEntity> videos) {
                if (videos.isEmpty()) {
                    callback.onLoadStatusChanged(7);
                } else {
                    callback.onVideoDetailLoaded(videos.get(0));
                }
            }
        });
    }

    /** The videos related to the video (the head left out). */
    public void loadRecommend(final String videoId, boolean refresh) {
        if (refresh) {
            pageNum = 1;
        }
        loadRelated(videoId, true, new Videos() {
            @Override
            public void onVideos(List<VideoClipsEntity> videos) {
                List<VideoClipsEntity> related = new ArrayList<>();
                for (VideoClipsEntity video : videos) {
                    if (video.id != null && !video.id.equals(videoId)) {
                        related.add(video);
                    }
                }
                callback.onRecommendListLoaded(related);
            }
        });
    }

    /** The recommend feed's next page after the related videos. */
    public void loadMoreRecommend(String videoId) {
        if (taskStarter == null || loadingMore) {
            return;
        }
        loadingMore = true;
        HttpParams params = new ImgoHttpParams();
        params.put("page", String.valueOf(pageNum));
        taskStarter.startTask(API + "feed/recommend", params, new ImgoHttpCallBack<VideoClipsRelevantRecommendEntity>() {
            @Override
            public void onSuccess(VideoClipsRelevantRecommendEntity data) {
                loadingMore = false;
                List<VideoClipsEntity> videos = toEntities(data);
                if (videos.isEmpty()) {
                    callback.onLoadStatusChanged(8);
                    return;
                }
                pageNum++;
                callback.onMoreRecommendLoaded(videos);
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                loadingMore = false;
            }
        });
    }

    /** The video's counts and states again, from its related list's head. */
    public void requestVideoInfo(final VideoClipsEntity entity, boolean refresh) {
        if (entity == null) {
            return;
        }
        loadRelated(entity.id, false, new Videos() {
            @Override
            public void onVideos(List<VideoClipsEntity> videos) {
                if (!videos.isEmpty() && entity.id.equals(videos.get(0).id)) {
                    VideoClipsEntity info = videos.get(0);
                    entity.likeCount = info.likeCount;
                    entity.commentCount = info.commentCount;
                    entity.playCount = info.playCount;
                    entity.isParise = info.isParise;
                    callback.onActionResult(0, -1);
                }
            }
        });
    }

    /** A setting that plays depend on changed: the video's play address is fetched again. */
    public void onSettingChanged(VideoClipsEntity entity) {
        requestPlaySource(entity, -1, false, true);
    }

    /** The play addresses of the videos about to show, kept for later. */
    public void preloadSources(List<VideoClipsEntity> videos, boolean retry) {
        for (VideoClipsEntity video : new ArrayList<>(videos)) {
            requestPlaySource(video, -1, false, retry);
        }
    }

    public void reloadPlaySource(VideoClipsEntity entity, int position) {
        requestPlaySource(entity, position, true, true);
    }

    /** The video's play address: handed on to play at position, or kept for later. */
    public void requestPlaySource(final VideoClipsEntity entity, final int position, final boolean play, boolean retry) {
        if (taskStarter == null || entity == null) {
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("vid", entity.id);
        taskStarter.startTask(API + "video/playurl", params, new ImgoHttpCallBack<VideoM3u8Entity>() {
            @Override
            public void onSuccess(VideoM3u8Entity data) {
                if (data == null || data.info == null) {
                    return;
                }
                VideoClipsPlayerBean bean = new VideoClipsPlayerBean();
                bean.vid = entity.id;
                bean.entity = entity;
                bean.position = play ? position : -1;
                bean.mVideoM3U8Entity = data;
                if (play) {
                    callback.onPlaySourceLoaded(bean);
                } else {
                    callback.onPlaySourceCached(bean);
                }
            }
        });
    }

    public void handleAction(Activity activity, int actionId, final VideoClipsEntity entity, Object extra, final int position) {
        switch (actionId) {
            case ACTION_PRAISE:
                if (entity != null && !entity.isParise) {
                    NoahApiManager.getVideoApi().likeVideo(request("vid", entity.id, "rdata", entity.rdata),
                            new NetworkCallback<BaseNetWorkModule<Object>>() {
                                @Override
                                public void onSuccess(BaseNetWorkModule<Object> result) {
                                    entity.setParise(true);
                                    entity.incLikeCount();
                                    callback.onActionResult(1, position);
                                }
                            });
                }
                break;
            case ACTION_FOLLOW:
                if (entity != null && entity.owner != null) {
                    NoahApiManager.getUserApi().follow(entity.id, entity.rdata, entity.owner.uuid, !entity.isFollow,
                            new NetworkCallback<BaseNetWorkModule<Object>>() {
                                @Override
                                public void onSuccess(BaseNetWorkModule<Object> result) {
                                    entity.setFollow(!entity.isFollow);
                                    callback.onActionResult(2, position);
                                }
                            });
                }
                break;
            case ACTION_DISLIKE:
                if (entity != null) {
                    NoahApiManager.getVideoApi().dislikeVideo(request("vid", entity.id, "rdata", entity.rdata), null);
                }
                callback.onVideoDisliked(position);
                break;
            case ACTION_COMMENT_PRAISE:
            case ACTION_REPLY_PRAISE:
                if (extra instanceof CommentListBean && !((CommentListBean) extra).isPraise) {
                    CommentListBean comment = (CommentListBean) extra;
                    NoahApiManager.getInstance().likeComment(request("commentId", comment.commentId));
                    comment.setPraise(true);
                    comment.incLikeCount();
                    callback.onActionResult(actionId == ACTION_COMMENT_PRAISE ? 3 : 4, position);
                }
                break;
            default:
                break;
        }
    }

    /** A page of the video's comments: the first one again, or the next. */
    public void loadComments(String videoId, final boolean refresh) {
        if (refresh) {
            commentPage = 1;
        }
        NoahApiManager.getInstance().getCommentList(request("vid", videoId, "page", String.valueOf(commentPage)),
                new NetworkCallback<BaseNetWorkModule<VideoClipsCommentEntity.DataBean>>() {
                    @Override
                    public void onSuccess(BaseNetWorkModule<VideoClipsCommentEntity.DataBean> result) {
                        VideoClipsCommentEntity.DataBean data = result == null ? null : result.data;
                        if (data == null || data.commentList == null || data.commentList.isEmpty()) {
                            callback.onLoadStatusChanged(3);
                            return;
                        }
                        if (commentPage++ == 1) {
                            callback.onCommentsRefreshed(data);
                        } else {
                            callback.onCommentsLoadedMore(data);
                        }
                    }
                });
    }

    /** A page of the replies to the comment: the first one again, or the next. */
    public void loadCommentReplies(String videoId, String commentId, boolean refresh) {
        if (refresh) {
            replyPage = 1;
        }
        NoahApiManager.getInstance().getCommentReplies(request("vid", videoId, "commentId", commentId, "page", String.valueOf(replyPage)),
                new NetworkCallback<BaseNetWorkModule<VideoClipsCommentEntity.DataBean>>() {
                    @Override
                    public void onSuccess(BaseNetWorkModule<VideoClipsCommentEntity.DataBean> result) {
                        VideoClipsCommentEntity.DataBean data = result == null ? null : result.data;
                        if (data == null || data.commentList == null || data.commentList.isEmpty()) {
                            callback.onLoadStatusChanged(5);
                            return;
                        }
                        if (replyPage++ == 1) {
                            callback.onCommentRepliesRefreshed(data.commentList);
                        } else {
                            callback.onCommentRepliesLoadedMore(data.commentList);
                        }
                    }
                });
    }

    private void loadRelated(String videoId, final boolean reportFailure, final Videos videos) {
        if (taskStarter == null || videoId == null) {
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("vid", videoId);
        taskStarter.startTask(API + "video/list/vid", params, new ImgoHttpCallBack<VideoClipsRelevantRecommendEntity>() {
            @Override
            public void onSuccess(VideoClipsRelevantRecommendEntity data) {
                videos.onVideos(toEntities(data));
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                if (reportFailure) {
                    callback.onLoadStatusChanged(7);
                }
            }
        });
    }

    /** The API's videos in the form the older screens show. */
    private static List<VideoClipsEntity> toEntities(VideoClipsRelevantRecommendEntity data) {
        return toEntities(data == null || data.data == null ? null : data.data.videos);
    }

    /** The API's rows (the recommend feed's too) in the form the older screens show. */
    public static List<VideoClipsEntity> toEntities(List<VideoClipsBaseEntity> videos) {
        List<VideoClipsEntity> entities = new ArrayList<>();
        if (videos == null) {
            return entities;
        }
        for (VideoClipsBaseEntity video : videos) {
            VideoClipsEntity entity = new VideoClipsEntity();
            entity.id = video.vid;
            entity.sid = video.sid;
            entity.title = video.title;
            entity.poster = video.cover;
            entity.url = video.url;
            entity.rdata = video.rdata;
            entity.duration = String.valueOf(video.duration);
            entity.videoRate = video.videoRate;
            entity.likeCount = video.likeCount;
            entity.commentCount = video.commentCount;
            entity.playCount = video.playCount;
            entity.isParise = video.liked;
            if (video.owner != null) {
                entity.owner = new VideoClipsEntity.OwnerEntity();
                entity.owner.uuid = video.owner.uuid;
                entity.owner.nickName = video.owner.nickname;
                entity.owner.avatar = video.owner.avatar;
                entity.isFollow = video.owner.followed;
            }
            entities.add(entity);
        }
        return entities;
    }

    private interface Videos {
        void onVideos(List<VideoClipsEntity> videos);
    }

    private static NetworkRequest request(String... pairs) {
        NetworkRequest.NetworkRequestBuilder builder = new NetworkRequest.NetworkRequestBuilder();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                builder.addParam(pairs[i], pairs[i + 1]);
            }
        }
        return builder.build();
    }
}
