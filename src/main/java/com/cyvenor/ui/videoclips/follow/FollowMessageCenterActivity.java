package com.cyvenor.ui.videoclips.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.nightmode.view.SkinnableTextView;
import com.cyvenor.ui.base.BaseActivity;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.ui.videoclips.follow.fragment.FollowMessageListFragment;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.adapter.MgFragmentPagerAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注消息中心
 */
public class FollowMessageCenterActivity extends BaseActivity {
    @BindView(R.id.stTab)
    SmartTabLayout mSmartTabLayout;
    @BindView(com.cyvenor.live.R.id.titleBar)
    CustomizeTitleBar mTitleBar;
    @BindView(R.id.vpPager)
    MgViewPager mViewPager;

    /**
     * Set true whenever a scroll callback reports zero offset, meaning the pager rests on a page.
     */
    private boolean isPageSettled = false;
    private List<Integer> tabTitles;
    private FollowMessageCenterActivity.TabViewAdapter tabAdapter;
    private String pageId;
    private boolean unread = false;
    /**
     * Fragments are created once per position and reused, so clearUnread can reach them by tab
     * index.
     */
    private SparseArray<FollowMessageListFragment> fragments = new SparseArray<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_videoclips_follow_message_center;
    }

    @Override
    protected void onResume() {
        super.onResume();
        String pageCode = getPvPageCode();
        setPvReferrer(pageId, "");
        sendPVData(pageCode, "");
    }

    /**
     * Page codes follow the tab order: tabs 1 to 3 get their own codes, tab 0 and a missing pager
     * fall back to the default.
     */
    private String getPvPageCode() {
        String pageCode;
        if (mViewPager != null && mViewPager.getCurrentItem() == 1) {
            pageCode = "100006";
        } else if (mViewPager != null && mViewPager.getCurrentItem() == 2) {
            pageCode = "100007";
        } else if (mViewPager != null && mViewPager.getCurrentItem() == 3) {
            pageCode = "100008";
        } else {
            pageCode = "100005";
        }
        return pageCode;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        tabTitles = new ArrayList<>();
        tabTitles.add(R.string.noah_message_all);
        tabTitles.add(R.string.noah_message_comments);
        tabTitles.add(R.string.noah_message_love);
        tabTitles.add(R.string.noah_message_fans);

        tabAdapter = new FollowMessageCenterActivity.TabViewAdapter(this, tabTitles);
        mSmartTabLayout.setCustomTabView(tabAdapter);

        mViewPager.setAdapter(new MgFragmentPagerAdapter(getSupportFragmentManager()) {
            FollowMessageListFragment getOrCreateFragment(int pos) {
                FollowMessageListFragment fragment = fragments.get(pos);
                if (fragment == null) {
                    fragment = new FollowMessageListFragment();
                    fragments.put(pos, fragment);
                }
                return fragment;
            }

            // Left empty so pages are not torn down when scrolled away; the cached fragments stay
            // attached.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }

            @Override
            public Fragment getItem(int position) {
                FollowMessageListFragment fragment = null;
                // Positions outside the tab list return null.
                if (tabTitles != null && position >= 0 && position < tabTitles.size()) {
                    Bundle args = new Bundle();
                    fragment = getOrCreateFragment(position);
                    // Every tab receives the unread flag from the launching intent, even after its
                    // unread state is cleared.
                    args.putBoolean("unread", unread);
                    if (position == 0) {
                        args.putInt("extr_msg_type", 0);
                    } else if (position == 1) {
                        args.putInt("extr_msg_type", 1);
                    } else if (position == 2) {
                        args.putInt("extr_msg_type", 2);
                    } else if (position == 3) {
                        // The fans tab uses message type 20, not 3; tab positions and type values
                        // differ here.
                        args.putInt("extr_msg_type", 20);
                    }
                    fragment.setArguments(args);
                }
                return fragment;

            }

            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the pager treat every page as changed on
                // notifyDataSetChanged.
                return POSITION_NONE;
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                isPageSettled = positionOffset == 0.f;
            }

            @Override
            public void onPageSelected(int position) {
                if (tabAdapter != null) {
                    tabAdapter.onTabSelected(position);
                }

                String pageCode = getPvPageCode();
                setPvReferrer(pageId, "");
                sendPVData(pageCode, "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // The first tab is selected before the tab layout is attached, so it starts on the
        // all-messages page.
        mViewPager.setCurrentItem(0);
        mSmartTabLayout.setViewPager(mViewPager);

        this.mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View v, byte which) {
                // Component id 1 is handled as the back button.
                if (which == 1) {
                    onBackPressed();
                }
            }
        });
    }


    /**
     * Clears the unread flag only on a fragment already created for that tab; others are
     * untouched.
     */
    public void clearUnread(int position) {
        if (fragments.get(position) != null) {
            fragments.get(position).setUnread(false);
        }
    }

    @Override
    protected void onIntentAction(Intent intent, @Nullable Bundle savedInstanceState) {
        unread = intent.getBooleanExtra("unread", false);
    }


    public static void start(Context context, boolean unreadNew) {
        Intent intent = new Intent(context, FollowMessageCenterActivity.class);
        intent.putExtra("unread", unreadNew);
        context.startActivity(intent);
    }

    private static class TabViewAdapter implements SmartTabLayout.TabProvider {

        private FollowMessageCenterActivity activity;
        private final LayoutInflater inflater;
        private List<Integer> titles;
        private Map<Integer, View> tabViews = new HashMap<>();

        public TabViewAdapter(FollowMessageCenterActivity activity,
                              @NonNull List<Integer> tabTitles) {
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
            this.titles = tabTitles;
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View tabView;
            // Tab views are cached by position and reused when the layout asks again, with title
            // and skin applied anew.
            if (tabViews.containsKey(position)) {
                tabView = tabViews.get(position);
            } else {
                tabView = inflater.inflate(R.layout.item_fantuan_main_tab, container, false);
            }

            TextView tvTitle = (TextView) tabView.findViewById(com.cyvenor.live.R.id.tvTitle);
            tvTitle.setText(titles.get(position));
            // Below Lollipop the skin is applied by hand after setting the title.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (tvTitle instanceof SkinnableTextView) {
                    ((SkinnableTextView) tvTitle).applySkin();
                }
            }

            tabViews.put(position, tabView);
            return tabView;
        }

        public void onTabSelected(int position) {
            activity.clearUnread(position);
        }

        public void clearTabViews() {
            tabViews.clear();
        }
    }

}
