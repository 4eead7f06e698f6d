package com.cyvenor.share.core.weibo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvenor.share.core.sina.WeiboShareManager;

/**
 * Shares a text or a link from a screen to the Weibo app (through WeiboShareManager).
 */
public final class WeiboHelper {

    private static final WeiboHelper INSTANCE = new WeiboHelper();

    private WeiboHelper() {
    }

    public static WeiboHelper getInstance() {
        return INSTANCE;
    }

    public boolean shareText(Activity activity, String msg) {
        return WeiboShareManager.getInstance().send(activity, null, msg, null, null);
    }

    /** h5title, when given, is the text; else the video's title. */
    public boolean shareLink(Activity activity, String url, String videoTitle, String h5title) {
        return WeiboShareManager.getInstance().send(activity, videoTitle,
                TextUtils.isEmpty(h5title) ? videoTitle : h5title, url, null);
    }

    /** The answers of the Weibo shares started here go the same way as WeiboShareManager's. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WeiboShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
