/*
 * Tab click listener where the first tab sets tabType "1" and shows the publish button, and any
 * other tab sets "2" and hides it (8 is GONE).
 */
package com.cyvenor.ui.fantuan.userhomepage;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

class FantuanStarHomepageFragment$11 implements SmartTabLayout.OnTabClickListener {
    final FantuanStarHomepageFragment fragment;

    FantuanStarHomepageFragment$11(FantuanStarHomepageFragment fragment) {
        this.fragment = fragment;
    }

    public void oa(int position) {
        this.fragment.tabType = position == 0 ? "1" : "2";
        this.fragment.mIvPublish.setVisibility(position == 0 ? 0 : 8);
    }
}
