package com.cyvenor.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvonor.gamecenter.ui.components.FragmentTabHost;

/**
 * The main screen's tab bar with its fragment container; the tab host itself is the one that the
 * game centre already has (children tab_host_index and tab_host_container, tabs built by a
 * TabProvider).
 */
public class MgFragmentTabHost extends FragmentTabHost {

    public MgFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
