/*
 * HTTP callback for a red packet open request. Success only acts when the callback was created
 * with isSynRedpacket true: it then stores entity.create() on the manager, and if data is present
 * with a nonzero rp_type it increments the view manager's count with that value. Failures and
 * post-execute only reach the base class, and cached previews are ignored.
 */
package com.rallerel.imgo.redpacket.manager;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.redpacket.entity.RedPacketOpenEntity;
import com.cyvenor.task.http.HttpResponseObject;

class RedPacketManager$11 extends ImgoHttpCallBack<RedPacketOpenEntity> {
   final boolean val$isSynRedpacket;
   final RedPacketManager this$0;

   RedPacketManager$11(RedPacketManager manager, boolean isSynRedpacket) {
      this.this$0 = manager;
      this.val$isSynRedpacket = isSynRedpacket;
   }

   @Override
   public void failed(@Nullable RedPacketOpenEntity entity, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
      super.failed(entity, httpStatus, code, message, throwable);
   }

   @Override
   public void previewCache(RedPacketOpenEntity entity) {
   }

   @Override
   public void success(RedPacketOpenEntity entity) {
      if (this.val$isSynRedpacket) {
         // Stored even when data is null or rp_type is 0. Each sync response replaces the previous
         // value, and only some of them also increment the count.
         this.this$0.mSynRedward = entity.create();
         if (entity.data != null && entity.data.rp_type != 0) {
            this.this$0.mRedPacketViewManager.incrementCount(this.this$0.mSynRedward);
         }
      }

   }

   @Override
   public void onPostExecute(HttpResponseObject response, Object data, Throwable throwable) {
      super.onPostExecute(response, data, throwable);
   }
}
