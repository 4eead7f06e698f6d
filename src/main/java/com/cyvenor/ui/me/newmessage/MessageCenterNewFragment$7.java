/*
 * Listener for the comment list child fragment. Paging and the first settings load go to the
 * presenter for currentMessage, and item actions are routed to fragment methods.
 */
package com.cyvenor.ui.me.newmessage;

import com.cyvenor.ui.me.newmessage.entity.MessageCenterCommentListEntity;
import com.cyvenor.ui.me.newmessage.fragment.MessageCenterCommentFragment;

class MessageCenterNewFragment$7 implements MessageCenterCommentFragment.CommentActionListener {
    final MessageCenterNewFragment this$0;

    MessageCenterNewFragment$7(MessageCenterNewFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void requestData(boolean isLoadMore) {
        // The request is skipped while presenter or currentMessage is null, so an early call
        // fetches nothing.
        if(this.this$0.presenter != null && this.this$0.currentMessage != null) {
            this.this$0.presenter.requestMessageCommentOrPraiseList(this.this$0.currentMessage, isLoadMore);
        }
    }

    @Override
    public void loadData() {
        if(this.this$0.presenter != null && this.this$0.currentMessage != null) {
            // loadData asks for the notify settings of parentType and messageType, not for the
            // list itself.
            this.this$0.presenter.requestGetNotifyType(this.this$0.currentMessage.parentType, this.this$0.currentMessage.messageType);
        }
    }

    @Override
    public void onItemAction(int position, int action, MessageCenterCommentListEntity.DataBean.MessageListBean message) {
        // currentComment is updated for every action, even one outside 0 to 3 that calls nothing.
        this.this$0.currentComment = message;
        switch(action) {
            case 0: {
                this.this$0.onCommentPraise();
                break;
            }
            case 1: {
                this.this$0.showEditInput();
                break;
            }
            case 2: {
                this.this$0.goToUserInfo();
                break;
            }
            case 3: {
                this.this$0.goToVodOrFantuanDetail();
                break;
            }
        }
    }
}
