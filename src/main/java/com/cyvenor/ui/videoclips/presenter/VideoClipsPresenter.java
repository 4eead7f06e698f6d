package com.cyvenor.ui.videoclips.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.net.ApiCache;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.net.entity.VideoClipsEntity;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.videoclips.bean.VideoClipsRecommendEntity;
import com.cyvenor.ui.videoclips.contract.VideoClipsCallbacks;

import java.util.List;

/**
 * The short-video recommend list's data: the feed's pages (the first one kept in the API cache under
 * its address, for the list to fall back on), and praises, follows and dislikes of its rows.
 */
public class VideoClipsPresenter {
    private static final String URL_LIST = "https://clips.api.example/v4/video/list";

    /** Item actions of the list's rows. */
    private static final int ACTION_PRAISE = 1;
    private static final int ACTION_FOLLOW = 4;
    private static final int ACTION_DISLIKE = 6;

    private VideoClipsCallbacks.VideoClipsView view;
    private final TaskStarter taskStarter;
    /** Set before a full reload: the feed starts again from its first page. */
    public boolean needRefresh;
    private int pageNum = 1;
    private boolean more = true;
    private boolean loading;
    private int generation;

    public VideoClipsPresenter(VideoClipsCallbacks.VideoClipsView view) {
        this.view = view;
        this.taskStarter = view instanceof RootFragment ? ((RootFragment) view).getTaskStarter() : null;
    }

    /** A page of the feed: the first again after needRefresh (it replaces the list), else the next. */
    public void loadVideos(final boolean isFreshLoad) {
        if (taskStarter == null || (loading && !needRefresh)) {
            return;
        }
        if (needRefresh) {
            pageNum = 1;
            more = true;
            needRefresh = false;
            generation++;
        }
        loading = true;
        final int page = pageNum;
        final int gen = generation;
        HttpParams params = new ImgoHttpParams();
        params.put("page", String.valueOf(page));
        taskStarter.startTask(URL_LIST, params, new ImgoHttpCallBack<VideoClipsRecommendEntity>() {
            @Override
            public void onSuccess(VideoClipsRecommendEntity data) {
                loading = false;
                if (view == null || page != pageNum || gen != generation) {
                    return;
                }
                List<VideoClipsEntity> videos = VideoClipsPresenter2.toEntities(data == null || data.data == null ? null : data.data.videos);
                more = data != null && data.data != null && data.data.more && !videos.isEmpty();
                if (page == 1) {
                    if (!videos.isEmpty()) {
                        ApiCache.getInstance().put(URL_LIST, data);
                        pageNum++;
                        view.onRelatedVideosLoaded(videos);
                        view.onNoticeUpdated(isFreshLoad, String.valueOf(videos.size()));
                    }
                    view.onLoadStatusChanged(0);
                } else if (videos.isEmpty()) {
                    view.onLoadStatusChanged(1);
                } else {
                    pageNum++;
                    view.onMoreVideosLoaded(videos);
                    view.onNoticeUpdated(false, null);
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                loading = false;
                if (view != null && page == 1) {
                    view.onLoadStatusChanged(0);
                }
            }
        });
    }

    /** The next page, unless one is loading or the feed has no more. */
    public void loadMore() {
        if (loading || !more || pageNum == 1) {
            return;
        }
        loadVideos(false);
    }

    public void handleAction(Context context, int action, final VideoClipsEntity entity, final int position) {
        if (entity == null) {
            return;
        }
        switch (action) {
            case ACTION_PRAISE:
                if (!entity.isParise) {
                    NoahApiManager.getVideoApi().likeVideo(request("vid", entity.id, "rdata", entity.rdata),
                            new NetworkCallback<BaseNetWorkModule<Object>>() {
                                @Override
                                public void onSuccess(BaseNetWorkModule<Object> result) {
                                    entity.setParise(true);
                                    entity.incLikeCount();
                                    if (view != null) {
                                        view.onItemAction(1, position);
                                    }
                                }
                            });
                }
                break;
            case ACTION_FOLLOW:
                if (entity.owner != null) {
                    final boolean follow = !entity.isFollow;
                    NoahApiManager.getUserApi().follow(entity.id, entity.rdata, entity.owner.uuid, follow,
                            new NetworkCallback<BaseNetWorkModule<Object>>() {
                                @Override
                                public void onSuccess(BaseNetWorkModule<Object> result) {
                                    entity.setFollow(follow);
                                }
                            });
                }
                break;
            case ACTION_DISLIKE:
                NoahApiManager.getVideoApi().dislikeVideo(request("vid", entity.id, "rdata", entity.rdata), null);
                if (view != null) {
                    view.onVideoDisliked(position);
                }
                break;
            default:
                break;
        }
    }

    /** The list is gone: answers still on their way are dropped. */
    public void detach() {
        view = null;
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
