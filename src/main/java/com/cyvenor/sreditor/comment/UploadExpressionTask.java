/*
 * Uploads a set of local images to OSS and then registers them with the server. start asks the
 * server for temporary credentials and one key per image. uploadPic then starts one asynchronous
 * put per file and records each bucket and key in mImageSts. Every completion, success or failure,
 * posts MSG_FINISH_UPLOAD to UploadHandler, which drops a failed key and calls finishUpload.
 * finishUpload counts mUploadNum down and, at zero, sends the remaining keys to saveExpression,
 * whose reply makes the listener get finished or unFinished.
 */
package com.cyvenor.sreditor.comment;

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
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传表情
 *
 */
public final class UploadExpressionTask {
    private static final String TAG = "UploadExpressionTask";

    /**
     * Paths left after filtering. Its size sets mUploadNum, and it decides whether progress is
     * reported per byte or per file.
     */
    private List<String> mLocalPath = new ArrayList<>();
    /**
     * Number of uploads still outstanding. It drops once per completion message, so it reaches
     * zero only after every put has reported.
     */
    private int mUploadNum;

    /**
     * Bucket and object key of one upload, kept so the keys that succeed can be sent to the server
     * after all puts end.
     */
    public static class ImageSts {
        String bucket;
        String key;

        ImageSts(String bucket, String key) {
            this.bucket = bucket;
            this.key = key;
        }

        @Override
        public String toString() {
            return "ImageSts{" +
                    "bucket='" + bucket + '\'' +
                    ", key='" + key + '\'' +
                    '}';
        }
    }

    /**
     * finished gets the entries that uploaded. unFinished gets the request's failure message, or
     * null when every put failed. progress gets a percentage for one file, or the count still
     * pending for several.
     */
    public interface UploadListener {
        void finished(List<ImageSts> images);
        void unFinished(String errorMsg);
        void progress(int progress);
    }

    private static final int  MSG_FINISH_UPLOAD = 1;
    private static final int  MSG_PROGRESS_UPLOAD = 2;
    /**
     * Moves OSS callbacks onto the looper of the thread that built the task, so mImageSts and
     * mUploadNum change only there. The weak reference lets the task be collected while messages
     * are still queued.
     */
    public static class UploadHandler extends Handler {
        private WeakReference<UploadExpressionTask> ref;

        UploadHandler(UploadExpressionTask ut) {
            ref = new WeakReference<UploadExpressionTask>(ut);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (ref != null) {
                UploadExpressionTask ut = ref.get();
                if (ut != null) {
                    switch (msg.what) {
                        case MSG_FINISH_UPLOAD:
                            // obj holds the key of a failed upload, or null on success.
                            if (msg.obj != null) {
                                for (int i = 0; i < ut.mImageSts.size(); i++) {
                                    // Example: the keys are a.jpg and b.png, and b.png fails. The
                                    // message carries b.png, so that entry is removed and only
                                    // a.jpg is saved later. The break removes only the first
                                    // match.
                                    if (ut.mImageSts.get(i).key.equals(msg.obj)) {
                                        ut.mImageSts.remove(i);
                                        break;
                                    }
                                }
                            }
                            ut.finishUpload();
                            break;
                        case MSG_PROGRESS_UPLOAD:
                            // A percentage from 0 to 100, posted only by the single-file progress
                            // callback.
                            int progress = (int) msg.obj;
                            ut.listener.progress(progress);
                            break;
                    }
                }
            }
        }
    }


    private TaskStarter mTaskStarter;
    private List<ImageSts> mImageSts;
    private UploadListener listener;
    private UploadHandler handler;

    /**
     * @param context
     * @param localPath  本地图片路径
     */
    public UploadExpressionTask(Context context, List<String> localPath, UploadListener listener) {
        mTaskStarter = new TaskStarter(context);
        this.listener = listener;
        this.mImageSts = new ArrayList<>();
        handler = new UploadHandler(this);

        for(String path : localPath){
            // Blank entries are skipped so they are neither counted nor uploaded. Example: [a.jpg,
            // "", plus] leaves one path and mUploadNum 1.
            if(TextUtils.isEmpty(path)



                    ){
                continue;
            }
            //添加表情是有个加号
            if(path.equals("plus")){
                continue;
            }
            mLocalPath.add(path);
        }

        mUploadNum  = mLocalPath.size();
    }

