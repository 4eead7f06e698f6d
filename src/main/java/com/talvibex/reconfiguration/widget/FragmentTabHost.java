/*
 * Hosts a row of tab views above a container and shows one fragment per tab, swapping them with
 * hide and show transactions on a FragmentManager. Callers first call setUp to bind the child
 * layouts and the manager, then addTabContent once per tab, then setUpTab with a provider whose
 * count matches. After that, clicking a tab view goes through setCurrentTabByIndex. doTabChanged
 * creates each tab's fragment on its first selection; later switches only hide the previous
 * fragment and show the chosen one, so fragments stay alive between switches. A TabHostListener
 * can veto clicks and is told about tab changes or repeat clicks on the current tab.
 */
package com.talvibex.reconfiguration.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.library.R;
import com.rallerel.imgo.util.LogUtil;

import java.util.ArrayList;

public class FragmentTabHost extends RelativeLayout {

    private static final String TAG = "MgFragmentTabHost";
    /**
     * Holds the tab records in insertion order; a tab's position here is its index everywhere
     * else, including the child index of its view in mTabLayout.
     */
    public final ArrayList<ContentInfo> mContentTabs = new ArrayList<>();
    public FrameLayout mContentLayout;
    public LinearLayout mTabLayout;
    public FragmentManager mFragmentManager;
    /**
     * Record whose fragment is currently shown; doTabChanged compares against it by reference to
     * decide whether a transaction is needed, and it starts null so the first call always builds
     * one.
     */
    public ContentInfo mLastTab;
    public Context mContext;

    /**
     * Set and cleared by the window attach callbacks; addTabContent only looks for a fragment
     * already registered under the tag while this is true.
     */
    public boolean mAttached;
    public TabHostListener tabHostListener;


    /**
     * Starts at 0 and is updated by setCurrentTabByIndex unless the listener intercepts the click.
     */
    public int mCurrentTab; //当前选中的tab Index

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public int getTabSize() {
        return mContentTabs.size();
    }

    /**
     * Must run after the layout's children exist, since both views are looked up by ID; a missing
     * one throws a RuntimeException naming which layout is absent.
     */
    public void setUp(FragmentManager mFragmentManager) {
        mTabLayout = (LinearLayout) findViewById(R.id.tab_host_index);
        if (mTabLayout == null) {
            throw new RuntimeException("tab layout not exist");
        }
        mContentLayout = (FrameLayout) findViewById(R.id.tab_host_container);
        if (mContentLayout == null) {
            throw new RuntimeException("content layout not exist");
        }
        this.mFragmentManager = mFragmentManager;
    }


    /**
     * The record starts without a fragment; one is instantiated only when the tab is first
     * selected.
     */
    public void addTabContent(String tag, Class<?> clz, Bundle args) {
        ContentInfo info = new ContentInfo(tag, clz, args);
        if (mAttached) {
            // fragment may have been attached without us knowing.  Make
            // sure we have the correct instance around, if present.
            info.fragment = mFragmentManager.findFragmentByTag(tag);
            // A fragment still attached under this tag is detached and dropped from the record, so
            // the first selection instantiates a new instance and doTabChanged removes the old one
            // by tag.
            if (info.fragment != null && !info.fragment.isDetached()) {
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.detach(info.fragment);
                info.fragment = null;
                ft.commit();
            }
        }
        mContentTabs.add(info);
    }

