package com.rallerel.imgo.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.ToastUtils;

/**
 * Sends a comment when the IME action is "send" or none, or when an Enter key event is reported.
 * Empty text and text equal to the stored "comment" preference are refused with a toast.
 */
class CommentEditorActionListener2 implements TextView.OnEditorActionListener {
    final VideoPlayerActivity activity;

    CommentEditorActionListener2(VideoPlayerActivity target) {
        activity = target;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_NULL) || (actionId == EditorInfo.IME_ACTION_SEND)
                || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            if (TextUtils.isEmpty(activity.commentInput.getText().toString())) {
                ToastUtils.showToast(R.string.player_comment_ic);
            } else if (activity.commentInput.getText().toString().equals(SharedPreferenceHelper.getString("comment"))) {
                ToastUtils.showToast(R.string.player_comment_duplicate);
            } else {
                activity.submitComment();
            }
        }
        // Always returns true, so the editor action is consumed even when nothing was sent.
        return true;
    }
}
