/*
 * One-shot pre-draw hook added by renderChannels so the indicator is placed after the tabs have
 * been measured and laid out. While no tab is checked it returns false, which cancels that draw
 * pass and keeps it registered. Once a tab is checked it sizes the bar 30dp narrower than the tab
 * and 15dp in from its left, scrolls the strip toward selectedIndex, unregisters itself and lets
 * drawing continue.
 */
package com.rallerel.imgo.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;

import com.rallerel.imgo.util.ScreenUtil;

class TabIndicatorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final ChannelFragment fragment;

	TabIndicatorPreDrawListener(ChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreDraw() {
		int checkId = fragment.tabGroup.getCheckedRadioButtonId();
		if (checkId == -1) {
			return false;
		} else {
			RadioButton currentButton = (RadioButton) fragment.tabGroup
					.findViewById(checkId);
			int currentWidth = currentButton.getWidth()
					- ScreenUtil.dp2px(30);
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fragment.indicatorView
					.getLayoutParams();
			layoutParams.width = currentWidth;
			layoutParams.height = ScreenUtil.dp2px(2);
			layoutParams.leftMargin = currentButton.getLeft()
					+ ScreenUtil.dp2px(15);
			fragment.indicatorView.setLayoutParams(layoutParams);
			// 第一次进来之后,往左滚动
			if (null != fragment.tabScroll) {
				// 第 3 个(从0开始)以及之后的tab,滚动 scrollview
				if (fragment.selectedIndex < 2
						&& fragment.tabScroll.getScrollX() != 0) {
					fragment.tabScroll.smoothScrollTo(0, 0);
				} else if (fragment.selectedIndex >= 2) {
					// For a selectedIndex of 4, the strip scrolls to the left edge of tab 2.
					View firstPage = fragment.tabGroup
							.getChildAt(fragment.selectedIndex - 2);
					int offset = firstPage.getLeft();
					fragment.tabScroll.smoothScrollTo(offset, 0);
				}
			}
			fragment.tabGroup.getViewTreeObserver().removeOnPreDrawListener(
					this);
			return true;
		}
	}
}
