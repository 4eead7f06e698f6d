/*
 * Receives the final result of the OSS put request and forwards it to the task's handler as a
 * finish message, whose obj tells success from failure; failure causes are also printed and
 * logged.
 */
package com.cyvenor.ui.audioroom.detail;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.rallerel.imgo.log.MLog;

class AudioUploadVoiceTask$3 implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final AudioUploadVoiceTask task;

    @Override
    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
        // The handler reads message 1 with a null obj as success, which leads to finishUpload and
        // onUploaded.
        this.task.handler.sendEmptyMessage(1);
    }

    AudioUploadVoiceTask$3(AudioUploadVoiceTask audioUploadVoiceTask) {
        this.task = audioUploadVoiceTask;
    }

    @Override
    public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
        // The key marks the upload as failed, so unFinished is called instead of onUploaded.
        this.task.handler.sendMessage(this.task.handler.obtainMessage(1, putObjectRequest.getObjectKey()));
        // Either exception may be null, so each is checked and logged on its own; the handler
        // message has already been sent either way.
        if (clientException != null) {
            clientException.printStackTrace();
            MLog.e("170", "AudioUploadVoiceTask", "OSS onFailure: client: " + clientException.getMessage());
        }
        if (serviceException != null) {
            serviceException.printStackTrace();
            MLog.e("170", "AudioUploadVoiceTask", "OSS onFailure: service: " + serviceException.getMessage());
        }
    }
}
