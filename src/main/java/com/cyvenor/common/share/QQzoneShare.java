/*
 * Shares a video to QQ Zone through a QzoneShare object built at construction from a Tencent
 * client. The constructor restores any saved QQ access token into the client before creating that
 * object. shareVideo builds the QQ Zone parameter bundle and hands it to a new background thread.
 * That thread's listener moves the success statistic and the toasts back to the activity's UI
 * thread.
 */
package com.cyvenor.common.share;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.bigdata.ShareEvent;
import com.cyvenor.ui.ImgoApplication;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * 统一标准QQ空间分享
 */

public class QQzoneShare extends AbstractShare {

    /**
     * Sent as req_type on every share from this class.
     */
    private static final int shareType = 1;
    private Activity mActivity;
    private QzoneShare mQzoneShare;
    private QQOAuthToken mQQToken;
    /**
     * Static, so constructing a new instance replaces the client for all instances.
     */
    private static Tencent mTencent;


    public QQzoneShare(Activity activity) {
        mActivity = activity;
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
        mQQToken = AccessTokenKeeper.readQQAccessToken(activity);
        // The token is applied only when both accessToken and openID are present; otherwise
        // nothing is set on the client.
        if (mQQToken.accessToken != null && mQQToken.openID != null) {
            long expires = mQQToken.expireTime;
            // expireTime is treated as epoch milliseconds and converted to seconds left. A token
            // expiring 3,600,000 ms from now gives "3600", and an already expired token gives a
            // negative string.
            String expires_in = String.valueOf((expires - System.currentTimeMillis()) / 1000L);
            mTencent.setAccessToken(mQQToken.accessToken, expires_in);
            mTencent.setOpenId(mQQToken.openID);
        }
        // Built after the token is set, from the client's token object at that point.
        mQzoneShare = new QzoneShare(mActivity, mTencent.getQQToken());
    }

    @Override
    public void shareWeb(WebShareInfo shareInfo) {
    }

    @Override
    public void shareVideo(VideoShareInfo entity) {

        Bundle params = new Bundle();
        params.putInt("req_type", shareType);
        params.putString("title", entity.getTitle());
        params.putString("summary", entity.getDesc());
        params.putString("targetUrl", entity.getUrl());
        String imageUrl = entity.getThumbUrl();
        ArrayList<String> imgUrlList = new ArrayList<String>();
        imgUrlList.add(imageUrl);
        params.putStringArrayList("imageUrl", imgUrlList);

        doShareToQzone(params);
    }

    private void doShareToQzone(final Bundle params) {
        final Activity activity = mActivity;
        // A new thread is started for each share; only the UI work in the callbacks is posted back
        // to the activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mQzoneShare.shareToQzone(activity, params, new IUiListener() {

                    // Cancel is ignored, with no toast and no statistic.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onComplete(Object response) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //统计
                                ShareEvent.createEvent(ImgoApplication.getContext()).sendSuccessData(AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), Constants.YF_OPEN);
                                Toast.makeText(mActivity, R.string.share_success, Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onError(final UiError e) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ImgoApplication.getContext(), mActivity.getResources().getString(R.string.share_failed) + e.errorMessage, Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                });
            }
        }).start();

    }

    public void onDestroy() {
        // Nulling the field makes repeat calls do nothing.
        if (mQzoneShare != null) {
            mQzoneShare.releaseResource();
            mQzoneShare = null;
        }
    }

}
