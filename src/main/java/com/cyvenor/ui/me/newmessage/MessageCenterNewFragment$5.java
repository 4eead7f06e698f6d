/*
 * Soft-keyboard watcher for a given view. When input appears and the fragment is alive, it shows
 * the send bar and focuses the comment box. When input goes, it calls resumeEditStatus(false) with
 * no destroyed check.
 */
package com.cyvenor.ui.me.newmessage;

import android.view.View;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.widget.SoftInputWatcher;

class MessageCenterNewFragment$5 extends SoftInputWatcher {
    final MessageCenterNewFragment this$0;

    MessageCenterNewFragment$5(MessageCenterNewFragment fragment, View view) {
        super(view);
        this.this$0 = fragment;
    }

    @Override
    protected void onSoftInputVisible() {
        if(!this.this$0.isDestroyed) {
            UserInterfaceHelper.setVisibility(this.this$0.rlSendComment, View.VISIBLE);
            // Focusability is set before requestFocus, because Android refuses focus to a view
            // that cannot take it.
            this.this$0.etAddComment.setFocusable(true);
            this.this$0.etAddComment.setFocusableInTouchMode(true);
            this.this$0.etAddComment.requestFocus();
        }
    }

    @Override
    protected void onSoftInputGone() {
        this.this$0.resumeEditStatus(false);
    }
}
