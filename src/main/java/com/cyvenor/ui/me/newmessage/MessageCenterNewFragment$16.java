/*
 * Click handler that opens the login screen through LoginEntry and then reports a click event
 * carrying the fragment's from value; both steps run on every click.
 */
package com.cyvenor.ui.me.newmessage;

import android.view.View;

import com.cyvenor.ui.login.compat.LoginEntry;

class MessageCenterNewFragment$16 implements android.view.View.OnClickListener
{
    final MessageCenterNewFragment this$0;

    MessageCenterNewFragment$16(MessageCenterNewFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View view) {
        LoginEntry.showLogin();
        MessageCenterClickEvent.obtain(this.this$0.getActivity()).reportMain("2", "2", this.this$0.from, "");
    }
}
