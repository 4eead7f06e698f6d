/*
 * Loads the comment count for the player detail page. On success the count is stored in
 * infoData.infoLayer.commentCount and passed to the host activity. On failure the host is only
 * told to show zero. Each callback casts the raw result to PlayerCommentCountEntity.Data, the type
 * getResultType reports.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.bean.PlayerCommentCountEntity;
import com.cyvenor.ui.player.PlayerDetailHost;

  class PlayerInfoData$23 extends ImgoHttpCallBack {
     final PlayerInfoData infoData;
     @Override
     public void failed(  @Nullable  Object result,   int what,   int arg1,   @Nullable  String message,   @Nullable  Throwable e) {
      handleFailedCommentCount(((com.rallerel.player.bean.PlayerCommentCountEntity.Data) (result)), what, arg1, message, e);
    }
     @Override
     public void previewCache(  Object result) {
      handlePreviewCommentCount(((com.rallerel.player.bean.PlayerCommentCountEntity.Data) (result)));
    }
     @Override
     public void success(  Object result) {
      applyCommentCount(((com.rallerel.player.bean.PlayerCommentCountEntity.Data) (result)));
    }
     @Override
     public java.lang.reflect.Type getResultType() {
      return PlayerCommentCountEntity.Data.class;
    }
     /**
      * Cached previews are ignored, so the count appears only after success or failed.
      */
     public void handlePreviewCommentCount(  PlayerCommentCountEntity.Data data) {
    }
     public void applyCommentCount(  PlayerCommentCountEntity.Data data) {
      // Negative or missing counts are stored as 0; for example -1 gives 0 and 12 stays 12.
      infoData.infoLayer.commentCount = data != null && data.commentCount > 0 ? data.commentCount : 0;
      // The host gets data.commentCount as received, not the clamped value. The call is skipped
      // when the activity reference is gone or is not a PlayerDetailHost.
      if (data != null && infoData.mActivity != null && infoData.mActivity.get() instanceof PlayerDetailHost) {
        ((PlayerDetailHost) (infoData.mActivity.get())).setCommentCount(data.commentCount);
      }
    }
     public void handleFailedCommentCount(  @Nullable  PlayerCommentCountEntity.Data data,   int what,   int arg1,   @Nullable  String message,   @Nullable  Throwable e) {
      // infoLayer.commentCount keeps its previous value on this path.
      super.failed(data, what, arg1, message, e);
      if (infoData.mActivity != null && infoData.mActivity.get() instanceof PlayerDetailHost) {
        ((PlayerDetailHost) (infoData.mActivity.get())).setCommentCount(0);
      }
    }
     PlayerInfoData$23(  PlayerInfoData infoData) {
      super();
      this.infoData = infoData;
    }
}
