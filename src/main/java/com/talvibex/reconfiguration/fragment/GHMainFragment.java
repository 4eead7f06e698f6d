/*
 * Hosts the bottom-tab main screen. It reads two flags from its arguments, finds the tab host and
 * a highlight view, registers five child fragments in tab order, and acts as the TabProvider that
 * supplies the tab count and each tab's icon and label view. initializeData depends on
 * initializeUI having already set mTabHost. Each method marked WithTryCatchRuntime builds an
 * AspectJ join point and closure and passes them to LibTryCatchRuntimeAspect, so its real work
 * sits in a static ...Body method that is reached through the closure. checkShowGuideFloat shows a
 * two-page highlight guide unless ConfigStore records that it was already shown.
 */
package com.talvibex.reconfiguration.fragment;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.rallerel.imgo.guide.MGUserGuide;
import com.rallerel.imgo.guide.core.Controller;
import com.rallerel.imgo.guide.listener.OnGuideChangedListener;
import com.rallerel.imgo.guide.model.GuidePage;
import com.rallerel.imgo.guide.model.HighLight;
import com.rallerel.imgo.guide.model.HighlightOptions;
import com.rallerel.imgo.util.ConfigStore;
import com.rallerel.imgo.util.ScreenMetricsUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ViewDrawableUtil;
import com.rallerel.imgo.widget.drawable.SelectorDrawableFactory;
import com.talvibex.reconfiguration.base.GHRfBaseFragment;
import com.talvibex.reconfiguration.fragment.choiceness.GHChoicenessFragment;
import com.talvibex.reconfiguration.fragment.discover.GHDiscoverFragment;
import com.talvibex.reconfiguration.fragment.my.GHMeFragment;
import com.talvibex.reconfiguration.fragment.rank.GHRankFragment;
import com.talvibex.reconfiguration.fragment.welfare.GHWelfareFragment;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.util.BackHandlerHelper;
import com.talvibex.reconfiguration.util.MGLog;
import com.talvibex.reconfiguration.widget.FragmentTabHost;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 框架页
 */
public class GHMainFragment extends GHRfBaseFragment implements BackHandlerHelper.IFragmentBackHandler, FragmentTabHost.TabProvider {

    private static final String TAG = "GHMainFragment";
    /**
     * Argument key; when true the Me tab at index 4 starts selected and receives its own argument
     * bundle.
     */
    public static final String KEY_TO_ME_FRAGMENT = "to_me_fragment";
    /**
     * Argument key whose value is forwarded unchanged into the choiceness tab's arguments.
     */
    public static final String KEY_SHOW_DRAG_CONTAINER = "show_drag_container";

    /**
     * Set in initializeUiBody and null until then, which getCount, setCurrentFragmentBody and
     * getChildHighLightViewBody check for.
     */
    private FragmentTabHost mTabHost;
    private boolean mToMeFragment;
    private boolean mShowDragContainer;
    /**
     * Highlight target for the second guide page, found in this fragment's layout; null if the
     * layout has no view with that id.
     */
    private View mHighLightView;
    /**
     * Holds the guide controller returned by show().
     */
    private Controller mGuideController;

    /**
     * Tab indices; they must match the order in which initializeDataBody adds tab contents,
     * because createTabView and onTabChange both switch on them.
     */
    private static final int mChoicenessPosition = 0;
    private static final int mRankPosition = 1;
    private static final int mDiscoverPosition = 2;
    private static final int mWelfarePosition = 3;
    private static final int mMePosition = 4;

