/*
 * Shows a two-tab vote detail screen, with a title bar offering back and share, a pager holding
 * one VoteDetailFragment per tab, and a button for requesting a new fantuan. onInitializeUI builds
 * the tab titles, custom tab views and pager, and attaches the four listener classes, which read
 * this fragment's fields directly. Share data comes from the "share_info" argument or, failing
 * that, from the first item of a recommendation request. pageId ties the StayTimeReporter calls in
 * the lifecycle methods and tab switches to this instance, and getCpn keeps the page id and
 * trackingPageName in step with the current tab.
 */
package com.cyvenor.ui.fantuan.vote;

import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.nightmode.view.SkinnableTextView;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.entity.VotingFeedBean;
import com.cyvenor.ui.fantuan.entity.VotingFeedList;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建粉团_投票详情
 */

public class FantuanVoteDetailFragment extends BaseFragment {
    @BindView(R.id.ivTitleBar)
    CustomizeTitleBar mTitleBar;

    @BindView(R.id.ivRequestFantuan)
    Button mButton;

    @BindView(R.id.ivTabBar)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.ivViewPager)
    MgViewPager mViewPager;
    /**
     * The list order defines tab positions, and its size is the adapter's page count.
     */
    List<String> tabTitles = new ArrayList<>();


    /**
     * Filled lazily by the pager adapter, keyed by tab position.
     */
    SparseArray<VoteDetailFragment> fragmentCache = new SparseArray<>();
    SmartTabLayout.TabProvider tabViewFactory;
    /**
     * Stays null until arguments or the fetch supply it; while null, share() does nothing.
     */
    VotingFeedBean.ShareInfo shareInfo;
    public static final int TAB_TYPE_ING = 0;
    public static final int TAB_TYPE_SUCCESS = 1;

    /**
     * Built in onInitializeUI and used by onPause, onDestroy and the page change listener, so
     * those must not run before it is set.
     */
    String pageId;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_fantuan_vote_detail;
    }

    @Override
    @WithTryCatchRuntime
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        Bundle arguments = args;
        if (arguments != null) {
            // If the bundle has no "share_info" entry, shareInfo is set to null, which later
            // triggers fetchShareInfo.
            shareInfo = (VotingFeedBean.ShareInfo) arguments.getSerializable("share_info");
        }

    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // Titles must exist before the adapter is set, since getCount and the tab views read this
        // list; two titles give two pages.
        tabTitles.add(getString(R.string.fantuan_vote_tab_ing));
        tabTitles.add(getString(R.string.fantuan_vote_tab_success));
        tabViewFactory = new TabViewFactory();
        mSmartTabLayout.setCustomTabView(tabViewFactory);
        mTitleBar.setLeftIcon(com.cyvenor.live.R.drawable.icon_back_normal);
        // Component 2 is the one the click listener maps to share().
        mTitleBar.setComponentVisibility((byte) 2, View.VISIBLE);
        mTitleBar.setRightIcon(com.rallerel.player.R.drawable.discuss_more_gray);
        mTitleBar.setTitleText(getResources().getText(R.string.fantuan_vote_detail_title));
        mTitleBar.setOnComponentClickListener(new FantuanVoteDetailFragment$1(this));
        mViewPager.setAdapter(new FantuanVoteDetailFragment$2(this, getChildFragmentManager()));

        // With only two pages, a limit of 2 keeps both tab fragments alive while switching.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.addOnPageChangeListener(new FantuanVoteDetailFragment$3(this));
        mViewPager.setCurrentItem(0);
        mSmartTabLayout.setViewPager(mViewPager);
        mButton.setOnClickListener(new FantuanVoteDetailFragment$4(this));
        // Simple class name plus this instance's hash code, for example
        // "FantuanVoteDetailFragment" followed by its hash digits, so each instance reports under
        // its own id.
        pageId = getClass().getSimpleName()+hashCode();
        StayTimeReporter.getReporter().setPageParam(pageId, "");
        StayTimeReporter.getReporter().pageEnter();
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // The network fetch happens only when the arguments did not already supply share info.
        if (shareInfo == null) {
            fetchShareInfo();
        }
    }

    private void fetchShareInfo() {
        ImgoHttpParams params = new ImgoHttpParams();
        // One page with one entry, because only the first item's shareInfo is used.
        params.put("page", 1);
        params.put("pageSize", 1);
        getTaskStarter().setHttpWithCache(true).startTask("https://fantuan.service.example/vote/recommend", params, new ImgoHttpCallBack<VotingFeedList>() {
            @Override
            public void previewCache(VotingFeedList cacheObj) {

            }

            @Override
            public void success(VotingFeedList result) {
                // Missing or empty lists leave shareInfo null, keeping share() a no-op.
                if (result == null || result.data == null || result.data.list == null || result.data.list.size() < 1)
                    return;
                VotingFeedBean votingFeedBean = result.data.list.get(0);
                shareInfo = votingFeedBean.shareInfo;
            }

            @Override
            public void failed(@Nullable VotingFeedList errorObj, int errorCode, int errType, @Nullable String errMsg, @Nullable Throwable t) {
                super.failed(errorObj, errorCode, errType, errMsg, t);
                String url = null;
                // Without a trace object the error is reported with a null URL.
                if (getTraceObject() != null) {
                    url = getTraceObject().getUrl();
                }
                UEECReportEvent.createEvent().reportRequestURlError(errMsg, url, String.valueOf(errType), String.valueOf(errorCode));
            }
        });
    }

    @WithTryCatchRuntime
    public void share() {
        // A tap that arrives before share info exists is silently ignored.
        if (shareInfo != null) {
            ShareInfo shareInfoModel = new ShareInfo(shareInfo.img, shareInfo.title,
                    "https://share.service.example/fantuan/vote-share.html", shareInfo.desc);
            shareInfoModel.setReportFantuanPv(true).setTypeList(new int[]{0, 1, 2, 3, 4, 5});
            MGShare.goShare(getContext(), shareInfoModel, 0, null);
        }
    }

    /**
     * Keeps one tab view per position so repeated calls reuse the same view; text and day/night
     * styling are reapplied on every call.
     */
    private class TabViewFactory implements SmartTabLayout.TabProvider {
        private Map<Integer, View> tabViewCache = new HashMap<>();
        LayoutInflater mInflater = LayoutInflater.from(ImgoApplication.getContext());

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View view;
            if (tabViewCache.containsKey(position)) {
                view = tabViewCache.get(position);
            } else {
                view = mInflater.inflate(R.layout.item_fantuan_vote_detail_tab, container, false);
                tabViewCache.put(position, view);
            }
            // Assumes the inflated tab layout's root is a TextView.
            TextView textView = (TextView) view;
            textView.setText(tabTitles.get(position));
            if (view instanceof SkinnableTextView) {
                ((SkinnableTextView) view).applyDayNight();
            }
            return view;
        }

        public void refreshView(int i) {

        }

        /**
         * Emptying the cache makes the next createTabView inflate fresh views.
         */
        public void clear() {
            tabViewCache.clear();
        }
    }

    /**
     * Written only by getCpn; it stays empty until getCpn first runs.
     */
    String trackingPageName="";

    /**
     * Returns the page id of the current tab and updates {@link #trackingPageName} to match it.
     */
    @WithTryCatchRuntime
    final String getCpn() {
        String cp;
        int position = mViewPager.getCurrentItem();
        // For example, after swiping to tab 1 this returns "7241" and sets
        // "fantuan_establishSuccess"; any position other than 0 takes that branch.
        if (position == 0) {
            cp = "7240";
            trackingPageName = "fantuan_establishVoting";
        } else {
            cp = "7241";
            trackingPageName = "fantuan_establishSuccess";
        }
        return cp;
    }

    @Override
    @WithTryCatchRuntime
    public void onResume() {
        super.onResume();
        UEECReportEvent.getInstance().mScene = "fantuan";
        // getCpn must run first because it sets the trackingPageName passed on the next line.
        String cpn = getCpn();
        sendNewPvData(trackingPageName,"0");
        sendPVData(cpn, "");
        // Starts stay-time timing, which onPause closes with pageExit.
        StayTimeReporter.getReporter().pageEnter();
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        super.onPause();
        // The exit is tagged with the id of whichever tab is current when pausing.
        StayTimeReporter.getReporter().pageExit(pageId, getCpn(),"");
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        super.onDestroy();
        // Ends stay-time tracking for this instance's pageId.
        StayTimeReporter.getReporter().pageDestory(pageId);
    }

    private FoldFantuanMainFragment.FragmentCallback fragmentCallback;

    public void setFragmentCallback(FoldFantuanMainFragment.FragmentCallback callback) {
        fragmentCallback = callback;
    }
}
