/*
 * Shows a ranking screen with three pages (heat, koubei, latest) in a ViewPager under a tab strip,
 * each page a GHRankSubFragment. A page asks for data through mActionListener, which forwards to
 * GHRankPresenter, and the presenter's results come back through mRequestCallback. That callback
 * finds the page by its index in the child fragment list and hands it the list or a failure
 * notice. Item taps open the game details screen, and button taps go to GHDownloadHelper. The
 * presenter and the download helper exist only after initializeUI, so requests or taps made
 * earlier are dropped.
 */
package com.talvibex.reconfiguration.fragment.rank;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.rallerel.imgo.util.LogUtil;
import com.talvibex.activity.GameHallGameDownloadActivity;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity;
import android.support.v4.app.FixedFragmentStatePagerAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseFragment;
import com.talvibex.reconfiguration.entity.RankHeatEntity;
import com.talvibex.reconfiguration.fragment.GHMainFragment;
import com.talvibex.reconfiguration.mvppresenter.rank.GHRankPresenter;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.statistics.pv.PvEventDataReporter;
import com.talvibex.reconfiguration.util.BackHandlerHelper;
import com.talvibex.reconfiguration.util.GHDownloadHelper;
import com.talvibex.reconfiguration.util.GHSmartTabLayout;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜页面：热度、口碑、最新
 */

public class GHRankFragment extends GHRfBaseFragment implements BackHandlerHelper.IFragmentBackHandler{

    private GHSmartTabLayout mTabLayout;
    private ViewPager mViewPager;
    private FixedFragmentStatePagerAdapter mPageAdapter;
    private GHRankPresenter mPresenter;
    private TextView mTitleTextView;
    /**
     * Index equals the TYPE_ constant of each page, and this list sets the page count, the tab
     * titles and the label sent when a page is selected.
     */
    List<String> titles;
    private ImageView mBackIcon;
    private ImageView mDlIcon;
    /**
     * These values serve at once as ViewPager positions, indices into titles and indices into the
     * child fragment list, so they must stay 0, 1 and 2 in this order.
     */
    public static final int TYPE_HEAT = 0;
    public static final int TYPE_KOUBEI = 1;
    public static final int TYPE_LATEST = 2;
    /**
     * ACTION_OPEN has the same value as ACTION_BASE, and ACTION_DOWNLOAD is the next value after
     * it.
     */
    public static final int ACTION_BASE = 0x1000;
    public static final int ACTION_OPEN = 0x1000;
    public static final int ACTION_DOWNLOAD = 0x1001;
    private GHDownloadHelper mDownloadHelper;

    /**
     * Has one success and one failure method per rank type; isReversal is passed through unchanged
     * from the request, and the failure flag is not read by this class.
     */
    public interface RequestCallback{
        void onHeadRequestSuccess(RankHeatEntity entity,boolean isReversal);
        void onHeadRequestFailed(RankHeatEntity entity,int flag);

        void onKoubeiReuqestSucess(RankHeatEntity entity,boolean isReversal);
        void onKoubeiReuqestFailed(RankHeatEntity entity,int flag);

        void onLatestRequestSuccess(RankHeatEntity entity,boolean isReversal);
        void onLatestRequestFailed(RankHeatEntity entity,int flag);
    }

