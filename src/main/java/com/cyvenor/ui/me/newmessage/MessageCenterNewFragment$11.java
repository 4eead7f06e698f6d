/*
 * Click handler for the refused setting. It hides settingLayout if shown, then, when presenter and
 * currentMessage are both set, sends setting kind 3 for the current message's parentType and
 * messageType.
 */
package com.cyvenor.ui.me.newmessage;

import android.view.View;

import com.rallerel.imgo.activity.R;

class MessageCenterNewFragment$11 implements android.view.View.OnClickListener
{
    final MessageCenterNewFragment this$0;

    MessageCenterNewFragment$11(MessageCenterNewFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View view) {
        if(this.this$0.settingLayout.getVisibility() == View.VISIBLE) {
            this.this$0.settingLayout.setVisibility(View.GONE);
        }
        if(this.this$0.presenter != null && this.this$0.currentMessage != null) {
            // The value is 1 while refusedText reads new_messagecenter_refused and 0 for any other
            // label; the panel still closes when no request is sent.
            this.this$0.presenter.requestSetNotifyType(this.this$0.currentMessage.parentType, this.this$0.currentMessage.messageType, 3, ((this.this$0.refusedText.getText().equals(this.this$0.getResources().getString(R.string.new_messagecenter_refused))) ? 1 : 0), true);
        }
    }
}