    /**
     * Throws when the provider count differs from the number of added tabs, because view i must
     * map to content i. It then commits the initial tab's fragment synchronously and gives each
     * view equal width through zero width and weight 1. The cast requires createTabView to return
     * a view whose layout params are already LinearLayout.LayoutParams.
     */
    public void setUpTab(TabProvider provider) {

        if (provider.getCount() != mContentTabs.size()) {
            throw new RuntimeException("content size is not equals tab size");
        }

        // getCurrentTabIndex turns an out-of-range stored index into 0.
        FragmentTransaction ft = doTabChanged(getCurrentTabIndex());
        if (ft != null) {
            ft.commitNowAllowingStateLoss();
        }

        for (int i = 0; i < provider.getCount(); ++i) {
            View tabView = provider.createTabView(mTabLayout, i);
            LinearLayout.LayoutParams tabViewLP = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            tabViewLP.width = 0;
            tabViewLP.weight = 1.0f;
            if (i == mCurrentTab) {
                tabView.setSelected(true);
            }

            // Copies the loop index into a final local so each click listener captures its own
            // position.
            final int index = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTabByIndex(index);
                }
            });
            mTabLayout.addView(tabView, tabViewLP);
        }
    }

    public ContentInfo getContent(int index) {
        return mContentTabs.get(index);
    }

    /**
     * Returns null and logs when called before setUp; otherwise returns getChildAt's result, which
     * is null for an index outside the children.
     */
    public View getTab(int index) {
        View tab = null;
        if (mTabLayout == null) {
            LogUtil.log(TAG, "getTab called,but mTabLayout null.");
        } else {
            tab = mTabLayout.getChildAt(index);
        }
        return tab;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
    }


    /**
     * When isInterceptClick returns true, nothing else happens and the index stays unchanged. A
     * click on a different tab commits the switch, calls onTabChange and refreshes every tab
     * view's selected state. A click on the tab already shown produces no transaction and only
     * reports onTabClick.
     */
    public void setCurrentTabByIndex(int index) {

        String tag = mContentTabs.get(index).tag;

        if (tabHostListener != null && tabHostListener.isInterceptClick(index, tag)) {
            return;
        }

        FragmentTransaction ft = doTabChanged(index);
        // Stored before the null check, so it is set even when the tab was already shown.
        this.mCurrentTab = index;
        if (ft != null) {
            ft.commitNowAllowingStateLoss();
            if (tabHostListener != null) {
                tabHostListener.onTabChange(index, tag);
            }
            for (int i = 0; i < mContentTabs.size(); ++i) {
                View tab = mTabLayout.getChildAt(i);
                if (tab != null) {
                    if (mCurrentTab == i) {
                        tab.setSelected(true);
                    } else {
                        tab.setSelected(false);
                    }
                }
            }
        } else if (tabHostListener != null) {
            tabHostListener.onTabClick(index, tag);
        }

    }


    /**
     * Returns null when index already names the shown record, which lets callers tell a repeat
     * click from a change. For a new tab it hides the previous fragment, then shows the existing
     * fragment or instantiates one from the stored class and args, removing any fragment left
     * under the same tag first. Example: selecting tab 1 after tab 0 hides 0 and adds 1; going
     * back to 0 only hides 1 and shows 0.
     */
    private FragmentTransaction doTabChanged(int index) {
        FragmentTransaction ft = null;
        ContentInfo nextInfo = mContentTabs.get(index);
        if (mLastTab != nextInfo) {
            ft = mFragmentManager.beginTransaction();
            if (mLastTab != null) {
                if (mLastTab.fragment != null) {
                    ft.hide(mLastTab.fragment);
                }
            }
            if (nextInfo != null) {
                if (nextInfo.fragment == null) {
                    nextInfo.fragment = Fragment.instantiate(mContext, nextInfo.clss.getName(), nextInfo.args);
                    //移除已用同一tag注册的fragment，再添加新实例
                    Fragment fragment = mFragmentManager.findFragmentByTag(nextInfo.tag);
                    if (fragment != null) {
                        ft.remove(fragment);
                    }
                    ft.add(R.id.tab_host_container, nextInfo.fragment, nextInfo.tag);
                } else {
                    ft.show(nextInfo.fragment);
                }
            }

            mLastTab = nextInfo;
        }
        return ft;
    }

    /**
     * Example: with three tabs, a stored index of 5 or -1 gives 0.
     */
    public int getCurrentTabIndex() {
        return mCurrentTab >= 0 && mCurrentTab < mContentTabs.size() ? mCurrentTab : 0;
    }

    /**
     * Returns null instead of throwing when the stored index is past the end, as before any tab is
     * added.
     */
    public ContentInfo getCurrentTab() {
        return mContentTabs != null && mContentTabs.size() > mCurrentTab ? mContentTabs.get(mCurrentTab) : null;
    }


    /**
     * Supplies one view per tab; getCount must equal the number of tabs added.
     */
    public static interface TabProvider {
        public int getCount();

        public View createTabView(ViewGroup parent, int index);
    }

    /**
     * isInterceptClick runs before any switch, onTabChange follows a committed switch, and
     * onTabClick fires when the tapped tab is already shown.
     */
    public static interface TabHostListener {
        public boolean isInterceptClick(int position, String tag);

        public void onTabClick(int position, String tag);

        public void onTabChange(int position, String tag);
    }

    /**
     * tag names the fragment in the FragmentManager; fragment is null until the tab is first
     * selected, or after addTabContent detaches a stale one.
     */
    public static final class ContentInfo {
        public final String tag;
        final Class<?> clss;
        final Bundle args;
        public Fragment fragment;

        ContentInfo(String tag, Class<?> clz, Bundle args) {
            this.tag = tag;
            this.clss = clz;
            this.args = args;
        }
    }

    public void setTabHostListener(TabHostListener tabHostListener) {
        this.tabHostListener = tabHostListener;
    }


}
