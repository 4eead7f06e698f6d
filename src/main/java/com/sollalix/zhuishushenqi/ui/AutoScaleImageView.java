/*
 * An image view that reads the screen width in pixels once, at construction, into imageWidth. It
 * routes the one-argument setImageUrl through the three-argument overload with default resource 0
 * and an ImageLoadCallback bound to this view. The other two overloads only pass their arguments
 * up to SmartImageView.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.util.AttributeSet;

public class AutoScaleImageView extends SmartImageView {
	final int imageWidth;

	public AutoScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.imageWidth = context.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public void setImageUrl(String url) {
		setImageUrl(url, 0, new ImageLoadCallback(this));
	}

	@Override
	public final void setImageUrl(String url, int defaultImageRes) {
		super.setImageUrl(url, defaultImageRes);
	}

	@Override
	public final void setImageUrl(String url, int defaultImageRes, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
		super.setImageUrl(url, defaultImageRes, listener);
	}
}