    /**
     * Static join-point descriptions, one per advised method, built once in ajc$preClinit and
     * reused by every call to Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;

    static {
        ajc$preClinit();
    }

    private static  void ajc$preClinit() {
        // Each signature names the method, its declaring class, its parameter types and names, and
        // its return type, as the aspect will see them.
        Factory factory = new Factory("GHMainFragment.java", GHMainFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "initializeUI", "com.talvibex.reconfiguration.fragment.GHMainFragment", "", "", "", "void"), 92);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "initializeData", "com.talvibex.reconfiguration.fragment.GHMainFragment", "", "", "", "void"), 99);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setCurrentFragment", "com.talvibex.reconfiguration.fragment.GHMainFragment", "int", "index", "", "void"), 232);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getChildHighLightView", "com.talvibex.reconfiguration.fragment.GHMainFragment", "", "", "", "android.view.View"), 247);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkShowGuideFloat", "com.talvibex.reconfiguration.fragment.GHMainFragment", "", "", "", "void"), 258);
    }

    public static GHMainFragment newInstance(boolean toMe, boolean showDragContainer) {
        // Packs both flags into the arguments bundle so they survive fragment recreation and reach
        // getArgsFromBundle.
        Bundle args = new Bundle();
        args.putBoolean(KEY_TO_ME_FRAGMENT, toMe);
        args.putBoolean(KEY_SHOW_DRAG_CONTAINER, showDragContainer);
        GHMainFragment fragment = new GHMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getArgsFromBundle(Bundle arguments) {
        super.getArgsFromBundle(arguments);
        // With no arguments both flags keep their false defaults, so the Me tab is not
        // preselected.
        if (null != arguments) {
            mToMeFragment = arguments.getBoolean(KEY_TO_ME_FRAGMENT, false);
            mShowDragContainer = arguments.getBoolean(KEY_SHOW_DRAG_CONTAINER, false);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.gh_rf_fragment_main;
    }

    @WithTryCatchRuntime
    @Override
    protected void initializeUI() {
        try {
            // Each call builds a fresh join point and a closure holding this fragment and that
            // join point; the body runs only when the aspect proceeds through the closure.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            GHMainFragment$InitializeUiClosure closure = new GHMainFragment$InitializeUiClosure(args);
            aspect.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable that escapes the aspect is rethrown unchanged, checked ones included.
            throw rethrow(thrown);
        }
    }


    static final void initializeUiBody(GHMainFragment fragment, JoinPoint joinPoint) {
        // Unchecked cast; the layout must give main_tab_host the FragmentTabHost type, or this
        // throws ClassCastException.
        fragment.mTabHost = (FragmentTabHost) fragment.findViewById(R.id.main_tab_host);
        fragment.mHighLightView = fragment.findViewById(R.id.tab_host_index);
    }

    @WithTryCatchRuntime
    @Override
    protected void initializeData() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            GHMainFragment$InitializeDataClosure closure = new GHMainFragment$InitializeDataClosure(args);
            aspect.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    static final void initializeDataBody(final GHMainFragment fragment, JoinPoint joinPoint) {
        // Uses the child fragment manager so the tab fragments belong to this fragment rather than
        // to the activity.
        fragment.mTabHost.setUp(fragment.getChildFragmentManager());

        Bundle args = new Bundle();
        args.putBoolean("hide_action_bar", true);
        args.putBoolean(KEY_SHOW_DRAG_CONTAINER, fragment.mShowDragContainer);
        // The choiceness tab reports its page view on creation only when the screen does not open
        // on the Me tab; for example, mToMeFragment false gives true.
        args.putBoolean("should_report_pv_on_create", !fragment.mToMeFragment);
        // The order of the addTabContent calls fixes indices 0 to 4, which the position constants
        // rely on.
        fragment.mTabHost.addTabContent("GHChoicenessFragment", GHChoicenessFragment.class, args);
        fragment.mTabHost.addTabContent("GHRankFragment", GHRankFragment.class, null);

        fragment.mTabHost.addTabContent("GHDiscoverFragment", GHDiscoverFragment.class, null);
        fragment.mTabHost.addTabContent("GHWelfareFragment", GHWelfareFragment.class, null);
        // Only the Me tab opened on launch is asked to report its page view, check the guide
        // status and finish the activity on back; otherwise it gets no arguments.
        if (fragment.mToMeFragment) {
            Bundle meBundle = new Bundle();
            meBundle.putBoolean("should_report_pv", true);
            meBundle.putBoolean("need_check_guide_status",true);
            meBundle.putBoolean("need_finish_activity",true);
            fragment.mTabHost.addTabContent("GHMeFragment", GHMeFragment.class, meBundle);
        } else {
            fragment.mTabHost.addTabContent("GHMeFragment", GHMeFragment.class, null);
        }

        fragment.mTabHost.setTabHostListener(new FragmentTabHost.TabHostListener() {
            @Override
            public void onTabClick(int index, String tag) {
                MGLog.d(TAG, "onTabClick position : " + index + "  tag : " + tag);
            }

            /**
             *底部tab点击统计
             * @param position TAB位置索引
             * @param tag 片段标签
             */
            @Override
            public void onTabChange(int position, String tag) {
                MGLog.d(TAG, "onTabChange position : " + position);
                // Stays 0 for an index outside 0 to 4; for example, position 2 picks the discover
                // label.
                int resId = 0;
                switch (position) {
                    case mChoicenessPosition:
                        resId = R.string.gh_rf_tab_choiceness;
                        break;
                    case mRankPosition:
                        resId = R.string.gh_rf_tab_rank;
                        break;
                    case mDiscoverPosition:
                        resId = R.string.gh_rf_tab_discover;
                        break;
                    case mWelfarePosition:
                        resId = R.string.gh_rf_tab_welfare;
                        break;
                    case mMePosition:
                        resId = R.string.gh_rf_tab_me;
                        break;
                    default:
                        break;
                }

                // Reports the tab's label text as the button name, with the fixed second argument
                // "19".
                ClickEventDataReporter.Builder.createButtonClickEvent(
                        fragment.getResources().getString(resId), "19"
                ).report();
            }

