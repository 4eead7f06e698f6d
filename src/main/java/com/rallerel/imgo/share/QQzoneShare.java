/*
 * Shares a video to QQ zone through QzoneShare, reusing a QQ login saved by AccessTokenKeeper. The
 * constructor creates the SDK instance, applies the stored token and open id to it, and only then
 * builds QzoneShare from that instance's token. shareVideo packs the entity into a Bundle, and
 * doShareToQzone calls the SDK on a new thread. Its callbacks show the result through
 * runOnUiThread.
 */
package com.rallerel.imgo.share;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.mpdt.statistics.bigdata.ShareEvent;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * QQ空间分享
 * 
 *
 */
public class QQzoneShare extends AbstractShare{
	private Activity mActivity;
	/**
	 * This field is static, so each new QQzoneShare replaces it for every object, while
	 * mQzoneShare belongs to one object.
	 */
	private static Tencent mTencent;
	private QQOAuthToken mQQToken;
	private QzoneShare mQzoneShare;
	private static final int shareType = QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT;

	public QQzoneShare(Activity activity) {
		this.mActivity = activity;
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
		mQQToken = AccessTokenKeeper.readQQAccessToken(activity);
		if (mQQToken.accessToken != null && mQQToken.openID != null) {
			long time = mQQToken.expireTime;
			// This is the seconds left until expiry: an expiry stored 7,200,000 ms after now gives
			// "7200", and a past expiry gives a negative count.
			String expires_in = String.valueOf((time - System.currentTimeMillis()) / 1000); 
			mTencent.setAccessToken(mQQToken.accessToken, expires_in);
			mTencent.setOpenId(mQQToken.openID);
		}
		mQzoneShare = new QzoneShare(mActivity,mTencent.getQQToken());
	}

	@Override
	public void shareVideo(VideoEntity videoEntity) {
		Bundle params = new Bundle();
		params.putInt("req_type", shareType);
		params.putString("title", videoEntity.getTitle());
		params.putString("summary", videoEntity.getDesc());
		params.putString("targetUrl", videoEntity.getUrl());
		String imageUrl = videoEntity.getThumbUrl();
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(imageUrl);
		params.putStringArrayList("imageUrl", imageUrls);
		doShareToQzone(params);
	}

	private void doShareToQzone(final Bundle params) {
		final Activity activity = mActivity;
		// Every share starts its own thread; the toasts go through runOnUiThread so they show on
		// the UI thread whichever thread the callback uses.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mQzoneShare.shareToQzone(activity, params, new IUiListener() {
					@Override
					public void onError(final UiError e) {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mActivity, mActivity.getResources().getString(R.string.share_failed) + e.errorMessage, Toast.LENGTH_LONG).show(); 
							}
						});
					}

					@Override
					public void onComplete(Object response) {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Reports the success to statistics before the toast, as
								// QQShareManager does.
								ShareEvent.createEvent(BaseApplication.getContext()).sendSuccessData(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), Constants.YF_OPEN);
								Toast.makeText(mActivity, R.string.share_success, Toast.LENGTH_LONG).show(); 
							}
						});
					}

					@Override
					public void onCancel() {
					}
				});
			}
		}).start();
	}
	
	public void onDestroy() {
		// Releases only this object's QzoneShare; the static mTencent stays.
		if(mQzoneShare != null) {
			mQzoneShare.releaseResource();
			mQzoneShare = null;
		}
	}

	@Override
	public void shareWeb(WebEntity webEntity) {
		
	}

}
