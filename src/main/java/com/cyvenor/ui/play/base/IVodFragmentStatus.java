package com.cyvenor.ui.play.base;

import android.support.v4.app.Fragment;

/**
 * Told when a panel that the VOD detail page opened over itself (more, comments) goes away.
 */
public interface IVodFragmentStatus {
    void onFragmentExit(Fragment fragment);
}
