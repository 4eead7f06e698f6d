/*
 * A GifRecorder callback that turns recording outcomes into messages for PlayerData's handler. It
 * ignores the start, pause, resume, end and making-gif events. A finished GIF sends
 * MSG_RECORD_RESULT with the path as obj. Errors and some interruptions send MSG_RECORD_FAILED,
 * and both cases log the reason, extra value and message first.
 */
package com.rallerel.player.player;

import android.os.Message;

import com.rallerel.media.recoder.GifRecorder;

class PlayerData$30 implements GifRecorder.Callback {
    final PlayerData this$0;

    PlayerData$30(PlayerData this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onEndRecord() {
    }

    @Override
    public void onInterrupted(int reason, int backup, String exception) {
        this.this$0.log("configGifRecorder -> onInterrupted: reason = " + reason + ", extra = " + backup + ", msg = " + exception);
        // Only reasons 101 and 105 send MSG_RECORD_FAILED; other interruptions are just logged.
        if (reason == 101 || reason == 105) {
            this.this$0.mHandler.sendEmptyMessage(PlayerData.MSG_RECORD_FAILED);
        }
    }

    @Override
    public void onMakingGif() {
    }

    @Override
    public void onResultGif(String p) {
        this.this$0.log("configGifRecorder -> onResultGif: path = " + p);
        // The path is forwarded unchecked, so a null path still arrives as MSG_RECORD_RESULT.
        Message msg = new Message();
        msg.what = PlayerData.MSG_RECORD_RESULT;
        msg.obj = p;
        this.this$0.mHandler.sendMessage(msg);
    }

    @Override
    public void onError(int reason, int backup, String exception) {
        this.this$0.log("configGifRecorder -> onError: reason = " + reason + ", extra = " + backup + ", msg = " + exception);
        // Every error sends MSG_RECORD_FAILED, the same as the handled interruptions.
        this.this$0.mHandler.sendEmptyMessage(PlayerData.MSG_RECORD_FAILED);
    }
}
