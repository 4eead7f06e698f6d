/*
 * Uploads a set of local image files to an OSS bucket with temporary STS credentials fetched from
 * a server, and reports the outcome through UploadCallBack. Callers construct the task with the
 * paths and then call getStsToken. On success, any HEIF files are converted to JPG on a background
 * executor, and uploadPic then runs on the handler's thread, starting one asynchronous put per
 * path. Each put completion, and each failed HEIF conversion, sends a finish message to
 * InnerHandler, which drops a failed key and calls finishUpload to count down mUploadNum. At zero
 * the callback gets the uploaded bucket/key pairs, or unFinished if none succeeded, and
 * cancelUpload stops the token request and every started put.
 */
package com.rallerel.player.info.comment;

import android.os.Handler;
import android.os.Message;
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
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.HeifUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.bean.PictureStsTokenEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UploadPictureTask {

    private static final String TAG = "UploadPictureTask";
    private TaskStarter mTaskStarter;
    /**
     * Called on the handler thread for progress and completion, and directly from the token
     * request's failure callback.
     */
    UploadCallBack mCallBack;
    private final List<OSSAsyncTask> mOSSAsyncTasks = new ArrayList<>();

    /**
     * Built in the constructor with the no-argument Handler constructor, so it delivers on the
     * Looper of the thread that creates the task; SDK callbacks and the conversion thread route
     * their results through it.
     */
    InnerHandler mHandler;
    private static final int MSG_FINISH_UPLOAD = 1;
    private static final int MSG_PROGRESS_UPLOAD = 2;

    /**
     * Holds a bucket/key pair for every started upload; a failed put's entry is removed, so at the
     * end only successes remain.
     */
    private List<ImageSts> mImageSts;
    /**
     * Number of finish messages still expected; it starts at the path count and reaches zero once
     * every path has uploaded, failed, or failed HEIF conversion.
     */
    private int mUploadNum;
    /**
     * In the first constructor this field refers to the caller's own list, so HEIF conversion
     * removes and appends entries in that list.
     */
    List<String> mLocalPath = new ArrayList<>();

    public interface UploadCallBack{
        void finished(List<ImageSts> list);

        void unFinished(String error);

        /**
         * With one path, per is a percentage from 0 to 100; with several, it is the number of
         * uploads still pending.
         */
        void progress(int per);
    }


    public static class InnerHandler extends Handler{
        /**
         * A weak reference means queued messages do not keep the task alive; once the task is
         * collected, messages are ignored.
         */
        private WeakReference<UploadPictureTask> ref;
        public InnerHandler(UploadPictureTask task){
            ref = new WeakReference<UploadPictureTask>(task);
        }

        @Override
        public void handleMessage(Message msg) {
            if(ref != null){
                UploadPictureTask task = ref.get();
                if(task != null){
                    switch (msg.what){
                        case MSG_PROGRESS_UPLOAD:
                            // The percentage is computed in the progress callback in sinPicRequest
                            // and arrives boxed as an Integer.
                            int progress = (Integer) msg.obj;
                            task.mCallBack.progress(progress);
                            break;

                        case MSG_FINISH_UPLOAD:
                            // obj holds the key of a failed upload, or null on success.
                            if (msg.obj != null) {
                                // Only the first entry with an equal key is removed; the count
                                // then goes down the same way as for a success.
                                for (int i = 0; i < task.mImageSts.size(); i++) {
                                    if (task.mImageSts.get(i).key.equals(msg.obj)) {
                                        task.mImageSts.remove(i);
                                        break;
                                    }
                                }
                            }
                            task.finishUpload();
                            break;
                    }
                }
            }
        }
    };

    /**
     * Takes the list as given, with no filtering, and counts every entry as one upload.
     */
    public UploadPictureTask(TaskStarter context, List<String> localPath, UploadCallBack callBack){
        mTaskStarter = context;
        mLocalPath = localPath;
        mUploadNum = localPath.size();
        mCallBack = callBack;
        mImageSts = new ArrayList<>();
        mHandler = new InnerHandler(this);

    }

    /**
     * Keeps only non-empty paths other than "plus", so mUploadNum counts just those; for example,
     * ["a.jpg", "", "plus"] gives one upload.
     */
    public UploadPictureTask(List<String> localPath, UploadCallBack callBack) {
        mTaskStarter = new TaskStarter(BaseApplication.getContext());

        mCallBack = callBack;
        mImageSts = new ArrayList<>();
        mHandler = new InnerHandler(this);
        for (String temp : localPath) {
            if(!TextUtils.isEmpty(temp) && !"plus".equals(temp)) {
                mLocalPath.add(temp);
            }
        }
        mUploadNum = mLocalPath.size();
    }


    /**
     * 获取sts 令牌
     */
    @WithTryCatchRuntime
    public void getStsToken(int biz, int num) {
        // The server is asked for num keys, and uploadPic takes keys by path position, so num
        // needs to be at least the number of paths.
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("platform", "android");
        params.put("biz", biz);
        params.put("num", num);
        if (mTaskStarter != null) {
            mTaskStarter.request("https://api.example/upload/image/getStsToken", params, new ImgoHttpCallBack<PictureStsTokenEntity.Data>() {
                @Override
                public void success(final PictureStsTokenEntity.Data data) {
                    // The scan comes first so the background executor is used only when at least
                    // one HEIF file is present.
                    boolean containHief = false;
                    for (String path : mLocalPath) {
                        if (HeifUtil.isHeif(path)) {
                            containHief = true;
                            break;
                        }
                    }
                    if (containHief) {
                        ThreadManager.getCommonExecutorService().execute(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < mLocalPath.size(); i++) {
                                    String path = mLocalPath.get(i);
                                    if (HeifUtil.isHeif(path)) {
                                        String newFile = null;
                                        try {
                                            newFile = HeifUtil.convertHeifToJpg(path);
                                        } catch (Exception e) {
                                            // If conversion fails, newFile stays null and the HEIF
                                            // path is removed without a replacement; it counts as
                                            // a failed upload.
                                            e.printStackTrace();
                                            mHandler.sendEmptyMessage(MSG_FINISH_UPLOAD);
                                        }
                                        mLocalPath.remove(i);
                                        // Resetting i to -1 restarts the scan from index 0 after
                                        // each removal, and converted files are appended at the
                                        // end; for example, [h1, p2] becomes [p2, j1], where j1 is
                                        // h1's converted file.
                                        i = -1;
                                        if (newFile != null) {
                                            mLocalPath.add(newFile);
                                        }
                                    }
                                }
                                // Conversion runs off the handler thread, so uploadPic is posted
                                // back to the handler, where mImageSts and the counter are
                                // changed.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadPic(data);
                                    }
                                });
                            }
                        });
                    } else {
                        // Without HEIF files, the upload starts directly on the thread that
                        // delivered the token response.
                        uploadPic(data);
                    }
                }

                @Override
                public void failed(@Nullable PictureStsTokenEntity.Data result, int typeRequest, int resultStatus, @Nullable String msg, @Nullable Throwable error) {
                    super.failed(result, typeRequest, resultStatus, msg, error);
                    // A token failure ends the task at once through unFinished with the server
                    // message; no finish messages follow, so finishUpload never runs.
                    mCallBack.unFinished(msg);
                    String u = null;
                    if(getTraceObject() != null){
                        u = getTraceObject().getUrl();
                    }
                    // The request URL is included only when a trace object exists; otherwise null
                    // is reported.
                    UEECReportEvent.createEvent().reportRequestURlError(msg,u,String.valueOf(resultStatus),String.valueOf(typeRequest));
                }

                @Override
                public void previewCache(PictureStsTokenEntity.Data s) {

                }
            });
        }
    }

    /**
     * 上传图片
     */
    @WithTryCatchRuntime
    final void uploadPic(PictureStsTokenEntity.Data resultData) {
        /**
         * 	OSS的keys, 每个key对应mLocalPath的一个图片, 直接加后缀名.
         */
        MLog.d("160", TAG, "OSS images: " + resultData.bucketInfo.keys.toString());
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                resultData.stsToken.accessKeyId,
                resultData.stsToken.accessKeySecret,
                resultData.stsToken.securityToken
        );
        // One client, built from the endpoint and the three STS values, is shared by every put in
        // this batch.
        OSS oss = new OSSClient(BaseApplication.getContext(), resultData.bucketInfo.endpoint, credentialProvider);
        String otherPicKey;
        for (int i = 0; i < mLocalPath.size(); i++) {
            String filePath = mLocalPath.get(i);
            /*
			 * 使用图片的真实后缀名, 没有时默认.jpg
             */
            String suffix = ".jpg";
            // A suffix is taken only when the last dot comes after the last slash;
            // "/sdcard/my.dir/photo" has its dot in a folder name, so ".jpg" is used.
            if (filePath.lastIndexOf(".") > filePath.lastIndexOf("/")) {
                suffix = filePath.substring(filePath.lastIndexOf("."));
            }
            // The key at index i is paired with the path at the same index after any HEIF
            // reordering. So keys must hold at least mLocalPath.size() entries. Example: key "k1"
            // with "/sdcard/x.png" gives "k1.png"; a file name with no dot gives "k1.jpg".
            otherPicKey = resultData.bucketInfo.keys.get(i) + suffix;
            ImageSts imageSts = new ImageSts(resultData.bucketInfo.bucket, otherPicKey);
            // The entry is added before the put starts, so a failure message can find and remove
            // it by key.
            mImageSts.add(imageSts);
            sinPicRequest(oss, resultData.bucketInfo.bucket, otherPicKey, filePath);
        }
    }

    /**
     * 上传图片的请求
     */

    @WithTryCatchRuntime
    private void sinPicRequest(OSS oss, String bucket, String otherPicKey, String filePath) {
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, otherPicKey, filePath);

        // 这个监听为提交图片时的进度
        if (mLocalPath != null && mLocalPath.size() == 1) {
            // Byte-level progress is reported only for a single-file upload; with several files,
            // finishUpload reports a pending count instead.
            putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    if (mCallBack != null) {
                        Message message = new Message();
                        message.what = MSG_PROGRESS_UPLOAD;
                        // For example, 512 of 2048 bytes gives 25; the value goes through the
                        // handler so the callback runs on the handler's thread.
                        message.obj = (int) (((float) currentSize / totalSize) * 100f);
                        mHandler.sendMessage(message);
                    }
                }
            });
        }

        // Every started request is kept, so cancelUpload can stop them all.
        mOSSAsyncTasks.add(oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // A null obj marks success, so the handler keeps this upload's ImageSts entry.
                mHandler.sendEmptyMessage(MSG_FINISH_UPLOAD);
            }

            // The failed object's key is sent first so the handler drops its ImageSts entry; then
            // whichever of the client or service exception is present is logged.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 图片上传失败后
                mHandler.sendMessage(mHandler.obtainMessage(MSG_FINISH_UPLOAD, request.getObjectKey()));
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    MLog.e("160", TAG, "OSS onFailure: client: " + clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    serviceException.printStackTrace();
                    MLog.e("160", TAG, "OSS onFailure: service: " + serviceException.getMessage());
                }
            }
        }));
    }

    /**
     * 图片上传完成
     */
    @WithTryCatchRuntime
    private void finishUpload() {
        // Runs on the handler thread, once for each finish message.
        mUploadNum--;
        // With more than one path, the remaining count goes to progress; for example, three files
        // report 2, then 1, then 0.
        if(mLocalPath != null && mLocalPath.size() > 1) {
            mCallBack.progress(mUploadNum);
        }
        if (mUploadNum == 0) {
            // If every upload or HEIF conversion failed, unFinished gets null instead of finished
            // getting an empty list.
            if (mImageSts.isEmpty()) {
                mCallBack.unFinished(null);
                return;
            }
            //回调
            mCallBack.finished(mImageSts);
        }
    }

    /**
     * 取消上传
     */
    @WithTryCatchRuntime
    public void cancelUpload() {
        if (mTaskStarter != null) {
            mTaskStarter.cancel(null);
        }
        // Cancels each put started so far; the list is not cleared, so a second call cancels the
        // same tasks again.
        for (OSSAsyncTask task : mOSSAsyncTasks) {
            task.cancel();
        }
    }

    /**
     * One uploaded object, holding its bucket name and its key with the file suffix, as passed to
     * finished.
     */
    public static class ImageSts {
        public String bucket;
        public String key;

        ImageSts(String b, String k){
            bucket = b;
            key = k;
        }
    }
}
