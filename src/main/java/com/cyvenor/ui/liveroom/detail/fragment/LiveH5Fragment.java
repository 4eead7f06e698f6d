package com.cyvenor.ui.liveroom.detail.fragment;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.cyvenor.ui.audioroom.detail.fragment.AudioLiveH5Fragment;
import com.rallerel.imgo.activity.R;

/**
 * The live room's web page tab: the audio room's (AudioLiveH5Fragment), with the root that its
 * own view binding fills.
 */
public class LiveH5Fragment extends AudioLiveH5Fragment {

    @BindView(R.id.flRoot)
    FrameLayout mFlRoot;
}
