/*
 * Handles the video detail reply for VideoPlayerActivity at a given index. A detail with data
 * becomes the activity's videoDetail and videoId and is passed to the detail fragment. It also
 * sets the now-playing title and, when a URL is known, the collection image. A pending detail
 * refresh then runs. Errors and failures log and show a toast.
 */
package com.rallerel.imgo.activity;

import android.text.TextUtils;

import com.rallerel.imgo.R;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.PlayerVideoDetail;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ToastUtils;

//视频详情返回后的处理逻辑
class VideoDetailCallback extends ResponseCallback {
	
	final VideoPlayerActivity activity;
	final int index;
	
	VideoDetailCallback(VideoPlayerActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}
	
	@Override
	public boolean isValid() {
		return !activity.destroyed;
	}

	public void handleDetail(PlayerVideoDetail detail) {
		// A detail without its data is not kept: the page's later steps read videoDetail.data.
		if (detail.data == null) {
			return;
		}
		activity.videoDetail = detail;
		//设置videoId
		activity.videoId = detail.data.videoId;
		activity.detailFragment.setDetail(activity.videoDetail, index);			
		activity.nowPlayingText.setText(activity.getString(R.string.now_play) + activity.videoDetail.data.videoName);
		// cidImageUrls is keyed by the collection id as a string, so collectionId 42 is looked up
		// as "42". With no matching entry, the image is left as it is.
		if (detail.data != null && ImgoApplication.cidImageUrls != null) {
			String cid = String.valueOf(detail.data.collectionId);
			if (ImgoApplication.cidImageUrls.containsKey(cid)) {
				ImageLoaderHelper.displayImage(R.drawable.ic_cid_default,
						activity.collectionImage, ImgoApplication.cidImageUrls.get(cid));
			}
		}
		// The flag is cleared after refreshDetailViews, so a later reply does not refresh again
		// unless the flag is set anew.
		if (activity.pendingDetailRefresh) {
			activity.refreshDetailViews();
			activity.pendingDetailRefresh = false;
		}
	}
	
	// 获取视频详情失败时调用
	@Override
	public void onError(int errorCode, String errMsg) {
		super.onError(errorCode, errMsg);
		Logger.writeLog("getVideoDetail onError,errorCode-errMsg:"
				+ errorCode + "-" + errMsg);
		// An empty server message falls back to the generic media error text.
		if (!TextUtils.isEmpty(errMsg)) {
			ToastUtils.showToast(errMsg);
		} else {
			ToastUtils.showToast(R.string.media_api_error);
		}
	}
	
	@Override
	public void onFailure(int errorCode, String errMsg, Throwable throwable) {
		super.onFailure(errorCode, errMsg, throwable);
		Logger.logThrowable("getVideoDetail onFailure,errorCode-errMsg:"
				+ errorCode + "-" + errMsg, throwable);
		ToastUtils.showToast(R.string.media_api_error);
	}
	
	@Override
	public void onSuccess(JsonEntity data) {
		handleDetail((PlayerVideoDetail)data);
	}
}
