package com.cyvenor.ui.videoclips.follow.mvp;

import android.support.annotation.Nullable;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.net.entity.VideoM3u8Entity;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.videoclips.bean.FollowBaseEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsPlayerBean;

/**
 * The short videos' follow feed player's data: a video's play address from the short-video API
 * and the report of a play.
 */
public class FollowFeedPresenter {
    private static final String API = "https://noah.api.example/";

    private final FollowFeedView view;
    private final TaskStarter taskStarter;

    public FollowFeedPresenter(FollowFeedView view) {
        this.view = view;
        this.taskStarter = view instanceof RootActivity ? ((RootActivity) view).getTaskStarter() : null;
    }

    /** The video's play address: handed on to play now, or to keep. */
    public void requestPlayerInfo(final FollowBaseEntity entity, final int position, final boolean play, boolean retry) {
        if (taskStarter == null || entity == null) {
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("vid", entity.vid);
        taskStarter.startTask(API + "video/playurl", params, new ImgoHttpCallBack<VideoM3u8Entity>() {
            @Override
            public void onSuccess(VideoM3u8Entity data) {
                if (data == null || data.info == null) {
                    view.onPlayerBeanEmpty();
                    return;
                }
                VideoClipsPlayerBean bean = new VideoClipsPlayerBean();
                bean.vid = entity.vid;
                bean.position = position;
                bean.mVideoM3U8Entity = data;
                if (play) {
                    view.onPlayerBeanReady(bean);
                } else {
                    view.onPlayerBeanUpdated(bean);
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                view.onPlayerBeanFailed();
            }
        });
    }

    /** Asks again for the play address that failed, to play it. */
    public void retryPlayerInfo(FollowBaseEntity entity, int position) {
        requestPlayerInfo(entity, position, true, true);
    }

    public void reportPlay(String vid) {
        NoahApiManager.getReportApi().reportPlay(vid);
    }
}
