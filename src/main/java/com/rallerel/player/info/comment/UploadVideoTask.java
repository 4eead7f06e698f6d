/*
 * Uploads a local video for a comment in two stages: a signature request to the server, then a
 * TXUGCPublish upload that uses that signature and the stored local path. Results reach the caller
 * only through UploadCallBack, as a percentage, a video id on success, or an error message. Call
 * enableResume before getSignature, because the flag is read only when the upload starts.
 */
package com.rallerel.player.info.comment;

import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.bean.CommentVideoSignatureEntity;
import com.rallerel.player.info.comment.videoupload.TXUGCPublish;
import com.rallerel.player.info.comment.videoupload.TXUGCPublishTypeDef;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;

public class UploadVideoTask {

    private TaskStarter mTaskStarter;
    private String mLocalPath;
    private boolean mEnableResume;
    /**
     * Stays null until a signature request succeeds, which is why cancelUpload checks it.
     */
    private TXUGCPublish mVideoPublish;
    UploadCallBack mCallBack;

    public interface UploadCallBack {
        void finished(int videoId);
        void unFinished(String errorMsg);
        void progress(long progress);
    }

    public UploadVideoTask(String localPath, UploadCallBack callBack) {
        mTaskStarter = new TaskStarter(BaseApplication.getContext());
        mEnableResume = true;
        this.mLocalPath = localPath;
        this.mCallBack = callBack;
    }

    /**
     * Returns this so it can be chained after the constructor; resume stays on unless turned off
     * here.
     */
    public UploadVideoTask enableResume(boolean enableResume) {
        this.mEnableResume = enableResume;
        return this;
    }

    @WithTryCatchRuntime
    public void getSignature(final int biz, final String title, final String content) {
        if (mTaskStarter != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("platform", "android", HttpParams.Type.BODY);
            params.put("uuid", AppBaseInfoUtil.getUUId(), HttpParams.Type.BODY);
            params.put("ticket", AppBaseInfoUtil.getTicket(), HttpParams.Type.BODY);
            params.put("biz", biz, HttpParams.Type.BODY);
            params.put("title", title, HttpParams.Type.BODY);
            params.put("content", content, HttpParams.Type.BODY);
            // Every field goes in the request body; only a successful response moves on to the
            // upload stage.
            mTaskStarter.startTask("https://upload.example/upload/video/getSignature", params, new ImgoHttpCallBack<CommentVideoSignatureEntity.Data>() {
                @Override
                public void previewCache(CommentVideoSignatureEntity.Data data) {
                }

                @Override
                public void success(CommentVideoSignatureEntity.Data data) {
                    uploadVideo(data);
                }

                @Override
                public void failed(@Nullable CommentVideoSignatureEntity.Data data, int errCode, int errSubCode, @Nullable String errMsg, @Nullable Throwable ex) {
                    // The base handling runs first; errMsg may be null and is passed on unchanged.
                    super.failed(data, errCode, errSubCode, errMsg, ex);
                    mCallBack.unFinished(errMsg);
                }
            });
        }
    }

    @WithTryCatchRuntime
    final void uploadVideo(final CommentVideoSignatureEntity.Data data){
        mVideoPublish = new TXUGCPublish(BaseApplication.getContext(), "YOUR_CUSTOM_KEY");
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // reported as a percentage
                mCallBack.progress(uploadBytes * 100 / totalBytes);
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                // The id reported on success comes from the signature response, not from the
                // publish result.
                if (result.retCode == 0) {
                    mCallBack.finished(data.videoId);
                } else {
                    mCallBack.unFinished(result.descMsg);
                }
            }
        });

        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = data.signature;
        param.videoPath = mLocalPath;
        param.enableResume = mEnableResume;
        mVideoPublish.publishVideo(param);
    }

    @WithTryCatchRuntime
    public void cancelUpload() {
        // Covers the signature stage, for requests started through this starter.
        if (mTaskStarter != null) {
            mTaskStarter.cancelAll();
        }
        // Covers the upload stage once it has begun.
        if (mVideoPublish != null) {
            mVideoPublish.canclePublish();
        }
    }
}
