/*
 * Click handler that hides settingLayout if shown and, when both a child fragment and a message
 * are current, tells that fragment to hide its setting for the message's type.
 */
package com.cyvenor.ui.me.newmessage;

import android.view.View;

class MessageCenterNewFragment$9 implements android.view.View.OnClickListener
{
    final MessageCenterNewFragment this$0;

    MessageCenterNewFragment$9(MessageCenterNewFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View view) {
        if(this.this$0.settingLayout.getVisibility() == View.VISIBLE) {
            this.this$0.settingLayout.setVisibility(View.GONE);
        }
        if(this.this$0.currentFragment != null && this.this$0.currentMessage != null) {
            this.this$0.currentFragment.hideSetting(this.this$0.currentMessage.messageType);
        }
    }
}
