/*
 * Forwards every IShare call to a share implementation that ModuleClasses locates and reflection
 * creates. When none could be created, each call does nothing.
 */
package com.rallerel.mglive.share;

import android.content.Context;
import android.content.res.Configuration;

import com.rallerel.mglive.basic.service.toolkit.log.LogUtil;
import com.cyvenor.live.tools.data.ShareConfigData;
import com.rallerel.mglive.module.ModuleClasses;

import java.util.HashMap;

public class ShareProxy implements IShare {

    /**
     * Null when no share class was found or it could not be instantiated; every forwarding method
     * checks it first.
     */
    private IShare mShare;

    public ShareProxy(Context context) {
        // Creation must come first so that init reaches the new instance rather than a null field.
        createShare();
        init(context);
    }

    private void createShare() {
        Class clazz = ModuleClasses.findShareClass();
        if (clazz != null) {
            try {
                // Needs an accessible no-argument constructor; a failure there, or a class that
                // does not implement IShare, lands in the catch and leaves mShare null.
                mShare = (IShare) clazz.newInstance();
            } catch (Exception e) {
                // Appending an empty string turns a null exception message into the text null.
                LogUtil.error(e.getMessage() + "");
            }
        }
    }

    @Override
    public void init(Context context) {
        if (mShare != null) {
            mShare.init(context);
        }
    }

    @Override
    public void share(HashMap<String, ShareConfigData> shareConfigDatas) {
        if (mShare != null) {
            mShare.share(shareConfigDatas);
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
    public void onResult(int resultCode, HashMap<String, Object> params) {
        if (mShare != null) {
            mShare.onResult(resultCode, params);
        }
    }

    @Override
    public void toShare(int resourceId, String shareType, String title, String description, String url) {
        if (mShare != null) {
            mShare.toShare(resourceId, shareType, title, description, url);
        }
    }

}
