/*
 * Click listener for the red packet result view that keeps the activity used to open the reward
 * page. A close click hides the result view and the packet view. A claim click from a logged-out
 * user with a positive count does not close anything: it sets isNeedUpdateRedPacketResultView and
 * notifies the report callback, and the login broadcast receiver later uses that flag to request
 * the result again. Any other claim click hides the packet view and, if the count is positive and
 * the success runnable stored a reward URL, opens the reward page through the router.
 */
package com.rallerel.imgo.redpacket.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.redpacket.listener.RedPacketListener;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class RedPacketManager$2 implements RedPacketListener.OnRedPacketClick {
   private static JoinPoint.StaticPart ajc$tjp_0;
   final Activity val$activity;
   final RedPacketManager this$0;

   static {
      ajc$preClinit();
   }

   RedPacketManager$2(RedPacketManager manager, Activity activity) {
      this.this$0 = manager;
      this.val$activity = activity;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("RedPacketManager.java", RedPacketManager$2.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "click", "com.rallerel.imgo.redpacket.manager.RedPacketManager$2", "int:int:int", "themeID:type:redPacketCount", "", "void"), 389);
   }

   static final void click_aroundBody0(RedPacketManager$2 target, int themeId, int type, int redPacketCount, JoinPoint joinPoint) {
      // CLICK_RESULT_CLOSE closes everything and CLICK_KOWN_OR_LOGIN is the claim action. Any
      // other type does nothing.
      if (type == RedPacketListener.CLICK_RESULT_CLOSE) {
         target.this$0.hideResultView();
         target.this$0.hideRedPacketView(false);
      } else if (type == RedPacketListener.CLICK_KOWN_OR_LOGIN) {
         // A logged-out claim with a count of 0 goes to the else branch and only closes the view.
         if (!SessionManager.isUserLogined() && redPacketCount > 0) {
            // The login broadcast receiver reads this flag, clears it, and requests the result
            // again 300 ms after login.
            target.this$0.isNeedUpdateRedPacketResultView = true;
            if (target.this$0.mOnRedPacketBigDataReportCallback != null) {
               target.this$0.mOnRedPacketBigDataReportCallback.login();
            }

            // Each call is checked for null on its own, and when the callback is set, login is
            // reported before clickReceive.
            if (target.this$0.mOnRedPacketBigDataReportCallback != null) {
               target.this$0.mOnRedPacketBigDataReportCallback.clickReceive();
            }
         } else {
            target.this$0.hideRedPacketView(false);
            // For example, a count of 3 with an empty URL closes the view but opens nothing.
            if (redPacketCount > 0 && !TextUtils.isEmpty(target.this$0.mRedPacketRewardUrl)) {
               try {
                  (new MGRouter.Builder()).create("/mgtv/ImgoOpenActivity").withString("schema_url", target.this$0.mRedPacketRewardUrl).build().open(target.val$activity);
               } catch (Exception e) {
                  // If opening the route fails, the error is printed and dropped; the packet view
                  // has already been hidden.
                  e.printStackTrace();
               }
            }
         }
      }

   }

   @Override
   @WithTryCatchRuntime
   public void click(int themeId, int type, int redPacketCount) {
      try {
         // Boxes the three ints for the join point. The state array repeats them in the slot order
         // that the closure unboxes.
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{Conversions.intObject(themeId), Conversions.intObject(type), Conversions.intObject(redPacketCount)});
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] state = new Object[]{this, Conversions.intObject(themeId), Conversions.intObject(type), Conversions.intObject(redPacketCount), joinPoint};
         aspect.excuteWithTryCatch((new RedPacketManager$2$AjcClosure1(state)).linkClosureAndJoinPoint(69648));
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
