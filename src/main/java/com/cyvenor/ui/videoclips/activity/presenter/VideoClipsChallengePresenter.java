package com.cyvenor.ui.videoclips.activity.presenter;

import android.support.annotation.Nullable;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.videoclips.bean.ActivityApkEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsActivityDetailEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsActivityListEntity;

/**
 * Loads a challenge (an activity of the short-video API): its head and its videos page by page, follows
 * its owner and fetches the companion app's download guide.
 */
public class VideoClipsChallengePresenter {
    private static final String API = "https://noah.api.example/";

    private final VideoClipsChallengeView view;
    private final TaskStarter taskStarter;
    /** The next page to ask for; a screen may set it to where another screen's paging stopped. */
    public int pageNum;
    private int activityId;
    private boolean loading;
    private boolean more = true;

    public VideoClipsChallengePresenter(VideoClipsChallengeView view) {
        this.view = view;
        this.taskStarter = view instanceof RootActivity ? ((RootActivity) view).getTaskStarter() : null;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    /** The first load asks for the head and the first page; later ones for the next page, one at a time. */
    public void loadList(int activityId, final boolean first) {
        if (taskStarter == null || loading || (!first && !more)) {
            return;
        }
        this.activityId = activityId;
        if (first) {
            pageNum = 1;
            more = true;
            loadDetail();
        }
        loading = true;
        HttpParams params = new ImgoHttpParams();
        params.put("aid", String.valueOf(activityId));
        params.put("pageNum", String.valueOf(pageNum));
        taskStarter.startTask(API + "activity/videos", params, new ImgoHttpCallBack<VideoClipsActivityListEntity>() {
            @Override
            public void onSuccess(VideoClipsActivityListEntity data) {
                loading = false;
                if (data == null || data.data == null || data.data.videos == null || data.data.videos.isEmpty()) {
                    more = false;
                    view.onLoadStatus(1);
                    return;
                }
                more = data.data.more;
                pageNum++;
                if (first) {
                    view.onListLoaded(data.data.videos);
                } else {
                    view.appendList(data.data.videos);
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                loading = false;
                view.onLoadStatus(1);
            }
        });
    }

    private void loadDetail() {
        HttpParams params = new ImgoHttpParams();
        params.put("aid", String.valueOf(activityId));
        taskStarter.startTask(API + "activity/info", params, new ImgoHttpCallBack<VideoClipsActivityDetailEntity>() {
            @Override
            public void onSuccess(VideoClipsActivityDetailEntity data) {
                if (data != null && data.data != null) {
                    view.showDetail(data.data);
                }
            }
        });
    }

    public void follow(String ownerId) {
        NoahApiManager.getUserApi().follow("", "activity", ownerId, true,
                new NetworkCallback<BaseNetWorkModule<Object>>() {
                    @Override
                    public void onSuccess(BaseNetWorkModule<Object> result) {
                        view.onFollowed();
                    }
                });
    }

    /** Asks where the companion app is had: a package to download or a page to open. */
    public void showDownloadGuide() {
        if (taskStarter == null) {
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("type", "android_download");
        taskStarter.startTask("https://tiny-api.example/redirect", params, new ImgoHttpCallBack<ActivityApkEntity>() {
            @Override
            public void onSuccess(ActivityApkEntity data) {
                view.handleApk(data);
            }
        });
    }
}
