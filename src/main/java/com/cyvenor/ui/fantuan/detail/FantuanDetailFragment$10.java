package com.cyvenor.ui.fantuan.detail;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.CommentCacheUtil;
import com.cyvenor.ui.fantuan.FantuanToast;

/**
 * Appends a page of replies to one comment, copying each returned comment into a Reply on
 * val$comment.
 */
class FantuanDetailFragment$10 extends ImgoHttpCallBack<CommentEntity.Data> {
  final FantuanDetailFragment this$0;
  
  final CommentEntity.Data.Comment val$comment;
  
  final int val$itemPosition;
  
  FantuanDetailFragment$10(FantuanDetailFragment this$0, CommentEntity.Data.Comment param1Comment, int param1Int) {
    this.this$0 = this$0;
    this.val$comment = param1Comment;
    this.val$itemPosition = param1Int;
  }
  
  /**
   * Toasts the server message only when it is non-empty. The report passes the second int before
   * the first, with a null URL when there is no trace object.
   */
  @Override
  public void failed(@Nullable CommentEntity.Data param1Data, int param1Int1, int param1Int2, @Nullable String param1String, @Nullable Throwable param1Throwable) {
    super.failed(param1Data, param1Int1, param1Int2, param1String, param1Throwable);
    if (!TextUtils.isEmpty(param1String))
      FantuanToast.showToastShort(param1String); 
    String url;
    if (getTraceObject() != null) {
      url = getTraceObject().getUrl();
    } else {
      url = null;
    } 
    UEECReportEvent.createEvent().reportRequestURlError(param1String, url, String.valueOf(param1Int2), String.valueOf(param1Int1));
  }
  
  /**
   * replyLoading is cleared only here, not in success or failed.
   */
  @Override
  public void onPostExecute(HttpResponseObject param1HttpResponseObject, Object param1Object, Throwable param1Throwable) {
    super.onPostExecute(param1HttpResponseObject, param1Object, param1Throwable);
    this.this$0.replyLoading = false;
  }
  
  @Override
  public void previewCache(CommentEntity.Data param1Data) {}
  
  @Override
  public void success(CommentEntity.Data param1Data) {
    // A null or empty list changes nothing: no replies are appended, the cursor is kept and the
    // item is not redrawn.
    if (param1Data != null && param1Data.list != null && param1Data.list.size() > 0) {
      // Both calls run before the copy loop, so the copied Reply fields reflect whatever these
      // calls change in each comment.
      CommentCacheUtil.prepareComments(ImgoApplication.getContext(), param1Data.list);
      this.this$0.formatCommentContent(param1Data.list);
      for (CommentEntity.Data.Comment comment : param1Data.list) {
        CommentEntity.Data.Comment.Reply reply = new CommentEntity.Data.Comment.Reply();
        reply.content = comment.content;
        reply.commentId = comment.commentId;
        reply.praiseNum = comment.praiseNum;
        reply.toUser = comment.toUser;
        reply.user = comment.user;
        this.val$comment.replyList.add(reply);
      } 
      // A cursor of 120 is stored as "120". Only the item at val$itemPosition is redrawn.
      this.val$comment.replyCursor = String.valueOf(param1Data.cursor);
      this.this$0.feedAdapter.notifyItemChanged(this.val$itemPosition);
    } 
  }
}
