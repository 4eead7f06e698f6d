/*
 * HTTP callback for the red packet result request that moves both outcomes onto the result view's
 * thread. On success it posts a runnable that renders the entity. On failure it calls the base
 * handler first and then posts one that shows the failure view. Cached previews are ignored.
 */
package com.rallerel.imgo.redpacket.manager;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.redpacket.entity.RedPacketResultEntity;

class RedPacketManager$10 extends ImgoHttpCallBack<RedPacketResultEntity> {
   final RedPacketManager this$0;

   RedPacketManager$10(RedPacketManager manager) {
      this.this$0 = manager;
   }

   @Override
   public void failed(@Nullable RedPacketResultEntity entity, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
      super.failed(entity, httpStatus, code, message, throwable);
      this.this$0.mMgtvRedPacketResultView.post(new RedPacketManager$10$2(this));
   }

   @Override
   public void previewCache(RedPacketResultEntity entity) {
   }

   @Override
   public void success(RedPacketResultEntity entity) {
      // The entity is passed on as received. The posted runnable checks it for null before reading
      // it.
      this.this$0.mMgtvRedPacketResultView.post(new RedPacketManager$10$1(this, entity));
   }
}
