/*
 * Shows a two-page ViewPager for the signed-in user: page 0 holds a recommendation fragment from
 * PlayListManager, and page 1 the FollowUsersFragment for the session uid. Two tab labels switch
 * the pager. Each page change restyles the tabs and reports a page view for the page now shown.
 * mCurrentPosition carries the current page to reportPv, which onResumeExtra also calls. The
 * layout comes from obtainLayoutResourceId, and the views are wired in onInitializeUI.
 */
package com.cyvenor.noah.module_main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;
import com.cyvenor.noah.module_main.Page.follow.FollowUsersFragment;
import com.cyvenor.noah.pro_framework.medium.activity.BaseActivity;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;

@Route(path = "/youliao/mineFollowList")
public class MineFollowListActivity extends BaseActivity {
    private MineFollowPagerAdapter pagerAdapter;

    private TextView followTab;
    private TextView recommendTab;
    private ViewPager viewPager;
    private ImageView mBack;

    /**
     * Tracks the pager's selected page; set only by the initial 0 and by onPageSelected, and read
     * by reportPv.
     */
    private int mCurrentPosition;

    /**
     * Tab text sizes in dp, applied with COMPLEX_UNIT_DIP, so 17 and 14 scale with screen density.
     */
    private final int activeTextSize = 17;
    private final int inactiveTextSize = 14;


    @Override
    protected int obtainLayoutResourceId() {
        return ResourceIds.LayoutResources.activity_noah_mine_follow_list;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        mBack = (ImageView) findViewById(ResourceIds.IdResources.iv_mine_follow_back);
        followTab = (TextView) findViewById(ResourceIds.IdResources.tv_mine_follow_tab_follow);
        recommendTab = (TextView) findViewById(ResourceIds.IdResources.tv_mine_follow_tab_recommend);
        viewPager = (ViewPager) findViewById(ResourceIds.IdResources.vp_mine_follow_pager);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The follow tab selects POSITION_FOLLOW (1) and the recommend tab selects
        // POSITION_RECOMMEND (0).
        followTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        recommendTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        pagerAdapter = new MineFollowPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The starting page is not handled by this listener, so its tab style is set explicitly
        // after it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                updateTabs(position);
                reportPv();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on page 0, the recommendation page; its page view comes from onResumeExtra, not
        // from the listener.
        mCurrentPosition = 0;
        updateTabs(0);
    }

    private void updateTabs(int position) {
        // Any position other than 1 marks the recommend tab active, so the last two branches
        // behave the same.
        if (position == 1) {
            setTabStyle(followTab, true);
            setTabStyle(recommendTab, false);
        } else if (position == 0) {
            setTabStyle(recommendTab, true);
            setTabStyle(followTab, false);
        } else {
            setTabStyle(recommendTab, true);
            setTabStyle(followTab, false);
        }
    }

    private void setTabStyle(TextView tabView, boolean isActive) {
        int fontSize;
        int fontColor;
        if (isActive) {
            fontSize = activeTextSize;
            fontColor = getResources().getColor(ResourceIds.ColorResources.noah_color_app_main);
        } else {
            fontSize = inactiveTextSize;
            fontColor = getResources().getColor(ResourceIds.ColorResources.noah_color_title_text_primary);
        }
        tabView.setTextColor(fontColor);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
    }

    public static class MineFollowPagerAdapter extends FragmentPagerAdapter {
        public static final int PAGE_COUNT = 2;

        public static final int POSITION_RECOMMEND = 0;
        public static final int POSITION_FOLLOW = 1;

        public MineFollowPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        /**
         * Positions outside 0 and 1 return null; getCount keeps the pager to those two.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            switch (position) {
                case POSITION_FOLLOW:
                    // Reads the uid when the page is built, so the follow page shows the user
                    // signed in at that moment.
                    fragment = FollowUsersFragment.newInstance(UserSession.getInstance().getUid());
                    break;
                case POSITION_RECOMMEND:
                    fragment = PlayListManager.getInstance().createRecommendFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }


    @Override
    protected void onResumeExtra() {
        reportPv();
    }

    /**
     * Reports the page view for the current page, with a separate pair of report keys for each
     * page.
     */
    private void reportPv() {
        if (mCurrentPosition == MineFollowPagerAdapter.POSITION_FOLLOW) {
            NoahReportManager.reportNewPv("noah_mineFollow", "");
            NoahReportManager.reportOldPv("100009", "", "");
        } else if (mCurrentPosition == MineFollowPagerAdapter.POSITION_RECOMMEND) {
            NoahReportManager.reportNewPv("noah_findMoreRec", "");
            NoahReportManager.reportOldPv("100034", "", "");
        }
    }

}
