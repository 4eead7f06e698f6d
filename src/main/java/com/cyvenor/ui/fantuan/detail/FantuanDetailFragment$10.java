/*
 * Handles the response to a request for more replies under one comment. On success, each returned
 * comment is copied into a Reply and appended to that comment's reply list, the next cursor is
 * stored, and the one feed row at the given position is refreshed. On failure, it runs base
 * handling, shows the server message if there is one, and reports the URL and codes. onPostExecute
 * clears the fragment's replyLoading flag.
 */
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

class FantuanDetailFragment$10 extends ImgoHttpCallBack<CommentEntity.Data> {
  final FantuanDetailFragment this$0;
  
  final CommentEntity.Data.Comment val$comment;
  
  final int val$itemPosition;
  
  FantuanDetailFragment$10(FantuanDetailFragment this$0, CommentEntity.Data.Comment comment, int itemPosition) {
    this.this$0 = this$0;
    this.val$comment = comment;
    this.val$itemPosition = itemPosition;
  }
  
  @Override
  public void failed(@Nullable CommentEntity.Data data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
    // Base failure handling runs first, and then the server's message is shown only when it is
    // non-empty.
    super.failed(data, httpStatus, errorCode, errorMsg, throwable);
    if (!TextUtils.isEmpty(errorMsg))
      FantuanToast.showToastShort(errorMsg); 
    String url;
    if (getTraceObject() != null) {
      url = getTraceObject().getUrl();
    } else {
      url = null;
    } 
    UEECReportEvent.createEvent().reportRequestURlError(errorMsg, url, String.valueOf(errorCode), String.valueOf(httpStatus));
  }
  
  @Override
  public void onPostExecute(HttpResponseObject result, Object extra, Throwable throwable) {
    super.onPostExecute(result, extra, throwable);
    // replyLoading is reset here, after the base onPostExecute, rather than in success or failed.
    this.this$0.replyLoading = false;
  }
  
  @Override
  public void previewCache(CommentEntity.Data data) {}
  
  @Override
  public void success(CommentEntity.Data data) {
    // A null or empty list changes nothing: the replies, the cursor and the row all stay as they
    // were.
    if (data != null && data.list != null && data.list.size() > 0) {
      CommentCacheUtil.prepareComments(ImgoApplication.getContext(), data.list);
      // Both calls run before the copy loop, so whatever they do to each comment is already in
      // place when its content is copied into a Reply.
      this.this$0.formatCommentContent(data.list);
      // Replies are added after the existing ones, so a second page extends the list instead of
      // replacing it.
      for (CommentEntity.Data.Comment comment : data.list) {
        CommentEntity.Data.Comment.Reply reply = new CommentEntity.Data.Comment.Reply();
        reply.content = comment.content;
        reply.commentId = comment.commentId;
        reply.praiseNum = comment.praiseNum;
        reply.toUser = comment.toUser;
        reply.user = comment.user;
        this.val$comment.replyList.add(reply);
      } 
      // The cursor is stored as text, so a cursor of 20 becomes "20".
      this.val$comment.replyCursor = String.valueOf(data.cursor);
      this.this$0.feedAdapter.notifyItemChanged(this.val$itemPosition);
    } 
  }
}
