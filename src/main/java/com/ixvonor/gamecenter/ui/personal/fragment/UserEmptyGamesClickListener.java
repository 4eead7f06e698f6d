/*
 * When the empty-games placeholder is tapped, asks the fragment to switch to tab index 0. This has
 * effect only inside MangoGamesMainFragment.
 */
package com.ixvonor.gamecenter.ui.personal.fragment;

import android.view.View;

class UserEmptyGamesClickListener implements View.OnClickListener {
    final MangoGamesUserFragment fragment;

    UserEmptyGamesClickListener(MangoGamesUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setCurrentFragment(0);
    }
}
