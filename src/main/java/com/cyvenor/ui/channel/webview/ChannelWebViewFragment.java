/*
 * Hosts a web page as one tab of a channel screen whose parent is either a SelectedFragment or a
 * VipFragment, and keeps the page's top spacing, header colors and pull-to-refresh in step with
 * that parent. Setup reads the background color, font color and tab position from the arguments,
 * places the web layout below the parent's header, and for an H5-style VIP tab reports scroll
 * progress to the parent's header. Five methods (resetTopLayout, setRefreshLayoutTopPadding,
 * refresh, updateHeaderColor and handleMsg), plus the refresh listener's onRefresh, do not run
 * their bodies inline: each packs its arguments into an AspectJ join point and hands it to
 * LibTryCatchRuntimeAspect. Their bodies sit in static methods further down, each behind an advice
 * method and a guard method. Each guard lets exceptions propagate for overseas builds or the
 * "debug" channel, and otherwise catches, prints and reports them to CrashReporter.
 */
package com.cyvenor.ui.channel.webview;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.h5.browser.RootWebView;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.teltenix.ads.api.loader.AdConfig;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicListener;
import com.cyvenor.ui.channel.message.ChannelMessage;
import com.cyvenor.ui.channel.selected.SelectedFragment;
import com.cyvenor.ui.channel.vip.VipFragment;
import com.cyvenor.widget.ChannelRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ChannelWebViewFragment extends WebViewFragment implements
        com.cyvenor.ui.channel.center.ChannelCenter, ChannelDynamicListener {

    /**
     * Header colors taken from the arguments; updateHeaderColor runs only when both are non-empty,
     * and applyHandleMsg passes them to the refresh layout's header.
     */
    private String mBgColor, fontColor;
    /**
     * Header height last applied by resetTopLayout; zero means none has been applied yet, so
     * onInitializeUI falls back to the parent's head height.
     */
    private int topOffset;
    /**
     * Tab index from the arguments, handed to VipFragment both for the H5-style check and to say
     * which tab's header background to update.
     */
    private int mPosition;
    /**
     * Last scroll-to-header ratio reported to VipFragment, replayed in onVisibleChanged when this
     * tab becomes visible again.
     */
    private float scrollProgress;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_channel_webview;
    }

    @Override
    protected void onInitializeUI(View view, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(view, savedInstanceState);
        Fragment parentFragment = this.getParentFragment();
        // Under SelectedFragment a nonzero topOffset wins over the parent's head height: topOffset
        // 0 with head height 200 gives 200, while topOffset 120 gives 120.
        if (parentFragment instanceof SelectedFragment) {
            int headHeight = topOffset == 0 ? ((SelectedFragment) parentFragment).getHeadHeight() : topOffset;
            // Goes through the aspect wrapping, which also records the value in topOffset before
            // applying it as padding.
            resetTopLayout(headHeight);
        } else if (parentFragment instanceof VipFragment) {
            // Under VipFragment the layout is pushed down with a top margin equal to the parent's
            // head height rather than padding; layouts without margin params are left as they are.
            ViewGroup.LayoutParams lp = webViewLayout.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin = ((VipFragment) parentFragment).getHeadHeight();
            }
        }
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        mWebView.setCurrentCpn("1");
        mWebView.setAllowTouchComity(getParentFragment() instanceof VipFragment);
        Bundle bundle = getArguments();
        // With no arguments both colors stay null and mPosition stays 0, so the header color
        // update below is skipped.
        if (bundle != null) {
            mBgColor = bundle.getString("bundle_h5_bgcolor");
            fontColor = bundle.getString("bundler_h5_fontcolor");
            mPosition = bundle.getInt("bundle_channel_position");
        }

        if (!TextUtils.isEmpty(mBgColor) && !TextUtils.isEmpty(fontColor)) {
            updateHeaderColor();
        }

        // An H5-style VIP tab draws under the parent's header: the margin set in onInitializeUI is
        // cleared to zero and a fixed color resource fills the background. The cast assumes margin
        // layout params.
        if (getParentFragment() instanceof VipFragment && ((VipFragment) getParentFragment()).isH5Style(mPosition)) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) webViewLayout.getLayoutParams();
            lp.topMargin = 0;
            webViewLayout.setLayoutParams(lp);
            int layoutBgColor = BaseApplication.getContext().getResources().getColor(R.color.color_202226);
            webViewLayout.setBackgroundColor(layoutBgColor);
            mWebView.setmOnScrollListener(new RootWebView.OnScrollListener() {
                @Override
                public void onScrollChanging(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The parent is looked up on each scroll event rather than captured, so once
                    // it is no longer a VipFragment the reports simply stop.
                    Fragment fragment = getParentFragment();
                    if (fragment instanceof VipFragment) {
                        // Progress is scroll distance over head height: scrollY 150 with a head
                        // height of 300 gives 0.5. It keeps growing past 1 once the page scrolls
                        // beyond the header, and a zero head height yields Infinity or NaN under
                        // float division.
                        float progress = (float) scrollY / ((VipFragment) fragment).getHeadHeight();
                        scrollProgress = progress;
                        ((VipFragment) fragment).setHeadBgInfo(mPosition, progress);
                    }
                }
            });
        }

        ((ChannelRefreshLayout) webViewLayout).setOnRefreshListener(new InnerOnRefreshListener(this));
    }

    /**
     * Stores the height in topOffset and applies it as the layout's top padding via
     * applyResetTopLayout; this method itself only builds a join point carrying this and the boxed
     * height, passes it to LibTryCatchRuntimeAspect, and rethrows anything that escapes.
     */
    @Override
    @WithTryCatchRuntime
    public void resetTopLayout(int placePlaceholderHeight) {
        try {
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();

            // Conversions.intObject boxes the int so it can travel both in the Object array and in
            // the join point's argument list.
            ProceedingJoinPoint proceedingJoinPoint = new FeedVodClosure(new Object[]{this, Conversions
                    .intObject(placePlaceholderHeight), Factory.makeJP(resetTopLayoutPoint,
                    this, this, Conversions.intObject(placePlaceholderHeight))}).linkClosureAndJoinPoint(
                    69648);
            aspect.excuteWithTryCatch(proceedingJoinPoint);

        } catch (Throwable thrown) {
            // Any throwable caught here, checked ones included, leaves unchanged through rethrow
            // rather than wrapped.
            throw rethrow(thrown);
        }

    }

    @Override
    public boolean specialDefault() {
        return false;
    }

    public boolean isStatusBarDark() {
        return false;
    }

    @Override
    public int computeVerticalScrollOffset() {
        return 0;
    }

    @Override
    public boolean onBack() {
        return false;
    }

    public boolean hasAdInfo() {
        return false;
    }

    /**
     * Returns null, not an empty map, so callers must check for null.
     */
    @Override
    public Map<String, AdConfig> getAdMap() {
        return null;
    }

    @Override
    public boolean adPreLoadUrl(String pageTag) {
        return false;
    }

    @Override
    public boolean isOpenSecondFloor() {
        return false;
    }

    @Override
    public void enableSecondFloor() {

    }

    @Override
    public void closeSecondFloor() {

    }

    public String getFontColor() {
        return fontColor;
    }

    @Override
    public String getBgColor() {
        return mBgColor;
    }

    @Override
    public void startHuguSmallVideo(String videoId) {

    }

    @Override
    public void setAdVisible(boolean visible) {
        // Forwards only when the layout is a ChannelRefreshLayout; otherwise the call does
        // nothing.
        if (webViewLayout instanceof ChannelRefreshLayout) {
            ((ChannelRefreshLayout) webViewLayout).setAdVisible(visible);
        }
    }

    @Override
    public void setCurrentIndex(int position) {

    }

    @Nullable
    @Override
    public String getChannelId() {
        // Always returns an empty string, despite the @Nullable annotation.
        return "";
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // Acts only on becoming visible under a VIP parent; the saved progress, 0 until the first
        // scroll, restores this tab's header state in the parent.
        if (visible && getParentFragment() instanceof VipFragment) {
            ((VipFragment) getParentFragment()).setHeadBgInfo(mPosition, scrollProgress);
        }
    }

    public String getTabTitle(int position) {
        return "";

    }

    @Override
    public int getUpShrinkage() {
        return 0;
    }

    public boolean isAutoScrollEnabled() {
        return false;
    }

    public int getDefaultHeadOffset() {
        // Half of a 16:9 height for the screen width, in integer steps: a width of 1080 gives
        // 9720, then 607 after /16, then 303 after /2.
        return ScreenUtil.getScreenWidth(mContext) * 9/16/2;
    }

    public boolean isPreloadEnabled() {
        return false;
    }

    /**
     * Applies topHeight as the layout's top padding through applyTopPadding, behind the same
     * aspect wrapping as resetTopLayout.
     */
    @WithTryCatchRuntime
    private void setRefreshLayoutTopPadding(int topHeight) {
        try {
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();

            ProceedingJoinPoint proceedingJoinPoint = new TopicFeedClickClosure(
                    new Object[]{this, Conversions.intObject(topHeight), Factory.makeJP(
                            setRefreshLayoutTopPaddingPoint, this, this, Conversions.intObject(
                                    topHeight))}).linkClosureAndJoinPoint(69648);
            aspect.excuteWithTryCatch(proceedingJoinPoint);

        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

    }

    /**
     * Reloads the web view and ends the refresh animation through doRefresh; it is reached from
     * InnerOnRefreshListener via refreshOwner.
     */
    @WithTryCatchRuntime
    private void refresh() {
        try {
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();

            ProceedingJoinPoint proceedingJoinPoint = new SeeFeedVideoClosure(
                    new Object[]{this, Factory.makeJP(refreshPoint, this, this)}).linkClosureAndJoinPoint(
                    69648);
            aspect.excuteWithTryCatch(proceedingJoinPoint);

        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

    }

    /**
     * Routes the stored colors through handleMsg, so header coloring is subject to the same
     * visibility checks as any other message.
     */
    @WithTryCatchRuntime
    private void updateHeaderColor() {
        try {
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();

            ProceedingJoinPoint proceedingJoinPoint = new OnClickClosure(
                    new Object[]{this, Factory.makeJP(updateHeaderColorPoint, this, this)}).linkClosureAndJoinPoint(
                    69648);
            aspect.excuteWithTryCatch(proceedingJoinPoint);

        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

    }

    @Nullable
    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public boolean isUserVisible() {
        return getRealVisible();
    }

    @Nullable
    @Override
    public Activity getCurrentActivity() {
        return mActivity;
    }

    @Nullable
    public String getKey() {
        return "";
    }

    /**
     * The body lives in applyHandleMsg: it acts only on a "MSG_MAIN_UI" message while the fragment
     * is user-visible and its layout exists.
     */
    @WithTryCatchRuntime
    @Override
    public void handleMsg(ChannelMessage msgEntity) {
        try {
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();

            ProceedingJoinPoint proceedingJoinPoint = new FeedBackClosure(
                    new Object[]{this, msgEntity, Factory.makeJP(handleMsgPoint, this, this,
                            msgEntity)}).linkClosureAndJoinPoint(69648);
            aspect.excuteWithTryCatch(proceedingJoinPoint);

        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable is thrown as is. The
        // RuntimeException return type never returns a value; it only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }

    /**
     * Pull-to-refresh listener that holds the fragment weakly, so a refresh layout keeping this
     * listener does not keep the fragment reachable. onRefresh uses the same aspect wrapping and
     * ends in refreshOwner calling the fragment's refresh.
     */
    static class InnerOnRefreshListener implements OnRefreshListener {
        private final WeakReference<ChannelWebViewFragment> mWeakReference;

        static {
            // Runs when the nested class is initialized and fills onRefreshPoint; that field has
            // no initializer, so this assignment survives even though the field is declared
            // further down.
            initJoinPoints();
        }

        private static void initJoinPoints() {
            // The Factory tags join points with the source file name and owning class; the "1"
            // passed to makeMethodSig is the public modifier flag.
            Factory joinPointFactory = new Factory("ChannelWebViewFragment.java", InnerOnRefreshListener.class);
            onRefreshPoint = joinPointFactory.makeSJP("method-execution",
                    joinPointFactory.makeMethodSig("1", "onRefresh",
                            "com.cyvenor.ui.channel.webview.ChannelWebViewFragment$InnerOnRefreshListener",
                            "com.scwang.smartrefresh.layout.api.RefreshLayout", "refreshLayout", "", "void"), 221);
        }

        private InnerOnRefreshListener(ChannelWebViewFragment fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        @WithTryCatchRuntime
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            try {

                LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();

                ProceedingJoinPoint proceedingJoinPoint = new HotShowClosure(
                        new Object[]{this, refreshLayout, Factory.makeJP(onRefreshPoint, this, this,
                                refreshLayout)}).linkClosureAndJoinPoint(69648);
                aspect.excuteWithTryCatch(proceedingJoinPoint);


            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }

        }

        /**
         * Static entry for the onRefresh advice: it fetches MainAppAspect and casts the join point
         * to ProceedingJoinPoint, which throws if handed a plain JoinPoint.
         */
        static final void adviceOnRefresh(InnerOnRefreshListener target, RefreshLayout refreshLayout, JoinPoint thisJoinPoint0) throws Throwable {
            guardOnRefresh(target, refreshLayout, thisJoinPoint0, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint0);
        }

        /**
         * Same policy as the fragment's guards: overseas builds and the "debug" channel let
         * refresh failures propagate, while other builds swallow them after printing and
         * reporting. It returns null in every case.
         */
        private static final Object guardOnRefresh(InnerOnRefreshListener target, RefreshLayout refreshLayout, JoinPoint thisJoinPoint0, MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
            if (AppBaseInfoUtil.isOverSea()) {
                refreshOwner(target, refreshLayout, joinPoint);
            } else {
                if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                    refreshOwner(target, refreshLayout, joinPoint);
                } else {
                    try {
                        refreshOwner(target, refreshLayout, joinPoint);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                    }
                }
            }
            return null;
        }

        private static final void refreshOwner(InnerOnRefreshListener target, RefreshLayout refreshLayout, JoinPoint thisJoinPoint0) throws Throwable {
            // If the fragment has already been collected, the pull gesture does nothing here and
            // finishRefresh is never called.
            final ChannelWebViewFragment fragment = target.mWeakReference.get();
            if (fragment != null) {
                fragment.refresh();
            }

        }

        private static JoinPoint.StaticPart onRefreshPoint;
    }

    /**
     * topOffset is recorded before the padding is applied, so a later onInitializeUI reuses this
     * height instead of asking the parent.
     */
    private static final void applyResetTopLayout(ChannelWebViewFragment target, int placePlaceholderHeight, JoinPoint joinPoint) throws Throwable {
        target.topOffset = placePlaceholderHeight;
        target.setRefreshLayoutTopPadding(placePlaceholderHeight);
    }

    /**
     * On the reporting path a failure stops the body partway, so topOffset may already be updated
     * even though no padding was applied.
     */
    private static final Object guardResetTopLayout(ChannelWebViewFragment target, int placePlaceholderHeight, JoinPoint thisJoinPoint0, MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyResetTopLayout(target, placePlaceholderHeight, joinPoint);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                applyResetTopLayout(target, placePlaceholderHeight, joinPoint);
            } else {
                try {
                    applyResetTopLayout(target, placePlaceholderHeight, joinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    private static final void applyTopPadding(ChannelWebViewFragment target, int topHeight, JoinPoint joinPoint) {
        // A null layout makes this a no-op; only the top padding changes, and left, right and
        // bottom are forced to 0.
        if (target.webViewLayout != null) {
            target.webViewLayout.setPadding(0, topHeight, 0, 0);
        }

    }

    /**
     * Unlike the resetTopLayout guard, this one declares no Throwable, since applyTopPadding
     * throws no checked exception.
     */
    private static final Object guardSetRefreshLayoutTopPadding(ChannelWebViewFragment target, int topHeight, JoinPoint thisJoinPoint0, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyTopPadding(target, topHeight, joinPoint);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                applyTopPadding(target, topHeight, joinPoint);
            } else {
                try {
                    applyTopPadding(target, topHeight, joinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * finishRefresh runs right after reload returns rather than on a page-load callback. The
     * unchecked casts assume webViewLayout is a ChannelRefreshLayout, as the listener setup in
     * onInitializeData also does.
     */
    private static final void doRefresh(ChannelWebViewFragment target, JoinPoint joinPoint) {
        if (target.mWebView != null) {
            target.mWebView.reload();
        }
        ((ChannelRefreshLayout) target.webViewLayout).finishRefresh(true);
        ((ChannelRefreshLayout) target.webViewLayout).finishRefresh();

    }

    /**
     * Returns null whatever happens; on the reporting path a failed reload still leaves the
     * refresh animation unfinished.
     */
    private static final Object guardRefresh(ChannelWebViewFragment target, JoinPoint thisJoinPoint0, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doRefresh(target, joinPoint);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                doRefresh(target, joinPoint);
            } else {
                try {
                    doRefresh(target, joinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Packs font color first, then background color, into strArr; applyHandleMsg itself reads the
     * fragment's fields rather than this array.
     */
    private static final void dispatchUpdateHeaderColor(ChannelWebViewFragment target, JoinPoint joinPoint) {
        ChannelMessage msgEntity = new ChannelMessage("");
        msgEntity.strArr = new String[]{target.fontColor, target.mBgColor};
        target.handleMsg(msgEntity);
    }

    /**
     * Follows the same overseas and "debug" split as the other guards, so a failing handleMsg is
     * swallowed here only on the reporting path.
     */
    private static final Object guardUpdateHeaderColor(ChannelWebViewFragment target, JoinPoint thisJoinPoint0, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            dispatchUpdateHeaderColor(target, joinPoint);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                dispatchUpdateHeaderColor(target, joinPoint);
            } else {
                try {
                    dispatchUpdateHeaderColor(target, joinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * All four conditions must hold: a non-null message, id "MSG_MAIN_UI", user visibility and a
     * present layout. If any fails, nothing changes.
     */
    private static final void applyHandleMsg(ChannelWebViewFragment target, ChannelMessage msgEntity, JoinPoint thisJoinPoint) throws Throwable {
        if (msgEntity != null && "MSG_MAIN_UI".equals(msgEntity.id) && target.isUserVisible() &&
                target.webViewLayout != null) {
            final Fragment parentFragment = target.getParentFragment();
            // The parent's main UI is refreshed only when isFragmentVisible is also true, a check
            // separate from isUserVisible above.
            if (parentFragment instanceof SelectedFragment && target.isFragmentVisible) {
                ((SelectedFragment) parentFragment).updateMainUI();
            }
            // Header colors go to the refresh layout even under a VIP parent, as long as the
            // layout is a ChannelRefreshLayout.
            if (target.webViewLayout instanceof ChannelRefreshLayout) {
                ((ChannelRefreshLayout) target.webViewLayout).updateBgHeaderView(target.mBgColor, target.fontColor);
            }
        }

    }

    /**
     * Declares Throwable because applyHandleMsg does, although the reporting path never lets one
     * out.
     */
    private static final Object guardHandleMsg(ChannelWebViewFragment target, ChannelMessage msgEntity, JoinPoint thisJoinPoint0, MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyHandleMsg(target, msgEntity, joinPoint);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                applyHandleMsg(target, msgEntity, joinPoint);
            } else {
                try {
                    applyHandleMsg(target, msgEntity, joinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    static {
        // Builds the five static parts when the class initializes. The fields below have no
        // initializers; giving them one such as "= null" would wipe these values, because static
        // initializers run in textual order.
        initJoinPoints();
    }

    /**
     * Each static part describes a method-execution join point: modifier flags ("1" public, "2"
     * private), then name, declaring type, parameter types and names, exceptions and return type.
     */
    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("ChannelWebViewFragment.java",
                ChannelWebViewFragment.class);
        resetTopLayoutPoint = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("1", "resetTopLayout",
                        "com.cyvenor.ui.channel.webview.ChannelWebViewFragment", "int",
                        "placePlaceholderHeight", "", "void"), 87);
        setRefreshLayoutTopPaddingPoint = joinPointFactory.makeSJP(
                "method-execution", joinPointFactory.makeMethodSig("2",
                        "setRefreshLayoutTopPadding",
                        "com.cyvenor.ui.channel.webview.ChannelWebViewFragment", "int", "topHeight", "", "void"
                ), 170);
        refreshPoint = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("2", "refresh",
                        "com.cyvenor.ui.channel.webview.ChannelWebViewFragment", "", "", "", "void"), 230);
        updateHeaderColorPoint = joinPointFactory.makeSJP(
                "method-execution", joinPointFactory.makeMethodSig("2",
                        "updateHeaderColor", "com.cyvenor.ui.channel.webview.ChannelWebViewFragment", "", "", "",
                        "void"), 251);
        handleMsgPoint = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("1", "handleMsg",
                        "com.cyvenor.ui.channel.webview.ChannelWebViewFragment",
                        "com.cyvenor.ui.channel.msg.ChannelMsgEntity", "msgEntity", "", "void"), 259);
    }

    /**
     * Static entries for the five wrapped fragment methods: each fetches MainAppAspect, casts the
     * join point to ProceedingJoinPoint and calls the matching guard.
     */
    static final void adviceResetTopLayout(ChannelWebViewFragment target, int placePlaceholderHeight, JoinPoint thisJoinPoint0) throws Throwable {
        guardResetTopLayout(target, placePlaceholderHeight, thisJoinPoint0, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint0);
    }

    static final void adviceSetRefreshLayoutTopPadding(ChannelWebViewFragment target, int topHeight, JoinPoint thisJoinPoint0) {
        guardSetRefreshLayoutTopPadding(target, topHeight, thisJoinPoint0, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint0);
    }

    static final void adviceRefresh(ChannelWebViewFragment target, JoinPoint thisJoinPoint0) {
        guardRefresh(target, thisJoinPoint0, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint0);
    }

    static final void adviceUpdateHeaderColor(ChannelWebViewFragment target, JoinPoint thisJoinPoint0) {
        guardUpdateHeaderColor(target, thisJoinPoint0, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint0);
    }


    static final void adviceHandleMsg(ChannelWebViewFragment target, ChannelMessage msgEntity, JoinPoint thisJoinPoint0) throws Throwable {
        guardHandleMsg(target, msgEntity, thisJoinPoint0, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint0);
    }

    /**
     * Filled once by initJoinPoints and shared by all instances; each wrapped method reads its
     * static part when building a join point.
     */
    private static JoinPoint.StaticPart resetTopLayoutPoint;
    private static JoinPoint.StaticPart setRefreshLayoutTopPaddingPoint;
    private static JoinPoint.StaticPart refreshPoint;
    private static JoinPoint.StaticPart updateHeaderColorPoint;
    private static JoinPoint.StaticPart handleMsgPoint;
}
