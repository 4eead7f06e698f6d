/*
 * Forwards events from the sub-comment panel to the activity's presenter, keeping the feed item
 * the panel was opened for. Reply-page requests go to loadReplyList. Item clicks of view types 19
 * and 24 close the panel, 20 and 23 go to the presenter, and other types are ignored. Every
 * presenter call is skipped while presenter is null.
 */
package com.cyvenor.ui.fantuan.detailplay;

import com.rallerel.imgo.util.LogUtil;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.ui.fantuan.detailplay.fragment.FantuanSubCommentFragment;
import com.cyvenor.ui.fantuan.entity.FeedListBean;

class FantuanDetailPlayActivity$2
  implements FantuanSubCommentFragment.OnCommentActionListener
{
  final FantuanDetailPlayActivity this$0;
  /**
   * Captured feed item, passed unchanged with every forwarded item click.
   */
  final FeedListBean val$feedListBean;

  FantuanDetailPlayActivity$2(FantuanDetailPlayActivity activity, FeedListBean feedListBean)
  {
    this.this$0 = activity;
    this.val$feedListBean = feedListBean;
  }
  
  /**
   * The sub-comment list asks for a page of the comment's replies (the first page when
   * isPullDown); nothing happens once presenter is null.
   */
  @Override
  public void onCommentAdded(boolean isPullDown, String feedId, CommentEntity.Data.Comment comment)
  {
    if (this.this$0.presenter != null) {
      this.this$0.presenter.loadReplyList(feedId, comment, isPullDown);
    }
  }
  
  @Override
  public void onItemClick(int viewType, Object data, int position)
  {
    LogUtil.d(FantuanDetailPlayActivity.TAG, " onItemClick position:" + position + " viewType:" + viewType);
    switch (viewType)
    {
    case 19: 
    case 24: 
      this.this$0.closeSubCommentPanel();
      break;
    case 20: 
    case 23: 
      if (this.this$0.presenter != null) {
        this.this$0.presenter.onItemClick(this.this$0, viewType, this.val$feedListBean, data, position);
      }
      break;
    default: 
      break;
    }
  }
}
