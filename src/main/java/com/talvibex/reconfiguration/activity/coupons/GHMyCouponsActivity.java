/*
 * Shows the user's coupons as two swipeable tabs, available and overdue, under a title bar whose
 * back icon closes the screen. onCreate inflates the layout, then initializeUI binds the title
 * bar, tab layout and pager views. After that, setUpViewPager builds the tab titles and a pager
 * adapter that creates one GHMyCouponsFragment per tab. This order is required because
 * setUpViewPager uses mTabLayout and mViewPager, which are only assigned in initializeUI.
 */
package com.talvibex.reconfiguration.activity.coupons;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.base.GHRfBaseActivity;
import com.talvibex.reconfiguration.fragment.coupons.GHMyCouponsFragment;
import com.talvibex.reconfiguration.util.GHSmartTabLayout;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券界面
 */

public class GHMyCouponsActivity extends GHRfBaseActivity implements View.OnClickListener{
    private ImageView mBackIv;
    private TextView mTitleTv;
    private ImageView mGoDownloadIv;
    /**
     * These tab indexes are what getItem maps to fragment arguments, so they must match the order
     * in which titles are added to mTabs: available first, overdue second.
     */
    private final int mAvailableCouponsTabPosition = 0;
    private final int mOverdueCouponsTabPosition = 1;
    private GHSmartTabLayout mTabLayout;
    private ViewPager mViewPager;
    private FragmentPagerAdapter mViewPagerAdapter;
    /**
     * Tab titles; their size is the page count, so adding a title without a matching branch in
     * getItem gives that page an empty Fragment.
     */
    List<String> mTabs;

    @Override
    @WithTryCatchRuntime
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gh_rf_activity_my_coupons);
        // Swapping these two calls would dereference null view fields in setUpViewPager.
        initializeUI();
        setUpViewPager();
    }


    @Override
    protected boolean autoChangeStatusBarColor() {
        return true;
    }

    @WithTryCatchRuntime
    private void setUpViewPager() {
        mTabLayout.setTabGravity(Gravity.CENTER);
        mTabs = new ArrayList<>();
        mTabs.add(getString(R.string.gh_rf_my_available_coupons));
        mTabs.add(getString(R.string.gh_rf_my_overdue_coupons));
        mViewPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                // Position 0 builds the fragment with argument 1 and position 1 with argument 2;
                // any other position falls through to a plain Fragment with no content.
                if (position == mAvailableCouponsTabPosition) {
                    fragment = GHMyCouponsFragment.newInstance(1);

                } else if (position == mOverdueCouponsTabPosition) {
                    fragment = GHMyCouponsFragment.newInstance(2);
                } else {
                    fragment = new Fragment();
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // mTabs is assigned just before the adapter is built, so this returns 2 here; the
                // null check only guards calls made before that assignment.
                return mTabs == null ? 0 : mTabs.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // get(position) relies on the pager asking only for positions below getCount.
                return mTabs == null ? "" : mTabs.get(position);
            }
        };

        mViewPager.setAdapter(mViewPagerAdapter);
        // The adapter is set before the pager is linked, so the tab layout can read the count and
        // titles from it when building its tabs.
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {

            }
        });
    }

    @WithTryCatchRuntime
    private void initializeUI() {
        mBackIv = (ImageView) findViewById(R.id.id_iv_fragment_common_titlebar_back);
        mTitleTv = (TextView) findViewById(R.id.id_tv_fragment_common_titlebar_title);
        mGoDownloadIv = (ImageView) findViewById(R.id.id_fragment_common_titlebar_download);
        // INVISIBLE rather than GONE keeps the icon's space in the title bar, so the layout of the
        // other title bar views is unchanged.
        mGoDownloadIv.setVisibility(View.INVISIBLE);
        mTitleTv.setText(R.string.gh_rf_my_coupons);
        mBackIv.setOnClickListener(this);

        mTabLayout = (GHSmartTabLayout) findViewById(R.id.id_tabLayout_my_coupons_tabs);
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager_my_coupons_fragmentContainer);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back icon is the only view given this listener, so no other ids reach this branch.
        if (id == R.id.id_iv_fragment_common_titlebar_back) {
            finish();
        }
    }
}
