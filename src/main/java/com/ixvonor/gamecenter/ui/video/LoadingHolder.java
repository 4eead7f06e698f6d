/*
 * Lets callers treat the half-screen and full-screen loading layouts alike; every getter may
 * return null.
 */
package com.ixvonor.gamecenter.ui.video;

import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.widget.MgFrescoImageView;

public interface LoadingHolder {
    @Nullable
    View getRootView();

    @Nullable
    View getCoverView();

    @Nullable
    MgFrescoImageView getCoverIconView();

}
