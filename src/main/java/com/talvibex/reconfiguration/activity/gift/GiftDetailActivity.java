/*
 * Gift detail screen that shows a gift's content and lets the user claim its code through
 * GiftPresenter, reporting a claim or login to the caller with RESULT_OK. onCreate, onDestroy,
 * getArgsFromIntent, initializeUI and the two exchange callbacks are each split in two: the
 * instance method builds a join point, packs its arguments into an array and hands a matching
 * closure to LibTryCatchRuntimeAspect, and the closure's run calls the static aroundBody method
 * that does the work. initializeUI reads mInfoBean and mExchange, which only getArgsFromIntent
 * fills from the intent, so that call must precede onCreate's UI setup for the screen to reflect
 * the intent.
 */
package com.talvibex.reconfiguration.activity.gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.activity.details.bean.GiftCodeBean;
import com.talvibex.reconfiguration.activity.details.bean.GiftInfoBean;
import com.talvibex.reconfiguration.activity.details.gift.GiftPresenter;
import com.talvibex.reconfiguration.activity.details.gift.GiftView;
import com.talvibex.reconfiguration.base.GHRfBaseActivity;
import com.talvibex.reconfiguration.util.GHStatusBarUtil;
import com.talvibex.reconfiguration.util.SystemUtil;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.talvibex.reconfiguration.widget.BackBar;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 * 礼包详情
 * **/

public class GiftDetailActivity extends GHRfBaseActivity implements GiftView{

    /**
     * Six static join-point descriptions, one per wrapped method, filled once by ajc$preClinit in
     * this order: onCreate, onDestroy, getArgsFromIntent, initializeUI, onExchangeSuccess,
     * onExchangeFailure.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private static JoinPoint.StaticPart ajc$tjp_5 = null;

    private static final String tag = GiftDetailActivity.class.getSimpleName();

    private String mPackageName;
    /**
     * True once a code counts as claimed, either from the exchangeStatus extra or after a
     * successful exchange; a failure resets it, and it picks the receive button's label.
     */
    private boolean mExchange = false;

    /**
     * Package-private so the receive listener can read the gift id; it comes from the giftInfo
     * extra and stays null if that extra is absent.
     */
    GiftInfoBean mInfoBean;

    private BackBar mBackBar;
    private TextView mContentTv;
    private TextView mUserHelperTv;
    private TextView mReceiveTv;

    /**
     * Created and attached in onCreate and detached in onDestroy; package-private so the receive
     * listener can call exchange.
     */
    GiftPresenter mPresenter;

    static {
        ajc$preClinit();
    }

