/*
 * Broadcast receiver tied to a manager that finishes a claim which was put off until login. When a
 * broadcast arrives it logs the login state and the pending flag. If the user is logged in and the
 * flag is set, it clears the flag and schedules a new result request on the result view after 300
 * ms. onReceive does not run this directly: it builds a join point and passes a closure to the
 * crash-handler aspect's excuteWithTryCatch, and that closure calls onReceive_aroundBody0.
 */
package com.rallerel.imgo.redpacket.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RedPacketManager$1 extends BroadcastReceiver {
   private static JoinPoint.StaticPart ajc$tjp_0;
   final RedPacketManager this$0;

   static {
      // Sets up the static join point part when the class loads, so it exists before the first
      // onReceive call.
      ajc$preClinit();
   }

   RedPacketManager$1(RedPacketManager manager) {
      this.this$0 = manager;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("RedPacketManager.java", RedPacketManager$1.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceive", "com.rallerel.imgo.redpacket.manager.RedPacketManager$1", "android.content.Context:android.content.Intent", "context:intent", "", "void"), 344);
   }

   static final void onReceive_aroundBody0(RedPacketManager$1 target, Context context, Intent intent, JoinPoint joinPoint) {
      boolean userLogined = SessionManager.isUserLogined();
      StringBuilder message = new StringBuilder();
      message.append("onUserInfoChanged red isLogined:");
      message.append(userLogined);
      message.append(" isNeedUpdateRedPacketResultView:");
      message.append(target.this$0.isNeedUpdateRedPacketResultView);
      MLog.d("260", RedPacketManager.TAG, message.toString());
      // The flag is set by the claim click when a logged-out user had a positive count. Any
      // broadcast that comes before login does nothing but log.
      if (userLogined && target.this$0.isNeedUpdateRedPacketResultView) {
         // The flag is cleared before the request is posted, so a second broadcast before the
         // delayed run cannot schedule a second request.
         target.this$0.isNeedUpdateRedPacketResultView = false;
         // View.postDelayed runs the runnable on the UI thread about 300 ms later.
         target.this$0.mMgtvRedPacketResultView.postDelayed(new RedPacketManager$1$1(target), 300L);
      }

   }

   @Override
   @WithTryCatchRuntime
   public void onReceive(Context context, Intent intent) {
      try {
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, context, intent);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] state = new Object[]{this, context, intent, joinPoint};
         aspect.excuteWithTryCatch((new RedPacketManager$1$AjcClosure1(state)).linkClosureAndJoinPoint(69648));
      } catch (Throwable undeclared$) {
         // rethrow$ passes checked throwables from the aspect call on unchanged, although
         // onReceive cannot declare them.
         throw rethrow$(undeclared$);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
