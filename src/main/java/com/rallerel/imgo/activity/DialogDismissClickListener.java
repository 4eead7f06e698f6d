/*
 * A click only closes the given CommonAlertDialog and leaves the activity's playback state
 * untouched.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

/**
 * 视频播放界面，AlertDialog的取消按钮点击事件
 */
class DialogDismissClickListener implements View.OnClickListener {
	
	final VideoPlayerActivity activity;
	final CommonAlertDialog dialog;
	
	DialogDismissClickListener(VideoPlayerActivity activity, CommonAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
