package com.cyvenor.ui.videoclips.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.rallerel.imgo.base.RootActivity;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.widget.VideoClipsShareDialog;
import com.cyvenor.net.entity.CommentListBean;
import com.cyvenor.net.entity.VideoClipsCommentEntity;
import com.cyvenor.net.entity.VideoClipsCommentReplyEntity;
import com.cyvenor.net.entity.VideoClipsEntity;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.ui.videoclips.bean.VideoClipsPlayerBean;
import com.cyvenor.ui.videoclips.contract.VideoClipsDetailContract;
import com.cyvenor.ui.videoclips.contract.VideoClipsCallbacks;

import java.util.List;

/**
 * The short-video detail screen's data: the video, its related videos, its comments and their
 * replies, play addresses, praise and follow, through VideoClipsPresenter2's requests to the
 * short-video API, and the comments the screen sends. The screen's item actions (opType) are
 * those of its fragments: 1 the uploader's page, 2 follow, 4 report, 5 and 14 share, 13 praise,
 * 16 more recommendations (the feed's next page), 18 send a comment, 19 more comments, 22 more
 * replies. Download (3) and collect (7) have no short-video counterpart and do nothing.
 */
public class VideoClipsDetailPresenter implements VideoClipsCallbacks.RelatedCallback {

    private VideoClipsDetailContract.VideoClipsDetailCallback callback;
    private final VideoClipsPresenter2 requests;
    /** The series of the video in view. */
    public String sid;
    private String videoId;
    private VideoClipsEntity currentEntity;

    public VideoClipsDetailPresenter(VideoClipsDetailContract.VideoClipsDetailCallback callback) {
        this.callback = callback;
        this.requests = new VideoClipsPresenter2(this,
                callback instanceof RootActivity ? ((RootActivity) callback).getTaskStarter() : null);
    }

    public void loadDetail(String videoId, boolean refresh) {
        this.videoId = videoId;
        requests.loadVideoDetail(videoId);
    }

    public void loadRecommend(String videoId, boolean refresh) {
        requests.loadRecommend(videoId, refresh);
    }

    public void loadComments(String videoId, boolean refresh) {
        this.videoId = videoId;
        requests.loadComments(videoId, refresh);
    }

    /** The replies to the comment: the first page again, or the next. */
    public void dispatchComment(Activity activity, CommentListBean comment, boolean refresh) {
        if (comment != null) {
            requests.loadCommentReplies(videoId, comment.commentId, refresh);
        }
    }

    public void dispatchAction(Activity activity, int opType, Object data) {
        VideoClipsEntity entity = data instanceof VideoClipsEntity ? (VideoClipsEntity) data : currentEntity;
        switch (opType) {
            case 1:
                if (entity != null && entity.owner != null) {
                    FantuanUserHomepageActivity.startHomepageDefault(activity, entity.owner.uuid, 1, null);
                }
                break;
            case 4:
                if (entity != null) {
                    MediumApi.report(entity.id, "");
                }
                break;
            case 5:
            case 14:
                if (entity != null) {
                    VideoClipsShareDialog dialog = new VideoClipsShareDialog(activity, VideoClipsShareDialog.TYPE_SLIDE_UP);
                    dialog.setShareInfo(entity.id, entity.title, entity.title, entity.poster);
                    dialog.show();
                }
                break;
            case 16:
                requests.loadMoreRecommend(videoId);
                break;
            case 2:
                requests.handleAction(activity, 4, entity, null, -1);
                break;
            case 13:
                requests.handleAction(activity, 1, currentEntity, null, -1);
                break;
            case 18:
                if (data instanceof Bundle) {
                    sendComment(((Bundle) data).getString("content"), ((Bundle) data).getString("commentId"));
                }
                break;
            case 19:
                requests.loadComments(videoId, false);
                break;
            case 22:
                if (data instanceof CommentListBean) {
                    requests.loadCommentReplies(videoId, ((CommentListBean) data).commentId, false);
                }
                break;
            default:
                break;
        }
    }

