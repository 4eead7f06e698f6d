/*
 * Uploads a list of files to an OSS bucket one after another, starting each only after the
 * previous one succeeds. upload stores the keys, bucket, paths and caller callbacks, then
 * loadUploadConfig asks the server for upload credentials. Once they arrive, uploadByAli starts
 * file 0, and the inner completion callback either starts the next index or, after the last file,
 * forwards success to the caller. Credentials reach each OSS client through OSSIconProvider, which
 * reads the stored picUploadModel. A failure from the config request, the network check or OSS
 * goes straight to the caller's onFailure and ends the chain.
 */
package com.cyvenor.live.mglive.upload;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cyvenor.live.mglive.network.BaseCallback;
import com.cyvenor.live.mglive.network.MaxHttpTaskManager;
import com.cyvenor.live.tools.data.PicUploadModel;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.rallerel.mglive.user.UserInfoManager;

import java.util.ArrayList;
import java.util.HashMap;

public class UploadFileHandle {

    /**
     * 上下文
     */
    private Context context;
    private ArrayList<String> fileKeyList;
    private String bucket;
    private ArrayList<String> imagePathList;
    private OSSProgressCallback<PutObjectRequest> progressCallback;
    private OSSCompletedCallback<PutObjectRequest, PutObjectResult> ossCompletedCallback;
    private PicUploadModel picUploadModel;
    /**
     * Index of the file most recently queued; -1 means none yet. It is reset per batch so that the
     * first ++ in the config callback yields 0.
     */
    private int mLastUpdatePosition = -1;

    public UploadFileHandle(Context context) {
        this.context = context;
    }

    public void upload(ArrayList<String> fileKeyList, String bucket, ArrayList<String> imagePathList, OSSProgressCallback<PutObjectRequest> progressCallback, OSSCompletedCallback<PutObjectRequest, PutObjectResult> ossCompletedCallback) {
        // A null or empty path list returns without calling either callback.
        if (null == imagePathList || imagePathList.isEmpty()) {
            return;
        }

        this.fileKeyList = fileKeyList;
        this.bucket = bucket;
        this.imagePathList = imagePathList;
        this.progressCallback = progressCallback;
        this.ossCompletedCallback = ossCompletedCallback;
        mLastUpdatePosition = -1;
        // 发请求从服务器得到上传图片的配置
        loadUploadConfig();
    }

    /**
     * Traced for three files: after the config loads, the position goes from -1 to 0 and file 0
     * uploads. Each success then moves it from 0 to 1 and from 1 to 2. The success for file 2
     * finds the position equal to size - 1 and calls the caller's onSuccess once, with the last
     * file's request and result.
     */
    private OSSCompletedCallback mInnerOssCompletedCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
        @Override
        public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
            if (mLastUpdatePosition == (imagePathList.size() - 1)) {
                if (ossCompletedCallback != null) {
                    ossCompletedCallback.onSuccess(putObjectRequest, putObjectResult);
                }
            } else {
                uploadByAli(++mLastUpdatePosition);
            }
        }

        @Override
        public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
            if (ossCompletedCallback != null) {
                ossCompletedCallback.onFailure(putObjectRequest, clientException, serviceException);
            }
        }
    };

    private void uploadByAli(int index) {
        // An index past the end does nothing, so no callback fires.
        if (index < imagePathList.size()) {

            // A new provider and client are made for each file; each provider reads the
            // credentials loaded for this batch.
            OSSCredentialProvider credentialProvider = new OSSIconProvider();

            OSS oss = new OSSClient(context, "oss-cn-beijing.aliyuncs.com", credentialProvider);
            // fileKeyList needs at least as many entries as imagePathList, because key and path
            // share an index.
            PutObjectRequest put = new PutObjectRequest(bucket, fileKeyList.get(index), imagePathList.get(index));
            // 异步上传时可以设置进度回调
            put.setProgressCallback(progressCallback);
            // The network is checked before the request is queued. When it is down, the outer
            // callback gets the failure directly and nothing is queued.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ossCompletedCallback.onFailure(put, null, null);
                return;
            }
            oss.asyncPutObject(put, mInnerOssCompletedCallback);
            // Recorded after queueing, so the inner callback compares against the index of the
            // file that has just finished.
            mLastUpdatePosition = index;
        }

    }

    /**
     * 远程加载获得上传文件服务器配置
     */
    private void loadUploadConfig() {
        String requestUrl = "https://api.example/resource/getPICUploadUrl";
        HashMap<String, Object> params = new HashMap<>();
        // The request carries the current user's uid and token.
        params.put("uid", UserInfoManager.getInstance().getUid());
        params.put("token", UserInfoManager.getInstance().getToken());

        MaxHttpTaskManager.post(requestUrl, params, null,
                new BaseCallback() {

                    @Override
                    public void onFailure(RespResult resp, MaxException e) {
                        // Failure is reported with a null request and no exceptions.
                        ossCompletedCallback.onFailure(null, null, null);
                    }

                    @Override
                    public void onSuccess(RespResult resp, ResultModel requestModel) {
                        // With a null model no upload starts and neither caller callback is
                        // called.
                        if (requestModel != null) {
                            picUploadModel = (PicUploadModel) requestModel.getDataModel();
                            uploadByAli(++mLastUpdatePosition);
                        }
                    }

                    @Override
                    protected Object innerPaser(String resp, ResultModel data) {
                        // Parses the response's data field as JSON into a PicUploadModel.
                        return JSON.parseObject(data.getData(), PicUploadModel.class);
                    }
                }, System.currentTimeMillis());

    }

    private class OSSIconProvider extends OSSFederationCredentialProvider {
        @Override
        public OSSFederationToken getFederationToken() {
            // Returns null before the config has loaded; otherwise the token is built from the
            // server model's access id, signature, policy and expiry.
            return picUploadModel == null ? null :
                    new OSSFederationToken(picUploadModel.getAccessid(), picUploadModel.getSignature(), picUploadModel.getPolicy(), picUploadModel.getExpire());
        }
    }

}
