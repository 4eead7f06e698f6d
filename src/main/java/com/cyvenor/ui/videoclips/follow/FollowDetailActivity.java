/*
 * Shows the follow and fans lists as two pager tabs. onInitializeData requests the signed-in
 * user's info once; whatever the outcome, onUserInfoResult builds the tabs on the first reply and
 * passes later replies, with their tab index, to applyUserInfo. Each FollowUserFragment is created
 * lazily, told its list type and given retryListener, whose onRetry posts a delayed message that
 * RetryHandler turns into another loadUserInfo. Page statistics record the page matching the
 * current tab on resume and on each page selection, and the launch Intent's TAB extra picks the
 * first tab.
 */
package com.cyvenor.ui.videoclips.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.nightmode.view.SkinnableTextView;
import com.rallerel.imgo.util.UserTokenUtil;
import com.rallerel.mpdt.PageStatistics;
import com.cyvenor.live.R;
import com.cyvenor.ui.base.BaseActivity;
import com.cyvenor.ui.videoclips.bean.FollowUserInfoEntity;
import com.cyvenor.ui.videoclips.follow.fragment.FollowUserFragment;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.base.MGFragmentStatePagerAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心入口/美拍主页->关注和粉丝
 */
public class FollowDetailActivity extends BaseActivity {
    /**
     * Created in onInitializeData before the first request, so it exists by the time any fragment
     * can call onRetry.
     */
    private FollowDetailActivity.RetryHandler retryHandler;
    private static final int DELAY_MILLIS = 300;

    private static final int DEFAULT_INDEX = 0;

    public static final int TAB_FANS = 1;//粉丝
    public static final int TAB_FOLLOW = 2;//关注

    /**
     * Guards initTabs so the adapter and listeners are set up once; it is reset to false in
     * onInitializeData.
     */
    private boolean tabsReady;//tabs是否已经初始化

    private TabViewCreator tabAdapter;//tab的自定义view

    private List<String> tabTitles;

    /**
     * Cached so that getItem returns the same fragment for a position every time instead of
     * building a new one.
     */
    private FollowUserFragment fansFragment = null;
    private FollowUserFragment followFragment = null;

    @BindView(com.cyvenor.push.R.id.indicatorLayout)
    SmartTabLayout mSmartTabLayout;

    @BindView(R.id.iv_back)
    ImageView mBack;

    @BindView(com.cyvenor.personalcenter.R.id.viewPager)
    MgViewPager mViewPager;
    private String pageName;

    @Override
    protected void onResume() {
        super.onResume();
        String subPagename = resolveCurrentPage();
        PageStatistics.onPageEnter(pageName, "");
        PageStatistics.onPageEnter(subPagename, "");
    }

    /**
     * 根据当前tab设置页面名，返回子页面名
     */
    private String resolveCurrentPage() {
        String subPagename;
        // Index 1 is the fans page; index 0, any other index, or a missing pager maps to the
        // follow page name.
        if (mViewPager != null && mViewPager.getCurrentItem() == 1) {
            pageName = "noah_mineFans";
            subPagename = "";
        } else {
            pageName = "noah_mineFollow";
            subPagename = "";
        }
        return subPagename;
    }

    /**
     * Values match the extra_type arguments given to the fragments: follow is 1 and fans is 2.
     */
    public static final class TabType {
        public static final int TYPE_FANS = 2;
        public static final int TYPE_NONE = 0;
        public static final int TYPE_FOLLOW = 1;

