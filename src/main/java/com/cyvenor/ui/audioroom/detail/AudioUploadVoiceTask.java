/*
 * Uploads one local audio file to Alibaba Cloud OSS in two steps. getStsToken asks the upload
 * server for temporary credentials, and the $1 callback passes them to doUpload, which builds an
 * OSS client, derives the object key and starts an async put through singleUpload. Progress and
 * completion come back through the $2 and $3 callbacks, which post messages to InnerHandler so
 * that UploadListener is called on the handler's thread. cancelUpload takes effect only after the
 * put has started, because it needs the stored async task.
 */
package com.cyvenor.ui.audioroom.detail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.player.bean.PictureStsTokenEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;

import java.lang.ref.WeakReference;

public class AudioUploadVoiceTask {
    private static final String TAG = "AudioUploadVoiceTask";
    /**
     * Package-visible so the callback classes can reach it; it may be null, and then results are
     * not reported.
     */
    UploadListener listener;
    InnerHandler handler;
    private static final int MSG_FINISH_UPLOAD = 1;
    private static final int MSG_PROGRESS = 2;
    /**
     * Set in doUpload just before the put starts, and passed to onUploaded once the upload
     * completes.
     */
    private UploadedObject uploadedObject;
    private String mLocalPath;
    /**
     * Count of puts still to finish; it starts at 1 because only one file is uploaded.
     */
    private int mUploadNum;

    public static final String DEFAULT_FORMAT = ".amr";

    public static class UploadedObject  {
        public String bucket;
        public String key;
        public UploadedObject(@NonNull String bucket, @NonNull String key) {
            this.bucket = bucket;
            this.key = key;
        }
    }

    public interface UploadListener {
        /**
         * 上传进度 0~100
         * @param progress
         */
        void progress(int progress);

        /**
         * 上传成功
         * @param uploadedObject
         */
        void onUploaded(@Nullable UploadedObject uploadedObject);

        /**
         * 上传失败
         * @param message
         */
        void unFinished(@Nullable String message);
    }

    /**
     * The InnerHandler created here binds to the calling thread's Looper, so this constructor must
     * run on a thread that has one.
     */
    public AudioUploadVoiceTask(@NonNull Context context, @NonNull String localPath,  @Nullable UploadListener listener) {
        this.mTaskStarter = new TaskStarter(context);
        this.listener = listener;
        this.handler = new InnerHandler(this);
        this.mLocalPath = localPath;
        this.mUploadNum = 1;
    }


    /**
     *
     * @param taskStarter
     * @param localPath 本地文件
     * @param listener 上传状态监听
     */
    public AudioUploadVoiceTask(@NonNull TaskStarter taskStarter,  @Nullable String localPath, @Nullable UploadListener listener) {
        this.mTaskStarter = taskStarter;
        this.mLocalPath = localPath;
        this.listener = listener;
        this.handler = new InnerHandler(this);
        this.mUploadNum = 1;
    }

    /**
     * Entry point that requests STS credentials for biz and num from the upload server; it does
     * nothing if no TaskStarter was given.
     */
    @WithTryCatchRuntime
    public void getStsToken(int biz, int num) {
        if(mTaskStarter != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("platform", "android");
            params.put("biz", biz);
            params.put("num", num);
            mTaskStarter.startTask("https://upload.media.example/upload/image/getStsToken", params, new AudioUploadVoiceTask$1(this));
        }
    }


    /**
     * Called from the token callback; null data ends the flow without any listener call.
     */
    @WithTryCatchRuntime
    final void doUpload(@Nullable PictureStsTokenEntity.Data data) {
        if(data != null) {
            MLog.d("170", TAG, "OSS datas: " + data.bucketInfo.keys.toString());

            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(data.stsToken.accessKeyId,
                    data.stsToken.accessKeySecret, data.stsToken.securityToken);
            OSS oss = new OSSClient(ImgoApplication.getContext(), data.bucketInfo.endpoint, credentialProvider);

            String fileName = mLocalPath;
            String suffix = DEFAULT_FORMAT;
            // The suffix is taken from the last dot: "/sdcard/rec.mp3" gives ".mp3". With no dot in
            // the file name, ".amr" is used.
            if (fileName.lastIndexOf(".") > fileName.lastIndexOf("/")) {
                suffix = fileName.substring(fileName.lastIndexOf("."));
            }
            // Only the first key issued by the server is used: with key K and a local path ending
            // in .mp3, the object key is K.mp3.
            String key = data.bucketInfo.keys.get(0) + suffix;
            uploadedObject = new UploadedObject(data.bucketInfo.bucket, key);
            singleUpload(oss, data.bucketInfo.bucket, key, mLocalPath);
        }
    }

    private TaskStarter mTaskStarter;

    @WithTryCatchRuntime
    private void singleUpload(@NonNull OSS oss, String bucket, @NonNull String key, @NonNull String localPath) {
        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(bucket, key, localPath);
        if(!TextUtils.isEmpty(mLocalPath)) {
            put.setProgressCallback(new AudioUploadVoiceTask$2(this));
        }

        // The put runs asynchronously, and the returned task is kept so that cancelUpload can stop
        // it.
        mOSSAsyncTask = oss.asyncPutObject(put, new AudioUploadVoiceTask$3(this));
    }

    /**
     * Holds the task weakly, so pending messages do not keep it alive; once the task is collected,
     * its messages are ignored.
     */
    public static class InnerHandler extends Handler {
        private WeakReference<AudioUploadVoiceTask> ref;

        public InnerHandler(AudioUploadVoiceTask imageUploadTask) {
            this.ref = new WeakReference<AudioUploadVoiceTask>(imageUploadTask);
        }

        @WithTryCatchRuntime
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (ref != null) {
                AudioUploadVoiceTask imageUploadTask = ref.get();
                if (imageUploadTask != null) {
                    switch (msg.what) {
                        case MSG_FINISH_UPLOAD:
                            // obj holds the key of a failed upload, or null on success.
                            if (msg.obj != null) {
                                if (imageUploadTask.listener != null) {
                                    // The failed key is not passed on, so the listener receives
                                    // null as its message.
                                    imageUploadTask.listener.unFinished(null);
                                }
                                break;
                            }
                            imageUploadTask.finishUpload();
                            break;
                        case MSG_PROGRESS:
                            // obj is the Integer percentage set by the progress callback.
                            int pg = (int)msg.obj;
                            imageUploadTask.listener.progress(pg);
                            break;
                    }
                }
            }
        }
    }

    private OSSAsyncTask mOSSAsyncTask;

    @WithTryCatchRuntime
    private void finishUpload() {
        mUploadNum--;
        if (mUploadNum == 0) {
            if(listener != null) {
                listener.onUploaded(uploadedObject);
            }
        }
    }

    /**
     * Does nothing before singleUpload has run, since no async task exists until then.
     */
    public void cancelUpload() {
        if(mOSSAsyncTask != null) {
            mOSSAsyncTask.cancel();
        }
    }
}
