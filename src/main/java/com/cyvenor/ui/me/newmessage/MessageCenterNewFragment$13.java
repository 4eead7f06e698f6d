/*
 * Click handler that hides settingLayout if shown, then calls requestClearMessage for the current
 * message when presenter and currentMessage both exist.
 */
package com.cyvenor.ui.me.newmessage;

import android.view.View;

class MessageCenterNewFragment$13 implements android.view.View.OnClickListener
{
    final MessageCenterNewFragment this$0;

    MessageCenterNewFragment$13(MessageCenterNewFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View view) {
        if(this.this$0.settingLayout.getVisibility() == View.VISIBLE) {
            this.this$0.settingLayout.setVisibility(View.GONE);
        }
        if(this.this$0.presenter != null && this.this$0.currentMessage != null) {
            // requestClearMessage takes messageType before parentType, which is the reverse of
            // requestSetNotifyType's order.
            this.this$0.presenter.requestClearMessage(this.this$0.currentMessage.messageType, this.this$0.currentMessage.parentType);
        }
    }
}
