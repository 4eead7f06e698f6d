/*
 * Keeps the tab row in step with the ViewPager: while a page is dragged it slides and resizes the
 * indicator between two neighbouring tabs, and when a page is selected it checks that tab and
 * scrolls the strip.
 */
package com.rallerel.imgo.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.rallerel.imgo.util.ScreenUtil;

class ChannelPageListener extends ViewPager.SimpleOnPageChangeListener {
	final ChannelFragment fragment;

	ChannelPageListener(ChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (null != fragment.tabGroup) {
			// The direction comes from comparing with the previous offset, so a sample that
			// follows an offset of 0 only records the value.
			if (fragment.lastOffset == 0) {
				fragment.lastOffset = positionOffset;
			} else {
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fragment.indicatorView
						.getLayoutParams();
				float currentLeft = 0;
				if (fragment.lastOffset < positionOffset) {
					// 偏移量增大,向下一页滑动
					RadioButton leftButton = (RadioButton) fragment.tabGroup
							.getChildAt(position);
					RadioButton rightButton = (RadioButton) fragment.tabGroup
							.getChildAt(position + 1);
					if (null == leftButton || null == rightButton) {
						return;
					}
					int rightWidth = rightButton.getWidth()
							- ScreenUtil.dp2px(30);
					int leftWidth = leftButton.getWidth()
							- ScreenUtil.dp2px(30);
					// The width interpolates between both tabs' bar widths: with tabs of 200 and
					// 260px and dp2px(30) of 90, it goes from 110 to 170 and is 140 at offset 0.5.
					layoutParams.width = (int) ((rightWidth - leftWidth)
							* positionOffset + leftWidth);
					currentLeft = leftButton.getLeft()
							+ ScreenUtil.dp2px(15);
					layoutParams.leftMargin = (int) (currentLeft + leftButton.getWidth()
							* positionOffset);
				} else {
					// A shrinking offset swaps the roles, so the interpolation starts from the tab
					// at position.
					RadioButton leftButton = (RadioButton) fragment.tabGroup
							.getChildAt(position + 1);
					RadioButton rightButton = (RadioButton) fragment.tabGroup
							.getChildAt(position);
					if (null == leftButton || null == rightButton) {
						return;
					}
					int rightWidth = rightButton.getWidth()
							- ScreenUtil.dp2px(30);
					int leftWidth = leftButton.getWidth()
							- ScreenUtil.dp2px(30);
					layoutParams.width = (int) ((leftWidth - rightWidth)
							* positionOffset + rightWidth);
					currentLeft = rightButton.getLeft()
							+ ScreenUtil.dp2px(15);
					layoutParams.leftMargin = (int) (currentLeft + rightButton.getWidth()
							* positionOffset);
				}
				fragment.lastOffset = positionOffset;
				if (null != fragment.channelNames) 
					fragment.selectedChannelName = fragment.channelNames.get(position);
				fragment.indicatorView.setLayoutParams(layoutParams);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (null != fragment.tabGroup) {
			// Checking the new tab triggers ChannelTabCheckListener, which moves the indicator
			// onto it; nothing happens while the remembered tab does not exist.
			RadioButton oldButton = (RadioButton) fragment.tabGroup
					.getChildAt(fragment.selectedTab);
			if (null != oldButton){
				oldButton.setChecked(false);
				RadioButton checkedButton = (RadioButton) fragment.tabGroup
						.getChildAt(position);
				checkedButton.setChecked(true);
				fragment.selectedTab = position;
				// 第 3 个(从0开始)以及之后的tab,滚动 scrollview
				if (position < 2 && fragment.tabScroll.getScrollX() != 0){
					fragment.tabScroll.smoothScrollTo(0, 0);
				} else if (position >= 2){
					// Position 5 scrolls so that tab 3 sits at the left edge.
					View firstPage = fragment.tabGroup.getChildAt(position - 2);
					int offset = firstPage.getLeft();
					fragment.tabScroll.smoothScrollTo(offset, 0);
				}
			}
				
		}
	}
}
