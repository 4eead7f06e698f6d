package com.cyvenor.ui.videoclips.detailPlay.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.net.entity.CommentListBean;
import com.cyvenor.net.entity.VideoClipsCommentEntity;
import com.cyvenor.net.entity.VideoM3u8Entity;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.videoclips.bean.VideoClipsActivityListEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsBaseEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsPlayerBean;

import java.util.List;

/**
 * The short-video detail player's data: the pages of videos (a video with its related ones, the
 * recommend feed or a challenge's), each video's play address, likes, follows and dislikes, and the
 * pages of a video's comments and of a comment's replies, from the short-video and comment APIs.
 */
public class DetailPresenter {
    private static final String API = "https://noah.api.example/";
    /** The short videos' comment API (where their comments are added too). */
    private static final String COMMENT_API = "https://comment-api.example/video/v1/";

    /** Click types of the pages and comments. */
    private static final int CLICK_LIKE = 1;
    private static final int CLICK_FOLLOW = 4;
    private static final int CLICK_DISLIKE = 6;
    private static final int CLICK_COMMENT_LIKE = 17;
    private static final int CLICK_REPLY_LIKE = 20;

    private final DetailView view;
    private final TaskStarter taskStarter;
    /** The recommend feed's next page. */
    public int pageNum;
    /** The challenge's next page. */
    public int activityPage;
    private int commentPage = 1;
    private int replyPage = 1;
    private boolean loading;

    public DetailPresenter(DetailView view) {
        this.view = view;
        this.taskStarter = view instanceof RootActivity ? ((RootActivity) view).getTaskStarter() : null;
    }

    /** A video and those related to it, or (without a video) the recommend feed's next page. */
    public void loadEntities(@Nullable String videoId, final boolean refresh) {
        HttpParams params = new ImgoHttpParams();
        String path;
        if (videoId != null && videoId.length() > 0) {
            path = "video/list/vid";
            params.put("vid", videoId);
        } else {
            path = "feed/recommend";
            params.put("page", String.valueOf(refresh ? (pageNum = 1) : pageNum));
        }
        loadVideos(path, params, refresh, false);
    }

    /** A challenge's videos, page by page. */
    public void loadActivity(int activityId, String videoId, boolean refresh) {
        HttpParams params = new ImgoHttpParams();
        params.put("aid", String.valueOf(activityId));
        params.put("pageNum", String.valueOf(refresh ? (activityPage = 1) : activityPage));
        loadVideos("activity/videos", params, refresh, true);
    }

