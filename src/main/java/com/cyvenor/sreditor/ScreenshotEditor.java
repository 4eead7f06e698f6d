package com.cyvenor.sreditor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.Screenshot;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.share.interfaces.ShareCallback;
import com.cyvenor.share.view.BaseShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The player's screenshot: shows the shot in the thumbnail, and a tap on it hands the saved shot
 * to the listener, whose player opens the screenshot share panel with its shots. A shot that the
 * listener hands back opens here in that panel (MGShare's TYPE_SCREENSHOT_V2, where the shot is
 * edited, saved and shared); the listener then hears the panel shown, the platform chosen and the
 * panel gone (onResume).
 */
public class ScreenshotEditor {

    public interface OnEditListener {
        void onShare(SHARE_MEDIA shareMedia);

        void onResume();

        void onShareShow();

        /** Shares the saved shot; returns a shot for this editor's panel, or null when none is to open. */
        Screenshot onSaveScreenShot(boolean isRecursion);
    }

    private final Activity activity;
    private final String url;
    private final ImageView thumb;
    private OnEditListener listener;

    public ScreenshotEditor(Activity activity, String url, ImageView thumb) {
        this.activity = activity;
        this.url = url;
        this.thumb = thumb;
    }

    public ScreenshotEditor setListener(OnEditListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        if (thumb == null) {
            return;
        }
        ImageLoader.loadImage(thumb, url, 0);
        thumb.setOnClickListener(v -> openSharePanel());
    }

    private void openSharePanel() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Screenshot shot = listener != null ? listener.onSaveScreenShot(false) : null;
        if (shot == null) {
            return;
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.isScreenShot = true;
        shareInfo.mScreenshot = shot;
        MGShare.goShare(activity, shareInfo, MGShare.TYPE_SCREENSHOT_V2, new ShareCallback() {
            @Override
            public BaseShareDialog getShareDialog() {
                return null;
            }

            @Override
            public void onShareItemClick(Context context, int channel, ShareInfo info) {
                SHARE_MEDIA media = toShareMedia(channel);
                if (media != null && listener != null) {
                    listener.onShare(media);
                }
            }

            @Override
            public void onShareResult(Context context, ShareInfo info, String channel, int status) {
            }

            @Override
            public void onShow(Context context, ShareInfo info) {
            }

            @Override
            public void onShareDismiss(Context context, ShareInfo info) {
                if (listener != null) {
                    listener.onResume();
                }
            }

            @Override
            public void shareToFantuan(Context context, ShareInfo info) {
            }
        });
        if (listener != null) {
            listener.onShareShow();
        }
    }

    /** The share panel's channels that are share platforms; null for the others (save, copy...). */
    static SHARE_MEDIA toShareMedia(int channel) {
        switch (channel) {
            case BaseShareDialog.TYPE_MOMENTS:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case BaseShareDialog.TYPE_WECHAT:
                return SHARE_MEDIA.WEIXIN;
            case BaseShareDialog.TYPE_WEIBO:
                return SHARE_MEDIA.SINA;
            case BaseShareDialog.TYPE_QQ:
                return SHARE_MEDIA.QQ;
            case BaseShareDialog.TYPE_QZONE:
                return SHARE_MEDIA.QZONE;
            default:
                return null;
        }
    }
}
