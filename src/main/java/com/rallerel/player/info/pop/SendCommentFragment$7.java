/*
 * Handles choosing video from the media dialog. It dismisses the dialog and sets mMediaType to 2.
 * While key_first_add_video is unset or true, a notice is shown first and SendCommentFragment$7$1
 * carries on after it. Otherwise the album opens in video mode at once, or mPermissions[1] is
 * requested with code 81.
 */
package com.rallerel.player.info.pop;

import android.app.Dialog;
import android.view.View;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.player.R;

class SendCommentFragment$7 implements View.OnClickListener {
    final /* synthetic */ SendCommentFragment this$0;
    final /* synthetic */ Dialog val$dialog;

    SendCommentFragment$7(SendCommentFragment this$0, Dialog dialog) {
        this.this$0 = this$0;
        this.val$dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        val$dialog.dismiss();
        this$0.mMediaType = 2;
        if (PreferencesUtil.getBoolean("key_first_add_video", true)) {
            this$0.showAlertDialog(R.string.send_video_limit, new SendCommentFragment$7$1(this));
        } else {
            if (this$0.mPermissionSupport.hasPermission(this$0.mActivity, this$0.mPermissions[1])) {
                this$0.openAlbum(BoxingConfig.Mode.VIDEO);
            } else {
                this$0.requestPermissions(new String[]{this$0.mPermissions[1]}, 81);
            }
        }
    }
}
