/*
 * Search result screen: it takes a keyword, asks a presenter to run the search, and fills a view
 * pager and tab strip with one page per returned tab. onInitializeUI creates and attaches the
 * presenter and finds the pager and tab layout. onInitializeData then runs doSearch with the
 * injected keyword. The SearchResultView callbacks finish the flow: onSearchResult runs
 * setupTabLayout, and onSearchFailure shows a toast. mTabEntities and mKeywords are
 * package-visible state shared with the pager adapter and tab provider, which read them on every
 * call. Several lifecycle and private steps are routed through LibTryCatchRuntimeAspect by
 * building a join point, packing arguments into a state array and passing a closure that calls the
 * matching static *Body method.
 */
package com.ixvonor.gamecenter.ui.search.fragment;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.search.SearchResultEntity;
import com.ixvonor.gamecenter.global.entity.search.SearchTabEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseFragment;
import com.ixvonor.gamecenter.ui.base.MangoGamesFragmentStatePagerAdapter;
import com.ixvonor.gamecenter.ui.components.view.MangoGamesTabLayout;
import com.ixvonor.gamecenter.ui.search.presenter.SearchHistoryManager;
import com.ixvonor.gamecenter.ui.search.presenter.SearchResultPresenter;
import com.ixvonor.gamecenter.ui.search.view.SearchResultView;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * <pre>
 * 文件名：SearchResultFragment.java
 * 功能：搜索结果页面
 * </pre>
 */
public class SearchResultFragment extends MangoGamesBaseFragment implements SearchResultView {

    public static final String TAG = "SearchResultFragment";
    /**
     * Static parts for the five advised methods, filled by initJoinPoints in the static block
     * before any instance is used.
     */
    private static JoinPoint.StaticPart onInitializeUIJoinPoint = null;
    private static JoinPoint.StaticPart doSearchJoinPoint = null;
    private static JoinPoint.StaticPart setupTabLayoutJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    private static JoinPoint.StaticPart getTabTextJoinPoint = null;
    /**
     * Created in onInitializeUIBody and cleared in onDestroyBody; while it is null, doSearchBody
     * only records the keyword and sends no request.
     */
    private SearchResultPresenter mPresenter;
    /**
     * Looked up in onInitializeUIBody and dereferenced by setupTabLayoutBody, so a search result
     * must not be applied before onInitializeUI has run.
     */
    private ViewPager mSearchResultViewPager;

    private MangoGamesTabLayout mTabLayout;
    /**
     * Replaced by a new adapter on every search result.
     */
    private MangoGamesFragmentStatePagerAdapter mSearchFragmentAdapter;
    /**
     * Source flags set by injectKeyword or doSearchCallFromOutSide; within this class they are
     * only read through isFromHot and isFromHistory.
     */
    private boolean mIsFromHistory;
    private boolean mIsFromHot;

