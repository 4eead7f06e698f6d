package com.cyvenor.ui.fantuan.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.router.MGRouter;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.fantuan.entity.RelateFantuanEntity;
import com.cyvenor.ui.fantuan.entity.TopicDetailEntity;

/**
 * What a topic page does outside its lists: load the topic, load the fan groups that talk about
 * it, share it and write a post under it.
 */
public final class TopicActions {

    static final String URL_TOPIC_DETAIL = "https://fantuan.service.example/topic/detail";
    static final String URL_RELATE_FANTUAN = "https://fantuan.service.example/topic/relateFantuan";
    static final String URL_TOPIC_SHARE = "https://share.service.example/fantuan/topic-share.html?topicId=";

    /** The result of a request: success, the entity (or null) and the caller's extra data. */
    public interface Callback {
        void onResult(boolean success, Object object, Bundle data);
    }

    private TopicActions() {
    }

    public static void requestTopicDetail(TaskStarter starter, String topicId, ImgoHttpCallBack<TopicDetailEntity> callback) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("topicId", topicId);
        starter.startTask(URL_TOPIC_DETAIL, params, callback);
    }

    /** One page of the fan groups related to the topic; extra comes back to the callback as is. */
    public static void fetchRelateFantuan(TaskStarter starter, String topicId, int page, int pageSize,
                                          @Nullable final Bundle extra, final Callback callback) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("topicId", topicId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        starter.startTask(URL_RELATE_FANTUAN, params, new ImgoHttpCallBack<RelateFantuanEntity>() {
            @Override
            public void previewCache(RelateFantuanEntity entity) {
            }

            @Override
            public void success(RelateFantuanEntity entity) {
                callback.onResult(true, entity, extra);
            }

            @Override
            public void failed(@Nullable RelateFantuanEntity entity, int httpStatus, int code, @Nullable String info, @Nullable Throwable throwable) {
                super.failed(entity, httpStatus, code, info, throwable);
                callback.onResult(false, entity, extra);
            }
        });
    }

    public static void shareTopic(RootActivity activity, String topicId, String title, String imageUrl, String description) {
        ShareInfo share = new ShareInfo();
        share.isVideoShare = false;
        share.isNeedReportFantuan = false;
        share.title = title;
        share.desc = description;
        share.img = imageUrl;
        share.url = URL_TOPIC_SHARE + topicId;
        share.typeList = new int[]{0, 1, 2, 3, 4};
        MGShare.goShare(activity, share, 0, null);
    }

    /** Opens the publish page with the topic filled in. */
    public static void startPublish(RootActivity activity, String topicName) {
        new MGRouter.Builder().create("/mgtv/FantuanPublishActivity").withInt("activity_type", 16)
                .withString("extra_fantuan_topic", topicName).build().openResult(activity, 112);
    }
}
