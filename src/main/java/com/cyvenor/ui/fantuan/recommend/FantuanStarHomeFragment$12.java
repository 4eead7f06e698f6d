/*
 * Tab click listener that records the tapped tab in the owning fragment: position 0 sets
 * pageParamKey to "1" and shows mIvPublish, and any other position sets "2" and hides it.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

class FantuanStarHomeFragment$12 implements SmartTabLayout.OnTabClickListener {
    final FantuanStarHomeFragment fragment;

    FantuanStarHomeFragment$12(FantuanStarHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabClicked(int position) {
        this.fragment.pageParamKey = position == 0 ? "1" : "2";
        this.fragment.mIvPublish.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }
}
