/*
 * Shares a video to QQ friends or QQ Zone through the Tencent SDK client created for this manager.
 * shareVideo fills a Bundle in the layout the chosen target needs, and doShare posts the SDK call
 * to the main thread with one lazily created listener. That listener records a success statistic
 * and shows a toast on completion, shows an error toast on failure, and releases the client in
 * both cases; it does nothing on cancel. The share type defaults to SHARE_TO_QQ and picks both the
 * parameter layout and the SDK method.
 */
package com.cyvenor.common.share;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.mpdt.statistics.bigdata.ShareEvent;
import com.cyvenor.ui.ImgoApplication;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * 统一标准QQ分享
 */

public class QQShareManager extends AbstractShare {

    /**
     * Any value other than SHARE_TO_QQ takes the QQ Zone path, both when building params and when
     * calling the SDK.
     */
    public static final int SHARE_TO_QQ = 0;
    public static final int SHARE_TO_ZONE = 1;
    private int mShareType;
    private Activity mActivity;
    /**
     * Each instance holds its own client; onDestroy releases only this instance's client.
     */
    private Tencent mTencent;
    private BaseIUiListenner mBaseIUiListenner;


    public QQShareManager(Activity activity) {
        mActivity = activity;
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
    }

    public void setShareType(int shareType) {
        this.mShareType = shareType;
    }

    @Override
    public void shareWeb(WebShareInfo entity) {
    }

    @Override
    public void shareVideo(VideoShareInfo entity) {

        Bundle params = new Bundle();
        if (mShareType == SHARE_TO_QQ) {
            initShare2QQParams(params, entity);
        } else {
            initShare2QQZoneParams(params, entity);
        }
        doShare(params);
    }

    private void initShare2QQZoneParams(Bundle params, VideoShareInfo entity) {
        // QQ Zone takes imageUrl as a string list, here holding just the one thumbnail URL.
        params.putInt("req_type", 1);
        params.putString("title", entity.getTitle());
        params.putString("summary", entity.getDesc());
        params.putString("targetUrl", entity.getUrl());
        String imageUrl = entity.getThumbUrl();
        ArrayList<String> imgUrlList = new ArrayList<String>();
        imgUrlList.add(imageUrl);
        params.putStringArrayList("imageUrl", imgUrlList);
    }

    private void initShare2QQParams(Bundle params, VideoShareInfo entity) {
        params.putInt("req_type", 1);
        params.putString("title", entity.getTitle());
        params.putString("summary", entity.getDesc());
        params.putString("targetUrl", entity.getUrl());
        // For QQ, imageUrl is a single string rather than the list used for QQ Zone.
        params.putString("imageUrl", entity.getThumbUrl());
    }

    /**
     * Returns null until the first doShare has created the listener.
     */
    public IUiListener getBaseUIListenner() {
        return mBaseIUiListenner;
    }

    class BaseIUiListenner implements IUiListener {

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
            // Callbacks that arrive after the activity has started finishing are dropped: no
            // statistic, no toast, and the client is not released.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(BaseIUiListenner.class, "-----------onComplete----------");
                    ShareEvent.createEvent(ImgoApplication.getContext()).sendSuccessData(AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), Constants.YF_OPEN);
                    Toast.makeText(mActivity, R.string.share_success, Toast.LENGTH_LONG).show();
                    // Releases this manager's client after one share, so a new manager is needed
                    // before the next one.
                    onDestroy();
                }
            });
        }

        @Override
        public void onError(final UiError e) {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ImgoApplication.getContext(), mActivity.getResources().getString(R.string.share_failed) + e.errorMessage, Toast.LENGTH_LONG).show();
                    // The error text is the localized share-failed string with the SDK's error
                    // message appended directly.
                    onDestroy();
                }
            });
        }
    }

    private void doShare(final Bundle params) {
        // One listener is created lazily and reused by every later share from this manager.
        if (mBaseIUiListenner == null) {
            mBaseIUiListenner = new BaseIUiListenner();
        }
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Checked at run time on the main thread, so a share posted after onDestroy does
                // nothing and reports nothing.
                if (mTencent != null) {
                    if (mShareType == SHARE_TO_QQ) {
                        mTencent.shareToQQ(mActivity, params, mBaseIUiListenner);
                    } else {
                        mTencent.shareToQzone(mActivity, params, mBaseIUiListenner);
                    }
                }
            }
        });
    }

    public void onDestroy() {
        // Repeat calls do nothing because the field is nulled after release.
        if (mTencent != null) {
            mTencent.releaseResource();
            mTencent = null;
        }
    }
}
