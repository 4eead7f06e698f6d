/*
 * Receives single-choice picks from an ActionSheet and stores the chosen index as the activity's
 * gender, then calls updateGender. onSingleChoiceClicked wraps the view, the boxed choice and a
 * join point in a closure for LibTryCatchRuntimeAspect. The decision itself sits in
 * onSingleChoiceClicked_aroundBody0. The static part ajc$tjp_0 is set once at class load and
 * shared by every call.
 */
package com.cyvenor.personalcenter.profile;

import android.view.View;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.widget.ActionSheet;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MeProfileActivity$7 implements ActionSheet.ActionSheetListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final /* synthetic */ MeProfileActivity this$0;

    MeProfileActivity$7(MeProfileActivity meProfileActivity) {
        this.this$0 = meProfileActivity;
    }

    // Runs the choice handling through the try-catch aspect
    @Override
    @WithTryCatchRuntime
    public void onSingleChoiceClicked(View view, int i) {
        try {
            // Conversions.intObject boxes the int choice so it fits the Object argument lists of
            // the join point and the closure.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view, Conversions.intObject(i));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            GenderChoiceClosure genderChoiceClosure = new GenderChoiceClosure(new Object[]{this, view, Conversions.intObject(i), joinPoint});
            aspect.excuteWithTryCatch(genderChoiceClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    static {
        // Runs at class load, so the static part exists before the first choice arrives.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MeProfileActivity.java", MeProfileActivity$7.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSingleChoiceClicked", "com.cyvenor.personalcenter.profile.MeProfileActivity$7", "android.view.View:int", "v:choice", "", "void"), 709);
    }

    final static void onSingleChoiceClicked_aroundBody0(MeProfileActivity$7 meProfileActivity$7, View view, int i, JoinPoint joinPoint) throws Throwable {
        // A choice of -1 is skipped and gender keeps its old value. Any other index is stored as
        // it is, so choice 0 sets gender to 0 and choice 1 sets it to 1.
        if (-1 != i) {
            meProfileActivity$7.this$0.gender = i;
            meProfileActivity$7.this$0.updateGender();
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
