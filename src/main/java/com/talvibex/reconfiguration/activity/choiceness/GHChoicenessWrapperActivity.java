/*
 * Hosts one GHMainFragment in a container and runs the onCreate and onDestroy bodies inside
 * closures handed to LibTryCatchRuntimeAspect. onCreate sets the layout and a transparent status
 * bar with light-mode text. It then reads two boolean intent extras and passes them to
 * GHMainFragment.newInstance. Finally it sets the message red point through GHMessageCenterHelper
 * and starts DataReportService. The static initializer must fill both JoinPoint static parts
 * before any instance method reads them. Back presses go to BackHandlerHelper first.
 */
package com.talvibex.reconfiguration.activity.choiceness;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.base.GHRfBaseActivity;
import com.talvibex.reconfiguration.fragment.GHMainFragment;
import com.talvibex.reconfiguration.statistic.service.DataReportService;
import com.talvibex.reconfiguration.util.BackHandlerHelper;
import com.talvibex.reconfiguration.util.GHMessageCenterHelper;
import com.talvibex.reconfiguration.util.GHStatusBarUtil;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 * 包含精选页面的容器
 */
public class GHChoicenessWrapperActivity extends GHRfBaseActivity {

    static {
        // Runs at class load, so joinPointOnCreate and joinPointOnDestroy are already set when
        // onCreate and onDestroy pass them to Factory.makeJP.
        initJoinPoints();
    }

    @WithTryCatchRuntime
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            // The join point carries the activity as both this and target, and the Bundle as its
            // one argument, matching the signature built in initJoinPoints.
            JoinPoint joinPoint = Factory.makeJP(joinPointOnCreate, this, this, savedInstanceState);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // 方法体交给切面执行, 由切面捕获运行时异常
            aspect.excuteWithTryCatch(new AroundClosure(new Object[]{this, savedInstanceState, joinPoint}) {
                @Override
                public Object run(Object[] args) {
                    // super.onCreate runs first, before setContentView and the fragment manager
                    // are used.
                    GHChoicenessWrapperActivity.super.onCreate(savedInstanceState);
                    setContentView(R.layout.gh_rf_activity_choiceness_wrapper);
                    GHStatusBarUtil.transparencyBar(GHChoicenessWrapperActivity.this);
                    GHStatusBarUtil.StatusBarLightMode(GHChoicenessWrapperActivity.this);//动态改变 状态栏文字颜色
                    // Both flags default to false when the launching intent lacks the extra.
                    boolean toMeFragment = getIntent().getBooleanExtra("to_me_fragment", false);
                    boolean showDragContainer = getIntent().getBooleanExtra("show_drag_container", false);
                    // A fragment restored into the container after a rotation or process restore
                    // is kept.
                    if (getSupportFragmentManager().findFragmentById(R.id.id_fl_activity_choicenessWrapper_container) == null) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.id_fl_activity_choicenessWrapper_container, GHMainFragment.newInstance(toMeFragment, showDragContainer));
                        // commitAllowingStateLoss lets the add go through even after the state has
                        // been saved, but the add can then be missing if the activity is restored
                        // from that saved state.
                        transaction.commitAllowingStateLoss();
                    }
                    GHMessageCenterHelper.setHasRedPoint();
                    startService(new Intent(GHChoicenessWrapperActivity.this, DataReportService.class));
                    return null;
                }
            }.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable that escapes the aspect is rethrown as is, checked or not, without
            // being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    private static JoinPoint.StaticPart joinPointOnCreate;

    private static void initJoinPoints() {
        Factory factory = new Factory("GHChoicenessWrapperActivity.java", GHChoicenessWrapperActivity.class);
        joinPointOnCreate = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.talvibex.reconfiguration.activity.choiceness.GHChoicenessWrapperActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 29);
        // Both static parts are built here, so onDestroy also depends on this initializer, even
        // though its field is declared further down.
        joinPointOnDestroy = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.talvibex.reconfiguration.activity.choiceness.GHChoicenessWrapperActivity", "", "", "", "void"), 46);
    }

    /** 不自动上报PV */
    @Override
    protected boolean allowAutoReportPv() {
        return false;
    }

    /** 不做手动PV上报 */
    @Override
    protected void manualReportPv() {

    }

    @WithTryCatchRuntime
    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointOnDestroy, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            aspect.excuteWithTryCatch(new AroundClosure(new Object[]{this, joinPoint}) {
                @Override
                public Object run(Object[] args) {
                    GHChoicenessWrapperActivity.super.onDestroy();
                    return null;
                }
            }.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static JoinPoint.StaticPart joinPointOnDestroy;

    @Override
    public void onBackPressed() {
        // A true result means BackHandlerHelper handled the press; only on false does the default
        // back behaviour run.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original Throwable is thrown
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...); the method never returns.
        throw (T) thrown;
    }
}
