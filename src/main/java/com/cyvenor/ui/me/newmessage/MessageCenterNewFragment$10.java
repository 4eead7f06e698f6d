/*
 * Click handler for the top setting. It hides settingLayout if shown, then, when presenter and
 * currentMessage are both set, sends setting kind 1 for the current message's parentType and
 * messageType.
 */
package com.cyvenor.ui.me.newmessage;

import android.view.View;

import com.rallerel.imgo.activity.R;

class MessageCenterNewFragment$10 implements android.view.View.OnClickListener
{
    final MessageCenterNewFragment this$0;

    MessageCenterNewFragment$10(MessageCenterNewFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View view) {
        if(this.this$0.settingLayout.getVisibility() == View.VISIBLE) {
            this.this$0.settingLayout.setVisibility(View.GONE);
        }
        if(this.this$0.presenter != null && this.this$0.currentMessage != null) {
            // The value is 1 while topText reads new_messagecneter_top and 0 for any other label,
            // so the label now shown picks what is sent.
            this.this$0.presenter.requestSetNotifyType(this.this$0.currentMessage.parentType, this.this$0.currentMessage.messageType, 1, ((this.this$0.topText.getText().equals(this.this$0.getResources().getString(R.string.new_messagecneter_top))) ? 1 : 0), true);
        }
    }
}
