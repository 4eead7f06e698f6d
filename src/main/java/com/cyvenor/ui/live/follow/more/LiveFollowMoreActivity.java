/*
 * Shows two pages of LiveFollowMoreFragment, ARTIST at position 0 and SHOW at position 1, under a
 * SmartTabLayout strip whose two tabs each take half the screen width. onInitializeUI must look up
 * both views before initViewPager and setupTabLayout run, since each returns early when its views
 * are null. The adapter must also be set before setupTabLayout binds the strip to the pager. The
 * fragments array is shared: the adapter fills its slots lazily and onDestroy clears them. A
 * page-view report carrying the page position as cpid goes out on resume and on every page change,
 * through both OldPvReportCompat and ReportManager.
 */
package com.cyvenor.ui.live.follow.more;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.OldPvReportCompat;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.base.MGFragmentStatePagerAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class LiveFollowMoreActivity extends RootActivity {
    @Nullable
    private SmartTabLayout tabLayout;
    @Nullable
    private ViewPager mViewPager;
    @Nullable
    private LiveFollowMoreFragment[] fragments;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_live_follow_more;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);

        CustomizeTitleBar titleBar = (CustomizeTitleBar) findViewById(com.rallerel.player.R.id.titleBar);
        titleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {

            @Override
            public void onClick(View v, byte action) {
                // Only action 1 finishes the activity; every other action from the title bar is
                // ignored.
                if (1 == action) {
                    finish();
                }
            }
        });

        tabLayout = (SmartTabLayout) findViewById(com.rallerel.player.R.id.indicatorLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        // initViewPager runs first so the pager already has its two-page adapter when
        // setupTabLayout calls setViewPager and builds the tabs from it.
        initViewPager();
        setupTabLayout();
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The guard skips reporting when the pager is missing. The reported value is the visible
        // page index, for example "1" while the SHOW tab is open.
        if (mViewPager != null) {
            OldPvReportCompat.sendPVData("7103", String.valueOf(mViewPager.getCurrentItem()));

            // This payload matches the one sent from onPageSelected, so a resume and a tab switch
            // are reported the same way.
            OtherPvLob lob=new OtherPvLob();
            lob.cpid = String.valueOf(mViewPager.getCurrentItem());
            lob.stid= ReportParamsManager.getInstance().giuid;
            lob.spid= PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
            ReportManager.getInstance().reportPv("live_moreConcern",lob);
        }
    }

    @Override
    protected void onDestroy() {
        // Provider, listener and pager are detached from the strip first, then the pager drops its
        // adapter, and the fields are nulled so the guarded methods return early afterwards.
        if (tabLayout != null) {
            tabLayout.setCustomTabView(null);
            tabLayout.setOnPageChangeListener(null);
            tabLayout.setViewPager(null);
            tabLayout = null;
        }

        if (mViewPager != null) {
            mViewPager.setAdapter(null);
            mViewPager = null;
        }

        // Each slot is nulled so the array stops referencing the fragments; the array object
        // itself stays allocated.
        if (fragments != null) {
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = null;
            }
        }

        super.onDestroy();
    }

    private void setupTabLayout() {
        if (tabLayout == null || mViewPager == null) {
            return;
        }
        // The width is computed once for both tabs with integer division, so a 1080 px screen
        // gives 540 px per tab and a 1081 px screen also gives 540.
        final Context context = ImgoApplication.getContext();
        // two tabs share the screen width equally
        final int tabWidth = ScreenUtil.getScreenWidth(context) / 2;

        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_live_follow_more_indicator, container, false);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.width = tabWidth;
                view.setLayoutParams(lp);
                TextView nameView = view.findViewById(R.id.tvName);
                // Position 0 gets the artist title and position 1 (TabType.SHOW) the show title.
                // Any other position would keep the text from the layout, but getCount only allows
                // 0 and 1.
                if (position == 0) {
                    nameView.setText(R.string.live_follow_more_artist_title);
                } else if (TabType.SHOW == position) {
                    nameView.setText(R.string.live_follow_more_show_title);
                }
                return view;
            }
        });

        tabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // position is the index of the newly selected page and becomes both the legacy
                // report value and lob.cpid.
                OldPvReportCompat.sendPVData("7103", String.valueOf(position));

                OtherPvLob lob=new OtherPvLob();
                lob.cpid = String.valueOf(position);
                lob.stid= ReportParamsManager.getInstance().giuid;
                lob.spid= PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
                ReportManager.getInstance().reportPv("live_moreConcern",lob);
            }
        });
        // This call comes after the provider and listener are installed so the tabs it builds use
        // the custom view and page changes reach the reporting listener.
        tabLayout.setViewPager(mViewPager);
    }

    private void initViewPager() {
        if (mViewPager == null) {
            return;
        }

        // Length 2 matches getCount. An offscreen limit of 2 keeps both pages alive once they are
        // created.
        fragments = new LiveFollowMoreFragment[2];
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new MGFragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (fragments == null) {
                    return null;
                }
                // strictOf returns UNKNOWN for any position other than 0 or 1. getItem then
                // returns null before indexing the array, so a position such as 2 never reaches
                // the length-2 array.
                final int tabType = TabType.strictOf(position);
                if (TabType.UNKNOWN == tabType) {
                    return null;
                }
                // Each fragment is created once per slot and has its type set before it is
                // attached. Later calls for the same position return the cached instance.
                if (fragments[position] == null) {
                    fragments[position] = new LiveFollowMoreFragment();
                    fragments[position].setType(tabType);
                }
                return fragments[position];
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        // ARTIST is 0, so the first page is selected initially.
        mViewPager.setCurrentItem(TabType.ARTIST);
    }

    public final static class TabType {
        public static final int UNKNOWN = -1;
        public static final int ARTIST = 0;
        public static final int SHOW = 1;
        public static final int ALL = 2;

        @Retention(RetentionPolicy.SOURCE)
        @IntDef({UNKNOWN, ARTIST, SHOW, ALL})
        @SuppressWarnings("all")
        public @interface TabTypeDef {

        }

        // Maps a page position to a known tab type, or UNKNOWN
        public static @TabTypeDef
        int strictOf(int originType) {
            final int tab;
            switch (originType) {
                case ARTIST:
                    tab = ARTIST;
                    break;
                case SHOW:
                    tab = SHOW;
                    break;
                // Negative values and ALL (2) both land here, so strictOf(1) is SHOW while
                // strictOf(2) is UNKNOWN.
                default:
                    tab = UNKNOWN;
                    break;
            }
            return tab;
        }

    }
}
