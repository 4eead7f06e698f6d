/*
 * Reacts to a tab being checked: it finds the checked button, moves the pager to its index when
 * that differs, remembers its channel name, and fits the indicator 15dp inside each side of the
 * button.
 */
package com.rallerel.imgo.fragment;

import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ScreenUtil;

class ChannelTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final ChannelFragment fragment;

	ChannelTabCheckListener(ChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The index of the checked child is used rather than checkedId; a clearCheck call finds no
		// checked child and does nothing.
		for (int i = 0; i < group.getChildCount(); i++) {
			RadioButton button = (RadioButton) group.getChildAt(i);
			if (button.isChecked()) {
				// 调整indicator
				if (fragment.channelPager.getCurrentItem() != i) {
					fragment.channelPager.setCurrentItem(i);
					// 当前在哪个频道
					if (fragment.channelNames != null
							&& fragment.channelNames.size() != 0) {
						fragment.selectedChannelName = fragment.channelNames
								.get(i);
						Logger.logDebug("zyx",
								"viewpager setcurrent item:" + i + "----"
										+ fragment.selectedChannelName);
					}
				}
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fragment.indicatorView
						.getLayoutParams();
				layoutParams.width = button.getWidth()
						- ScreenUtil.dp2px(30);
				layoutParams.leftMargin = button.getLeft()
						+ ScreenUtil.dp2px(15);
				fragment.indicatorView.setLayoutParams(layoutParams);
			}
		}
	}
}
