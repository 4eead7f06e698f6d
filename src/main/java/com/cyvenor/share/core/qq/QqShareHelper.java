package com.cyvenor.share.core.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvenor.share.core.ImgoShare;
import com.cyvenor.share.core.ShareMessage;
import com.rallerel.imgo.util.ApkUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Shares to QQ through its SDK: to a friend (share type 0) or to Qzone (1). The result goes out
 * as ImgoShare's share broadcast; the screen hands its activity result to getUiListener().
 */
public class QqShareHelper {

    // the SDK's share parameters
    private static final String KEY_TYPE = "req_type";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUMMARY = "summary";
    private static final String KEY_TARGET_URL = "targetUrl";
    private static final String KEY_IMAGE_URL = "imageUrl";
    private static final String KEY_IMAGE_LOCAL_URL = "imageLocalUrl";
    private static final String KEY_MINI_APP_ID = "mini_program_appid";
    private static final String KEY_MINI_PATH = "mini_program_path";
    private static final int TYPE_DEFAULT = 1;
    private static final int TYPE_IMAGE = 5;
    private static final int TYPE_MINI_PROGRAM = 7;

    private final Activity mActivity;
    private Tencent mTencent;
    private int mShareType;
    private final IUiListener mListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            broadcast(ImgoShare.SHARE_RESULT_SUCCESS);
        }

        @Override
        public void onError(UiError e) {
            broadcast(ImgoShare.SHARE_RESULT_FAILED);
        }

        @Override
        public void onCancel() {
            broadcast(ImgoShare.SHARE_RESULT_CANCEL);
        }
    };

    public QqShareHelper(Activity activity) {
        this(activity, ApkUtil.getMetaData("qq.apk.key"));
    }

    public QqShareHelper(Activity activity, String appId) {
        mActivity = activity;
        mTencent = Tencent.createInstance(appId, activity.getApplicationContext());
    }

    /** 0 a QQ friend, 1 Qzone. */
    public void setShareType(int shareType) {
        mShareType = shareType;
    }

    public IUiListener getUiListener() {
        return mListener;
    }

    public void shareLink(ShareMessage message) {
        Bundle params = texts(message, TYPE_DEFAULT);
        params.putString(KEY_TARGET_URL, message.getUrl());
        share(params);
    }

    public void shareWebpage(ShareMessage message) {
        Bundle params = texts(message, TYPE_DEFAULT);
        params.putString(KEY_TARGET_URL, TextUtils.isEmpty(message.getActionUrl()) ? message.getUrl() : message.getActionUrl());
        share(params);
    }

    public void shareLocalImage(ShareMessage message) {
        Bundle params = texts(message, TYPE_IMAGE);
        params.putString(KEY_IMAGE_LOCAL_URL, message.getImagePath());
        share(params);
    }

    /** A mini program (videoType 3) or a link to the message's url. */
    public void shareTypedMessage(ShareMessage message) {
        if (message.videoType == 3) {
            shareMiniApp(message.getTitle(), message.getDesc(), message.getUrl(), message.getThumbUrl(),
                    message.orginId, message.path);
        } else {
            shareLink(message);
        }
    }

    public void shareMiniApp(String title, String desc, String actionUrl, String thumbUrl, String orginId, String path) {
        ShareMessage message = new ShareMessage();
        message.setTitle(title);
        message.setDesc(desc);
        message.setThumbUrl(thumbUrl);
        Bundle params = texts(message, TYPE_MINI_PROGRAM);
        params.putString(KEY_TARGET_URL, actionUrl);
        params.putString(KEY_MINI_APP_ID, orginId);
        params.putString(KEY_MINI_PATH, path);
        share(params);
    }

    public void onDestroy() {
        if (mTencent != null) {
            mTencent.releaseResource();
            mTencent = null;
        }
    }

    private static Bundle texts(ShareMessage message, int type) {
        Bundle params = new Bundle();
        params.putInt(KEY_TYPE, type);
        params.putString(KEY_TITLE, message.getTitle());
        params.putString(KEY_SUMMARY, message.getDesc());
        if (!TextUtils.isEmpty(message.getThumbUrl())) {
            params.putString(KEY_IMAGE_URL, message.getThumbUrl());
        }
        return params;
    }

    private void share(Bundle params) {
        if (mTencent == null) {
            broadcast(ImgoShare.SHARE_RESULT_FAILED);
        } else if (mShareType == 1) {
            mTencent.shareToQzone(mActivity, params, mListener);
        } else {
            mTencent.shareToQQ(mActivity, params, mListener);
        }
    }

    private void broadcast(int result) {
        Context context = mActivity.getApplicationContext();
        Intent broadcast = new Intent(ImgoShare.EXTRA_MGTV_SHARE_ACTION);
        broadcast.putExtra(ImgoShare.EXTRA_MGTV_SHARE_CHANNEL, mShareType == 1 ? ImgoShare.SHARE_CHANNEL_QZONE : ImgoShare.SHARE_CHANNEL_QQ);
        broadcast.putExtra(ImgoShare.EXTRA_MGTV_SHARE_RESULT, result);
        context.sendBroadcast(broadcast);
    }
}
