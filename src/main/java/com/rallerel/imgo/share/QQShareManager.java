/*
 * Sends a video share to QQ or QQ zone through the Tencent SDK, picking the target from the share
 * type set beforehand. shareVideo fills a Bundle with title, summary, target URL and thumbnail URL
 * in the target's format. doShare then posts the SDK call to the main thread with a listener kept
 * on the manager. After a success or an error the listener shows a toast and calls onDestroy,
 * after which any further share on this manager is skipped.
 */
package com.rallerel.imgo.share;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.mpdt.statistics.bigdata.ShareEvent;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 *
 * QQ分享
 * 
 */
public class QQShareManager extends AbstractShare {
	private Activity mActivity;
	private Tencent mTencent;
	/**
	 * Values for setShareType; anything other than SHARE_TO_QQ is treated as QQ zone.
	 */
	public static final int SHARE_TO_QQ = 0;
	public static final int SHARE_TO_ZONE = 1;
	private int mShareType;
	private BaseIUiListenner mBaseIUiListenner;
	public QQShareManager(Activity activity) {
		this.mActivity = activity;
		// Each manager holds its own instance, so a new manager leaves earlier ones theirs.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
	}
	
	/**
	 * 设置分享类型
	 * @param shareType
	 */
	public void setShareType(int shareType){
		// Call this before shareVideo, because both the parameter building and the posted SDK call
		// read this field; if unset it stays 0, which means QQ.
		this.mShareType = shareType;
	}
	
	@Override
	public void shareVideo(VideoEntity videoEntity) {
		Bundle params = new Bundle();
		if (mShareType == SHARE_TO_QQ) {
			initShare2QQParams(params,videoEntity);
		} else {
			initShare2QQZoneParams(params,videoEntity);
		}
		doShare(params);
	}
	
	private void initShare2QQZoneParams(Bundle params, VideoEntity videoEntity) {
		params.putInt("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
		params.putString("title", videoEntity.getTitle());
		params.putString("summary", videoEntity.getDesc());
		params.putString("targetUrl", videoEntity.getUrl());
		String imageUrl = videoEntity.getThumbUrl();
		ArrayList<String> imageUrls = new ArrayList<String>();
		// QQ zone expects a list of image URLs, so the one thumbnail URL is wrapped in a
		// one-element list.
		imageUrls.add(imageUrl);
		params.putStringArrayList("imageUrl", imageUrls);
	}

	private void initShare2QQParams(Bundle params, VideoEntity videoEntity) {
		params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString("title", videoEntity.getTitle());
		params.putString("summary", videoEntity.getDesc());
		params.putString("targetUrl", videoEntity.getUrl());
		// QQ takes a single URL string under the same key that the zone branch fills with a list.
		params.putString("imageUrl", videoEntity.getThumbUrl());
	}

	//QQ分享回调Listener
	public IUiListener getBaseUIListenner () {
		return mBaseIUiListenner;
	}
	
	@Override
	public void shareWeb(WebEntity webEntity) {
		
	}

	private void doShare(final Bundle params) {
		// Built once per manager and reused, so getBaseUIListenner returns null until the first
		// share.
		if(mBaseIUiListenner == null) {
			mBaseIUiListenner = new BaseIUiListenner();
		}
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				// mTencent is null after onDestroy, in which case the posted share does nothing.
				if (null != mTencent) {
					if (mShareType == SHARE_TO_QQ) {
						mTencent.shareToQQ(mActivity, params, mBaseIUiListenner);
					} else {
						mTencent.shareToQzone(mActivity, params, mBaseIUiListenner);
					}
				}
			}
		});

	}

	/**
	 * Releases and clears this manager's instance only.
	 */
	public void onDestroy() {
		if (mTencent != null) {
			mTencent.releaseResource();
			mTencent = null;
		}
	}

	class BaseIUiListenner implements IUiListener {
		public BaseIUiListenner() {
		}

		@Override
		public void onError(final UiError e) {
			// With a null or finishing Activity, neither the toast nor the release happens.
			if (mActivity != null && !mActivity.isFinishing()) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mActivity, mActivity.getResources().getString(R.string.share_failed) + e.errorMessage, Toast.LENGTH_LONG).show(); 
						onDestroy();
					}
				});
			}
		}

		@Override
		public void onComplete(Object response) {
			if (mActivity != null && !mActivity.isFinishing()) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LogUtil.i(BaseIUiListenner.class, "-----------onComplete----------");
						// The successful share is reported to statistics before the user is told.
						ShareEvent.createEvent(BaseApplication.getContext()).sendSuccessData(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), Constants.YF_OPEN);
						Toast.makeText(mActivity, R.string.share_success, Toast.LENGTH_LONG).show(); 
						onDestroy();
					}
				});
			}
		}

		/**
		 * A cancel shows nothing and does not release the SDK instance.
		 */
		@Override
		public void onCancel() {
		}
	}
	
}
