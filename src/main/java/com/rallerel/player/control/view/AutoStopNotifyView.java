/*
 * Shows a banner while a timed stop is active and lets the user cancel it. The cancel button
 * reports the cancellation for the current stop type and clears the timer in the shared control
 * data. It then resets the 30- and 60-minute option labels of both the landscape and portrait
 * settings panels to their default half-hour and one-hour strings. setTopMargin places the banner
 * vertically from the screen's shorter side.
 */
package com.rallerel.player.control.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.control.ControlLayer;

public class AutoStopNotifyView extends MgFrameLayout {

	private static final String TAG = "AutoStopNotifyView";

	public boolean isShowed;

	/** 控制层对象 */
	public ControlLayer mControlLayer;

	/** 上下文 */
	private Context mContext;

	/** 外层LinearLayout */
	public LinearLayout mLlAutoStop;
	/** 取消定时文字提示 */
	public TextView mTvCancelTips;
	/** 取消定时按钮 TextView */
	public TextView mTvCancelBtn;

	public AutoStopNotifyView(@NonNull Context context, ControlLayer controlLayer) {
		super(context);
		mContext = context;
		mControlLayer = controlLayer;
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(mContext).inflate(R.layout.layout_player_auto_stop, this, true);
		mLlAutoStop = (LinearLayout) this.findViewById(R.id.ll_auto_stop);
		mTvCancelTips = (TextView) this.findViewById(R.id.tvCancelTips);
		mTvCancelBtn = (TextView) this.findViewById(R.id.tvCancelBtn);

		mTvCancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only stop types 3, 4 and 5 send a report, each with "5" and its own second
				// value; any other type cancels without reporting.
				switch (mControlLayer.mControlData.mAutoStopType) {
				case 3:
					// 上报取消定时关闭
					mControlLayer.mMsgDispatch.msgAutoStopReport("5", "1");
					break;
				case 4:
					// 上报取消定时关闭
					mControlLayer.mMsgDispatch.msgAutoStopReport("5", "2");
					break;
				case 5:
					// 上报取消定时关闭
					mControlLayer.mMsgDispatch.msgAutoStopReport("5", "3");
					break;
				}
				// 取消定时关闭
				mControlLayer.mControlData.cancelAutoStop();
				mControlLayer.mSettingPanelView.updateRadioButton30Text(mContext.getString(R.string.player_fullscreen_settings_close_half_hour));
				mControlLayer.mSettingPanelView.updateRadioButton60Text(mContext.getString(R.string.player_fullscreen_settings_close_one_hour));
				mControlLayer.mPortraitSettingsPanelView.updateRadioButton30Text(mContext.getString(R.string.player_fullscreen_settings_close_half_hour));
				mControlLayer.mPortraitSettingsPanelView.updateRadioButton60Text(mContext.getString(R.string.player_fullscreen_settings_close_one_hour));
			}
		});
	}

	/** 设置提示文字 */
	public void setTips(String tips) {
		// A null or empty tip leaves the current text unchanged.
		if (mTvCancelTips != null && !TextUtils.isEmpty(tips)) {
			mTvCancelTips.setText(tips);
		}
	}

	/** 调整头部距离 topMargin */
	public void setTopMargin() {
		// The cast requires the banner's parent in the inflated layout to be a RelativeLayout, and
		// the existing params object is changed in place.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLlAutoStop.getLayoutParams();
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		final int width = ScreenUtil.getScreenWidth(mContext);
		final int height = ScreenUtil.getScreenHeight(mContext);
		// Using the shorter side makes the result independent of orientation: with a 1080-pixel
		// shorter side, full screen gives 1080 / 2 - 45 = 495, and otherwise integer math gives
		// 1080 * 9 / 32 - 45 = 258.
		int screenwidth = (width < height ? width : height);
		if (mControlLayer.mControlData.isFullScreen) {
			lp.topMargin = screenwidth / 2 - 45;
		} else {
			lp.topMargin = screenwidth * 9 / 32 - 45;
		}
	}

}
