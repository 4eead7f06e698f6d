/*
 * Uploads one local voice file to Alibaba OSS using temporary STS credentials and reports progress
 * and completion to an UploadCallback. The caller starts with getStsToken; its success handler
 * passes the token data to doUpload, which builds an OSS client, derives the object key and hands
 * off to singleUpload for the asynchronous put. The OSS callbacks run off the caller's thread, so
 * they only post messages to InnerHandler, which invokes the UploadCallback methods on the
 * handler's thread. uploadResult is set before the put starts and is delivered by finishUpload
 * once the success count is reached.
 */
package com.cyvenor.ui.liveroom.detail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.player.bean.PictureStsTokenEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;

import java.lang.ref.WeakReference;

public class UploadVoiceTask {

    private static final String TAG = "UploadVoiceTask";

    public static final String DEFAULT_FORMAT = ".amr";

    /**
     * Created by the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the task; that thread must have a Looper, and every callback method runs there.
     */
    InnerHandler handler;
    /**
     * The two message codes InnerHandler dispatches on; MSG_FINISH_UPLOAD covers both success and
     * failure, told apart by msg.obj.
     */
    private static final int MSG_FINISH_UPLOAD = 1;
    private static final int MSG_PROGRESS = 2;

    private TaskStarter mTaskStarter;
    /**
     * Number of successful uploads still expected before onUploadFinished fires; both constructors
     * set it to 1.
     */
    private int mUploadNum;

    UploadCallback callback;
    /**
     * Bucket and object key of the file being uploaded, filled in by doUpload before the put
     * starts, so it is ready when the success message arrives.
     */
    private BucketKey uploadResult;

    /**
     * Stays null until singleUpload has started the put, so cancelUpload has no effect while the
     * STS token request is still pending.
     */
    private OSSAsyncTask mOSSAsyncTask;


    // 文件本地路径
    private String mLocalPath;

    /**
     * Holds the task through a WeakReference, so pending messages do not keep a dropped task
     * alive; messages arriving after collection are ignored.
     */
    public static class InnerHandler extends Handler {
        private WeakReference<UploadVoiceTask> ref;

        public InnerHandler(UploadVoiceTask task) {
            ref = new WeakReference<>(task);
        }