    /**
     * Tabs of the latest search result, null until the first result arrives; the pager adapter and
     * tab provider read it at call time.
     */
    List<SearchTabEntity> mTabEntities;
    /**
     * Current keyword: set by injectKeyword, overwritten by every doSearchBody, and handed to each
     * page the adapter creates.
     */
    String mKeywords;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // One factory per class builds the static parts, each keyed by method name, declaring
        // type, parameter types and names, and return type.
        Factory localJoinPointFactory = new Factory("SearchResultFragment.java", SearchResultFragment.class);
        onInitializeUIJoinPoint = localJoinPointFactory.makeSJP(
                "method-execution",
                localJoinPointFactory.makeMethodSig("4", "onInitializeUI", "com.ixvonor.gamecenter.ui.search.fragment.SearchResultFragment", "", "", "", "void"), 80);
        doSearchJoinPoint = localJoinPointFactory.makeSJP(
                "method-execution",
                localJoinPointFactory.makeMethodSig("2", "doSearch", "com.ixvonor.gamecenter.ui.search.fragment.SearchResultFragment", "java.lang.String", "searchKey", "", "void"), 102);
        setupTabLayoutJoinPoint = localJoinPointFactory.makeSJP(
                "method-execution",
                localJoinPointFactory.makeMethodSig("2", "setupTabLayout", "com.ixvonor.gamecenter.ui.search.fragment.SearchResultFragment", "com.ixvonor.gamecenter.global.entity.search.SearchResultEntity", "entity", "", "void"), 126);
        onDestroyJoinPoint = localJoinPointFactory.makeSJP(
                "method-execution",
                localJoinPointFactory.makeMethodSig("1", "onDestroy", "com.ixvonor.gamecenter.ui.search.fragment.SearchResultFragment", "", "", "", "void"), 195);
        getTabTextJoinPoint = localJoinPointFactory.makeSJP(
                "method-execution",
                localJoinPointFactory.makeMethodSig("2", "getTabText", "com.ixvonor.gamecenter.ui.search.fragment.SearchResultFragment", "int", "position", "", "java.lang.String"), 235);
    }

    public SearchResultFragment() {
    }

    /**
     * 外部注入需要搜索的关键字
     * 并且带上是否是来源热搜还是历史搜索的标志
     */
    public void injectKeyword(String keywords, boolean isFromHot, boolean isFromHistory) {
        // Only stores the values; the search itself starts when onInitializeData calls doSearch
        // with mKeywords, so this must be called before that point.
        mKeywords = keywords;
        mIsFromHot = isFromHot;
        mIsFromHistory = isFromHistory;
    }

    public boolean isFromHot() {
        return mIsFromHot;
    }

    public boolean isFromHistory() {
        return mIsFromHistory;
    }

    /**
     * Creates the presenter with the base fragment's task starter and attaches this fragment as
     * its view. It then finds the pager and tab layout by id, which gives setupTabLayoutBody the
     * views it later wires together.
     */
    static final void onInitializeUIBody(SearchResultFragment fragment, JoinPoint joinPoint) {
        fragment.mPresenter = new SearchResultPresenter(fragment.getTaskStarter());
        fragment.mPresenter.attachView(fragment);
        fragment.mSearchResultViewPager = (ViewPager) fragment.findViewById(R.id.search_result_container);
        fragment.mTabLayout = (MangoGamesTabLayout) fragment.findViewById(R.id.tab_layout_search_tab);
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI() {
        try {
            // 方法体经由 LibTryCatchRuntimeAspect 包装执行
            JoinPoint joinPoint = Factory.makeJP(onInitializeUIJoinPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // The state layout matches OnInitializeUIClosure: this fragment at index 0, join point
            // at index 1.
            Object[] state = {this, joinPoint};
            aspect.excuteWithTryCatch(new SearchResultFragment$OnInitializeUIClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * If the presenter does not exist yet when this runs, the search only stores the keyword and
     * sends nothing.
     */
    @Override
    protected void onInitializeData() {
        //进行搜索
        doSearch(mKeywords);
    }

    /**
     * Re-runs the search for searchKey and then records whether it came from the hot list or from
     * history; unlike injectKeyword, it triggers the request right away.
     */
    public void doSearchCallFromOutSide(String searchKey, boolean isFromHot, boolean isFromHistory) {
        doSearch(searchKey);

        mIsFromHot = isFromHot;
        mIsFromHistory = isFromHistory;
    }


    @WithTryCatchRuntime
    private void doSearch(String searchKey) {
        try {
            // The join point carries searchKey as the call's only argument.
            JoinPoint joinPoint = Factory.makeJP(doSearchJoinPoint, this, this, searchKey);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // DoSearchClosure reads this order back: fragment, keyword, join point.
            Object[] state = {this, searchKey, joinPoint};
            aspect.excuteWithTryCatch(new SearchResultFragment$DoSearchClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Always stores searchKey as the current keyword. Only when a presenter exists does it also
     * save the keyword to history and send the search with the ky and hasGame parameters.
     */
    static final void doSearchBody(SearchResultFragment fragment, String searchKey, JoinPoint joinPoint) throws Throwable {
        fragment.mKeywords = searchKey;
        if (fragment.mPresenter != null) {
            //搜索记录进行存储
            SearchHistoryManager.putSearchHistory(searchKey);

            // A fresh parameter object is built for each search, so no value from an earlier
            // keyword carries over.
            ImgoHttpParams imgoHttpParamsParams = new ImgoHttpParams();
            imgoHttpParamsParams.put("ky", searchKey);
            imgoHttpParamsParams.put("hasGame", 0);
            fragment.mPresenter.execSearch(imgoHttpParamsParams);
        }
    }

    @Override
    protected boolean allowAutoReportPv() {
        return false;
    }

    @Override
    protected void manualReportPv() {
        //手工上报
    }

    @WithTryCatchRuntime
    private void setupTabLayout(@NonNull SearchResultEntity entity) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setupTabLayoutJoinPoint, this, this, entity);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // SetupTabLayoutClosure expects the fragment, then the entity, then the join point.
            Object[] state = {this, entity, joinPoint};
            aspect.excuteWithTryCatch(new SearchResultFragment$SetupTabLayoutClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Stores the result's tabs, builds a new pager adapter bound to this fragment and entity, then
     * wires the pager and tab strip together. The custom tab provider is set before setViewPager,
     * so it is in place when the pager is attached.
     */
    static final void setupTabLayoutBody(SearchResultFragment fragment, SearchResultEntity entity, JoinPoint joinPoint) {

        // The list must be assigned before setAdapter, since the adapter's getCount and getItem
        // read it directly.
        fragment.mTabEntities = entity.getTabs();

        fragment.mSearchFragmentAdapter = new SearchResultFragment$1(fragment, fragment.getChildFragmentManager(), entity);
        fragment.mSearchResultViewPager.setAdapter(fragment.mSearchFragmentAdapter);
        fragment.mTabLayout.setCustomTabView(new SearchResultTabProvider(fragment));
        fragment.mTabLayout.setViewPager(fragment.mSearchResultViewPager);
    }


    @Override
    protected int layoutId() {
        return R.layout.game_center_fragment_search_result;
    }

    /**
     * Calls the base onDestroy first, then detaches and drops the presenter. The null check lets a
     * repeated destroy, or one before onInitializeUI, skip the detach, and any later doSearch then
     * only records the keyword.
     */
    static final void onDestroyBody(SearchResultFragment fragment, JoinPoint joinPoint) {
        // A static method cannot call super.onDestroy, so it goes through the instance helper
        // superOnDestroy.
        fragment.superOnDestroy();
        if (fragment.mPresenter != null) {
            fragment.mPresenter.detachView();
            fragment.mPresenter = null;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.excuteWithTryCatch(new SearchResultFragment$OnDestroyClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Every successful result rebuilds the adapter and tabs from scratch.
     */
    @Override
    public void onSearchResult(@NonNull SearchResultEntity entity) {
        setupTabLayout(entity);
    }

    @Override
    public void onSearchFailure(int code, String errMsg) {
        //Toast提示错误信息
        ToastUtil.showToastShort(errMsg);
    }

    @WithTryCatchRuntime
    private String getTabText(int position) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(getTabTextJoinPoint, this, this, Conversions.intObject(position));
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        // GetTabTextClosure reads the fragment at index 0, the boxed position at index 1 and the
        // join point at index 2.
        Object[] state = {this, Conversions.intObject(position), joinPoint};
        return (String) aspect.excuteWithTryCatch(new SearchResultFragment$GetTabTextClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Returns an empty string for a null or empty list, or for a position outside 0..size-1. For
     * example, with three tabs, position 3 or -1 gives "" and position 1 gives the second tab's
     * name.
     */
    static final String getTabTextBody(SearchResultFragment fragment, int position, JoinPoint joinPoint) {
        if (fragment.mTabEntities == null || fragment.mTabEntities.isEmpty() || position < 0 || position >= fragment.mTabEntities.size()) {
            return "";
        }
        return fragment.mTabEntities.get(position).getName();
    }

    // 以非受检方式重新抛出异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler accepts the throw
        // with no checked-exception declaration while the Throwable keeps its actual type.
        throw ((T) ex);
    }

    /**
     * Builds the tab views for the SmartTabLayout. It holds the fragment so it can reach the
     * fragment's getTabText.
     */
    static class SearchResultTabProvider implements SmartTabLayout.TabProvider {
        /**
         * Static part for createTabView, built once by this nested class's own static block.
         */
        private static JoinPoint.StaticPart createTabViewJoinPoint = null;
        /**
         * Fragment whose layout inflater and getTabText supply each tab's view and label.
         */
        private SearchResultFragment mOuterFragment;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory localJoinPointFactory = new Factory("SearchResultFragment.java", SearchResultTabProvider.class);
            createTabViewJoinPoint = localJoinPointFactory.makeSJP(
                    "method-execution",
                    localJoinPointFactory.makeMethodSig("1", "createTabView", "com.ixvonor.gamecenter.ui.search.fragment.SearchResultFragment$SearchResultTabProvider", "android.view.ViewGroup:int:android.support.v4.view.PagerAdapter", "container:position:adapter", "", "android.view.View"), 217);
        }

        /**
         * Private, so only the enclosing fragment can create it; setupTabLayoutBody does so with
         * itself as the argument.
         */
        private SearchResultTabProvider(SearchResultFragment outerFragment) {
            mOuterFragment = outerFragment;
        }

        /**
         * Inflates the tab item layout for container without attaching it and forces the width to
         * WRAP_CONTENT, so each tab is as wide as its own content. It styles the title bold and
         * centered, with equal left and right padding and no top margin. The label comes from
         * getTabText(position), and the adapter argument is not used.
         */
        static final View createTabViewBody(SearchResultTabProvider provider, ViewGroup container, int position, PagerAdapter adapter, JoinPoint joinPoint) throws Throwable {
            View view = provider.getOuterFragment().getLayoutInflater().inflate(R.layout.game_center_view_tablayout_item, container, false);
            // With a non-null root and attachToRoot false, inflate still gives the view layout
            // params generated from container, so this is not null.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(layoutParams);

            TextView tvPageTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvPageTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The cast requires the title's layout params in the item layout to be FrameLayout
            // params; any other type throws a ClassCastException here.
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) tvPageTitle.getLayoutParams();
            frameLayoutParams.topMargin = 0;
            frameLayoutParams.gravity = Gravity.CENTER;
            tvPageTitle.setPadding(ScreenUtil.dip2px(BaseApplication.getContext(), 16), 0, ScreenUtil.dip2px(BaseApplication.getContext(), 16), 0);
            tvPageTitle.setLayoutParams(frameLayoutParams);


            // getTabText declares throws Throwable, and this method's own throws clause lets that
            // propagate to createTabView.
            tvPageTitle.setText(provider.getOuterFragment().getTabText(position));

            return view;
        }

        @Override
        @WithTryCatchRuntime
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            try {
                JoinPoint joinPoint = Factory.makeJP(createTabViewJoinPoint, this, this, new Object[]{container, Conversions.intObject(position), adapter});
                LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
                // CreateTabViewClosure reads this order back: provider, container, boxed position,
                // adapter, join point.
                Object[] state = {this, container, Conversions.intObject(position), adapter, joinPoint};
                return (View) aspect.excuteWithTryCatch(new SearchResultFragment$SearchResultTabProvider$CreateTabViewClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Passes any Throwable from the aspect call on unchanged, unwrapped, as an
                // unchecked throw.
                throw rethrow(throwable);
            }
        }

        private <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
            throw ((T) ex);
        }

        /**
         * Returns the fragment instance held by this provider.
         */
        private SearchResultFragment getOuterFragment() {
            return mOuterFragment;
        }
    }

    /**
     * Instance bridge to the base onDestroy, used by the static onDestroyBody.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }
}
