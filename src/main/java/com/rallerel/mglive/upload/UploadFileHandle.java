/*
 * Uploads a list of local files to OSS one at a time, after fetching upload credentials from the
 * server. upload stores the keys, bucket, paths and outer callbacks, resets the position and
 * requests the credentials. A successful reply is kept in picUploadModel and starts the file at
 * index 0. Each file gets a new client whose credential provider builds a federation token from
 * that model. The inner callback sends the next file after each success and reaches the outer
 * callback only after the last file succeeds or on the first failure.
 */
package com.rallerel.mglive.upload;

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
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.cyvenor.live.tools.data.PicUploadModel;
import com.cyvenor.live.tools.data.ResultModel;
import com.rallerel.mglive.network.BaseCallback;
import com.rallerel.mglive.network.MaxHttpTaskManager;
import com.rallerel.mglive.user.UserInfoManager;

import java.util.ArrayList;
import java.util.HashMap;

public class UploadFileHandle {

	private Context context;

	public UploadFileHandle(Context context) {
		this.context = context;
	}

	private ArrayList<String> fileKeyList = null;
	private ArrayList<String> imagePathList;  //缓存列表
	private OSSProgressCallback<PutObjectRequest> progressCallback;
	private String bucket;

    private OSSCompletedCallback<PutObjectRequest, PutObjectResult> ossCompletedCallback;

	/**
	 * Index of the file most recently queued. It is -1 before the first file, so each
	 * pre-increment yields the next index.
	 */
	private int mLastUpdatePosition = -1;
	
	public void upload(ArrayList<String> fileKeyList, String bucket, ArrayList<String> imagePathList,
			OSSProgressCallback<PutObjectRequest> progressCallback,
			OSSCompletedCallback<PutObjectRequest, PutObjectResult> ossCompletedCallback) {
		// A null or empty path list returns at once, and no callback ever fires.
		if (imagePathList == null || imagePathList.isEmpty()) {
			return;
		}

		this.fileKeyList = fileKeyList;
		this.bucket = bucket;
		this.imagePathList = imagePathList;
		this.progressCallback = progressCallback;
		this.ossCompletedCallback = ossCompletedCallback;
		// Resetting to -1 lets the credential reply start at index 0 even after an earlier batch.
		mLastUpdatePosition = -1;
		loadUploadConfig();
	}

	private void uploadByAli(int index) {
		// An index past the end returns without reporting anything.
		if (index >= imagePathList.size()) {
			return;
		}
		
		// A new provider and client are made for every file. The provider builds its token from
		// the current picUploadModel.
		OSSCredentialProvider credentialProvider = new OSSIconProvider();
		OSS oss = new OSSClient(context, "oss-cn-beijing.aliyuncs.com", credentialProvider);
		// The object key is the key at the same index as the path, so fileKeyList must be at least
		// as long as imagePathList.
		PutObjectRequest put = new PutObjectRequest(bucket, 
				fileKeyList.get(index), imagePathList.get(index));
		// 设置上传过程回调
		put.setProgressCallback(progressCallback);
		// The network is checked before the request is queued; on no network the outer failure is
		// reported at once and nothing is queued.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ossCompletedCallback.onFailure(put, null, null);
			return;
		}
		oss.asyncPutObject(put, mInnerOssCompletedCallback);
		mLastUpdatePosition = index;
	}

	private PicUploadModel picUploadModel;
	
	private void loadUploadConfig() {
		HashMap<String, Object> paramsLevel = new HashMap<>();
		paramsLevel.put("uid", UserInfoManager.getInstance().getUid());
		paramsLevel.put("token", UserInfoManager.getInstance().getToken());
		String url = "https://upload-api.example/resource/getPICUploadUrl";
		MaxHttpTaskManager.post(url, paramsLevel, null, new BaseCallback() {

			@Override
			public void onFailure(RespResult respResult, MaxException p1) {
				// A failed credential request reaches the outer callback with all arguments null,
				// and no upload is made.
				ossCompletedCallback.onFailure(null, null, null);
			}

			@Override
			public void onSuccess(RespResult respResult, ResultModel resultModel) {
				// A null result model starts no upload and reports nothing.
				if (resultModel != null) {
					picUploadModel = (PicUploadModel) resultModel.getDataModel();
					uploadByAli(++mLastUpdatePosition);
				}
			}
			@Override
			protected Object innerPaser(String response, ResultModel resultModel) {
				// Parses the response's data string into PicUploadModel, the type that onSuccess
				// casts to.
				return JSON.parseObject(resultModel.getData(), PicUploadModel.class);
			}
		}, System.currentTimeMillis());
	}
	
	private OSSCompletedCallback mInnerOssCompletedCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

		@Override
		public void onSuccess(PutObjectRequest request, PutObjectResult result) {
			// With 3 paths, the successes at positions 0 and 1 send files 1 and 2. The success at
			// position 2 equals size - 1, so it reports once to the outer callback.
			if (mLastUpdatePosition == imagePathList.size() - 1) {
				// 上传成功
				if (ossCompletedCallback != null) {
					ossCompletedCallback.onSuccess(request, result);
				}

			} else { // 继续上传其他Object
				uploadByAli(++mLastUpdatePosition);
			}
		}

		@Override
		public void onFailure(PutObjectRequest request, ClientException arg1, ServiceException arg2) {
			if (ossCompletedCallback != null) {
				ossCompletedCallback.onFailure(request, arg1, arg2);
			}
		}
	};

	private class OSSIconProvider extends OSSFederationCredentialProvider {
		@Override
		public OSSFederationToken getFederationToken() {
			OSSFederationToken token = null;
			// Until credentials have been loaded, no token is given.
			if (picUploadModel == null) {
				return null;
			}
			token = new OSSFederationToken(
					picUploadModel.getAccessid(),
					picUploadModel.getSignature(), picUploadModel.getPolicy(),
					picUploadModel.getExpire());
			return token;
		}
	}
}
