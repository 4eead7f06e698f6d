/*
 * Shows the discover screen, made of a title bar with back and download buttons, a banner fed with
 * presenter data, and a three-tab ViewPager of game classify, active and update child fragments.
 * Each annotated method builds a closure and a join point and hands them to the try-catch aspect;
 * the matching static body then does the work through the fragment argument. initializeUI binds
 * views and listeners, attachPresenter creates the presenter that initializeData asks for banners,
 * and onLoopBannerData stores the list that the banner click handler reads. Back, from the title
 * icon or from the back handler interface, switches the parent GHMainFragment to index 0.
 */
package com.talvibex.reconfiguration.fragment.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.activity.GameHallGameDownloadActivity;
import android.support.v4.app.FixedFragmentStatePagerAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseFragment;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;
import com.talvibex.reconfiguration.fragment.GHMainFragment;
import com.talvibex.reconfiguration.mvppresenter.discover.DiscoverPresenter;
import com.talvibex.reconfiguration.mvpview.discover.DiscoverView;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.statistics.pv.PvEventDataReporter;
import com.talvibex.reconfiguration.util.BackHandlerHelper;
import com.talvibex.reconfiguration.util.GHRouter;
import com.talvibex.reconfiguration.util.GHSmartTabLayout;
import com.talvibex.reconfiguration.util.MGLog;
import com.talvibex.reconfiguration.widget.banner2.Banner;
import com.talvibex.reconfiguration.widget.banner2.BannerAdapter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 * @Desc 发现
 */
public class GHDiscoverFragment extends GHRfBaseFragment implements ViewPager.OnPageChangeListener, DiscoverView, BackHandlerHelper.IFragmentBackHandler
{
    private static final String TAG = "GHDiscoverFragment";
    /**
     * 游戏分类
     */
    private final int mGameClassifyPosition;

    /**
     * 游戏活动
     */
    private final int mGameActivePosition;

    /**
     * 游戏更新
     */
    private final int mGameUpdatePosition;

    private GHSmartTabLayout mTabLayout;
    private ViewPager mFragmentContainerVp;
    /**
     * Tab titles in pager order; getCount and getPageTitle read this list, so its order must match
     * the three position fields.
     */
    List<String> mTabs;
    private Banner mBanner;
    /**
     * Latest list passed to onLoopBannerData; the banner click handler indexes into it, so clicks
     * do nothing while it is still null.
     */
    List<ChoicenessEntity.ListBean> mBeanList;
    /**
     * Created in attachPresenter and detached in detachPresenter; it is null before attach, which
     * initializeData checks.
     */
    private DiscoverPresenter mPresenter;

    private ImageView mBackChoicenessIv;
    private TextView mTitleTv;
    private ImageView mGoDownloadIv;

