/*
 * Click handler that calls resumeEditStatus(true), whereas the soft-input watcher calls it with
 * false when the keyboard hides.
 */
package com.cyvenor.ui.me.newmessage;

import android.view.View;

class MessageCenterNewFragment$4 implements android.view.View.OnClickListener
{
    final MessageCenterNewFragment this$0;

    MessageCenterNewFragment$4(MessageCenterNewFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View view) {
        this.this$0.resumeEditStatus(true);
    }
}
