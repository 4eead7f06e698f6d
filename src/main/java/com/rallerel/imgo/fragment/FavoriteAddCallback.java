/*
 * Completes an add-to-favorites request for VideoDetailFragment. On err_code 200 it shows a toast,
 * sets the video's favorite field to 1 and updates the fragment's favorite display. When the
 * request finishes, it makes the triggering button clickable again.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.util.ToastUtils;

class FavoriteAddCallback extends ResponseCallback {
   final View button;
   final VideoDetailFragment videoFragment;

   FavoriteAddCallback(VideoDetailFragment fragment, View view) {
      this.videoFragment = fragment;
      this.button = view;
   }

   public void onFavoriteAdded(EmptyEntity entity) {
      // Any other err_code leaves the favorite state unchanged and shows no toast here.
      if(entity.err_code == 200) {
         ToastUtils.showToast(2131034365);
         this.videoFragment.videoDetail.data.favorite = 1;
         this.videoFragment.setFavoriteState(1, true);
      }

   }

   @Override
   public boolean isValid() {
      return !this.videoFragment.isDetached();
   }

   @Override
   public void onFinish() {
      super.onFinish();
      // The button is re-enabled here rather than in onFavoriteAdded, so a non-200 result also
      // frees it.
      this.button.setClickable(true);
   }

   @Override
   public void onSuccess(JsonEntity entity) {
      this.onFavoriteAdded((EmptyEntity)entity);
   }
}
