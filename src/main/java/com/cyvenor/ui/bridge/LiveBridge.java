package com.cyvenor.ui.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.cyvenor.live.mglive.share.IShare;
import com.cyvenor.live.tools.data.ShareConfigData;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;

import java.util.HashMap;

/**
 * The live module's share, done with the app's share panel ({@link MGShare}). The live module
 * creates it by reflection from the class given to MGLiveUtil.init.
 */
public class LiveBridge implements IShare {

    private Context mContext;

    public LiveBridge() {
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void share(HashMap<String, ShareConfigData> shareConfigData) {
        if (shareConfigData == null || shareConfigData.isEmpty()) {
            return;
        }
        ShareConfigData data = shareConfigData.values().iterator().next();
        if (data != null) {
            show(new ShareInfo(data.getImg(), data.getTitle(), data.getUrl(), data.getDesc()));
        }
    }

    @Override
    public void toShare(int id, String content, String description, String targetUrl, String imageUrl) {
        show(new ShareInfo(imageUrl, content, targetUrl, description));
    }

    private void show(ShareInfo shareInfo) {
        if (mContext != null) {
            MGShare.goShare(mContext, shareInfo, MGShare.TYPE_HALF_SCREEN, null);
        }
    }

    @Override
    public void destory() {
        mContext = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onResult(int requestCode, HashMap<String, Object> map) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
