/*
 * Keeps the guide pager's indicators and start button in step with the selected page.
 * onPageSelected highlights the current page's indicator. On the last page it fades the start
 * button in and hides the indicator row; on other pages it fades the button out and shows the row
 * again.
 */
package com.rallerel.imgo.activity;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.CompatAPI;

class SplashActivity$5 implements ViewPager.OnPageChangeListener {
	/**
	 * Indicator views indexed by page position, captured in the constructor, so ivL1 and ivL2 must
	 * be bound before it runs; with two entries, rgGuide is expected to hold at most two children.
	 */
	ImageView[] list;
	final SplashActivity this$0;

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	SplashActivity$5(SplashActivity splashActivity) {
	    this.this$0 = splashActivity;
	    ImageView[] imageViewArr = new ImageView[2];
	    imageViewArr[0] = this.this$0.ivL1;
	    imageViewArr[1] = this.this$0.ivL2;
	    this.list = imageViewArr;
	}

	@Override
	public void onPageSelected(int position) {
	    // If any of these is null, for example after the views are unbound, the method does
	    // nothing.
	    if (this.this$0.btnStart != null && this.this$0.rgGuide != null && this.this$0.mGuideList != null) {
	         for (int i = 0; i < this.this$0.rgGuide.getChildCount(); i++) {
	             if (position == i) {
	                 CompatAPI.setBackgroundDrawable(this.list[i], ResourcesCompat.getDrawable(this.this$0.getResources(), R.drawable.bg_guide_indicator_cf, null));
	             } else {
	                 CompatAPI.setBackgroundDrawable(this.list[i], ResourcesCompat.getDrawable(this.this$0.getResources(), R.drawable.bg_guide_indicator_oval,null));
	             }
	         }
	         // With three guide pages, position 2 is the last and shows the start button.
	         if (position == this.this$0.mGuideList.size() - 1) {
	             this.this$0.btnStart.startAnimation(AnimationUtil.getAlphaAnimation(0.0f, 1.0f, 200, new SplashActivity$5$1(this)));
	             this.this$0.btnStart.setVisibility(View.VISIBLE);
	             this.this$0.rgGuide.setVisibility(View.GONE);
	             return;
	         }
	         // The fade-out starts only when the button was showing, so moving between earlier
	         // pages starts no animation.
	         if (this.this$0.btnStart.getVisibility() == View.VISIBLE) {
	             this.this$0.btnStart.startAnimation(AnimationUtil.getAlphaAnimation(1.0f, 0.0f, 200, new SplashActivity$5$2(this)));
	         }
	         this.this$0.btnStart.setVisibility(View.GONE);
	         this.this$0.rgGuide.setVisibility(View.VISIBLE);
	         return;
	    }
	}
}