        @Retention(RetentionPolicy.SOURCE)
        public @interface Def {
        }
    }

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.activity_videoclips_follow_deatil;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        tabsReady = false;
        retryHandler = new FollowDetailActivity.RetryHandler();
        // The first load passes -1; retries pass the index from onRetry.
        loadUserInfo(-1);
    }

    private void applyUserInfo(FollowUserInfoEntity entity, int index) {
    }

    /**
     * 初始化tabs
     *
     * @param followCount
     * @param fansCount
     */
    private void initTabs(int followCount, int fansCount) {
        // Titles are added follow first, then fans, to match pager positions 0 and 1, because
        // TabViewCreator looks titles up by position.
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(com.rallerel.imgo.activity.R.string.noah_message_focus));
        tabTitles.add(getString(com.rallerel.imgo.activity.R.string.noah_message_fans));
        tabAdapter = new TabViewCreator(this, tabTitles);
        // The custom tab provider must be set before setViewPager at the end, which is when the
        // tab strip creates its tab views.
        mSmartTabLayout.setCustomTabView(tabAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive when switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new MGFragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                // Position 0 is the follow list with extra_type 1 and position 1 is the fans list
                // with extra_type 2; any other position returns null.
                if (position == 0) {
                    if (followFragment == null) {
                        followFragment = new FollowUserFragment();
                        followFragment.setCallback(retryListener);
                        Bundle args = new Bundle();
                        args.putInt("extra_type", 1);
                        followFragment.setArguments(args);
                    }
                    fragment = followFragment;
                } else if (1 == position) {
                    if (fansFragment == null) {
                        fansFragment = new FollowUserFragment();
                        fansFragment.setCallback(retryListener);

                        Bundle args = new Bundle();
                        args.putInt("extra_type", 2);
                        fansFragment.setArguments(args);
                    }
                    fragment = fansFragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // A TAB value of "fans" opens position 1; a missing extra gives null, so it and any other
        // value open position 0.
        if ("fans".equals(getIntent().getStringExtra("TAB"))) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
        // The listener is attached after setCurrentItem, so the initial tab choice is not reported
        // through onPageSelected.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String subPagename = resolveCurrentPage();
                PageStatistics.onPageEnter(pageName, "");
                PageStatistics.onPageEnter(subPagename, "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mSmartTabLayout.setViewPager(mViewPager);
        // Set last, so a reply that arrives later goes to applyUserInfo instead of rebuilding the
        // tabs.
        tabsReady = true;
    }


    /**
     * 用户信息获取结果
     *
     * @param entity
     * @param indexTab
     */
    private void onUserInfoResult(FollowUserInfoEntity entity, int indexTab) {
        // Failure arrives as a null entity, and a null entity or null data still builds the tabs
        // with zero counts, so the page appears even when the request fails.
        if (!tabsReady) {
            if (entity != null && entity.data != null) {
                initTabs(entity.data.followCount, entity.data.fansCount);
            } else {
                initTabs(0, 0);
            }
        } else {
            applyUserInfo(entity, indexTab);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, FollowDetailActivity.class));

    }

    /**
     * 指定跳转的tap
     *
     * @param context
     * @param tab
     */
    public static void startWithTab(Context context, String tab) {
        Intent intent = new Intent(context, FollowDetailActivity.class);
        intent.putExtra("TAB", tab);
        context.startActivity(intent);
    }

    /**
     * The field initializer runs at construction, but retryHandler is only read when onRetry
     * fires, after onInitializeData has created it.
     */
    private FollowDetailActivity.RetryListener retryListener = new RetryListener() {
        @Override
        public void onRetry(int index) {
            // what 0 selects the load case in RetryHandler and arg1 carries the tab index; for
            // example, onRetry(1) leads to loadUserInfo(1) about 300 ms later. Each call posts its
            // own message, so repeated retries each send a request.
            retryHandler.sendMessageDelayed(Message.obtain(retryHandler, 0, index, -1), DELAY_MILLIS);
        }
    };


    /**
     * 拉取用户信息
     *
     * @param indexTab
     */
    private void loadUserInfo(int indexTab) {
        ImgoHttpParams params = new ImgoHttpParams();
        String uuid = UserTokenUtil.getUuid();
        params.put("userId", uuid);

        // Caching is enabled, but cached previews are not forwarded; only success and failed call
        // onUserInfoResult.
        getTaskStarter().setCacheEnabled(true)
                .request("http://video-api.example/tiny/v1/user/info", params, new ImgoHttpCallBack<FollowUserInfoEntity>() {
                    @Override
                    public void failed(@Nullable FollowUserInfoEntity o, int errType, int errCode, @Nullable String errMsg, @Nullable Throwable obtainErr) {
                        onUserInfoResult(null, indexTab);
                    }

                    @Override
                    public void previewCache(FollowUserInfoEntity o) {

                    }

                    @Override
                    public void success(FollowUserInfoEntity data) {
                        onUserInfoResult(data, indexTab);
                    }


                });
    }

    /**
     * 设置tab的标题和样式
     */
    private static class TabViewCreator implements SmartTabLayout.TabProvider {
        /**
         * Holds the caller's list itself, not a copy, so later changes to tabTitles show up in
         * createTabView.
         */
        private List<String> titles;
        private final LayoutInflater inflater;
        /**
         * Tab views keyed by position, reused when the tab strip asks for the same position again.
         */
        private Map<Integer, View> tabViewCache = new HashMap<>();

        public TabViewCreator(Context context, @NonNull List<String> tabTitles) {
            this.inflater = LayoutInflater.from(context);
            titles = tabTitles;
        }

        @Override
        public View createTabView(ViewGroup parent, int position, PagerAdapter adapter) {
            View tab;
            // A cached view is reused but still has its title reset; for example, position 1 takes
            // titles.get(1), the fans label.
            if (tabViewCache.containsKey(position)) {
                tab = tabViewCache.get(position);
            } else {
                tab = inflater.inflate(com.rallerel.imgo.activity.R.layout.item_fantuan_main_tab, parent, false);
            }
            TextView textView = (TextView) tab.findViewById(com.rallerel.imgo.activity.R.id.tvTitle);
            textView.setText(titles.get(position));
            // Before Lollipop, applyDayNight is called explicitly on SkinnableTextView titles to
            // apply the day or night style.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && textView instanceof SkinnableTextView) {
                ((SkinnableTextView) textView).applyDayNight();
            }
            tabViewCache.put(position, tab);
            return tab;
        }

        public void onTabSelected(int position) {

        }

        public void clearCache() {
            tabViewCache.clear();
        }
    }

    /**
     * Implemented by retryListener, where onRetry schedules another user info request after
     * DELAY_MILLIS.
     */
    public interface RetryListener {
        /**
         * 重新加载回调
         */
        void onRetry(int index);
    }

    /**
     * Created on the thread that runs onInitializeData and bound to that thread's Looper, so the
     * retry load runs there; only what 0 is handled, and other messages are dropped.
     */
    private class RetryHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadUserInfo(msg.arg1);
                    break;
            }
        }
    }
}
