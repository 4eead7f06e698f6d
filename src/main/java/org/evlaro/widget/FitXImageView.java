package org.evlaro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose layout height follows the image's aspect ratio at the view's current width; the
 * width itself is left as it is.
 */
public class FitXImageView extends ImageView {

	public FitXImageView(Context context) {
		super(context);
	}

	public FitXImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FitXImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Keep the current width and scale the height to the bitmap's aspect ratio
		int width = this.getWidth();
		// A zero-width bitmap would divide by zero, so the layout size is left unchanged then.
		if (bm.getWidth() != 0) {
			// Integer math truncates: a 300x200 bitmap in a 150-pixel-wide view gives 200*150/300
			// = 100.
			int h = bm.getHeight() * width / bm.getWidth();
			this.getLayoutParams().width = width;
			this.getLayoutParams().height = h;
		}
		super.setImageBitmap(bm);
	}

	@Override
	public void setImageResource(int resId) {
		// Keep the current width and scale the height to the drawable's bounds
		int width = this.getWidth();
		// A resource drawable's bounds may be empty until set, and then the size stays unchanged.
		Rect r = this.getContext().getResources().getDrawable(resId).getBounds();
		if (r.width() != 0) {
			int h = r.height() * width / r.width();
			this.getLayoutParams().width = width;
			this.getLayoutParams().height = h;
		}
		super.setImageResource(resId);
	}
}
