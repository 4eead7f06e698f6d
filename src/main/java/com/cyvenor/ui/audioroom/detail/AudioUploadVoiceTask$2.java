/*
 * Turns OSS upload progress into a whole percentage and posts it to the task's handler as a
 * progress message, so the listener is called on the handler's thread.
 */
package com.cyvenor.ui.audioroom.detail;

import android.os.Message;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

class AudioUploadVoiceTask$2 implements OSSProgressCallback<PutObjectRequest> {
    final AudioUploadVoiceTask task;

    AudioUploadVoiceTask$2(AudioUploadVoiceTask audioUploadVoiceTask) {
        this.task = audioUploadVoiceTask;
    }

    @Override
    @WithTryCatchRuntime
    public void onProgress(PutObjectRequest putObjectRequest, long j, long j2) {
        if (this.task.listener != null) {
            Message obtain = new Message();
            obtain.what = 2;
            // Bytes sent over total bytes, scaled to a percentage: 512 of 2048 bytes gives 0.25 ×
            // 100 = 25.
            obtain.obj = (int) ((float) j / j2 * 100.0F);
            this.task.handler.sendMessage(obtain);
        }
    }
}
