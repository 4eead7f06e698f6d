/*
 * Confirmation callback given to FollowPopup when the user taps the button of an already followed
 * user. onConfirm passes the captured view and bean to the adapter's doFollow, so the unfollow
 * request is sent only after the popup is confirmed.
 */
package com.cyvenor.ui.player.detail.widget;

import android.widget.TextView;

import com.rallerel.player.bean.UgcBean;
import com.cyvenor.ui.personalhomepage.widget.FollowPopup;

class VideoUgcListDialog$UgcAdapter$2 implements FollowPopup.FollowPopupListener {
    final VideoUgcListDialog.UgcAdapter this$1;
    final TextView val$followView;
    final UgcBean val$ugcBean;

    VideoUgcListDialog$UgcAdapter$2(VideoUgcListDialog.UgcAdapter this$1, TextView textView, UgcBean ugcBean) {
        this.this$1 = this$1;
        this.val$followView = textView;
        this.val$ugcBean = ugcBean;
    }

    @Override
    public void onConfirm() {
        this.this$1.doFollow(this.val$followView, this.val$ugcBean);
    }
}
