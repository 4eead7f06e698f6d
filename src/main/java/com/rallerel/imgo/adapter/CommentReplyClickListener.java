/*
 * Closes the row's action bar and starts a reply. For a logged-in user the comment goes to the
 * adapter's context; otherwise a toast asks the user to log in and the login screen opens.
 */
package com.rallerel.imgo.adapter;

import android.content.Intent;
import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.LoginActivity;
import com.rallerel.imgo.activity.ResultCallback;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.ToastUtils;

final class CommentReplyClickListener implements View.OnClickListener {
    final CommentHolder holder;
    final CommentAdapter2 adapter;
    final CommentsData.CommentInfo comment;

    CommentReplyClickListener(CommentAdapter2 adapter, CommentHolder holder, CommentsData.CommentInfo comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // The bar is hidden without animation or a list refresh.
        holder.actionLayout.setVisibility(View.INVISIBLE);
        adapter.expandedPosition = -1;
        // When the user is logged in, the adapter's context must implement ResultCallback, since
        // it is cast to one and handed the comment id and author.
        if (DeviceInfo.isLoggedIn()) {
            ((ResultCallback) adapter.context).onResult(comment.commentId, comment.commentBy);
        } else {
            ToastUtils.showToast(R.string.please_login);
            Intent intent = new Intent(adapter.context, LoginActivity.class);
            intent.putExtra("isNeedRefresh", true);
            adapter.context.startActivity(intent);
        }
    }
}
