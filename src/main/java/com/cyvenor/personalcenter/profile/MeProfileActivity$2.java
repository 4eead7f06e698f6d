/*
 * Handles taps on the profile list. onItemClick wraps each tap in an AspectJ join point and a
 * closure and hands them to LibTryCatchRuntimeAspect.excuteWithTryCatch. The dispatch itself sits
 * in onItemClick_aroundBody0, which looks up the tapped MeProfileItem in the activity's adapter
 * and acts on its type. Types 1, 3 and 4 call onAvatarClicked, onGenderClicked and
 * onBirthdayClicked. Types 2 and 6 open MeProfileNicknameActivity or MeProfileSignatureActivity
 * for a result, and type 5 loads district data before a picker is shown. The static part ajc$tjp_0
 * is built once at class load and shared by every call.
 */
package com.cyvenor.personalcenter.profile;

import android.content.Intent;
import android.view.View;

import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.CommonUtil;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MeProfileActivity$2 implements MGBaseRecyclerAdapter.OnItemClickListener {
    final /* synthetic */ MeProfileActivity this$0;
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    MeProfileActivity$2(MeProfileActivity meProfileActivity) {
        this.this$0 = meProfileActivity;
    }

    // Runs the click handling through the try-catch aspect
    @Override
    @WithTryCatchRuntime
    public void onItemClick(View view, int i) {
        try {
            // The join point carries this listener as both this and target, plus the view and the
            // boxed position.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view, Conversions.intObject(i));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            ItemClickClosure itemClickClosure = new ItemClickClosure(new Object[]{this, view, Conversions.intObject(i), joinPoint});
            aspect.excuteWithTryCatch(itemClickClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // A throwable from the aspect call leaves through rethrow$ unchanged, so checked ones
            // need no throws clause on onItemClick.
            throw rethrow$(throwable);
        }
    }

    static {
        // Runs when the class loads, so ajc$tjp_0 is set before onItemClick first reads it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MeProfileActivity.java", MeProfileActivity$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.cyvenor.personalcenter.profile.MeProfileActivity$2", "android.view.View:int", "view:position", "", "void"), 228);
    }

    final static void onItemClick_aroundBody0(MeProfileActivity$2 meProfileActivity$2, View view, int i, JoinPoint joinPoint) throws Throwable {
        MeProfileItem meProfileItem = (MeProfileItem) meProfileActivity$2.this$0.adapter.getItem(i);
        // A position with no item gives null, and the tap is then ignored.
        if (meProfileItem != null) {
            switch (meProfileItem.getType()) {
                case 1:
                    meProfileActivity$2.this$0.onAvatarClicked();
                    return;
                case 2:
                    Intent intent = new Intent(meProfileActivity$2.this$0, MeProfileNicknameActivity.class);
                    // The current nickname goes along as an extra. Request code 4369 here and 4370
                    // for the signature screen keep the two results apart.
                    intent.putExtra("extra_nickname", meProfileActivity$2.this$0.nickname);
                    CommonUtil.showActivityForResult(meProfileActivity$2.this$0, intent, 4369);
                    return;
                case 3:
                    meProfileActivity$2.this$0.onGenderClicked();
                    return;
                case 4:
                    meProfileActivity$2.this$0.onBirthdayClicked();
                    return;
                case 5:
                    DistrictHelper districtHelper = new DistrictHelper(meProfileActivity$2.this$0);
                    // The listener is set before initJsonData, so the success callback has a
                    // target whenever loading finishes.
                    districtHelper.setListener(new MeProfileActivity$2$1(meProfileActivity$2));
                    districtHelper.initJsonData();
                    return;
                case 6:
                    Intent intent2 = new Intent(meProfileActivity$2.this$0, MeProfileSignatureActivity.class);
                    intent2.putExtra("extra_signature", meProfileActivity$2.this$0.signature);
                    CommonUtil.showActivityForResult(meProfileActivity$2.this$0, intent2, 4370);
                    return;
                default:
                    return;
            }
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
