/*
 * Runnable posted when the result request fails. It shows the failure state through the manager's
 * failResultView. run builds a join point and a closure over this runnable and hands it to the
 * crash-handler aspect's excuteWithTryCatch. The aspect then calls run_aroundBody0, so the view
 * update runs inside the aspect's call and not directly in run.
 */
package com.rallerel.imgo.redpacket.manager;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RedPacketManager$10$2 implements Runnable {
   private static JoinPoint.StaticPart ajc$tjp_0;
   final RedPacketManager$10 this$1;

   static {
      ajc$preClinit();
   }

   RedPacketManager$10$2(RedPacketManager$10 callback) {
      this.this$1 = callback;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("RedPacketManager.java", RedPacketManager$10$2.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.rallerel.imgo.redpacket.manager.RedPacketManager$10$2", "", "", "", "void"), 1468);
   }

   static final void run_aroundBody0(RedPacketManager$10$2 target, JoinPoint joinPoint) throws Throwable {
      target.this$1.this$0.failResultView();
   }

   @Override
   @WithTryCatchRuntime
   public void run() {
      try {
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] state = new Object[]{this, joinPoint};
         aspect.excuteWithTryCatch((new RedPacketManager$10$2$AjcClosure1(state)).linkClosureAndJoinPoint(69648));
      } catch (Throwable undeclared$) {
         // rethrow$ lets a checked throwable out of run, which cannot declare one.
         throw rethrow$(undeclared$);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
