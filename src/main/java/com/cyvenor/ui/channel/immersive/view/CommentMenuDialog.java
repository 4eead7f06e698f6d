package com.cyvenor.ui.channel.immersive.view;

import android.content.Context;
import android.view.View;

import com.cyvenor.ui.fantuan.MoreActionDialog;

/**
 * The immersive comment list's menu for one comment: report and "not interested" for others'
 * comments, delete for one's own, and cancel. It is the app's comment menu (MoreActionDialog)
 * without the pinning row, under the names the comment list uses.
 */
public class CommentMenuDialog extends MoreActionDialog {

    public interface CommentMenuListener extends MoreActionDialog.MoreActionListener {
    }

    public CommentMenuDialog(Context context) {
        super(context);
        setMenuVisibility(View.GONE);
    }

    public void setOwnComment(boolean own) {
        setSelfComment(own);
    }

    public void setDisinclineVisibility(int visibility) {
        setOptionVisibility(visibility);
    }

    public void setMenuListener(CommentMenuListener listener) {
        setActionListener(listener);
    }
}