            @Override
            public boolean isInterceptClick(int index, String tag) {
                // Never intercepts, so every tab click goes through.
                return false;
            }
        });

        // Preselects index 4 by writing the host's field directly, before setUpTab builds the
        // tabs.
        if (fragment.mToMeFragment) {
            fragment.mTabHost.mCurrentTab = mMePosition;
        }
        // Hands over this fragment, which implements TabProvider through getCount and
        // createTabView.
        fragment.mTabHost.setUpTab(fragment);
    }

    @Override
    public View createTabView(ViewGroup view, int position) {
        // Inflated with the parent for layout params but not attached to it.
        FrameLayout tabLayout = (FrameLayout) LayoutInflater.from(this.getContextSafety()).inflate(R.layout.gh_rf_item_tab, view, false);
        ImageView iconView = (ImageView) tabLayout.findViewById(R.id.iv_tab_icon);
        TextView textView = (TextView) tabLayout.findViewById(R.id.tv_tab_text);
        // Each known position gets its normal and selected icons, loaded off the main thread, plus
        // a text label; any other position gets the bare layout.
        if (position == mChoicenessPosition) {
            executeOnExecutor(iconView, R.drawable.gh_rf_tab_choiceness_unselected, R.drawable.gh_rf_tab_choiceness_selected);
            textView.setText(R.string.gh_rf_tab_choiceness);
        } else if (position == mWelfarePosition) {
            executeOnExecutor(iconView, R.drawable.gh_rf_tab_welfare_unselected, R.drawable.gh_rf_tab_welfare_selected);
            textView.setText(R.string.gh_rf_tab_welfare);
        } else if (position == mRankPosition) {
            executeOnExecutor(iconView, R.drawable.gh_rf_tab_rank_unselected, R.drawable.gh_rf_tab_rank_selected);
            textView.setText(R.string.gh_rf_tab_rank);
        } else if (position == mDiscoverPosition) {
            executeOnExecutor(iconView, R.drawable.gh_rf_tab_discover_unselected, R.drawable.gh_rf_tab_discover_selected);
            textView.setText(R.string.gh_rf_tab_discover);
        } else if (position == mMePosition) {
            executeOnExecutor(iconView, R.drawable.gh_rf_tab_me_unselected, R.drawable.gh_rf_tab_me_selected);
            textView.setText(R.string.gh_rf_tab_me);
        }

        return tabLayout;


    }


    private void executeOnExecutor(ImageView iv_tab_icon, int resIdNormal, int resIdSelected) {
        // Each call starts one task on ThreadManager's SDK executor instead of the default
        // AsyncTask executor.
        InnerAsyTask task = new InnerAsyTask(iv_tab_icon, resIdNormal, resIdSelected);
        task.executeOnExecutor(ThreadManager.getSdkExecutorService());
    }

    /**
     * Static, so the task keeps no reference to the fragment; it holds only the icon view until
     * the drawable is applied.
     */
    private static class InnerAsyTask extends AsyncTask<Void, Void, Drawable> {


        private final int mResIdNormal;
        private final int mRsIdSelected;
        private final View mView;

        private InnerAsyTask(View view, int resIdNormal, int rsIdSelected) {
            mResIdNormal = resIdNormal;
            mRsIdSelected = rsIdSelected;
            mView = view;
        }


        @Override
        protected Drawable doInBackground(Void... params) {
            // Builds the state-list drawable from the two resource ids on the worker thread.
            return SelectorDrawableFactory.createStateListDrawable(mResIdNormal, mRsIdSelected);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            super.onPostExecute(result);
            if (mView != null) {
                ViewDrawableUtil.setDrawable(mView, result);
            }
        }

    }

    @Override
    public int getCount() {
        // Returns zero until initializeUiBody has found the tab host.
        return mTabHost == null ? 0 : mTabHost.getTabSize();
    }

    @Override
    public boolean onBackPressed() {
        // Delegates to BackHandlerHelper and returns its result unchanged.
        return BackHandlerHelper.handleBackPress(this);
    }

    @WithTryCatchRuntime
    public void setCurrentFragment(int index) {
        try {
            // The index is boxed with Conversions.intObject for both the join point and the
            // closure state, and the closure unboxes it again.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, Conversions.intObject(index));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, Conversions.intObject(index), joinPoint};
            GHMainFragment$SetCurrentFragmentClosure closure = new GHMainFragment$SetCurrentFragmentClosure(args);
            aspect.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    static final void setCurrentFragmentBody(GHMainFragment fragment, int index, JoinPoint joinPoint) {

        // Out-of-range indices, and calls made before the tab host exists, are ignored silently;
        // for example, index 5 with five tabs does nothing.
        if (fragment.mTabHost != null && index >= 0 && index < fragment.mTabHost.getTabSize()) {
            fragment.mTabHost.setCurrentTabByIndex(index);
        }

    }

    /**
     * 从底部tab获取个人中心的高亮View
     * 如果mTabHost不是即时创建创建 ， 可以从这里获取
     */
    @Nullable
    private View getHighLightView() {
        return mHighLightView;
    }

    /**
     * 如果mTabHost是即时创建的 ， 从这里获取
     */
    @Nullable
    @WithTryCatchRuntime
    private View getChildHighLightView() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            GHMainFragment$GetChildHighLightViewClosure closure = new GHMainFragment$GetChildHighLightViewClosure(args);
            // Returns whatever the aspect returns, cast to View; the body yields null when the Me
            // tab's fragment is not available.
            return (View) aspect.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    static final View getChildHighLightViewBody(GHMainFragment fragment, JoinPoint joinPoint) {
        if (fragment.mTabHost != null) {
            // Looks up the content registered at index 4; its fragment can be null, which is
            // checked next.
            FragmentTabHost.ContentInfo mineTabInfo = fragment.mTabHost.getContent(mMePosition);
            if (mineTabInfo != null && mineTabInfo.fragment != null && mineTabInfo.fragment instanceof GHMeFragment) {
                return ((GHMeFragment) mineTabInfo.fragment).getHighLightView();
            }
        }
        return null;
    }

    @WithTryCatchRuntime
    public void checkShowGuideFloat() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            GHMainFragment$CheckShowGuideFloatClosure closure = new GHMainFragment$CheckShowGuideFloatClosure(args);
            aspect.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void checkShowGuideFloatBody(GHMainFragment fragment, JoinPoint joinPoint) {
        // Stops when the stored flag says the guide has already been shown.
        if (GuideConfig.isShow()) {
            return;
        }
        // Both highlight targets are required; if either is missing, no guide is shown and the
        // flag stays unset, so a later call can try again.
        if (fragment.getHighLightView() == null || fragment.getChildHighLightView() == null) {
            return;
        }


        // getChildHighLightView runs through the aspect again here. The first page highlights the
        // Me tab's child view with dp values 10 and 15 converted to pixels, the second highlights
        // this fragment's own view with 10 and 0, and each page can be dismissed anywhere.
        fragment.mGuideController = MGUserGuide.with(fragment)
                .setLabel("TabGuide")
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(fragment.getChildHighLightView(), HighLight.Shape.ROUND_RECTANGLE, ScreenMetricsUtil.dpToPx(fragment.getContextSafety(), 10.0F), ScreenMetricsUtil.dpToPx(fragment.getContextSafety(), 15.0F), (HighlightOptions) null)
                                .setEverywhereCancelable(true)
                                .setLayoutRes(R.layout.gh_rf_layout_sign_guide)
                )

                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(fragment.getHighLightView(), HighLight.Shape.ROUND_RECTANGLE, ScreenMetricsUtil.dpToPx(fragment.getContextSafety(), 10.0F), 0, (HighlightOptions) null)
                                .setLayoutRes(R.layout.gh_rf_layout_tab_guide)
                                .setEverywhereCancelable(true))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller guildController) {
                        // Sets the flag once the guide is shown, so the isShow check stops any
                        // later display.
                        GuideConfig.setShowed();
                    }

                    @Override
                    public void onRemoved(Controller guideController) {

                    }
                }).show();
    }

    // Rethrows any throwable from the woven advice without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the
        // RuntimeException return type lets callers write throw rethrow(...) and end the catch
        // block there.
        throw (T) thrown;
    }

    /**
     * Wraps the ConfigStore flag that records whether the guide has been shown.
     */
    static class GuideConfig {
        /**
         * An absent key reads as false, so the guide counts as not yet shown.
         */
        private static String KEY_SHOW_GUIDE = "game_hall_guide_is_show";

        /**
         * Private, so the holder is used only through its static methods.
         */
        private GuideConfig() {

        }

        public static boolean isShow() {
            return ConfigStore.getBoolean(KEY_SHOW_GUIDE, false);
        }

        public static void setShowed() {
            ConfigStore.putBoolean(KEY_SHOW_GUIDE, true);
        }
    }

}
