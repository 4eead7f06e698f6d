/*
 * Gives message-centre fragments a common base whose hooks do nothing by default. The one
 * exception is setNotifySuccess, which refreshes MessageCenterManager.
 */
package com.cyvenor.ui.me.newmessage.fragment;

import com.rallerel.imgo.base.RootFragment;
import com.cyvenor.personalcenter.main.MessageCenterManager;

public class MessageCenterBaseFragment extends RootFragment {

    /**
     * Returns 0 here; CommentDeleteFragment overrides it with its own layout id.
     */
    @Override
    protected int obtainLayoutResourceId() {
        return 0;
    }

    public void clearMessage() {
    }

    public void clearMessageFailed() {
    }

    public void showSetting(String string) {
    }


    /**
     * A subclass override that does not call super skips this refresh.
     */
    public void setNotifySuccess(String messageType,int reject, int topSignal) {
        MessageCenterManager.getInstance().refresh();
    }

    public void setNotifyFailed(String tag,int reject, int topSignal) {

    }

    public void hideSetting(String string) {
    }
}
