/*
 * Completes a like or dislike vote for VideoDetailFragment, where likeType "1" targets the like
 * controls and "0" the dislike controls. On success the matching count label is bumped locally. On
 * failure supportLocked is cleared and the matching icon is deselected.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.PlayerVideoSendLikeDislike;

class SendLikeDislikeCallback extends ResponseCallback {
   final String likeType;
   final VideoDetailFragment videoFragment;

   SendLikeDislikeCallback(VideoDetailFragment fragment, String type) {
      this.videoFragment = fragment;
      this.likeType = type;
   }

   public void updateLikeState(PlayerVideoSendLikeDislike result) {
      // The response body is not read; the label is updated through incrementCount rather than
      // from server numbers.
      if("1".equals(this.likeType)) {
         this.videoFragment.incrementCount(this.videoFragment.likeLabel);
      } else if("0".equals(this.likeType)) {
         this.videoFragment.incrementCount(this.videoFragment.dislikeLabel);
      }

   }

   @Override
   public boolean isValid() {
      return !this.videoFragment.isDetached();
   }

   @Override
   public void onFailure(int code, String message, Throwable error) {
      super.onFailure(code, message, error);
      this.videoFragment.supportLocked = false;
      // Any likeType other than "1" or "0" is unlocked without changing either icon.
      if("1".equals(this.likeType)) {
         this.videoFragment.likeIcon.setSelected(false);
      } else if("0".equals(this.likeType)) {
         this.videoFragment.dislikeIcon.setSelected(false);
      }

   }

   @Override
   public void onSuccess(JsonEntity entity) {
      this.updateLikeState((PlayerVideoSendLikeDislike)entity);
   }
}
