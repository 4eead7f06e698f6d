/*
 * Reacts to the delete-comment dialog for one comment. The left button keeps the base behaviour,
 * and the right button deletes the comment through the presenter, then empties the fragment's list
 * and shows its empty view.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * 删除评论弹框，点击按钮事件
 */
class ChatRoomCommentDetailFragment$5 extends CommonExceptionDialog.OnButtonClickedListener {

    final ChatRoomCommentDetailFragment fragment;
    final CommentEntity.Data.Comment comment;        //被删除对应那条评论

    ChatRoomCommentDetailFragment$5(ChatRoomCommentDetailFragment fragment, CommonExceptionDialog dialog, CommentEntity.Data.Comment comment) {
        super(dialog);
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void onLeftButtonClicked() {
        super.onLeftButtonClicked();
    }

    @Override
    @WithTryCatchRuntime
    public void onRightButtonClicked() {
        super.onRightButtonClicked();
        if (fragment.mPresenter != null) {
            fragment.mPresenter.requestCommentDelete(comment);
            fragment.mPresenter.mDataList.clear();
            if (fragment.mAdapter != null) {
                fragment.mAdapter.notifyDataSetChanged();
            }
            fragment.showEmptyView();
        }
    }
}