        @WithTryCatchRuntime
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (ref == null) {
                return;
            }
            UploadVoiceTask task = ref.get();
            if (task == null) {
                return;
            }
            switch (msg.what) {
                case MSG_FINISH_UPLOAD:
                    // obj holds the key of a failed upload, or null on success.
                    if (msg.obj != null) {
                        if (task.callback != null) {
                            task.callback.unFinished(null);
                        }
                        break;
                    }
                    task.finishUpload();
                    break;
                case MSG_PROGRESS:
                    // msg.obj is a boxed Integer from the progress callback, unboxed here; such
                    // messages are only posted while callback was non-null.
                    int progress = (int) msg.obj;
                    task.callback.progress(progress);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives progress as a 0 to 100 percentage, the bucket and key on success, or a message on
     * failure (the server message for a token failure, null for an OSS failure).
     */
    public interface UploadCallback {

        void progress(int progress);

        void onUploadFinished(@Nullable BucketKey result);

        void unFinished(@Nullable String msg);

    }

    public static class BucketKey {
        public String bucket;
        public String key;

        public BucketKey(@NonNull String bucket, @NonNull String key) {
            this.bucket = bucket;
            this.key = key;
        }
    }

    /**
     * Uses the caller's TaskStarter for the token request instead of creating one from a Context.
     */
    public UploadVoiceTask(@NonNull TaskStarter taskStarter, @Nullable String localPath, @Nullable UploadCallback callback) {
        mTaskStarter = taskStarter;
        mLocalPath = localPath;
        this.callback = callback;
        handler = new InnerHandler(this);
        mUploadNum = 1;
    }

    public UploadVoiceTask(@NonNull Context context,
                           @NonNull String localPath,
                           @Nullable UploadCallback callback) {
        mTaskStarter = new TaskStarter(context);
        this.callback = callback;
        handler = new InnerHandler(this);
        mLocalPath = localPath;
        mUploadNum = 1;

    }

    /**
     * ltype：请求参数 biz
     * num：需要的stsToken数量
     */
    @WithTryCatchRuntime
    public void getStsToken(int ltype, int num) {
        // Without a TaskStarter no request is sent and the callback is never notified.
        if (mTaskStarter != null) {
            ImgoHttpParams httpParams = new ImgoHttpParams();
            httpParams.put("platform", "android");
            httpParams.put("biz", ltype);
            httpParams.put("num", num);
            // Asks for num STS tokens for business type ltype; the response carries credentials,
            // endpoint, bucket and a list of object keys.
            mTaskStarter.startTask("https://upload-ugc.example/upload/image/getStsToken", httpParams, new ImgoHttpCallBack<PictureStsTokenEntity.Data>() {

                @Override
                public void previewCache(PictureStsTokenEntity.Data data) {

                }

                @Override
                public void success(final PictureStsTokenEntity.Data data) {
                    // Hands the whole token response to doUpload, which starts the OSS upload.
                    UploadVoiceTask.this.doUpload(data);
                }

                @Override
                public void failed(@Nullable PictureStsTokenEntity.Data data, int errCode, int httpStatus, @Nullable String msg, @Nullable Throwable t) {
                    super.failed(data, errCode, httpStatus, msg, t);
                    // Forwards the server's failure message; the upload is never attempted in this
                    // case.
                    UploadVoiceTask.this.callback.unFinished(msg);
                }

            });
        }
    }

    /**
     * 上传到阿里oss
     *
     * @param resultData
     */
    @WithTryCatchRuntime
    final void doUpload(@Nullable PictureStsTokenEntity.Data resultData) {
        // A null response ends silently: no upload and no callback.
        if (resultData != null) {
            MLog.d("170", TAG, "OSS datas: " + resultData.bucketInfo.keys.toString());
            OSSStsTokenCredentialProvider credentialProvider = new
                    OSSStsTokenCredentialProvider(resultData.stsToken.accessKeyId, resultData.stsToken.accessKeySecret, resultData.stsToken.securityToken);

            OSSClient client = new OSSClient(ImgoApplication.getContext(), resultData.bucketInfo.endpoint, credentialProvider);
            String postfix;
            String filePath = mLocalPath;
            // Keeps the local extension, for example "rec.wav" gives ".wav"; a file name without a
            // dot falls back to ".amr".
            if (filePath.lastIndexOf(".") > filePath.lastIndexOf("/")) {
                postfix = filePath.substring(filePath.lastIndexOf("."));
            } else {
                postfix = DEFAULT_FORMAT;
            }

            // Only the first server-issued key is used, even when num asked for more; for key
            // "abc" and local "/x/rec.wav" the object key becomes "abc.wav". A dot only in a
            // directory name, as in "/a.b/rec", is before the last slash, so ".amr" is used.
            String key = resultData.bucketInfo.keys.get(0) + postfix;
            // Recorded now because the completion callback only posts a message code and does not
            // carry the key back.
            uploadResult = new BucketKey(resultData.bucketInfo.bucket, key);
            singleUpload(client, resultData.bucketInfo.bucket, key, filePath);
        }
    }


    /**
     * 上传
     *
     * @param oss
     * @param bucketName
     * @param ossFileName
     * @param localFile
     */
    @WithTryCatchRuntime
    private void singleUpload(@NonNull OSS oss,
                              String bucketName, @NonNull String ossFileName, @NonNull String localFile) {
        // Uploads the file straight from its local path to the given bucket under ossFileName.
        PutObjectRequest put = new PutObjectRequest(bucketName, ossFileName, localFile);

        // 设置上传回调
        if (!TextUtils.isEmpty(mLocalPath)) {
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

                @WithTryCatchRuntime
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    if (UploadVoiceTask.this.callback != null) {
                        Message msg = new Message();
                        msg.what = MSG_PROGRESS;
                        // Percentage from bytes sent: 512 of 2048 gives 0.25 times 100, truncated
                        // to 25.
                        msg.obj = (int) ((float) currentSize / totalSize * 100);
                        UploadVoiceTask.this.handler.sendMessage(msg);
                    }
                }
            });
        }
        // Keeps the returned task so cancelUpload can stop the put while it is running.
        mOSSAsyncTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // An empty message has a null obj, which InnerHandler treats as success and routes
                // to finishUpload.
                UploadVoiceTask.this.handler.sendEmptyMessage(MSG_FINISH_UPLOAD);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Failure posts MSG_FINISH_UPLOAD with the key, so unFinished is called instead
                // of onUploadFinished; the errors only reach the log.
                UploadVoiceTask.this.handler.sendMessage(UploadVoiceTask.this.handler.obtainMessage(MSG_FINISH_UPLOAD, request.getObjectKey()));
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                    MLog.e("170", TAG, "OSS onFailure: client: " + clientExcepion.getMessage());
                }

                if (serviceException != null) {
                    serviceException.printStackTrace();
                    MLog.e("170", TAG, "OSS onFailure: service: " + serviceException.getMessage());
                }
            }
        });

    }

    @WithTryCatchRuntime
    private void finishUpload() {
        // Counts down from 1; only the step that reaches exactly 0 calls onUploadFinished, so any
        // later success message drops below zero and reports nothing.
        mUploadNum--;
        if (mUploadNum == 0) {
            if (callback != null) {
                callback.onUploadFinished(uploadResult);
            }
        }
    }


    /**
     * Cancels only the OSS put; the token request started by getStsToken is not affected.
     */
    public void cancelUpload() {
        if (mOSSAsyncTask != null) {
            mOSSAsyncTask.cancel();
        }
    }

}
