package com.cyvenor.ui.channel.selected;

import android.view.View;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.imagelib.listener.ImageLoadListener2;

/**
 * On a load error the left channel icon is hidden. Success leaves it as is.
 */
class SelectedFragment$4 implements ImageLoadListener2 {
    final SelectedFragment fragment;

    SelectedFragment$4(SelectedFragment selectedFragment) {
        this.fragment = selectedFragment;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        UserInterfaceHelper.setVisibility(this.fragment.ivChannelLeft, View.GONE);
    }
}
