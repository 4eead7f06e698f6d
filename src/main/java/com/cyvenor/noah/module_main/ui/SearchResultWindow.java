/*
 * A search result container with four tabbed fragments (composite, video, user and activity) in a
 * ViewPager driven by a SlidingTabLayout. The constructor builds the fragments and their titles in
 * matching order. The pager, the tabs and the tab-selection reporting are set up only in
 * onAttachedToWindow, and only if the context unwraps to an AppCompatActivity. Event-bus tab
 * switches and updateKeyword are ignored until that setup sets mAttached. Detaching clears the
 * flag and unregisters the bus subscriber.
 */
package com.cyvenor.noah.module_main.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.module_main.Page.search.SearchAllFragment;
import com.cyvenor.noah.module_main.Page.search.SearchTopicFragment;
import com.cyvenor.noah.module_main.Page.search.SearchUserFragment;
import com.cyvenor.noah.module_main.Page.search.SearchVideoFragment;
import com.cyvenor.noah.module_main.adapter.SearchResultTabAdapter;
import com.cyvenor.noah.module_main.util.SearchCountProvider;
import com.cyvenor.noah.pro_framework.service.bus.BusSubscriber;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.bus.MessageListener;
import com.cyvenor.noah.pro_framework.service.message.BusMessage;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;

import java.util.ArrayList;
import java.util.List;

public class SearchResultWindow extends LinearLayout implements MessageListener {
    private String TAG = "SearchResultWindow";
    /**
     * Becomes true only after the pager is set up in onAttachedToWindow, and becomes false again
     * on detach.
     */
    private boolean mAttached = false;

    private ArrayList<Fragment> fragments;
    private List<String> tabTitles;

    private SearchAllFragment allFragment;
    private SearchUserFragment userFragment;
    private SearchTopicFragment topicFragment;
    private SearchVideoFragment videoFragment;

    private SlidingTabLayout tabLayout;
    private BusSubscriber serviceListener;
    private SearchCountProvider countProvider;
    /**
     * Set to 1 when the selected tab's result count is above 1 and to 0 otherwise, then reported.
     * A tab that matches none of the four fragments keeps the previous value.
     */
    private int more;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SearchResultWindow(Context context) {
        this(context, null);
    }

    public SearchResultWindow(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultWindow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFragments();
    }

    public void setCountProvider(SearchCountProvider provider) {
        this.countProvider = provider;
    }

    /**
     * Follows getBaseContext through the ContextWrapper chain until it reaches an Activity. For
     * example, a ContextThemeWrapper around an activity returns that activity after one step. A
     * null context, or one that is not a wrapper, gives null.
     */
    private static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }

        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh subscriber is registered on every attach, whether or not an activity is found,
        // and onDetachedFromWindow unregisters it.
        serviceListener = new BusSubscriber(this);
        EventBus.getInstance().register(serviceListener);
        Activity activity = getActivity(getContext());
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ViewPager viewPager = findViewById(ResourceIds.IdResources.result_view_pager);
            tabLayout = findViewById(ResourceIds.IdResources.tabs);
            // The adapter receives the titles and fragments lists, which line up index by index.
            viewPager.setAdapter(new SearchResultTabAdapter(appCompatActivity.getSupportFragmentManager(), tabTitles, fragments));
            // With four pages, a limit of 4 keeps every page alive while the user switches tabs.
            viewPager.setOffscreenPageLimit(4);
            tabLayout.setViewPager(viewPager);
            // Removing the listener left from an earlier attach stops tab selections from being
            // reported twice.
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                // Starts at 0 to match the initial report of tab 0, and starts again at 0 because
                // each attach creates a new listener.
                private int lastIndex;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (fragments != null && position <= fragments.size()) {
                        Fragment fragment = fragments.get(position);
                        if (fragment == allFragment) {
                            // setCountProvider must be called before the user changes tabs,
                            // because the provider is read here without a null check.
                            if (countProvider.getAllCount() > 1) {
                                more = 1;
                            } else {
                                more = 0;
                            }
                        } else if (fragment == topicFragment) {
                            if (countProvider.getTopicCount() > 1) {
                                more = 1;
                            } else {
                                more = 0;
                            }
                        } else if (fragment == userFragment) {
                            if (countProvider.getUserCount() > 1) {
                                more = 1;
                            } else {
                                more = 0;
                            }
                        } else if (fragment == videoFragment) {
                            if (countProvider.getVideoCount() > 1) {
                                more = 1;
                            } else {
                                more = 0;
                            }
                        }
                        // Reports the more flag, the new position and the previous position. For
                        // example, moving from tab 0 to the user tab (position 2) with 5 user
                        // results reports (1, 2, 0), and lastIndex then becomes 2.
                        BusinessReporter.reportTabSelected(more, position, lastIndex);
                        lastIndex = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
            mAttached = true;
            // Records the starting state, with tab 0 selected and no previous tab.
            BusinessReporter.reportTabSelected(0,0,0);
        }
    }

    /**
     * The fragments list must stay in the same order as the titles: composite with all, then
     * video, user, and activity with topic.
     */
    private void initFragments() {
        allFragment = new SearchAllFragment();
        userFragment = new SearchUserFragment();
        topicFragment = new SearchTopicFragment();
        videoFragment = new SearchVideoFragment();

        tabTitles = new ArrayList<>();
        tabTitles.add(getContext().getString(ResourceIds.StringResources.noah_search_composite));
        tabTitles.add(getContext().getString(ResourceIds.StringResources.noah_search_video));
        tabTitles.add(getContext().getString(ResourceIds.StringResources.noah_search_user));
        tabTitles.add(getContext().getString(ResourceIds.StringResources.noah_search_activity));

        fragments = new ArrayList<>();
        fragments.add(allFragment);
        fragments.add(videoFragment);
        fragments.add(userFragment);
        fragments.add(topicFragment);
    }

    /**
     * Does nothing before attach, because tabLayout is still null, and does nothing for a fragment
     * that is not in the list.
     */
    private void setCurrentTab(Fragment tab) {
        if (tabLayout != null && fragments != null) {
            int index = fragments.indexOf(tab);
            if (index >= 0) {
                tabLayout.setCurrentTab(index);
            }
        }
    }

    @Override
    public void onEvent(Object message) {
        if (mAttached && message instanceof BusMessage) {
            BusMessage msg = (BusMessage) message;
            // Each of the three handled message types selects one tab; any other type is ignored.
            int type = msg.getMessageType();

            if (type == 3048) {
                setCurrentTab(userFragment);
            } else if (type == 3049) {
                setCurrentTab(topicFragment);
            } else if (type == 3051) {
                setCurrentTab(videoFragment);
            }
        }
    }

    /**
     * A keyword that arrives before attach is dropped. Otherwise each call reports one search and
     * hands the keyword to all four fragments.
     */
    public void updateKeyword(String keyword) {
        if (mAttached) {
            BusinessReporter.reportSearch();
            allFragment.setKeyword(keyword);
            userFragment.setKeyword(keyword);
            topicFragment.setKeyword(keyword);
            videoFragment.setKeyword(keyword);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
        // Unregisters the subscriber created by the most recent attach.
        EventBus.getInstance().unregister(serviceListener);
    }
}
