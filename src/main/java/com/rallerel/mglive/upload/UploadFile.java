/*
 * Uploads local files for a web page and reports the outcome back to it through BridgeWebView
 * handlers. uploadFiles gives each path a distinct key, may show a loading dialog, and hands the
 * keys, bucket and paths to UploadFileHandle, with this object as both the progress and the
 * completion callback. UploadFileHandle calls onSuccess once, after the last file succeeds, or
 * calls onFailure on the first error. Both callbacks close the dialog and post a JSON message to
 * the page on the UI thread. mFileKeys and mBucket are shared between the start of a batch and its
 * callbacks.
 */
package com.rallerel.mglive.upload;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cyvenor.live.mglive.h5.jsbridge.BridgeWebView;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.rallerel.mglive.config.GlobalConfig;
import com.cyvenor.live.tools.data.config.ConfigModel;
import com.rallerel.mglive.utils.RandomUtil;
import com.rallerel.mglive.widget.R;
import com.rallerel.mglive.widget.toast.LoadingProgressBarWithCancelController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadFile implements OSSCompletedCallback<PutObjectRequest, PutObjectResult>, OSSProgressCallback<PutObjectRequest> {

	private LoadingProgressBarWithCancelController mToast;
	private final List<String> mUploadList = new ArrayList<>();
	private Context mContext;
	private String mBucket;
	private BridgeWebView mWebview;
	private UploadFileHandle mUploadFileHandle;
	/**
	 * Keys for the current batch, in the same order as the paths. onSuccess reads them again to
	 * build the report.
	 */
	private ArrayList<String> mFileKeys = new ArrayList<>();
	private final int mUploadType;

	public UploadFile(Context context, BridgeWebView webview) {
		this(context, webview, 0);
	}

	/**
	 * @param uploadType 1 reports to "uploadCallback", any other value to "uploadImageCallback"
	 */
	public UploadFile(Context context, BridgeWebView webview, int uploadType) {
		mContext = context;
		mWebview = webview;
		// The bucket is read only once, here. When the config or its buckets are null, mBucket
		// stays null and is passed on as null.
		loadFileUploadData();
		mUploadType = uploadType;
	}

	private void loadFileUploadData() {
		ConfigModel config = GlobalConfig.getInstance().getConfigModel(mContext);
		if (config != null && config.getBuckets() != null) {
			mBucket = config.getBuckets("timeline");
		}
	}

	public void uploadFiles(ArrayList<String> list, boolean isShowDialog) {

		if (list == null)
			return;
		mUploadList.clear();
		mUploadList.addAll(list);
		mFileKeys.clear();
		// One key per path. A key is drawn again while it matches one already chosen, so the list
		// holds no duplicates and key i belongs to file i.
		for (int i = 0; i < list.size(); i++) {
			String file_key = RandomUtil.makeDateRamdom();
			while (mFileKeys.contains(file_key)) {
				file_key = RandomUtil.makeDateRamdom();
			}
			mFileKeys.add(file_key);
		}

		if (mUploadFileHandle == null) {
			mUploadFileHandle = new UploadFileHandle(mContext);
		}
		// With no network, only a toast is shown. No dialog opens and no upload starts, so no
		// callback follows.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT).show();
		} else {
			if (isShowDialog) {
				if (mToast == null) {
					// The dialog needs an Activity, so showing it requires the context to be one;
					// the cast fails otherwise.
					mToast = new LoadingProgressBarWithCancelController((Activity) mContext);
				}
				mToast.beginLoading("", false);
			}
			mUploadFileHandle.upload(mFileKeys, mBucket, list, this, this);
		}
	}

	@Override
	public void onProgress(PutObjectRequest putObjectRequest, long l, long l1) {

	}

	@Override
	public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result) {

		StringBuilder sb = new StringBuilder();
		// Joins every key as "$key:bucket", separated by commas. For example, keys a and b with
		// bucket B give "$a:B,$b:B".
		if (null != mFileKeys && !mFileKeys.isEmpty()) {
			for (int i = 0; i < mFileKeys.size(); i++) {
				String key = mFileKeys.get(i);
				sb.append("$").append(key).append(":").append(mBucket);
				if(i != mFileKeys.size() - 1) {
					sb.append(",");
				}
			}
		}
		final String keyStrFinal = sb.toString();
		// The page is called on the UI thread. A context that is not an Activity skips the report
		// but still closes the dialog.
		if (mContext != null && mContext instanceof Activity) {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mWebview != null) {
						Map<String, Object> result = new HashMap<>();
						// Type 1 sends the key string as result, with type 2. Every other type
						// sends result "true", type 1, and the keys under "keys".
						if (mUploadType == 1) {
							result.put("result", keyStrFinal);
							result.put("type", 2);
							String jsonResult = JSON.toJSONString(result);
							mWebview.callHandler("uploadCallback", jsonResult, null);
						} else {
							result.put("result", "true");
							result.put("type", 1);
							result.put("keys", keyStrFinal);
							String jsonResult = JSON.toJSONString(result);
							mWebview.callHandler("uploadImageCallback", jsonResult, null);
						}
					}
				}
			});
		}
		dismissToast();
	}

	private void dismissToast() {
		if (mToast != null) {
			mToast.dismiss();
		}
	}

	@Override
	public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {

		//通知H5上传
		if (mContext != null && mContext instanceof Activity) {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mWebview != null) {
						Map<String, Object> result = new HashMap<>();
						// Failure always reports to uploadImageCallback, whatever mUploadType is,
						// with empty keys and result "false".
						result.put("keys", "");
						result.put("result", "false");
						String jsonResult = JSON.toJSONString(result);
						mWebview.callHandler("uploadImageCallback", jsonResult, null);
					}
				}
			});
		}
		dismissToast();
		// The toast is posted to the main looper, so it is shown there whichever thread delivered
		// the failure.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, com.rallerel.mglive.common.R.string.opinion_image_faile, Toast.LENGTH_LONG).show();
			}
		});
	}
}
