/*
 * Uploads a batch of local files to an OSS bucket through UploadFileHandle and reports the outcome
 * to a BridgeWebView page as JSON. The constructor reads the bucket name from the global config.
 * uploadFiles then makes one unique object key per path, optionally shows a loading toast, and
 * hands keys, bucket and paths to the handle, with this object as both the progress and the
 * completion callback. The handle calls onSuccess once, after the last file, or onFailure on the
 * first error. Both post the JS call to the UI thread and close the toast.
 */
package com.cyvenor.live.mglive.upload;

import android.app.Activity;
import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.live.R;
import com.cyvenor.live.mglive.h5.jsbridge.BridgeWebView;
import com.rallerel.mglive.config.GlobalConfig;
import com.cyvenor.live.tools.data.config.ConfigModel;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.cyvenor.live.tools.utils.RandomUtil;
import com.cyvenor.live.tools.widget.toast.LoadingProgressBarWithCancelController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传文件
 *
 */
public class UploadFile implements OSSCompletedCallback<PutObjectRequest, PutObjectResult>,
        OSSProgressCallback<PutObjectRequest> {
    /**
     * Used for config lookup and network checks. When it is an Activity, it also backs the loading
     * toast and the posting of results to the UI thread.
     */
    private Context mContext;
    /**
     * 1 selects the uploadCallback handler with type 2; any other value selects
     * uploadImageCallback with type 1.
     */
    private final int mUploadType;
    private BridgeWebView mWebview;
    private UploadFileHandle mUploadFileHandle;
    private final List<String> mUploadList = new ArrayList<String>();
    private String mBucket;
    private LoadingProgressBarWithCancelController mToast;
    /**
     * Holds one key per entry of the current batch, in the same order as the paths. The handle
     * keeps this same list, so clearing it while a batch is running changes the keys that batch
     * still reads.
     */
    private ArrayList<String> mFileKeys = new ArrayList<>();


    public UploadFile(Context context, BridgeWebView webview, int uploadType) {
        mContext = context;
        mWebview = webview;
        loadFileUploadData();
        mUploadType = uploadType;
    }

    public UploadFile(Context context, BridgeWebView webview) {
        this(context, webview, 0);
    }

    private void loadFileUploadData() {
        ConfigModel configModel = GlobalConfig.getInstance().getConfigModel(mContext);
        if (configModel != null && configModel.getBuckets() != null) {
            // Only the "timeline" entry is used. If the config or its buckets are null, mBucket
            // stays null and is passed on as is.
            mBucket = configModel.getBuckets("timeline");
        }
    }

    /**
     * A null list is ignored. The key list is rebuilt before the network check, so even a call
     * that stops for lack of network replaces the previous batch's keys.
     */
    public void uploadFiles(ArrayList<String> arrayList, boolean isShowToast) {
        if (arrayList == null) {
            return;
        }
        mUploadList.clear();
        mUploadList.addAll(arrayList);
        mFileKeys.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            String fileKey = RandomUtil.makeDateRamdom();
            // Keys are checked for uniqueness only within this batch; a repeated value is drawn
            // again until it differs from every earlier key.
            while (mFileKeys.contains(fileKey)) {
                fileKey = RandomUtil.makeDateRamdom();
            }
            mFileKeys.add(fileKey);
        }

        // The handle is created once and reused for later batches; it resets its own position on
        // each upload call.
        if (mUploadFileHandle == null) {
            mUploadFileHandle = new UploadFileHandle(mContext);
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtil.showToastLong(R.string.network_error);
            return;
        }
        if (isShowToast) {
            if (mToast == null) {
                // The cast requires the context to be an Activity whenever isShowToast is true.
                mToast = new LoadingProgressBarWithCancelController(
                        (Activity) mContext);
            }
            mToast.beginLoading("", false);
        }
        // Paths and keys are paired by index: path i is stored under key i.
        mUploadFileHandle.upload(mFileKeys, mBucket, arrayList, this, this);
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // Builds one "$key:bucket" entry per key, separated by commas. For keys k1 and k2 in
        // bucket b the string is "$k1:b,$k2:b"; no keys give an empty string.
        StringBuilder keyStr = new StringBuilder();
        if (mFileKeys != null && !mFileKeys.isEmpty()) {
            for (int i = 0; i < mFileKeys.size(); i++) {
                String value = mFileKeys.get(i);
                keyStr.append("$").append(value).append(":").append(mBucket);
                if (i != mFileKeys.size() - 1) {
                    keyStr.append(",");
                }
            }
        }
        final String keyStrFinal = keyStr.toString();
        // With a non-Activity context the page gets no callback, but the toast is still dismissed
        // below.
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebview != null) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        if (mUploadType == 1) {
                            map.put("result", keyStrFinal);
                            map.put("type", 2);
                            String jsonStr = JsonUtil.toJson(map);
                            mWebview.callHandler("uploadCallback", jsonStr, null);
                            return;
                        }
                        map.put("result", "true");
                        map.put("type", 1);
                        map.put("keys", keyStrFinal);
                        String jsonStr = JsonUtil.toJson(map);
                        mWebview.callHandler("uploadImageCallback", jsonStr, null);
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
    public void onFailure(PutObjectRequest request, ClientException clientException,
                          ServiceException serviceException) {
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebview != null) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        // The failure payload carries empty keys and no type field, whatever
                        // mUploadType is.
                        map.put("keys", "");
                        map.put("result", "false");
                        String jsonStr = JsonUtil.toJson(map);
                        mWebview.callHandler("uploadImageCallback", jsonStr, null);
                    }
                }
            });
        }
        dismissToast();
        ToastUtil.showToastShort(R.string.opinion_image_faile);
    }

    @Override
    public void onProgress(PutObjectRequest putObjectRequest, long l, long l2) {

    }
}
