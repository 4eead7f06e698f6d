/*
 * Completion callback for a comment praise request. When the request finishes, it adds or deletes
 * the user's persisted praise row, according to the flag captured at construction. On failure it
 * shows the server's message as a short toast. The untyped overloads cast their arguments to
 * HttpResponseObject or EmptyEntity and forward them to the typed versions.
 */
package com.cyvenor.ui.player.chatroom.detail.mvp;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.cyvenor.task.http.HttpResponseObject;

/**
 * Updates the locally cached praise state once the praise request has finished.
 */
class ChatCommentPraiseManager$1 extends ImgoHttpCallBack {
    final ChatCommentPraiseManager this$0;

    /**
     * Chosen when the request is made: true caches the praise, false deletes it.
     */
    final boolean val$isAddPraise;

    /**
     * Turned into its decimal string for the static cache helpers, so 42 becomes "42".
     */
    final long val$commentId;

    ChatCommentPraiseManager$1(ChatCommentPraiseManager chatcommentpraisemanager, boolean flag, long l) {
        super();
        this$0 = chatcommentpraisemanager;
        val$isAddPraise = flag;
        val$commentId = l;
    }

    public void onPostExecute(Object result, Object extra, Throwable throwable) {
        onPostExecute((HttpResponseObject) result, extra, throwable);
    }

    @WithTryCatchRuntime
    public void onPostExecute(HttpResponseObject result, Object extra, Throwable throwable) {
        // The cache update below runs after the base handling whatever the throwable is, and it
        // changes only the persisted rows, not the manager's in-memory set.
        super.onPostExecute(result, extra, throwable);
        if (val$isAddPraise) {
            ChatCommentPraiseManager.addCommentPraise(String.valueOf(val$commentId));
        } else {
            ChatCommentPraiseManager.removeCommentPraise(String.valueOf(val$commentId));
        }
    }

    public void previewCache(Object entity) {
        previewEntity((EmptyEntity)entity);
    }

    public void previewEntity(@Nullable EmptyEntity result) {
    }

    public void success(Object entity) {
        success((EmptyEntity)entity);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        // Declares EmptyEntity as the expected result type, which matches the casts in the bridge
        // overloads.
        return EmptyEntity.class;
    }

    public void success(@Nullable EmptyEntity result) {
    }

    public void failed(@Nullable Object entity, int what, int err, @Nullable String message, @Nullable Throwable tr) {
        failed((EmptyEntity)entity, what, err, message, tr);
    }

    public void failed(@Nullable EmptyEntity result, int what, int err, @Nullable String message, @Nullable Throwable tr) {
        // A null or empty message produces no toast.
        if(!TextUtils.isEmpty(message))
            ToastUtil.showToastShort(message);
    }
}
