/*
 * Confirms the first-time video notice. It dismisses the dialog and stores false under
 * key_first_add_video, so SendCommentFragment$7 skips the notice next time. It then opens the
 * video album if mPermissions[1] is granted, or requests that permission with code 81.
 */
package com.rallerel.player.info.pop;

import android.content.DialogInterface;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.rallerel.imgo.util.PreferencesUtil;

class SendCommentFragment$7$1 implements DialogInterface.OnClickListener {
    final /* synthetic */ SendCommentFragment$7 outer;

    SendCommentFragment$7$1(SendCommentFragment$7 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PreferencesUtil.putBooleanAsync("key_first_add_video", false);
        if (outer.this$0.mPermissionSupport.hasPermission(outer.this$0.mActivity, outer.this$0.mPermissions[1])) {
            outer.this$0.openAlbum(BoxingConfig.Mode.VIDEO);
        } else {
            outer.this$0.requestPermissions(new String[]{outer.this$0.mPermissions[1]}, 81);
        }
    }
}
