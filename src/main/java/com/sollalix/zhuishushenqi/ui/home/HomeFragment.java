/*
 * Base for the home pages: reports each page's start and end to analytics on resume and pause, and
 * calls loadData lazily once the page both has a view and is visible. The two flags can be set in
 * either order, and both are cleared after a load.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

public abstract class HomeFragment extends Fragment {
    /**
     * Set in onViewCreated and cleared after a load, so a page loads again only after its view is
     * recreated.
     */
    private boolean viewCreated;
    private boolean visibleToUser;

    public abstract String getPageName();

    protected abstract void loadData();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadIfReady();
    }

    // Loads once both the view exists and the page is visible, then resets both flags
    private void loadIfReady() {
        if (viewCreated && visibleToUser) {
            loadData();
            viewCreated = false;
            visibleToUser = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleToUser = true;
            loadIfReady();
        } else {
            visibleToUser = false;
        }
    }
}
