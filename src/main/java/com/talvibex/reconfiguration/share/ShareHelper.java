/*
 * Wraps the share implementation class registered on the singleton entry, creating one instance
 * per helper and forwarding every interface call to it. The constructor creates the instance and
 * then initializes it with the given context, so a class must be registered before a helper is
 * built. When nothing is registered or instantiation fails, the delegate stays null and each call
 * does nothing.
 */
package com.talvibex.reconfiguration.share;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import com.cyvenor.live.tools.data.ShareConfigData;

import java.util.HashMap;

public class ShareHelper implements IShare {

    private IShare mShare;

    public ShareHelper(Context context) {
        // Must run before init, because init forwards only when a delegate exists.
        createShare();
        init(context);
    }

    @WithTryCatchRuntime
    private void createShare() {
        Class clz = GHShareEntry.getInstance().getShare();
        if (clz != null) {
            try {
                // newInstance needs an accessible no-argument constructor; its checked failures
                // are printed and leave the delegate null.
                mShare = (IShare) clz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void init(Context context) {
        if (mShare != null) {
            mShare.init(context);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void share(HashMap<String, ShareConfigData> hashMap) {
        if (mShare != null) {
            mShare.share(hashMap);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void destroy() {
        if (mShare != null) {
            mShare.destroy();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mShare != null) {
            mShare.onConfigurationChanged(newConfig);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onResult(int type, HashMap<String, Object> hashMap) {
        if (mShare != null) {
            mShare.onResult(type, hashMap);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mShare != null) {
            mShare.onActivityResult(requestCode, resultCode, data);
        }
    }
}
