/*
 * Back handler that picks its step from the child fragment shown. From the main list it finishes
 * the host activity, and from the delete screen it returns to the detail view. Elsewhere it goes
 * back to the main list for a logged-in user and otherwise finishes the activity.
 */
package com.cyvenor.ui.me.newmessage;

import android.view.View;

import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.global.SessionManager;
import com.cyvenor.ui.me.newmessage.fragment.CommentDeleteFragment;
import com.cyvenor.ui.me.newmessage.fragment.MessageCenterMainFragment;

class MessageCenterNewFragment$17 implements android.view.View.OnClickListener
{
    final MessageCenterNewFragment this$0;

    MessageCenterNewFragment$17(MessageCenterNewFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View view) {
        if((this.this$0.currentFragment instanceof MessageCenterMainFragment)) {
            // The activity is never finished when it is a MainActivity or absent, so in that case
            // the click does nothing.
            if(this.this$0.getActivity() != null && !(this.this$0.getActivity() instanceof MainActivity)) {
                this.this$0.getActivity().finish();
            }
        }
        else if((this.this$0.currentFragment instanceof CommentDeleteFragment)) {
            this.this$0.goToDetailFragment(null);
        }
        else if(SessionManager.isUserLogined()) {
            this.this$0.goToMainFragment();
        }
        else if(this.this$0.getActivity() != null && !(this.this$0.getActivity() instanceof MainActivity)) {
            this.this$0.getActivity().finish();
        }
    }
}
