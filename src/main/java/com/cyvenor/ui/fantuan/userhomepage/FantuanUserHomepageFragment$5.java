/*
 * Click handler that passes a tap to the fragment's addOrRemoveFollow, with no checks of its own.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.view.View;

class FantuanUserHomepageFragment$5 implements View.OnClickListener {
    final FantuanUserHomepageFragment fragment;

    FantuanUserHomepageFragment$5(FantuanUserHomepageFragment fantuanUserHomepageFragment) {
        this.fragment = fantuanUserHomepageFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.addOrRemoveFollow();
    }
}
