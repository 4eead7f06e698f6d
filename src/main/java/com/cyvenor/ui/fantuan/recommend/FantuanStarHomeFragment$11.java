/*
 * Fragment-lifecycle callback holding a FantuanStarHomeFragment. Each time a fragment's view is
 * created, it first runs the base FragmentLifecycleCallbacks handling and then checks whether that
 * fragment is a FantuanUserHomePageDynamicListFragment.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomePageDynamicListFragment;

class FantuanStarHomeFragment$11 extends FragmentManager.FragmentLifecycleCallbacks {
    final FantuanStarHomeFragment fragment;

    FantuanStarHomeFragment$11(FantuanStarHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        if (f instanceof FantuanUserHomePageDynamicListFragment) {
        }

    }
}
