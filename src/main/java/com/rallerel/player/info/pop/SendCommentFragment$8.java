/*
 * Handles the camera choice. It dismisses the dialog, sets mMediaType to 3 and opens the camera
 * only when both permissions are granted. Without mPermissions[0] it calls
 * requestCameraPermission. With only that one granted, it requests mPermissions[1] with code 81.
 */
package com.rallerel.player.info.pop;

import android.app.Dialog;
import android.view.View;

class SendCommentFragment$8 implements View.OnClickListener {
    final /* synthetic */ SendCommentFragment this$0;
    final /* synthetic */ Dialog val$dialog;

    SendCommentFragment$8(SendCommentFragment this$0, Dialog dialog) {
        this.this$0 = this$0;
        this.val$dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        val$dialog.dismiss();
        this$0.mMediaType = 3;
        if (this$0.mPermissionSupport.hasPermission(this$0.mActivity, this$0.mPermissions[0])) {
            if (this$0.mPermissionSupport.hasPermission(this$0.mActivity, this$0.mPermissions[1])) {
                this$0.openCamera();
            } else {
                this$0.requestPermissions(new String[]{this$0.mPermissions[1]}, 81);
            }
        } else {
            this$0.requestCameraPermission();
        }
    }
}
