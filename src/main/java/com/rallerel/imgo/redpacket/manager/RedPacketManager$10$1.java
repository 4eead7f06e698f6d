/*
 * Runnable posted after a successful result request that switches the red packet UI to the result
 * screen. It hides the jumper, its close button and the begin and guide views, and shows the
 * packet container, the float background and the result view. It then fills the result view from
 * the reward list. If any level of the response is null it falls back to the manager's
 * failResultView. run sends the body through the crash-handler aspect in the same way as the other
 * listeners in this package.
 */
package com.rallerel.imgo.redpacket.manager;

import android.view.View;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.redpacket.entity.RedPacketResultEntity;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RedPacketManager$10$1 implements Runnable {
   private static JoinPoint.StaticPart ajc$tjp_0;
   final RedPacketManager$10 this$1;
   final RedPacketResultEntity val$resultData;

   static {
      ajc$preClinit();
   }

   RedPacketManager$10$1(RedPacketManager$10 callback, RedPacketResultEntity resultData) {
      this.this$1 = callback;
      this.val$resultData = resultData;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("RedPacketManager.java", RedPacketManager$10$1.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.rallerel.imgo.redpacket.manager.RedPacketManager$10$1", "", "", "", "void"), 1436);
   }

   static final void run_aroundBody0(RedPacketManager$10$1 target, JoinPoint joinPoint) throws Throwable {
      target.this$1.this$0.mRedPacketJumper.setVisibility(View.GONE);
      target.this$1.this$0.mRedPacketJumperClose.setVisibility(View.GONE);
      target.this$1.this$0.mMgtvRedPacketBeginId.setVisibility(View.GONE);
      target.this$1.this$0.mMgtvRedPacketGuidId.setVisibility(View.GONE);
      target.this$1.this$0.mMgtvRedPacketViewId.setVisibility(View.VISIBLE);
      target.this$1.this$0.mRedPacketTransparentFloatBg.setVisibility(View.VISIBLE);
      target.this$1.this$0.mMgtvRedPacketResultView.setVisibility(View.VISIBLE);
      // The null checks go from outer to inner, so a null entity, null data or null reward_list
      // all take the failure path. An empty list that is present still shows the result, with a
      // total of 0.
      if (target.val$resultData != null && target.val$resultData.data != null && target.val$resultData.data.reward_list != null) {
         // The claim click later opens this URL, but only when its count is positive and the URL
         // is not empty.
         target.this$1.this$0.mRedPacketRewardUrl = target.val$resultData.data.reward_url;
         target.this$1.this$0.mMgtvRedPacketResultView.setData(target.val$resultData.data.reward_list);
         int count = 0;

         int i;
         // Adds up count over all rewards. For example, counts 2 and 3 give a total of 5.
         for(i = 0; i < target.val$resultData.data.reward_list.size(); ++i) {
            count += target.val$resultData.data.reward_list.get(i).count;
         }

         // Passes the total together with the login state at this moment.
         target.this$1.this$0.mMgtvRedPacketResultView.showRedPacketView(count, SessionManager.isUserLogined());
         target.this$1.this$0.mMgtvRedPacketResultView.setVisibility(View.VISIBLE);
      } else {
         target.this$1.this$0.failResultView();
      }

   }

   @Override
   @WithTryCatchRuntime
   public void run() {
      try {
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] state = new Object[]{this, joinPoint};
         aspect.excuteWithTryCatch((new RedPacketManager$10$1$AjcClosure1(state)).linkClosureAndJoinPoint(69648));
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
