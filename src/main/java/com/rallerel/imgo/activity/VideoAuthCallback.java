/*
 * Handles the video authentication reply for VideoPlayerActivity. Success stores the auth data and
 * pay url, then requests the VAST ad. A server error fills the error view with the message, up to
 * two action buttons and a login tip. A request failure shows a refresh button instead. The action
 * buttons route back through handlePlayError.
 */
package com.rallerel.imgo.activity;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.PlayerVideoAuth;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ToastUtils;

//获取视频信息的回调，也提炼到成员类中 
class VideoAuthCallback extends ResponseCallback {

	final VideoPlayerActivity activity;
	/**
	 * Video index passed on to loadVideo, startPayWeb, showAuthDialog and startErrorPage.
	 */
	final int index;
	/**
	 * Chooses the failure text and whether the login tip stays visible, and is reused by the
	 * refresh button.
	 */
	final boolean needRetry;
	
	VideoAuthCallback(VideoPlayerActivity activity,
			int index, boolean needRetry) {
		this.activity = activity;
		this.index = index;
		this.needRetry = needRetry;
	}
	
	/**
	 * mean is a middle entry tag. Tags 10001 to 10003 open the pay page with a fixed tip, 10004
	 * opens the auth dialog with tipForLogin, and any other value opens the error page for
	 * errorCode.
	 */
	void handlePlayError(int mean, int errorCode, String tipForLogin) {
		switch (mean) {
		case 10001:
			playVideoSilently("VIPFirst");
			return;
		case 10002:
			playVideoSilently("SingleFirst");
			return;
		case 10003:
			playVideoSilently("VIPOnly");
			return;
		case 10004:
			activity.showAuthDialog(index, tipForLogin, activity.payUrl);
			return;
		default:
			activity.startErrorPage(errorCode, index);
		}
	}

	private void playVideoSilently(String tip) {
		activity.startPayWeb(index, tip, activity.payUrl);
	}
	
	/**
	 * Treats the first & as a divider: it is replaced by a space, the text before it gets text1
	 * color, and the text after it gets text2 color. For "Login&now", 0 to 5 takes the first color
	 * and 6 to 9 the second.
	 */
	private void highlightAmpersand(TextView label) {
		String text = label.getText().toString();
		// Empty text, or text without &, leaves the label unchanged.
		if(!TextUtils.isEmpty(text)) {
			final int index = text.indexOf("&");
			if(index != -1) {
				text = text.substring(0, index) + " " + text.substring(index + 1);
				SpannableStringBuilder builder = new SpannableStringBuilder(text);
				ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(activity.getResources().getColor(R.color.errorpage_loginover_text1));
				ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(activity.getResources().getColor(R.color.errorpage_loginover_text2));
				builder.setSpan(colorSpan1, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if(index < text.length() - 1) {
					builder.setSpan(colorSpan2, index + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				label.setText(builder);
			}
		}
	}  
	
	// 播放错误时，显示错误信息和操作按钮
	public void showAuthError(int errorCode, String errMsg, PlayerVideoAuth data) {
		super.onError(errorCode, errMsg, data);
		Logger.writeLog("authentication onError,errorCode-errMsg:"
				+ errorCode + "-" + errMsg);
		activity.errorView.setVisibility(View.VISIBLE);
		activity.nowPlayingText.setText("");
		activity.errorMessageText.setText(errMsg);
		// Buttons come from data.data.middle. With no entries, both buttons are hidden.
		if(data.data != null && data.data.middle != null && data.data.middle.size() > 0) {
			activity.firstActionButton.setVisibility(View.VISIBLE);
			activity.firstActionButton.setBackgroundResource(R.drawable.playvideo_logged_btn_bg);
			activity.firstActionButton.setText(data.data.middle.get(0).title);
			// Each button keeps the full reply and the error code, so a click can look up its own
			// entry and pass the code on.
			activity.firstActionButton.setOnClickListener(new VipVideoClickListener(this, data, errorCode));
			
			// 多于两个按钮，只取前两个
			if (data.data.middle.size() > 1) {
				activity.secondActionButton.setVisibility(View.VISIBLE);
				activity.secondActionButton.setBackgroundResource(R.drawable.playvideo_logged_btn_bg2);
				activity.secondActionButton.setText(data.data.middle.get(1).title);
				activity.secondActionButton.setOnClickListener(new MiddleButtonClickListener2(this, data, errorCode));
			} else {
				activity.secondActionButton.setVisibility(View.GONE);
			}
		}else {
			activity.firstActionButton.setVisibility(View.GONE);
			activity.secondActionButton.setVisibility(View.GONE);
		}
		
		// A bottom entry whose tag is 0 counts as no login tip.
		if (data.data != null && data.data.bottom != null && data.data.bottom.tag != 0) {
			activity.loginTipText.setVisibility(View.VISIBLE);
			activity.loginTipText.setText(data.data.bottom.title);
			highlightAmpersand(activity.loginTipText);
			activity.loginTipText.setOnClickListener(new LoginClickListener2(this));
		} else {
			activity.loginTipText.setVisibility(View.GONE);
		}
	}

	public void handleAuthSuccess(PlayerVideoAuth data) {
		Logger.writeLog("authentication onSuccess,videoId:"
				+ index);
		// An empty redirectUrl keeps the pay url already stored on the activity.
		if (data.data != null && !TextUtils.isEmpty(data.data.redirectUrl)) {
			activity.payUrl = data.data.redirectUrl;
		}
		
		// authData has to be set before requestVastAd, because later code reads authData.typeName
		// from it.
		activity.videoAuth = data.data;
		activity.requestVastAd();
		activity.errorView.setVisibility(View.GONE);
	}
	
	@Override
	public boolean isValid() {
		return !activity.destroyed;
	}

	@Override
	public void onError(int errorCode, String errMsg, JsonEntity data) {
		showAuthError(errorCode, errMsg, (PlayerVideoAuth)data);
	}
	
	@Override
	public void onFailure(int errorCode, String errMsg, Throwable throwable) {
		super.onFailure(errorCode, errMsg, throwable);
		Logger.writeLog("authentication onFailure,errorCode-errMsg:"
				+ errorCode + "-" + errMsg);
		activity.errorView.setVisibility(View.VISIBLE);
		activity.nowPlayingText.setText("");
		if (needRetry) {
			activity.errorMessageText.setText(activity.getResources().getString(
					R.string.player_error));
			activity.loginTipText.setVisibility(View.VISIBLE);
		} else {
			ToastUtils.showToast(R.string.auth_api_error);
			activity.errorMessageText.setText(activity.getResources().getString(
					R.string.auth_api_error));
			activity.loginTipText.setVisibility(View.GONE);
		}
		// In both cases only the first button shows, relabeled as refresh, and it retries with the
		// same index and needRetry.
		activity.firstActionButton.setVisibility(View.VISIBLE);
		activity.secondActionButton.setVisibility(View.GONE);
		activity.firstActionButton.setText(activity.getResources().getString(
				R.string.refresh));
		activity.firstActionButton.setOnClickListener(new RetryClickListener2(this));
	}
	
	@Override
	public void onSuccess(JsonEntity data) {
		handleAuthSuccess((PlayerVideoAuth)data);
	}
}