    public static GHRankFragment newInstance() {
        Bundle bundle = new Bundle();
        GHRankFragment instance = new GHRankFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int layoutId() {
        return R.layout.gh_rf_fragment_rank;
    }

    @Override
    protected void initializeData() {

    }

    public interface EventCallback{
        void onItemClick(RankHeatEntity.DataBean.DataItem item);
        void onButtonClick(GHGameInfo item, View view, int type);
    }

    public interface ActionListener{
        void requestData(int type,boolean reversal);
    }

    /**
     * Maps a page type to the matching presenter request; an unknown type does nothing, and a null
     * presenter (before initializeUI) silently drops the request.
     */
    ActionListener mActionListener = new ActionListener() {
        @Override
        public void requestData(int type, boolean reversal) {
            switch (type){
                case TYPE_HEAT:
                    if(mPresenter != null){
                        mPresenter.requestHead(reversal);
                    }
                    break;
                case TYPE_KOUBEI:
                    if(mPresenter != null){
                        mPresenter.requestKoubei(reversal);
                    }
                    break;
                case TYPE_LATEST:
                    if(mPresenter != null){
                        mPresenter.requestLatest(reversal);
                    }
                    break;
            }
        }
    };

    EventCallback mEventCallback = new EventCallback() {
        @Override
        public void onItemClick(RankHeatEntity.DataBean.DataItem item) {
            // The same activity reference starts the details screen, with the item id passed under
            // the "appId" key.
            Intent intent = new Intent(getActivitySafety(), GHGameDetailsActivity.class);
            intent.putExtra("appId", item.id);
            getActivitySafety().startActivity(intent);
        }

        @Override
        public void onButtonClick(GHGameInfo info, View view, int type) {

            if(mDownloadHelper != null && info != null){
                LogUtil.debug(GHRankFragment.class,"updateBtnClick");
                // The view must be a Button or this cast throws; "21" is the same tag used for
                // this screen's page-view and click reports.
                mDownloadHelper.downloadBtnClick(info, (Button) view,"21");
            }else{
                LogUtil.debug(GHRankFragment.class,"2 updateBtnClick");
            }



        }
    };

    /**
     * Copies six item fields (url, package, icon, id, size, name) into a new GHGameInfo, leaving
     * all other fields at their defaults.
     */
    private GHGameInfo getGameInfo(RankHeatEntity.DataBean.DataItem item){
        GHGameInfo info = new GHGameInfo();
        info.setAppUrl(item.appUrl);
        info.setPackageName(item.packageName);
        info.setIcon(item.icon);
        info.setId(item.id);
        info.setGameSize(item.size);
        info.setName(item.name);
        return info;
    }

    private RequestCallback mRequestCallback = new RequestCallback() {


        @Override
        public void onHeadRequestSuccess(RankHeatEntity entity, boolean isReversal) {
            // The result is pushed only if the heat page exists in the child list and the response
            // carries data; otherwise it is discarded without notice.
            GHRankSubFragment fragment = getCurrentFragment(TYPE_HEAT);
            if(fragment != null && entity != null && entity.data != null){
                fragment.notifyDataChange(entity.data.list,isReversal);
            }
        }

        @Override
        public void onHeadRequestFailed(RankHeatEntity entity, int flag) {
            // Failure is reported to the page even when entity is null, since only the fragment is
            // checked.
            GHRankSubFragment fragment = getCurrentFragment(TYPE_HEAT);
            if(fragment != null ){
                fragment.notifyRequestFailed();
            }
        }

        @Override
        public void onKoubeiReuqestSucess(RankHeatEntity entity, boolean isReversal) {
            GHRankSubFragment fragment = getCurrentFragment(TYPE_KOUBEI);
            if(fragment != null && entity != null && entity.data != null){
                fragment.notifyDataChange(entity.data.list,isReversal);
            }
        }

        @Override
        public void onKoubeiReuqestFailed(RankHeatEntity entity, int flag) {
            GHRankSubFragment fragment = getCurrentFragment(TYPE_KOUBEI);
            if(fragment != null ){
                fragment.notifyRequestFailed();
            }
        }

        @Override
        public void onLatestRequestSuccess(RankHeatEntity entity, boolean isReversal) {
            GHRankSubFragment fragment = getCurrentFragment(TYPE_LATEST);
            if(fragment != null && entity != null && entity.data != null){
                fragment.notifyDataChange(entity.data.list,isReversal);
            }
        }

        @Override
        public void onLatestRequestFailed(RankHeatEntity entity, int flag) {
            GHRankSubFragment fragment = getCurrentFragment(TYPE_LATEST);
            if(fragment != null ){
                fragment.notifyRequestFailed();
            }

        }
    };



    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        //排行榜埋点 点击
        @Override
        public void onPageSelected(int position) {

            //点击  热度 口碑 最新
            ClickEventDataReporter.Builder.createButtonClickEvent(titles.get(position),"21").report();

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @WithTryCatchRuntime
    @Override
    protected void initializeUI() {
        // Created before the adapter so that getCount and getPageTitle see a list.
        titles = new ArrayList<>();


        mTabLayout = (GHSmartTabLayout) findViewById(R.id.id_rank_tabs);
        mViewPager = (ViewPager) findViewById(R.id.id_rank_container);
        mTitleTextView = (TextView) findViewById(R.id.id_tv_fragment_common_titlebar_title);
        mBackIcon = (ImageView) findViewById(R.id.id_iv_fragment_common_titlebar_back);
        mBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDlIcon = (ImageView) findViewById(R.id.id_fragment_common_titlebar_download);
        mDlIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContextSafety(), GameHallGameDownloadActivity.class);
                startActivity(intent);
            }
        });

        // add(index, ...) requires each index to be at most the current size, so the order heat,
        // koubei, latest must be kept or the call throws IndexOutOfBoundsException.
        titles.add(TYPE_HEAT,getString(R.string.gh_rf_rank_heat));
        titles.add(TYPE_KOUBEI,getString(R.string.gh_rf_rank_koubei));
        titles.add(TYPE_LATEST,getString(R.string.gh_rf_rank_latest));
        mTitleTextView.setText(getString(R.string.gh_rf_tab_rank));


        // Each page is a new sub fragment wired to the shared listeners and tagged with its type;
        // a position past 2 would get an empty plain Fragment, though getCount limits positions to
        // 0..2.
        mPageAdapter = new FixedFragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                GHRankSubFragment instance = new GHRankSubFragment();
                Fragment fragment = instance;
                instance.setActionListener(mActionListener);
                instance.setEventCallback(mEventCallback);
                if(position == TYPE_HEAT){
                    instance.setFragmentType(TYPE_HEAT);
                }else if(position == TYPE_KOUBEI){
                    instance.setFragmentType(TYPE_KOUBEI);
                }else if(position == TYPE_LATEST){
                    instance.setFragmentType(TYPE_LATEST);
                }else{
                    fragment = new Fragment();
                }
                return fragment;
            }

            @Override
            public int getCount() {
                if(titles != null){
                    return  titles.size();
                }
                return  0;
            }
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return  titles == null ? "" : titles.get(position);
            }
        };
        mViewPager.setAdapter(mPageAdapter);
        // With three pages, a limit of 2 keeps every page alive from any position, so
        // getCurrentFragment can reach all three once they are created.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTabGravity(Gravity.CENTER);

        LogUtil.setLogEnabled(false);
        // Built after the adapter is set, so a page that requests data before this line gets
        // nothing back.
        mPresenter = new GHRankPresenter(getAsyncTaskStarter(),mRequestCallback);

        // Keeps the activity for download button handling; onButtonClick skips the download while
        // this is null.
        mDownloadHelper = new GHDownloadHelper(getActivitySafety());
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        //页面埋点
        if (isVisible) {
            // Sends the page-view report each time this screen becomes visible; hiding it sends
            // nothing.
            PvEventDataReporter.Build.createCommonPvEventData("21").report();
        }
    }

    @Override
    protected void onDownload(GHDownloadInfo info) {
        LogUtil.debug(GHRankFragment.class,"onDownload ==");
    }

    @Override
    public boolean onBackPressed() {

        setCurrentFragment(TYPE_HEAT);
        return true;
    }

    @WithTryCatchRuntime
    private void setCurrentFragment(int position){
        Fragment parentFragment = getParentFragment();
        if(parentFragment != null && parentFragment instanceof GHMainFragment){
            ((GHMainFragment) parentFragment).setCurrentFragment(position);
        }
    }
    /**
     * Treats the child fragment list as ordered by page type; it returns null for a null or empty
     * list or an out-of-range position, and the cast throws if the entry at that index is not a
     * GHRankSubFragment.
     */
    private GHRankSubFragment getCurrentFragment(int position){
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        GHRankSubFragment currentFragment = null;
        if(fragments != null && !fragments.isEmpty() && position >= 0 && position < fragments.size()){
            currentFragment = (GHRankSubFragment) fragments.get(position);
        }
        return currentFragment;
    }
}