    private void loadVideos(String path, HttpParams params, final boolean refresh, final boolean activity) {
        if (taskStarter == null || loading) {
            return;
        }
        loading = true;
        taskStarter.startTask(API + path, params, new ImgoHttpCallBack<VideoClipsActivityListEntity>() {
            @Override
            public void onSuccess(VideoClipsActivityListEntity data) {
                loading = false;
                List<VideoClipsBaseEntity> videos = data == null || data.data == null ? null : data.data.videos;
                if (videos == null || videos.isEmpty()) {
                    view.showLoadMessage(refresh ? 0 : 1);
                    return;
                }
                if (activity) {
                    activityPage++;
                } else {
                    pageNum++;
                }
                if (refresh) {
                    view.onEntitiesLoaded(videos);
                } else {
                    view.onMoreEntitiesLoaded(videos);
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                loading = false;
                view.showLoadMessage(0);
            }
        });
    }

    /** The video's play address: handed on to play now, or kept for later. */
    public void requestPlayInfo(final VideoClipsBaseEntity entity, final int position, final boolean play, boolean retry) {
        if (taskStarter == null || entity == null) {
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("vid", entity.vid);
        taskStarter.startTask(API + "video/playurl", params, new ImgoHttpCallBack<VideoM3u8Entity>() {
            @Override
            public void onSuccess(VideoM3u8Entity data) {
                if (data == null || data.info == null) {
                    return;
                }
                VideoClipsPlayerBean bean = new VideoClipsPlayerBean();
                bean.vid = entity.vid;
                bean.position = position;
                bean.mVideoM3U8Entity = data;
                if (play) {
                    view.onPlayerBeanLoaded(bean);
                } else {
                    view.cachePlayerBean(bean);
                }
            }
        });
    }

    public void handleItemClick(Activity activity, int clickType, VideoClipsBaseEntity entity, Object item, int position) {
        switch (clickType) {
            case CLICK_LIKE:
                if (entity != null && !entity.liked) {
                    onLike(entity, position);
                }
                break;
            case CLICK_FOLLOW:
                follow(entity, position);
                break;
            case CLICK_DISLIKE:
                if (entity != null) {
                    NoahApiManager.getVideoApi().dislikeVideo(request("vid", entity.vid, "rdata", entity.rdata), null);
                }
                break;
            case CLICK_COMMENT_LIKE:
            case CLICK_REPLY_LIKE:
                if (item instanceof CommentListBean && !((CommentListBean) item).isPraise) {
                    CommentListBean comment = (CommentListBean) item;
                    NoahApiManager.getInstance().likeComment(request("commentId", comment.commentId));
                    comment.setPraise(true);
                    comment.incLikeCount();
                    view.onItemUpdate(clickType == CLICK_COMMENT_LIKE ? 3 : 2, position);
                }
                break;
        }
    }

    public void onLike(final VideoClipsBaseEntity entity, final int position) {
        NoahApiManager.getVideoApi().likeVideo(request("vid", entity.vid, "rdata", entity.rdata),
                new NetworkCallback<BaseNetWorkModule<Object>>() {
                    @Override
                    public void onSuccess(BaseNetWorkModule<Object> result) {
                        entity.liked = true;
                        entity.likeCount++;
                        view.onItemUpdate(1, position);
                    }
                });
    }

    private void follow(final VideoClipsBaseEntity entity, final int position) {
        if (entity == null || entity.owner == null) {
            return;
        }
        NoahApiManager.getUserApi().follow(entity.vid, entity.rdata, entity.owner.uuid, true,
                new NetworkCallback<BaseNetWorkModule<Object>>() {
                    @Override
                    public void onSuccess(BaseNetWorkModule<Object> result) {
                        entity.owner.followed = true;
                        view.onItemUpdate(0, position);
                    }
                });
    }

    /** The video is disliked (its page asked to drop it): it goes from the list. */
    public void removeEntity(VideoClipsBaseEntity entity, int position) {
        if (entity != null) {
            NoahApiManager.getVideoApi().dislikeVideo(request("vid", entity.vid, "rdata", entity.rdata), null);
        }
        view.onDissLike(position);
    }

    public void reportPlayed(String vid) {
        NoahApiManager.getReportApi().reportPlay(vid);
    }

    public void reportShare(String vid, String shareType) {
        BusinessReporter.send(BusinessReporter.values("act", "share", "vid", vid, "type", shareType));
    }

    /** A page of the video's comments: the first one again, or the next. */
    public void sendComment(String vid, String commentId, boolean first) {
        if (first) {
            commentPage = 1;
        }
        loadComments("comment/list", vid, commentId, commentPage, true);
    }

    /** A page of the replies to the comment commentId of the video vid: the first one again, or the next. */
    public void sendReply(String vid, String commentId, boolean first) {
        if (first) {
            replyPage = 1;
        }
        loadComments("comment/replies", vid, commentId, replyPage, false);
    }

    private void loadComments(String path, String vid, String commentId, final int page, final boolean comments) {
        if (taskStarter == null) {
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("vid", vid);
        if (commentId != null) {
            params.put("commentId", commentId);
        }
        params.put("page", String.valueOf(page));
        taskStarter.startTask(COMMENT_API + path, params, new ImgoHttpCallBack<VideoClipsCommentEntity>() {
            @Override
            public void onSuccess(VideoClipsCommentEntity result) {
                VideoClipsCommentEntity.DataBean data = result == null ? null : result.data;
                if (data == null || data.commentList == null || data.commentList.isEmpty()) {
                    if (comments) {
                        view.showLoadMessage(page == 1 ? 2 : 3);
                    } else {
                        view.showLoadMessage(page == 1 ? 4 : 5);
                    }
                    return;
                }
                if (comments) {
                    commentPage++;
                    if (page == 1) {
                        view.onCommentLoaded(data);
                    } else {
                        view.onReplyLoaded(data);
                    }
                } else {
                    replyPage++;
                    if (page == 1) {
                        view.onCommentsLoaded(data.commentList);
                    } else {
                        view.onRepliesLoaded(data.commentList);
                    }
                }
            }
        });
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
