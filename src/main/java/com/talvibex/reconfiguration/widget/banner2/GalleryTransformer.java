/*
 * A page transformer that shrinks each page as it moves off centre, down to 90%, and shifts it
 * back toward the centre so the neighbouring pages show at the edges.
 */
package com.talvibex.reconfiguration.widget.banner2;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.talvibex.reconfiguration.util.MGLog;

public class GalleryTransformer implements ViewPager.PageTransformer {
	private final static String TAG = "GalleryTransformer";
	private static final float MIN_SCALE = 0.9f;

	@Override
	public void transformPage(View view, float position) {
		MGLog.d(TAG, "transformPage position : " + position);
		if(position >= -1 || position <= 1 ){
			final float height = view.getHeight();
			final float width = view.getWidth();
			// Offset 0.05 gives scale 0.95, and any offset of 0.1 or more stays at the 0.9 floor.
			final float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));

			final float verticalMargin = height * (1 - scale) / 2;
			final float horizontalMargin = width * (1 - scale) / 2;

			view.setPivotY(0.5f * height);
			view.setPivotX(0.5f * width);
			// With width 1000, height 400 and scale 0.9, the margins are 50 and 20, so a page on
			// the left shifts 40 px to the right and a page on the right shifts 40 px to the left.
			if(position < 0){
				view.setTranslationX(horizontalMargin - verticalMargin / 2);
			}else {
				view.setTranslationX( - horizontalMargin + verticalMargin / 2);
			}
			view.setScaleX(scale);
			view.setScaleY(scale);
		}
	}
}
