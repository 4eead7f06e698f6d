/*
 * Handles the server reply to posting a comment from VideoPlayerActivity. On success it points the
 * comment fragment at the current video, stores the posted text under the "comment" preference,
 * clears the input, records a stats event and shows a toast. On error it shows the server message
 * as a toast. onFinish resets the activity's commentState to 0.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.StatsEvents;
import com.rallerel.imgo.util.ToastUtils;

class CommentCallback extends ResponseCallback {

	final VideoPlayerActivity activity;
	final String comment;
	
	CommentCallback(VideoPlayerActivity activity,
			String comment) {
		this.activity = activity;
		this.comment = comment;
	}
	
	public void handleCommentSuccess(EmptyEntity data) {
		activity.commentFragment.setVideoId(activity.videoId);
		SharedPreferenceHelper.putString("comment", comment);
		activity.commentInput.setText("");
		StatsEvents.trackComment(activity);
		ToastUtils.showToast(R.string.comment_success);
	}
	
	@Override
	public boolean isValid() {
		return !activity.destroyed;
	}
	
	@Override
	public void onError(int errorCode, String errMsg) {
		super.onError(errorCode, errMsg);
		ToastUtils.showToast(errMsg);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.commentState = 0;
	}

	@Override
	public void onSuccess(JsonEntity data) {
		// 评论后刷新列表
		handleCommentSuccess((EmptyEntity)data);
	};
}
