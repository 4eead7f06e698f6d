/*
 * Keeps a "just look" reminder view opposite to the player controller: the view is hidden when the
 * controller shows and returns when it hides, but only while enabled. The view is toggled between
 * VISIBLE and INVISIBLE, so it keeps its layout space.
 */
package com.rallerel.player.vod.widget;

import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.util.LogUtil;

public class JustLookPanel implements IJustLookListener {
	private static final String TAG = "JustLookPanel";
	private View mJustLookView;
	/**
	 * This is false by default, so showJustLookView does nothing until setEnable(true) is called.
	 */
	private boolean mIsEnable = false;
	
	public JustLookPanel(View justLookView) {
		mJustLookView = justLookView;
	}
	
	@Override
	public void OnCtrlShow() {
		hideJustLookView();
	}

	public boolean isEnable() {
		return mIsEnable;
	}

	public void setEnable(boolean mIsEnable) {
		this.mIsEnable = mIsEnable;
	}

	@Override
	public void OnCtrlHide() {
		showJustLookView();
	}

	/**
	 * 设置正在只看XX
	 */
	public void setJustLookRemind(String value, int textViewResID) {
		TextView tvJustWatch = (TextView) mJustLookView.findViewById(textViewResID);
		tvJustWatch.setText(value);
	}
	
	/**
	 * 隐藏只看的字样按钮
	 */
	public void hideChildView(int viewId) {
		mJustLookView.findViewById(viewId).setVisibility(View.GONE);
	}

	/**
	 * 显示只看的字样按钮
	 */
	public void showChildView(int viewId) {
		mJustLookView.findViewById(viewId).setVisibility(View.VISIBLE);
	}
	
	public void hideJustLookView() {
		LogUtil.i(TAG, "justlooking invisible:" + mIsEnable);
		// Only a VISIBLE view is made INVISIBLE, so a view that is GONE stays GONE.
		if (mJustLookView != null && mJustLookView.getVisibility() == View.VISIBLE) {
			mJustLookView.setVisibility(View.INVISIBLE);
		}
	}
	
	public void showJustLookView() {
		LogUtil.i(TAG, "justlooking visible=" + mIsEnable);
		// Only an INVISIBLE view is restored, so a view set to GONE elsewhere is left alone.
		if (mIsEnable && mJustLookView != null && mJustLookView.getVisibility() == View.INVISIBLE) {
			mJustLookView.setVisibility(View.VISIBLE);
		}
	}
}
