package com.cyvenor.ui.me.newmessage;

import android.view.View;

class MessageCenterNewFragment$15 implements android.view.View.OnClickListener
{
    final MessageCenterNewFragment this$0;

    MessageCenterNewFragment$15(MessageCenterNewFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View view) {
        // 0 is View.VISIBLE and 8 is View.GONE; this listener only closes an open settings panel.
        if(this.this$0.settingLayout.getVisibility() == 0) {
            this.this$0.settingLayout.setVisibility(8);
        }
    }
}
