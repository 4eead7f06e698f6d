/*
 * Supplies the delete-comment layout to the shared message-centre base fragment, while its clear
 * and notify hooks keep the base behaviour.
 */
package com.cyvenor.ui.me.newmessage.fragment;

import com.rallerel.player.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class CommentDeleteFragment extends MessageCenterBaseFragment {

    @Override
    @WithTryCatchRuntime
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_delete_comment;
    }
}
