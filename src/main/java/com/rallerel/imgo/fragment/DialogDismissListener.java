/*
 * Click handler for the comment dialog's button; it logs the tap and dismisses the dialog it was
 * created with.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.view.CommonBottomDialog;

class DialogDismissListener implements View.OnClickListener {
    /**
     * This is the item listener that built the dialog.
     */
    final CommentItemClickListener owner;
    final CommonBottomDialog dialog;

    DialogDismissListener(CommentItemClickListener owner, CommonBottomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Logger.logDebug(CommentsFragment.class, "评论------------");
        dialog.dismiss();
    }
}
