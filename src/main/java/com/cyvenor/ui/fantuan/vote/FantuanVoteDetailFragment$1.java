/*
 * Handles taps on the vote detail title bar: the back component may close the host activity, and
 * the right-hand component starts the fragment's share flow.
 */
package com.cyvenor.ui.fantuan.vote;

import android.view.View;

import com.rallerel.imgo.activity.MainActivity;
import com.cyvenor.ui.me.CustomizeTitleBar;

class FantuanVoteDetailFragment$1 implements CustomizeTitleBar.OnComponentClickListener {

    final FantuanVoteDetailFragment fantuanVoteDetailFragment;

    FantuanVoteDetailFragment$1(FantuanVoteDetailFragment fragment) {
        fantuanVoteDetailFragment = fragment;
    }

    @Override
    public void onClick(View v, byte component) {
        // 1: back area, 2: right icon (share)
        if(component == 1) {
            // Back only finishes the activity when this fragment is hosted outside MainActivity;
            // inside MainActivity the tap does nothing here.
            if(!(fantuanVoteDetailFragment.getActivity() instanceof MainActivity)) {
                fantuanVoteDetailFragment.getActivity().finish();
            }
        }else if(component == 2) {
            fantuanVoteDetailFragment.share();
        }
    }
}
