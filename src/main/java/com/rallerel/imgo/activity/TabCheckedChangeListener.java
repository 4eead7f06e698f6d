/*
 * Moves the view pager to page 0 or 1 with a smooth scroll when one of the two radio tabs is
 * checked; PagerChangeListener checks a tab in turn when a page is selected.
 */
package com.rallerel.imgo.activity;

import android.widget.RadioGroup;

import com.rallerel.imgo.R;

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final VideoPlayerActivity activity;
	TabCheckedChangeListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.videoplayer_rb_introduction:
			activity.viewPager.setCurrentItem(0, true);
			break;
		case R.id.videoplayer_rb_targetlist:
			activity.viewPager.setCurrentItem(1, true);
			break;
		}
	}
}
