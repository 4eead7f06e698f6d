/*
 * Drives a hold-to-record voice button for the chat room fragment. On press it starts a recording
 * through the shared ChatRoomHelper and mutes the player. While the finger moves, the vertical
 * drag switches between the recording and cancel views. On release it either discards the clip or
 * checks it and sends it as a MsgInfo through the fragment's message callback. A cancel event
 * always discards the clip. The fragment's mDownY, mMoveY, mFilePath and mRecordInterrupted fields
 * carry state between events, so the down event must come first to set the start point and the
 * file path.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.ui.player.chatroom.data.MsgList;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;

/**
 * 录音按钮点击 / 抬起 / 滑动事件处理
 */
class ChatRoomMsgFragment$9 implements View.OnTouchListener {
    /**
     * Fragment whose views and recording fields every touch event reads and writes.
     */
    final ChatRoomMsgFragment fragment;

    ChatRoomMsgFragment$9(com.cyvenor.ui.player.chatroom.detail.fragment.ChatRoomMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @WithTryCatchRuntime
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Runs for every action before the switch, including the ones that return early below.
        fragment.checkViewPageTouchAllowed(motionEvent);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!LoginUtil.checkLogin(fragment.mContext)) {
                    // Returning false on the down event means the view gets no further events of
                    // this gesture, so no recording starts and the release branch never runs.
                    return false;
                }
                // Registered on the shared helper before the recording is started.
                ChatRoomHelper.getInstance().setRecordCallback(fragment.mRecordCallback);
                fragment.mDownY = motionEvent.getY();
                // Setting the move position to the start point gives a press without movement a
                // distance of 0, so the release counts it as a send, not a cancel.
                fragment.mMoveY = fragment.mDownY;
                fragment.mAudioHintLayout.setBackgroundResource(R.drawable.bg_chatroom_audio_hint);
                fragment.mAudioHintText.setText(fragment.getResources().getString(R.string.chatroom_audio_end_notify));
                fragment.mAudioHintText.setTextColor(fragment.getResources().getColor(com.cyvenor.live.R.color.color_888888));
                fragment.mRecordingView.setVisibility(View.VISIBLE);
                fragment.mCancelView.setVisibility(View.GONE);
                // The returned path may be empty; the release branch checks for that before
                // sending.
                fragment.mFilePath = ChatRoomHelper.getInstance().startRecord();
                // 录音时静音播放器
                if (fragment.mPlayer != null) {
                    fragment.mPlayer.setVolume(0.0F);
                }
                return true;
            case MotionEvent.ACTION_UP:
                fragment.mAudioHintLayout.setBackgroundResource(R.drawable.bg_chatroom_audio_hint);
                fragment.mAudioHintText.setText(fragment.getResources().getString(R.string.chatroom_audio_notify));
                fragment.mAudioHintText.setTextColor(fragment.getResources().getColor(com.cyvenor.live.R.color.color_888888));
                fragment.mRecordingView.setVisibility(View.GONE);
                fragment.mCancelView.setVisibility(View.GONE);
                // 恢复媒体音量大小
                if (fragment.mPlayer != null) {
                    fragment.mPlayer.setVolume(1);
                }
                // mMoveY changes only on move events. For example, a press at y=300 with a last
                // move at y=150 gives 150, which is over 100, so the clip is deleted and nothing
                // is sent.
                if (Math.abs(fragment.mMoveY - fragment.mDownY) > 100) {
                    ChatRoomHelper.getInstance().deleteRecord(fragment.mFilePath);
                    fragment.mFilePath = null;
                    fragment.mDownY = 0F;
                    fragment.mMoveY = 0F;
                } else {
                    // An empty path means no usable recording. mFilePath is not cleared on this
                    // path.
                    if (TextUtils.isEmpty(fragment.mFilePath)) {
                        ToastUtil.showToastShort(fragment.getResources().getString(R.string.chat_audio_failed));
                        ChatRoomHelper.getInstance().deleteRecord(fragment.mFilePath);
                        return true;
                    }
                    if (fragment.mRecordInterrupted) {
                        // The flag is cleared so the next press starts fresh; this release sends
                        // nothing.
                        fragment.mRecordInterrupted = false;
                        return true;
                    }
                    long duration = ChatRoomHelper.getInstance().getDuration(fragment.mFilePath);
                    // For example, a 850 ms clip gets the too-short toast and is deleted.
                    if (duration < 1000) {
                        ToastUtil.showToastShort(fragment.getResources().getString(R.string.chat_audio_short));
                        ChatRoomHelper.getInstance().deleteRecord(fragment.mFilePath);
                        fragment.mFilePath = null;
                        return true;
                    }

                    UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                    if (userInfo == null) {
                        ToastUtil.showToastShort(fragment.getResources().getString(R.string.chat_audio_failed));
                        ChatRoomHelper.getInstance().deleteRecord(fragment.mFilePath);
                        fragment.mFilePath = null;
                        return true;
                    }
                    String path = ChatRoomHelper.getInstance().getAudioContent(fragment.mFilePath);
                    MsgList.MsgInfo msgInfo = new MsgList.MsgInfo();
                    msgInfo.uuid = AppBaseInfoUtil.getUUId();
                    msgInfo.mt = 1;
                    // Integer division drops the remainder, so 2600 ms becomes 2.
                    msgInfo.duration = duration / 1000;
                    msgInfo.n = userInfo.nickname;
                    msgInfo.a = userInfo.getAvatar();
                    msgInfo.c = path;
                    msgInfo.filePath = fragment.mFilePath;
                    msgInfo.setStar(fragment.mStar);
                    // With no callback set, the message is built but never sent.
                    if (fragment.mMsgCallback != null) {
                        fragment.mMsgCallback.sendMsg(msgInfo, false);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                fragment.mMoveY = motionEvent.getY();
                // After an interruption, the position is still tracked but the views stay as they
                // are.
                if (fragment.mRecordInterrupted) {
                    return true;
                }
                // Uses the same 100-pixel threshold as the release branch, so the view shown
                // matches what releasing there would do.
                if (Math.abs(fragment.mMoveY - fragment.mDownY) > 100) {
                    fragment.mRecordingView.setVisibility(View.GONE);
                    fragment.mCancelView.setVisibility(View.VISIBLE);
                } else {
                    fragment.mRecordingView.setVisibility(View.VISIBLE);
                    fragment.mCancelView.setVisibility(View.GONE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                fragment.mRecordingView.setVisibility(View.GONE);
                fragment.mCancelView.setVisibility(View.GONE);
                // Discards the clip whatever the drag distance and resets the start and move
                // points.
                ChatRoomHelper.getInstance().deleteRecord(fragment.mFilePath);
                fragment.mFilePath = null;
                fragment.mDownY = 0F;
                fragment.mMoveY = 0F;
                // 恢复媒体音量大小
                if (fragment.mPlayer != null) {
                    fragment.mPlayer.setVolume(1);
                }
                return true;
            default:
                return true;
        }
    }
}
