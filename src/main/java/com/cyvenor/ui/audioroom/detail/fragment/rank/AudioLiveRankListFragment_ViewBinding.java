/*
 * Connects the tab strip and pager views of a rank list fragment's layout to its fields, and
 * clears them again on unbind.
 */
package com.cyvenor.ui.audioroom.detail.fragment.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.tablayout.SegmentTabLayout;

public class AudioLiveRankListFragment_ViewBinding implements Unbinder {
  private AudioLiveRankListFragment host;

  @UiThread
  public AudioLiveRankListFragment_ViewBinding(AudioLiveRankListFragment host, View source) {
    this.host = host;

    // Each lookup fails if the id is missing or the view has another type; the quoted field name
    // appears in that error.
    host.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SegmentTabLayout.class);
    host.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'mViewPager'", MgViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AudioLiveRankListFragment host = this.host;
    // A second unbind throws, since the first one nulls host.
    if(host == null) throw new IllegalStateException("Bindings already cleared.");
    this.host = null;

    host.mTabLayout = null;
    host.mViewPager = null;
  }
}
