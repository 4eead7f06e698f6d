/*
 * A layout that pairs a row of tab views with a fragment container and switches fragments by
 * hiding and showing them. Callers must run setUp with a fragment manager, register each tab's
 * fragment class with addTabContent, and then call setUpTab with a provider that gives one view
 * per registered content; mismatched counts throw. Each fragment is created on its first selection
 * and then kept, so returning to a tab reuses the same instance. Taps go through
 * setCurrentTabByIndex, which first consults an optional listener and then reports either a change
 * or a repeat click.
 */
package com.ixvonor.gamecenter.ui.components;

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

import com.ixvonor.gamecenter.R;
import com.rallerel.imgo.util.LogUtil;

import java.util.ArrayList;

public class FragmentTabHost extends RelativeLayout {
    private static final String TAG = "MgFragmentTabHost";

    /**
     * Tracks window attachment; addTabContent only inspects the fragment manager for existing
     * fragments while this is true.
     */
    public boolean mAttached;
    public Context mContext;

    public LinearLayout mTabLayout;
    public FrameLayout mContentLayout;
    /**
     * The content whose fragment is currently shown. It is null until the first switch, and
     * doTabChanged compares it by reference to skip reselecting.
     */
    public ContentInfo mLastTab;
    public int mCurrentTab;

    public FragmentManager mFragmentManager;

    public final ArrayList<ContentInfo> mContentTabs = new ArrayList<>();

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @SuppressWarnings("unused")
    public int getTabSize() {
        return mContentTabs.size();
    }

    /**
     * Must run after the layout's children exist, because each lookup throws when its view id is
     * missing; every later switch uses the manager stored here.
     */
    public void setUp(FragmentManager fm) {
        mTabLayout = findViewById(R.id.tab_host_index);
        if (mTabLayout == null) {
            throw new RuntimeException("tab layout not exist");
        }
        mContentLayout = findViewById(R.id.tab_host_container);
        if (mContentLayout == null) {
            throw new RuntimeException("content layout not exist");
        }
        mFragmentManager = fm;
    }

