/*
 * Runs a pre-publish check on a comment as a POST request and reports the outcome through a
 * callback. The constructor builds the TaskStarter from a Context and stores the callback.
 * checkComment then assembles the request fields and starts the request, and the anonymous
 * response handler calls succeed on success or failed with the server's message on failure.
 */
package com.rallerel.player.info.comment;

import android.content.Context;
import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.bean.EmptyEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.TaskStarter;

/**
 * 发表评论前的预检查
 */

public class CommentCheck {


    private TaskStarter mTaskStarter;

    CheckCallBack mCallBack;


    public interface CheckCallBack {

        void succeed();

        void failed(String failedMsg);
    }


    public CommentCheck(Context context, CheckCallBack callBack) {
        mTaskStarter = new TaskStarter(context);
        mCallBack = callBack;
    }

    /**
     * 前置文本检测
     */
    @WithTryCatchRuntime
    public void checkComment(String subjectId, String title, String content, int type) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("platform", "android", HttpParams.Type.BODY);
        params.put("uuid", AppBaseInfoUtil.getUUId(), HttpParams.Type.BODY);
        params.put("ticket", AppBaseInfoUtil.getTicket(), HttpParams.Type.BODY);
        params.put("subjectType", "rallerel2014", HttpParams.Type.BODY);
        params.put("subjectId", subjectId, HttpParams.Type.BODY);
        params.put("title", title, HttpParams.Type.BODY);
        params.put("content", content, HttpParams.Type.BODY);
        // Unlike the other fields, type goes through the two-argument put, so it takes that
        // overload's default placement instead of being set explicitly as a body field.
        params.put("type", type);

        mTaskStarter.setPost(true).start("http://service.example/v4/comment/preAdd", params, new ImgoHttpCallBack<EmptyEntity>() {
            @Override
            public void previewCache(EmptyEntity entity) {

            }

            @Override
            public void success(EmptyEntity entity) {
                mCallBack.succeed();
            }

            @Override
            public void failed(@Nullable EmptyEntity entity, int errCode, int errType, @Nullable String errorMsg, @Nullable Throwable e) {
                // The base handling runs first, then errorMsg is forwarded as is; it is annotated
                // nullable, so implementations of failed must cope with a null message.
                super.failed(entity, errCode, errType, errorMsg, e);
                mCallBack.failed(errorMsg);

            }
        });
    }
}