    public void start() {
        // With no usable paths, no request is made and the listener is never called.
        if (mLocalPath != null && mUploadNum > 0) {
            requestStsToken();
        }
    }

    /**
     * 请求文件上传的STS Token
     *
     * @param biz biz参数代表表情类别
     * @param num 上传图片的数量
     */
    @WithTryCatchRuntime
    private void getStsToken(int biz, int num) {
        // The device UUID is sent as bizId. Without it, or without a TaskStarter, the method
        // returns quietly and the listener hears nothing.
        String bizId = AppBaseInfoUtil.getUUId();
        if (mTaskStarter == null || TextUtils.isEmpty(bizId)) {
            return;
        }
        String url = "https://upload-ugc.example/upload/expression/getStsToken";

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("platform", "android");
        params.put("biz", biz);
        // num asks the server for that many keys, one for each local path.
        params.put("num", num);
        params.put("bizId", bizId);//采用uuid

        mTaskStarter.startTask(url, params, new ImgoHttpCallBack() {
            @Override
            public void previewCache(Object data) {
                StsTokenEntity info = (StsTokenEntity) data;
                MLog.d("00", TAG, "previewCache: " + info.toString());
            }


            @Override
            public void success(Object data) {
                StsTokenEntity info = (StsTokenEntity) data;

                MLog.d("00", TAG, "success: " + info.toString());
                // On success the flow goes straight into the uploads; a failed token request ends
                // it through unFinished.
                uploadPic(info);
            }


            @Override
            public void failed(@Nullable Object dataExists, int code, int rc, @Nullable String msg, @Nullable Throwable error) {
                super.failed(dataExists, code, rc, msg, error);
                if(listener != null){
                    listener.unFinished(msg);
                }
                MLog.d("00", TAG, "failed COMMENTS_UPLOAD_EXPRESSION_STSTOKEN: " + msg);
            }
        });
    }

    private void requestStsToken() {
        // This is the same biz value as EXPRESSION_BIZ, which saveExpression sends.
        int biz = 4;
        int num =  mUploadNum;

        getStsToken(biz, num);
    }


    private static final int EXPRESSION_BIZ = 4;
    private void saveExpression(String ossKey, String picUrl) {

        String url = "https://upload-ugc.example/upload/expression/saveExpression";
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("platform", "android");
        params.put("biz", EXPRESSION_BIZ);
        params.put("bizId", AppBaseInfoUtil.getUUId());
        params.put("ossKey", ossKey);
        params.put("picUrl", picUrl);

        // This request is sent through the same TaskStarter used for the token request, with
        // setPost(true) called first.
        mTaskStarter.setPost(true).startTask(url, params, new ImgoHttpCallBack() {
            @Override
            public void previewCache(Object data) {
                ResultEntity info = (ResultEntity) data;
            }

            @Override
            public void success(Object data) {
                ResultEntity info = (ResultEntity) data;
                MLog.d("00", TAG, "success: " + info);
                if(listener != null){
                    // Gets only the entries that uploaded, which may be fewer than the files when
                    // some puts failed.
                    listener.finished(mImageSts);
                }
            }


            @Override
            public void failed(@Nullable Object dataExists, int code, int rc, @Nullable String msg, @Nullable Throwable error) {
                super.failed(dataExists, code, rc, msg, error);
                if(listener != null){
                    listener.unFinished(msg);
                }


                MLog.d("00", TAG, "failed COMMENTS_UPLOAD_EXPRESSION_SAVE: " + msg);
            }
        });

    }

