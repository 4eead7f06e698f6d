/*
 * Screen that shows the task rules as HTML in a web view. onCreate sets the layout, then
 * initializeUI finds the title bar views, configures the web view and starts a request whose
 * callback fills it. initializeUI and onDestroy each pass their real body to the try-catch aspect
 * through a closure, so the aspect's excuteWithTryCatch decides what happens to exceptions from
 * those bodies. The back button finishes the activity, and onDestroy detaches and tears down the
 * web view before running the base onDestroy.
 */
package com.talvibex.reconfiguration.activity.me;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.base.GHRfBaseActivity;
import com.talvibex.reconfiguration.webview.WebViewCompat;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpParams;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 * 任务规则界面
 */

public class GHTaskRuleActivity extends GHRfBaseActivity implements View.OnClickListener {
    // join point static parts used by the try-catch aspect
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * Read by the request callback and by teardown; it stays null until initializeUI runs, and
     * both check for null before using it.
     */
    WebView mTaskDetailWeb;
    /**
     * HTML head placed in front of every rule body; its base element gives relative links and
     * images in the rule text an address to resolve against, since the load passes a null base
     * URL.
     */
    String head = "<head><meta charset=\"UTF-8\"><base href=\"http://content.example\"/><title>Document</title></head>";
    String mimeType = "text/html; charset=UTF-8";
    private ImageView mBackIv;
    private TextView mTitleTv;//标题
    private ImageView mGoDownloadIv;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join point parts once at class load; the initializeUI and onDestroy
     * wrappers read them, so they must be set before any instance runs.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("GHTaskRuleActivity.java", GHTaskRuleActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initializeUI", "com.talvibex.reconfiguration.activity.me.GHTaskRuleActivity", "", "",
                "", "void"), 54);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.talvibex.reconfiguration.activity.me.GHTaskRuleActivity", "", "", "",
                "void"), 93);
    }

    @Override
    protected boolean autoChangeStatusBarColor() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gh_rf_activity_task_rule);
        // Must follow setContentView, because the body looks up views in the layout that call
        // sets.
        initializeUI();
    }

    @WithTryCatchRuntime
    private void initializeUI() {
        try {
            // The activity and join point go into the closure's state array, from which the
            // closure unpacks them to call the static body.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHTaskRuleActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Rethrows whatever the aspect lets through unchanged, checked exceptions included,
            // without wrapping it.
            throw rethrow$(undeclared$);
        }
    }

    static final void initializeUI_aroundBody0(GHTaskRuleActivity activity, JoinPoint joinPoint) {
        activity.mTaskDetailWeb = (WebView) activity.findViewById(R.id.task_detail);
        activity.mBackIv = (ImageView) activity.findViewById(R.id.id_iv_fragment_common_titlebar_back);
        activity.mTitleTv = (TextView) activity.findViewById(R.id.id_tv_fragment_common_titlebar_title);
        activity.mGoDownloadIv = (ImageView) activity.findViewById(R.id.id_fragment_common_titlebar_download);
        // The shared title bar's download icon is hidden but still takes up its space.
        activity.mGoDownloadIv.setVisibility(View.INVISIBLE);
        activity.mTitleTv.setText(R.string.gh_rf_task_rule);
        activity.mBackIv.setOnClickListener(activity);
        WebViewCompat.getInstance().configWebview(activity.mTaskDetailWeb);
        HttpParams httpParams = new HttpParams();
        // The response comes back through GHTaskRuleActivity$1, which renders cached and fresh
        // rule text the same way.
        activity.getAsyncTaskStarter().startTask("http://content.example/f/task/taskRule", httpParams,
                new GHTaskRuleActivity$1(activity));
    }

    /**
     * Removes the web view from its parent before stopping and destroying it; any Exception during
     * this teardown is caught and printed, so the base onDestroy still runs afterwards.
     */
    static final void onDestroy_aroundBody2(GHTaskRuleActivity activity, JoinPoint joinPoint) {
        try {
            if (activity.mTaskDetailWeb != null) {
                ViewParent parent = activity.mTaskDetailWeb.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(activity.mTaskDetailWeb);
                }
                activity.mTaskDetailWeb.stopLoading();
                activity.mTaskDetailWeb.getSettings().setJavaScriptEnabled(false);
                activity.mTaskDetailWeb.clearHistory();
                activity.mTaskDetailWeb.clearView();
                activity.mTaskDetailWeb.removeAllViews();
                activity.mTaskDetailWeb.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.super$onDestroy();
    }

    @WithTryCatchRuntime
    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHTaskRuleActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar back button finishes the screen; initializeUI registers this activity
        // as that button's listener.
        if (v.getId() == R.id.id_iv_fragment_common_titlebar_back) {
            finish();
        }
    }

    /**
     * The cast to the type parameter is erased to a plain throw, so a checked Throwable escapes a
     * method that declares none; it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onDestroy body reach the superclass onDestroy, which a static method cannot
     * call with super.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

}
