/*
 * Shows or hides one held view in step with a controller: when the controller hides, the view is
 * shown, and when the controller shows, the view is made INVISIBLE. Showing also needs the enable
 * flag set and the mutual flag clear, while hiding checks neither flag. The text and
 * child-visibility setters look up children of the held view by resource id.
 */
package com.rallerel.common.controller;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rallerel.imgo.util.LogUtil;

/**
 * 仅看HA片断信息层
 *
 */
public class JustLookPanel implements IJustLookListener {
	private static final String TAG = "JustLookPanel";
	private Context mContext;
	// 单点展示控制层
	private View mJustLookView;
	/**是否支持仅看HA片断*/
	private boolean mIsEnable = false;
	private boolean isMutual = false;

	public JustLookPanel(Context context, View view) {
		mContext = context;
		mJustLookView = view;
	}

	/**
	 * This constructor leaves mJustLookView null, so show and end do nothing, and the child
	 * setters need the view-taking constructor.
	 */
	public JustLookPanel(Context context) {
		mContext = context;
	}

	/**
	 * 控制器可见时需隐藏仅看HA片断
	 */
	@Override
	public void OnCtrlShow() {
		endJustLookView();
	}
	
	public boolean isEnable() {
		return mIsEnable;
	}

	/**
	 * 使能仅看HA
	 * @param enable
	 */
	public void enableJustLook(boolean enable) {
		this.mIsEnable = enable;
	}

	/**
	 * 控制器不可见时需显示仅看HA片断
	 */
	@Override
	public void OnCtrlHide() {
		showJustLookView();
	}

	public void setJustLookRemind(String remindText, int resID) {
		// resID must name a TextView child, or the cast fails.
		TextView tvRemindText = (TextView) mJustLookView.findViewById(resID);
		tvRemindText.setText(remindText);
	}

	public void hideChildView(int resID) {
		mJustLookView.findViewById(resID).setVisibility(View.GONE);
	}
	
	public void showChildView(int resID) {
		mJustLookView.findViewById(resID).setVisibility(View.VISIBLE);
		
	}

	public void setJustLookTitle(String title, int resID) {
		// Here the child must be a Button, not just any TextView.
		Button tvTitle = (Button) mJustLookView.findViewById(resID);
		tvTitle.setText(title);
	}

	/**
	 * 隐藏仅看HA显示
	 */
	public void endJustLookView() {
		LogUtil.i(TAG, "justlooking invisible:" + mIsEnable);
		if(mJustLookView != null && mJustLookView.getVisibility() == View.VISIBLE) {
			LogUtil.i(TAG, "justlooking hide");
			mJustLookView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 显示仅看HA显示
	 */
	public void showJustLookView() {
		LogUtil.i(TAG, "justlooking visible=" + mIsEnable);
		// Only an INVISIBLE view is shown, which is the state endJustLookView leaves, so a view
		// set to GONE through other code stays GONE.
		if(mIsEnable && (mJustLookView != null) && (mJustLookView.getVisibility() == View.INVISIBLE) && !isMutual) {
			LogUtil.i(TAG, "justlooking show");
			mJustLookView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 跟其他视图互斥
	 */
	public void setMutual(boolean mutial) {
		this.isMutual = mutial;
	}
}
