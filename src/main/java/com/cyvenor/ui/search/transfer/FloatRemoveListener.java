/*
 * Handles the floating panel's request to close itself, on behalf of the transfer fragment that
 * opened it. It holds both fragments and checks that the host activity can still be used. It then
 * pops the back stack entry that jumpFloatPage pushed and removes the float fragment with slide
 * animations.
 */
package com.cyvenor.ui.search.transfer;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.rallerel.imgo.util.CatchHandler;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;

class FloatRemoveListener implements SearchTransferFloatFragment.RemoveListener {
    final SearchTransferFragment fragment;
    final SearchTransferFloatFragment floatFragment;

    @Override
    @WithTryCatchRuntime
    public void removeFragment() {
        FragmentActivity activity = fragment.getActivity();
        // With no live activity there is no fragment manager to work with, so a detached or
        // finishing host makes this call do nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        CatchHandler.popBackStack(fragmentManager);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_in_bottom, R.anim.fragment_slide_out_up);
        fragmentTransaction.remove(floatFragment);
        // The commit is allowed after state is saved, so the removal may be lost on restore
        // instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    FloatRemoveListener(SearchTransferFragment fragment, SearchTransferFloatFragment floatFragment) {
        this.fragment = fragment;
        this.floatFragment = floatFragment;
    }

}