    @SuppressWarnings("SameParameterValue")
    public void addTabContent(String tag, Class<?> clx, Bundle args) {
        ContentInfo info = new ContentInfo(tag, clx, args);
        if (mAttached) {
            // A fragment already registered under this tag is detached and dropped from the info,
            // so doTabChanged will instantiate a new one.
            info.fragment = mFragmentManager.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.detach(info.fragment);
                info.fragment = null;
                ft.commit();
            }
        }
        mContentTabs.add(info);
    }

    public void setUpTab(TabProvider tabProvider) {
        if (tabProvider.getCount() != mContentTabs.size()) {
            throw new RuntimeException("content size is not equals tab size");
        }
        // Shows the current tab's fragment before any tab views are built; getCurrentTabIndex maps
        // an out-of-range index to 0, and the commit runs synchronously even after state is saved.
        FragmentTransaction transaction = doTabChanged(getCurrentTabIndex());
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
        }
        for (int i = 0; i < tabProvider.getCount(); i++) {
            final int index = i;
            View child = tabProvider.createTabView(mTabLayout, i);
            // The provider's view must already carry LinearLayout params. A width of 0 with weight
            // 1 splits the row evenly, so four tabs each get a quarter.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            lp.width = 0;
            lp.weight = 1;
            if (i == mCurrentTab) {
                child.setSelected(true);
            }
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTabByIndex(index);
                }
            });
            mTabLayout.addView(child, lp);
        }
    }

    public ContentInfo getContent(int index) {
        return mContentTabs.get(index);
    }

    public View getTab(int index) {
        View child = null;
        if (mTabLayout == null) {
            LogUtil.e(TAG, "getTab called,but mTabLayout null.");
        } else {
            child = mTabLayout.getChildAt(index);
        }
        return child;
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

    public void setCurrentTabByIndex(int index) {
        String tag = mContentTabs.get(index).tag;
        // If the listener returns true from isInterceptClick, nothing switches and no callback
        // fires.
        if (tabHostListener == null || !tabHostListener.isInterceptClick(index, tag)) {
            FragmentTransaction ft = doTabChanged(index);
            // Updated even when no transaction results, which happens when the tapped tab is
            // already shown.
            mCurrentTab = index;
            if (ft != null) {
                ft.commitNowAllowingStateLoss();
                if (tabHostListener != null) {
                    tabHostListener.onTabChange(index, tag);
                }
                // update selected tab view
                for (int i = 0; i < mContentTabs.size(); i++) {
                    View childAt = mTabLayout.getChildAt(i);
                    if (childAt != null) {
                        if (mCurrentTab == i) {
                            childAt.setSelected(true);
                        } else {
                            childAt.setSelected(false);
                        }
                    }
                }
            } else if (tabHostListener != null) {
                // Tapping the tab already shown yields no transaction, so it is reported as a
                // click rather than a change.
                tabHostListener.onTabClick(index, tag);
            }
        }
    }

    /**
     * Builds an uncommitted transaction that hides the last fragment and shows or adds the new
     * one. It returns null when the target is already mLastTab. mLastTab is set before any commit,
     * so callers must commit the returned transaction.
     */
    private FragmentTransaction doTabChanged(int currentIndex) {
        FragmentTransaction ft = null;
        ContentInfo newTab = mContentTabs.get(currentIndex);
        if (mLastTab != newTab) {
            ft = mFragmentManager.beginTransaction();
            if (mLastTab != null) {
                if (mLastTab.fragment != null) {
                    ft.hide(mLastTab.fragment);
                }
            }
            if (newTab != null) {
                if (newTab.fragment == null) {
                    newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
                    // remove a fragment already registered under the same tag
                    Fragment maybeFragment = mFragmentManager.findFragmentByTag(newTab.tag);
                    if (maybeFragment != null) {
                        ft.remove(maybeFragment);
                    }
                    // Added with the tag so that later findFragmentByTag calls, both here and in
                    // addTabContent, can locate it.
                    ft.add(R.id.tab_host_container, newTab.fragment, newTab.tag);
                } else {
                    ft.show(newTab.fragment);
                }
            }
            mLastTab = newTab;
        }
        return ft;
    }

    public int getCurrentTabIndex() {
        // With three tabs, for example, a stored index of 5 or -1 gives 0.
        return (mCurrentTab >= 0 && mCurrentTab < mContentTabs.size()) ? mCurrentTab : 0;
    }

    public ContentInfo getCurrentTab() {
        // Unlike getCurrentTabIndex this does not clamp; it returns null when mCurrentTab is at or
        // past the size, such as 3 with three tabs.
        return (mContentTabs != null && mContentTabs.size() > mCurrentTab) ? mContentTabs.get(mCurrentTab) : null;
    }

    public interface TabProvider {
        int getCount();

        View createTabView(ViewGroup root, int index);
    }

    /**
     * isInterceptClick is asked first, onTabChange follows a committed switch, and onTabClick
     * follows a tap on the tab already shown.
     */
    public interface TabHostListener {
        void onTabChange(int index, String tag);

        void onTabClick(int index, String tag);

        boolean isInterceptClick(int index, String tag);
    }

    public TabHostListener tabHostListener;

    public void setTabHostListener(TabHostListener tabHostListener) {
        this.tabHostListener = tabHostListener;
    }

    /**
     * Per-tab record holding the tag and the class and args used to instantiate its fragment. The
     * fragment stays null until the tab is first shown.
     */
    public static final class ContentInfo {
        public final String tag;
        final Class<?> clss;
        final Bundle args;
        public Fragment fragment;

        ContentInfo(String tag, Class<?> clx, Bundle args) {
            this.tag = tag;
            clss = clx;
            this.args = args;
        }
    }
}