    /** The video's play address: to play now (play), or to keep. */
    public void showEntity(VideoClipsEntity entity, int position, boolean play, boolean retry) {
        if (entity != null) {
            currentEntity = entity;
            requests.requestPlaySource(entity, position, play, retry);
        }
    }

    public void removeEntity(VideoClipsEntity entity, int position) {
        if (entity == currentEntity) {
            currentEntity = null;
        }
    }

    public VideoClipsEntity getCurrentEntity() {
        return currentEntity;
    }

    /** The screen is gone: answers that still come are dropped. */
    public void release() {
        callback = null;
    }

    private void sendComment(String content, final String commentId) {
        if (content == null || videoId == null) {
            return;
        }
        NetworkRequest.NetworkRequestBuilder builder = new NetworkRequest.NetworkRequestBuilder()
                .addParam("vid", videoId).addParam("content", content);
        if (commentId != null) {
            builder.addParam("commentId", commentId);
        }
        NoahApiManager.getInstance().postComment(builder.build(), new NetworkCallback<BaseNetWorkModule<CommentListBean>>() {
            @Override
            public void onSuccess(BaseNetWorkModule<CommentListBean> result) {
                if (callback != null && result != null && result.data != null) {
                    callback.onCommentSubmitted(commentId, result.data.commentId);
                }
            }
        });
    }

    @Override
    public void restorePlayerPosition() {
    }

    @Override
    public void onRecommendListLoaded(List<VideoClipsEntity> videos) {
        if (callback != null) {
            callback.onRelatedVideos(videos);
            if (videos.isEmpty()) {
                callback.onMessageCode(7);
            }
        }
    }

    @Override
    public void onMoreRecommendLoaded(List<VideoClipsEntity> videos) {
        if (callback != null) {
            callback.onMoreRelatedVideos(videos);
        }
    }

    @Override
    public void onVideoDetailLoaded(VideoClipsEntity video) {
        currentEntity = video;
        if (callback != null) {
            callback.onVideoDetailLoaded(video);
        }
    }

    @Override
    public void onCommentsRefreshed(VideoClipsCommentEntity.DataBean result) {
        if (callback != null) {
            callback.onCommentLoaded(result);
        }
    }

    @Override
    public void onCommentsLoadedMore(VideoClipsCommentEntity.DataBean result) {
        if (callback != null) {
            callback.onCommentPosted(result);
        }
    }

    @Override
    public void onCommentRepliesRefreshed(List<CommentListBean> result) {
        if (callback != null) {
            VideoClipsCommentReplyEntity.DataBean data = new VideoClipsCommentReplyEntity.DataBean();
            data.commentList = result;
            callback.onReplyLoaded(data);
        }
    }

    @Override
    public void onCommentRepliesLoadedMore(List<CommentListBean> result) {
        if (callback != null) {
            callback.onCommentListLoaded(result);
        }
    }

    @Override
    public void onActionResult(int action, int position) {
        if (callback != null) {
            callback.onActionResult(action, position);
        }
    }

    @Override
    public void onVideoDisliked(int position) {
    }

    /** VideoClipsPresenter2's codes (3 comments ended, 5 replies ended, 7 the video failed, 8 no more videos) as the screen's. */
    @Override
    public void onLoadStatusChanged(int code) {
        if (callback == null) {
            return;
        }
        switch (code) {
            case 3:
                callback.onMessageCode(4);
                break;
            case 5:
                callback.onMessageCode(6);
                break;
            case 7:
                callback.onMessageCode(currentEntity == null ? 2 : 7);
                break;
            default:
                callback.onMessageCode(code);
                break;
        }
    }

    @Override
    public void onPlaySourceCached(VideoClipsPlayerBean bean) {
        if (callback != null) {
            callback.onPlayRecord(bean);
        }
    }

    @Override
    public void onPlaySourceLoaded(VideoClipsPlayerBean bean) {
        if (callback != null) {
            callback.onPlayBeanSelected(bean);
        }
    }
}
