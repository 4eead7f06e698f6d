/*
 * Shows a floating hint while a brightness gesture runs: on start it sets the icon and fades the
 * panel in, on each change it moves the bar, and at the end it fades the panel out. The panel's
 * visibility flips only when a fade finishes, through BrightnessHintShowAction and
 * BrightnessHintHideAction, which read the panel field back from this listener.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.common.widget.ImgoPlayer.OnChangeListener;
import com.rallerel.imgo.util.AnimationFactory;
import com.rallerel.imgo.view.VolumeGestureProgressBar;

class BrightnessGestureListener2 implements OnChangeListener {
	final VideoPlayerActivity activity;
	final VolumeGestureProgressBar bar;
	final ImageView icon;
	final LinearLayout panel;
	BrightnessGestureListener2(
            VideoPlayerActivity activity,
            VolumeGestureProgressBar bar,
            ImageView icon,
            LinearLayout panel) {
		this.activity = activity;
		this.bar = bar;
		this.icon = icon;
		this.panel = panel;
	}

	public void onChangeEnd() {
		if (panel.getVisibility() == View.VISIBLE) {
			panel.startAnimation(AnimationFactory.createAlphaAnimation(1, 0, new BrightnessHintHideAction(this)));
		}
	}

	public void onChangeStart() {
		icon.setImageResource(2130837795);
		// Only an exactly INVISIBLE panel is faded in; a GONE panel, or one already VISIBLE, is
		// left as it is.
		if (panel.getVisibility() == View.INVISIBLE) {
			panel.startAnimation(AnimationFactory.createAlphaAnimation(0, 1, new BrightnessHintShowAction(this)));
		}
	}

	public void onChanging(int percent) {
		// Maps the 0 to 100 percent onto the bar's fraction, e.g. 45 becomes 0.45.
		bar.setProgress(percent / 100.0F);
	}
}
