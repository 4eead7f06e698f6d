/*
 * Handles the send action of the comment box. It rejects an empty comment or one equal to the
 * value stored under "comment", and otherwise asks the activity to send it.
 */
package com.rallerel.imgo.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.ToastUtils;

class CommentEditorActionListener implements TextView.OnEditorActionListener {
    final LiveConcertActivity activity;

    CommentEditorActionListener(LiveConcertActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL, IME_ACTION_SEND and an Enter key-down event all lead to the same check.
        if (actionId == EditorInfo.IME_NULL
                || actionId == EditorInfo.IME_ACTION_SEND
                || (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
            // An empty box only shows a notice, and no request is made.
            if (TextUtils.isEmpty(activity.commentInput.getText().toString())) {
                ToastUtils.showToast(R.string.notice_no_comment);
            } else if (activity.commentInput.getText().toString()
                    .equals(SharedPreferenceHelper.getString3("comment"))) {
                // Reached when the text equals the value stored under "comment".
                // CommentPostResponseHandler saves posted text under that key on success, so an
                // unchanged comment is not sent again.
                ToastUtils.showToast(R.string.notice_comment_does_not_changed);
            } else {
                activity.sendComment();
            }
        }
        // Returns true for every action, including ones not matched above, so the event is always
        // reported as handled.
        return true;
    }

}
