/*
 * Back button handler for the members fragment: it finishes the hosting activity unless that
 * activity is a MainActivity, in which case the click does nothing.
 */
package com.cyvenor.ui.fantuan.grade;

import android.view.View;

import com.rallerel.imgo.activity.MainActivity;

class BackClickListener implements View.OnClickListener {
    final FantuanMembersFragment fragment;

    BackClickListener(FantuanMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() instanceof MainActivity) {
            ;
        } else {
            fragment.getActivity().finish();
        }
    }
}