    /**
     * 上传图片
     *
     * @param sts
     */
    @WithTryCatchRuntime
    private void uploadPic(StsTokenEntity sts) {
        if(sts == null){
            //避免NPE
            return;
        }

        String bucket = sts.bucket;
        String endpoint= sts.endpoint;
        List<String> keys = sts.keys;

        //优先使用 bucketInfo
        if(sts.bucketInfo != null){
            keys = sts.bucketInfo.keys;
            endpoint= sts.bucketInfo.endpoint;
            bucket = sts.bucketInfo.bucket;
        }

        MLog.d("00", TAG, "OSS images: " + keys);
        OSSClient ossClient;


        // 初始化OSS客户端并完成图片上传
        OSSStsTokenCredentialProvider provider =
                new OSSStsTokenCredentialProvider(sts.stsToken.accessKeyId,
                        sts.stsToken.accessKeySecret, sts.stsToken.securityToken);
        // The client is built from the endpoint chosen above and the token credentials, and this
        // one client serves every put.
        ossClient = new OSSClient(BaseApplication.getContext(), endpoint, provider);

        for (int i=0; i< mLocalPath.size(); i++){


            String localPath = mLocalPath.get(i);
             String postfix = ".jpg";
            // The extension is taken from the last dot, dot included. Example: /sdcard/x.png with
            // key k1 gives k1.png, and a path with no dot gets .jpg.
            int length = localPath.lastIndexOf(".");
            if(length != -1){ postfix = localPath.substring(length) ;}

            String key  = keys.get(i) + postfix ;

            // Added before the upload starts; the key is removed again if its upload fails.
            mImageSts.add(new ImageSts(bucket, key));

            sinPicRequest(ossClient, bucket, key, localPath);
        }
    }

    @WithTryCatchRuntime
    private void sinPicRequest(OSS ossClient, String bucket, String key, String localPath){
        PutObjectRequest request = new PutObjectRequest(bucket, key, localPath);

        // Only a single-file upload reports byte progress; with several files, finishUpload
        // reports counts instead.
        if(mLocalPath != null && mLocalPath.size() == 1){
            request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    //单个上传走进度
                    if(listener != null){
                        Message msg = new Message();
                        msg.what = MSG_PROGRESS_UPLOAD;
                        // Example: 512 of 2048 bytes gives 0.25 × 100 = 25.
                        msg.obj = (int)(((float)currentSize/totalSize)*100);
                        handler.sendMessage(msg);
                    }

                }
            });
        }
        ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Success carries no key, so the handler removes nothing from mImageSts.
                handler.sendEmptyMessage(MSG_FINISH_UPLOAD);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The failed key is posted before the logging, so the handler can remove it from
                // mImageSts whatever the cause.
                handler.sendMessage(handler.obtainMessage(MSG_FINISH_UPLOAD, request.getObjectKey()));

                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    clientException.printStackTrace();
                    MLog.e("160", TAG, "OSS onFailure: client: " + clientException.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常。
                    serviceException.printStackTrace();
                    MLog.e("160", TAG, "OSS onFailure: service: " + serviceException.getMessage());
                }
            }
        });
    }




    @WithTryCatchRuntime
    private void finishUpload(){
        mUploadNum--;
        //多个上传走成功失败级数，单个上传走进度
        if(mLocalPath != null && mLocalPath.size() > 1){
            // With several files, progress gets the number still pending. For example, 3 files
            // report 2, then 1, then 0.
            listener.progress(mUploadNum);
        }

        if(mUploadNum == 0){
            String images = null;
            String keys = null;
            MLog.d("00", TAG, "finishUpload: " + mImageSts);
            for(ImageSts imageSts: mImageSts){
                // Both strings are built the same way, joining every remaining key with commas, as
                // in a.jpg,c.png. They go to saveExpression as ossKey and picUrl.
                keys = TextUtils.isEmpty(keys) ? imageSts.key : keys + "," + imageSts.key;
                images = TextUtils.isEmpty(images) ? imageSts.key : images + "," + imageSts.key;
            }
            // If every put failed, nothing is saved and the listener gets unFinished(null).
            if (mImageSts.isEmpty()) {
                if (listener != null) {
                    listener.unFinished(null);
                }
                return;
            }
            saveExpression(keys, images);
        }
    }
}
