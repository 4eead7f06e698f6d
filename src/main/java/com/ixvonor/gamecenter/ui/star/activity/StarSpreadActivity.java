/*
 * Shows a StarSpreadFragment for one type, identified by the id and name passed as intent extras.
 * getArgsFromIntent stores both; createFragment and manualReportPv use the id and the title bar
 * shows the name, so they rely on the extras having been read first, or the fields are null.
 * onInitializeUI runs its body through LibTryCatchRuntimeAspect with an AspectJ closure, and that
 * body does the base setup before configuring the title bar.
 */
package com.ixvonor.gamecenter.ui.star.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixvonor.gamecenter.ui.base.MangoGamesBaseListActivity;
import com.ixvonor.gamecenter.ui.components.MangoGamesTitleBar;
import com.ixvonor.gamecenter.ui.star.fragment.StarSpreadFragment;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataPvEvent;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class StarSpreadActivity extends MangoGamesBaseListActivity<StarSpreadFragment> {
    /**
     * Intent extra keys a caller sets to choose the type; both are read as strings.
     */
    public static final String KEY_TYPE_ID = "key_type_id";
    public static final String KEY_TYPE_NAME = "key_type_name";
    /**
     * Describes onInitializeUI with its Intent and Bundle parameters; null until initJoinPoints
     * runs in the class initializer.
     */
    private static JoinPoint.StaticPart onInitializeUIStaticPart = null;
    private String mTypeId;
    private String mTypeName;

    static {
        initJoinPoints();
    }

    // Describes onInitializeUI for the try-catch aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("StarSpreadActivity.java", StarSpreadActivity.class);
        onInitializeUIStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitializeUI", "com.ixvonor.gamecenter.ui.star.activity.StarSpreadActivity",
                "android.content.Intent:android.os.Bundle", "intent:savedInstanceState", "", "void"), 38);
    }

    @Override
    protected void getArgsFromIntent(@NonNull Intent intent) {
        super.getArgsFromIntent(intent);
        mTypeId = intent.getStringExtra(KEY_TYPE_ID);
        mTypeName = intent.getStringExtra(KEY_TYPE_NAME);
    }

    static final void onInitializeUIBody(StarSpreadActivity activity, Intent intent, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Base initialization runs before the title bar is looked up.
        activity.superOnInitializeUI(intent, savedInstanceState);
        MangoGamesTitleBar titleBar = activity.getTitleBar();
        // With no title bar, neither the title nor the back handler is set.
        if (titleBar != null) {
            titleBar.setTitle(activity.mTypeName);
            titleBar.setOnBackClickListener(new StarSpreadActivity$1(activity));
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@Nullable Intent intent, Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onInitializeUIStaticPart, this, this, intent, savedInstanceState);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, intent, savedInstanceState, joinPoint};
            aspect.excuteWithTryCatch(new StarSpreadActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    protected StarSpreadFragment createFragment(@Nullable Intent intent, Bundle savedInstanceState) {
        // Uses the id read in getArgsFromIntent; null if that extra was absent.
        return StarSpreadFragment.newInstance(mTypeId);
    }

    @Override
    protected void manualReportPv() {
        // The page view event carries a fixed cpn value and the type id as cpid.
        MangoGamesBigDataPvEvent.report(new MangoGamesBigDataPvEvent.Creator().setPaid(generatePaid()).setCpn("6106")
                .setCpid(mTypeId).create());
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...), as nothing is
        // ever returned.
        throw (T) thrown;
    }

    /**
     * Lets the static onInitializeUIBody reach the base onInitializeUI, which a static method
     * cannot call through super.
     */
    private void superOnInitializeUI(Intent intent, Bundle savedInstanceState) {
        super.onInitializeUI(intent, savedInstanceState);
    }
}
