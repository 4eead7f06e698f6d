/*
 * Handles the choices of the more-actions dialog for one comment, and every choice first closes
 * the fragment's dialog. Report opens the report-option dialog for the captured comment; delete
 * asks the presenter to remove it and updates the adapter rows.
 */
package com.cyvenor.ui.fantuan.livehistory.host.conment;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.MoreActionDialog;

// 更多操作
class HostCommentMoreActionListener implements MoreActionDialog.MoreActionListener {
    final FantuanLiveHistoryHostCommentFragment fragment;
    final CommentEntity.Data.Comment comment;
    final int position;

    HostCommentMoreActionListener(FantuanLiveHistoryHostCommentFragment fragment, CommentEntity.Data.Comment comment, int position) {
        this.fragment = fragment;
        this.comment = comment;
        this.position = position;
    }

    @WithTryCatchRuntime
    @Override
    public void onReportClick() {
        UserInterfaceHelper.dismiss(fragment.moreDialog);
        fragment.showReportOptionDialog(comment);
    }

    @WithTryCatchRuntime
    @Override
    public void onDisinclineClick() {
        UserInterfaceHelper.dismiss(fragment.moreDialog);
    }

    /**
     * Rows are notified right after the request, with no result check here. With 10 items and
     * position 3, row 3 is removed and rows from 3 on get a change notice for 7 items; the guard
     * skips positions beyond the item count.
     */
    @WithTryCatchRuntime
    @Override
    public void onDeleteClick() {
        UserInterfaceHelper.dismiss(fragment.moreDialog);
        if (fragment.presenter != null) {
            fragment.presenter.requestCommentDelete(comment);
        }
        if (fragment.adapter != null && position <= fragment.adapter.getCount()) {
            fragment.adapter.notifyItemRemoved(position);
            fragment.adapter.notifyItemRangeChanged(position, fragment.adapter.getCount() - position);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onCancelClick() {
        UserInterfaceHelper.dismiss(fragment.moreDialog);
    }
}
