package com.cyvenor.ui.fantuan.operation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.entity.FeedOperationEntity;
import com.cyvenor.ui.fantuan.entity.OperationSetResultEntity;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;

import java.util.List;

/**
 * The feeds of one fan group as its manager sees them: which operations (highlight, top, notice,
 * delete, recommend, ban) the user may apply to a feed, and applying one. Answers go to the
 * listener; a failed request only shows the server's message.
 */
public class FantuanFeedLoader {

    private static final String URL_OPERATIONS = "https://fantuan.service.example/feed/operation/list";
    private static final String URL_OPERATE = "https://fantuan.service.example/feed/operation/set";

    private final Context mContext;
    private final TaskStarter mStarter;
    private final FantuanFeedLoaderListener mListener;
    private String mUserUuid;

    /** What the loader reports; each host overrides the calls it cares about. */
    public interface FantuanFeedLoaderListener {
        default void onFeedReceived(List<FantuanRecommendItem> datas, int dataCount) {
        }

        default void onReceiveFailed(String errorMessage) {
        }

        default void onReceiveStart() {
        }

        default void onReceiveFinish() {
        }

        default void notifyDataBack() {
        }

        default void deleteItem(int position, List<FantuanRecommendItem> datas) {
        }

        /** The operations the user may apply to the group's feeds. */
        default void onOperationsLoaded(List<FeedOperationEntity.OperationBean> operationList) {
        }

        /** Called before an operation is sent; next is true when it sets rather than cancels. */
        default void onPreSetClick(boolean next, String fantuanId, String feedId, int operator, int vl) {
        }

        default void onOperationSetRequested(boolean set, String fantuanId, String feedId, int targetType, int operation, OperationSetResultEntity result) {
        }

        /** The server's answer to an operation; set is true when it succeeded. */
        default void onOperationSetResult(boolean set, String fantuanId, String feedId, int targetType, int operation, OperationSetResultEntity result) {
        }
    }

    private FantuanFeedLoader(Context context, TaskStarter starter, FantuanFeedLoaderListener listener) {
        mContext = context;
        mStarter = starter;
        mListener = listener;
    }

    public static FantuanFeedLoader create(Context context, TaskStarter starter, FantuanFeedLoaderListener listener) {
        return new FantuanFeedLoader(context, starter, listener);
    }

    public void setUserUuid(String uuid) {
        mUserUuid = uuid;
    }

    /** Asks which operations the current user has in the given group; an empty id asks nothing. */
    public void requestOperation(String fantuanId) {
        if (mStarter == null || TextUtils.isEmpty(fantuanId)) {
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("fantuanId", fantuanId);
        if (!TextUtils.isEmpty(mUserUuid)) {
            params.put("uuid", mUserUuid);
        }
        mStarter.startTask(URL_OPERATIONS, params, new OperationsCallback(this));
    }

    /**
     * Applies operation type (FeedOperationEntity.OPERATION_TYPE_*) with value 1 (set) or -1
     * (cancel) to one feed.
     */
    public void operateFeed(String fantuanId, String feedId, int type, int value) {
        if (mStarter == null || TextUtils.isEmpty(feedId)) {
            return;
        }
        if (mListener != null) {
            mListener.onPreSetClick(value == FeedOperationEntity.OPERATION_VALUE_SET, fantuanId, feedId, type, value);
        }
        HttpParams params = new ImgoHttpParams();
        params.put("fantuanId", fantuanId);
        params.put("feedId", feedId);
        params.put("operateType", type);
        params.put("operateValue", value);
        mStarter.startTask(URL_OPERATE, params, new OperateCallback(this, fantuanId, feedId, type, value));
        if (mListener != null) {
            mListener.onOperationSetRequested(value == FeedOperationEntity.OPERATION_VALUE_SET, fantuanId, feedId, type, value, null);
        }
    }

    static class OperationsCallback extends ImgoHttpCallBack<FeedOperationEntity> {
        final FantuanFeedLoader loader;

        OperationsCallback(FantuanFeedLoader loader) {
            this.loader = loader;
        }

        @Override
        public void previewCache(FeedOperationEntity entity) {
        }

        @Override
        public void success(FeedOperationEntity entity) {
            if (loader.mListener != null && entity != null && entity.data != null) {
                loader.mListener.onOperationsLoaded(entity.data.list);
            }
        }
    }

    static class OperateCallback extends ImgoHttpCallBack<OperationSetResultEntity> {
        final FantuanFeedLoader loader;
        final String fantuanId;
        final String feedId;
        final int type;
        final int value;

        OperateCallback(FantuanFeedLoader loader, String fantuanId, String feedId, int type, int value) {
            this.loader = loader;
            this.fantuanId = fantuanId;
            this.feedId = feedId;
            this.type = type;
            this.value = value;
        }

        @Override
        public void previewCache(OperationSetResultEntity entity) {
        }

        @Override
        public void success(OperationSetResultEntity entity) {
            if (loader.mListener != null) {
                loader.mListener.onOperationSetResult(true, fantuanId, feedId, type, value, entity);
            }
        }

        @Override
        public void failed(@Nullable OperationSetResultEntity entity, int httpStatus, int code, @Nullable String info, @Nullable Throwable throwable) {
            super.failed(entity, httpStatus, code, info, throwable);
            if (!TextUtils.isEmpty(info)) {
                FantuanToast.showToastShort(info);
            }
            if (loader.mListener != null) {
                loader.mListener.onOperationSetResult(false, fantuanId, feedId, type, value, entity);
            }
        }
    }
}
