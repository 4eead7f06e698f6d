/*
 * Checks the typed comment when the keyboard's send action fires, and calls sendComment only for
 * text that passes every check.
 */
package com.rallerel.imgo.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.ToastUtils;

class CommentSendActionListener implements android.widget.TextView.OnEditorActionListener {

    final UserCommentsActivity activity;

    CommentSendActionListener(UserCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true after a send marks the action as handled; every failed check returns
        // false.
        boolean flag = false;
        String comment = activity.commentInput.getText().toString().trim();
        // Actions other than IME_ACTION_SEND are not consumed.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (TextUtils.isEmpty(comment)) {
                ToastUtils.showToast(R.string.toast_input_comment_hint);
            } else if (comment.equals(SharedPreferenceHelper.getString("comment"))) {
                ToastUtils.showToast(R.string.toast_comment_unchanged);
            } else if (comment.length() >= 2) {
                activity.sendComment();
                flag = true;
            } else {
                ToastUtils.showToast(R.string.toast_comment_short);
            }
            return flag;
        } else {
            return flag;
        }
    }
}
