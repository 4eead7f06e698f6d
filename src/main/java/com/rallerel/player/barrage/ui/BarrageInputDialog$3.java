/*
 * Pads the dialog's container horizontally so its content clears a display notch and a side
 * navigation bar, taking the wider of the two on the bar's side, minus a fixed correction given at
 * construction. The notch size is the larger of MgtvNotchHelper.Notch.sTop and sBottom, and each
 * event is logged before padding is applied. onNavigationState runs the body through
 * LibTryCatchRuntimeAspect.excuteWithTryCatch, like the other listeners.
 */
package com.rallerel.player.barrage.ui;

import android.util.Log;

import com.rallerel.imgo.notch.MgtvNotchHelper;
import com.rallerel.player.barrage.ui.praise.NavigationBarHelper;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class BarrageInputDialog$3 implements NavigationBarHelper.OnNavigationStateListener {
   private static JoinPoint.StaticPart ajc$tjp_0;
   // $FF: synthetic field
   final BarrageInputDialog barrageDialog;
   // $FF: synthetic field
   final int correct;

   static {
      ajc$preClinit();
   }

   BarrageInputDialog$3(BarrageInputDialog dialog, int correct) {
      this.barrageDialog = dialog;
      // correct is subtracted from every nonzero padding value set below.
      this.correct = correct;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("BarrageInputDialog.java", BarrageInputDialog$3.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNavigationState", "com.rallerel.player.barrage.ui.BarrageInputDialog$3", "boolean:int:int:int:int", "isShowing:left:top:right:bottom", "", "void"), 387);
   }

   // $FF: synthetic method
   static final void onNavigationState_aroundBody0(BarrageInputDialog$3 listener, boolean isShowing, int left, int top, int right, int bottom, JoinPoint joinPoint) {
      StringBuilder message = new StringBuilder();
      message.append("BarrageInputDialog.onNavigationState: \nnotch{");
      message.append(MgtvNotchHelper.Notch.sHasNotch);
      message.append(", ");
      message.append(Math.max(MgtvNotchHelper.Notch.sTop, MgtvNotchHelper.Notch.sBottom));
      message.append("}\nNavigationBar{");
      message.append(isShowing);
      message.append(", ");
      message.append(left);
      message.append(", ");
      message.append(top);
      message.append(", ");
      message.append(right);
      message.append(", ");
      message.append(bottom);
      message.append("}");
      Log.d("BarrageInputDialog", message.toString());
      if(MgtvNotchHelper.Notch.sHasNotch) {
         int notchSize = Math.max(MgtvNotchHelper.Notch.sTop, MgtvNotchHelper.Notch.sBottom);
         // When the bar is showing but both left and right are 0, no case matches and the padding
         // is left unchanged; top and bottom are only logged.
         if(isShowing) {
            if(left > 0) {
               // Bar on the left: the left side gets the larger of notch and bar, the right side
               // the notch alone; notch 80, left 120 and correct 10 give 110 left and 70 right.
               int padding = Math.max(notchSize, left);
               listener.barrageDialog.mLlContainer.setPadding(padding - listener.correct, 0, notchSize - listener.correct, 0);
               return;
            }

            if(right > 0) {
               // Bar on the right mirrors the left case with the sides swapped.
               int padding = Math.max(notchSize, right);
               listener.barrageDialog.mLlContainer.setPadding(notchSize - listener.correct, 0, padding - listener.correct, 0);
               return;
            }
         } else {
            // No bar: the notch size minus correct goes on both sides.
            listener.barrageDialog.mLlContainer.setPadding(notchSize - listener.correct, 0, notchSize - listener.correct, 0);
            return;
         }
      } else if(isShowing) {
         if(left > 0) {
            // Without a notch only the bar's side is padded; left 120 with correct 10 gives 110 on
            // the left.
            listener.barrageDialog.mLlContainer.setPadding(left - listener.correct, 0, 0, 0);
            return;
         }

         if(right > 0) {
            listener.barrageDialog.mLlContainer.setPadding(0, 0, right - listener.correct, 0);
            return;
         }
      } else {
         // No notch and no bar: all padding is cleared and correct is not applied.
         listener.barrageDialog.mLlContainer.setPadding(0, 0, 0, 0);
      }

   }

   @Override
   @WithTryCatchRuntime
   public void onNavigationState(boolean isShowing, int left, int top, int right, int bottom) {
      try {
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{Conversions.booleanObject(isShowing), Conversions.intObject(left), Conversions.intObject(top), Conversions.intObject(right), Conversions.intObject(bottom)});
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         // The primitives are boxed with Conversions because the closure state is an Object array.
         Object[] state = new Object[]{this, Conversions.booleanObject(isShowing), Conversions.intObject(left), Conversions.intObject(top), Conversions.intObject(right), Conversions.intObject(bottom), joinPoint};
         aspect.excuteWithTryCatch((new BarrageInputDialog$3$AjcClosure1(state)).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
