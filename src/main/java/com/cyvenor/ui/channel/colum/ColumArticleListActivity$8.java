/*
 * Callback for a follow or unfollow request on the column author, carrying val$follow from the
 * caller. On success it flips userInfo.isFollow, calls updateFollowState and broadcasts a
 * UserFollowEvent that carries the author's uuid and uses the adapter's hash code as its source.
 * On failure it shows the server's message if there is one.
 */
package com.cyvenor.ui.channel.colum;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.event.UserFollowEvent;
import com.cyvenor.json.JsonVoid;
import com.cyvenor.task.http.HttpResponseObject;

class ColumArticleListActivity$8 extends ImgoHttpCallBackNoResult {
    final ColumArticleListActivity this$0;
    final boolean val$follow;

    ColumArticleListActivity$8(final ColumArticleListActivity this$0, final boolean val$follow) {
        super();
        this.this$0 = this$0;
        this.val$follow = val$follow;
    }

    @Override
    public void success(final JsonVoid jsonVoid) {
        // When val$follow is true the stored state becomes 0 and the event says not followed; when
        // it is false, the state becomes 1 and the event says followed.
        this.this$0.userInfo.isFollow = (this.val$follow ? 0 : 1);
        this.this$0.updateFollowState();
        final UserFollowEvent userFollowEvent = new UserFollowEvent(5);
        userFollowEvent.uuid = this.this$0.userInfo.user.uuid;
        userFollowEvent.isFollowed = !this.val$follow;
        userFollowEvent.eventSourceCode = this.this$0.mAdapter.hashCode();
        EventBusManager.notifyCommonEvent(userFollowEvent);
    }

    @Override
    public void failed(final int httpStatus, final int errorCode, @Nullable final String errorMsg, @Nullable final Throwable throwable) {
        super.failed(httpStatus, errorCode, errorMsg, throwable);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToastShort(errorMsg);
        }
    }

    @Override
    public void onPostExecute(final HttpResponseObject result, final Object extra, final Throwable throwable) {
        super.onPostExecute(result, extra, throwable);
        // requestInFlight is reset once the base post-processing has run.
        this.this$0.requestInFlight = false;
    }
}
