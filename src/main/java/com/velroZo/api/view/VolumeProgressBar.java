/*
 * Draws a horizontal volume bar from 13 image segments and lights a number of them that depends on
 * a progress value between 0 and 1. The constructors build the children once through initView.
 * After that, setProgress first resets every segment to its unlit image and then lights the left
 * cap, some middle segments and possibly the right cap. It reaches the children by index, so the
 * 13-child layout must exist before any setProgress call.
 */
package com.velroZo.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.imgo.util.ScreenUtil;
import com.teltenix.R;

public class VolumeProgressBar extends LinearLayout {
	/**
	 * Kept so that initView can create the child ImageViews.
	 */
	private Context context;

	public VolumeProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public VolumeProgressBar(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	private void initView() {
		// Clearing first guarantees exactly 13 children, because setProgress addresses indices 0
		// to 12 directly.
		this.removeAllViews();
		this.setOrientation(LinearLayout.HORIZONTAL);
		// Index 0 is the left cap, index 12 the right cap, and indices 1 to 11 are middle
		// segments, each with a 1dp margin on both sides.
		for (int i = 0; i < 13; i++) {
			ImageView iv = new ImageView(context);
			LinearLayout.LayoutParams lP = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lP.leftMargin = lP.rightMargin = ScreenUtil.dip2px(
					getContext(), 1);
			iv.setLayoutParams(lP);
			if (i == 0) {
				iv.setImageResource(R.drawable.mgmi_player_gesture_volume_left_trans);
			} else if (i == 12) {
				iv.setImageResource(R.drawable.mgmi_player_gesture_volume_right_trans);
			} else {
				iv.setImageResource(R.drawable.mgmi_player_gesture_volume_middle_trans);
			}
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			addView(iv);
		}
		this.invalidate();
	}

	/**
	 * 整个进度条进度0到1之间
	 */
	private float progress;

	public float getProgress() {
		return progress;
	}

	/**
	 * Every call starts from a fully unlit bar, so a lower value correctly darkens segments that
	 * an earlier, higher value lit.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
		((ImageView) this.getChildAt(0)).setImageResource(R.drawable.mgmi_player_gesture_volume_left_trans);
		for(int i=1;i<12;i++){
			((ImageView) this.getChildAt(i)).setImageResource(R.drawable.mgmi_player_gesture_volume_middle_trans);
		}
		((ImageView) this.getChildAt(12)).setImageResource(R.drawable.mgmi_player_gesture_volume_right_trans);

		// At 0.01 or below, all segments stay unlit and no invalidate is issued.
		if (progress <= 0.01F) {
		} else {
			((ImageView) this.getChildAt(0)).setImageResource(R.drawable.mgmi_player_gesture_volume_left_light);
			// The thresholds step by 1/13 (0.0769…). For example, 0.5 falls in the band up to
			// 7/13, so lightMiddleSegments(7) lights children 1 to 6. Below 1/13, only the left
			// cap is lit.
			if (progress < 0.07692308F) {

			} else if (progress <= 0.15384616F) {
				lightMiddleSegments(2);
			} else if (progress <= 0.23076923F) {
				lightMiddleSegments(3);
			} else if (progress <= 0.30769232F) {
				lightMiddleSegments(4);
			} else if (progress <= 0.3846154F) {
				lightMiddleSegments(5);
			} else if (progress <= 0.46153846F) {
				lightMiddleSegments(6);
			} else if (progress <= 0.53846157F) {
				lightMiddleSegments(7);
			} else if (progress <= 0.61538464F) {
				lightMiddleSegments(8);
			} else if (progress <= 0.6923077F) {
				lightMiddleSegments(9);
			} else if (progress <= 0.7692308F) {
				lightMiddleSegments(10);
			} else if (progress <= 0.84615386F) {
				lightMiddleSegments(11);
			} else if (progress <= 0.9230769F) {
				// Both of the top two bands light all 11 middle segments, but only the band above
				// 12/13 also lights the right cap.
				lightMiddleSegments(12);
			} else if (progress <= 1.0F) {
				lightMiddleSegments(12);
				((ImageView) this.getChildAt(12)).setImageResource(R.drawable.mgmi_player_gesture_volume_right_light);
			}

			this.invalidate();
		}
	}
	
	/**
	 * Lights children 1 through len-1, so len is one more than the number of middle segments lit;
	 * len 12 lights all 11.
	 */
	private void lightMiddleSegments(int len){
		for(int i=1;i<len;i++){
			((ImageView) this.getChildAt(i)).setImageResource(R.drawable.mgmi_player_gesture_volume_middle_light);
		}
	}
}
