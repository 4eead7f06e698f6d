/*
 * Loads one page of a user's messages, filtered by a level tag, and gives it to an attached
 * MessageView. A non-empty page goes to a background AsyncTask that passes its list through
 * ReadedMessageHelper.wrapper and returns the result on the main thread. An empty page goes to the
 * view at once. The task holds the view and its context only through weak references, so a view
 * that has been collected receives nothing.
 */
package com.talvibex.reconfiguration.mvppresenter.me;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.talvibex.reconfiguration.base.BasePresenter;
import com.talvibex.reconfiguration.db.ReadedMessageHelper;
import com.talvibex.reconfiguration.entity.msg.MessageEntity;
import com.talvibex.reconfiguration.mvpview.me.MessageView;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.TaskStarter;

import java.lang.ref.WeakReference;

public class MessagePresenter extends BasePresenter<MessageView> {
    /**
     * Fixed page size sent with every listMessage request.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;

    public MessagePresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    public void listMessage(String userId, String msgTag, int pageNo) {

        HttpParams params = new HttpParams();
        params.put("level", msgTag);
        params.put("pageNo", pageNo);
        params.put("pageSize", DEFAULT_PAGE_SIZE);
        params.put("userId", userId);

        getTaskStarter().startTask("https://api.service-host.example/f/message/getMessageList", params, new HttpCallBack<MessageEntity>() {
            @Override
            public void previewCache(MessageEntity entity) {
            }

            @Override
            public void success(MessageEntity entity) {

                if (isAttached()) {

                    // “包装”已读消息的操作放在子线程中完成
                    if (entity.getList() != null && !entity.getList().isEmpty()) {
                        // THREAD_POOL_EXECUTOR lets the wrapping run in parallel with other
                        // AsyncTasks instead of queueing behind them on the default serial
                        // executor.
                        new DataWrapperTask(getView()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, entity);
                    } else {
                        // 数据为空（无新消息），直接返回
                        getView().onRequestMsgListSuccess(entity);
                    }
                }
            }

            @Override
            public void failed(@Nullable MessageEntity entity, int httpCode, int resultCode, @Nullable String errorMsg, @Nullable Throwable errorHttpThrow) {
                super.failed(entity, httpCode, resultCode, errorMsg, errorHttpThrow);

                if (isAttached()) {
                    getView().onRequestMsgListFail(resultCode, errorMsg);
                }
            }
        });
    }

    /**
     * 站内消息包装任务（在子线程中包装已读消息）
     */
    private static class DataWrapperTask extends AsyncTask<MessageEntity, Void, MessageEntity> {
        /**
         * Weak references keep the task from holding the view or its context alive during
         * background work; each is cleared after use, so an instance serves one run.
         */
        private WeakReference<MessageView> mViewRef;
        private WeakReference<Context> mContextRef;

        public DataWrapperTask(MessageView view) {
            mViewRef = new WeakReference<>(view);
            if (view != null) {
                // When the view is null, mContextRef stays null and doInBackground returns the
                // entity without wrapping it.
                mContextRef = new WeakReference<>(view.getViewContext());
            }
        }

        @Override
        protected MessageEntity doInBackground(MessageEntity... entities) {
            if (entities == null) {
                return null;
            }

            // Only the first argument is used; listMessage passes exactly one entity.
            MessageEntity entity = entities[0];
            if (mContextRef != null && mContextRef.get() != null && entity != null) {
                // wrap
                entity.setList(ReadedMessageHelper.wrapper(mContextRef.get(), entity.getList()));
                mContextRef.clear();
            }
            return entity;
        }

        @Override
        protected void onPostExecute(MessageEntity data) {
            super.onPostExecute(data);

            // exec callback
            if (data != null && mViewRef != null && mViewRef.get() != null) {
                mViewRef.get().onRequestMsgListSuccess(data);
                mViewRef.clear();
            }
        }
    }
}
