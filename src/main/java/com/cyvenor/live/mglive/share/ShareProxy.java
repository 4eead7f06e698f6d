/*
 * Forwards every IShare call to an implementation whose class comes from DataRouter.getShareImp
 * and is created by reflection. When no class is registered or creation fails, mShare stays null
 * and each call does nothing.
 */
package com.cyvenor.live.mglive.share;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.cyvenor.live.tools.data.ShareConfigData;
import com.cyvenor.live.tools.router.DataRouter;
import com.cyvenor.live.tools.toolkit.logger.Logger;

import java.util.HashMap;

/**
 * share代理
 */

public class ShareProxy implements IShare {

    private void createShare() {
        Class cla = DataRouter.getShareImp();
        if (cla == null) return;

        try {
            // newInstance needs an accessible no-argument constructor; any exception, including a
            // failed cast, is only logged.
            mShare = (IShare) cla.newInstance();
        } catch (Exception e) {
            Logger.d(e.getMessage() + "");
        }
    }

    /**
     * Null when no implementation could be created; each method checks it before forwarding.
     */
    private IShare mShare;

    public ShareProxy(Context context) {
        // Must run before init; otherwise init would see a null delegate and the context would
        // never reach the implementation.
        createShare();
        init(context);
    }

    @Override
    public void init(Context context) {
        if (mShare != null) {
            mShare.init(context);
        }
    }

    @Override
    public void share(HashMap<String, ShareConfigData> shareConfigData) {
        if (mShare != null) {
            mShare.share(shareConfigData);
        }
    }

    @Override
    public void destory() {
        if (mShare != null) {
            mShare.destory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mShare != null) {
            mShare.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onResult(int requestCode, HashMap<String, Object> map) {
        if (mShare != null) {
            mShare.onResult(requestCode, map);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mShare != null) {
            mShare.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void toShare(int id, String content, String description, String targetUrl, String imageUrl) {
        if (mShare != null) {
            mShare.toShare(id, content, description, targetUrl, imageUrl);
        }
    }
}
