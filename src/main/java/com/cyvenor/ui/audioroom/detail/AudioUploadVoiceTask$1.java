/*
 * Receives the result of the STS token request from getStsToken: on success it passes the token
 * data to doUpload, which starts the OSS upload, and on failure it reports the server message
 * through the task's listener.
 */
package com.cyvenor.ui.audioroom.detail;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.bean.PictureStsTokenEntity;

class AudioUploadVoiceTask$1 extends ImgoHttpCallBack<PictureStsTokenEntity.Data> {
    final AudioUploadVoiceTask task;

    AudioUploadVoiceTask$1(AudioUploadVoiceTask audioUploadVoiceTask) {
        this.task = audioUploadVoiceTask;
    }

    @Override
    public void success(PictureStsTokenEntity.Data data) {
        this.task.doUpload(data);
    }

    @Override
    public void failed(@Nullable PictureStsTokenEntity.Data data, int bizCode, int errorCode, @Nullable String message, @Nullable Throwable e) {
        super.failed(data, bizCode, errorCode, message, e);
        // The listener is optional; without one, a failure is handled only by super.failed.
        if (this.task.listener != null) {
            this.task.listener.unFinished(message);
        }
    }

    @Override
    public void previewCache(PictureStsTokenEntity.Data data) {
    }
}
