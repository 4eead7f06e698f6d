package com.rallerel.player.control;

import android.view.View;

import com.rallerel.player.control.view.ChatRoomGuideView;
import com.rallerel.player.utils.ViewUtils;

class ControlLayer$60 implements ChatRoomGuideView.OnChatRoomGuideListener {
    final ControlLayer this$0;

    ControlLayer$60(ControlLayer controlLayer) {
        this.this$0 = controlLayer;
    }

    @Override
    public void onDismiss(View parent) {
        ViewUtils.removeView(this.this$0.mControlView, parent);
    }
}