    /**
     * Passes an empty argument Bundle, so getArguments returns a Bundle rather than null.
     */
    public static GHDiscoverFragment newInstance() {
        Bundle args = new Bundle();
        GHDiscoverFragment fragment = new GHDiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fixes each tab's pager index: classify 0, active 1, update 2, matching the order in which
     * titles are added to mTabs during UI setup.
     */
    public GHDiscoverFragment()
    {
        mGameActivePosition = 1;
        mGameClassifyPosition = 0;
        mGameUpdatePosition = 2;
    }

    @Override
    protected int layoutId() {
        return R.layout.gh_rf_fragment_discover;
    }

    /**
     * Built once in the UI body over the child fragment manager, so the tab fragments are nested
     * under this fragment.
     */
    private FixedFragmentStatePagerAdapter mViewPagerAdapter;

    @Override
    @WithTryCatchRuntime
    protected void initializeUI()
    {
        try {
            // The setup body runs only when the aspect invokes the closure's run; the closure
            // carries this fragment and a join point built from the static part set in the static
            // initializer.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new GHDiscoverFragment$AjcClosure1(new Object[]{this, Factory.makeJP(initializeUIJoinPoint, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Whatever the aspect call throws leaves unchanged, checked throwables included, even
            // though this method declares none.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Assigned once in ajc$preClinit during class initialization, before any instance can call
     * initializeUI.
     */
    private static JoinPoint.StaticPart initializeUIJoinPoint;

    /**
     * Static, so the closure can call it; every member access goes through the fragment argument
     * instead of this.
     */
    static final void initializeUI_aroundBody0(final GHDiscoverFragment fragment, JoinPoint joinPoint)
    {
        // The casts assume the layout defines these ids with these view types; a mismatch throws
        // ClassCastException inside the wrapped body.
        fragment.mTabLayout = (GHSmartTabLayout) fragment.findViewById(R.id.id_tabs_discover_indicator);
        fragment.mFragmentContainerVp = (ViewPager) fragment.findViewById(R.id.id_vp_discover_fragmentContainer);
        fragment.mBanner = (Banner) fragment.findViewById(R.id.id_banner_discover_banner);

        fragment.mBackChoicenessIv = (ImageView) fragment.findViewById(R.id.id_iv_fragment_common_titlebar_back);
        fragment.mTitleTv = (TextView) fragment.findViewById(R.id.id_tv_fragment_common_titlebar_title);
        fragment.mGoDownloadIv = (ImageView) fragment.findViewById(R.id.id_fragment_common_titlebar_download);

        fragment.mTitleTv.setText(R.string.gh_rf_tab_discover);

        // The back icon goes through the same onBackPressed used by the back handler, so both
        // switch the parent to index 0.
        fragment.mBackChoicenessIv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                fragment.onBackPressed();
            }
        });

        fragment.mGoDownloadIv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getContextSafety(), GameHallGameDownloadActivity.class);
                fragment.startActivity(intent);
            }
        });

        // The order of titles here sets the tab order: 0 classify, 1 active, 2 update, matching
        // the constructor's position fields and the tab click switch.
        fragment.mTabs = new ArrayList<>();
        fragment.mTabs.add(fragment.getString(R.string.gh_rf_game_classify));
        fragment.mTabs.add(fragment.getString(R.string.gh_rf_game_active));
        fragment.mTabs.add(fragment.getString(R.string.gh_rf_game_update));

        // The fragment registers itself as page listener, but all three of its page callbacks are
        // empty.
        fragment.mFragmentContainerVp.addOnPageChangeListener(fragment);
        fragment.mTabLayout.setTabGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        fragment.mViewPagerAdapter = new FixedFragmentStatePagerAdapter(fragment.getChildFragmentManager())
        {
            @Override
            public android.support.v4.app.Fragment getItem(int position)
            {
                // Builds a fresh child on each call; for example position 1 equals
                // mGameActivePosition and yields GHGameActiveFragment. A position outside 0 to 2
                // gets a blank Fragment.
                return position == fragment.mGameActivePosition ? GHGameActiveFragment.newInstance()
                        : position == fragment.mGameClassifyPosition ? GHGameClassifyFragment.newInstance()
                        : position == fragment.mGameUpdatePosition ? GHGameUpdateInfoFragment.newInstance()
                        : new android.support.v4.app.Fragment();
            }

            @Override
            public int getCount() {

                // Returns 3 once mTabs is filled; with a null list the pager shows no pages.
                return fragment.mTabs == null ? 0 : fragment.mTabs.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position)
            {
                return fragment.mTabs == null ? "" : fragment.mTabs.get(position);
            }
        };
        // The adapter is set before setViewPager because the tab strip builds its tabs from the
        // pager's adapter.
        fragment.mFragmentContainerVp.setAdapter(fragment.mViewPagerAdapter);

         fragment.mTabLayout.setViewPager(fragment.mFragmentContainerVp);
        fragment.mTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener()
        {
            @Override
            public void onTabClicked(int position)
            {
                // Maps the clicked index back to the title resource that tab shows, and reports
                // that title as a button click with the same "22" string used by the page view and
                // banner reports.
                int tabNameResId = 0;
                switch (position)
                {
                    case 0:
                        tabNameResId = R.string.gh_rf_game_classify; //游戏分类
                        break;

                    case 1:
                        tabNameResId = R.string.gh_rf_game_active; //游戏活动
                        break;

                    case 2:
                        tabNameResId = R.string.gh_rf_game_update; //游戏更新
                        break;
                    default:
                        break;
                }
                ClickEventDataReporter.Builder.createButtonClickEvent(
                        fragment.getResources().getString(tabNameResId), "22").report();
            }
        });

        fragment.mBanner.setOnItemClickListener(new BannerAdapter.OnItemClickListener(){
            @Override
            public void onClick(int position) {
                // Ignores clicks made before data arrives, indexes outside the list and null
                // entries; for example, with 3 beans position 3 fails the size check and nothing
                // happens.
                if (fragment.mBeanList != null && position >= 0 && position < fragment.mBeanList.size()
                        && fragment.mBeanList.get(position) != null) {
                    // The click is reported before routing, with the position and the fixed module
                    // string.
                    ClickEventDataReporter.Builder.createModuleClickEvent(position, "6005-22-001", "22").report();
                    // The router receives the clicked bean itself, together with the safe context.
                    GHRouter.getInstance().route(fragment.getContextSafety(), fragment.mBeanList.get(position));
                }
            }
        });
    }

    @Override
    @WithTryCatchRuntime
    protected void initializeData()
    {
        try {
            // Same wrapping as initializeUI: the loading body runs only through the closure.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new GHDiscoverFragment$AjcClosure3(new Object[]{this, Factory.makeJP(initializeDataJoinPoint, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static JoinPoint.StaticPart initializeDataJoinPoint;

    static final void initializeData_aroundBody2(GHDiscoverFragment fragment, JoinPoint joinPoint)
    {
        // No request is made if attachPresenter has not yet created the presenter.
        if (fragment.mPresenter != null) {
            // onLoopBannerData is the DiscoverView method that takes banner lists and fills the
            // banner.
            fragment.mPresenter.getLoopBanner();
        }
    }

    /**
     * The page callbacks do nothing; tab changes are handled by the tab layout and the adapter.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position)
    {

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public boolean onBackPressed()
    {
        // Always reports back as handled, even when the parent is not a GHMainFragment and no
        // switch happens.
        setCurrentFragment(0);
        return true;
    }


    /*Mvp Start*/
    @Override
    protected void attachPresenter()
    {
        // Base setup runs first; then the presenter is built with the base's async task starter
        // and bound to this fragment as its view.
        super.attachPresenter();

        mPresenter = new DiscoverPresenter(getAsyncTaskStarter());
        mPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {

        // The presenter reference stays set after detachView; the next attachPresenter replaces
        // it.
        super.detachPresenter();

        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onLoopBannerData(List <ChoicenessEntity.ListBean> bannerList)
    {
        try {
            // The same list reference goes into both the closure state and the join point
            // arguments, so the body sees what the caller passed.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new GHDiscoverFragment$AjcClosure5(new Object[]{this, bannerList, Factory.makeJP(onLoopBannerDataJoinPoint, this, this, bannerList)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static JoinPoint.StaticPart onLoopBannerDataJoinPoint;

    static final void onLoopBannerData_aroundBody4(GHDiscoverFragment fragment, List <ChoicenessEntity.ListBean> bannerList, JoinPoint joinPoint)
    {
        // The list is stored even when it is null or empty, so later banner clicks check against
        // it; in those cases setup is skipped. setup is also skipped if mBanner is null because UI
        // setup has not run.
        fragment.mBeanList = bannerList;
        if (fragment.mBanner != null && fragment.mBeanList != null && !fragment.mBeanList.isEmpty())
        {
            fragment.mBanner.setup(fragment.mBeanList);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onVisibleChanged(boolean visible)
    {
        try {
            // The flag is boxed with Conversions for the closure state and the join point;
            // AjcClosure7 unboxes it again.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new GHDiscoverFragment$AjcClosure7(new Object[]{this, org.aspectj.runtime.internal.Conversions.booleanObject(visible), Factory.makeJP(onVisibleChangedJoinPoint, this, this, org.aspectj.runtime.internal.Conversions.booleanObject(visible))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static JoinPoint.StaticPart onVisibleChangedJoinPoint;

    static final void onVisibleChanged_aroundBody6(GHDiscoverFragment fragment, boolean visible, JoinPoint joinPoint)
    {
        // The base visibility handling runs before the report and the log.
        fragment.super$onVisibleChanged(visible);

        // A page view is reported only when the fragment becomes visible, not when it hides; the
        // log records both.
        if (visible) {
            // 上报PV数据
            PvEventDataReporter.Build pvEventBuilder = PvEventDataReporter.Build.createCommonPvEventData("22");
            pvEventBuilder.report();
        }

        MGLog.d(TAG, "onVisibleChanged visible : " + visible);
    }

    @Override
    public Context getViewContext() {
        return getContextSafety();
    }

    /*Mvp End*/

    @WithTryCatchRuntime
    private void setCurrentFragment(final int position)
    {
        try {
            // The index is boxed for the closure and the join point and unboxed in AjcClosure9.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new GHDiscoverFragment$AjcClosure9(new Object[]{this, org.aspectj.runtime.internal.Conversions.intObject(position), Factory.makeJP(setCurrentFragmentJoinPoint, this, this, org.aspectj.runtime.internal.Conversions.intObject(position))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static JoinPoint.StaticPart setCurrentFragmentJoinPoint;

    static final void setCurrentFragment_aroundBody8(GHDiscoverFragment fragment, int position, JoinPoint joinPoint)
    {
        // Only a GHMainFragment parent is switched; with no parent, or any other parent, this does
        // nothing.
        android.support.v4.app.Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment != null && parentFragment instanceof GHMainFragment)
        {
            GHMainFragment GHMainFragment = (GHMainFragment) parentFragment;
            GHMainFragment.setCurrentFragment(position);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable leaves as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    // Lets the static advice body reach the superclass implementation
    private void super$onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
    }

    static {
        // Runs when the class initializes, so every JoinPoint.StaticPart field is set before an
        // instance method builds a join point.
        ajc$preClinit();
    }

    private static void ajc$preClinit()
    {
        // One Factory, naming the source file and the class, produces all five static parts.
        Factory factory = new Factory("GHDiscoverFragment.java", GHDiscoverFragment.class);
        // Each static part pairs the method-execution kind with the method's signature: declaring
        // type, parameter types, parameter names and return type.
        initializeUIJoinPoint = factory.makeSJP("method-execution",  factory.makeMethodSig("4", "initializeUI", "com.talvibex.reconfiguration.fragment.discover.GHDiscoverFragment", "", "", "", "void"), 81);
        initializeDataJoinPoint = factory.makeSJP("method-execution",  factory.makeMethodSig("4", "initializeData", "com.talvibex.reconfiguration.fragment.discover.GHDiscoverFragment", "", "", "", "void"), 172);
        onLoopBannerDataJoinPoint = factory.makeSJP("method-execution",  factory.makeMethodSig("1", "onLoopBannerData", "com.talvibex.reconfiguration.fragment.discover.GHDiscoverFragment", "java.util.List", "bannerList", "", "void"), 217);
        onVisibleChangedJoinPoint = factory.makeSJP("method-execution",  factory.makeMethodSig("1", "onVisibleChanged", "com.talvibex.reconfiguration.fragment.discover.GHDiscoverFragment", "boolean", "visible", "", "void"), 227);
        setCurrentFragmentJoinPoint = factory.makeSJP("method-execution",  factory.makeMethodSig("2", "setCurrentFragment", "com.talvibex.reconfiguration.fragment.discover.GHDiscoverFragment", "int", "index", "", "void"), 241);
    }
}
