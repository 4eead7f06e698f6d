/*
 * Click listener that only dismisses the activity's commonAlertDialog through UserInterfaceHelper;
 * it changes no other state.
 */
package com.cyvenor.ui.channel.immersive;

import android.view.View;

import com.rallerel.imgo.util.UserInterfaceHelper;

class ImmersivePlayActivity$16 implements View.OnClickListener {
    final ImmersivePlayActivity this$0;

    ImmersivePlayActivity$16(ImmersivePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        UserInterfaceHelper.dismiss(this.this$0.commonAlertDialog);
    }
}
