/*
 * Positions the email suggestion list below the given layout once that layout has been placed,
 * then unregisters itself so the margins are set a single time.
 */
package com.rallerel.imgo.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallerel.imgo.util.ScreenUtil;

class RegisterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final RegisterActivity activity;
	final LinearLayout layout; 
	
	RegisterLayoutListener(RegisterActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		// A top of zero is taken as layout not yet done, so the listener stays registered and
		// tries again on the next layout pass.
		if (layout.getTop() > 0) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.emailSuffixList.getLayoutParams();
			// The top margin is the layout's top minus the status bar height, plus 5/32 of the
			// screen width, plus 10 px. For example, top 400, status bar 60 and width 1080 give
			// 400 - 60 + 168 + 10 = 518.
			params.setMargins(ScreenUtil.dp2px(10.0F), layout.getTop() - ScreenUtil.getStatusBarHeight() + ScreenUtil.getScreenWidth() * 5 / 32 + 10, ScreenUtil.dp2px(10.0F), 0);
			activity.emailSuffixList.setLayoutParams(params);
			
			// removeOnGlobalLayoutListener exists from Jelly Bean on, so the older method name is
			// used below that level.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			} else {
				layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		}
	}

}