    // Static join points describing the wrapped methods, used by the crash-handler aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("GiftDetailActivity.java", GiftDetailActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.talvibex.reconfiguration.activity.gift.GiftDetailActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 45);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.talvibex.reconfiguration.activity.gift.GiftDetailActivity", "", "", "",
                "void"), 58);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "getArgsFromIntent", "com.talvibex.reconfiguration.activity.gift.GiftDetailActivity",
                "android.content.Intent", "intent", "", "void"), 68);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initializeUI", "com.talvibex.reconfiguration.activity.gift.GiftDetailActivity", "", "",
                "", "void"), 79);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onExchangeSuccess", "com.talvibex.reconfiguration.activity.gift.GiftDetailActivity",
                "com.talvibex.reconfiguration.activity.details.bean.GiftCodeBean", "data", "", "void"), 124);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onExchangeFailure", "com.talvibex.reconfiguration.activity.gift.GiftDetailActivity",
                "int:java.lang.String", "code:msg", "", "void"), 137);
    }

    static final void onCreate_aroundBody0(GiftDetailActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Android requires the base onCreate to run, so it comes before the layout and presenter
        // setup.
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.gh_rf_activity_gift_detail);
        GHStatusBarUtil.transparencyBar(activity);//状态栏透明
        GHStatusBarUtil.StatusBarLightMode(activity);
        // The presenter exists and is attached before initializeUI installs the receive listener
        // that calls it.
        activity.mPresenter = new GiftPresenter(activity.getAsyncTaskStarter());
        activity.mPresenter.attachView(activity);
        activity.initializeUI();
    }

    @Override
    @WithTryCatchRuntime
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The Bundle is recorded as the join point's argument, and the args array repeats it
            // at index 1, where the closure expects it.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            // The closure is linked to the join point and handed to the aspect; the real onCreate
            // work runs only when the closure's run is invoked.
            aspect.excuteWithTryCatch(new GiftDetailActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onDestroy_aroundBody2(GiftDetailActivity activity, JoinPoint joinPoint) {
        // Base teardown runs first; the null check covers an onCreate that stopped before
        // mPresenter was assigned.
        activity.super$onDestroy();
        if(activity.mPresenter != null){
            activity.mPresenter.detachView();
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GiftDetailActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void getArgsFromIntent_aroundBody4(GiftDetailActivity activity, Intent intent, JoinPoint joinPoint) {
        activity.super$getArgsFromIntent(intent);
        // A null intent leaves the defaults in place: null package name, null gift and mExchange
        // false.
        if(intent != null){
            activity.mPackageName = intent.getStringExtra("packageName");
            // Null when the extra is absent; initializeUI then leaves the content view's text as
            // it is.
            activity.mInfoBean = (GiftInfoBean) intent.getSerializableExtra("giftInfo");
            // Defaults to false when the extra is missing, so the button offers the receive label.
            activity.mExchange = intent.getBooleanExtra("exchangeStatus", false);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void getArgsFromIntent(Intent intent) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, intent);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, intent, joinPoint};
            aspect.excuteWithTryCatch(new GiftDetailActivity$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @WithTryCatchRuntime
    private void initializeUI() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GiftDetailActivity$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void initializeUI_aroundBody6(GiftDetailActivity activity, JoinPoint joinPoint) {
        activity.mBackBar = (BackBar) activity.findViewById(R.id.id_bb_gift_details_back);
        activity.mContentTv = (TextView) activity.findViewById(R.id.id_tv_gift_details_content);
        activity.mUserHelperTv = (TextView) activity.findViewById(R.id.id_tv_gift_details_userHelper);
        activity.mReceiveTv = (TextView) activity.findViewById(R.id.id_tv_gift_details_receive);
        // The back icon only finishes; the caller gets whatever result was last set, if any.
        activity.mBackBar.setOnClickListener(new GiftDetailActivity$1(activity));
        activity.mBackBar.setTitle(R.string.gh_rf_gift_content);
        if(activity.mInfoBean != null){
            activity.mContentTv.setText(activity.mInfoBean.getContent());
        }

        // Example: opened with exchangeStatus true, the button shows the copy-code label; with the
        // extra absent or false, it shows the receive label.
        if(activity.mExchange){
            activity.mReceiveTv.setText(R.string.gh_rf_copy_gift_code);
        } else {
            activity.mReceiveTv.setText(R.string.gh_rf_receive);
        }
        // One listener serves both labels and does not check mExchange, so a tap in the copy state
        // also goes through exchange or login.
        activity.mReceiveTv.setOnClickListener(new GiftDetailActivity$2(activity));
    }

    @Override
    protected void onLoginActivityResult(Intent data) {
        // RESULT_OK is set only if the login actually succeeded, so the caller hears of it even
        // when no exchange follows.
        super.onLoginActivityResult(data);
        if(isLogin()){
            this.setResult(RESULT_OK);
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    static final void onExchangeSuccess_aroundBody8(GiftDetailActivity activity, GiftCodeBean codeBean, JoinPoint joinPoint) {
        // The code is not kept in any field; the clipboard is the only place it is stored.
        SystemUtil.putTextIntoClip(activity, codeBean.getGifBagCode());
        ToastUtil.show(activity,R.string.gh_rf_exchange_success);
        activity.mExchange = true;
        // mReceiveTv is null only if initializeUI never assigned it; the claimed flag is updated
        // either way.
        if(activity.mReceiveTv != null){
            activity.mReceiveTv.setText(R.string.gh_rf_copy_gift_code);
        }
        // Marks the claim for the caller without closing the screen.
        activity.setResult(RESULT_OK);
    }

    @WithTryCatchRuntime
    @Override
    public void onExchangeSuccess(GiftCodeBean codeBean) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this, codeBean);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, codeBean, joinPoint};
            aspect.excuteWithTryCatch(new GiftDetailActivity$AjcClosure9(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onExchangeFailure_aroundBody10(GiftDetailActivity activity, int code, String message, JoinPoint joinPoint) {
        // Failure clears the claimed state even if the intent had set it; the code and message are
        // not shown to the user.
        activity.mExchange = false;
        if(activity.mReceiveTv != null){
            activity.mReceiveTv.setText(R.string.gh_rf_receive);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onExchangeFailure(int code, String message) {
        try {
            // The int code is boxed with Conversions.intObject because join points and the args
            // array hold Objects; the closure unboxes it from index 1.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, this, org.aspectj.runtime.internal.Conversions.intObject(code), message);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, org.aspectj.runtime.internal.Conversions.intObject(code), message, joinPoint};
            aspect.excuteWithTryCatch(new GiftDetailActivity$AjcClosure11(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * GiftView's list callbacks do nothing here; this screen handles only exchange results.
     */
    @Override
    public void onListSuccess(List<GiftInfoBean> codeBeans) {
    }

    @Override
    public void onListFailure(int code, String message) {

    }

    @Override
    public void onListPreviewCache(List<GiftInfoBean> codeBeans) {
    }

    /**
     * Type erasure makes the cast to T unchecked, so the caught throwable, checked or not,
     * propagates unchanged and nothing is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each super$ bridge calls the GHRfBaseActivity version directly, so the static aroundBody
     * code does not re-enter the aspect wrapper that invoked it, which calling activity.onCreate
     * would do.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$getArgsFromIntent(Intent intent) {
        super.getArgsFromIntent(intent);
    }
}
